package com.fpt.robot.wabo;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.types.RobotPose;
import com.fpt.robot.types.RobotPose2D;

import java.util.ArrayList;

/**
 * Static helpers for the "wabo_smac" service; every call first checks that the connected robot is
 * a Wabo.
 */
public class WaboSMAC {

    public static final String SERVICE_NAME                            =  "wabo_smac";

    public static final int ROBOT_FIRST_CALL_TRANSACTION               =  0;

    public static final int TRANSACTION_moveCloserToObject             =  ROBOT_FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_relocation                     =  ROBOT_FIRST_CALL_TRANSACTION + 2;
    public static final int TRANSACTION_attachObject                   =  ROBOT_FIRST_CALL_TRANSACTION + 3;
    public static final int TRANSACTION_detachObject                   =  ROBOT_FIRST_CALL_TRANSACTION + 4;
    public static final int TRANSACTION_getCurrentPose                 =  ROBOT_FIRST_CALL_TRANSACTION + 5;
    public static final int TRANSACTION_getAbsolutePose                =  ROBOT_FIRST_CALL_TRANSACTION + 6;
    public static final int TRANSACTION_enableMarkerDetection          =  ROBOT_FIRST_CALL_TRANSACTION + 7;
    public static final int TRANSACTION_disableMarkerDetection         =  ROBOT_FIRST_CALL_TRANSACTION + 8;
    public static final int TRANSACTION_moveCloserToTable              =  ROBOT_FIRST_CALL_TRANSACTION + 9;

    public static final String EVENT_MARKERS_DETECTED               =  "SMAC/MarkersDetected";

    /*
      Get actual proxy to communicate with the robot
      It will throw an exception if the connected robot is not a Wabo
     */
    public static RobotServiceProxy getProxy(Robot robot) throws RobotException {
        // Checked before the cast so a non-Wabo robot gets a RobotException instead of a
        // ClassCastException.
        if (!(robot.getImpl() instanceof Wabo)) {
            throw new RobotException("Connected robot is not Wabo");
        }

        Wabo wabo = (Wabo) robot.getImpl();
        return wabo.getWaboSMACProxy();
    }

