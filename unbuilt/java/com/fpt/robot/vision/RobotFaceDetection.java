/*
 * Controls a robot-side face detector and delivers its results to the app. Static calls start,
 * stop and query the detector by name, and copy the robot's latest cropped face image to device
 * storage. Nested classes convert the detector's event payload between nested RobotValue trees and
 * plain fields: FaceDetectedInfo holds FaceInfo entries, each a ShapeInfo plus ExtraInfo with
 * landmark groups, and a TimeFilteredRecoInfo. Monitor registers with a RobotEventSubscriber,
 * decodes each matching event into a FaceDetectedInfo and passes it to a Listener. Events arrive
 * only after Monitor.start.
 */
package com.fpt.robot.vision;

import android.os.Environment;
import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.misc.RobotFileTransfer;
import com.fpt.robot.types.Point;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.ShapeInfo;
import com.fpt.robot.types.TimeStamp;

public class RobotFaceDetection {

	private static final String TAG = "RobotFaceDetection";
	/**
	 * Event name that Monitor subscribes to and matches in onRobotEvent. It is public and not
	 * final, so reassigning it before start changes the subscription, and changing it between
	 * start and stop makes stop unsubscribe a different name.
	 */
	public static String FACE_CROP_DETECTED_EVENT = "FaceCropDetected";;
	/**
	 * Name passed to every RobotVisionDetection call here, so start, stop and the status query all
	 * address the same detector.
	 */
	public static String DETECTOR_NAME = "FaceCropDetector";

	/**
	 * Delegates to RobotVisionDetection with DETECTOR_NAME; both the boolean and any
	 * RobotException come straight from that call.
	 */
	public static boolean startDetection(Robot robot) throws RobotException {
		return RobotVisionDetection.startDetection(robot, DETECTOR_NAME); // return success or not
	}

