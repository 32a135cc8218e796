package com.fpt.robot.sensors;

import android.os.Bundle;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotSensorsProxy;

/**
 * This class provides access to Robot Sensors.
 */
public class RobotSensor {

	/**
	 * This method retrieves the sensor's value.
	 * 
	 * @param sensorName
	 *            Name of the sensor
	 * @return value
	 * @throws RobotException
	 *             if Error
	 */
	public static float getSensorValue(Robot robot, String sensorName)
			throws RobotException {
		// Each call fetches the proxy from the robot again. There is no caching here.
		RobotSensorsProxy sensorsProxy = robot.getSensorsProxy();
		float value = sensorsProxy.getSensorValue(sensorName);
		return value;
	}

	/**
	 * This method retrieves the value of specified sensors.
	 * 
	 * @param sensorList
	 *            The sensors name
	 * @return Value of specified sensor in float array
	 * @throws RobotException
	 *             if Error
	 */
	public static float[] getSensorListValue(Robot robot, String[] sensorList)
			throws RobotException {
		RobotSensorsProxy sensorsProxy = robot.getSensorsProxy();
		// The empty initial array is overwritten unconditionally by the proxy result.
		float[] values = new float[0];
		values = sensorsProxy.getSensorListValue(sensorList);
		return values;
	}

	/**
	 * This method retrieves all specified sensors' values.
	 * 
	 * @param sensors
	 *            Name of sensors
	 * @return sensor values in bundle
	 * @throws RobotException
	 *             if Error
	 */
	public static Bundle getSensorsValue(Robot robot, String[] sensors)
			throws RobotException {
		// Values are keyed by sensor name, so a duplicate name keeps only the last value.
		float[] values = RobotSensor.getSensorListValue(robot, sensors);
		Bundle b = new Bundle();
		// A length mismatch means the values cannot be paired with names, so the whole call fails
		// instead of returning a partial Bundle. For example, 3 names and 2 values throws.
		if (values.length == sensors.length) {
			for (int i = 0; i < values.length; i++) {
				b.putFloat(sensors[i], values[i]);
			}
		} else {
			// This is also thrown when the proxy returns an empty array for a non-empty sensor
			// list.
			throw new RobotException("Get sensors value failed!");
		}
		return b;
	}
	
	/**
	 * Joint helpers are thin aliases. The sensor name passed in decides what is read.
	 */
	@Deprecated
	public static float getJointTemperature(Robot robot,
			String jointTemperatureSensorName) throws RobotException {
		return getSensorValue(robot, jointTemperatureSensorName);
	}
	
	@Deprecated
	public static float[] getJointListTemperature(Robot robot,
			String[] jointsTemperatureSensorName) throws RobotException {
		return getSensorListValue(robot, jointsTemperatureSensorName);
	}
	
	@Deprecated
	public static Bundle getJointsTemperature(Robot robot,
			String[] jointsTemperatureSensorName) throws RobotException {
		return getSensorsValue(robot, jointsTemperatureSensorName);
	}
	
	@Deprecated
	public static float getJointElectricCurrent(Robot robot,
			String jointElectricCurrentSensorName) throws RobotException {
		return getSensorValue(robot, jointElectricCurrentSensorName);
	}
	
	@Deprecated
	public static float[] getJointListElectricCurrent(Robot robot,
			String[] jointsElectricCurrentSensorName) throws RobotException {
		return getSensorListValue(robot, jointsElectricCurrentSensorName);
	}
	
	@Deprecated
	public static Bundle getJointsElectricCurrent(Robot robot,
			String[] jointsElectricCurrentSensorName) throws RobotException {
		return getSensorsValue(robot, jointsElectricCurrentSensorName);
	}
	
	@Deprecated
	public static float getJointPosition(Robot robot,
			String jointPositionSensorName) throws RobotException {
		return getSensorValue(robot, jointPositionSensorName);
	}
	
	@Deprecated
	public static float[] getJointListPosition(Robot robot,
			String[] jointsPositionSensorName) throws RobotException {
		return getSensorListValue(robot, jointsPositionSensorName);
	}
	
	@Deprecated
	public static Bundle getJointsPosition(Robot robot,
			String[] jointsPositionSensorName) throws RobotException {
		return getSensorsValue(robot, jointsPositionSensorName);
	}

}
