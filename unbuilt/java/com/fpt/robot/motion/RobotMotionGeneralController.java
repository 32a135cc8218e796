/*
 * Reads general motion data from the robot's motion service, body names, sensor names, joint
 * limits, cycle time, mass and centre of mass, through static calls. Each call fetches the service
 * from the given Robot and throws RobotException if it is null or if the remote call raises
 * RemoteException. Results that come back as RobotValue are wrapped in a typed object,
 * RobotJointActuatorLimit or RobotPosition3D, and those methods return null when the service
 * returns null.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.IRobotMotionService;
import com.fpt.robot.types.RobotJointActuatorLimit;
import com.fpt.robot.types.RobotPosition3D;

public class RobotMotionGeneralController {
	
	private static final String TAG = "RobotMotionGeneralController";

	/**
	 * Asks the service for the body names in chain.
	 */
	public static String[] getBodyNames(Robot robot, String chain) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		String[] names = new String[0];
		try {
			// The service's array replaces the empty start value, and because the catch always
			// rethrows, the caller receives exactly what the service returned, null included.
			names = motionService.getBodyNames(chain);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
		
		return names;
	}
	
	/**
	 * Same pattern as getBodyNames, with no chain argument.
	 */
	public static String[] getSensorNames(Robot robot) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		String[] sensors = new String[0];
		try {
			sensors = motionService.getSensorNames();
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
		
		return sensors;
	}
	
	/**
	 * Wraps the service's RobotValue for joint name in a RobotJointActuatorLimit; a null value
	 * from the service gives a null result rather than an exception.
	 */
	public static RobotJointActuatorLimit getLimits(Robot robot, String name) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		RobotJointActuatorLimit limit = null;
		
		try {
			RobotValue value = motionService.getLimits(name);
			if (value != null) {
				limit = new RobotJointActuatorLimit(value);
			}
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
		
		return limit;
	}
	
	/**
	 * Returns the service's cycle-time int unchanged.
	 */
	public static int getMotionCycleTime(Robot robot) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			int time = motionService.getMotionCycleTime();
			return time;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	public static float getMass(Robot robot, String name) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			float mass = motionService.getMass(name);
			return mass;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Forwards name, the space code and the sensor flag, then wraps the returned RobotValue in a
	 * RobotPosition3D, or returns null when the service sends no value.
	 */
	public static RobotPosition3D getCenterOfMass(Robot robot, String name, int space, boolean useSensor) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		RobotPosition3D centerOfMass = null;
		
		try {
			RobotValue value = motionService.getCenterOfMass(name, space, useSensor);
			if (value != null) {
				centerOfMass = new RobotPosition3D(value);
			}
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
		
		return centerOfMass;
	}
}
