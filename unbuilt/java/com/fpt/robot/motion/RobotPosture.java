/*
 * Static wrappers that list posture families and postures, report the current family, move to or
 * apply a named posture, stop posture motion and set a retry limit, all through the robot's motion
 * service. Each method fetches the service from the Robot, throws RobotException when it is null,
 * forwards its arguments unchanged and turns RemoteException into RobotException. No state is held
 * between calls.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotMotionService;

public class RobotPosture {
    private static final String TAG = "RobotPosture";

    /**
     * Returns the service's String array as it stands, so its contents and whether it can be empty
     * come from the service.
     */
    public static String[] getPostureFamilyList(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.getPostureFamilyList();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Returns the service's String unchanged, so a null reply is passed on to the caller.
     */
    public static String getCurrentPostureFamily(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.getCurrentPostureFamily();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    public static String[] getPostureList(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.getPostureList();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * postureName and speed reach the service unchecked; goToPosture and applyPosture take the
     * same arguments and differ only in the service method they call.
     */
    public static boolean goToPosture(Robot robot, String postureName, float speed) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.goToPosture(postureName, speed);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    public static boolean applyPosture(Robot robot, String postureName, float speed) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.applyPosture(postureName, speed);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Nothing here tracks whether a posture move is running, so the stop request is forwarded in
     * every case.
     */
    public static boolean stopCurrentPostureMoving(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.stopCurrentPostureMoving();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * number is an int passed through without a range check, so zero or negative values reach the
     * service as given.
     */
    public static boolean setPostureMaxTryNumber(Robot robot, int number) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.setPostureMaxTryNumber(number);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }
}
