/*
 * Static wrappers that drive walking on the robot's motion service: starting, stopping and waiting
 * on moves, setting walk velocity and foot steps, and reading position, velocity and arm swing.
 * Each method fetches the service from the Robot, throws RobotException when it is null, converts
 * typed arguments to RobotValue with toValue and invokes one service method. Replies are decoded
 * back with fromValue. RemoteException becomes RobotException, and no state is kept between calls,
 * so any order of moves is left to the service.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.IRobotMotionService;
import com.fpt.robot.types.RobotMoveTargetPosition;
import com.fpt.robot.types.RobotVelocity;

public class RobotMotionLocomotionController {
    private static final String TAG = "RobotMotionLocomotionController";

    /**
     * Fetches the service anew on every call, so no handle is cached here; a missing service
     * becomes a RobotException rather than a NullPointerException, and the boolean comes straight
     * from the service.
     */
    public static boolean moveInit(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        // Only RemoteException, the failure of the cross-process call, is caught and rethrown as
        // RobotException with a fixed message; runtime exceptions raised in the try block pass
        // through unchanged.
        try {
            return motionService.moveInit();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * The target is serialized with toValue inside the try block, but a null targetPosition fails
     * with NullPointerException, which is not caught or wrapped here.
     */
    public static boolean moveTo(Robot robot, RobotMoveTargetPosition targetPosition) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            RobotValue targetPositionValue = targetPosition.toValue();
            return motionService.moveTo(targetPositionValue);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Forwards to the service's stopMove and adds nothing else.
     */
    public static boolean moveStop(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.stopMove();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    public static boolean moveIsActive(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.moveIsActive();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * The method is synchronous and returns a boolean, so the calling thread is held until the
     * service replies.
     */
    public static boolean waitUntilMoveIsFinished(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.waitUntilMoveIsFinished();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * The velocity is carried in a RobotMoveTargetPosition and serialized the same way as a moveTo
     * target; timeDuration is forwarded unchanged and is not checked here.
     */
    public static boolean setWalkTargetVelocity(Robot robot, RobotMoveTargetPosition targetVelocity, float timeDuration) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            RobotValue targetPositionValue = targetVelocity.toValue();
            return motionService.setWalkTargetVelocity(targetPositionValue, timeDuration);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    public static boolean setFootSteps(Robot robot, String[] legName, RobotMoveTargetPosition[] footStepsPosition, float[] timeList, boolean clearExisting) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            // Converts positions index by index so footSteps[i] matches footStepsPosition[i]; for
            // example, three positions give a three-element RobotValue array in the same order. An
            // empty array gives an empty one, and a null element throws NullPointerException. The
            // lengths of legName and timeList are not compared with it here.
            RobotValue[] footSteps = new RobotValue[footStepsPosition.length];
            for (int i = 0; i < footStepsPosition.length; i++) {
                footSteps[i] = footStepsPosition[i].toValue();
            }
            return motionService.setFootSteps(legName, footSteps, timeList, clearExisting);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Same conversion as setFootSteps, but the third array holds fractions of maximum speed
     * instead of times and goes to setFootStepsWithSpeed.
     */
    public static boolean setFootStepsWithSpeed(Robot robot, String[] legName, RobotMoveTargetPosition[] footStepsPosition, float[] fractionMaxSpeedList, boolean clearExisting) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            RobotValue[] footSteps = new RobotValue[footStepsPosition.length];
            for (int i = 0; i < footStepsPosition.length; i++) {
                footSteps[i] = footStepsPosition[i].toValue();
            }
            return motionService.setFootStepsWithSpeed(legName, footSteps, fractionMaxSpeedList, clearExisting);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    public static RobotMoveTargetPosition getRobotPosition(Robot robot, boolean useSensors) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");
        RobotMoveTargetPosition result = null;

        try {
            RobotValue value = motionService.getRobotPosition(useSensors);
            // A null reply from the service yields a null result, not a zero position; otherwise a
            // zeroed RobotMoveTargetPosition is created and overwritten by fromValue.
            if (value != null) {
                result = new RobotMoveTargetPosition(0,0,0);
                result.fromValue(value);
            }
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Same null-or-decode handling as getRobotPosition, but no useSensors choice is passed to the
     * service.
     */
    public static RobotMoveTargetPosition getNextRobotPosition(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");
        RobotMoveTargetPosition result = null;

        try {
            RobotValue value = motionService.getNextRobotPosition();
            if (value != null) {
                result = new RobotMoveTargetPosition(0,0,0);
                result.fromValue(value);
            }
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    public static RobotVelocity getRobotVelocity(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");
        RobotVelocity result = null;

        try {
            RobotValue value = motionService.getRobotVelocity();
            // Decoded into a RobotVelocity built as (0,0,0) and filled by fromValue; a null reply
            // returns null.
            if (value != null) {
                result = new RobotVelocity(0,0,0);
                result.fromValue(value);
            }
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Returns whatever array the service call yields, so its length and contents are decided by
     * the service.
     */
    public static boolean[] getWalkArmsEnabled(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");
        boolean result[] = new boolean[2];

        try {
            result = motionService.getWalkArmsEnabled();
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Sends both arm flags in a single call and returns the service's boolean.
     */
    public static boolean setWalkArmsEnabled(Robot robot, boolean isLeftEnabled, boolean isRightEnabled) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.setWalkArmsEnabled(isLeftEnabled, isRightEnabled);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }
}
