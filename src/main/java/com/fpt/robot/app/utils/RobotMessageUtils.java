/*
 * Fixed user-facing error messages for robot connection failures.
 */
package com.fpt.robot.app.utils;

public class RobotMessageUtils {
	public static final String MESSAGE_ROBOT_ALL_CONNECTED = "All robot is connected. please disconnect a robot to continue";
	public static final String MESSAGE_SERVICE_CONNECTED_ERR = "Cannot connect to robot service";
}
