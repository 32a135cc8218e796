/*
 * Static wrappers over the tracking service obtained from a Robot. Each method fetches the
 * service, throws RobotException if it is null, makes one remote call, and turns a RemoteException
 * into a RobotException with a fixed message. The tracker classes pass their own name as
 * trackerName, and getTrackerList returns the names the service reports. Results, including the
 * raw RobotValue from getTargetPosition, are returned unchanged, so decoding is left to callers.
 */
package com.fpt.robot.tracking;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.IRobotTrackingService;

public class RobotTracking {
    private static final String TAG = "RobotTracking";

    /**
     * Lists the tracker names the service reports. The array is returned without a null or empty
     * check.
     */
    public static String[] getTrackerList(Robot robot) throws RobotException {
        IRobotTrackingService tService = robot.getTrackingService();
        if (tService == null) {
            throw new RobotException("Tracker service does not available");
        }

        try {
            String[] result = tService.getTrackerList();
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }


    /**
     * A false result is passed back rather than thrown, so callers must check the returned value
     * themselves.
     */
    public static boolean startTracker(Robot robot, String trackerName) throws RobotException {
        IRobotTrackingService tService = robot.getTrackingService();
        if (tService == null) {
            throw new RobotException("Tracker service does not available");
        }

        try {
            boolean result = tService.startTracker(trackerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }


    /**
     * Takes the same trackerName as startTracker and, like it, returns the service's boolean
     * without interpreting it.
     */
    public static boolean stopTracker(Robot robot, String trackerName) throws RobotException {
        IRobotTrackingService tService = robot.getTrackingService();
        if (tService == null) {
            throw new RobotException("Tracker service does not available");
        }

        try {
            boolean result = tService.stopTracker(trackerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }


    /**
     * wholeBodyOn is forwarded exactly as given, together with the tracker name.
     */
    public static boolean setTrackingWholeBody(Robot robot, String trackerName, boolean wholeBodyOn) throws RobotException {
        IRobotTrackingService tService = robot.getTrackingService();
        if (tService == null) {
            throw new RobotException("Tracker service does not available");
        }

        try {
            boolean result = tService.setTrackingWholeBody(trackerName, wholeBodyOn);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }


    /**
     * Queries the service on every call and caches nothing, so two successive calls can return
     * different answers.
     */
    public static boolean isActive(Robot robot, String trackerName) throws RobotException {
        IRobotTrackingService tService = robot.getTrackingService();
        if (tService == null) {
            throw new RobotException("Tracker service does not available");
        }

        try {
            boolean result = tService.isActive(trackerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }


    /**
     * Maps onto the service's setTrackerParameter, which takes the tracker name first, then the
     * parameter name and value.
     */
    public static boolean setParameter(Robot robot, String trackerName, String parameter, float value) throws RobotException {
        IRobotTrackingService tService = robot.getTrackingService();
        if (tService == null) {
            throw new RobotException("Tracker service does not available");
        }

        try {
            boolean result = tService.setTrackerParameter(trackerName, parameter, value);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }


    /**
     * Reads through getTrackerParameter with the same argument order as setParameter. The float is
     * returned without a range check.
     */
    public static float getParameter(Robot robot, String trackerName, String parameter) throws RobotException {
        IRobotTrackingService tService = robot.getTrackingService();
        if (tService == null) {
            throw new RobotException("Tracker service does not available");
        }

        try {
            float result = tService.getTrackerParameter(trackerName, parameter);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }


    /**
     * Asks the service directly each time, with nothing stored on this side between calls.
     */
    public static boolean isNewData(Robot robot, String trackerName) throws RobotException {
        IRobotTrackingService tService = robot.getTrackingService();
        if (tService == null) {
            throw new RobotException("Tracker service does not available");
        }

        try {
            boolean result = tService.isNewData(trackerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }

    /**
     * Returns null whenever the service does. The tracker classes turn that null into a
     * RobotException, but direct callers must check for it themselves.
     */
    public static RobotValue getTargetPosition(Robot robot, String trackerName) throws RobotException {
        IRobotTrackingService tService = robot.getTrackingService();
        if (tService == null) {
            throw new RobotException("Tracker service does not available");
        }

        try {
            RobotValue result = tService.getTargetPosition(trackerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }
}
