package com.fpt.robot.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts RobotConnectService after boot; other broadcasts are logged and ignored.
 */
public class RobotConnectServiceLauncher extends BroadcastReceiver {

	private static final String TAG = "RobotConnectServiceLauncher";
	private static final boolean DEBUG = true;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(DEBUG) Log.d(TAG, "onReceive " + intent);
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			if(DEBUG) Log.d(TAG, "start RobotConnectService service");
			Intent i = new Intent();
			// By action, in the package that declares this launcher and the service (a service
			// intent must name its package).
			i.setAction(RobotConnectService.START_ROBOT_CONNECT_SERVICE);
			i.setPackage(context.getPackageName());
			context.startService(i);
		}
	}

}
