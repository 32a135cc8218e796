package com.fpt.robot.tracking;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotTrackingProxy;

/**
 * Every call fetches the tracking proxy from the Robot and passes the result straight back.
 */
public class RobotTracking {
    /**
     * get the list of all available trackers
     * @return The list of all available trackers name
     */
    public static String[] getTrackerList(Robot robot) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        String[] result = trackingProxy.getTrackerList();
        return result;
    }

    /**
     * Start a currently stopped tracker
     * @param trackerName name of tracker
     * @return true if the tracker is successfully started
     */
    public static boolean startTracker(Robot robot, String trackerName) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        boolean result = trackingProxy.startTracker(trackerName);
        return result;
    }

    /**
     * stop a currently running tracker
     * @param trackerName name of tracker
     */
    public static boolean stopTracker(Robot robot, String trackerName) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        boolean result = trackingProxy.stopTracker(trackerName);
        return result;
    }

    /**
     * set whether whole body is used or not
     */
    public static boolean setTrackingWholeBody(Robot robot, String trackerName, boolean wholeBodyOn) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        boolean result = trackingProxy.setTrackingWholeBody(trackerName, wholeBodyOn);
        return result;
    }

    /**
     * check the state of the given tracker
     * @return true if tracker is currently running
     */
    public static boolean isActive(Robot robot, String trackerName) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        boolean result = trackingProxy.isActive(trackerName);
        return result;
    }

    /**
     * set parameter of tracker
     */
    public static boolean setParameter(Robot robot, String trackerName, String parameter, float value) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        boolean result = trackingProxy.setTrackerParameter(trackerName, parameter, value);
        return result;
    }

    /**
     * get parameter of tracker
     */
    public static float getParameter(Robot robot, String trackerName, String parameter) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        float result = trackingProxy.getTrackerParameter(trackerName, parameter);
        return result;
    }

    @Deprecated
    public static boolean isNewData(Robot robot, String trackerName) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        boolean result = trackingProxy.isNewData(trackerName);
        return result;
    }

    @Deprecated
    public static RobotValue getTargetPosition(Robot robot, String trackerName) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        RobotValue result = trackingProxy.getTargetPosition(trackerName);
        return result;
    }

    /**
     * The args and the reply are positional RobotValues whose layout is set per action; a null
     * reply is passed back, not thrown.
     */
    public static RobotValue doAction(Robot robot, String trackerName, String action, RobotValue args) throws RobotException{
        RobotTrackingProxy trackingProxy = robot.getTrackingProxy();
        RobotValue result = trackingProxy.doAction(trackerName, action, args);
        return result;
    }
}
