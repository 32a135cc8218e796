/*
 * Wraps the robot's landmark detector and its detection events. The static helpers start, stop and
 * query the detector by passing DETECTOR_NAME to RobotVisionDetection. Monitor subscribes to the
 * landmark-detected event, decodes each payload into a LandmarkDetectedInfo and hands it to a
 * Listener. LandmarkDetectedInfo and MarkInfo convert to and from RobotValue by putting and
 * getting entries in a fixed order, so toValue and fromValue must keep the same layout: timestamp,
 * mark array, torso-frame pose, robot-frame pose and camera id; each mark holds shape, a nested
 * value carrying the mark id, and a position.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.types.RobotPosition3D;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.ShapeInfo;
import com.fpt.robot.types.TimeStamp;
import com.fpt.robot.vision.RobotVisionDetection;

public class NaoLandmarkDetection  {

    /**
     * Public and not final, so reassigning it changes which detector all three static helpers
     * address.
     */
    public static String DETECTOR_NAME = "LandMarkDetector";
    public static final String VISION_LANDMARK_DETECTED = "LandmarkDetected";

    /**
     * Start landmark detector
     * @param robot robot instance
     * @return result of start detector
     * @throws RobotException
     */
    public static boolean startDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
    }

    /**
     * Stop landmark detector
     * @param robot robot instance
     * @return result of stop detector
     * @throws RobotException
     */
    public static boolean stopDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
    }

    /**
     * Get Landmark detector status
     * @param robot robot instance
     * @return status of landmark detector
     * @throws RobotException
     */
    public static boolean isActive(Robot robot) throws RobotException {
        return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
    }


    /*
    Internal data structure
     */
    public static class LandmarkDetectedInfo implements RobotValueBuilder {

        public TimeStamp timeStamp;
        public MarkInfo[] markInfos;
        public RobotPosition6D cameraPoseInTorsoFrame;
        public RobotPosition6D cameraPoseInRobotFrame;
        public int cameraId;

        public LandmarkDetectedInfo(RobotValue value) {
            this.fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();

            // Returns null instead of a partial value as soon as a required field is missing; with
            // markInfos null, for example, the timestamp already put is discarded and the whole
            // result is null. cameraId is an int and is always written last.
            if (this.timeStamp == null) return null;
            value.putValue(this.timeStamp.toValue());

            if (this.markInfos == null) return null;
            RobotValue[] markInfosVal = new RobotValue[this.markInfos.length];
            for (int i = 0; i < this.markInfos.length; ++i) {
                // A MarkInfo whose shapeInfo is null returns null from toValue, and that null is
                // stored in the array as is.
                markInfosVal[i] = this.markInfos[i].toValue();
            }
            value.putValueArray(markInfosVal);

            if (this.cameraPoseInTorsoFrame == null) return null;
            value.putValue(this.cameraPoseInTorsoFrame.toValue());

            if (this.cameraPoseInRobotFrame == null) return null;
            value.putValue(this.cameraPoseInRobotFrame.toValue());

            value.putInt(this.cameraId);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // Entries are read back in the order toValue writes them. Decoding stops at the first
            // missing entry, so later fields keep their defaults: an absent mark array leaves both
            // poses null and cameraId 0.
            RobotValue timeStampVal = value.getValue();
            if (timeStampVal == null) return;
            this.timeStamp = new TimeStamp(timeStampVal);

            RobotValue[] markInfosVal = value.getValueArray();
            if (markInfosVal == null) return;
            // The array length follows the payload, so an empty array yields zero marks rather
            // than null.
            this.markInfos = new MarkInfo[markInfosVal.length];
            for (int i = 0; i < markInfosVal.length; ++i) {
                this.markInfos[i] = new MarkInfo(markInfosVal[i]);
            }

            RobotValue cameraPoseTorsoVal = value.getValue();
            if (cameraPoseTorsoVal == null) return;
            this.cameraPoseInTorsoFrame = new RobotPosition6D(cameraPoseTorsoVal);

            RobotValue cameraPoseRobotVal = value.getValue();
            if (cameraPoseRobotVal == null) return;
            this.cameraPoseInRobotFrame = new RobotPosition6D(cameraPoseRobotVal);

            this.cameraId = value.getInt(0);
        }
    }

    public static class MarkInfo implements RobotValueBuilder {

        public ShapeInfo shapeInfo;
        public int markId;
        public RobotPosition3D positionInRobotSpace;

        public MarkInfo(RobotValue value) {
            this.fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            if (this.shapeInfo == null) return null;
            value.putValue(this.shapeInfo.toValue());

            // markId is wrapped in its own nested value, not put flat; fromValue reads it back
            // from that nested value, so both sides must change together.
            RobotValue extraInfo = new RobotValue();
            extraInfo.putInt(this.markId);
            value.putValue(extraInfo);

            RobotValue position = this.positionInRobotSpace.toValue();
            value.putValue(position);

            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // Each missing entry ends decoding early: a mark without its nested id value keeps
            // markId 0 and positionInRobotSpace null.
            RobotValue shapeInfoVal = value.getValue();
            if (shapeInfoVal == null) return;
            this.shapeInfo = new ShapeInfo(shapeInfoVal);

            RobotValue extraInfoVal = value.getValue();
            if (extraInfoVal == null) return;
            this.markId = extraInfoVal.getInt(0);

            RobotValue positionVal = value.getValue();
            if (positionVal == null) return;
            this.positionInRobotSpace = new RobotPosition3D(positionVal);
        }
    }



    public interface Listener {
        /**
         * Implement of feedback when landmark detected
         * @param info landmark detected info
         */
        void onLandmarkDetected(LandmarkDetectedInfo info);
    }


    public static class Monitor extends RobotEventMonitor {

        private Listener mListener = null;

        /**
         * Monitor receive event when landmark detected
         * @param robot robot instance
         * @param listener listener
         */
        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            // The subscription is made in the constructor, and mListener has no setter, so the
            // listener chosen here is the only one this monitor ever calls.
            this.addEvent(VISION_LANDMARK_DETECTED, 0);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if (event.equals(VISION_LANDMARK_DETECTED)) {
                // The payload is decoded even when no listener is set; in that case the result is
                // dropped.
                LandmarkDetectedInfo info = new LandmarkDetectedInfo(data);
                if (mListener != null) {
                    mListener.onLandmarkDetected(info);
                }
            }
        }
    }


}
