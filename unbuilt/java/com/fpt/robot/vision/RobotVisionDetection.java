/*
 * Static front end that passes vision-detection requests for a Robot to its
 * IRobotVisionDetectionService, one method per service call. Each method looks the service up on
 * the given robot and throws RobotException if it is null, then hands its arguments straight
 * through and returns the service's answer unchanged. A RemoteException from the service is
 * replaced by a RobotException carrying a fixed message, without the original exception as its
 * cause. No state is kept between calls, so every call fetches the service again.
 */
package com.fpt.robot.vision;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.IRobotVisionDetectionService;

public class RobotVisionDetection {
    private static final String TAG = "RobotVisionDetection";

    /**
     * Returns the detector names as the service reports them, with no filtering or copying here.
     */
    public static String[] getDetectorList(Robot robot) throws RobotException {
        IRobotVisionDetectionService vdService = robot.getVisionDetectionService();
        // A missing service makes the call fail before any request is sent, so callers get a
        // RobotException rather than a null result.
        if (vdService == null)
            throw new RobotException("Vision Detection service does not available");

        try {
            String[] result = vdService.getDetectorList();
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Detection service");
        }
    }

    /**
     * Asks the service to start the named detector and returns its boolean reply; what false means
     * is decided by the service.
     */
    public static boolean startDetection(Robot robot, String detectorName) throws RobotException {
        IRobotVisionDetectionService vdService = robot.getVisionDetectionService();
        if (vdService == null)
            throw new RobotException("Vision Detection service does not available");

        try {
            boolean result = vdService.startDetection(detectorName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Detection service");
        }
    }

    /**
     * Same lookup and error handling as startDetection, but asks the service to stop the named
     * detector.
     */
    public static boolean stopDetection(Robot robot, String detectorName) throws RobotException {
        IRobotVisionDetectionService vdService = robot.getVisionDetectionService();
        if (vdService == null)
            throw new RobotException("Vision Detection service does not available");

        try {
            boolean result = vdService.stopDetection(detectorName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Detection service");
        }
    }

    /**
     * Queries the service each time whether the named detector is running, since nothing is cached
     * here.
     */
    public static boolean isActive(Robot robot, String detectorName) throws RobotException {
        IRobotVisionDetectionService vdService = robot.getVisionDetectionService();
        if (vdService == null)
            throw new RobotException("Vision Detection service does not available");

        try {
            boolean result = vdService.isActive(detectorName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Detection service");
        }
    }

    /**
     * Reads the value held under key for the named detector, returned exactly as the service gives
     * it.
     */
    public static RobotValue getData(Robot robot, String detectorName, String key) throws RobotException {
        IRobotVisionDetectionService vdService = robot.getVisionDetectionService();
        if (vdService == null)
            throw new RobotException("Vision Detection service does not available");

        try {
            RobotValue result = vdService.getData(detectorName, key);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Detection service");
        }
    }

    /**
     * Sends data to be stored under key for the named detector and returns the service's boolean
     * reply.
     */
    public static boolean setData(Robot robot, String detectorName, String key, RobotValue data) throws RobotException {
        IRobotVisionDetectionService vdService = robot.getVisionDetectionService();
        if (vdService == null)
            throw new RobotException("Vision Detection service does not available");

        try {
            boolean result = vdService.setData(detectorName, key, data);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Detection service");
        }
    }
}