    /**
     * Let the robot to move close to an object (which has been detected by SMAC)
     * @param robot
     * @param objectId
     * @return true if success
     * @throws RobotException
     */
    public static boolean moveCloserToObject(Robot robot, int objectId) throws RobotException {
        boolean result = false;

        RobotValue _data = new RobotValue();
        _data.putInt(objectId);

        RobotServiceProxy smacProxy = getProxy(robot);
        RobotValue _reply = smacProxy.transact(TRANSACTION_moveCloserToObject, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Let the robot to move closer to a table on the map
     * @param robot
     * @param tableId
     * @return true if success
     * @throws RobotException
     */
    public static boolean moveCloserToTable(Robot robot, String tableId) throws RobotException {
        boolean result = false;

        RobotValue _data = new RobotValue();
        _data.putString(tableId);

        RobotServiceProxy smacProxy = getProxy(robot);
        RobotValue _reply = smacProxy.transact(TRANSACTION_moveCloserToTable, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }
        return result;
    }

    /**
     * Trigger robot to perform a correct re-localization
     * @param robot
     * @return RobotPose2D the current estimated relative pose or null if failed
     * @throws RobotException
     */
    public static RobotPose2D relocation(Robot robot) throws RobotException {
        // Starts as a new pose but becomes null on a nonzero status, so null means failure here.
        RobotPose2D result = new RobotPose2D();
        RobotValue poseVal;
        RobotValue _data = new RobotValue();

        RobotServiceProxy smacProxy = getProxy(robot);
        RobotValue _reply = smacProxy.transact(TRANSACTION_relocation, _data, 0);
        int ret = _reply.getInt(0);
        // A success status with no pose value counts as an error and throws, unlike a plain
        // failure status.
        if (ret == 0) {
           poseVal = _reply.getValue();
           if (poseVal == null) {
               throw (new RobotException("Invalid pose!"));
           }
           result.fromValue(poseVal);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Attach the detected object to the robot
     * @param robot
     * @return true if success
     * @throws RobotException
     */
    public static boolean attachObject(Robot robot) throws RobotException {
        boolean result = false;

        RobotValue _data = new RobotValue();
        RobotServiceProxy smacProxy = getProxy(robot);
        RobotValue _reply = smacProxy.transact(TRANSACTION_attachObject, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Detach the object (carried by the robot) to the ground
     * @param robot
     * @return true if success
     * @throws RobotException
     */
    public static boolean detachObject(Robot robot) throws RobotException {
        boolean result = false;

        RobotValue _data = new RobotValue();
        RobotServiceProxy smacProxy = getProxy(robot);
        RobotValue _reply = smacProxy.transact(TRANSACTION_detachObject, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Get the current pose of the robot
     * @param robot
     * @return current pose, left at its defaults if the server returns failure
     * @throws RobotException
     */
    public static RobotPose2D getCurrentPose(Robot robot) throws RobotException {
        // On a nonzero status this returns a default pose rather than null, so failure can't be
        // told apart from a real default pose.
        RobotPose2D result = new RobotPose2D();

        RobotValue _data = new RobotValue();

        RobotServiceProxy baseProxy = getProxy(robot);
        RobotValue _reply = baseProxy.transact(TRANSACTION_getCurrentPose, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            RobotValue poseVal = _reply.getValue();
           if (poseVal == null) {
               throw (new RobotException("Invalid pose!"));
           }
           result.fromValue(poseVal);
        }

        return result;
    }

    /**
     * Get absolute pose of a relative pose
     * @param robot
     * @param relativePose
     * @return RobotPose
     * @throws RobotException
     */
    public static RobotPose getAbsolutePose(Robot robot, RobotPose relativePose) throws RobotException {
        // As with getCurrentPose, a failure status returns a default RobotPose, not null.
        RobotPose result = new RobotPose();

        RobotValue _data = new RobotValue();
        // The relative pose is sent as one nested value built by toValue.
        _data.putValue(relativePose.toValue());

        RobotServiceProxy baseProxy = getProxy(robot);
        RobotValue _reply = baseProxy.transact(TRANSACTION_getAbsolutePose, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            RobotValue poseVal = _reply.getValue();
            if (poseVal == null) {
                throw (new RobotException("Invalid pose!"));
            }
            result.fromValue(poseVal);
        }

        return result;
    }

    /**
     * Enable pattern/marker detection
     * After that the Listener.onMarkersDetected will be called with the detected markers
     * @param robot
     * @return true if success
     * @throws RobotException
     */
    public static boolean enableMarkerDetection(Robot robot) throws RobotException {
        boolean result = false;
        RobotValue _data = new RobotValue();

        RobotServiceProxy smacProxy = getProxy(robot);
        RobotValue _reply = smacProxy.transact(TRANSACTION_enableMarkerDetection, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Disable pattern/marker detection so that the Listener.onMarkersDetected will not be called anymore
     * @param robot
     * @return true if success
     * @throws RobotException
     */
    public static boolean disableMarkerDetection(Robot robot) throws RobotException {
        boolean result = false;

        RobotValue _data = new RobotValue();
        RobotServiceProxy smacProxy = getProxy(robot);
        RobotValue _reply = smacProxy.transact(TRANSACTION_disableMarkerDetection, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Position and rotation of a detected marker
     */
    public static class MarkerPose {
        public float x;
        public float y;
        public float theta;

        public MarkerPose() {
            x = 0.0f;
            y = 0.0f;
            theta = 0.0f;
        }
        public MarkerPose(MarkerPose pose) {
            this.x = pose.x;
            this.y = pose.y;
            this.theta = pose.theta;
        }
    }

    /**
     * A detected marker: marker ID and its pose
     */
    public static class DetectedMarker {
        private int markerId;
        private MarkerPose markerPose;

        public DetectedMarker(int id, MarkerPose pose) {
            markerId = id;
            // The pose is copied so later changes to the caller's MarkerPose don't alter this
            // marker.
            markerPose = new MarkerPose(pose);
        }

        public int getMarkerId() {
            return markerId;
        }

        public MarkerPose getPose() {
            // Returns the stored pose itself; changes by the caller affect this marker.
            return markerPose;
        }
    }

    /**
     * SMAC event monitor
     */
    public static class Monitor extends RobotEventMonitor {

        private Listener mListener;

        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            // Subscribes to the markers-detected event; other events are ignored in onRobotEvent.
            addEvent(EVENT_MARKERS_DETECTED, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if (event.equals(EVENT_MARKERS_DETECTED)) {
                DetectedMarker marker;
                MarkerPose pose;
                ArrayList<DetectedMarker> markers = new ArrayList<>();
                RobotValue markerVal;
                int id;

                // A null array yields an empty list, so the listener is still called with no
                // markers.
                RobotValue[] markerValues = data.getValueArray();
                if (markerValues != null) {
                    for (int i = 0; i < markerValues.length; i++) {
                        markerVal = markerValues[i];
                        pose = new MarkerPose();
                        // Each marker value is read in order: id, then x, y, theta; missing fields
                        // fall back to 0.
                        id = markerVal.getInt(0);
                        pose.x = markerVal.getFloat(0.0f);
                        pose.y = markerVal.getFloat(0.0f);
                        pose.theta = markerVal.getFloat(0.0f);
                        marker = new DetectedMarker(id, pose);
                        markers.add(marker);
                    }
                }

                // The listener may be null; events are then parsed but dropped.
                if (mListener != null) {
                    mListener.onMarkersDetected(markers);
                }
            }
        }
    }

    /**
     * Listener to receive event from the monitor about detected markers
     */
    public interface Listener {
        void onMarkersDetected(ArrayList<DetectedMarker> markers);
    }

}
