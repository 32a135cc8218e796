/*
 * Moves and reads individual joints and hands through the robot's motion service, as static calls
 * on a Robot. Each call fetches the service, throws RobotException when it is null, forwards its
 * arguments unchanged and turns a RemoteException into RobotException. The array calls pass joint
 * names and their matching values as parallel arrays, and no method here checks that their lengths
 * agree. getAngles is the read side and returns the service's float array as it stands.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotMotionService;

public class RobotMotionJointController {
	
	private static final String TAG = "RobotMotionJointController";

	/**
	 * Forwards the hand name unchanged; closeHand below is its counterpart.
	 */
	public static boolean openHand(Robot robot, String hand) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.openHand(hand);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	public static boolean closeHand(Robot robot, String hand) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.closeHand(hand);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * names, angles and times are parallel arrays sent to the service as they are; the absolute
	 * flag is forwarded with them and not read here.
	 */
	public static boolean angleInterpolation(Robot robot, String[] names, float[] angles, float[] times, boolean absolute) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.angleInterpolation(names, angles, times, absolute);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Like angleInterpolation but with one speed value in place of the times array.
	 */
	public static boolean angleInterpolationWithSpeed(Robot robot, String[] names, float[] angles, float speed) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.angleInterpolationWithSpeed(names, angles, speed);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Sends the names and angles arrays with a single speed value and returns the service's
	 * boolean result.
	 */
	public static boolean setAngles(Robot robot, String[] names, float[] angles, float speed) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.setAngles(names, angles, speed);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Same arguments as setAngles, sent to the service's changeAngles.
	 */
	public static boolean changeAngles(Robot robot, String[] names, float[] angles, float speed) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		try {
			boolean isOK = motionService.changeAngles(names, angles, speed);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
	}
	
	/**
	 * Returns the angles the service reports for the given joint names; useSensors is forwarded
	 * unchanged.
	 */
	public static float[] getAngles(Robot robot, String[] names, boolean useSensors) throws RobotException {
		IRobotMotionService motionService = robot.getMotionService();
		if (motionService == null) {
			throw new RobotException("Motion service does not available!");
		}
		
		float[] angles = (float[])null;
		
		try {
			angles = motionService.getAngles(names, useSensors);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Motion service");
		}
		
		// Because the catch always rethrows, this is exactly the service's array, and it may be
		// null if the service returns null.
		return angles;
	}
}
