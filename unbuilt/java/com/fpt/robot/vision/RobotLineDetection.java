/*
 * Wraps the robot's line detector, reached through RobotVisionDetection under DETECTOR_NAME.
 * Status holds a shape code with an angle and distance. It converts to and from a RobotValue of an
 * int followed by two floats. getCurrentStatus polls the latest status once, while Monitor
 * subscribes to update events and hands each decoded Status to a Listener.
 */
package com.fpt.robot.vision;

import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventSubscriber;

public class RobotLineDetection {
    private final static String TAG = RobotLineDetection.class.getSimpleName();

    /**
     * Monitor uses this name both to subscribe and to match incoming events.
     */
    public static String LINE_DETECTION_STATUS_UPDATE_EVENT = "LineDetectionUpdate";
    /**
     * Data key passed to RobotVisionDetection.getData when polling the status.
     */
    private static String KEY_CURRENT_STATUS = "CurrentStatus";

    public static String DETECTOR_NAME = "LineDetector";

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
     * Pulls one status on demand; a null reply throws rather than producing an UNKNOWN Status.
     */
    public  static Status getCurrentStatus(Robot robot) throws RobotException{
        RobotValue _data = RobotVisionDetection.getData(robot, DETECTOR_NAME, KEY_CURRENT_STATUS);
        if( null == _data ){
            throw new RobotException( "Cannot get current status!" );
        }
        return new Status(_data);
    }

    /**
     * Shape codes run from UNKNOWN (-1) through NO_LINE (7); nothing here checks that a decoded
     * shape falls in that range.
     */
    public static class Status implements RobotValueBuilder{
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

        public Status(RobotValue robotValue){
            fromValue(robotValue);
        }

        /**
         * Values are stored as given, with no checks.
         */
        public Status(int shape, float angle, float distance){
            mShape = shape;
            mAngle = angle;
            mDistance = distance;
        }

        public int getShape(){
            return mShape;
        }
        public float getAngle(){
            return mAngle;
        }
        public float getDistance(){
            return mDistance;
        }

        @Override
        public RobotValue toValue(){
            RobotValue robotValue = new RobotValue();
            robotValue.putInt(mShape);
            robotValue.putFloat(mAngle);
            robotValue.putFloat(mDistance);
            return robotValue;
        }

        @Override
        public  void fromValue(RobotValue robotValue){
            mShape = robotValue.getInt(0);
            mAngle = robotValue.getFloat(0.0f);
            mDistance = robotValue.getFloat(0.0f);
        }

        @Override
        public  String toString(){
            StringBuilder sb = new StringBuilder();
            sb.append("Status[");
            sb.append("shape=").append(mShape);
            sb.append(";angle=").append(mAngle);
            sb.append(";distance=").append(mDistance);
            sb.append("]");
            return sb.toString();
        }
    }

    public interface Listener {
        /**
         * Called once per matching event with a newly decoded Status.
         */
        void onLineDetectionStatusUpdate(Status status);
    }

    /**
     * Constructing wires this object as the subscriber's callback. start subscribes to
     * LINE_DETECTION_STATUS_UPDATE_EVENT, and stop unsubscribes it with the same arguments.
     */
    public static class Monitor implements RobotEventSubscriber.OnRobotEventListener {
        private static final String TAG = "LineDetectionMonitor";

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
            return mSubscriber.subscribe(RobotLineDetection.LINE_DETECTION_STATUS_UPDATE_EVENT, 1);
        }

        public boolean stop() throws RobotException {
            Log.d(TAG, "stop()");
            return mSubscriber.unsubscribe(RobotLineDetection.LINE_DETECTION_STATUS_UPDATE_EVENT, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if( event.equals(RobotLineDetection.LINE_DETECTION_STATUS_UPDATE_EVENT) ){
                // The Status is built before the listener check, so decoding happens even with no
                // listener.
                Status state = new Status(data);
                // invoke the listener
                if( null != mListener ){
                    mListener.onLineDetectionStatusUpdate(state);
                }

            }
        }
    }

}
