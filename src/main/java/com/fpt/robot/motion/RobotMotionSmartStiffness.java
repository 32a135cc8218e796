package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;

/**
 * This object is responsible for the smart stiffness management.
 */
public class RobotMotionSmartStiffness {

    /**
     * bool - Enable or disable the MotionSmartStiffness feature.
     */
    public static boolean setEnable(Robot robot,  boolean enable) throws RobotException {
        // The setting is global for the robot; it takes no joint or chain argument.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.setSmartStiffnessEnabled(enable);
    }

    /**
     * Return the status of the MotionSmartStiffness feature.
     */
    public static boolean isEnable(Robot robot ) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.getSmartStiffnessEnabled();
    }

}
