/*
 * Wraps the mobile base's remote service with the same request and reply steps as the arm. Each
 * wrapper builds a RobotValue of arguments, gets the base proxy through getProxy, calls transact
 * with a transaction code and treats a reply status of 0 as success. Enum arguments are sent as
 * their ordinal ints. Pose, velocity and joint-state replies are read from nested values into
 * RobotPose, RobotVelocityTwist and RobotJointState objects, and no state is kept between calls.
 */
package com.fpt.robot.wabo;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.types.RobotJointState;
import com.fpt.robot.types.RobotPose;
import com.fpt.robot.types.RobotVelocityTwist;

import java.util.ArrayList;

public class WaboBase {
	public final static String SERVICE_NAME = "wabo_base";
	
	public static RobotServiceProxy getProxy(Robot robot) throws RobotException {
		if(!(robot.getImpl() instanceof Wabo)) {
			throw new RobotException("Connected robot is not Wabo");
		}
		
		Wabo wabo = (Wabo)robot.getImpl();
		return wabo.getWaboBaseProxy();
	}

 	/**
 	 * Codes count up from ROBOT_FIRST_CALL_TRANSACTION, so getCurrentVelocity is 8; the service
 	 * must use the same numbering.
 	 */
 	public final static int ROBOT_FIRST_CALL_TRANSACTION = 0;
	public final static int ROBOT_TRANSACTION_getInfo = ROBOT_FIRST_CALL_TRANSACTION + 1;
	public final static int ROBOT_TRANSACTION_setMotorPower = ROBOT_FIRST_CALL_TRANSACTION + 2;
	public final static int ROBOT_TRANSACTION_setLed = ROBOT_FIRST_CALL_TRANSACTION + 3;
	public final static int ROBOT_TRANSACTION_setSound = ROBOT_FIRST_CALL_TRANSACTION + 4;
    public final static int ROBOT_TRANSACTION_getCurrentPose = ROBOT_FIRST_CALL_TRANSACTION + 5;
    public final static int ROBOT_TRANSACTION_resetPose = ROBOT_FIRST_CALL_TRANSACTION + 6;
    public final static int ROBOT_TRANSACTION_getCurrentJointState = ROBOT_FIRST_CALL_TRANSACTION + 7;
    public final static int ROBOT_TRANSACTION_getCurrentVelocity = ROBOT_FIRST_CALL_TRANSACTION + 8;
	
    public final static boolean MOTOR_ON = true;
    public final static boolean MOTOR_OFF = false;
    
    /**
     * This is an instance method, so unlike the static wrappers it needs a WaboBase object; it
     * sends the boolean state and returns true on status 0.
     */
    public boolean setMotorPower(Robot robot, boolean state) throws RobotException {
		boolean result = false;
		RobotValue _data = new RobotValue();
		_data.putBoolean(state);
		
		RobotServiceProxy baseProxy = getProxy(robot);	
		
		RobotValue _reply = baseProxy.transact(ROBOT_TRANSACTION_setMotorPower, _data, 0);
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}

	/**
	 * Sent by ordinal, so LED_1 travels as 0 and LED_2 as 1; reordering or inserting constants
	 * changes what the service receives.
	 */
	public enum Led {
		LED_1,
		LED_2
	};
	
	/**
	 * Also sent by ordinal, from COLOR_BLACK as 0 to COLOR_RED as 3.
	 */
	public enum LedColor {
		COLOR_BLACK,
		COLOR_GREEN,
		COLOR_ORANGE,
		COLOR_RED
	};
	
	/**
	 * The led ordinal is put before the color ordinal, so setLed(robot, Led.LED_2,
	 * LedColor.COLOR_RED) sends 1 then 3.
	 */
	public static boolean setLed(Robot robot, Led led, LedColor color) throws RobotException  {
		boolean result = false;
		RobotValue _data = new RobotValue();
		_data.putInt(led.ordinal());
		_data.putInt(color.ordinal());
		
		RobotServiceProxy baseProxy = getProxy(robot);
		RobotValue _reply = baseProxy.transact(ROBOT_TRANSACTION_setLed, _data, 0);
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
	
	/**
	 * setSound sends these ordinals, 0 to 4, so the order of the constants is part of what goes
	 * over the wire.
	 */
	public enum Sound {
		SOUND_TURN_ON,
		SOUND_TURN_OFF,
		SOUND_RECHARGE_START,
		SOUND_PRESS_BUTTON,
		SOUND_ERROR
	};
	
	public static boolean setSound(Robot robot, Sound sound) throws RobotException  {
		boolean result = false;
		RobotValue _data = new RobotValue();
		_data.putInt(sound.ordinal());
		
		RobotServiceProxy baseProxy = getProxy(robot);	
		RobotValue _reply = baseProxy.transact(ROBOT_TRANSACTION_setSound, _data, 0);
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
	
	/**
	 * A nonzero status returns a default RobotPose, while status 0 with no nested value throws
	 * RobotException.
	 */
	public static RobotPose getCurrentPose(Robot robot) throws RobotException {
		RobotPose result = new RobotPose();
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy baseProxy = getProxy(robot);
		RobotValue _reply = baseProxy.transact(ROBOT_TRANSACTION_getCurrentPose, _data, 0);
		int ret = _reply.getInt(0);
		if(ret == 0) {
			RobotValue poseVal = _reply.getValue();
			
			if(poseVal == null)
				throw new RobotException("Invalid pose!");
			
			result.fromValue(poseVal);
		}
		
		return result;
	}
	
	public static boolean resetPose(Robot robot) throws RobotException {
		boolean result = false;
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy baseProxy = getProxy(robot);		
		RobotValue _reply = baseProxy.transact(ROBOT_TRANSACTION_resetPose, _data, 0);
		int ret = _reply.getInt(0);
		if(ret == 0)
			result = true;
		
		return result;
	}
	
	/**
	 * Each element of the reply's value array becomes one RobotJointState, in the same order; a
	 * nonzero status, a null array or an empty array all give an empty list.
	 */
	public static ArrayList<RobotJointState> getCurrentJointState(Robot robot) throws RobotException {
		ArrayList<RobotJointState> result = new ArrayList<RobotJointState>();
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy baseProxy = getProxy(robot);
		RobotValue _reply = baseProxy.transact(ROBOT_TRANSACTION_getCurrentJointState, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			RobotValue jointStateVals[] = _reply.getValueArray();
			
			if(jointStateVals != null && jointStateVals.length > 0) {
				for(int i = 0; i < jointStateVals.length; i++) {
					RobotJointState state = new RobotJointState(jointStateVals[i]);
					result.add(state);
				}
			}
		}
				
		return result;		
	}
	
	/**
	 * Throws RobotException when the status is 0 but no velocity value follows; a nonzero status
	 * returns a default RobotVelocityTwist.
	 */
	public static RobotVelocityTwist getCurrentVelocity(Robot robot) throws RobotException {
		RobotVelocityTwist result = new RobotVelocityTwist();
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy baseProxy = getProxy(robot);
		RobotValue _reply = baseProxy.transact(ROBOT_TRANSACTION_getCurrentVelocity, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			RobotValue velocityVal = _reply.getValue();
			
			if(velocityVal == null)
				throw new RobotException("Invalid velocity!");
			
			result.fromValue(velocityVal);
		}
		
		return result;
	}
}
