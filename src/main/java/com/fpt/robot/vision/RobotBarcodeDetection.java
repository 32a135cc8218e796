/*
 * Starts, stops and queries the vision detector named by DETECTOR_NAME, and turns its landmark
 * events into typed objects for a listener. A Monitor subscribes to the landmark event, decodes
 * each payload into a LandmarkDetectedInfo holding MarkInfo entries, and hands it to the Listener.
 * Both data classes read fields from a RobotValue in one fixed order and write them back in that
 * same order, so a change on one side must be mirrored on the other.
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

public class RobotBarcodeDetection {
    //mark detection
    public static String DETECTOR_NAME = "BarcodeDetector";

    /**
     * Each of these three calls forwards DETECTOR_NAME to the matching RobotVisionDetection
     * method, so changing that static field redirects all of them.
     */
    public static boolean startDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
    }
    public static boolean stopDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
    }
    public static boolean isActive(Robot robot) throws RobotException {
        return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
    }


    public static final String VISION_LANDMARK_DETECTED = "LandmarkDetected";
    public static class Monitor extends RobotEventMonitor {
        private Listener mListener = null;
        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            // Registers the one event this monitor handles; onRobotEvent ignores every other event
            // name.
            addEvent(VISION_LANDMARK_DETECTED, 0);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if(event.equals(VISION_LANDMARK_DETECTED)) {
                // The payload is decoded before the listener check, so it is parsed even when no
                // listener was given.
                LandmarkDetectedInfo info = new LandmarkDetectedInfo(data);
                if(mListener != null)
                    mListener.onLandmarkDetected(info);
            }
        }
    }

    public interface Listener{
        void onLandmarkDetected(LandmarkDetectedInfo info);
    }

    public static class LandmarkDetectedInfo implements RobotValueBuilder {
        public TimeStamp timeStamp;
        public MarkInfo [] markInfos;
        public RobotPosition6D cameraPoseInTorsoFrame;
        public RobotPosition6D cameraPoseInRobotFrame;
        public int cameraId;
        public LandmarkDetectedInfo(RobotValue value){
            this.fromValue(value);
        }
        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            // Returns null as soon as a required field is missing and discards the partly filled
            // value; a null timeStamp, markInfos or either camera pose yields null, while
            // cameraId, a primitive, is written whenever the earlier checks pass.
            if(timeStamp == null) return null;
            value.putValue(timeStamp.toValue());
            if(markInfos == null) return null;
            RobotValue[] markInfosVal = new RobotValue[markInfos.length];
            for(int i = 0; i < markInfos.length;++i)
                markInfosVal[i] = markInfos[i].toValue();
            value.putValueArray(markInfosVal);
            if(cameraPoseInTorsoFrame == null) return null;
            value.putValue(cameraPoseInTorsoFrame.toValue());
            if(cameraPoseInRobotFrame == null) return null;
            value.putValue(cameraPoseInRobotFrame.toValue());
            value.putInt(cameraId);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // Reads go in the order time stamp, mark array, torso pose, robot pose, camera id,
            // matching toValue; a missing part stops decoding, so that field and every later one
            // keep their defaults. For example, a payload without a mark array leaves markInfos
            // and both poses null and cameraId 0.
            RobotValue timeStampVal = value.getValue();
            if(timeStampVal == null)return;
            timeStamp = new TimeStamp(timeStampVal);
            RobotValue[] markInfosVal = value.getValueArray();
            if(markInfosVal == null)return;
            markInfos = new MarkInfo[markInfosVal.length];
            for(int i = 0; i < markInfosVal.length; ++i)
                markInfos[i] = new MarkInfo(markInfosVal[i]);
            RobotValue cameraPoseTorsoVal = value.getValue();
            if(cameraPoseTorsoVal == null)return;
            cameraPoseInTorsoFrame = new RobotPosition6D(cameraPoseTorsoVal);
            RobotValue cameraPoseRobotVal = value.getValue();
            if(cameraPoseRobotVal == null)return;
            cameraPoseInRobotFrame = new RobotPosition6D(cameraPoseRobotVal);
            cameraId = value.getInt(0);
        }
    }

    public static class MarkInfo implements RobotValueBuilder {
        public ShapeInfo shapeInfo;
        public int markId;
        public RobotPosition3D positionInRobotSpace;
        public MarkInfo(RobotValue value){
            this.fromValue(value);
        }
        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            if(shapeInfo == null) return null;
            value.putValue(shapeInfo.toValue());
            // The mark id is wrapped in its own nested value rather than written as a plain int
            // beside the shape, and fromValue unwraps it the same way.
            RobotValue extraInfo = new RobotValue();
            extraInfo.putInt(markId);
            value.putValue(extraInfo);
            RobotValue position = positionInRobotSpace.toValue();
            value.putValue(position);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // Order is shape, wrapped mark id, then position; if the shape is absent, markId stays
            // 0 and positionInRobotSpace stays null.
            RobotValue shapeInfoVal = value.getValue();
            if(shapeInfoVal == null) return;
            shapeInfo = new ShapeInfo(shapeInfoVal);
            RobotValue extraInfoVal = value.getValue();
            if(extraInfoVal == null) return;
            markId = extraInfoVal.getInt(0);
            RobotValue positionVal = value.getValue();
            if(positionVal == null) return;
            positionInRobotSpace = new RobotPosition3D(positionVal);
        }
    }
}
