package com.fpt.robot.peopleperception;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotGazeAnalysisProxy;

/**
 * Static helpers for the gaze analysis service, plus an event monitor and a payload type for
 * people-looking data.
 */
public class RobotGazeAnalysis {	
	public static interface Listener {
		void onPersonStartLookingAtRobot(PeopleInfo info);
		void onPersonStopLookingAtRobot();
		void onPersonLookingAtRobot();
	}
	
	/**
	 * These event names must match the names the remote side emits exactly, or the monitor's
	 * string comparisons never match.
	 */
	public static final String PERSON_STARTS_LOOKING_AT_ROBOT = "GazeAnalysis/PersonStartsLookingAtRobot";			// A person starts looking at the robot
	public static final String PERSON_STOPS_LOOKING_AT_ROBOT = "GazeAnalysis/PersonStopsLookingAtRobot";			// A person stops looking at the robot
	public static final String PEOPLE_LOOKING_AT_ROBOT = "GazeAnalysis/PeopleLookingAtRobot";						// People are looking at the robot
	
    /**
     * Holds an integer list read from a RobotValue; it is built only from a value, so its contents
     * depend on that value's int array.
     */
    public static class PeopleInfo implements RobotValueBuilder {
		public int[] peopleInfos;	//	List of persons looking at the robot
		public PeopleInfo(RobotValue value) {
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			// A null list gives a null value rather than an empty one, so callers of toValue must
			// handle null.
			if(peopleInfos == null) return null;
			
			int[] peopleIdVal = new int[peopleInfos.length];
			for(int i = 0; i < peopleInfos.length; i++) {
				peopleIdVal[i] = (int)peopleInfos[i];
			}
			// The array written out is the field itself, not the peopleIdVal copy built in the
			// loop above.
			value.putIntArray(peopleInfos);			
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
	        int[] peopleInfoVals = (int[])value.getIntArray();
	        // On a null array the field is left as it was, which after construction means null.
	        if(peopleInfoVals == null) return;
	        
	        // A fresh array is allocated, so later changes to the source array do not reach
	        // peopleInfos.
	        peopleInfos = new int[peopleInfoVals.length];
	        for(int i = 0; i < peopleInfoVals.length; i++) {
	        	peopleInfos[i] = (int)peopleInfoVals[i];
	        }
		}
    }
    
    /**
     * Monitor for the three gaze events; events with any other name are ignored.
     */
    public static class Monitor extends RobotEventMonitor {
    	private Listener mListener = null;
    	public Monitor(Robot robot, Listener listener) {
    		super(robot);
    		mListener = listener;
    		
    		addEvent(PERSON_STARTS_LOOKING_AT_ROBOT, 0);
    		addEvent(PERSON_STOPS_LOOKING_AT_ROBOT, 0);
    		addEvent(PEOPLE_LOOKING_AT_ROBOT, 0);
    	}
    	
    	@Override
    	public void onRobotEvent(String event, RobotValue data) {    		
    		if(event.equals(PERSON_STARTS_LOOKING_AT_ROBOT)) {
    			// The start event payload is parsed as PeopleInfo before the null check on the
    			// listener, so it is parsed even when nobody listens.
    			PeopleInfo info = new PeopleInfo(data);
    			if(mListener != null) mListener.onPersonStartLookingAtRobot(info);
    		} else if(event.equals(PERSON_STOPS_LOOKING_AT_ROBOT)) {
    			if(mListener != null) mListener.onPersonStopLookingAtRobot();
    		} else if(event.equals(PEOPLE_LOOKING_AT_ROBOT)) {
    			// The people-looking event hands nothing from its payload to the listener.
    			if(mListener != null) mListener.onPersonLookingAtRobot();
    		}
    	}
    }
    
    // Start gaze analysis
    public static boolean start(Robot robot) throws RobotException {
    	// get the GazeAnalysisProxy to communicate with this API 
    	RobotGazeAnalysisProxy gazeAnalysisProxy = (RobotGazeAnalysisProxy)robot.getGazeAnalysisProxy();

    	// call to function "start"
    	boolean result = (boolean)gazeAnalysisProxy.start();
    	// Each helper here fetches the gaze proxy again on every call and returns its result
    	// unchanged.
    	return result;
    }
    
    // Stop gaze analysis
    public static boolean stop(Robot robot) throws RobotException {
    	// get the GazeAnalysisProxy to communicate with this API 
    	RobotGazeAnalysisProxy gazeAnalysisProxy = (RobotGazeAnalysisProxy)robot.getGazeAnalysisProxy();

    	// call to function "stop"
    	boolean result = (boolean)gazeAnalysisProxy.stop();
    	return result;
    }
    
    // Check gaze analysis is activated or not
    public static boolean isActive(Robot robot) throws RobotException {
    	// get the GazeAnalysisProxy to communicate with this API 
    	RobotGazeAnalysisProxy gazeAnalysisProxy = (RobotGazeAnalysisProxy)robot.getGazeAnalysisProxy();

    	// call to function "isActive"
    	boolean result = (boolean)gazeAnalysisProxy.isActive();
    	return result;
    }
    
    // Returns the value of the tolerance used for estimating if someone is looking at the robot
    public static float getTolerance(Robot robot) throws RobotException {
    	// get the GazeAnalysisProxy to communicate with this API 
    	RobotGazeAnalysisProxy gazeAnalysisProxy = (RobotGazeAnalysisProxy)robot.getGazeAnalysisProxy();

    	// call to function "getTolerance"
    	float result = (float)gazeAnalysisProxy.getTolerance();
    	return result;
    }
    
    // Sets the tolerance used to estimate if someone is looking at the robot
    public static boolean setTolerance(Robot robot, float Tolerance) throws RobotException {
    	// get the GazeAnalysisProxy to communicate with this API 
    	RobotGazeAnalysisProxy gazeAnalysisProxy = (RobotGazeAnalysisProxy)robot.getGazeAnalysisProxy();

    	// call to function "setTolerance"
    	boolean result = (boolean)gazeAnalysisProxy.setTolerance(Tolerance);
    	return result;
    }
    
    // Is face analysis enabled
    public static boolean isFaceAnalysisEnabled(Robot robot) throws RobotException {
    	// get the GazeAnalysisProxy to communicate with this API 
    	RobotGazeAnalysisProxy gazeAnalysisProxy = (RobotGazeAnalysisProxy)robot.getGazeAnalysisProxy();

    	// call to function "isFaceAnalysisEnabled"
    	boolean result = (boolean)gazeAnalysisProxy.isFaceAnalysisEnabled();
    	return result;
    }
    
    // Enable/disable face analysis
    public static boolean setFaceAnalysisEnabled(Robot robot, boolean status) throws RobotException {
    	// get the GazeAnalysisProxy to communicate with this API 
    	RobotGazeAnalysisProxy gazeAnalysisProxy = (RobotGazeAnalysisProxy)robot.getGazeAnalysisProxy();

    	// call to function "setFaceAnalysisEnabled"
    	boolean result = (boolean)gazeAnalysisProxy.setFaceAnalysisEnabled(status);
    	return result;
    }
}
