/*
 * Deprecated wrapper that forwards start, stop, whole-body, activity, new-data and target-position
 * calls to RobotTracking under TRACKER_NAME. Unlike the other trackers, it lets callers get and
 * set a raw float parameter under any name they supply.
 */
package com.fpt.robot.tracking;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.types.RobotPosition3D;

@Deprecated
public class RobotSoundTracker {
    public static String TRACKER_NAME = "SoundTracker";
    /**
     * A parameter name callers can pass to setParameter or getParameter; no method here uses it
     * directly.
     */
    public static String PARAM_CONFIDENCE_THRESHOLD = "confidence_threshold";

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

    public static boolean setParameter(Robot robot, String parameter, float value) throws RobotException{
        // The name is passed through unchecked, so any string reaches the tracker, not only the
        // confidence threshold.
        return RobotTracking.setParameter(robot, TRACKER_NAME, parameter, value);
    }

    public static float getParameter(Robot robot, String parameter) throws RobotException{
        return RobotTracking.getParameter(robot, TRACKER_NAME, parameter);
    }

    @Deprecated
    public static boolean isNewData(Robot robot) throws RobotException{
        return RobotTracking.isNewData(robot, TRACKER_NAME);
    }

    @Deprecated
    public static RobotPosition3D getTargetPosition(Robot robot) throws RobotException{
        // Same decoding as the other trackers: a null reply throws, and otherwise three floats are
        // read in x, y, z order with 0.0f as the default.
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
