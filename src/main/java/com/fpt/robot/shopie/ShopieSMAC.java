/*
 * Wraps the robot's "shopie_smac" service, which handles relocation, pose queries and marker
 * detection, behind static calls that each take the connected Robot. Every request method resolves
 * the service proxy through getProxy, sends an empty or one-argument RobotValue with a numeric
 * transaction code, and reads an int status from the reply, where 0 means success. Pose replies
 * then carry a pose value that is decoded into the result. Marker detections arrive separately, as
 * "SMAC/MarkersDetected" events that Monitor turns into DetectedMarker lists for a Listener.
 */
package com.fpt.robot.shopie;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.types.RobotPose;
import com.fpt.robot.types.RobotPose2D;

import java.util.ArrayList;

public class ShopieSMAC {

	public static final String SERVICE_NAME = "shopie_smac";
	/**
	 * Transaction codes are this base plus a fixed offset, so relocation sends 2 and
	 * disableMarkerDetection sends 8. The service must use the same numbering.
	 */
	public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
	public static final int TRANSACTION_relocation = ROBOT_FIRST_CALL_TRANSACTION + 2;
	public static final int TRANSACTION_getCurrentPose = ROBOT_FIRST_CALL_TRANSACTION + 5;
	public static final int TRANSACTION_getAbsolutePose = ROBOT_FIRST_CALL_TRANSACTION + 6;
	public static final int TRANSACTION_enableMarkerDetection = ROBOT_FIRST_CALL_TRANSACTION + 7;
	public static final int TRANSACTION_disableMarkerDetection = ROBOT_FIRST_CALL_TRANSACTION + 8;
	/**
	 * Monitor subscribes to this event, and its payload is decoded in onRobotEvent.
	 */
	public static final String EVENT_MARKERS_DETECTED = "SMAC/MarkersDetected";

	static public interface Listener {
		public void onMarkersDetected(ArrayList<DetectedMarker> markers);
	}

	public static class MarkerPose {
		public float x;
		public float y;
		public float theta;

		public MarkerPose() {
			this.x = this.y = this.theta = 0;
		}

		/**
		 * Copies the three fields, so later writes to the source pose do not reach the new one.
		 */
		public MarkerPose(MarkerPose pose) {
			this.x = pose.x;
			this.y = pose.y;
			this.theta = pose.theta;
		}
	}

	public static class DetectedMarker {
		private int markerId;
		private MarkerPose markerPose;

		/**
		 * Stores a copy of the given pose rather than the caller's object. getPose, however,
		 * returns that stored copy itself, so a caller who edits it changes the marker.
		 */
		public DetectedMarker(int id, MarkerPose pose) {
			markerId = id;
			markerPose = new MarkerPose(pose);
		}

		public int getMarkerId() {
			return markerId;
		}

		public MarkerPose getPose() {
			return markerPose;
		}
	}

	/**
	 * Subscribes to the marker event when constructed and hands each decoded batch to the listener
	 * given at construction. A null listener means events are decoded and then dropped.
	 */
	public static class Monitor extends RobotEventMonitor {

		private Listener mListener = null;

		public Monitor(Robot userContext, Listener l) {
			super(userContext);
			mListener = l;
			addEvent(EVENT_MARKERS_DETECTED, 1);
		}

		@Override
		public void onRobotEvent(String eventName, RobotValue data) {
			if (eventName.equals(EVENT_MARKERS_DETECTED)) {
				ArrayList<DetectedMarker> markers = new ArrayList<DetectedMarker>();

				RobotValue[] markersVal = data.getValueArray();

				// With no array in the payload, the listener still receives an empty list rather
				// than null.
				if (markersVal != null) {
					for (int i = 0; i < markersVal.length; i++) {
						RobotValue markerVal = markersVal[i];

						MarkerPose pose = new MarkerPose();
						// Each marker value is read as an int id followed by three floats, taken
						// in the order x, y, theta. Reordering these calls changes which field
						// gets which number.
						int id = markerVal.getInt(0);

						pose.x = markerVal.getFloat(0);
						pose.y = markerVal.getFloat(0);
						pose.theta = markerVal.getFloat(0);

						DetectedMarker marker = new DetectedMarker(id, pose);
						markers.add(marker);
					}
				}

				if (mListener != null) {
					mListener.onMarkersDetected(markers);
				}
			}
		}
	}

