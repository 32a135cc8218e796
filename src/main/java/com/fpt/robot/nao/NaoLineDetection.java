package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.vision.RobotVisionDetection;

/**
 * Static helpers for the robot's line detector and decoding of its status.
 */
public class NaoLineDetection {

    public static String DETECTOR_NAME = "LineDetector";

    /**
     * Not final, so reassigning it changes which data key getCurrentStatus reads.
     */
    private static String KEY_CURRENT_STATUS = "CurrentStatus";

    /**
     * Start line detector
     * @param robot robot instance
     * @return result of start detector
     * @throws RobotException
     */
    public static boolean startDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
    }

    /**
     * Stop line detector
     * @param robot robot instance
     * @return result of stop detector
     * @throws RobotException
     */
    public static boolean stopDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
    }

    /**
     * Get line detector status
     * @param robot robot instance
     * @return status of detector
     * @throws RobotException
     */
    public static boolean isActive(Robot robot) throws RobotException {
        return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
    }

    /**
     * Get current status of line detection
     * @param robot robot instance
     * @return
     * @throws RobotException
     */
    public static Status getCurrentStatus(Robot robot) throws RobotException {
        RobotValue data = RobotVisionDetection.getData(robot, DETECTOR_NAME, KEY_CURRENT_STATUS);
        if (data == null) throw new RobotException("Cannot get current status!");
        return new Status(data);
    }

    /**
     * One line detection result: a shape code, an angle and a distance, stored in that order.
     */
    public static class Status implements RobotValueBuilder {
        public static final int UNKNOWN = -1;
        public static final int STRAIGHT_LINE = 0;
        public static final int T_JUNCTION = 1;
        public static final int T_JUNCTION_LEFT = 2;
        public static final int T_JUNCTION_RIGHT = 3;
        public static final int INTERSECTION = 4;
        public static final int L_SHAPE_LEFT = 5;
        public static final int L_SHAPE_RIGHT = 6;
        public static final int NO_LINE = 7;

        /**
         * The shape code is not checked against the -1 to 7 range on input.
         */
        private int mShape; //from -1 to 7
        private float mAngle;
        private float mDistance;

        public Status(RobotValue value) {
            this.fromValue(value);
        }

        public Status(int shape, float angle, float distance) {
            mShape = shape;
            mAngle = angle;
            mDistance = distance;
        }

        /**
         * Get shape of line detected
         * @return int value represent shape of deteced line
         * <ul>
         *     <li><b>UNKNOWN</b> = -1</li>
         *     <li><b>STRAIGHT_LINE</b> = 0</li>
         *     <li><b>T_JUNCTION</b> = 1</li>
         *     <li><b>T_JUNCTION_LEFT</b> = 2</li>
         *     <li><b>T_JUNCTION_RIGHT</b> = 3</li>
         *     <li><b>INTERSECTION</b> = 4</li>
         *     <li><b>L_SHAPE_LEFT</b> = 5</li>
         *     <li><b>L_SHAPE_RIGHT</b> = 6</li>
         *     <li><b>NO_LINE</b> = 7</li>
         */
        public int getShape() {
            return mShape;
        }

        /**
         * Get angle of line
         * @return angle of line
         */
        public float getAngle() {
            return mAngle;
        }

        /**
         * Get distance
         * @return distance value
         */
        public float getDistance() {
            return mDistance;
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            value.putInt(mShape);
            value.putFloat(mAngle);
            value.putFloat(mDistance);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // The three reads must stay in the order that toValue writes them. A missing part
            // reads as 0, so an empty value decodes as STRAIGHT_LINE, not UNKNOWN.
            mShape = value.getInt(0);
            mAngle = value.getFloat(0);
            mDistance = value.getFloat(0);
        }

        public String toString() {
            return "Status[shape=" + mShape + ";angle=" + mAngle + ";distance=" + mDistance + "]";
        }
    }


    /**
     * Public and not final, unlike the key above it.
     */
    public static String LINE_DETECTION_STATUS_UPDATE_EVENT = "LineDetectionUpdate";

    public interface Listener {
        /**
         * This function is called when the line detection status is updated
         * @param status status of line detection
         */
        void onLineDetectionStatusUpdate(Status status);
    }

    /**
     * Monitors line detection updates and forwards them to the Listener
     */
    public static class Monitor extends RobotEventMonitor {

        private Listener mListener = null;

        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            // Registers for status updates; the meaning of the second argument is set by
            // RobotEventMonitor.
            this.addEvent(LINE_DETECTION_STATUS_UPDATE_EVENT, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if (event.equals(LINE_DETECTION_STATUS_UPDATE_EVENT)) {
                // A Status is built for every update event, even when no listener is set.
                Status status = new Status(data);
                if (mListener != null) {
                    mListener.onLineDetectionStatusUpdate(status);
                }
            }
        }
    }
}
