/*
 * Wraps the motion service's gesture calls as static methods that fetch the service from the Robot
 * and return its answer. A null service and a RemoteException are both reported as RobotException.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotMotionService;

public class RobotGesture {
	
	public static final String EVENT_GESTURE_STARTED = "MotionGestureStarted";
	public static final String EVENT_GESTURE_STOPPED = "MotionGestureStopped";
	
	private static final String TAG = "RobotGesture";
	
	public static String[] getGestureList(Robot robot) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			String[] list = motionService.getGestureList();
			return list;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Passes the gesture string to the service unchecked and returns the service's boolean result.
	 */
	public static boolean runGesture(Robot robot, String gesture) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.runGesture(gesture);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
}