	/**
	 * Fails with RobotException unless the Robot's implementation is a Shopie. Every request
	 * method in this class goes through this check.
	 */
	public static RobotServiceProxy getProxy(Robot userContext)
			throws RobotException {
		if (userContext.getImpl() instanceof Shopie) {
			Shopie robot = (Shopie) userContext.getImpl();
			return robot.getShopieSMACProxy();
		} else {
			throw new RobotException("Connected robot is not Shopie");
		}
	}

	/**
	 * Asks the service to relocate the robot. It returns the decoded pose on status 0 and null on
	 * any other status. It throws if a successful reply has no pose value.
	 */
	public static RobotPose2D relocation(Robot userContext)
			throws RobotException {
		RobotPose2D result = new RobotPose2D();
		int ret;

		RobotValue _data = new RobotValue();
		RobotValue _reply;

		RobotServiceProxy smacProxy = getProxy(userContext);

		// The reply's first int is the status and the pose value follows it, so getInt must be
		// called before getValue.
		_reply = smacProxy.transact(TRANSACTION_relocation, _data, 0);
		ret = _reply.getInt(0);

		if (ret == 0) {
			RobotValue poseVal = _reply.getValue();

			if (poseVal == null) {
				throw new RobotException("Invalid pose!");
			} else {
				result.fromValue(poseVal);
			}

		} else {
			result = null;
		}

		return result;
	}

	/**
	 * Unlike relocation, a non-zero status does not give null. The caller gets a freshly
	 * constructed RobotPose2D that was never filled from the reply.
	 */
	public static RobotPose2D getCurrentPose(Robot userContext)
			throws RobotException {
		RobotPose2D result = new RobotPose2D();
		int ret;

		RobotValue _data = new RobotValue();
		RobotValue _reply;

		RobotServiceProxy baseProxy = getProxy(userContext);

		_reply = baseProxy.transact(TRANSACTION_getCurrentPose, _data, 0);
		ret = _reply.getInt(0);

		if (ret == 0) {
			RobotValue poseVal = _reply.getValue();
			if (poseVal == null) {
				throw new RobotException("Invalid pose!");
			} else {
				result.fromValue(poseVal);
			}
		}

		return result;
	}

	/**
	 * Sends the serialized relativePose as the only argument. A non-zero status returns an
	 * unfilled RobotPose, and a successful reply with no pose value throws.
	 */
	public static RobotPose getAbsolutePose(Robot userContext, RobotPose relativePose)
			throws RobotException {
		RobotPose result = new RobotPose();
		int ret;

		RobotValue _data = new RobotValue();
		RobotValue _reply;

		_data.putValue(relativePose.toValue());

		RobotServiceProxy baseProxy = getProxy(userContext);

		_reply = baseProxy.transact(TRANSACTION_getAbsolutePose, _data, 0);
		ret = _reply.getInt(0);

		if (ret == 0) {
			RobotValue poseVal = _reply.getValue();
			if (poseVal == null) {
				throw new RobotException("Invalid pose!");
			} else {
				result.fromValue(poseVal);
			}
		}

		return result;
	}

	/**
	 * Returns true only when the status is 0. Detections are then delivered through Monitor, not
	 * through this return value.
	 */
	public static boolean enableMarkerDetection(Robot userContext)
			throws RobotException {
		boolean result = false;
		int ret;

		RobotValue _data = new RobotValue();
		RobotValue _reply;

		RobotServiceProxy smacProxy = getProxy(userContext);
		_reply = smacProxy.transact(TRANSACTION_enableMarkerDetection, _data, 0);
		ret = _reply.getInt(0);

		if (ret == 0) {
			result = true;
		}

		return result;
	}

	/**
	 * Same exchange as enableMarkerDetection with the disable code. Any non-zero status returns
	 * false.
	 */
	public static boolean disableMarkerDetection(Robot userContext)
			throws RobotException {
		boolean result = false;
		int ret;

		RobotValue _data = new RobotValue();
		RobotValue _reply;

		RobotServiceProxy smacProxy = getProxy(userContext);
		_reply = smacProxy.transact(TRANSACTION_disableMarkerDetection, _data, 0);
		ret = _reply.getInt(0);

		if (ret == 0) {
			result = true;
		}

		return result;
	}
}
