/*
 * Static helpers for screen units, the device ID, permission checks and resource lookup, plus
 * shared constants; the resource helpers read from the separately installed
 * com.fpt.robot.appmanager package.
 */
package com.fpt.robot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.WindowManager;

import com.fpt.robot.RobotException;

public class Utils {

	public static final String ROBOT_COLOR_HOLO_BLUE_LIGHT = "#ff33b5e5";
	public static final int ROBOT_ALERT_DIALOG_TITLE_HEIGHT = 64;
	public static final int ROBOT_ALERT_DIALOG_BUTTON_BAR_HEIGHT = 48;
	public static final String UI_ROBOT_ACTIVITY_MUST_SAME_PACK = "This activity must run in same App";
	public static final String UI_ROBOT_ACTIVITY_MUST_START_FROM_RAM = "Please start this app from Robot app manager";
	public static final int ROBOT_CONNECT_RETRY_TIME = 2;
	/**
	 * Default timeout in milliseconds, 10 seconds, used for the robot timers.
	 */
	public static final int ROBOT_TIMEOUT_DEFAULT = 10000;

	public static void hideSoftKeyboard(Activity activity) {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Converts value in the given TypedValue unit to pixels, e.g. 48 in COMPLEX_UNIT_DIP at
	 * density 2.0 gives 96.0.
	 */
	public static float getValueFromUnit(Context context, float value, int unit) {
		return TypedValue.applyDimension(unit, value, context.getResources()
				.getDisplayMetrics());
	}

	public static String getAndroidID(Activity ac) {
		String s = Settings.Secure
				.getString(ac.getContentResolver(), Settings.Secure.ANDROID_ID);
		return s;
	}

	/**
	 * Checks only WRITE_EXTERNAL_STORAGE; checkCallingOrSelfPermission grants if either the
	 * calling process or this app holds it.
	 */
	public static boolean checkPermission(Context context) {
		String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
		int res = context.checkCallingOrSelfPermission(permission);
		if (res == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean checkPermission(String permission, Context context) {
		int res = context.checkCallingOrSelfPermission(permission);
		if (res == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Either returns true or throws a RobotException naming the first permission not granted;
	 * later permissions go unchecked, and an empty array returns true.
	 */
	public static boolean checkPermission(Context context, String... permissions)
			throws RobotException {
		boolean check = true;
		for (String permission : permissions) {
			int res = context.checkCallingOrSelfPermission(permission);
			if (res != PackageManager.PERMISSION_GRANTED) {
				check = false;
				throw new RobotException("no permission " + permission);
			}
		}
		return check;
	}

	public static int getResourceID(Context context, String name, String type,
									String packName) {
		int id = context.getResources().getIdentifier(name, type, packName);
		return id;
	}

	/**
	 * Resolves an id inside com.fpt.robot.appmanager from a fully qualified "package:type/name"
	 * string; returns 0 when that package is not installed or the name is unknown.
	 */
	public static int getResID(Context context, String name, String type) {
		Resources res = null;
		try {
			res = context.getPackageManager().getResourcesForApplication(
					"com.fpt.robot.appmanager");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (res != null) {
			int sId = res.getIdentifier("com.fpt.robot.appmanager:" + type
					+ "/" + name, null, null);
			return sId;
		}

		return 0;
	}

	/**
	 * Returns null only when com.fpt.robot.appmanager is not installed; the layout comes from that
	 * app's Resources, not the caller's.
	 */
	public static XmlResourceParser getlayout(Context context, String name) {
		Resources res = null;
		try {
			res = context.getPackageManager().getResourcesForApplication(
					"com.fpt.robot.appmanager");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (res != null) {
			int sId = res.getIdentifier("com.fpt.robot.appmanager:layout/"
					+ name, null, null);
			return res.getLayout(sId);
		}

		return null;
	}
}
