/*
 * Turns system connectivity-change broadcasts into one Wi-Fi connected/not-connected report for a
 * single registered listener. On each such broadcast it walks every network ConnectivityManager
 * lists and sets a Wi-Fi flag and a mobile flag if any network of that type name is connected. It
 * logs both flags, and for a connected Wi-Fi network it also logs the level of every scan result.
 * Only the Wi-Fi flag reaches the listener set through setOnWifiConnectListener; with no listener
 * set, the check still runs but only logs.
 */
package com.fpt.robot.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.fpt.robot.utils.Logs;

import java.util.List;

public class NetworkConnectionStateReceiver extends BroadcastReceiver {
	
	public interface OnWifiConnectListener {
		void onWifiConnected(Context context, boolean connected);
	}
	
	/**
	 * Only one listener is held: setting it again replaces the previous one, and setting null
	 * stops notifications.
	 */
	private OnWifiConnectListener mListener;
	
	public void setOnWifiConnectListener(final OnWifiConnectListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d(NetworkConnectionStateReceiver.class.getSimpleName(), "action: " + action);
		// Only the connectivity-change action triggers a check; every other action falls through
		// with no effect.
		if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			checkNetworkConnection(context);
		} else if (!action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			}
		}
			
	}	
	
	private void checkNetworkConnection(Context context) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			// Type names are compared case-insensitively, and the flags are only ever set to true,
			// so a single connected WIFI entry among many makes the result true.
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected()) {
					haveConnectedWifi = true;
					WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
					// Logs the level of every access point in the latest scan, not only the
					// connected one.
					List<ScanResult> scanResult = wifiManager.getScanResults();
					for (int i = 0; i < scanResult.size(); i++) {
						Logs.logInfo("Speed of wifi" + scanResult.get(i).level);
					}
				}
			}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (ni.isConnected()) {
					haveConnectedMobile = true;
				}
			}
		}
		
		Logs.logInfo("Wifi connected = " +haveConnectedWifi);
		Logs.logInfo("Mobile connected = " +haveConnectedMobile);
		
		// The mobile flag is only logged, so a device on mobile data alone reports false to the
		// listener.
		if (mListener != null) {
			mListener.onWifiConnected(context, haveConnectedWifi);
		}
			
	}
	
}
