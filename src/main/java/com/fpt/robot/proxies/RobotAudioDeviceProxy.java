/*
 * Declares the audio device calls: a token setter, then getter and setter pairs for output volume
 * and for named integer parameters.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

public interface RobotAudioDeviceProxy {
	boolean setAccessToken(String accessToken);

	int getOutputVolume() throws RobotException;
	boolean setOutputVolume(int value) throws RobotException;
	int getParameter(String parameterName) throws RobotException;
	boolean setParameter(String parameterName, int parameterValue) throws RobotException;

}
