package com.fpt.robot.behavior;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotBehaviorManagerProxy;

/**
 * <p>Static helpers to query and control the behaviors of a robot through its
 * behavior manager proxy.</p>
 * 
 * <p>Here is an example:</p>
 * 
 *     String defaultBehavior = "soccer_v1";
 *     RobotBehavior.addDefaultBehavior(robot, defaultBehavior);
 * 
 * <p>To play default behavior:</p>
 * 
 *     RobotBehavior.playDefaultBehavior(robot);
 * 
 * <p>To stop specifed behaviors:</p>
 *  
 *     //firstly, query running behaviors
 *     String[] runningBehaviors = RobotBehavior.getRunningBehaviors(robot);
 *     
 *     //then stop a behavior, for example: "stand"
 *     RobotBehavior.stopBehavior(robot, "stand");
 * 
 * <p>Or:</p>
 * 
 *     RobotBehavior.stopAllBehaviors(robot);
 * 
 */
public class RobotBehavior {

	/**
	 * Event name the robot posts when its list of running behaviors changes.
	 */
	public static final String BEHAVIORS_RUN = "BehaviorsRun";
	/**
	 * Returns the installed behaviors.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * 
	 * @return String[] - An array of string representing installed behaviors.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #getRunningBehaviors(Robot robot)
	 */
	public static String[] getInstalledBehaviors(Robot robot) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		// The empty array is overwritten by the proxy result at once, so the returned value is
		// whatever the proxy gives.
		String[] behaviorList = new String[0];
		behaviorList = bmProxy.getInstalledBehaviors();
	    return behaviorList;
	}

	/**
     * Returns the default behaviors.
     * 
     * @param robot An object to represent the current robot. The value must not be null.
     * 
     * @return String[] - An array of string representing default behaviors.
     * 
     * @exception RobotException if something goes wrong.
     * 
     * @see #getSystemBehaviors(Robot robot)
     * 
     */
	public static String[] getDefaultBehaviors(Robot robot) throws RobotException {

		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		// As in getInstalledBehaviors, the empty array is replaced by the proxy result.
		String[] behaviorList = new String[0];
		behaviorList = bmProxy.getDefaultBehaviors();
	    return behaviorList;
	}

	/**
	 * Returns the system behaviors.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * 
	 * @return String[] - An array of string representing system behaviors.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #getDefaultBehaviors(Robot robot)
	 */
	public static String[] getSystemBehaviors(Robot robot) throws RobotException {

		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		// As in getInstalledBehaviors, the empty array is replaced by the proxy result.
		String[] behaviorList = new String[0];
    	behaviorList = bmProxy.getSystemBehaviors(); 
	    return behaviorList;
	}
	
	/**
	 * Returns the running behaviors.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * 
	 * @return String[] - An array of string representing active behaviors.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #getInstalledBehaviors(Robot robot)
	 */
	public static String[] getRunningBehaviors(Robot robot) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		// As in getInstalledBehaviors, the empty array is replaced by the proxy result.
		String[] behaviorList = new String[0];
		behaviorList = bmProxy.getRunningBehaviors();  
	    return behaviorList;
	}
    
	/**
	 * Tests whether a given behavior is installed.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * @param behavior Name of the behavior.
	 * 
	 * @return Returns true if the behavior is found.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #getInstalledBehaviors(Robot robot)
	 */
	public static boolean isBehaviorInstalled(Robot robot, String behavior) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		boolean installed = bmProxy.isBehaviorInstalled(behavior);
	    return installed;
	}

	/**
	 * Tests whether a given behavior is running.
	 * 	
	 * @param robot An object to represent the current robot. The value must not be null.
	 * @param behavior Name of the behavior.
	 * 
	 * @return Returns true if the behavior is found in the running list.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #getRunningBehaviors(Robot robot)
	 */
	public static boolean isBehaviorRunning(Robot robot, String behavior) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		boolean running = bmProxy.isBehaviorRunning(behavior);
	    return running;
	}
	
	/**
	 * Starts the default behaviors.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * 
	 * @return Returns true if the default behaviors are confirmed to be launched.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #getDefaultBehaviors(Robot robot)
	 * @see #runBehavior(Robot robot, String behavior)
	 * @see #stopAllBehaviors(Robot robot)
	 */
	public static boolean playDefaultBehavior(Robot robot) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		boolean result = bmProxy.playDefaultBehavior();
	    return result;
	}
	
	/**
	 * Adds a behavior to the default behaviors list.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * @param behavior Name of the behavior.
	 * 
	 * @return Returns true if yes, false otherwise.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #getDefaultBehaviors(Robot robot)
	 * @see #removeDefaultBehavior(Robot robot, String behavior)
	 */
	public static boolean addDefaultBehavior(Robot robot, String behavior) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		boolean result = bmProxy.addDefaultBehavior(behavior);
	    return result;
	}
	
	/**
	 * Removes a behavior from the default behaviors list.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * @param behavior Name of the behavior.
	 * 
	 * @return Returns true if succeeded, false otherwise.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #getDefaultBehaviors(Robot robot)
	 * @see #addDefaultBehavior(Robot robot, String behavior)
	 */
	public static boolean removeDefaultBehavior(Robot robot, String behavior) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		boolean result = bmProxy.removeDefaultBehavior(behavior);
	    return result;
	}

	/**
	 * Launches a behavior.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * @param behavior Name of the behavior.
	 * 
	 * @return Returns true if the behavior started successfully.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #stopBehavior(Robot robot, String behavior)
	 */
	public static boolean runBehavior(Robot robot, String behavior) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		boolean result = bmProxy.runBehavior(behavior);
	    return result;
	}
	
	/**
	 * Stops a running behavior.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * @param behavior Name of the behavior.
	 * 
	 * @return Returns true if it stopped successfully.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #stopAllBehaviors(Robot robot)
	 */
	public static boolean stopBehavior(Robot robot, String behavior) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		boolean result = bmProxy.stopBehavior(behavior);
	    return result;
	}
	
	/**
	 * Removes a behavior from the robot.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * @param behavior Name of the behavior.
	 * 
	 * @return Returns true if the behavior was removed successfully.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #getInstalledBehaviors(Robot robot)
	 */
	public static boolean removeBehavior(Robot robot, String behavior) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		boolean result = bmProxy.removeBehavior(behavior);
	    return result;
	}
	
	/**
	 * Stops all running behaviors.
	 * 
	 * @param robot An object to represent the current robot. The value must not be null.
	 * 
	 * @return Returns true if all behaviors were stopped correctly.
	 * 
	 * @exception RobotException if something goes wrong.
	 * 
	 * @see #runBehavior(Robot robot, String behavior)
	 * @see #playDefaultBehavior(Robot robot)
	 */
	public static boolean stopAllBehaviors(Robot robot) throws RobotException {
		RobotBehaviorManagerProxy bmProxy = robot.getBehaviorManagerProxy();
		boolean result = bmProxy.stopAllBehaviors();
	    return result;
	}
	
	
    /**
     * Receives running behavior list changes from a Monitor; callbacks arrive from the event
     * monitor, not from the thread that built it.
     */
    public static interface Listener
    {
    	/**
    	 * Called when running behavior list is updated. 
    	 * @param behaviors The names of running behaviors. 
    	 * 
    	 */
    	void onBehaviorRunningListUpdated(String[] behaviors);
    }
    
    /**
     * Listens only for BEHAVIORS_RUN and passes the current running list to its listener.
     */
    public static class Monitor extends RobotEventMonitor {
    	private Listener mListener = null;
    	public Monitor (Robot robot, Listener listener) {
    		super(robot);
    		mListener = listener;
    		
    		// Registering the event name here ties this monitor to BEHAVIORS_RUN for its lifetime.
    		this.addEvent(BEHAVIORS_RUN, 0);
    	}
    	
		@Override
		public void onRobotEvent(String event, RobotValue data) {
			if (event.equals(BEHAVIORS_RUN))
			{
		    	// Without a listener the payload is never read.
		    	if (mListener != null) {
		    		// A null payload is reported as an empty list, so the listener gets an empty
		    		// array rather than null in that case.
		    		String[] runningBehaviors = new String[0];
		    		if (data != null) {
		    			// The list comes from the payload as is; data.getStringArray() decides
		    			// what is passed when the payload holds no string array.
		    			runningBehaviors = data.getStringArray();
		    		}
		    		
		    		mListener.onBehaviorRunningListUpdated(runningBehaviors);
		    	}
			}
		}
    }

}
