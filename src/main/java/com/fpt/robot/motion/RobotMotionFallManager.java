package com.fpt.robot.motion;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotMotionProxy;

/**
 * Manages the robot's fall management feature.
 */
public class RobotMotionFallManager {

    /**
     * Callback for a detected fall; it is invoked only when the event value is true.
     */
    public interface Listener {
        void onRobotHasFallen();
    }

    /**
     * Subscribes to the fall event as soon as it is constructed, so events can arrive as soon as
     * the monitor receives them.
     */
    public static class Monitor extends RobotEventMonitor {

        private Listener mListener;

        public Monitor(Robot robot, Listener listener) {
            super(robot);

            // The listener may be null; the event handler checks for it, so a null listener just
            // discards events.
            mListener = listener;

            // The second argument of addEvent is 0 for this subscription.
            addEvent(ROBOT_HAS_FALLEN, 0);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            // Other events that reach this monitor are ignored.
            if (event.equals(ROBOT_HAS_FALLEN)) {
                // Defaults to false when the value cannot be read as a boolean, so a malformed
                // event never fires the callback; a false value (recovery) is ignored too.
                boolean fall = data.getBoolean(false);
                if (fall && mListener != null) {
                    mListener.onRobotHasFallen();
                }
            }
        }
    }

    /**
     * bool - Sent when a robot fall is detected.<br>
     * (value returned: true: robot has fallen, false:after recovery)
     */
    public static final String ROBOT_HAS_FALLEN = "robotHasFallen";

    /**
     * Enable/Disable the fall management feature.
     *
     * @param isEnabled The fall management status
     */
    public static boolean setEnable(Robot robot,  boolean isEnabled) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.setFallManagerEnabled(isEnabled);
    }

    /**
     * Check if the fall management feature is enabled.
     */
    public static boolean isEnable(Robot robot) throws RobotException {
        RobotMotionProxy motionProxy = robot.getMotionProxy();
        return motionProxy.getFallManagerEnabled();
    }

}
