package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;

/**
 * These functions are used to control Robot's Posture.
 */
public class RobotPosture {

    /**
     * Sent when the posture of the robot changes.
     * <p>
     * <strong>Event value:</strong>
     * <ul>
     * <li>data - string - The current posture of the robot.</li>
     * </ul>
     * </p>
     */
    public static final String ROBOT_POSE_CHANGED = "RobotPoseChanged";

    /**
     * Gets a list of all available postures' families.
     *
     * @param robot             The instance of {@link Robot}
     * @return {String[]} An array of posture family names
     */
    @Deprecated
    public static String[] getPostureFamilyList(Robot robot) throws RobotException {
        // Deprecated posture-family calls still go to the proxy.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.getPostureFamilyList();
    }

    /**
     * Gets the actual posture family of the robot.
     *
     * @param robot             The instance of {@link Robot}
     * @return {String}
     */
    @Deprecated
    public static String getCurrentPostureFamily(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.getCurrentPostureFamily();
    }

    /**
     * Gets a list of all available postures.
     *
     * @param robot             The instance of {@link Robot}
     * @return {String[]}
     */
    public static String[] getPostureList(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // goToPosture expects one of the names in this list.
        return motionProxy.getPostureList();
    }

    /**
     * Goes to a predefined posture with a given speed.
     *
     * @param robot             The instance of {@link Robot}
     * @param postureName The name of a posture which should be one of the available postures
     * @param fractionMaxSpeed Fraction of the maximum speed setting as value between 0 and 1
     * @return {boolean} True if the command was correctly processed, false otherwise
     */
    public static boolean goToPosture(Robot robot, String postureName, float fractionMaxSpeed) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // The speed fraction should be between 0 and 1; it is not clamped here.
        return motionProxy.goToPosture(postureName, fractionMaxSpeed);
    }

    /**
     * Brings the robot into a defined posture.
     * Please use goToPosture() instead.
     *
     * @param robot             The instance of {@link Robot}
     * @param postureName The name of a posture which should be one of the available postures
     * @param fractionMaxSpeed Fraction of the maximum speed setting as value between 0 and 1
     * @return {boolean} True if the command was correctly processed, false otherwise
     */
    @Deprecated
    public static boolean applyPosture(Robot robot, String postureName, float fractionMaxSpeed) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // Deprecated alias; goToPosture is the call to use.
        return motionProxy.applyPosture(postureName, fractionMaxSpeed);
    }

    /**
     * Request a stop for current posture moving.
     *
     * @param robot             The instance of {@link Robot}
     * @return {boolean}
     */
    @Deprecated
    public static boolean stopCurrentPostureMoving(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.stopCurrentPostureMoving();
    }

    /**
     * Define the max number of try for reach final posture.
     *
     * @param robot             The instance of {@link Robot}
     * @param maxNum The maximum number of try to reach the final posture
     * @return {boolean} True if the value was correctly set, false otherwise
     */
    @Deprecated
    public static boolean setPostureMaxTryNumber(Robot robot, int maxNum) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // maxNum is passed through unchecked.
        return motionProxy.setPostureMaxTryNumber(maxNum);
    }

}
