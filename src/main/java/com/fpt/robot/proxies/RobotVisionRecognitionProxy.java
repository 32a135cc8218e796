package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;

/**
 * Contract for the vision recognizers, each named by a string from getRecognizerList.
 */
public interface RobotVisionRecognitionProxy
{
  //used to set the access token to communicate with the service
  public boolean setAccessToken(String access_token);

  //used to get the list of available recognizers
  public String[] getRecognizerList() throws RobotException;

  //used to start a recognizer
  //recognizerName : name of recognizer to start
  public boolean startRecognition(String recognizerName) throws RobotException;

  //used to stop a recognizer
  //recognizerName : name of recognizer to stop
  public boolean stopRecognition(String recognizerName) throws RobotException;

  //used to know if a recognizer is activated or not
  //recognizerName : name of recognizer to check
  public boolean isActive(String recognizerName) throws RobotException;

  //used to get the data of a recognizer
  public RobotValue getData(String recognizerName, String dataName) throws RobotException;

  //used to set the data of a recognizer
  public boolean setData(String recognizerName, String dataName, RobotValue value) throws RobotException;

  //used to execute an action on a recognizer
  public RobotValue doAction(String recognizerName, String actionName, RobotValue value) throws RobotException;
}
