/*
 * Declares one query, getCommonInfo, which returns a RobotValue, besides the token setter.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;

public interface RobotInfoProxy {
	boolean setAccessToken(String accessToken);

	RobotValue getCommonInfo() throws RobotException;

}
