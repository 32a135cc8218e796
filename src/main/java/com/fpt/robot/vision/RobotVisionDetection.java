package com.fpt.robot.vision;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotVisionDetectionProxy;

/**
* The vision detection functions of the vision system
*/
public class RobotVisionDetection 
{

	/**
	* Retrieve a list of all available vision detectors
	* @param pRobot The robot object
	* @return A list of all available vision detectors (may throw an exception)
	*/
	public static String[] getDetectorList(Robot pRobot) throws RobotException
	{
		// The proxy comes from the robot on every call; with Wabo it is created on first use and
		// reused afterwards.
		RobotVisionDetectionProxy proxy_ = pRobot.getVisionDetectionProxy();
		// Every method here is a thin pass-through: the detector ID, key and values go to the
		// proxy unchanged, and its exceptions reach the caller.
		return proxy_.getDetectorList();
	}
	
	/**
	* Starts the detection of a given detector
	* @param pRobot The robot object
	* @param detectorId The detector ID
	* @return Returns <code>true</code> if the detection has been started successfully, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean startDetection(Robot pRobot, String detectorId) throws RobotException
	{
		RobotVisionDetectionProxy proxy_ = pRobot.getVisionDetectionProxy();
		// The detector ID must be one the robot knows, as listed by getDetectorList.
		return proxy_.startDetection(detectorId);
	}
	
	/**
	* Stops the detection of a given detector
	* @param pRobot The robot object
	* @param detectorId The detector ID
	* @return Returns <code>true</code> if the detection has been stopped successfully, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean stopDetection(Robot pRobot, String detectorId) throws RobotException
	{
		RobotVisionDetectionProxy proxy_ = pRobot.getVisionDetectionProxy();
		return proxy_.stopDetection(detectorId);
	}
	
	/**
	* Checks whether a given detector is currently running or not
	* @param pRobot The robot object
	* @param detectorId The detector ID
	* @return Returns <code>true</code> if the detector is currently running, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean isActive(Robot pRobot, String detectorId) throws RobotException
	{
		RobotVisionDetectionProxy proxy_ = pRobot.getVisionDetectionProxy();
		return proxy_.isActive(detectorId);
	}
	
	/**
	* Get a data value of the given detector
	* @param pRobot The robot object
	* @param detectorId The detector ID
	* @param key The key to retrieve the value
	* @return The data value associated with the key (may throw an exception)
	*/
	public static RobotValue getData(Robot pRobot, String detectorId, String key) throws RobotException
	{
		RobotVisionDetectionProxy proxy_ = pRobot.getVisionDetectionProxy();
		// Keys and value formats are defined by each detector, so this class does no checking of
		// its own.
		return proxy_.getData(detectorId, key);
	}
	
	/**
	* Set a data value of the given detector
	* @param pRobot The robot object
	* @param detectorId The detector ID
	* @param key The key to set the value
	* @param value The value to associate with the key
	* @return Returns <code>true</code> if the value has been set successfully, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean setData(Robot pRobot, String detectorId, String key, RobotValue value) throws RobotException
	{
		RobotVisionDetectionProxy proxy_ = pRobot.getVisionDetectionProxy();
		return proxy_.setData(detectorId, key, value);
	}
	
	/**
	* Execute an action for the given detector
	* @param pRobot The robot object
	* @param detectorId The detector ID
	* @param action The action value
	* @param parameters The action parameters
	* @return The action return value (may throw an exception)
	*/
	public static RobotValue doAction(Robot pRobot, String detectorId, String action, RobotValue parameters) throws RobotException
	{
		RobotVisionDetectionProxy proxy_ = pRobot.getVisionDetectionProxy();
		// The action's parameters and its result are opaque RobotValue objects that the detector
		// interprets.
		return proxy_.doAction(detectorId, action, parameters);
	}
}
