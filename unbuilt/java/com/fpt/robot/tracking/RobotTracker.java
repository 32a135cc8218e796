package com.fpt.robot.tracking;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotOrderedData;
import com.fpt.robot.services.IRobotTrackerService;

/**
 * Static facade over the tracker service held by a Robot instance. Each method fetches the service
 * on every call.
 */
public class RobotTracker {
	private static final String TAG = "RobotTracker";
	/**
	 * Get list of the available trackers.
	 * <p>
	 * Use this method to get a list of the available trackers.
	 * @param robot Robot instance
	 * @return An array of string, each element is a tracker name. 
	 * @throws RobotException If tracker service is not available
	 * 		or cannot pass request to tracker service.
	 */
	public static String[] getTrackerList(Robot robot) throws RobotException {
		IRobotTrackerService tService = robot.getTrackerService();
		// A missing service is reported as RobotException rather than returned as a default,
		// unlike failures inside the service proxy.
		if (tService==null)
			throw new RobotException("Tracker service does not available");
		try {
			// The array may be empty, both when no trackers exist and when the service call
			// failed.
			String[] result = tService.getTrackerList();
			return result;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Tracker service");
		}
	}
	
	/**
	 * Start a tracker.
	 * <p>
	 * Use this method to start a tracker. To get the list of available trackers, call getTrackerList.
	 * @param robot Robot instance
	 * @param trackerName The tracker name string.
	 * @return The service response. True for successful, False otherwise.
     * @throws RobotException If tracker service is not available
	 * 		or cannot pass request to tracker service.
	 */
	public static boolean startTracker(Robot robot, String trackerName) throws RobotException {
		IRobotTrackerService tService = robot.getTrackerService();
		if (tService==null)
			throw new RobotException("Tracker service does not available");
		try {
			// False can mean either that the tracker was refused or that the request failed in the
			// service layer.
			boolean result = tService.startTracker(trackerName);
			return result;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Tracker service");
		}
		
	}
	
	/**
	 * Stop the tracker.
	 * @param robot Robot instance
	 * @param trackerName The tracker name. Result from getTrackerList().
     * @return The service response. True for successful, False otherwise.
     * @throws RobotException If tracker service is not available
	 * 		or cannot pass request to tracker service.
	 */
	public static boolean stopTracker(Robot robot, String trackerName) throws RobotException {
		IRobotTrackerService tService = robot.getTrackerService();
		if (tService==null)
			throw new RobotException("Tracker service does not available");
		try {
			boolean result = tService.stopTracker(trackerName);
			return result;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Tracker service");
		}
		
	}
	
	/**
	 * Enable or disable whole-body tracking.
	 * @param robot Robot instance
	 * @param trackerName The tracker name string. Result from getTrackerList().
	 * @param wholeBodyOn Set on to enable whole-body tracking, otherwise disable.
     * @return The service response. True for successful, False otherwise.
     * @throws RobotException If tracker service is not available
	 * 		or cannot pass request to tracker service.
	 */
	public static boolean setTrackingWholeBody(Robot robot, String trackerName, boolean wholeBodyOn) throws RobotException {
		IRobotTrackerService tService = robot.getTrackerService();
		if (tService==null)
			throw new RobotException("Tracker service does not available");
		try {
			// The flag reaches the service as an int, 1 or 0.
			boolean result = tService.setTrackingWholeBody(trackerName, wholeBodyOn);
			return result;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Tracker service");
		}
	}

	/**
	 * Determine if the tracker is active
	 * @param robot Robot instance
	 * @param trackerName The tracker name string. Result from getTrackerList().
     * @return The service response. True if active, False otherwise.
     * @throws RobotException If tracker service is not available
	 * 		or cannot pass request to tracker service.
	 */
	public static boolean isActive(Robot robot, String trackerName) throws RobotException {
		IRobotTrackerService tService = robot.getTrackerService();
		if (tService==null)
			throw new RobotException("Tracker service does not available");
		try {
			boolean result = tService.isActive(trackerName);
			return result;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Tracker service");
		}
	}

	/**
     * Set the value of the tracking parameter
     * @param robot Robot instance
     * @param trackerName The tracker name string. Result from getTrackerList().
     * @param parameter The parameter name.
     * @param value The new value of the parameter.
     * @return The service response. True for successful, False otherwise.
     * @throws RobotException If tracker service is not available
	 * 		or cannot pass request to tracker service.
     */
    public static boolean setParameter(Robot robot, String trackerName, String parameter, float value) throws RobotException {
        IRobotTrackerService tService = robot.getTrackerService();
        if (tService==null)
            throw new RobotException("Tracker service does not available");
        try {
            // True means only that the service accepted the request. No value is read back to
            // confirm it.
            boolean result = tService.setTrackerParameter(trackerName, parameter, value);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }
	/**
     * Get the value of the tracking parameter
     * @param robot Robot instance
     * @param trackerName The tracker name string. Result from getTrackerList().
     * @param parameter The parameter name.
     * @return The current value of the parameter.
     * @throws RobotException If tracker service is not available
	 * 		or cannot pass request to tracker service.
     */
    public static float getParameter(Robot robot, String trackerName, String parameter) throws RobotException {
        IRobotTrackerService tService = robot.getTrackerService();
        if (tService==null)
            throw new RobotException("Tracker service does not available");
        try {
        	// A result of 0.0 may mean the parameter is zero or that the request failed. The
        	// service proxy uses 0.0 for both.
        	float result = tService.getTrackerParameter(trackerName, parameter);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }

    /**
     * Determine if there is new tracking data
     * @param robot Robot instance
     * @param trackerName The tracker name string. Result from getTrackerList().
     * @return The service response. True if new data is available, False otherwise.
     * @throws RobotException If tracker service is not available
	 * 		or cannot pass request to tracker service.
     */
    public static boolean isNewData(Robot robot, String trackerName) throws RobotException {
        IRobotTrackerService tService = robot.getTrackerService();
        if (tService==null)
            throw new RobotException("Tracker service does not available");
        try {
            // False is also returned when the request fails, so it does not prove that no new data
            // exists.
            boolean result = tService.isNewData(trackerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
    }
	/**
	 * Get the target position data structure
	 * 
	 * @param robot Robot instance
	 * @param trackerName The tracker name string. Result from getTrackerList().
	 * @return The service response. 
	 * @throws RobotException If tracker service is not available
	 * 		or cannot pass request to tracker service.
	 */
	public static RobotOrderedData getTargetPosition(Robot robot, String trackerName) throws RobotException {
		IRobotTrackerService tService = robot.getTrackerService();
        if (tService==null)
            throw new RobotException("Tracker service does not available");
        try {
        	// The result is null when the service reports failure or the transaction fails.
        	// Callers must check for null before using it.
        	RobotOrderedData result = tService.getTargetPosition(trackerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Tracker service");
        }
	}
}
