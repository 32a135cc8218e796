/*
 * Wraps the robot's landmark detector, reached through RobotVisionDetection under DETECTOR_NAME,
 * with start, stop and status calls. MarkInfo and LandmarkDetectedInfo convert between RobotValue
 * payloads and typed fields. Each writes entries in toValue and reads them back in fromValue in
 * one fixed order. Monitor subscribes to the "LandmarkDetected" event, decodes each payload into a
 * LandmarkDetectedInfo and hands it to the Listener.
 */
package com.fpt.robot.vision;

import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.ShapeInfo;
import com.fpt.robot.types.TimeStamp;

public class RobotLandmarkDetection {
    private static final String TAG = RobotLandmarkDetection.class.getSimpleName();
    
    public static String DETECTOR_NAME = "LandMarkDetector";

    public static boolean startDetection(Robot robot) throws RobotException{
        return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
    }

    public static boolean stopDetection(Robot robot) throws RobotException{
        return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
    }

    public static boolean isActive(Robot robot) throws RobotException{
        return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
    }

    /**
     * One detected mark. On the wire it is a nested shape value followed by a nested value holding
     * only the id.
     */
    public static class MarkInfo implements RobotValueBuilder {
        public int markId;
        public ShapeInfo shapeInfo;

        public MarkInfo(RobotValue value){
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();

            if( null == shapeInfo ){
                return  null;
            }

            value.putValue(shapeInfo.toValue());

            RobotValue extraInfo = new RobotValue();
            extraInfo.putInt(markId);

            value.putValue(extraInfo);

            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            RobotValue shapeInfoVal = value.getValue();
            if( null == shapeInfoVal ){
                return;
            }
            shapeInfo = new ShapeInfo(shapeInfoVal);

            RobotValue extraInfoVal = value.getValue();
            if( null == extraInfoVal ){
                return;
            }
            markId = extraInfoVal.getInt(0);
        }
    }

    /**
     * One landmark event: timestamp, all marks seen, camera pose in two frames and the camera id.
     * The marks travel as a value array between nested values.
     */
    public static class LandmarkDetectedInfo implements RobotValueBuilder {
        public TimeStamp timeStamp;
        public MarkInfo[] markInfos;
        public RobotPosition6D cameraPoseInTorsoFrame;
        public RobotPosition6D cameraPoseInRobotFrame;
        public int cameraId;

        public LandmarkDetectedInfo(RobotValue value){
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();

            if( null == timeStamp ){
                return  null;
            }

            value.putValue(timeStamp.toValue());

            if( null == markInfos ){
                return  null;
            }

            RobotValue [] markInfosVal = new RobotValue[markInfos.length];
            for( int i=0; i<markInfos.length; ++i ){
                markInfosVal[i] = markInfos[i].toValue();
            }
            value.putValueArray(markInfosVal);

            if( null == cameraPoseInTorsoFrame ){
                return  null;
            }

            value.putValue(cameraPoseInTorsoFrame.toValue());

            if( null == cameraPoseInRobotFrame ){
                return  null;
            }

            value.putValue(cameraPoseInRobotFrame.toValue());

            value.putInt(cameraId);

            return  value;
        }

        @Override
        public void fromValue(RobotValue value) {
            RobotValue timeStampVal = value.getValue();
            if( null == timeStampVal ){
                return;
            }
            timeStamp = new TimeStamp(timeStampVal);

            RobotValue [] markInfosVal = value.getValueArray();
            if( null == markInfosVal ){
                return;
            }
            markInfos = new MarkInfo[markInfosVal.length];
            for( int i=0; i<markInfosVal.length; ++i ){
                markInfos[i] = new MarkInfo(markInfosVal[i]);
            }

            RobotValue cameraPoseTorsoVal = value.getValue();
            if( null == cameraPoseTorsoVal ){
                return;
            }
            cameraPoseInTorsoFrame = new RobotPosition6D(cameraPoseTorsoVal);

            RobotValue cameraPoseRobotVal = value.getValue();
            if( null == cameraPoseRobotVal ){
                return;
            }
            cameraPoseInRobotFrame = new RobotPosition6D(cameraPoseRobotVal);

            cameraId = value.getInt(0);
        }
    }

    public interface Listener {
        /**
         * Receives each decoded event; some fields may be null when the payload was short.
         */
        void onLanmarkDetected(LandmarkDetectedInfo info);
    }

    /**
     * Constructing registers this as the subscriber's callback; start and stop subscribe and
     * unsubscribe the fixed event name.
     */
    public static class Monitor implements RobotEventSubscriber.OnRobotEventListener {
        private static final String TAG = "LandmarkDetectionMonitor";

        private RobotEventSubscriber mSubscriber = null;
        private Listener mListener = null;

        public Monitor(Robot robot) {
            mSubscriber = new RobotEventSubscriber(robot);
            mSubscriber.setOnRobotEventListener(this);
        }

        public Monitor(Robot robot, Listener listener) {
            mSubscriber = new RobotEventSubscriber(robot);
            mSubscriber.setOnRobotEventListener(this);

            mListener = listener;
        }

        public void setListener(Listener listener){
            mListener = listener;
        }

        public boolean start() throws RobotException {
            Log.d(TAG, "start()");
            // The event name is a literal here, so start, stop and onRobotEvent must keep the same
            // spelling.
            return mSubscriber.subscribe("LandmarkDetected", 0);
        }

        public boolean stop() throws RobotException {
            Log.d(TAG, "stop()");
            return mSubscriber.unsubscribe("LandmarkDetected", 0);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if( event.equals("LandmarkDetected") ){
                // The payload is decoded even when no listener is set.
                LandmarkDetectedInfo info = new LandmarkDetectedInfo(data);
                // invoke the listener
                if( null != mListener ){
                    mListener.onLanmarkDetected(info);
                }
            }
        }
    }
}
