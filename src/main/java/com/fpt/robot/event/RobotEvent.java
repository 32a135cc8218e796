/*
 * Integer codes that tell system events apart from user events.
 */
package com.fpt.robot.event;

public class RobotEvent
{
	public static final int TYPE_SYSTEM = 0;
	public static final int TYPE_USER = 1;
}
