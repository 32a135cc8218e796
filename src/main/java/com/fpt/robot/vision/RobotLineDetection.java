/*
 * Controls the robot's line detector through RobotVisionDetection and reports its state as a
 * Status made of a shape code, an angle and a distance. The state can be polled with
 * getCurrentStatus, which reads the CurrentStatus data key. It can also be pushed: Monitor
 * subscribes to LINE_DETECTION_STATUS_UPDATE_EVENT and passes each payload, parsed into a Status,
 * to the Listener. Both paths decode the same int, float, float layout through Status.fromValue.
 */
package com.fpt.robot.vision;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;

/**
 * RobotLineDetection provides commands control line detection of robot
 */
public class RobotLineDetection {

    public static String DETECTOR_NAME = "LineDetector";
    /**
     * Data key that getCurrentStatus asks the detector for.
     */
    private static String KEY_CURRENT_STATUS = "CurrentStatus";

    /**
     * Start line detection
     *
     * @param robot
     * @throws RobotException
     * @return boolean success
     */
    public static boolean startDetection(Robot robot)
            throws RobotException {
        return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
    }

    /**
     * Stop line detection
     *
     * @param robot
     * @throws RobotException
     * @return boolean success
     */
    public static boolean stopDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
    }

    /**
     * Check if is line detecting
     *
     * @param robot
     * @throws RobotException
     * @return boolean success
     */
    public static boolean isActive(Robot robot) throws RobotException {
        return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
    }

    /**
     * Get current status
     *
     * @param robot
     * @return current Status
     */
    public static Status getCurrentStatus(Robot robot) throws RobotException {
        // A null reply is turned into a RobotException, so callers never receive a Status built
        // from nothing.
        RobotValue data = RobotVisionDetection.getData(robot, DETECTOR_NAME, KEY_CURRENT_STATUS);
        if(data == null) {
            throw new RobotException("Cannot get current status!");
        }
        return new Status(data);
    }

    /**
     * Line detection status
     *
     */
    public static class Status implements RobotValueBuilder{

        /**
         * Shape codes carried in mShape. getShape returns the raw int, and neither constructor
         * checks it against this range.
         */
        public static final int UNKNOWN = -1;
        public static final int STRAIGHT_LINE = 0;
        public static final int T_JUNCTION = 1;
        public static final int T_JUNCTION_LEFT = 2;
        public static final int T_JUNCTION_RIGHT = 3;
        public static final int INTERSECTION = 4;
        public static final int L_SHAPE_LEFT = 5;
        public static final int L_SHAPE_RIGHT = 6;
        public static final int NO_LINE = 7;

        private int mShape;
        private float mAngle;
        private float mDistance;

        /**
         * Decodes a received value; see fromValue for the defaults used when entries are missing.
         */
        public Status(RobotValue value) {
            fromValue(value);
        }

        /**
         * Builds a status locally, for example to serialise with toValue; the shape is stored
         * unchecked.
         */
        public Status(int shape, float angle, float distance) {
            mShape = shape;
            mAngle = angle;
            mDistance = distance;
        }

        public int getShape() {
            return mShape;
        }

        public float getAngle() {
            return mAngle;
        }

        public float getDistance() {
            return mDistance;
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            // The layout is the shape int, then the angle, then the distance, the same order
            // fromValue reads them back.
            value.putInt(mShape);
            value.putFloat(mAngle);
            value.putFloat(mDistance);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // Missing entries default to zero, so a value with no shape reads as 0, the
            // STRAIGHT_LINE code rather than UNKNOWN.
            mShape = value.getInt(0);
            mAngle = value.getFloat(0.0F);
            mDistance = value.getFloat(0.0F);
        }

        @Override
        public String toString() {
            // For Status(4, 1.5f, 0.2f) this yields Status[shape=4;angle=1.5;distance=0.2].
            return "Status[shape=" + mShape + ";" +
                    "angle=" + mAngle + ";" +
                    "distance=" + mDistance + "]";
        }
    }

    public static String LINE_DETECTION_STATUS_UPDATE_EVENT = "LineDetectionUpdate";

    /**
     * Listener for monitor events
     *
     */
    public static interface Listener {

        /**
         * Called when the line detection status has been updated
         *
         * @param status
         */
        public void onLineDetectionStatusUpdate(Status status);

    }

    /**
     * Monitor for LINE_DETECTION_STATUS_UPDATE_EVENT event
     *
     */
    public static class Monitor extends RobotEventMonitor {

        private Listener mListener = null;

        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            addEvent(LINE_DETECTION_STATUS_UPDATE_EVENT, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if (event.equals(LINE_DETECTION_STATUS_UPDATE_EVENT)) {
                // Each update is parsed into a new Status even when no listener is set.
                Status status = new Status(data);
                if (mListener != null) {
                    mListener.onLineDetectionStatusUpdate(status);
                }
            }
        }
    }

}
