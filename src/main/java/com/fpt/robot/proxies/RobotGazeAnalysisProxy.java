/*
 * Declares gaze analysis calls. RobotGazeAnalysis calls start, stop, isActive and the tolerance
 * and face analysis pairs, and the interface also declares getData, setData and doAction, which
 * exchange RobotValue by name.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;

public interface RobotGazeAnalysisProxy {
	boolean setAccessToken(String accessToken);

	boolean start() throws RobotException;
	boolean stop() throws RobotException;
	boolean isActive() throws RobotException;
	RobotValue getData(String dataName) throws RobotException;
	boolean setData(String dataName, RobotValue data) throws RobotException;
	RobotValue doAction(String action, RobotValue data) throws RobotException;
	float getTolerance() throws RobotException;
	/**
	 * RobotGazeAnalysis.setTolerance passes its float straight through and returns this boolean
	 * unchanged.
	 */
	boolean setTolerance(float Tolerance) throws RobotException;
	boolean isFaceAnalysisEnabled() throws RobotException;
	boolean setFaceAnalysisEnabled(boolean status) throws RobotException;

}
