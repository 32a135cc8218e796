package com.fpt.robot.navigation;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotNavigationProxy;
import com.fpt.robot.types.RobotPose2D;

/**
 * Static helpers that forward each navigation request to the robot's navigation proxy; every call
 * can throw RobotException from the remote side.
 */
public class RobotNavigation {
	public static interface Listener {
		void onMovingStarted();
		void onMovingFinished(int result);
	}
	
	public static final String EVENT_MOVING_STARTED = "Navigation/MovingStarted";	// Robot starts moving to a target
	public static final String EVENT_MOVING_FINISHED = "Navigation/MovingFinished";	// Robot moves to a target finished
	
    /**
     * Event monitor that registers for both navigation events when constructed and forwards them
     * to the listener, if one was given.
     */
    public static class Monitor extends RobotEventMonitor {
    	private Listener mListener;
    	public Monitor(Robot robot, Listener listener) {
    		super(robot);
    		mListener = listener;
    		
    		// Both events are registered with the same second argument of 1, unlike the gaze
    		// monitor, which passes 0.
    		addEvent(EVENT_MOVING_STARTED, 1);
    	    addEvent(EVENT_MOVING_FINISHED, 1);
    	}
    	
    	/**
    	 * Events other than the two registered names are ignored. A null listener turns each event
    	 * into a no-op.
    	 */
    	@Override
    	public void onRobotEvent(String event, RobotValue data) {
    		if(event.equals(EVENT_MOVING_STARTED)) {
    			if(mListener != null) mListener.onMovingStarted();
    		} else if(event.equals(EVENT_MOVING_FINISHED)) {
    			// The finished event reads the first integer of its payload as the result code, so
    			// that payload must not be null or empty.
    			int result = (int)data.getInt(0);
    			if(mListener != null) mListener.onMovingFinished(result);
    		}
    	}
    }
    
    // The robot navigates to the given destination pose
    public static boolean navigateTo(Robot robot, RobotPose2D pose) throws RobotException {
    	// get the NavigationProxy to communicate with this API 
    	RobotNavigationProxy navProxy = (RobotNavigationProxy)robot.getNavigationProxy();

    	// call to function "navigateTo"
    	boolean result = (boolean)navProxy.navigateTo(pose);
    	// The value is passed through unchanged from the proxy; this class does no checking of its
    	// own.
    	return result;
    }
    
    // Robot cancels current moving/navigation/relocation operation
    public static boolean cancelNavigation(Robot robot) throws RobotException {
    	// get the NavigationProxy to communicate with this API 
    	RobotNavigationProxy navProxy = (RobotNavigationProxy)robot.getNavigationProxy();

    	// call to function "cancelNavigation"
    	boolean result = (boolean)navProxy.cancelNavigation();
    	return result;
    }
    
    // Get current robot pose/location
    public static RobotPose2D getCurrentPose(Robot robot) throws RobotException {
    	// get the NavigationProxy to communicate with this API 
    	RobotNavigationProxy navProxy = (RobotNavigationProxy)robot.getNavigationProxy();

    	// call to function"getCurrentPose"
    	RobotPose2D result = (RobotPose2D)navProxy.getCurrentPose();
    	return result;
    }
    
    // Self relocate robot from a given pose
    public static boolean relocate(Robot robot, RobotPose2D pose) throws RobotException {
    	// get the NavigationProxy to communicate with this API 
    	RobotNavigationProxy navProxy = (RobotNavigationProxy)robot.getNavigationProxy();

    	// call to function "relocate"
    	boolean result = (boolean)navProxy.relocate(pose);
    	return result;
    }
}
