package com.fpt.robot.leds;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotLedsProxy;

/**
 *  Proxy class to play led animations.
 */
public class RobotLedAnimation {

    /**
     * Get list of available animation for this robot.
     */
    public static String[] getAnimationList(Robot robot) throws RobotException {
        // Each call asks the robot for its leds proxy afresh; nothing is cached here, so every
        // method in this class follows the same pattern and throws RobotException from the proxy
        // unchanged.
        RobotLedsProxy proxy = robot.getLedsProxy();
        String[] out = proxy.getAnimationList();
        return out;
    }

    /**
     * Start an animation with the given name and parameters.
     */
    public static boolean startAnimation(Robot robot, String animationName,
                                         float duration, int repeat, RobotValue argument) throws RobotException {

        RobotLedsProxy proxy = robot.getLedsProxy();
        // The result is whatever the proxy reports; this method adds no check on the name,
        // duration, repeat count or argument.
        boolean out = proxy.startAnimation(animationName, duration, repeat, argument);
        return out;
    }

    /**
     * Stop an animation being played.
     */
    public static boolean stopAnimation(Robot robot, String animation) throws RobotException {
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.stopAnimation(animation);
        return out;
    }

    /**
     * Stop all animation being played.
     */
    public static boolean stopAllAnimations(Robot robot) throws RobotException {
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.stopAllAnimations();
        return out;
    }

    /**
     * Check if an animation is running.
     */
    public static boolean isAnimationRunning(Robot robot, String animationName) throws RobotException {
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.isAnimationRunning(animationName);
        return out;
    }

    /**
     * Rotate circle eyes
     *
     * @param rgb color value
     * @param timeForRotation time each rotation on circle eyes.
     * @param totalDuration total time to play this animation on circle eyes.
     */
    public static boolean rotateEyes(Robot robot, int rgb, float timeForRotation, float totalDuration, boolean runAsync)
            throws RobotException {
        RobotLedsProxy proxy = robot.getLedsProxy();
        // The color is passed as a single int, so the caller packs the RGB value before calling.
        boolean out = proxy.rotateEyes(rgb, timeForRotation, totalDuration, runAsync);
        return out;
    }

    /**
     * Make eyes blink.
     */
    @Deprecated
    public static boolean blinkEyes(Robot robot) throws RobotException {
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.blinkEyes();
        return out;
    }

    /**
     * Make eyes twinkle; only the color is passed on.
     */
    @Deprecated
    public static boolean twinkleEyesStart(Robot robot, int rgb, float onTime, float offTime) throws RobotException {
        RobotLedsProxy proxy = robot.getLedsProxy();
        // The onTime and offTime arguments are accepted but never forwarded; only rgb reaches the
        // proxy, so changing them has no effect.
        boolean out = proxy.twinkleEyesStart(rgb);
        return out;
    }

    /**
     *  Stop twinkle eyes animation.
     */
    @Deprecated
    public static boolean twinkleEyesStop(Robot robot) throws RobotException {
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.twinkleEyesStop();
        return out;
    }
}
