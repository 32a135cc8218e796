package com.fpt.robot.utils;

import android.util.Log;

/**
 * The SDK's debug log, written under one tag.
 */
public class Logs {

	private static final String TAG = "RobotSDK";

	public static void logInfo(String message) {
		Log.i(TAG, message);
	}

	/**
	 * Takes the caller's own tag instead of RobotSDK.
	 */
	public static void logInfo(String tag, String message) {
		Log.i(tag, message);
	}
}
