package com.fpt.robot.audio;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.filetransfer.RobotFile;
import com.fpt.robot.proxies.RobotAudioRecorderProxy;

import java.io.File;

/**
 * Format, sample rate and channel constants are bit flags; channels can be combined, e.g.
 * CHANNEL_LEFT | CHANNEL_FRONT = 257.
 */
public class RobotAudioRecorder {

	//format
	public static final int FORMAT_TYPE_WAV = 1;
	public static final int FORMAT_TYPE_OGG = 16;
	
	//quality
	public static final int SAMPLE_RATE_16KHZ = 1;
	public static final int SAMPLE_RATE_48KHZ = 16;
	
	//microphone
	public static final int CHANNEL_LEFT = 1;
	public static final int CHANNEL_RIGHT = 16;
	public static final int CHANNEL_FRONT = 256;
	public static final int CHANNEL_REAR = 4096;
	
	/**
	* Starts an audio recording
	* @param outputFileName Output audio file name.
	* @return bool Result.
	* @throws RobotException 
	*/
	public static boolean startRecording(Robot robot, String outputFileName, int formatType, int sampleRate, int channels) throws RobotException {
		
		outputFileName = RobotFile.getAppTmpPath(robot) + File.separator + outputFileName;
		
		boolean result = false;
		RobotAudioRecorderProxy audioRecorder = robot.getAudioRecorderProxy();
		result = audioRecorder.startRecording(outputFileName, formatType, sampleRate, channels);
		return result;
	}
	
	/**
	* Stop last audio recording
	* @return bool Result.
	* @throws RobotException 
	*/
	public static boolean stopRecording(Robot robot) throws RobotException {
		boolean result = false;
		RobotAudioRecorderProxy audioRecorder = robot.getAudioRecorderProxy();
		result = audioRecorder.stopRecording();
		return result;
	}
	
	/**
	* Check to see whether the robot is recording an audio or not.
	* @return bool Result.
	* @throws RobotException 
	*/
	public static boolean isRecording(Robot robot) throws RobotException {
		boolean result = false;
		RobotAudioRecorderProxy audioRecorder = robot.getAudioRecorderProxy();
		result = audioRecorder.isRecording();
		return result;
	}
	
}
