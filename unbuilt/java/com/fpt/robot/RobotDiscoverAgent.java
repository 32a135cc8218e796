/*
 * Finds robots on the local network by browsing multicast DNS service types with JmDNS and turning
 * each resolved service into a RobotInfo. getRobotList clears the shared list and starts a probe
 * bound to the device's Wi-Fi address under a multicast lock. It then sleeps for the timeout while
 * jmDNS callbacks add entries, stops the probe and returns a copy. Browsed types start with
 * ROBOT_TYPE and can be changed between probes.
 */
package com.fpt.robot;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class RobotDiscoverAgent implements ServiceListener {
	public static final String TAG = "RobotDiscoverAgent";

	public static final String HTTP_TYPE = "_http._tcp.local.";
	public static final String NAO_TYPE = "_nao._tcp.local.";
	public static final String NAOQI_TYPE = "_naoqi._tcp.local.";
	public static final String SSH_TYPE = "_ssh._tcp.local.";
	public static final String AIRPORT_TYPE = "_airport._tcp.local.";
	public static final String RAOP_TYPE = "_raop._tcp.local.";
	public static final String ROBOT_TYPE = "_robot._tcp.local.";
	
	private Context mContext;
	/**
	 * Held only while a probe runs, because Android's Wi-Fi stack may filter incoming multicast
	 * packets without a multicast lock, and mDNS replies are multicast.
	 */
	private WifiManager.MulticastLock mLock;
	private JmDNS mZeroConf;
	private ArrayList<String> mServiceType;
	/**
	 * Written on jmDNS threads and read by getRobotList, so every access synchronizes on the list.
	 * Entries are not de-duplicated, so a service resolved twice appears twice.
	 */
	private ArrayList<RobotInfo> mRobotList;
	

	public RobotDiscoverAgent(Context c) {
		mContext = c;
		mRobotList = new ArrayList<RobotInfo>();
		mServiceType = new ArrayList<String>();
		addServiceType(ROBOT_TYPE);
									
	}
	
	/**
	 * The linear scan keeps each type once, so adding ROBOT_TYPE again leaves a single entry and
	 * one listener for it per probe.
	 */
	public void addServiceType(String type) {
		Log.d(TAG, "addServiceType(): " + type);
		boolean exists = false;
		for (int i=0; i<mServiceType.size(); i++) {
			if (mServiceType.get(i).equals(type))
				exists = true;
		}
		if (!exists)
			mServiceType.add(type);
	}

	public void removeServiceType(String type) {
		Log.d(TAG, "removeServiceType(): " + type);
		int idx = -1;
		for (int i=0; i<mServiceType.size(); i++) {
			if (mServiceType.get(i).equals(type))
				idx = i;
		}
		if (idx >= 0)
			mServiceType.remove(idx);
	}

	/**
	 * Resolved services are added on the jmDNS thread while the caller sleeps, whichever thread
	 * calls this method. The returned list is a copy taken when the probe stops.
	 */
	public ArrayList<RobotInfo> getRobotList(int timeout) {
		Log.d(TAG, "getRobotList()...");
		
		synchronized (mRobotList) {
			mRobotList.clear();
		}
		
		startProbe();
		try {
			// An interrupt only ends the wait early: the probe is still stopped, and whatever
			// resolved so far is returned.
			Thread.sleep(timeout);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		stopProbe();
		
		synchronized (mRobotList) {
			return new ArrayList<RobotInfo>(mRobotList);
		}
	}
	
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the agent must be
	 * built on a thread that has one, even though handleMessage is called directly.
	 */
	private Handler mRobotUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				ServiceInfo s = (ServiceInfo) msg.obj;
				RobotInfo r = new RobotInfo();
				r.setName(s.getName());
				r.setIpAddress(s.getHostAddresses()[0]);
				r.setPort(s.getPort());
				synchronized (mRobotList) {
					mRobotList.add(r);
				}
			}
		}
	};
	
	// --------------------------------------------------------------------------------------
	// ServiceListener callbacks
	public void serviceAdded(ServiceEvent event) {
		Log.d(TAG, "serviceAdded(): " + event.getName());
	}

	public void serviceRemoved(ServiceEvent event) {
		Log.d(TAG, "serviceRemoved(): " + event.getName());
	}

	public void serviceResolved(ServiceEvent event) {
		Log.d(TAG, "serviceResolved(): " + event.getName());
		ServiceInfo info = event.getInfo();
		Log.d(TAG, "name: " + info.getName());
		Log.d(TAG, "type: " + info.getType());
		Log.d(TAG, "port: " + info.getPort());
		String[] hosts = info.getHostAddresses();
		for (int i=0; i<hosts.length; i++) {
			Log.d(TAG, "host: " + hosts[i]);
		}
		Log.d(TAG, "port: " + String.valueOf(info.getPort()));
		// Handled here on the jmDNS thread, so results arrive while getRobotList waits.
		mRobotUpdateHandler.handleMessage(Message.obtain(mRobotUpdateHandler, -1, info));
	}

	private void startProbe() {
		Log.d(TAG, "startProbe()");
		// Stopping an earlier probe first releases its lock and JmDNS instance before new ones are
		// made.
		if (mZeroConf != null)
			stopProbe();

		// get IP address
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifi.getConnectionInfo();
		int intaddr = wifiinfo.getIpAddress();
		// Zero means Wi-Fi has no IPv4 address. Nothing starts, so getRobotList just sleeps and
		// returns an empty list.
		if (intaddr != 0)
		{
		    try {
		    	// WifiInfo holds the address with its first octet in the lowest byte
		    	byte[] byteaddr = { (byte) (intaddr & 0xff), (byte) (intaddr >> 8 & 0xff),
		    			(byte) (intaddr >> 16 & 0xff), (byte) (intaddr >> 24 & 0xff) };
		    	// Example: intaddr 0x0100A8C0 gives bytes C0, A8, 00, 01, which getByAddress reads
		    	// as 192.168.0.1.
		    	InetAddress addr = InetAddress.getByAddress(byteaddr);
				mLock = wifi.createMulticastLock("NAOconnect_lock");
				// Reference-counted, so each acquire needs one release; stopProbe releases once
				// per probe.
				mLock.setReferenceCounted(true);
				mLock.acquire();
				mZeroConf = JmDNS.create(addr, "RobotConnect");
				for(int i=0; i<mServiceType.size(); i++) {
					mZeroConf.addServiceListener(mServiceType.get(i), this);
				}			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			Log.e(TAG, "cannot get WiFi IP address! Abort.");
		}
	}

	private void stopProbe() {
		Log.d(TAG, "stopProbe()");
		if (mZeroConf != null) {
			for(int i=0; i<mServiceType.size(); i++) {
				mZeroConf.removeServiceListener(mServiceType.get(i), this);
			}
			
			try {
				mZeroConf.close();
				mZeroConf = null;
				} 
			catch (IOException e) {
				e.printStackTrace();}
			
			mLock.release();
			mLock = null;
		}
	}
	
	
}
