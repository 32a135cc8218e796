package com.fpt.robot.utils;

import com.fpt.robot.RobotException;

/**
 * The interface is called when perform robot connection action in background thread and returned
 * results.
 *
 */
public abstract interface IRobotConnectCallback {

	/**
	 * Callback function is return the results when action is finished.
	 * 
	 * @param result
	 *            - the results of action
	 */
	public abstract void onCheckFinished(Boolean result);

	/**
	 * Callback function is called when action occurs error.
	 * 
	 * @param ex
	 *            - the error occurs
	 */
	public abstract void onCheckError(RobotException ex);
}
