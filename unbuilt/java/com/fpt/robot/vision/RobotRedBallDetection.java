/*
 * Wraps the robot's red ball detector, reached through RobotVisionDetection under DETECTOR_NAME.
 * BallInfo and RedBallDetectedInfo convert between RobotValue payloads and typed fields. Their
 * toValue and fromValue use the same entry order. Monitor subscribes to "redBallDetected", decodes
 * each payload into a RedBallDetectedInfo and passes it to the Listener.
 */
package com.fpt.robot.vision;

import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.TimeStamp;

public class RobotRedBallDetection {
    private static final String TAG = RobotRedBallDetection.class.getSimpleName();
    
    public static String DETECTOR_NAME = "RedBallDetector";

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
     * Ball position and size as four floats in the order centerX, centerY, sizeX, sizeY; the same
     * order is used to write and to read.
     */
    public static class BallInfo implements RobotValueBuilder {
        public float centerX;
        public float centerY;
        public float sizeX;
        public float sizeY;

        public BallInfo(RobotValue val){
            fromValue(val);
        }

        /**
         * Fields are stored as given, with no checks.
         */
        public BallInfo(float centerX_, float centerY_, float sizeX_, float sizeY_){
            centerX = centerX_;
            centerY = centerY_;
            sizeX = sizeX_;
            sizeY = sizeY_;
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();

            value.putFloat(centerX);
            value.putFloat(centerY);
            value.putFloat(sizeX);
            value.putFloat(sizeY);

            return  value;
        }

        @Override
        public void fromValue(RobotValue value) {
            centerX = value.getFloat(0.0f);
            centerY = value.getFloat(0.0f);
            sizeX = value.getFloat(0.0f);
            sizeY = value.getFloat(0.0f);
        }
    }

    /**
     * One detection: timestamp, ball, camera pose in torso and robot frames, and camera id. These
     * travel as four nested values followed by a plain int.
     */
    public static class RedBallDetectedInfo implements RobotValueBuilder {
        public TimeStamp timeStamp;
        public BallInfo ballInfo;
        public RobotPosition6D cameraPoseInTorsoFrame;
        public RobotPosition6D cameraPoseInRobotFrame;
        public int cameraId;

        public RedBallDetectedInfo(RobotValue value){
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();

            if( null == timeStamp ){
                return  null;
            }

            value.putValue(timeStamp.toValue());

            if( null == ballInfo ){
                return  null;
            }

            value.putValue(ballInfo.toValue());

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

            RobotValue ballInfoVal = value.getValue();
            if( null == ballInfoVal ){
                return;
            }
            ballInfo = new BallInfo(ballInfoVal);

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
        void onRedBallDetected(RedBallDetectedInfo info);
    }

    /**
     * Constructing registers this as the subscriber's callback, and start must be called before
     * any event is subscribed to.
     */
    public static class Monitor implements RobotEventSubscriber.OnRobotEventListener {
        private static final String TAG = "RedBallDetectionMonitor";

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
            // The literal event name must stay identical in start, stop and onRobotEvent, since no
            // shared constant ties them together.
            return mSubscriber.subscribe("redBallDetected", 0);
        }

        public boolean stop() throws RobotException {
            Log.d(TAG, "stop()");
            return mSubscriber.unsubscribe("redBallDetected", 0);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if( event.equals("redBallDetected") ){
                // Decoded before the listener check, so decoding happens even when no listener is
                // set.
                RedBallDetectedInfo info = new RedBallDetectedInfo(data);
                // invoke the listener
                if( null != mListener ){
                    mListener.onRedBallDetected(info);
                }
            }
        }
    }
}
