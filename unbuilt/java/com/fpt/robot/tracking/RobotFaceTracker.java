/*
 * Ties the generic RobotTracking calls to the face tracker by always passing TRACKER_NAME as the
 * tracker name. Results and exceptions from RobotTracking come back unchanged. getTargetPosition
 * also turns the returned RobotValue into a RobotPosition3D.
 */
package com.fpt.robot.tracking;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.types.RobotPosition3D;

public class RobotFaceTracker {
    private static final String TAG = "RobotFaceTracker";
    /**
     * Name sent with every call in this class to select the tracker on the tracking service.
     */
    public static String TRACKER_NAME = "FaceTracker";


    public static boolean startTracker(Robot robot) throws RobotException {
        return RobotTracking.startTracker(robot, TRACKER_NAME);
    }


    public static boolean stopTracker(Robot robot) throws RobotException {
        return RobotTracking.stopTracker(robot, TRACKER_NAME);
    }


    public static boolean setTrackingWholeBody(Robot robot, boolean wholeBodyOn) throws RobotException {
        return RobotTracking.setTrackingWholeBody(robot, TRACKER_NAME, wholeBodyOn);
    }


    public static boolean isActive(Robot robot) throws RobotException {
        return RobotTracking.isActive(robot, TRACKER_NAME);
    }


    public static boolean isNewData(Robot robot) throws RobotException {
        return RobotTracking.isNewData(robot, TRACKER_NAME);
    }


    public static RobotPosition3D getTargetPosition(Robot robot) throws RobotException {
        RobotValue _data = RobotTracking.getTargetPosition(robot, TRACKER_NAME);
        // A null value from the service becomes an exception, so callers never receive a null
        // position.
        if (_data == null) {
            throw new RobotException("Cannot get target position");
        }

        // x, y and z are read in that order through three getFloat calls, each passed 0.
        float x = _data.getFloat(0);
        float y = _data.getFloat(0);
        float z = _data.getFloat(0);

        return new RobotPosition3D(x, y, z);
    }
}
