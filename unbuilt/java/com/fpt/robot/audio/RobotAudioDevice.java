/*
 * Static helpers that forward audio device requests (output volume, and integer parameters by key)
 * to the robot's audio device service. Each method fetches the service from the given Robot on
 * every call and throws RobotException when it is null. A RemoteException from the service is
 * turned into a RobotException, so callers only handle one exception type.
 */
package com.fpt.robot.audio;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotAudioDeviceService;

public class RobotAudioDevice {
	private static final String TAG = "RobotAudioDevice";

	public static int getOutputVolume(Robot robot) throws RobotException {
		// The starting 0 is never returned on failure, because both failure paths throw; a
		// returned value always comes from the service.
		int volume = 0;
		IRobotAudioDeviceService adService = robot.getAudioDeviceService();

		if (adService == null) {
			throw new RobotException("Audio Device service does not available");
		}

		try {
			volume = adService.getOutputVolume();
		} catch (RemoteException e) {
			throw new RobotException(
					"Error when passing request to Audio Device service");
		}

		return volume;
	}

	public static boolean setOutputVolume(Robot robot, int volume)
			throws RobotException {
		boolean result = false;
		IRobotAudioDeviceService adService = robot.getAudioDeviceService();

		if (adService == null) {
			throw new RobotException("Audio Device service does not available");
		}

		try {
			result = adService.setOutputVolume(volume);
		} catch (RemoteException e) {
			throw new RobotException(
					"Error when passing request to Audio Device service");
		}

		return result;
	}

	/**
	 * The key is passed to the service unchanged; this method does no checking of it.
	 */
	public static int getParameter(Robot robot, String key)
			throws RobotException {
		int value = 0;
		IRobotAudioDeviceService adService = robot.getAudioDeviceService();

		if (adService == null) {
			throw new RobotException("Audio Device service does not available");
		}

		try {
			value = adService.getParameter(key);
		} catch (RemoteException e) {
			throw new RobotException(
					"Error when passing request to Audio Device service");
		}

		return value;
	}

	/**
	 * The boolean result is the service's own answer, so a refusal comes back as false rather than
	 * as an exception.
	 */
	public static boolean setParameter(Robot robot, String key, int value)
			throws RobotException {
		boolean result = false;
		IRobotAudioDeviceService adService = robot.getAudioDeviceService();

		if (adService == null) {
			throw new RobotException("Audio Device service does not available");
		}

		try {
			result = adService.setParameter(key, value);
		} catch (RemoteException e) {
			throw new RobotException(
					"Error when passing request to Audio Device service");
		}

		return result;
	}
}
