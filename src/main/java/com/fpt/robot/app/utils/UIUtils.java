/*
 * Package lookups on the PackageManager: whether a package is installed, and whether two package
 * names resolve to the same installed app.
 */
package com.fpt.robot.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * General utilities class
 * 
 */
public class UIUtils {
	/**
	 * Returns the installed package's name from its ApplicationInfo. Returns null when
	 * getApplicationInfo throws NameNotFoundException.
	 */
	private static String getPackageName(String pack, PackageManager pm,
			Context context) {
		try {
			ApplicationInfo appInfo = pm
					.getApplicationInfo(
							pack,
							0);
			if (appInfo == null)
				return null;
			return appInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Any getPackageInfo call that returns counts as installed. Only NameNotFoundException is
	 * caught and turned into false.
	 */
	public static boolean checkAppInstalled(String pack, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(pack, 1);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public static boolean checkRunInSameApp(Context context, String sourcePack,
			String desPack) {
		PackageManager pm = context.getPackageManager();
		String souceApp = getPackageName(sourcePack, pm, context);
		String destApp = getPackageName(desPack, pm, context);

		// True only when the source resolves to an installed package and the destination resolves
		// to the same name, ignoring case. An uninstalled destination gives null, and
		// equalsIgnoreCase(null) is false.
		if (souceApp != null && souceApp.equalsIgnoreCase(destApp))
			return true;

		return false;
	}
}
