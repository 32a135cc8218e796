/*
 * Controls the robot's object detector through RobotVisionDetection and delivers detections as
 * events. Monitor subscribes to EVENT_OBJECTS_DETECTED and decodes the payload's value array into
 * one DetectedObject per element, each holding an id and an ObjectPose. It then passes the whole
 * list to the Listener in a single call. DetectedObject keeps its own copy of the pose it is
 * given, so later changes to the caller's ObjectPose do not reach it.
 */
package com.fpt.robot.vision;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.types.RobotPose;

import java.util.ArrayList;

/**
 * RobotObjectDetection provides commands control object detection of robot
 */
public class RobotObjectDetection {

    /** Name of detector */
    public static String DETECTOR_NAME = "ObjectDetector";

    /**
     * Event ID of the object detection
     */
    public static final String EVENT_OBJECTS_DETECTED = "ObjectDetection/ObjectsDetected";

    /**
     * Object information
     */
    public static class ObjectPose {
        public float x;
        public float y;
        public float theta;

        public boolean isAbsolute;

        /**
         * Full pose decoded from the nested value in the event; it starts as a default RobotPose.
         */
        public RobotPose pose;

        public ObjectPose() {
            x = 0.0F;
            y = 0.0F;
            theta = 0.0F;
            isAbsolute = false;
            pose = new RobotPose();
        }

        /**
         * Copies every field, including each position and orientation component, into a fresh
         * RobotPose, so the copy shares no mutable pose with the source.
         */
        public ObjectPose(ObjectPose pose) {
            this.x = pose.x;
            this.y = pose.y;
            this.theta = pose.theta;
            this.isAbsolute = pose.isAbsolute;
            this.pose = new RobotPose();
            this.pose.position.x = pose.pose.position.x;
            this.pose.position.y = pose.pose.position.y;
            this.pose.position.z = pose.pose.position.z;
            this.pose.orientation.x = pose.pose.orientation.x;
            this.pose.orientation.y = pose.pose.orientation.y;
            this.pose.orientation.z = pose.pose.orientation.z;
            this.pose.orientation.w = pose.pose.orientation.w;
        }
    }

    public static class DetectedObject {
        private int objectId;
        private ObjectPose objectPose;

        public DetectedObject(int objectId, ObjectPose pose) {
            this.objectId = objectId;
            // Stores a copy, not the passed object. getPose returns this internal copy, which
            // callers can still modify in place.
            objectPose = new ObjectPose(pose);
        }

        public int getObjectId() {
            return objectId;
        }

        public ObjectPose getPose() {
            return objectPose;
        }
    }

    /**
     * Listener for monitor events
     */
    public static interface Listener {
        public void onObjectsDetected(ArrayList<DetectedObject> objects);
    }

    public static boolean startDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
    }

    public static boolean stopDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
    }

    public static boolean isActive(Robot robot) throws RobotException {
        return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
    }

    public static class Monitor extends RobotEventMonitor {

        private Listener mListener;

        public Monitor(Robot robot, Listener listener) {
            super(robot);
            this.mListener = listener;
            addEvent(EVENT_OBJECTS_DETECTED, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if (event.equals(EVENT_OBJECTS_DETECTED)) {
                ArrayList<DetectedObject> objects = new ArrayList<DetectedObject>();
                // A payload without a value array still notifies the listener, with an empty list.
                RobotValue[] objValues = data.getValueArray();
                if(objValues != null) {
                    int numOfObjects = objValues.length;
                    for(int i = 0; i < numOfObjects; i++) {
                        RobotValue objVal = objValues[i];
                        ObjectPose pose = new ObjectPose();
                        // Each element is read in order as an id int, then x, y and theta floats,
                        // then a boolean, then a nested pose value. Missing entries fall back to
                        // 0, 0.0F or false.
                        int id = objVal.getInt(0);
                        pose.x = objVal.getFloat(0.0F);
                        pose.y = objVal.getFloat(0.0F);
                        pose.theta = objVal.getFloat(0.0F);
                        pose.isAbsolute = objVal.getBoolean(false);
                        RobotValue poseVal = objVal.getValue();
                        // Without a nested pose, the default RobotPose from the ObjectPose
                        // constructor is kept.
                        if (poseVal != null) {
                            pose.pose.fromValue(poseVal);
                        }
                        // The constructor copies pose, so the temporary built in this loop is not
                        // shared with the stored object.
                        DetectedObject obj = new DetectedObject(id, pose);
                        objects.add(obj);
                    }
                }
                if (mListener != null) {
                    mListener.onObjectsDetected(objects);
                }
            }
        }

    }

}
