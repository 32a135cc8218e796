/*
 * Declares recording calls: start with a file name and integer format, sample rate and channel
 * codes, stop, and check status.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

public interface RobotAudioRecorderProxy {
	boolean setAccessToken(String accessToken);

	boolean startRecording(String fileName, int format, int sampleRate, int channel) throws RobotException;	
	boolean stopRecording() throws RobotException;
	boolean isRecording() throws RobotException;
}
