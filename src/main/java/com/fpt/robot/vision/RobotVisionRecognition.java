package com.fpt.robot.vision;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotVisionRecognitionProxy;

/**
* The vision recognition functions of the vision system
*/
public class RobotVisionRecognition 
{
	/**
	* Retrieve a list of all available vision recognizers
	* @param pRobot The robot object
	* @return A list of all available vision recognizers (may throw an exception)
	*/
	public static String[] getRecognizerList(Robot pRobot) throws RobotException
	{
		// The proxy is fetched from the robot on every call; each method forwards its arguments
		// unchanged and lets RobotException reach the caller.
		RobotVisionRecognitionProxy proxy_ = pRobot.getVisionRecognitionProxy();
		return proxy_.getRecognizerList();
	}
	
	/**
	* Starts the recognition of a given recognizer
	* @param pRobot The robot object
	* @param recognizerId The recognizer ID
	* @return Returns <code>true</code> if the recognition has been started successfully, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean startRecognition(Robot pRobot, String recognizerId) throws RobotException
	{
		RobotVisionRecognitionProxy proxy_ = pRobot.getVisionRecognitionProxy();
		// The recognizer ID must be one listed by getRecognizerList for the same robot.
		return proxy_.startRecognition(recognizerId);
	}
	
	/**
	* Stops the recognition of a given recognizer
	* @param pRobot The robot object
	* @param recognizerId The recognizer ID
	* @return Returns <code>true</code> if the recognition has been stopped successfully, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean stopRecognition(Robot pRobot, String recognizerId) throws RobotException
	{
		RobotVisionRecognitionProxy proxy_ = pRobot.getVisionRecognitionProxy();
		return proxy_.stopRecognition(recognizerId);
	}
	
	/**
	* Checks whether a given recognizer is currently running or not
	* @param pRobot The robot object
	* @param recognizerId The recognizer ID
	* @return Returns <code>true</code> if the recognizer is currently running, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean isActive(Robot pRobot, String recognizerId) throws RobotException
	{
		RobotVisionRecognitionProxy proxy_ = pRobot.getVisionRecognitionProxy();
		// This reports only the recognizer's own running state; it is a separate service from
		// vision detection.
		return proxy_.isActive(recognizerId);
	}
	
	/**
	* Get a data value of the given recognizer
	* @param pRobot The robot object
	* @param recognizerId The recognizer ID
	* @param key The key to retrieve the value
	* @return The data value associated with the key (may throw an exception)
	*/
	public static RobotValue getData(Robot pRobot, String recognizerId, String key) throws RobotException
	{
		RobotVisionRecognitionProxy proxy_ = pRobot.getVisionRecognitionProxy();
		// Keys and value formats are specific to each recognizer and are passed through as they
		// are.
		return proxy_.getData(recognizerId, key);
	}
	
	/**
	* Set a data value of the given recognizer
	* @param pRobot The robot object
	* @param recognizerId The recognizer ID
	* @param key The key to set the value
	* @param value The value to associate with the key
	* @return Returns <code>true</code> if the value has been set successfully, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean setData(Robot pRobot, String recognizerId, String key, RobotValue value) throws RobotException
	{
		RobotVisionRecognitionProxy proxy_ = pRobot.getVisionRecognitionProxy();
		return proxy_.setData(recognizerId, key, value);
	}
	
	/**
	* Execute an action for the given recognizer
	* @param pRobot The robot object
	* @param recognizerId The recognizer ID
	* @param action The action value
	* @param parameters The action parameters
	* @return The action return value (may throw an exception)
	*/
	public static RobotValue doAction(Robot pRobot, String recognizerId, String action, RobotValue parameters) throws RobotException
	{
		RobotVisionRecognitionProxy proxy_ = pRobot.getVisionRecognitionProxy();
		// The action name, its parameters and the result are interpreted only by the recognizer.
		return proxy_.doAction(recognizerId, action, parameters);
	}
}
