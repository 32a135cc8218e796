/*
 * ShopieBase wraps requests to the Shopie base service. Each static helper gets the shared service
 * proxy through getProxy, packs its arguments into a RobotValue, calls transact with a fixed
 * transaction code and reads an integer status from the reply, where zero means success. Setter
 * helpers turn that status into a boolean. Getter helpers parse a pose, a velocity or a list of
 * joint states only when the status is zero. getProxy requires the connected robot's
 * implementation to be a Shopie, so every helper throws RobotException on any other robot. Enum
 * arguments are sent as their ordinal numbers.
 */
package com.fpt.robot.shopie;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.types.RobotJointState;
import com.fpt.robot.types.RobotPose;
import com.fpt.robot.types.RobotVelocityTwist;

import java.util.ArrayList;

/**
 * Client-side access to the Shopie base service (motors, LEDs, sounds, pose and velocity).
 */
public class ShopieBase {
    /**
     * Unique name of the service used to get service proxy.
     */
    public static final String SERVICE_NAME = "shopie_base";

    //
    // General transaction IDs
    //
    public static final int ROBOT_FIRST_CALL_TRANSACTION	  = 0;    			/* Reserved */
    /**
     * Each helper of the same name passes its code as the first argument to transact. getInfo has
     * no helper in this class.
     */
    public static final int ROBOT_TRANSACTION_getInfo 		  = 1;
    public static final int ROBOT_TRANSACTION_setMotorPower   = 2;
    public static final int ROBOT_TRANSACTION_setLed 		  = 3;
    public static final int ROBOT_TRANSACTION_setSound        = 4;
    public static final int ROBOT_TRANSACTION_getCurrentPose  = 5;
    public static final int ROBOT_TRANSACTION_resetPose	  	  = 6;
    public static final int ROBOT_TRANSACTION_getCurrentJointState  	  = 7;
    public static final int ROBOT_TRANSACTION_getCurrentVelocity = 8;
    
    /**
     * Constants to define motor power state.
     */
    public static final boolean MOTOR_ON = true;
    /**
     * These are passed straight to setMotorPower, which puts the boolean into the request
     * unchanged.
     */
    public static final boolean MOTOR_OFF = false;
    
    /**
     * Get ShopieBase Proxy
     * @param robot a {@link Robot} object which is connected to the robot.
     * @return RobotServiceProxy
     * @throws RobotException
     */
    public static RobotServiceProxy getProxy(Robot robot) throws RobotException{
    	// A null implementation also fails instanceof, so it produces this exception rather than a
    	// NullPointerException at the cast.
    	if (!(robot.getImpl() instanceof Shopie)){
    		throw new RobotException("Connected robot is not Shopie");
    	}
    	Shopie shopie = (Shopie)robot.getImpl();
    	// Returns the proxy cached in the Shopie object, so repeated helper calls reuse one
    	// connection object until releaseAllProxies clears it.
    	return shopie.getShopieBaseProxy();
    }
    
    /**
     * Switch the motor power on or off.
     * @param robot the connected robot
     * @param power {@link #MOTOR_ON} or {@link #MOTOR_OFF}
     * @return true if the service reported success
     * @throws RobotException
     */
    public boolean setMotorPower(Robot robot, boolean power) throws RobotException{
    	boolean result = false;
    	RobotValue _data = new RobotValue();
    	// The request carries exactly one boolean value.
    	_data.putBoolean(power);
    	RobotValue _reply;
    	RobotServiceProxy baseProxy = getProxy(robot);
    	_reply = baseProxy.transact(ROBOT_TRANSACTION_setMotorPower, _data, 0);
    	int ret = _reply.getInt(0);
    	// Zero maps to true, and any other status maps to false without raising an exception.
    	if (ret == 0){
    		result = true;
    	}
    	return result;
    }
    
    /**
     * Led index
     */
    public enum Led{
    	/**
    	 * Sent by ordinal: LED_1 is 0 and LED_2 is 1, so reordering these constants changes the
    	 * number sent.
    	 */
    	LED_1,
    	LED_2,
    }
    
    /**
     * Led color
     */
    public enum LedColor{
    	/**
    	 * Also sent by ordinal, from COLOR_BLACK at 0 up to COLOR_RED at 3.
    	 */
    	COLOR_BLACK,
    	COLOR_GREEN,
    	COLOR_ORANGE,
    	COLOR_RED,
    }
    