	public static boolean stopDetection(Robot robot) throws RobotException {
		return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME); // return success or not
	}

	/**
	 * Asks whether the detector named DETECTOR_NAME is active, which reports the detector's state
	 * rather than whether a face has been seen.
	 */
	public static boolean isDetecting(Robot robot) throws RobotException {
		return RobotVisionDetection.isActive(robot, DETECTOR_NAME); // return success or not
	}

	/**
	 * Remote source path for getResultImage; every pull reads this same path, so each call fetches
	 * whatever crop the robot holds there at that moment.
	 */
	private static String DEFAULT_FACE_CROPPED_IMAGE_PATH_TARGET = "tmp/face.jpg";

	/**
	 * Copies the robot's cropped face into external storage and returns the local path. The name
	 * is the current time in milliseconds plus ".jpg": a call at 12345 ms writes <external
	 * storage>/12345.jpg, so later calls normally create new files instead of overwriting, but two
	 * calls in the same millisecond get the same name. Nothing here deletes the files.
	 */
	public static String getResultImage(Robot robot) throws RobotException {
		String filePath = Environment.getExternalStorageDirectory().getPath() + 
				"/" + String.valueOf(System.currentTimeMillis()) + ".jpg" ;
		boolean result = RobotFileTransfer.pullFile(robot, DEFAULT_FACE_CROPPED_IMAGE_PATH_TARGET, filePath); // return success or not
		// A false transfer result becomes a RobotException, so a path is returned only when the
		// pull reported success.
		if(result == false) {// failed to get image from robot
			throw new RobotException("Error when getting image from robot");
		}

		return filePath; 	// return local path of the pulled image
	}

	/**
	 * Seven landmarks around one eye, stored as fourteen floats in x,y pairs; ExtraInfo holds one
	 * for each eye.
	 */
	public static class EyePoints implements RobotValueBuilder {
		public float eyeCenter_x;
		public float eyeCenter_y;
		public float noseSideLimit_x;
		public float noseSideLimit_y;
		public float earSideLimit_x;
		public float earSideLimit_y;
		public float topLimit_x;
		public float topLimit_y;
		public float bottomLimit_x;
		public float bottomLimit_y;
		public float midTopEarLimit_x;
		public float midTopEarLimit_y;
		public float midTopNoseLimit_x;
		public float midTopNoseLimit_y;

		/**
		 * Builds the object directly from a received value; ExtraInfo.fromValue uses it for the
		 * left and right eye entries.
		 */
		public EyePoints(RobotValue value) {
			fromValue(value);
		}
				
		/**
		 * Copies each point's coordinates into the flat fields, so every Point argument must be
		 * non-null.
		 */
		public EyePoints(Point eyeCenter, Point noseSide,
				Point earSideLimit, Point topLimit, Point bottomLimit,
				Point midTopEarLimit, Point midTopNose) {
			this.eyeCenter_x = eyeCenter.x;
			this.eyeCenter_y = eyeCenter.y;
			this.noseSideLimit_x = noseSide.x;
			this.noseSideLimit_y = noseSide.y;
			this.earSideLimit_x = earSideLimit.x;
			this.earSideLimit_y = earSideLimit.y;
			this.topLimit_x = topLimit.x;
			this.topLimit_y = topLimit.y;
			this.bottomLimit_x = bottomLimit.x;
			this.bottomLimit_y = bottomLimit.y;
			this.midTopEarLimit_x = midTopEarLimit.x;
			this.midTopEarLimit_y = midTopEarLimit.y;
			this.midTopNoseLimit_x = midTopNose.x;
			this.midTopNoseLimit_y = midTopNose.y;
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			value.putFloat(eyeCenter_x);
			value.putFloat(eyeCenter_y);
			value.putFloat(noseSideLimit_x);
			value.putFloat(noseSideLimit_y);
			value.putFloat(earSideLimit_x);
			value.putFloat(earSideLimit_y);
			value.putFloat(topLimit_x);
			value.putFloat(topLimit_y);
			value.putFloat(bottomLimit_x);
			value.putFloat(bottomLimit_y);
			value.putFloat(midTopEarLimit_x);
			value.putFloat(midTopEarLimit_y);
			value.putFloat(midTopNoseLimit_x);
			value.putFloat(midTopNoseLimit_y);
			
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			eyeCenter_x = value.getFloat(0);
			eyeCenter_y = value.getFloat(0);
			noseSideLimit_x = value.getFloat(0);
			noseSideLimit_y = value.getFloat(0);
			earSideLimit_x = value.getFloat(0);
			earSideLimit_y = value.getFloat(0);
			topLimit_x = value.getFloat(0);
			topLimit_y = value.getFloat(0);
			bottomLimit_x = value.getFloat(0);
			bottomLimit_y = value.getFloat(0);
			midTopEarLimit_x = value.getFloat(0);
			midTopEarLimit_y = value.getFloat(0);
			midTopNoseLimit_x = value.getFloat(0);
			midTopNoseLimit_y = value.getFloat(0);
		}
	}

	/**
	 * Three points of one eyebrow (nose side, center, ear side) as six floats; ExtraInfo holds a
	 * left one and a right one.
	 */
	public static class EyebrowPoints implements RobotValueBuilder {

		public float noseSideLimit_x;
		public float noseSideLimit_y;
		public float center_x;
		public float center_y;
		public float earSideLimit_x;
		public float earSideLimit_y;


		public EyebrowPoints(RobotValue value) {
			fromValue(value);
		}
		
		public EyebrowPoints(Point noseSideLimit, Point center,
				Point earSideLimit) {
			this.noseSideLimit_x = noseSideLimit.x;
			this.noseSideLimit_y = noseSideLimit.y;
			this.center_x = center.x;
			this.center_y = center.y;
			this.earSideLimit_x = earSideLimit.x;
			this.earSideLimit_y = earSideLimit.y;
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			value.putFloat(noseSideLimit_x);
			value.putFloat(noseSideLimit_y);
			value.putFloat(center_x);
			value.putFloat(center_y);
			value.putFloat(earSideLimit_x);
			value.putFloat(earSideLimit_y);
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			noseSideLimit_x = value.getFloat(0);
			noseSideLimit_y = value.getFloat(0);
			center_x = value.getFloat(0);
			center_y = value.getFloat(0);
			earSideLimit_x = value.getFloat(0);
			earSideLimit_y = value.getFloat(0);
		}
	}

	/**
	 * Three points along the bottom of the nose (center, left, right) as six floats; ExtraInfo
	 * holds one.
	 */
	public static class NosePoints implements RobotValueBuilder {
		public float bottomCenterLimit_x;
		public float bottomCenterLimit_y;
		public float bottomLeftLimit_x;
		public float bottomLeftLimit_y;
		public float bottomRightLimit_x;
		public float bottomRightLimit_y;


		public NosePoints(RobotValue value) {
			fromValue(value);
		}
		
		public NosePoints(Point bottomCenterLimit, Point bottomLeftLimit,
				Point bottomRightLimit) {
			this.bottomCenterLimit_x = bottomCenterLimit.x;
			this.bottomCenterLimit_y = bottomCenterLimit.y;
			this.bottomLeftLimit_x = bottomLeftLimit.x;
			this.bottomLeftLimit_y = bottomLeftLimit.y;
			this.bottomRightLimit_x = bottomRightLimit.x;
			this.bottomRightLimit_y = bottomRightLimit.y;
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();

			value.putFloat(bottomCenterLimit_x);
			value.putFloat(bottomCenterLimit_y);
			value.putFloat(bottomLeftLimit_x);
			value.putFloat(bottomLeftLimit_y);
			value.putFloat(bottomRightLimit_x);
			value.putFloat(bottomRightLimit_y);

			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			bottomCenterLimit_x = value.getFloat(0);
			bottomCenterLimit_y = value.getFloat(0);
			bottomLeftLimit_x = value.getFloat(0);
			bottomLeftLimit_y = value.getFloat(0);
			bottomRightLimit_x = value.getFloat(0);
			bottomRightLimit_y = value.getFloat(0);
		}
	}

	/**
	 * Eight mouth landmarks as sixteen floats. The four mid points run top-left, top-right,
	 * bottom-right, bottom-left, going around the mouth, and both encoding directions keep that
	 * order.
	 */
	public static class MouthPoints implements RobotValueBuilder {
		public float leftLimit_x;
		public float leftLimit_y;
		public float rightLimit_x;
		public float rightLimit_y;
		public float topLimit_x;
		public float topLimit_y;
		public float bottomLimit_x;
		public float bottomLimit_y;
		public float midTopLeftLimit_x;
		public float midTopLeftLimit_y;
		public float midTopRightLimit_x;
		public float midTopRightLimit_y;
		public float midBottomRightLimit_x;
		public float midBottomRightLimit_y;
		public float midBottomLeftLimit_x;
		public float midBottomLeftLimit_y;

		public MouthPoints(RobotValue value) {
			fromValue(value);
		}
				
		public MouthPoints(Point leftLimit, Point rightLimit, Point topLimit,
				Point bottomLimit, Point midTopLeftLimit,
				Point midTopRightLimit, Point midBottomRightLimit,
				Point midBottomLeftLimit) {
			this.leftLimit_x = leftLimit.x;
			this.leftLimit_y = leftLimit.y;
			this.rightLimit_x = rightLimit.x;
			this.rightLimit_y = rightLimit.y;
			this.topLimit_x = topLimit.x;
			this.topLimit_y = topLimit.y;
			this.bottomLimit_x = bottomLimit.x;
			this.bottomLimit_y = bottomLimit.y;
			this.midTopLeftLimit_x = midTopLeftLimit.x;
			this.midTopLeftLimit_y = midTopLeftLimit.y;
			this.midTopRightLimit_x = midTopRightLimit.x;
			this.midTopRightLimit_y = midTopRightLimit.y;
			this.midBottomRightLimit_x = midBottomRightLimit.x;
			this.midBottomRightLimit_y = midBottomRightLimit.y;
			this.midBottomLeftLimit_x = midBottomLeftLimit.x;
			this.midBottomLeftLimit_y = midBottomLeftLimit.y;
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			value.putFloat(leftLimit_x);
			value.putFloat(leftLimit_y);
			value.putFloat(rightLimit_x);
			value.putFloat(rightLimit_y);
			value.putFloat(topLimit_x);
			value.putFloat(topLimit_y);
			value.putFloat(bottomLimit_x);
			value.putFloat(bottomLimit_y);
			value.putFloat(midTopLeftLimit_x);
			value.putFloat(midTopLeftLimit_y);
			value.putFloat(midTopRightLimit_x);
			value.putFloat(midTopRightLimit_y);
			value.putFloat(midBottomRightLimit_x);
			value.putFloat(midBottomRightLimit_y);
			value.putFloat(midBottomLeftLimit_x);
			value.putFloat(midBottomLeftLimit_y);
			
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			leftLimit_x = value.getFloat(0);
			leftLimit_y = value.getFloat(0);
			rightLimit_x = value.getFloat(0);
			rightLimit_y = value.getFloat(0);
			topLimit_x = value.getFloat(0);
			topLimit_y = value.getFloat(0);
			bottomLimit_x = value.getFloat(0);
			bottomLimit_y = value.getFloat(0);
			midTopLeftLimit_x = value.getFloat(0);
			midTopLeftLimit_y = value.getFloat(0);
			midTopRightLimit_x = value.getFloat(0);
			midTopRightLimit_y = value.getFloat(0);
			midBottomRightLimit_x = value.getFloat(0);
			midBottomRightLimit_y = value.getFloat(0);
			midBottomLeftLimit_x = value.getFloat(0);
			midBottomLeftLimit_y = value.getFloat(0);
		}
	}

	/**
	 * Recognition data for one face: id and score as floats, a label, then six landmark groups in
	 * the order left eye, right eye, left eyebrow, right eyebrow, nose, mouth.
	 */
	public static class ExtraInfo implements RobotValueBuilder {
		public float faceID;
		public float scoreReco;
		public String faceLabel;
		public EyePoints leftEyePoints;
		public EyePoints rightEyePoints;
		public EyebrowPoints leftEyebrowPoints;
		public EyebrowPoints rightEyebrowPoints;
		public NosePoints nosePoints;
		public MouthPoints mouthPoints;

		public ExtraInfo(RobotValue value) {
			fromValue(value);
		}
				
		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			
			value.putFloat(faceID);
			value.putFloat(scoreReco);
			value.putString(faceLabel);
			
			if(leftEyePoints != null) {
				value.putValue(leftEyePoints.toValue());
			} else return null;
			
			if(rightEyePoints != null) {
				value.putValue(rightEyePoints.toValue());
			} else return null;

			if(leftEyebrowPoints != null) {
				value.putValue(leftEyebrowPoints.toValue());
			} else return null;
			
			if(rightEyebrowPoints != null) {
				value.putValue(rightEyebrowPoints.toValue());
			} else return null;
			if(nosePoints != null) {
				value.putValue(nosePoints.toValue());
			} else return null;
			
			if(mouthPoints != null) {
				value.putValue(mouthPoints.toValue());
			} else return null;
			
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			faceID = value.getFloat(0);
			scoreReco = value.getFloat(0);
			faceLabel = value.getString("");
			
			RobotValue leftEyePointsVal = value.getValue();
			if( leftEyePointsVal != null ) {
				leftEyePoints = new EyePoints(leftEyePointsVal);
			} else return;
		
			RobotValue rightEyePointsVal = value.getValue();
			if( rightEyePointsVal != null ) {
				rightEyePoints = new EyePoints(rightEyePointsVal);
			} else return;

			RobotValue leftEyebrowPointsVal = value.getValue();
			if( leftEyebrowPointsVal != null ) {
				leftEyebrowPoints = new EyebrowPoints(leftEyebrowPointsVal);
			} else return;

			RobotValue rightEyebrowPointsVal = value.getValue();
			if( rightEyebrowPointsVal != null ) {
				rightEyebrowPoints = new EyebrowPoints(rightEyebrowPointsVal);
			} else return;

			RobotValue nosePointsVal = value.getValue();
			if( nosePointsVal != null ) {
				nosePoints = new NosePoints(nosePointsVal);
			} else return;

			RobotValue mouthPointsVal = value.getValue();
			if( mouthPointsVal != null ) {
				mouthPoints = new MouthPoints(mouthPointsVal);
			} else return;
		}

	}

	/**
	 * One detected face: its ShapeInfo followed by its ExtraInfo.
	 */
	public static class FaceInfo implements RobotValueBuilder {
		public ShapeInfo shapeInfo;
		public ExtraInfo extraInfo;


		public FaceInfo(RobotValue value) {
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			
			if(shapeInfo != null) {
				value.putValue(shapeInfo.toValue());
			} else return null;
			
			if(extraInfo!= null) {
				value.putValue(extraInfo.toValue());
			} else return null;
			
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			RobotValue shapeInfoVal = value.getValue();
			
			if( shapeInfoVal != null ) {
				shapeInfo = new ShapeInfo(shapeInfoVal);
			} else return;
			
			RobotValue extraInfoVal = value.getValue();
			if( extraInfoVal != null ) {
				extraInfo = new ExtraInfo(extraInfoVal);
			} else return;
		}
	}

	/**
	 * Recognition summary filtered over time: a status code plus the recognized labels, which only
	 * statuses 2 and 3 carry. No constant is defined for 1.
	 */
	public static class TimeFilteredRecoInfo implements RobotValueBuilder {
		public int status;
		public String[] faceLabels;
		
		public static final int STATUS_NOTHING_NEW = 0;
		public static final int STATUS_ONE_FACE_RECOGNIZED = 2;
		public static final int STATUS_SEVERAL_FACES_RECOGNIZED = 3;
		public static final int STATUS_DETECTED_BUT_NOT_RECOGNIZED = 4;
		

		public TimeFilteredRecoInfo(RobotValue value) {
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			
			if(status == STATUS_NOTHING_NEW) {
				return value;
			} else if(status == STATUS_ONE_FACE_RECOGNIZED || status == STATUS_SEVERAL_FACES_RECOGNIZED) {
				value.putInt(status);
				RobotValue faceLabelsVal = new RobotValue();
				if(faceLabels != null) {
					faceLabelsVal.putStringArray(faceLabels);
				} else return null;
				value.putValue(faceLabelsVal);
			} else if(status == STATUS_DETECTED_BUT_NOT_RECOGNIZED) {
				value.putInt(status);
			} else {
				return null;
			}
			
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// An empty value decodes as STATUS_NOTHING_NEW with no labels, which mirrors the empty
			// encoding toValue produces for status 0.
			if (value.getDataSize() == 0) {
				status = 0;
				faceLabels = new String[0];
				return;
			}
			
			status = value.getInt(0);
			
			// Status 2 or 3 with no label sub-value leaves faceLabels null. Every other code,
			// including unknown ones, gets an empty label array.
			if(status == STATUS_ONE_FACE_RECOGNIZED || status == STATUS_SEVERAL_FACES_RECOGNIZED) {
				
				RobotValue faceLabelsVal = value.getValue();
				if( faceLabelsVal != null ) {
					faceLabels = faceLabelsVal.getStringArray();
				} else return;
			} else {
				faceLabels = new String[0];
			}
						
		}
	}

	/**
	 * Top-level event payload: a timestamp, then a sub-value bundling the face array with the
	 * time-filtered recognition info, then the camera pose in the torso frame and in the robot
	 * frame, then the camera id.
	 */
	public static class FaceDetectedInfo implements RobotValueBuilder {
		public TimeStamp timeStamp;
		public FaceInfo[] faceInfos;
		public TimeFilteredRecoInfo timeFilteredRecoInfo;
		public RobotPosition6D cameraPoseInTorsoFrame;
		public RobotPosition6D cameraPoseInRobotFrame;
		public int cameraId;

		
		public FaceDetectedInfo(RobotValue value) {
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			
			RobotValue value = new RobotValue();
			
			if(timeStamp != null) {
				value.putValue(timeStamp.toValue());
			} else return null;

			// Faces and the recognition info are nested together in one sub-value, faces first,
			// which is the layout fromValue expects in faceInfosWithTimeVal.
			RobotValue faceInfosWithTimeVal = new RobotValue();

			if(faceInfos != null) {
				RobotValue faceInfosVal[] = new RobotValue[faceInfos.length];
				for (int i = 0; i < faceInfos.length; i++) {
					faceInfosVal[i] = faceInfos[i].toValue();
				}
				faceInfosWithTimeVal.putValueArray(faceInfosVal);
			} else return null;
			
			if(timeFilteredRecoInfo != null) {
				faceInfosWithTimeVal.putValue(timeFilteredRecoInfo.toValue());;
			} else return null;

			value.putValue(faceInfosWithTimeVal);
			
			if(cameraPoseInTorsoFrame != null) {
				value.putValue(cameraPoseInTorsoFrame.toValue());
			} else return null;
				
			if(cameraPoseInRobotFrame != null) {
				value.putValue(cameraPoseInRobotFrame.toValue());
			} else return null;
			
			value.putInt(cameraId);
				
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			RobotValue timeStampVal = value.getValue();
			if( timeStampVal != null ) {
				timeStamp = new TimeStamp(timeStampVal);
			} else return;
			 
			RobotValue faceInfosWithTimeVal = value.getValue();
			if( faceInfosWithTimeVal != null ) {
				RobotValue[] faceInfosVal = faceInfosWithTimeVal.getValueArray();
				if( faceInfosVal != null ) {
					// The array length follows the number of received entries, so a value with no
					// faces yields an empty array rather than null.
					faceInfos = new FaceInfo[faceInfosVal.length];
					for (int i = 0; i < faceInfosVal.length; i++) {
						faceInfos[i] = new FaceInfo(faceInfosVal[i]);
					}
				} else return;
				
				RobotValue timeFilteredRecoInfoVal = faceInfosWithTimeVal.getValue();
				if( timeFilteredRecoInfoVal != null ) {
					timeFilteredRecoInfo = new TimeFilteredRecoInfo(timeFilteredRecoInfoVal);
				} else return;
				
			} else return;
			
			RobotValue cameraPoseTorsoVal = value.getValue();
			if( cameraPoseTorsoVal != null ) {
				cameraPoseInTorsoFrame = new RobotPosition6D(cameraPoseTorsoVal);
			} else return;
			
			RobotValue cameraPoseRobotVal = value.getValue();
			if( cameraPoseRobotVal != null ) {
				cameraPoseInRobotFrame = new RobotPosition6D(cameraPoseRobotVal);
			} else return;
			
			cameraId = value.getInt(0);
			
		}
	}
	
	/**
	 * Callback that Monitor invokes once for each decoded face event.
	 */
	static public interface Listener {
		void onFaceDetected(FaceDetectedInfo info);
	}
	
	/**
	 * Connects the event subscriber to a Listener. The constructors only register this object as
	 * the subscriber's callback, and nothing is delivered until start subscribes.
	 */
	public static class Monitor implements RobotEventSubscriber.OnRobotEventListener{

		private static final String TAG = "FaceDetectionMonitor";
		private RobotEventSubscriber mSubscriber = null;
		private Listener mListener = null;

		public Monitor(Robot robot) {
			mSubscriber = new RobotEventSubscriber(robot);
			mSubscriber.setOnRobotEventListener(this);
		}
		
		/**
		 * Same wiring as the one-argument constructor, but the listener is set at once, so the
		 * first event after start reaches it.
		 */
		public Monitor(Robot robot, Listener listener) {
			mSubscriber = new RobotEventSubscriber(robot);
			mSubscriber.setOnRobotEventListener(this);
			mListener = listener;
		}
		
		/**
		 * The listener can be replaced or cleared at any time; events that arrive while it is null
		 * are decoded and then dropped.
		 */
		public void setListener(Listener listener) {
			mListener = listener;
		}

		public boolean start() throws RobotException {
			Log.d(TAG, "start()");
			// Subscribes to whatever name FACE_CROP_DETECTED_EVENT holds at this moment and
			// returns the subscriber's result.
			return mSubscriber.subscribe(FACE_CROP_DETECTED_EVENT, 1);
		}

		public boolean stop() throws RobotException {
			Log.d(TAG, "stop()");
			// Uses the same name and argument as start, so the pair undoes the subscription only
			// if the event name has not changed in between.
			return mSubscriber.unsubscribe(FACE_CROP_DETECTED_EVENT, 1);
		}
		
		@Override
		public void onRobotEvent(String event, RobotValue data) {
			if(event.equals(FACE_CROP_DETECTED_EVENT)) {
				
				FaceDetectedInfo info = new FaceDetectedInfo(data);
				if(mListener != null) {
					mListener.onFaceDetected(info);
				}
			}
		}
	}
}
