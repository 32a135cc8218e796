package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;
import com.fpt.robot.types.RobotJointActuatorLimit;
import com.fpt.robot.types.RobotPosition3D;

/**
 * General information about the robot's body, sensors and motion module.
 */
public class RobotMotionGeneralController {

    /**
     * Retrieves the list of joints which compose the robot.
     * @param chainOrJointGroupName {String} Name of a chain or a joint group
     * @return  {String[]} An array of name-labels identifying the joints (example. ["HeadYaw", "HeadPitch", ...]).
     */
    public static String[] getBodyNames(Robot robot, String chainOrJointGroupName) throws RobotException {
        // The chain or group name goes to the proxy as given; the returned labels, for example
        // "HeadYaw", come from the proxy.
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.getBodyNames(chainOrJointGroupName);
    }

    /**
     * Retrieves the list of sensors which are available on the robot.
     * @return {String[]} An array of name-labels identifying the sensors.
     */
    public static String[] getSensorNames(Robot robot) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.getSensorNames();
    }

    /**
     * Retrieves the limits on the motion defined on a kinematic chain or a joint.
     * @param LimitObject {String} name of the requested kinematic chain or a joint
     * @return {RobotJointActuatorLimit}
     */
    public static RobotJointActuatorLimit getLimits(Robot robot, String LimitObject) throws RobotException {
        // Accepts either a chain name or a single joint name and passes it on unchanged.
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.getLimits(LimitObject);
    }

    /**
     * Get the motion module update period.
     * @return {int} Cycle time in ms
     */
    public static int getMotionCycleTime( Robot robot) throws RobotException {
        // The period is in milliseconds, as an int.
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.getMotionCycleTime();
    }

    /**
     * Get the mass of the robot's part
     * @param bodyPartName {String}
     * @return {float} This will return the mass of body part
     */
    public static float getMass(Robot robot, String bodyPartName) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.getMass(bodyPartName);
    }

    /**
     * Get position of the center of mass of the robot.
     * @param bodyPartName {String} The name of the body part or the chain
     * @param space {int} Body or world space
     * @param useSensorValues {boolean} Use sensor values or not
     * @return {RobotPosition3D} x (double) :m
     *                           y (double) :m
     *                           z (double) :m
     */
    public static RobotPosition3D getCenterOfMass(Robot robot, String bodyPartName, int space, boolean useSensorValues) throws RobotException {
        // The space argument is a plain int; which values mean body or world space is decided by
        // the proxy.
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.getCenterOfMass(bodyPartName, space, useSensorValues);
    }

}
