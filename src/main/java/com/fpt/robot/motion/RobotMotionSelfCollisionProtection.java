package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;

/**
 * The self-collision protection manages the robot's collision detection feature.
 */
public class RobotMotionSelfCollisionProtection {

    /**
     * {String} No collision is detected.
     */
    public static final String COLLISION_STATE_NONE = "none";

    /**
     * {String} The part is getting close to a collision.
     */
    public static final String COLLISION_STATE_NEAR = "near";

    /**
     * {String} There is a collision.
     */
    public static final String COLLISION_STATE_COLLISION = "collision";


    /**
     * Enable the self-collision protection for the requested named collision group or chain.
     *
     * @param name - {String} The articulation that should be protected.
     * @param isEnable - {boolean} If true, the protection is enabled. If false it is disabled.
     */
    public static boolean setEnable(Robot robot, String name, boolean isEnable) throws RobotException {
        // The name can be a collision group or a chain; the proxy decides which names are valid.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.setCollisionProtectionEnabled(name, isEnable);
    }

    /**
     * Get the self-collision protection status for the requested named collision group or chain.
     *
     * @param name - {String} The part of the robot that should be checked.
     */
    public static boolean getEnable(Robot robot, String name) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.getCollisionProtectionEnabled(name);
    }

    /**
     * Check if the given articulation collides.
     *
     * @param name - {String} The part of the robot that is checked for collision.
     * @return {String} The collision state for the given name. Possible values are "none", "near", and "collision".
     */
    public static String isCollision(Robot robot, String name) throws RobotException {
        // The result is expected to be one of the COLLISION_STATE_* constants, and it should be
        // compared with equals.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.isCollision(name);
    }


}
