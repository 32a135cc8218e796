/*
 * Declares a class whose two private string fields, mUser and mPass, are never assigned within it
 * and stay null.
 */
package com.fpt.robot.internal;

public class RobotLogin {
	private String mUser, mPass;
}
