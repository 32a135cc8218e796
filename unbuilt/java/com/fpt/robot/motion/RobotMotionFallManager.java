/*
 * Switches the motion service's fall manager on or off and reads its current state back, as static
 * calls on a Robot. Both calls throw RobotException when the robot has no motion service or the
 * remote call fails.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotMotionService;

public class RobotMotionFallManager {
	
	private static final String TAG = "RobotMotionFallManager";

	/**
	 * Returns the service's boolean result for the change, not the new enabled state; call
	 * isEnable to read that.
	 */
	public static boolean setEnable(Robot robot, boolean enable) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.setFallManagerEnabled(enable);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Returns the service's getFallManagerEnabled value.
	 */
	public static boolean isEnable(Robot robot) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.getFallManagerEnabled();
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
}
