package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

/**
 * Contract for reading sensor values on the robot by sensor name.
 */
public interface RobotSensorsProxy
{
  /**
   * Returns false when the token could not be set, for example when it is null in the shared
   * service proxy.
   */
  public boolean setAccessToken(String access_token);

  // used to get the data of the sensor
  // sensorName : the name of the sensor.
  public float getSensorValue(String sensorName) throws RobotException;

  // used to get a list of data of sensors. Each sensor is represented by its name and the result is returned in a list.
  public float[] getSensorListValue(String[] sensorNameList) throws RobotException;
}
