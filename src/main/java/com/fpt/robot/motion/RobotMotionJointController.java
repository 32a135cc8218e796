package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;

/**
 * Controls the robot's joints and hands.
 */
public class RobotMotionJointController {

    /**
     * Opens the hand
     * @param hand {String} Name of kinematic chain or joint
     */
    public static boolean openHand(Robot robot, String hand) throws RobotException {
        // The hand name goes straight to the proxy; this class does not check it.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.openHand(hand);
    }

    /**
     * Closes the hand
     * @param hand {String} Name of kinematic chain or joint
     */
    public static boolean closeHand(Robot robot, String hand) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.closeHand(hand);
    }

    /**
     * Moves a joint, or group of joints, through a series of points given as angle and timing pairs.
     * @param jointNames {String[]} An array of joint names
     * @param angles {float[][]} A list of float arrays containing the angles, in radian, of the requested joints.
     * @param times {float[][]} Time (in seconds) at which each position should be reached as a list of float arrays, corresponding to the sublist in angles.
     * @param isAbsolute {boolean} If true, the movement of the joint is absolute
     */
    public static boolean angleInterpolation(Robot robot, String[] jointNames, float[][] angles, float[][] times, boolean isAbsolute) throws RobotException {
        // The jointNames, angles and times arrays are matched by position, and times[i] gives the
        // timing for angles[i]; the lengths are not checked here.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.angleInterpolation(jointNames, angles, times, isAbsolute);
    }

    /**
     * Moves a joint, or group of joints, through a series of angles with a specific fraction of max speed.
     * @param jointNames {String[]} An array of joint names
     * @param angles {float[][]} A float array containing the list of angles, in radian, to reach
     * @param fractionMaxSpeed {float} The fraction of the max speed to reach a target angle value
     */
    public static boolean angleInterpolationWithSpeed(Robot robot, String[] jointNames, float[][] angles, float fractionMaxSpeed) throws RobotException {
        // Speed-based variant: it has no times array, and one speed fraction applies to all
        // joints.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.angleInterpolationWithSpeed(jointNames, angles, fractionMaxSpeed);
    }

    /**
     * Sets the angles of the requested joints.
     * @param jointNames {String[]} An array of joint names
     * @param angles {float[]}  A list of float containing the angles in radian
     * @param fractionMaxSpeed {float} The fraction of the max speed to reach a target angle value
     */
    public static boolean setAngles(Robot robot, String[] jointNames, float[] angles, float fractionMaxSpeed) throws RobotException {
        // Each angles[i] is the target for jointNames[i]; they are absolute radians, unlike
        // changeAngles.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.setAngles(jointNames, angles, fractionMaxSpeed);
    }

    /**
     * Adds the given angles, in radian, to the current angles of the corresponding joints, at a given fraction of max speed.
     * @param jointNames {String[]} An array of joint names
     * @param changes {float[]} A float array containing the list of angles, in radian, to add
     * @param fractionMaxSpeed {float} The fraction of the max speed to reach a target angle value
     */
    public static boolean changeAngles(Robot robot, String[] jointNames, float[] changes, float fractionMaxSpeed) throws RobotException {
        // Each changes[i] is added to the current angle of jointNames[i]; for example, 0.1 on a
        // joint at 0.5 gives 0.6 rad.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.changeAngles(jointNames, changes, fractionMaxSpeed);
    }

    /**
     * Retrieves the angular positions in radian of the requested joints.
     * @param jointNames {String[]} An array of joint names
     * @param useSensors {boolean} Determines whether the positions are computed from sensor feedback or motor command
     * @return {float[]} list of radian values
     */
    public static float[] getAngles(Robot robot, String[] jointNames, boolean useSensors) throws RobotException {
        // With useSensors true the values come from sensor feedback; with false they come from the
        // motor command.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.getAngles(jointNames, useSensors);
    }

}
