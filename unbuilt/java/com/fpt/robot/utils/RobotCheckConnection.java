package com.fpt.robot.utils;

import android.content.Context;

import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

/**
 * Defines an action that checks the network connection to the robot. Return boolean as checking
 * results.
 * 
 */
public class RobotCheckConnection extends RobotConnectAction implements IRobotConnectionAction {

	private IRobotConnectCallback callback;

	/**
	 * @param context
	 *            - the parent activity of robot connection action When robot connection is done, it
	 *            will call the callback function available in the parent activity
	 */
	public RobotCheckConnection(Context context, IRobotConnectCallback callback) {
		super(context);
		this.callback = callback;
	}

	/**
	 * Robot connection check steps are implemented in this method, trying up to two times.
	 * 
	 * @param robot
	 *            The information of robot such as host name, username, password ...
	 * @return TRUE if the robot is connected, otherwise FALSE.
	 */
	@Override
	public Boolean doAction(RobotInfo robot) {
		Boolean result = false;
		ex = null;
		try {
			// At most two attempts; a RobotException on either ends the loop at once.
			for (int i = 0; i < 2; i++) {
				result = RobotConnectAction.checkConnect(robot, context);
				if (result) {
					break;
				}
			}
		} catch (RobotException e) {
			e.printStackTrace();
			// Storing ex makes onPostExecute call onError instead of onFinished.
			ex = e;
			return false;
		}
		return result;
	}

	@Override
	public IRobotConnectionAction getRobotAction() {
		return this;
	}

	@Override
	public void onFinished(Object result) {
		if (callback != null) {
			// A null result, such as from a task with no action, is reported as not connected.
			if (result == null) {
				callback.onCheckFinished(false);
			} else {
				callback.onCheckFinished((Boolean) result);
			}
		}
	}

	@Override
	public void onError(RobotException ex) {
		if (callback != null) {
			callback.onCheckError(ex);
		}
	}
}
