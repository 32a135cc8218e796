package com.fpt.robot.internal;

/**
 * Constants for robot intent filters
 */
public interface IRobotFilter {
	/**
	 * Registered in RobotBaseReceiver's filter and compared again in its onReceive, so senders
	 * must use exactly this string.
	 */
	public static final String ACTION_CONNECT_RECEIVER = "com.fpt.robot.connect.receiver";
}
