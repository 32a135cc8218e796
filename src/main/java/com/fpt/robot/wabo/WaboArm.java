/*
 * Wraps the arm's remote service as static calls that keep no state between them, so they can be
 * made in any order. Each method packs its arguments into a new RobotValue, gets the arm proxy
 * through getProxy and calls transact with its transaction code. It then reads a status int from
 * the reply, where only 0 counts as success. Boolean methods return true on success, and the query
 * methods then read their payload from the same reply, otherwise returning an empty list, an empty
 * array or a default pose. Every call throws RobotException when the robot's implementation is not
 * a Wabo.
 */
package com.fpt.robot.wabo;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.types.RobotPose;

import java.util.ArrayList;

public class WaboArm {
	public final static String SERVICE_NAME = "wabo_arm";
	
	/**
	 * The instanceof test runs before the cast, so a robot of another kind raises RobotException
	 * instead of ClassCastException.
	 */
	public static RobotServiceProxy getProxy(Robot robot) throws RobotException {
		if(!(robot.getImpl() instanceof Wabo)) {
			throw new RobotException("Connected robot is not Wabo");
		}
		
		Wabo wabo = (Wabo)robot.getImpl();
		return wabo.getWaboArmProxy();
	}	
	
	/**
	 * Transaction codes count up from ROBOT_FIRST_CALL_TRANSACTION, so wakeUp is 1 and
	 * setMagneticState is 11; the service must number its operations the same way.
	 */
	public final static int ROBOT_FIRST_CALL_TRANSACTION 			= 0;
	public final static int TRANSACTION_wakeUp 					= ROBOT_FIRST_CALL_TRANSACTION + 1;
	public final static int TRANSACTION_rest						= ROBOT_FIRST_CALL_TRANSACTION + 2;
	public final static int TRANSACTION_getPostureList 			= ROBOT_FIRST_CALL_TRANSACTION + 3;
	public final static int TRANSACTION_goToPosture 				= ROBOT_FIRST_CALL_TRANSACTION + 4;
	public final static int TRANSACTION_getGestureList 			= ROBOT_FIRST_CALL_TRANSACTION + 5;
	public final static int TRANSACTION_runGesture 				= ROBOT_FIRST_CALL_TRANSACTION + 6;
	public final static int TRANSACTION_setJoints 					= ROBOT_FIRST_CALL_TRANSACTION + 7;
	public final static int TRANSACTION_getJointState				= ROBOT_FIRST_CALL_TRANSACTION + 8;
	public final static int TRANSACTION_setPose					= ROBOT_FIRST_CALL_TRANSACTION + 9;
	public final static int TRANSACTION_getCurrentPose				= ROBOT_FIRST_CALL_TRANSACTION + 10;
	public final static int TRANSACTION_setMagneticState			= ROBOT_FIRST_CALL_TRANSACTION + 11;
	
	/**
	 * Posture names to pass to goToPosture; getPostureList asks the service for its own list.
	 */
	public final static String POSTURE_REST 				= "REST_POSTURE";
	public final static String POSTURE_INIT 				= "INIT_POSTURE";

	/**
	 * Gesture names to pass to runGesture.
	 */
	public final static String GESTURE_APPROACH_OBJ 		= "APPROACH_OBJ";
	public final static String GESTURE_PICK_UP 				= "PICK_UP";
	public final static String GESTURE_PLACE_DOWN 			= "PLACE_DOWN";
	public final static String GESTURE_RETURN_INIT 			= "RETURN_INIT";
	
	/**
	 * Joint indexes 0 to 4; no method here checks an array's length against them, so setJoints
	 * sends whatever length it is given.
	 */
	public final static int ARM_JOINT_SHOULDER_PAN 			= 0;
	public final static int ARM_JOINT_SHOULDER_LIFT 		= 1;
	public final static int ARM_JOINT_ELBOW_FLEX 			= 2;
	public final static int ARM_JOINT_WRIST_FLEX 			= 3;
	public final static int ARM_JOINT_GRIPPER 				= 4;

	/**
	 * Sends an empty request and returns true only for status 0, false for any other status.
	 */
	public static boolean wakeUp(Robot robot) throws RobotException {
		boolean result = false;
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_wakeUp, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
	
	public static boolean rest(Robot robot) throws RobotException	{
		boolean result = false;
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_rest, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
	
	/**
	 * Starts from an empty list, so a nonzero status yields an empty list rather than null; on
	 * status 0 the list read from the reply replaces it.
	 */
	public static ArrayList<String> getPostureList(Robot robot) throws RobotException {
		ArrayList<String> result = new ArrayList<String>();
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_getPostureList, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			result = _reply.getStringList();
		}
		
		return result;
	}
	
	/**
	 * The posture string is sent as given, with no local check against the POSTURE_ constants or
	 * getPostureList.
	 */
	public static boolean goToPosture(Robot robot, String posture) throws RobotException {
		boolean result = false;
		RobotValue _data = new RobotValue();
		_data.putString(posture);
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_goToPosture, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
	
	public static ArrayList<String> getGestureList(Robot robot) throws RobotException {
		ArrayList<String> result = new ArrayList<String>();
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_getGestureList, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = _reply.getStringList();
		
		return result;
	}
	
	public static boolean runGesture(Robot robot, String gesture) throws RobotException	{
		boolean result = false;
		RobotValue _data = new RobotValue();
		_data.putString(gesture);
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_runGesture, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
	
	/**
	 * Sends the whole array as one double-array value, with no length or range check.
	 */
	public static boolean setJoints(Robot robot, double [] jointValues) throws RobotException {
		boolean result = false;
		RobotValue _data = new RobotValue();
		_data.putDoubleArray(jointValues);
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_setJoints, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
	
	/**
	 * Returns an empty array, not null, on a nonzero status, so check the length before indexing.
	 */
	public static double[] getJointState(Robot robot) throws RobotException {
		double[] result = new double[0];
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_getJointState, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = _reply.getDoubleArray();

		return result;
	}
	
	/**
	 * pose must be non-null, because toValue is called on it before the proxy is looked up.
	 */
	public static boolean setPose(Robot robot, RobotPose pose) throws RobotException  {
		boolean result = false;
		RobotValue _data = new RobotValue();
		_data.putValue( pose.toValue() );
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_setPose, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
	
	/**
	 * The two failures differ: a nonzero status returns a freshly built RobotPose, while status 0
	 * with no nested value throws RobotException.
	 */
	public static RobotPose getCurrentPose(Robot robot) throws RobotException {
		RobotPose result = new RobotPose();
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy armProxy = getProxy(robot);
		RobotValue _reply = armProxy.transact(TRANSACTION_getCurrentPose, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			RobotValue poseVal = _reply.getValue();
			
			if(poseVal == null)
				throw new RobotException("Invalid pose!");
			
			result.fromValue(poseVal);
		}
		
		return result;
	}
	
	/**
	 * Values for the state argument of setMagneticState.
	 */
	public static boolean ARM_MAGNETIC_ON = true; 
	public static boolean ARM_MAGNETIC_OFF = false;
	
	/**
	 * Sends the boolean as the only argument and returns true on status 0.
	 */
	static boolean setMagneticState(Robot robot, boolean state) throws RobotException  {
		boolean result = false;
		RobotValue _data = new RobotValue();
		_data.putBoolean(state);
		
		RobotServiceProxy armProxy = getProxy(robot);		
		RobotValue _reply = armProxy.transact(TRANSACTION_setMagneticState, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
}
