package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;
import com.fpt.robot.types.RobotMoveTargetPosition;
import com.fpt.robot.types.RobotVelocity;

/**
 * Static wrappers for walking and moving; each one forwards to the motion proxy and returns its
 * boolean or value unchanged.
 */
public class RobotMotionLocomotionController {

    /**
     * Initialize move system to begin walking.
     *
     * @param robot             The instance of {@link Robot}
     * @return {boolean}
     */
    public static boolean moveInit(Robot robot) throws RobotException {
        // Sets up the move system before walking.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.moveInit();
    }

    /**
     * Activates a generic move.
     *
     * @param robot             The instance of {@link Robot}
     * @param targetPosition The position (x (double) :m, y (double) :m, theta (double) :rad) defining the next move of the robot.
     * @return {boolean}
     */
    public static boolean moveTo(Robot robot, RobotMoveTargetPosition targetPosition) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // The target holds x and y in metres and theta in radians.
        return motionProxy.moveTo(targetPosition);
    }

    /**
     * Starts moving with the desired linear and angular velocities.
     *
     * @param robot             The instance of {@link Robot}
     * @param linear_velocity  {double}
     * @param angular_velocity {double}
     * @return {boolean}
     */
    public static boolean moveWithVelocity(Robot robot, double linear_velocity, double angular_velocity) throws RobotException {
        // Linear and angular velocity are passed through unchanged; this wrapper applies no units
        // or limits.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.moveWithVelocity(linear_velocity, angular_velocity);
    }

    /**
     * Stops move tasks.
     *
     * @param robot             The instance of {@link Robot}
     * @return {boolean}
     */
    public static boolean moveStop(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // The public name moveStop maps to the proxy's stopMove.
        return motionProxy.stopMove();
    }

    /**
     * Check whether a move is active.
     *
     * @param robot             The instance of {@link Robot}
     * @return {boolean}
     */
    public static boolean moveIsActive(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.moveIsActive();
    }

    /**
     * Wait until the current move is over.
     *
     * @param robot             The instance of {@link Robot}
     * @return {boolean}
     */
    public static boolean waitUntilMoveIsFinished(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // Waits until the current move is over, so the calling thread is held for that time.
        return motionProxy.waitUntilMoveIsFinished();
    }

    /**
     * Sets the walk target velocity.
     *
     * @param robot             The instance of {@link Robot}
     * @param velocity The direction (x (double) :m/s, y (double) :m/s, theta (double) :rad/s) defining the next move of the robot around its current position.
     * @param speed speed
     * @return {boolean}
     */
    public static boolean setWalkTargetVelocity(Robot robot, RobotMoveTargetPosition velocity, float speed) throws RobotException {
        // The velocity uses the position type, but its fields are read as m/s and rad/s.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.setWalkTargetVelocity(velocity, speed);
    }

    /**
     * Set footsteps to be performed.
     *
     * @param robot             The instance of {@link Robot}
     * @param legNames An array of foot names which will be used for the motion
     * @param footSteps A list of the foot positions
     * @param timeList A list containing the set of times which is corresponding to the list of foot positions
     * @param clearExisting {boolean}
     * @return {boolean}
     */
    public static boolean setFootSteps(Robot robot, String[] legNames, RobotMoveTargetPosition[] footSteps, float[] timeList, boolean clearExisting) throws RobotException {
        // The legNames, footSteps and timeList arrays are matched by position. With clearExisting,
        // the steps already planned are dropped before the new ones are added.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.setFootSteps(legNames, footSteps, timeList, clearExisting);
    }

    /**
     * Set footsteps to be performed, with a speed for each step.
     *
     * @param robot             The instance of {@link Robot}
     *
     * @param legNames An array of foot names which will be used for the motion
     * @param footSteps A list of the foot positions
     * @param fractionMaxSpeedList A list containing the fractions of the maximum speed corresponding to the list of foot positions
     * @param clearExisting {boolean}
     * @return {boolean}
     */
    public static boolean setFootStepsWithSpeed(Robot robot, String[] legNames, RobotMoveTargetPosition[] footSteps, float[] fractionMaxSpeedList, boolean clearExisting) throws RobotException {
        // Same as setFootSteps, except that each step has a speed fraction instead of a time.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.setFootStepsWithSpeed(legNames, footSteps, fractionMaxSpeedList, clearExisting);
    }

    /**
     * Gets the robot position.
     * If the sensors are available, you can ask for the position from sensors,
     * otherwise this function will return the expected position.
     *
     * @param robot             The instance of {@link Robot}
     * @param useSensor {boolean}
     * @return {RobotMoveTargetPosition}
     */
    public static RobotMoveTargetPosition getRobotPosition(Robot robot, boolean useSensor) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // With useSensor false the result is the expected position rather than the measured one.
        return motionProxy.getRobotPosition(useSensor);
    }

    /**
     * Gives the next robot position.
     *
     * @param robot             The instance of {@link Robot}
     * @return {RobotMoveTargetPosition}
     */
    @Deprecated
    public static RobotMoveTargetPosition getNextRobotPosition(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.getNextRobotPosition();
    }

    /**
     * Get the robot velocity (x (double) :m/s, y (double) :m/s, theta (double) :rad/s).
     *
     * @param robot             The instance of {@link Robot}
     * @return {RobotVelocity}
     */
    public static RobotVelocity getRobotVelocity(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.getRobotVelocity();
    }

    /**
     * Gets a bool array containing the enabled state of both robot's arms during walk (setWalkArmsEnabled).
     *
     * @param robot             The instance of {@link Robot}
     * @return {boolean[]} An array containing the left arm state and the right arm state as boolean (true = arm enabled)
     */
    public static boolean[] getWalkArmsEnabled(Robot robot)  throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // Element 0 is the left arm and element 1 is the right arm.
        return motionProxy.getWalkArmsEnabled();
    }

    /**
     * Sets if arms have to move during walk.
     *
     * @param robot             The instance of {@link Robot}
     * @param leftArmEnable leftArmEnable
     * @param rightArmEnable rightArmEnable
     * @return {boolean}
     */
    public static boolean setWalkArmsEnabled(Robot robot, boolean leftArmEnable, boolean rightArmEnable) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // The left and right flags are set together in a single call.
        return motionProxy.setWalkArmsEnabled(leftArmEnable, rightArmEnable);
    }

}
