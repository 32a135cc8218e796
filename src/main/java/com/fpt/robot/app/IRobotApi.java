/*
 * Declares the robot calls a robot screen offers, such as scanning, getting new or connected
 * robots by serial, listing them and receiving a scan result.
 */
package com.fpt.robot.app;

import android.content.Intent;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;

/**
 * The interface defines the list of default API to control the robot applications.
 *
 */
interface IRobotApi {
	String ROBOT_CATEGORY = "com.fpt.robot.category.ROBOT_APP";
	String PACKAGE_NAME = "com.fpt.robot.appmanager";
	/**
	 * Same value as the constant AppValidate appends to its key.
	 */
	int REQUEST_CODE = 8567;
	SpiceManager getSpiceManager();
	void scanRobot();
	Robot getRobot() throws RobotException;
	Robot getNewRobot() throws RobotException;
	Robot getConnectedRobot(String serial);
	Robot getConnectedRobot();
	ArrayList<Robot> getRobots();
	Robot getRobot(String serial);
	ArrayList<Robot> getConnectedRobots();
	Robot getConnectedRobotWithScan();
	void returnFromScan(int resultCode,Intent dataResult);
}
