package com.fpt.lib.recognizer.face.utils;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;

/**
 * Small helpers shared by the face recognizer and the database transfer classes.
 */
public class Util {

	/**
	 * True when the robot is connected; a missing robot or a failed check reads as not connected.
	 */
	public static boolean checkConnection(Robot robot) {
		// A null robot gives false without any call.
		if (robot == null)
			return false;
		try {
			return robot.isConnected();
		} catch (RobotException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Strips the "@namespace" suffix of a face API uid, e.g. "1234@users" with namespace "users"
	 * gives "1234"; a uid without that suffix is returned as it is.
	 */
	public static String splitNamespace(String uid, String namespace) {
		if (uid == null)
			return null;
		// The match is exact and case-sensitive. A uid in another namespace is returned unchanged,
		// and a null namespace looks for "@null".
		String sub = "@" + namespace;
		if (uid.endsWith(sub))
			return uid.substring(0, uid.length() - sub.length());
		return uid;
	}
}
