/*
 * Static wrappers that forward output volume and audio parameter reads and writes to the robot's
 * audio device proxy. The proxy is fetched from the Robot on each call, and any RobotException
 * from it propagates unchanged. Parameter ids for the deprecated getParameter and setParameter are
 * the proxy's own constants.
 */
package com.fpt.robot.audio;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotAudioDeviceProxy;

public class RobotAudioDevice {
	/**
	 * Returns the proxy's reported value as is; the initial 0 is always overwritten before the
	 * return.
	 */
	public static int getOutputVolume(Robot robot) throws RobotException {
		RobotAudioDeviceProxy audioProxy = robot.getAudioDeviceProxy();
		int volume = 0;
		volume = audioProxy.getOutputVolume();
		return volume;
	}

	/**
	 * The volume is passed through without clamping or range checks. The boolean result is the
	 * proxy's own.
	 */
	public static boolean setOutputVolume(Robot robot, int volume)
			throws RobotException {
		boolean result = false;
		RobotAudioDeviceProxy audioProxy = robot.getAudioDeviceProxy();
		result = audioProxy.setOutputVolume(volume);
		return result;
	}

	/**
	 * @param robot
	 * @param parameter
	 *            - RobotAudioDeviceProxy.PARAM_INT_RIGHT_MICROPHONE_EAR_FEEDBACK_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_LEFT_MICROPHONE_EAR_FEEDBACK_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_REAR_MICROPHONE_EAR_FEEDBACK_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_FRONT_MICROPHONE_EAR_FEEDBACK_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_IN_STEREO_MICROPHONE_CHANNEL
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_END_OF_SPEECH_SENSITIVITY_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_MIC_FEEDBACK_GAIN_INDEX_ID
	 * 
	 * @return int value depend on the parameter
	 * @throws RobotException
	 * @deprecated
	 */
	@Deprecated
	public static int getParameter(Robot robot, String parameter)
			throws RobotException {
		RobotAudioDeviceProxy audioProxy = robot.getAudioDeviceProxy();
		int value = 0;
		// The meaning and range of the returned value depend on which parameter id was passed.
		value = audioProxy.getParameter(parameter);
		return value;
	}

	/**
	 * @param robot
	 * @param parameter
	 *            - RobotAudioDeviceProxy.PARAM_INT_RIGHT_MICROPHONE_EAR_FEEDBACK_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_LEFT_MICROPHONE_EAR_FEEDBACK_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_REAR_MICROPHONE_EAR_FEEDBACK_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_FRONT_MICROPHONE_EAR_FEEDBACK_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_IN_STEREO_MICROPHONE_CHANNEL
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_END_OF_SPEECH_SENSITIVITY_ID
	 *            <br>
	 *            RobotAudioDeviceProxy.PARAM_INT_MIC_FEEDBACK_GAIN_INDEX_ID
	 * @param value
	 * @throws RobotException
	 * @deprecated
	 */
	@Deprecated
	public static boolean setParameter(Robot robot, String parameter, int value)
			throws RobotException {
		boolean result = false;
		RobotAudioDeviceProxy audioProxy = robot.getAudioDeviceProxy();
		// The value is forwarded unchecked for the given parameter id.
		result = audioProxy.setParameter(parameter, value);
		return result;
	}
}
