package com.fpt.robot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is on a network that robots can be reached on.
 */
public class InternetConnection {

	/** True while the device is connected to Wi-Fi. */
	public static boolean connectWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null on devices without Wi-Fi, which counts as not connected. Mobile data never
		// counts.
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}
}
