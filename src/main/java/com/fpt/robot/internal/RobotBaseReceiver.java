/*
 * Listens for broadcasts carrying the robot connect action in the ROBOT_APP category and passes
 * each matching intent's extras to one OnReceiveListener. The constructor builds the filter and
 * keeps a context. register attaches the receiver with that filter and unregister detaches it. The
 * volatile register flag stops a double registration and a detach of a receiver that was never
 * attached.
 */
package com.fpt.robot.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fpt.robot.utils.Logs;

public class RobotBaseReceiver extends BroadcastReceiver {
	private final String TAG = "RobotBaseReceiver";
	private OnReceiveListener mListener;

	public interface OnReceiveListener {
		void onReceive(Context ctx, Bundle data);
	}

	protected IntentFilter mFilter;

	public RobotBaseReceiver(Context context) {
		mFilter = new IntentFilter();

		mFilter.addAction(IRobotFilter.ACTION_CONNECT_RECEIVER);
		mFilter.addCategory("com.fpt.robot.category.ROBOT_APP");

		mContext = context;
	}

	/**
	 * Package-private, so only classes in this package, such as the connect receiver subclass, can
	 * install the listener that onReceive forwards to.
	 */
	void setReceiveListener(OnReceiveListener listener) {
		mListener = listener;
	}

	protected Context mContext;
	protected volatile boolean register = false;

	/**
	 * Replaces the stored context only on the first registration; later calls while registered
	 * change nothing and just log the current state.
	 */
	public void register(Context context) {
		if (!register) {
			mContext = context;
			mContext.registerReceiver(this, mFilter);
			register = true;

		}
		Logs.logInfo(TAG, "register " + register);
	}

	public void unregister() {

		Logs.logInfo(TAG, "unregister " + register);
		// The flag is cleared even when no detach happened, so a later register call will register
		// again.
		if (register && mContext != null) {
			mContext.unregisterReceiver(this);

		}
		register = false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logs.logInfo("onReceive action " + action);
		if (action.equals(IRobotFilter.ACTION_CONNECT_RECEIVER)) {
			Bundle data = intent.getExtras();
			if (mListener != null) {
				mListener.onReceive(context, data);
			}
		}
	}
}
