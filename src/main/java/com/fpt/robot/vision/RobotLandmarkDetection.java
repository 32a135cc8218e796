/*
 * Wraps the robot's landmark detector. Start, stop and activity checks pass the detector name to
 * RobotVisionDetection, while results arrive as events. Monitor subscribes to
 * VISION_LANDMARK_DETECTED and parses each event payload into a LandmarkDetectedInfo, which in
 * turn builds one MarkInfo per detected mark, then hands it to the Listener. MarkInfo and
 * LandmarkDetectedInfo convert to and from RobotValue by appending and reading nested entries in
 * one fixed order, so the two directions of each class must be changed together.
 */
package com.fpt.robot.vision;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.types.RobotPosition3D;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.ShapeInfo;
import com.fpt.robot.types.TimeStamp;

/**
 * RobotLandmarkDetection provides commands control landmark detection of robot
 */
public class RobotLandmarkDetection {

    /** Name of detector */
    public static String DETECTOR_NAME = "LandMarkDetector";

    //Event ID of the Landmark detection
    public static final String VISION_LANDMARK_DETECTED = "LandmarkDetected";

    /**
     * Info of detected shape
     *
     */
    public static class MarkInfo implements RobotValueBuilder {

        public ShapeInfo shapeInfo;
        public int markId; // sent as a separate extra info value
        public RobotPosition3D positionInRobotSpace;

        /**
         * Builds the mark only from a received RobotValue; there is no empty constructor, so every
         * MarkInfo starts from decoded data.
         */
        public MarkInfo(RobotValue value) {
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            // Returns null rather than a partial value when the shape or the position is missing;
            // the position check comes after two entries are appended, but that half-built value
            // is dropped.
            if (shapeInfo == null) return null;
            value.putValue(shapeInfo.toValue());
            // The mark id travels wrapped in its own nested value, not as a bare int, and
            // fromValue unwraps it the same way.
            RobotValue extraInfo = new RobotValue();
            extraInfo.putInt(markId);
            value.putValue(extraInfo);
            if (positionInRobotSpace == null) return null;
            RobotValue position = positionInRobotSpace.toValue();
            value.putValue(position);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // Reads shape, extra info and position as three successive nested values, the order
            // toValue appends them. A missing entry ends parsing early, so a value holding only a
            // shape leaves markId at 0 and positionInRobotSpace null.
            RobotValue shapeInfoVal = value.getValue();
            if (shapeInfoVal == null) return;
            shapeInfo = new ShapeInfo(shapeInfoVal);

            RobotValue extraInfoVal = value.getValue();
            if (extraInfoVal == null) return;
            // An extra-info value without an int yields mark id 0.
            markId = extraInfoVal.getInt(0);

            RobotValue positionVal = value.getValue();
            if (positionVal == null) return;
            positionInRobotSpace = new RobotPosition3D(positionVal);
        }
    }

    /**
     * Info of a landmark detection event
     *
     */
    public static class LandmarkDetectedInfo implements RobotValueBuilder {
        public TimeStamp timeStamp;
        public MarkInfo[] markInfos;
        public RobotPosition6D cameraPoseInTorsoFrame;  // camera pose seen from torso fram at the image timestam
        public RobotPosition6D cameraPoseInRobotFrame;  // camera pose seen from robot fram at the image timestamp
        public int cameraId; // who is creating the invent

        public LandmarkDetectedInfo(RobotValue value) {
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            // Serialises as timestamp, mark array, torso pose, robot pose, then a bare camera id
            // int. It returns null as soon as any object field is null, so the caller gets either
            // every entry or no value.
            RobotValue value = new RobotValue();
            if (timeStamp == null) return null;
            value.putValue(timeStamp.toValue());

            if (markInfos == null) return null;
            RobotValue[] markInfosVal = new RobotValue[markInfos.length];
            for (int i = 0; i < markInfos.length; i++) {
                // Marks keep their array order, which fromValue relies on to rebuild markInfos
                // index by index.
                markInfosVal[i] = markInfos[i].toValue();
            }
            value.putValueArray(markInfosVal);

            if (cameraPoseInTorsoFrame == null) return null;
            value.putValue(cameraPoseInTorsoFrame.toValue());

            if (cameraPoseInRobotFrame == null) return null;
            value.putValue(cameraPoseInRobotFrame.toValue());

            value.putInt(cameraId);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            RobotValue timeStampVal = value.getValue();
            if (timeStampVal == null) return;
            timeStamp = new TimeStamp(timeStampVal);

            // Marks come as one value array. An empty array gives a zero-length markInfos, while a
            // missing array stops parsing and leaves both camera poses null and cameraId 0.
            RobotValue[] markInfosVal = value.getValueArray();
            if (markInfosVal == null) return;
            markInfos = new MarkInfo[markInfosVal.length];
            for (int i = 0; i < markInfosVal.length; i++) {
                markInfos[i] = new MarkInfo(markInfosVal[i]);
            }

            RobotValue cameraPoseTorsoVal = value.getValue();
            if (cameraPoseTorsoVal == null) return;
            cameraPoseInTorsoFrame = new RobotPosition6D(cameraPoseTorsoVal);

            RobotValue cameraPoseRobotVal = value.getValue();
            if (cameraPoseRobotVal == null) return;
            cameraPoseInRobotFrame = new RobotPosition6D(cameraPoseRobotVal);

            // The camera id is the last entry, read directly from the outer value rather than from
            // a nested one, and defaults to 0.
            cameraId = value.getInt(0);
        }
    }

    /**
     * Listener for monitor events
     *
     */
    public static interface Listener {

        /**
         * Called when a landmark has been detected
         *
         * @param info
         */
        public void onLandmarkDetected(LandmarkDetectedInfo info);
    }

    //function to detect
    public static boolean startDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
    }

    //function to stop detection
    public static boolean stopDetection(Robot robot) throws RobotException {

        return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
    }

    //function to check whether detection is active
    public static boolean isActive(Robot robot) throws RobotException {
        return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
    }

    /**
     * Monitor for VISION_LANDMARK_DETECTED event
     *
     */
    public static class Monitor extends RobotEventMonitor {

        private Listener mListener = null;

        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            addEvent(VISION_LANDMARK_DETECTED, 0);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if (event.equals(VISION_LANDMARK_DETECTED)) {
                // The payload is parsed before the listener check, so every matching event is
                // decoded even when no listener was given.
                LandmarkDetectedInfo info = new LandmarkDetectedInfo(data);
                if (mListener != null) {
                    mListener.onLandmarkDetected(info);
                }
            }
        }
    }
}
