package com.fpt.robot.utils;

import com.fpt.robot.Robot;

/**
 * The interface is called when performing robot actions done and returned results.
 *
 */
public abstract interface IRobotCallback {

	/**
	 * Callback function is called when perform action is successfully.
	 * 
	 * @param robot
	 *            - the object return results.
	 */
	public abstract void onFinished(Robot robot);

	/**
	 * Callback function is called when perform action is cancelled.
	 * 
	 * @param robot
	 *            - the object which the action is cancelled, may be NULL.
	 */
	public abstract void onCancelled(Robot robot);

	/**
	 * Callback function is called when perform action occurs error.
	 * 
	 * @param ex
	 *            - the error occurs.
	 */
	public abstract void onError(Exception ex);
}
