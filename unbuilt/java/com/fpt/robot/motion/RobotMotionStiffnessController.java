/*
 * Static wrappers that set, read and interpolate joint stiffness and run the wakeUp and rest
 * routines on the robot's motion service. Each method gets the service from the Robot, throws
 * RobotException if none is available, forwards its arguments unchanged and maps RemoteException
 * to RobotException.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotMotionService;

public class RobotMotionStiffnessController {
    private static final String TAG = "RobotMotionStiffnessController";

    /**
     * names and stiffnesses are forwarded as parallel arrays without length or range checks, so
     * pairing them, for example two names with two values, is left to the caller and the service.
     */
    public static boolean setStiffnesses(Robot robot, String[] names, float[] stiffnesses) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.setStiffnesses(names, stiffnesses);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Takes one name but returns the service's float array as it stands.
     */
    public static float[] getStiffnesses(Robot robot, String name) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");
        float[] result = null;

        try {
            result = motionService.getStiffnesses(name);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Adds a third parallel array, timeLists, to the names and stiffnesses; none of the three
     * lengths is checked here.
     */
    public static boolean stiffnessInterpolation(Robot robot, String[] names, float[] stiffnesses, float[] timeLists) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.stiffnessInterpolation(names, stiffnesses, timeLists);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * wakeUp and rest take no argument beyond the Robot and return the service's boolean.
     */
    public static boolean wakeUp(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.wakeUp();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    public static boolean rest(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.rest();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }
}
