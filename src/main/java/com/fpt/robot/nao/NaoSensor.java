/*
 * Provides string constants for sensor-related event names and static readers for joint
 * temperature, electric current and position. Each reader is a direct call into RobotSensor with
 * sensor names chosen by the caller. Every quantity has three forms: one sensor as a float, a list
 * as a float array, and a list as a Bundle.
 */
package com.fpt.robot.nao;

import android.os.Bundle;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.sensors.RobotSensor;

public class NaoSensor
{
	/**
	 * The values do not follow one case convention: FOOT_CONTACT_CHANGED begins lower-case while
	 * the rest begin upper-case. Copy the strings exactly rather than deriving them from the
	 * constant names.
	 */
	public static final String RIGHT_BUMPER_PRESSED = "RightBumperPressed";
	public static final String LEFT_BUMPER_PRESSED = "LeftBumperPressed";
	public static final String CHEST_BUTTON_PRESSED = "ChestButtonPressed";
	public static final String FRONT_TACTIL_TOUCHED = "FrontTactilTouched";
	public static final String MIDDLE_TACTIL_TOUCHED = "MiddleTactilTouched";
	public static final String REAR_TACTIL_TOUCHED = "RearTactilTouched";
	public static final String HAND_RIGHT_BACK_TOUCHED = "HandRightBackTouched";
	public static final String HAND_RIGHT_LEFT_TOUCHED = "HandRightLeftTouched";
	public static final String HAND_RIGHT_RIGHT_TOUCHED = "HandRightRightTouched";
	public static final String HAND_LEFT_BACK_TOUCHED = "HandLeftBackTouched";
	public static final String HAND_LEFT_LEFT_TOUCHED = "HandLeftLeftTouched";
	public static final String HAND_LEFT_RIGHT_TOUCHED = "HandLeftRightTouched";
	public static final String BODY_STIFFNESS_CHANGED = "BodyStiffnessChanged";
	public static final String HOT_JOINT_DETECTED = "HotJointDetected";
	public static final String SIMPLE_CLICK_OCCURED = "SimpleClickOccured";
	public static final String DOUBLE_CLICK_OCCURED = "DoubleClickOccured";
	public static final String TRIPLE_CLICK_OCCURED = "TripleClickOccured";
	public static final String FOOT_CONTACT_CHANGED = "footContactChanged";
	
    /**
     * The name passed in alone selects the sensor, and this method adds nothing to it. The
     * temperature, current and position single-sensor readers therefore behave identically and
     * differ only in the name the caller supplies.
     */
    public static float getJointTemperature(Robot robot, String jointTemperatureSensorName) throws RobotException
    {
    	return RobotSensor.getSensorValue(robot, jointTemperatureSensorName);
    }

    /**
     * Works like the single reader but goes through RobotSensor's list read, returning a float
     * array.
     */
    public static float[] getJointListTemperature(Robot robot, String[] jointsTemperatureSensorName) throws RobotException
    {
    	return RobotSensor.getSensorListValue(robot, jointsTemperatureSensorName);
    }

    /**
     * Uses RobotSensor's multi-sensor read, which returns an Android Bundle instead of an array.
     */
    public static Bundle getJointsTemperature(Robot robot, String[] jointsTemperatureSensorName) throws RobotException
    {
        return RobotSensor.getSensorsValue(robot, jointsTemperatureSensorName);
    }

    public static float getJointElectricCurrent(Robot robot, String jointElectricCurrentSensorName) throws RobotException
    {
        return RobotSensor.getSensorValue(robot, jointElectricCurrentSensorName);
    }

    public static float[] getJointListElectricCurrent(Robot robot, String[] jointsElectricCurrentSensorName) throws RobotException
    {
        return RobotSensor.getSensorListValue(robot, jointsElectricCurrentSensorName);
    }

    public static Bundle getJointsElectricCurrent(Robot robot, String[] jointsElectricCurrentSensorName) throws RobotException
    {
        return RobotSensor.getSensorsValue(robot, jointsElectricCurrentSensorName);
    }

    public static float getJointPosition(Robot robot, String jointPositionSensorName) throws RobotException
    {
        return RobotSensor.getSensorValue(robot, jointPositionSensorName);
    }

    public static float[] getJointListPosition(Robot robot, String[] jointsPositionSensorName) throws RobotException
    {
        return RobotSensor.getSensorListValue(robot, jointsPositionSensorName);
    }

    public static Bundle getJointsPosition(Robot robot, String[] jointsPositionSensorName) throws RobotException
    {
        return RobotSensor.getSensorsValue(robot, jointsPositionSensorName);
    }
}
