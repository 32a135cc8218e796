/*
 * Static wrappers for the whole-body controls of the robot's motion service: turning the
 * controller on, setting foot states and balance constraints, moving to balance, and enabling,
 * targeting and optimizing named effectors. Each method gets the service from the Robot, throws
 * RobotException when it is missing, forwards its arguments and returns the service's boolean,
 * turning RemoteException into RobotException. Only wbSetEffectorControl converts a typed
 * argument, serializing a RobotPosition6D with toValue. Order between calls, such as enabling
 * before use, is not enforced here.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.IRobotMotionService;
import com.fpt.robot.types.RobotPosition6D;

public class RobotMotionWholeBodyController {
    private static final String TAG = "RobotMotionWholeBodyController";

    public static boolean wbEnable(Robot robot, boolean isEnabled) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.wbEnable(isEnabled);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * supportLeg and stateName are plain strings passed through unchecked, so the accepted names
     * are defined by the service.
     */
    public static boolean wbFootState(Robot robot, String supportLeg, String stateName) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.wbFootState(supportLeg, stateName);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Same pass-through as wbFootState, with a boolean flag in place of the state name.
     */
    public static boolean wbEnableBalanceConstraint(Robot robot, String supportLeg, boolean isEnabled) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.wbEnableBalanceConstraint(supportLeg, isEnabled);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * duration is forwarded as given, with no check here for zero or negative values.
     */
    public static boolean wbGoToBalance(Robot robot, String supportLeg, float duration) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.wbGoToBalance(supportLeg, duration);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Enabling effector control and setting its target are separate calls; this one only forwards
     * the name and flag.
     */
    public static boolean wbEnableEffectorControl(Robot robot, String effectorName, boolean isActive) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.wbEnableEffectorControl(effectorName, isActive);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * targetCoordinate is serialized inside the try block, so a null coordinate throws
     * NullPointerException, which is not caught or wrapped in RobotException.
     */
    public static boolean wbSetEffectorControl(Robot robot, String effectorName, RobotPosition6D targetCoordinate) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            RobotValue targetCoordinateValue = targetCoordinate.toValue();
            return motionService.wbSetEffectorControl(effectorName, targetCoordinateValue);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Same shape as wbEnableEffectorControl, but it calls wbEnableEffectorOptimization on the
     * service.
     */
    public static boolean wbEnableEffectorOptimization(Robot robot, String effectorName, boolean isActive) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.wbEnableEffectorOptimization(effectorName, isActive);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }
}
