/*
 * Turns connect broadcasts into typed callbacks. At construction the receiver registers itself as
 * its base class's listener, so each matching broadcast's extras reach onReceive(Context, Bundle).
 * There they are unpacked into dialog ids, robot info and an action string for an
 * OnConnectReceiveListener.
 */
package com.fpt.robot.internal;

import android.content.Context;
import android.os.Bundle;

import com.fpt.robot.RobotInfo;

public class RobotConnectReceiver extends RobotBaseReceiver implements
		RobotBaseReceiver.OnReceiveListener {

	private static RobotConnectReceiver mInstance;
	private static Object mLock = new Object();

	/**
	 * Builds a new receiver on every call and overwrites the static mInstance under mLock; earlier
	 * instances are not unregistered here.
	 */
	public static RobotConnectReceiver newInstance(Context context) {
		RobotConnectReceiver instance;
		synchronized (mLock) {
			mInstance = new RobotConnectReceiver(context);
			instance = mInstance;
		}
		return instance;
	}

	RobotConnectReceiver(Context context) {
		super(context);

		setReceiveListener(this);
	}

	private OnConnectReceiveListener mListener;

	public void setConnectListener(OnConnectReceiveListener listener) {
		mListener = listener;
	}

	public boolean isRegistered() {
		return register;
	}

	@Override
	public void onReceive(Context ctx, Bundle data) {
		// Bundle.getInt returns 0 when the key is absent, so a missing dialog id arrives as 0.
		int from = data.getInt("from_dialog");
		int to = data.getInt("to_dialog");
		RobotInfo info = data.getParcelable("robot_info");
		String action = data
				.getString("robot_action");
		if (mListener != null) {
			// The whole bundle is passed along too, so listeners can read extras beyond the four
			// unpacked here.
			mListener.onReceive(from, to, info, action, data);
		}

	}

	public interface OnConnectReceiveListener {
		void onReceive(int from, int to, RobotInfo info, String action,
				Bundle data);
	}

}
