/*
 * Listens for the "com.fpt.robot.EVENT_TRIGGERED" broadcast; its own onReceive does nothing, so
 * any handling comes from subclasses. A receiver built with a Context registers itself in start
 * and unregisters in stop, and both do nothing when no Context was given; the static pair does the
 * same for any context.
 */
package com.fpt.robot.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class RobotEventReceiver extends BroadcastReceiver {
	
	public static final String ROBOT_EVENT_TRIGGED_INTENT = "com.fpt.robot.EVENT_TRIGGERED";
	public static void register(Context context, RobotEventReceiver receiver) {
		context.registerReceiver(receiver, new IntentFilter(ROBOT_EVENT_TRIGGED_INTENT));
	}
	public static void unregister(Context context, RobotEventReceiver receiver) {
		context.unregisterReceiver(receiver);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
	private Context mContext = null;
	public RobotEventReceiver() {
		mContext = null;
	}
	public RobotEventReceiver(Context context) {
		mContext = context;
	}
	public void start() {
		if (mContext != null) {
			mContext.registerReceiver(this, new IntentFilter(ROBOT_EVENT_TRIGGED_INTENT));
		}
	}
	public void stop() {
		if (mContext != null) {
			mContext.unregisterReceiver(this);
		}
	}
}
