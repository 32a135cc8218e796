/*
 * Declares audio player calls: playFile, or loadFile and unloadFile together with play, pause and
 * stop, plus volume, position and duration queries.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

public interface RobotAudioPlayerProxy {
	boolean setAccessToken(String accessToken);

	boolean playFile(String fileName) throws RobotException;	
	boolean loadFile(String fileName) throws RobotException;
	boolean unloadFile() throws RobotException;
	boolean play() throws RobotException;
	boolean pause() throws RobotException;
	boolean stop() throws RobotException;
	float getVolume() throws RobotException;
	boolean setVolume(float volume) throws RobotException;
	/**
	 * Position and duration both come back as float, and the signatures give no unit for either.
	 */
	float getCurrentPosition() throws RobotException;
    float getFileDuration() throws RobotException;
}
