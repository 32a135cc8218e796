package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;

/**
 * Contract for the vision detectors, each named by a string from getDetectorList.
 */
public interface RobotVisionDetectionProxy
{
  //used to set the access token to communicate with the service
  public boolean setAccessToken(String access_token);

  //used to get the list of available detectors
  public String[] getDetectorList() throws RobotException;

  //used to start a detector
  //detectorName : name of the detector to start
  public boolean startDetection(String detectorName) throws RobotException;

  //used to stop a detector
  //detectorName : name of the detector to stop
  public boolean stopDetection(String detectorName) throws RobotException;

  //used to know if a detector is activated or not
  //detectorName : name of the detector to check
  public boolean isActive(String detectorName) throws RobotException;

  //used to get the data of a detector
  public RobotValue getData(String detectorName, String dataName) throws RobotException;

  //used to set the data of a detector
  public boolean setData(String detectorName, String dataName, RobotValue value) throws RobotException;

  //used to execute an action on a detector
  public RobotValue doAction(String detectorName, String actionName, RobotValue value) throws RobotException;
}
