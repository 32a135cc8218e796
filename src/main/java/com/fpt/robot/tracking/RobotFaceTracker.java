/*
 * Deprecated thin wrapper that forwards start, stop, whole-body, activity, new-data and
 * target-position calls to RobotTracking under TRACKER_NAME, which is read at each call.
 */
package com.fpt.robot.tracking;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.types.RobotPosition3D;

@Deprecated
public class RobotFaceTracker {
    public static String TRACKER_NAME = "FaceTracker";

    public static boolean startTracker(Robot robot) throws RobotException{
        return RobotTracking.startTracker(robot, TRACKER_NAME);
    }

    public static boolean stopTracker(Robot robot) throws RobotException{
        return RobotTracking.stopTracker(robot, TRACKER_NAME);
    }

    public static boolean setTrackingWholeBody(Robot robot, boolean wholeBodyOn) throws RobotException{
        return RobotTracking.setTrackingWholeBody(robot, TRACKER_NAME, wholeBodyOn);
    }

    public static boolean isActive(Robot robot) throws RobotException{
        return RobotTracking.isActive(robot, TRACKER_NAME);
    }

    @Deprecated
    public static boolean isNewData(Robot robot) throws RobotException{
        return RobotTracking.isNewData(robot, TRACKER_NAME);
    }

    @Deprecated
    public static RobotPosition3D getTargetPosition(Robot robot) throws RobotException{
        // A null reply becomes a RobotException. Otherwise three floats are read in x, y, z order,
        // each with 0.0f passed as the default, and packed into a RobotPosition3D.
        RobotValue _data = RobotTracking.getTargetPosition(robot, TRACKER_NAME);
        if( _data == null ){
            throw new RobotException("Cannot get target position");
        }
        float x = _data.getFloat(0.0f);
        float y = _data.getFloat(0.0f);
        float z = _data.getFloat(0.0f);
        return new RobotPosition3D(x, y, z);
    }
}
