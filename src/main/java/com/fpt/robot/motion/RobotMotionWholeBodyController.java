package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;
import com.fpt.robot.types.RobotPosition6D;

/**
 * This task methods allow the control of the motion of the end effectors of the robot.
 */
public class RobotMotionWholeBodyController {

    /**
     * {String} This foot state will prevent it from sliding
     */
    public static final String FOOT_STATE_FIXED  = "Fixed";

    /**
     * {String} The foot will always stay parallel to the ground
     */
    public static final String FOOT_STATE_PLANE = "Plane";

    /**
     * Foot state value for wbFootState, like FOOT_STATE_FIXED and FOOT_STATE_PLANE.
     */
    public static final String FOOT_STATE_FREE = "Free";

    /**
     * Leg names for the supportLeg argument; Legs means both LLeg and RLeg.
     */
    public static final String FOOT_NAME_LEGS = "Legs";

    public static final String FOOT_NAME_LEG_LEFT = "LLeg";

    public static final String FOOT_NAME_LEG_RIGHT = "RLeg";

    /**
     * This task sets the Whole Body task on or off.
     * @param isEnabled {boolean}
     */
    public static boolean wbEnable(Robot robot, boolean isEnabled) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        // Turns the whole-body task on or off; the other wb calls depend on it.
        return proxy.wbEnable(isEnabled);
    }

    /**
     * This task sets the state of the foot.
     * @param supportLeg    {String} The support leg
     * @param fixedOrFlat   {String} The state of the support leg
     */
    public static boolean wbFootState(Robot robot, String supportLeg, String fixedOrFlat) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        // The second argument should be one of the FOOT_STATE_* values and the first one of the
        // FOOT_NAME_* values.
        return proxy.wbFootState(supportLeg, fixedOrFlat);
    }

    /**
     * This task enables or disables the posture balance constraint.
     * @param supportLeg {String} The name of the support leg
     * @param isEnable {boolean} If true the balance constraint is active
     */
    public static boolean wbEnableBalanceConstraint(Robot robot, String supportLeg, boolean isEnable) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.wbEnableBalanceConstraint(supportLeg, isEnable);
    }

    /**
     * This task will automatically move the CoM inside the support polygon.
     * @param supportLeg {String} The name of the support leg to enable
     * @param duration {float} The duration of the move
     */
    public static boolean wbGoToBalance(Robot robot, String supportLeg, float duration) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        // The duration is a float and its unit comes from the proxy.
        return proxy.wbGoToBalance(supportLeg, duration);
    }

    /**
     * This task defines which effector will be controlled.
     *
     * The effector must be set before the rotation and the position.
     *
     * @param effectorName {String} name of the effector
     * @param isEnable {boolean} if true, the effector will be controlled
     */
    public static boolean wbEnableEffectorControl(Robot robot, String effectorName, boolean isEnable) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        // Must be enabled for an effector before wbSetEffectorControl for that effector takes
        // effect.
        return proxy.wbEnableEffectorControl(effectorName, isEnable);
    }

    /**
     * Control the effector.
     *
     * The effector has to be activated through the wbEnableEffectorControl() method to apply.
     *
     * @param effectorName {String} name of the effector
     * @param coordinate {RobotPosition6D} x (double) :m          // x position in meters
     *                                     y (double) :m          // y position in meters
     *                                     z (double) :m          // z position in meters
     *                                     wx (double) :rad       // rotation around x in radians
     *                                     wy (double) :rad       // rotation around y in radians
     *                                     wz (double) :rad       // rotation around z in radians
     */
    public static boolean wbSetEffectorControl(Robot robot, String effectorName, RobotPosition6D coordinate) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        // The coordinate holds a position in metres and a rotation in radians.
        return proxy.wbSetEffectorControl(effectorName, coordinate);
    }

    /**
     * Enable the optimization of an effector.
     *
     * @param effectorName {String} name of the effector
     * @param isEnable {boolean} true to enable, false to disable
     */
    public static boolean wbEnableEffectorOptimization(Robot robot, String effectorName, boolean isEnable) throws RobotException {
        RobotMotionProxy proxy = robot.getMotionProxy();
        return proxy.wbEnableEffectorOptimization(effectorName, isEnable);
    }

}
