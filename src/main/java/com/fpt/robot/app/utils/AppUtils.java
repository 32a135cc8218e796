/*
 * Finds the robot components of one package and reads their manifest data through the
 * PackageManager. Each lookup queries activities and services that answer an ACTION_MAIN intent
 * carrying the robot app category, then keeps only the entries whose package name matches the
 * requested one, ignoring case. getManifestData reads each matching component's robot number and
 * token meta-data into a map keyed by fully qualified class name, using getNameOfComponent to
 * expand relative names. getAppSecret reads the application-level secret instead. The permission
 * lookups return the requested permissions of the first matching package they find.
 */
package com.fpt.robot.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class AppUtils {
	/**
	 * Get metadata for an app
	 * 
	 * @param pack
	 *            app's package
	 * @param context
	 *            Context
	 * @return Map<ClassName, Map<Key, Value>>
	 */
	public static Map<String, Map<String, String>> getManifestData(String pack,
			Context context) {
		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(IRobotApp.ROBOT_CATEGORY);
		List<ResolveInfo> pkgActiviesList = pm.queryIntentActivities(mainIntent,
				PackageManager.GET_META_DATA);
		// Keyed by fully qualified component name, and services are added after activities. An
		// activity and a service with the same name therefore leave only the service's entry.
		Map<String, Map<String, String>> mMetadataList = new HashMap<String, Map<String, String>>();
		if (pkgActiviesList != null) {
			for (ResolveInfo pkg : pkgActiviesList) {
				// The comparison ignores case, so a requested "Com.Example" matches "com.example".
				if (!pkg.activityInfo.packageName.equalsIgnoreCase(pack))
					continue;

				// getComponentInfo gives a sorted map with at most the number and token entries.
				// The package name and the "isActiviy" flag are added on top, and the flag is
				// stored as the string "true" or "false".
				Map<String, String> map = getComponentInfo(pkg, false);
				map.put("package", pkg.activityInfo.packageName);
				map.put("isActiviy", String.valueOf(true));
				String name = getNameOfComponent(pkg.activityInfo.name,
						pkg.activityInfo.packageName);
				mMetadataList.put(name, map);
			}
		}
		// The same intent is reused, so a service is found only if it declares the same
		// ACTION_MAIN plus robot category filter.
		List<ResolveInfo> pkgServicesList = pm.queryIntentServices(mainIntent,
				PackageManager.GET_META_DATA);
		if (pkgServicesList != null) {

			for (ResolveInfo pkg : pkgServicesList) {
				if (!pkg.serviceInfo.packageName.equalsIgnoreCase(pack))
					continue;
				Map<String, String> map = getComponentInfo(pkg, true);
				map.put("package", pkg.serviceInfo.packageName);
				map.put("isActiviy", String.valueOf(false));
				String name = getNameOfComponent(pkg.serviceInfo.name,
						pkg.serviceInfo.packageName);
				mMetadataList.put(name, map);
			}
		} else
			return mMetadataList;
		return mMetadataList;

	}

	/**
	 * Returns null in three cases: the package is not installed, it has no application meta-data
	 * bundle, or it lacks the secret key. Bundle.getString also yields null when the stored value
	 * is not a string.
	 */
	public static String getAppSecret(String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if (bundle == null) {
				return null;
			} else if (!bundle.containsKey(IRobotApp.ROBOT_APP_SECRET)) {
				return null;
			} else {
				String myApiKey = bundle.getString(IRobotApp.ROBOT_APP_SECRET);
				return myApiKey;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads meta-data from serviceInfo when service is true, otherwise from activityInfo. Values
	 * of any type go through toString, so an integer meta-data value 5 is stored as "5". Returns
	 * an empty map when the component has no meta-data.
	 */
	private static Map<String, String> getComponentInfo(ResolveInfo info,
			boolean service) {
		SortedMap<String, String> map = new TreeMap<String, String>();
		Bundle b;
		if (service)
			b = info.serviceInfo.metaData;
		else
			b = info.activityInfo.metaData;
		if (b == null)
			return map;
		if (b.containsKey(IRobotApp.ROBOT_NUMBER_META))
			map.put(IRobotApp.ROBOT_NUMBER_META,
					b.get(IRobotApp.ROBOT_NUMBER_META).toString());

		if (b.containsKey(IRobotApp.ROBOT_TOKEN_META))
			map.put(IRobotApp.ROBOT_TOKEN_META,
					b.get(IRobotApp.ROBOT_TOKEN_META).toString());

		return map;
	}

	public static String[] getPermissionsList(Context context, String pack) {
		return getPermissionsList(context, pack, true);
	}

	/**
	 * When robot is false the category is not added, so any ACTION_MAIN component of the package
	 * qualifies. Activities are searched first and the first match returns at once; services are
	 * queried only when no activity matched.
	 */
	public static String[] getPermissionsList(Context context, String pack, boolean robot) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

		if(robot)
		mainIntent.addCategory(IRobotApp.ROBOT_CATEGORY);

		// the list of activities matching the intent
		List<ResolveInfo> pkgAppsList = context.getPackageManager()
				.queryIntentActivities(mainIntent, 0);
		// Only the first activity whose package matches is used, since the loop body always
		// returns.
		for (ResolveInfo resolveInfo : pkgAppsList) {
			if (!resolveInfo.activityInfo.packageName
					.equalsIgnoreCase(pack))
				continue;
			PackageInfo packageInfo = null;
			try {
				packageInfo = context.getPackageManager()
						.getPackageInfo(
								resolveInfo.activityInfo.packageName,
								PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return packageInfo.requestedPermissions;

		}
		// Reached only when no matching activity was found; returns null when neither list
		// matches.
		List<ResolveInfo> pkgServicesList = context.getPackageManager()
				.queryIntentServices(mainIntent, 0);
		for (ResolveInfo resolveInfo : pkgServicesList) {
			if (!resolveInfo.serviceInfo.packageName.equalsIgnoreCase(pack))
				continue;
			PackageInfo packageInfo = null;
			try {
				packageInfo = context.getPackageManager()
						.getPackageInfo(
								resolveInfo.serviceInfo.packageName,
								PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return packageInfo.requestedPermissions;

		}
		return null;
	}

	/**
	 * Requires a non-empty name because charAt(0) is read. With package "com.a": ".Main" becomes
	 * "com.a.Main", "Main" (no dot after the first character) becomes "com.a.Main", and "com.b.X"
	 * is returned unchanged.
	 */
	private static String getNameOfComponent(String activityName,
			String manifestPackage) {
		if (activityName.charAt(0) == '.')
			activityName = manifestPackage + activityName;
		else if (activityName.indexOf('.', 1) == -1)
			activityName = manifestPackage + "." + activityName;
		return activityName;
	}

	/**
	 * Like getPermissionsList with robot set to true, but it takes the PackageManager directly and
	 * searches only activities, never services.
	 */
	public static String[] getPermissions(String pack, PackageManager pm) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(IRobotApp.ROBOT_CATEGORY);

		// the list of robot app activities on the device
		List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo resolveInfo : pkgAppsList) {
			if (!resolveInfo.activityInfo.packageName.equalsIgnoreCase(pack))
				continue;
			PackageInfo packageInfo = null;
			try {
				packageInfo = pm.getPackageInfo(
						resolveInfo.activityInfo.packageName,
						PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return packageInfo.requestedPermissions;

		}
		return null;
	}
}
