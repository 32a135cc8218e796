/*
 * Base broadcast receiver for the event-triggered action; subclasses supply onReceive. start and
 * stop register and unregister it on the given context. A receiver built with the no-argument
 * constructor has no context, so both start and stop return false.
 */
package com.fpt.robot.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class RobotEventReceiver extends BroadcastReceiver
{
	/**
	 * Must match the action that RobotEventDispatcher broadcasts, or no event arrives.
	 */
	public static final String ROBOT_EVENT_TRIGGED_INTENT = "com.fpt.robot.EVENT_TRIGGERED";
	private Context mContext;

	public RobotEventReceiver(){}
	
	public RobotEventReceiver(Context context) {
		mContext = context;
	}
	
	public boolean start() {
		if (mContext == null) return false;
		// registerReceiver returns a sticky intent (none here), not whether it registered.
		mContext.registerReceiver(this, new IntentFilter(ROBOT_EVENT_TRIGGED_INTENT));
		return true;
	}
	
	public boolean stop() {
		if (mContext == null) return false;
		mContext.unregisterReceiver(this);
		return true;
	}
}
