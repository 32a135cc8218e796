/*
 * Sends simple whole-body motions, standing, sitting, stepping, turning and stopping a walk, to
 * the robot's motion service through static calls. Each call fetches the service from the given
 * Robot, throws RobotException if it is null, forwards its one parameter unchanged and returns the
 * service's boolean result. A RemoteException from the service is rethrown as RobotException with
 * a fixed message. No state is kept between calls; stopWalk is a separate call that sends no
 * parameters.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotMotionService;

public class RobotMotionAction {
	
	private static final String TAG = "RobotMotionAction";
	
	/**
	 * Forwards speed to the service unchanged; any range check on it happens in the service, not
	 * here.
	 */
	public static boolean standUp(Robot robot, float speed) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.standUp(speed);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Same pattern as standUp, with speed passed to the service's sitDown.
	 */
	public static boolean sitDown(Robot robot, float speed) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.sitDown(speed);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Forwards stepLength unchanged; stepBackward below takes the same parameter for the opposite
	 * direction.
	 */
	public static boolean stepForward(Robot robot, float stepLength) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.stepForward(stepLength);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	public static boolean stepBackward(Robot robot, float stepLength) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.stepBackward(stepLength);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Forwards angle to the service's turnLeft; turnRight takes the same kind of value for the
	 * other side.
	 */
	public static boolean turnLeft(Robot robot, float angle) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.turnLeft(angle);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	public static boolean turnRight(Robot robot, float angle) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.turnRight(angle);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Sends a stop request with no parameters and returns the service's boolean result.
	 */
	public static boolean stopWalk(Robot robot) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.stopWalk();
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
}
