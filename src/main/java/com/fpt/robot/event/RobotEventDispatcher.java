/*
 * Turns an event reported by the robot at an address and port into a broadcast. The broadcast
 * stays inside this app and carries the address, port, event name and data for a
 * RobotEventReceiver to pick up.
 */
package com.fpt.robot.event;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fpt.robot.binder.RobotValue;

public class RobotEventDispatcher
{
	private static final String TAG = "RobotEventDispatcher";

	public static void dispatch(Context context, String addr, int port, String event, RobotValue value) {
		// Without a context there is nothing to broadcast from, so the event is dropped silently.
		if (context == null)
			return;

		Log.d(TAG, "New event from " + addr + ":" + port + ".");
		Log.d(TAG, "event name: '" + event + "'");
		Intent intent = new Intent(RobotEventReceiver.ROBOT_EVENT_TRIGGED_INTENT);
		intent.setPackage(context.getPackageName());
		
		intent.putExtra("robot_address", addr);
		intent.putExtra("robot_port", port);
		intent.putExtra("event", event);
		intent.putExtra("data", value);
		
		context.sendBroadcast(intent);
	}
}
