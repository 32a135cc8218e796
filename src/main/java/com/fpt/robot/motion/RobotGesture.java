package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotMotionProxy;

/**
 * Static helpers that forward gesture requests to the robot's motion proxy; the class keeps no
 * state of its own.
 */
public class RobotGesture {

    /**
     * {@link String} Occur when a gesture is started.
     * <p>
     * <strong>Event Value:</strong>
     * <ul>
     * <li>name - {@link String} Name of the gesture that is going to run.</li>
     * </ul>
     * </p>
     */
    public static final String EVENT_GESTURE_STARTED = "MotionGestureStarted";

    /**
     * {@link String} Occur when a gesture is completed.
     * <p>
     * <strong>Event Value:</strong>
     * <ul>
     * <li>name - {@link String} Name of the completed gesture.</li>
     * </ul>
     * </p>
     */
    public static final String EVENT_GESTURE_STOPPED = "MotionGestureStopped";

    /**
     * Get list of available gestures.
     *
     * @param robot The instance of {@link Robot}
     */
    public static String[] getGestureList(Robot robot) throws RobotException {
        // Each call fetches the proxy from the robot again, so no proxy reference outlives the
        // call.
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.getGestureList();
    }

    /**
     * Play a gesture.
     *
     * @param robot       The instance of {@link Robot}
     * @param gestureName name of the gesture.<br>
     *                    You can get gesture list by using {@link #getGestureList(Robot robot)}.
     */
    public static boolean runGesture(Robot robot, String gestureName) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        // The second argument is always true here, so callers cannot choose the other mode of the
        // proxy call.
        return motionProxy.runGesture(gestureName, true);
    }
}
