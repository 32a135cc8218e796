/*
 * Drives the robot's sound tracker by passing the fixed tracker name to each RobotTracking call,
 * so every method here except getTargetPosition is a one-line forwarder. getTargetPosition turns
 * the raw target value into a RobotPosition3D.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.tracking.RobotTracking;
import com.fpt.robot.types.RobotPosition3D;

public class NaoSoundTracker {

	/**
	 * Not final, so reassigning it changes which tracker every method addresses.
	 */
	public static String TRACKER_NAME = "SoundTracker";
	
	/**
	 * Parameter name for use with setParameter and getParameter.
	 */
	public static String PARAM_CONFIDENCE_THRESHOLD = "confidence_threshold";
	
	public static boolean startTracker(Robot robot) throws RobotException {
		return RobotTracking.startTracker(robot, TRACKER_NAME);
	}
	
	public static boolean stopTracker(Robot robot) throws RobotException {
		return RobotTracking.stopTracker(robot, TRACKER_NAME);
	}
	
	public static boolean setTrackingWholeBody(Robot robot, boolean wholeBodyOn) throws RobotException {
		return RobotTracking.setTrackingWholeBody(robot, TRACKER_NAME, wholeBodyOn);
	}
	
	public static boolean isActive(Robot robot) throws RobotException {
		return RobotTracking.isActive(robot, TRACKER_NAME);
	}
	
	public static boolean setParameter(Robot robot, String parameter, float value) throws RobotException {
		return RobotTracking.setParameter(robot, TRACKER_NAME, parameter, value);
	}
	
	public static float getParameter(Robot robot, String parameter) throws RobotException {
		return RobotTracking.getParameter(robot, TRACKER_NAME, parameter);
	}
	
	public static boolean isNewData(Robot robot) throws RobotException {
		return RobotTracking.isNewData(robot, TRACKER_NAME);
	}
	
	public static RobotPosition3D getTargetPosition(Robot robot) throws RobotException {
		RobotValue data = RobotTracking.getTargetPosition(robot, TRACKER_NAME);
		// A null target raises a RobotException instead of returning null. Otherwise x, y and z
		// are read from the value in that order.
		if (data == null) {
			throw new RobotException("Cannot get target position");
		}
		
		float x = data.getFloat(0.0F);
		float y = data.getFloat(0.0F);
		float z = data.getFloat(0.0F);
		return new RobotPosition3D(x, y, z);
	}
}
