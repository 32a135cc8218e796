/*
 * Declares the navigation calls that RobotNavigation wraps one to one: navigateTo and relocate
 * take a RobotPose2D, and getCurrentPose returns one.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.types.RobotPose2D;

public interface RobotNavigationProxy {
	boolean setAccessToken(String accessToken);

	boolean navigateTo(RobotPose2D pose) throws RobotException;
	boolean cancelNavigation() throws RobotException;
	RobotPose2D getCurrentPose() throws RobotException;
	boolean relocate(RobotPose2D pose) throws RobotException;
}
