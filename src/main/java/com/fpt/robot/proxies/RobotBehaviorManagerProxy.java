/*
 * Declares calls that list, check, run, stop and remove behaviors by name, and manage a
 * default-behavior list through add, remove and playDefaultBehavior.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

public interface RobotBehaviorManagerProxy {
	boolean setAccessToken(String accessToken);

	/**
	 * The four list queries return String arrays, while the per-behavior methods below each take a
	 * single behaviorName String.
	 */
	String[] getInstalledBehaviors() throws RobotException;
	String[] getDefaultBehaviors() throws RobotException;
	String[] getSystemBehaviors() throws RobotException;
	String[] getRunningBehaviors() throws RobotException;
	boolean isBehaviorInstalled(String behaviorName)throws RobotException;
	boolean isBehaviorRunning(String behaviorName)throws RobotException;
	boolean playDefaultBehavior()throws RobotException;
	boolean addDefaultBehavior(String behaviorName)throws RobotException;
	boolean removeDefaultBehavior(String behaviorName)throws RobotException;
	boolean runBehavior(String behaviorName)throws RobotException;
	boolean stopBehavior(String behaviorName)throws RobotException;
	boolean removeBehavior(String behaviorName)throws RobotException;
	boolean stopAllBehaviors()throws RobotException;
}
