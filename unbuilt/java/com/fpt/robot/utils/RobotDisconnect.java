package com.fpt.robot.utils;

import android.content.Context;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

/**
 * Defines an action that disconnects the robot. Return boolean as disconnecting
 * results.
 * 
 */
public class RobotDisconnect extends RobotConnectAction implements IRobotConnectionAction {

	private IRobotConnectCallback callback;

	/**
	 * @param context
	 *            - the parent activity of robot connection action When robot connection is done, it
	 *            will call the callback function available in the parent activity
	 */
	public RobotDisconnect(Context context, IRobotConnectCallback callback) {
		super(context);
		this.callback = callback;
	}

	/**
	 * Robot disconnect action steps are implemented in this method.
	 * 
	 * 
	 * @param robot
	 *            The information of robot such as host name, username, password ... (not used)
	 * @return the result of disconnecting, TRUE if the robot was not connected.
	 */
	@Override
	public Boolean doAction(RobotInfo robot) {
		// Without robot access, disconnect counts as done and returns true.
		Boolean result = true;
		ex = null;
		Robot rb = Robot.requestAccess(context);
		if (rb != null) {
			try {
				result = rb.isConnected();
			} catch (RobotException e1) {
				e1.printStackTrace();
				ex = e1;
				// A failure checking the connection is reported through onError, since ex is set.
				return true;
			}
			if (result) {
				try {
					// disconnect runs only when connected; otherwise result is false from
					// isConnected.
					result = rb.disconnect();
				} catch (RobotException e) {
					e.printStackTrace();
					ex = e;
					return false;
				}
			}
			rb.dropAccess();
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
