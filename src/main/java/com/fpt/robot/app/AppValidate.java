/*
 * Accepts a start Bundle only when its key entry equals an MD5 hash recomputed from the Bundle's
 * package, time and class entries.
 */
package com.fpt.robot.app;

import android.os.Bundle;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppValidate {

	private static final int REQUEST_CODE_START_APP = 8567;
	private static final String APP_CLASS_KEY = "app_class";
	private static final String APP_RUN_KEY = "app_key";
	private static final String APP_PACK_KEY = "app_pack";
	private static final String APP_RUN_TIME = "app_time";

	public static AppValidate getNewInstance() {
		return new AppValidate();
	}

	private AppValidate() {
	}

	/**
	 * Returns false for a null Bundle, a missing key or a mismatch; a missing package or class
	 * entry is left out of the hash, and a missing time counts as 0.
	 */
	public boolean checkStart(Bundle bd) {
		if (bd == null) {
			return false;
		}
		long time = bd.getLong(APP_RUN_TIME, 0);
		String className = bd.getString(APP_CLASS_KEY, null);
		String packName = bd.getString(APP_PACK_KEY, null);
		String key = bd.getString(APP_RUN_KEY, null);
		Log.i("NDT", "pack " + packName + " class " + className
				+ " time " + time);
		if (key == null) {
			return false;
		}

		String keyComapre = createKey(packName, className, time);
		if (key.equals(keyComapre)) {
			return true;
		}
		return false;
	}

	/**
	 * BigInteger drops leading zeros, so the lowercase hex text has no padding and can be shorter
	 * than 32 characters; bytes come from the platform default charset, and null is returned if
	 * MD5 is unavailable, which checkStart then treats as a mismatch.
	 */
	private static String getMD5(String inputString) {
		try {

			// Create MD5 Hash
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.reset();
			m.update(inputString.getBytes());
			byte[] digest = m.digest();
			BigInteger bigInt = new BigInteger(1, digest);
			String hashtext = bigInt.toString(16);

			return hashtext;

		} catch (NoSuchAlgorithmException e) {
		}

		return null;
	}

	/**
	 * Joins pack, time, class and REQUEST_CODE_START_APP in that order before hashing, e.g. pack
	 * "a", time 5 and class "B" give "a5B8567".
	 */
	private static String createKey(String pack, String cl, long time) {
		String s = "";
		if (pack != null) {
			s += pack;
		}
		s += String.valueOf(time);
		if (cl != null) {
			s += cl;
		}

		s += REQUEST_CODE_START_APP;
		s = getMD5(s);
		return s;
	}
}
