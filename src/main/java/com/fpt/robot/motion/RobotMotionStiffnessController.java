package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;

/**
 * Defines the robot's API on controlling stiffness.
 */
public class RobotMotionStiffnessController {

    /**
     * Sets the stiffness of a list of joints.
     * @param names {String[]} An array of joint names
     * @param stiffnesses {float[]} A list of stiffness values
     */
    public static boolean setStiffnesses(Robot robot, String[] names, float[] stiffnesses) throws RobotException {
        // names[i] receives stiffnesses[i]; the array lengths are not checked here.
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.setStiffnesses(names, stiffnesses);
    }

    /**
     * Get the stiffness of joints in use.
     * @param name {String} A joint name
     * @return {float[]} A list of stiffness
     */
    public static float[] getStiffnesses( Robot robot, String name) throws RobotException {
        // Takes a single name but returns an array, because a name can stand for several joints.
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.getStiffnesses(name);
    }

    /**
     * Interpolates the stiffness of the given joints through the given keys.
     * @param names {String[]} An array of joint names
     * @param stiffnesses {float[]} A list of stiffness key values
     * @param times {float[]} Corresponding times of the keys
     */
    public static boolean stiffnessInterpolation(Robot robot, String[] names, float[] stiffnesses, float[] times) throws RobotException {
        // stiffnesses[i] is reached at times[i] for every joint in names.
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.stiffnessInterpolation(names, stiffnesses, times);
    }

    /**
     * Enables the robot's stiffness.
     */
    public static boolean wakeUp(Robot robot) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        // Turns stiffness on for the whole robot; rest turns it off.
        return proxy.wakeUp();
    }

    /**
     * The body's stiffnesses are switched off.
     */
    public static boolean rest(Robot robot) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.rest();
    }

}
