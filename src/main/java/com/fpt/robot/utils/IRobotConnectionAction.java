package com.fpt.robot.utils;

import com.fpt.robot.RobotInfo;

/**
 * Interface need implemented to perform action in background thread of Android task.
 * 
 */
public interface IRobotConnectionAction {
	/**
	 * The body functions of action.
	 * 
	 * @param robot
	 *            - the Robot which is destination of the action.
	 * @return - the result of the action.
	 */
	public abstract Object doAction(RobotInfo robot);
}
