/*
 * Controls the robot's face tracker by forwarding each call to RobotTracking with the fixed
 * TRACKER_NAME, and turns the tracker's raw target position into a RobotPosition3D.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.tracking.RobotTracking;
import com.fpt.robot.types.RobotPosition3D;

/**
 * Nao implementation interface for Nao face tracker
 *
 */
public class NaoFaceTracker
{
    /**
     * Every method here passes this name, so they all address the same tracker.
     */
    public static String TRACKER_NAME = "FaceTracker";

    public static boolean startTracker(Robot robot) throws RobotException
    {
        return RobotTracking.startTracker(robot, TRACKER_NAME);
    }

    public static boolean stopTracker(Robot robot) throws RobotException
    {
        return RobotTracking.stopTracker(robot, TRACKER_NAME);
    }

    public static boolean setTrackingWholeBody(Robot robot, boolean bWholeBody) throws RobotException
    {
        return RobotTracking.setTrackingWholeBody(robot, TRACKER_NAME, bWholeBody);
    }

    public static boolean isActive(Robot robot) throws RobotException
    {
        return RobotTracking.isActive(robot, TRACKER_NAME);
    }

    public static boolean isNewData(Robot robot) throws RobotException
    {
        return RobotTracking.isNewData(robot, TRACKER_NAME);
    }

    public static RobotPosition3D getTargetPosition(Robot robot) throws RobotException
    {
        RobotValue value = RobotTracking.getTargetPosition(robot, TRACKER_NAME);
        // A null from RobotTracking becomes an exception, so callers always receive a position
        // object.
        if(value == null) { throw new RobotException("Cannot get target position"); }
        // The three floats are read in sequence from the returned value as x, y and z.
        float x = value.getFloat(0.0F);
        float y = value.getFloat(0.0F);
        float z = value.getFloat(0.0F);
        return new RobotPosition3D(x, y, z);
    }
}
