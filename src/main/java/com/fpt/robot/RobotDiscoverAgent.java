/*
 * Finds robots on the local network with multicast DNS through JmDNS and turns each resolved
 * service into a RobotInfo. getRobotList runs one discovery round: it empties the shared result
 * list, starts a JmDNS instance bound to the WiFi address with a listener for each registered
 * service type, waits, then stops and returns a copy. While the round runs, serviceAdded asks for
 * each service's records, serviceResolved hands the ServiceInfo to the handler, and the handler
 * appends a RobotInfo under the list's lock. mServiceType must be set up before getRobotList,
 * since startProbe and stopProbe read it to add and remove listeners.
 */
package com.fpt.robot;

import android.annotation.SuppressLint;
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

	/**
	 * Service types to listen for, kept free of duplicates by addServiceType; the constructor adds
	 * ROBOT_CONNECT_TYPE only, so the other type constants are used only if a caller adds them.
	 */
	private ArrayList<String> mServiceType;

	public static final String HTTP_TYPE = "_http._tcp.local.";
	public static final String NAO_TYPE = "_nao._tcp.local.";
	public static final String NAOQI_TYPE = "_naoqi._tcp.local.";
	public static final String SSH_TYPE = "_ssh._tcp.local.";
	public static final String AIRPORT_TYPE = "_airport._tcp.local.";
	public static final String RAOP_TYPE = "_raop._tcp.local.";
	public static final String ROBOT_TYPE = "_robot._tcp.local.";
	public static final String ROBOT_CONNECT_TYPE = "_robot_connect._tcp.local.";

	/**
	 * TXT property keys the handler reads from each resolved service.
	 */
	private final String INFO_ROBOT_TYPE = "robot_type";
	private final String INFO_SOFTWARE_VERSION = "software_version";
	private final String INFO_SOFTWARE_CODENAME = "software_codename";
	private final String INFO_SOFTWARE_BUILD_DATE = "software_builddate";
	private final String INFO_SIMULATION = "simulation";

	/**
	 * Results of the current round, written on the JmDNS thread and read by getRobotList, so every
	 * access synchronizes on the list itself.
	 */
	private ArrayList<RobotInfo> mRobotList;

	private Context mContext;
	/**
	 * Set by startProbe and cleared by stopProbe once close succeeds; non-null means a probe is
	 * running.
	 */
	private JmDNS mZeroConf;
	/**
	 * Acquired before JmDNS is created and released in stopProbe; the WiFi stack passes multicast
	 * packets to the app only while such a lock is held.
	 */
	private WifiManager.MulticastLock mLock;

	public RobotDiscoverAgent(Context ctx) {
		this.mContext = ctx;
		this.mRobotList = new ArrayList<RobotInfo>();
		this.mServiceType = new ArrayList<String>();
		addServiceType(ROBOT_CONNECT_TYPE);
	}

	public void addServiceType(String type) {
		Log.d(TAG, "addServiceType(): " + type);
		boolean isExits = false;
		// Linear scan; a type already present is ignored, so adding the same type twice leaves one
		// entry.
		for (int i = 0; i < mServiceType.size(); i++) {
			if (mServiceType.get(i).equals(type)) {
				isExits = true;
			}
		}
		if (!isExits) {
			mServiceType.add(type);
		}
		Log.d(TAG, "ServiceType(): " + mServiceType.size());
	}

	public void removeServiceType(String type) {
		Log.d(TAG, "removeServiceType(): " + type);
		int sIndex = -1;
		// Keeps the last matching index; because addServiceType refuses duplicates there is at
		// most one, and an absent type leaves the list unchanged.
		for (int i = 0; i < mServiceType.size(); i++) {
			if (mServiceType.get(i).equals(type)) {
				sIndex = i;
			}
		}

		if (sIndex >= 0) {
			mServiceType.remove(sIndex);
		}
	}

	/**
	 * Blocks the calling thread for delayStop ms while probing. Results are added to mRobotList on
	 * the JmDNS thread as services resolve, whichever thread calls this method. The returned list
	 * is a copy taken when the probe stops.
	 */
	public ArrayList<RobotInfo> getRobotList(int delayStop) {
		Log.d(TAG, "getRobotList()...");
		synchronized (mRobotList) {
			// Drops results from any earlier round so the returned copy holds only services
			// resolved during this probe.
			mRobotList.clear();
		}

		startProbe();

		try {
			// An interrupt ends the wait early; the stack trace is printed and the probe is still
			// stopped, returning whatever has resolved so far.
			Thread.sleep(delayStop);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		stopProbe();

		synchronized (mRobotList) {
			// Copies under the lock so a later round clearing mRobotList does not change the
			// caller's list.
			return new ArrayList<RobotInfo>(mRobotList);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mRobotUpdateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				ServiceInfo info = (ServiceInfo) msg.obj;
				RobotInfo rInfo = new RobotInfo();
				rInfo.setName(info.getName());
				// Only the first host address is kept when a service advertises several.
				rInfo.setIpAddress(info.getHostAddresses()[0]);
				rInfo.setPort(info.getPort());
				rInfo.setType(info.getType());

				String sim = info.getPropertyString(INFO_SIMULATION);
				// Services with no simulation property are dropped before reaching the list, so
				// only services that publish it appear as robots.
				if (sim == null) {
					return;
				}

				// Only the exact lowercase string true marks a simulator; for example TRUE or yes
				// give false.
				if (sim.equals("true")) {
					rInfo.setSimulator(true);
				} else {
					rInfo.setSimulator(false);
				}
				String type = info.getPropertyString(INFO_ROBOT_TYPE);
				// A missing or unrecognized robot_type value becomes RobotType.NONE.
				RobotType rt = RobotType.getType(type);
				rInfo.setRobotType(rt);

				String sver = info.getPropertyString(INFO_SOFTWARE_VERSION);
				rInfo.setSoftwareVersion(sver);

				String scod = info.getPropertyString(INFO_SOFTWARE_CODENAME);
				rInfo.setSoftwareCodeName(scod);

				String sba = info.getPropertyString(INFO_SOFTWARE_BUILD_DATE);
				rInfo.setBuildDate(sba);

				synchronized (mRobotList) {
					mRobotList.add(rInfo);
				}
			}
		}

	};

	/**
	 * Log the service add event and ask for the service's records, so that serviceResolved is
	 * called once its TXT properties are in.
	 * 
	 * @param event
	 *            service add event
	 */
	@Override
	public void serviceAdded(ServiceEvent event) {
		Log.d(TAG, "serviceAdded(): " + event.getName());
		event.getDNS().requestServiceInfo(event.getType(), event.getName());
	}

	/**
	 * Log the service removed event.
	 * 
	 * @param event
	 *            service removed event
	 */
	@Override
	public void serviceRemoved(ServiceEvent event) {
		Log.d(TAG, "serviceRemoved(): " + event.getName());
	}

	@Override
	public void serviceResolved(ServiceEvent event) {
		Log.d(TAG, "serviceResolved(): " + event.getName());
		ServiceInfo info = event.getInfo();
		Log.d(TAG, "name: " + info.getName());
		Log.d(TAG, "type: " + info.getType());
		Log.d(TAG, "port: " + info.getPort());
		String[] addrs = info.getHostAddresses();
		for (int i = 0; i < addrs.length; i++) {
			Log.d(TAG, "host: " + addrs[i]);
		}
		String sim = info.getPropertyString("simulation");
		if (sim != null) {
			Log.d(TAG, "simulation: " + sim);
		} else {
			Log.d(TAG, "simulation: " + "null");
		}
		// Processes the resolved info on this JmDNS thread, so results arrive while the caller
		// waits. -1 is only the message's what value, and the handler ignores it.
		mRobotUpdateHandler.handleMessage(Message
				.obtain(mRobotUpdateHandler, -1, info));
	}

	/**
	 * Start service probing.
	 */
	private void startProbe() {
		Log.d(TAG, "startProbe()");
		// A probe left running is shut down first, so only one JmDNS instance and one lock exist
		// at a time.
		if (mZeroConf != null) {
			stopProbe();
		}

		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifi.getConnectionInfo();

		// WifiInfo gives the IPv4 address as an int with the first octet in the lowest byte, and 0
		// when there is no address.
		int intaddr = wifiinfo.getIpAddress();
		if (intaddr != 0) {
			try {
				// Unpacks the low byte first; for example 0x0100A8C0 gives the bytes C0, A8, 00,
				// 01, that is 192.168.0.1.
				byte[] byteaddr = new byte[] { (byte) (intaddr & 0xff),
						(byte) (intaddr >> 8 & 0xff),
						(byte) (intaddr >> 16 & 0xff),
						(byte) (intaddr >> 24 & 0xff) };
				InetAddress addr = InetAddress.getByAddress(byteaddr);
				mLock = wifi.createMulticastLock("RobotConnect_lock");
				// Reference counted, so each acquire needs its own release; stopProbe releases it
				// once.
				mLock.setReferenceCounted(true);
				mLock.acquire();

				mZeroConf = JmDNS.create(addr, "RobotConnect");

				// This agent is the listener for every type, so events for all types share the
				// same callbacks and result list.
				for (int i = 0; i < mServiceType.size(); i++) {
					mZeroConf.addServiceListener(mServiceType.get(i), this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without a WiFi address nothing is started, so getRobotList waits out its delay and
			// returns an empty list.
			Log.e(TAG, "cannot get WiFi IP address! Abort.");
		}
	}

	/**
	 * Stop service probing.
	 */
	private void stopProbe() {
		Log.d(TAG, "stopProbe()");
		if (mZeroConf != null) {
			// Listeners are removed before close so no further callbacks add to the list after the
			// round ends.
			for (int i = 0; i < mServiceType.size(); i++) {
				mZeroConf.removeServiceListener(mServiceType.get(i), this);
			}
			try {
				mZeroConf.close();
				// Cleared only if close succeeds; otherwise the instance is kept and the next
				// startProbe calls stopProbe on it again.
				mZeroConf = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (mLock != null) {
				mLock.release();
			}
			mLock = null;
		}
	}
}
