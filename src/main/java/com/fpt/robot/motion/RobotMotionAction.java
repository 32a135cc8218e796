package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;

/**
 * Static wrappers for basic body actions; each one forwards to the motion proxy and returns its
 * boolean result unchanged.
 */
public class RobotMotionAction {

    /**
     * Make the robot stand up.
     *
     * @param robot             The instance of {@link Robot}
     * @param fractionMaxSpeed Fraction of the maximum speed setting as value
     */
    public static boolean standUp(Robot robot, float fractionMaxSpeed) throws RobotException {
        // The speed fraction is passed through unchecked, so any range rule is enforced only by
        // the proxy.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.standUp(fractionMaxSpeed);
    }

    /**
     * Make the robot sit down.
     *
     * @param robot             The instance of {@link Robot}
     * @param fractionMaxSpeed Fraction of the maximum speed setting as value
     */
    public static boolean sitDown(Robot robot, float fractionMaxSpeed) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.sitDown(fractionMaxSpeed);
    }

    /**
     * Step forward
     *
     * @param robot             The instance of {@link Robot}
     * @param fractionMaxSpeed Fraction of the maximum speed setting as value
     */
    public static boolean stepForward(Robot robot, float fractionMaxSpeed) throws RobotException {
        // Stepping and turning share one pattern: one proxy call per action, and a RobotException
        // from the proxy reaches the caller.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.stepForward(fractionMaxSpeed);
    }

    /**
     * Step backward
     *
     * @param robot             The instance of {@link Robot}
     * @param fractionMaxSpeed Fraction of the maximum speed setting as value
     */
    public static boolean stepBackward(Robot robot, float fractionMaxSpeed) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.stepBackward(fractionMaxSpeed);
    }

    /**
     * Turn left
     *
     * @param robot             The instance of {@link Robot}
     * @param fractionMaxSpeed Fraction of the maximum speed setting as value
     */
    public static boolean turnLeft(Robot robot, float fractionMaxSpeed) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.turnLeft(fractionMaxSpeed);
    }

    /**
     * Turn right
     *
     * @param robot             The instance of {@link Robot}
     * @param fractionMaxSpeed Fraction of the maximum speed setting as value
     */
    public static boolean turnRight(Robot robot, float fractionMaxSpeed) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.turnRight(fractionMaxSpeed);
    }

    /**
     * Stop walking
     *
     * @param robot             The instance of {@link Robot}
     */
    public static boolean stopWalk(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // Takes no speed argument, unlike the other actions in this class.
        return motionProxy.stopWalk();
    }
}
