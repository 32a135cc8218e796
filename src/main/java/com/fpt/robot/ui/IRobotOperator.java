/*
 * Declares storage and connection operations for robot info, with shared constants that include
 * the request code for activity results.
 */
package com.fpt.robot.ui;

import com.fpt.robot.RobotInfo;
import com.fpt.robot.utils.IRobotCallback;

public interface IRobotOperator {
	static final String PACKAGE_NAME = "com.fpt.robot.appmanager";
	static final String ROBOT_CATEGORY = "com.fpt.robot.category.ROBOT_APP";
	static final int REQUEST_CODE = 8567;
	boolean saveRobotInfo(RobotInfo info);
	RobotInfo getRobotInfo();
	void connect2Robot(IRobotCallback callback);
}