    public static boolean setLed(Robot robot, Led ledIndex, LedColor ledColor) throws RobotException{
    	boolean result = false;
    	RobotValue _data = new RobotValue();
    	// The index is packed before the color. For example, LED_2 with COLOR_RED sends 1 and then
    	// 3.
    	_data.putInt(ledIndex.ordinal());
		_data.putInt(ledColor.ordinal());
    	RobotValue _reply;
    	RobotServiceProxy baseProxy = getProxy(robot);
    	_reply = baseProxy.transact(ROBOT_TRANSACTION_setLed, _data, 0);
    	int ret = _reply.getInt(0);
    	if (ret == 0){
    		result = true;
    	}
    	return result;
    }
    
    /**
     * Sound index
     */
    public enum Sound{
    	/**
    	 * Sent by ordinal, from SOUND_TURN_ON at 0 to SOUND_ERROR at 4.
    	 */
    	SOUND_TURN_ON,
    	SOUND_TURN_OFF,
    	SOUND_RECHARGE_START, 
    	SOUND_PRESS_BUTTON,
    	SOUND_ERROR,
    }
    
    public static boolean setSound(Robot robot, Sound sound) throws RobotException{
    	boolean result = false;
    	RobotValue _data = new RobotValue();
    	_data.putInt(sound.ordinal());
    	RobotValue _reply;
    	RobotServiceProxy baseProxy = getProxy(robot);
    	_reply = baseProxy.transact(ROBOT_TRANSACTION_setSound, _data, 0);
    	int ret = _reply.getInt(0);
    	if (ret == 0){
    		result = true;
    	}
    	return result;
    }
    
    public static RobotPose getCurrentPose(Robot robot) throws RobotException{
    	RobotPose result = new RobotPose();
    	RobotValue _data = new RobotValue();
    	RobotValue _reply;
    	RobotServiceProxy baseProxy = getProxy(robot);
		_reply = baseProxy.transact(ROBOT_TRANSACTION_getCurrentPose, _data, 0);
		// A non-zero status returns the freshly constructed pose without an exception. A zero
		// status with no value in the reply throws instead.
		int ret = _reply.getInt(0);
		if (ret == 0){
			RobotValue poseVal = _reply.getValue();
			if (poseVal != null){
				result.fromValue(poseVal);
			}
			else{
				throw new RobotException("Invalid pose!");
			}
		}
		return result;
    }
    
    public static boolean resetPose(Robot robot) throws RobotException{
    	boolean result = false;
    	RobotValue _data = new RobotValue();
    	RobotValue _reply;
    	RobotServiceProxy baseProxy = getProxy(robot);
		_reply = baseProxy.transact(ROBOT_TRANSACTION_resetPose, _data, 0);
		int ret = _reply.getInt(0);
		if (ret == 0){
			result = true;
		}
		return result;
    }
    
    public static ArrayList<RobotJointState> getCurrentJointState(Robot robot) throws RobotException{
    	ArrayList<RobotJointState> result = new ArrayList<RobotJointState>();
    	RobotValue _data = new RobotValue();
    	RobotValue _reply;
    	RobotServiceProxy baseProxy = getProxy(robot);
		_reply = baseProxy.transact(ROBOT_TRANSACTION_getCurrentJointState, _data, 0);
		int ret = _reply.getInt(0);
		if (ret == 0){
			// One RobotJointState is built per reply element, in reply order. A non-zero status or
			// an empty reply gives an empty list, never null.
			RobotValue[] jointStateVals = _reply.getValueArray();
			if (jointStateVals != null && jointStateVals.length > 0){
				for (int i = 0; i < jointStateVals.length; i++){
					RobotJointState state = new RobotJointState(jointStateVals[i]);
					result.add(state);
				}
			}
		}
		return result;
    }
    
    public static RobotVelocityTwist getCurrentVelocity(Robot robot) throws RobotException{
    	RobotVelocityTwist result = new RobotVelocityTwist();
    	RobotValue _data = new RobotValue();
    	RobotValue _reply;
    	RobotServiceProxy baseProxy = getProxy(robot);
		_reply = baseProxy.transact(ROBOT_TRANSACTION_getCurrentVelocity, _data, 0);
		int ret = _reply.getInt(0);
		// The same rule applies as for getCurrentPose: a non-zero status returns an unfilled
		// velocity, and a zero status with no value throws.
		if (ret == 0){
			RobotValue velocityVal = _reply.getValue();
			if (velocityVal != null){
				result.fromValue(velocityVal);
			}
			else{
				throw new RobotException("Invalid velocity!");
			}
		}
		return result;
    }

}
