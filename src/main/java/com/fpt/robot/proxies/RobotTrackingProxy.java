package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;

/**
 * Contract for the trackers, each named by a string from getTrackerList.
 */
public interface RobotTrackingProxy
{
  //used to set the access token to communicate with the service
  public boolean setAccessToken(String access_token);

  //used to get the list of available trackers
  public String[] getTrackerList() throws RobotException;

  //used to start a tracker
  //trackerName : name of the tracker to start
  public boolean startTracker(String trackerName) throws RobotException;

  //used to stop a tracker
  //trackerName : name of the tracker to stop
  public boolean stopTracker(String trackerName) throws RobotException;

  //used to set the mode to track only the head of the robot or the whole
  //body.
  //trackerName : name of the tracker to activate
  //is_enable : if true the tracker will track the whole body else only the
  //head of the robot
  public boolean setTrackingWholeBody(String trackerName, boolean is_enable) throws RobotException;

  //used to know if a tracker is activaed or not
  //trackerName : name of the tracker to check
  public boolean isActive(String trackerName) throws RobotException;

  //used to set the value of a parameter
  public boolean setTrackerParameter(String trackerName, String paramName, float value) throws RobotException;

  //used to get the value of a parameter
  public float getTrackerParameter(String trackerName, String paramName) throws RobotException;

  //used to get the latest position of the tracked target.
  public RobotValue getTargetPosition(String trackerName) throws RobotException;

  //used to know if the target's position is a new one.
  public boolean isNewData(String trackerName) throws RobotException;

  //used to execute an action on a tracker
  public RobotValue doAction(String trackerName, String actionName, RobotValue param) throws RobotException;
}
