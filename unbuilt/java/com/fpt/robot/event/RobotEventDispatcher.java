/*
 * Turns robot events into Android broadcasts with the action com.fpt.robot.EVENT_TRIGGERED, each
 * carrying the event name under the extra "event". One entry point wraps an already built
 * RobotValue as the "data" extra. The other reads a RobotParcel whose first field is the event
 * name and looks that name up in a table built by the constructor. The table maps each known name
 * to one of the public decoding methods, found by reflection, which read the rest of the parcel in
 * a fixed order and add one extra per field to a shared Intent. That Intent is broadcast through
 * the Context given at construction whether or not a decoder matched.
 */
package com.fpt.robot.event;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.vision.RobotFlashcardRecognition;
import com.fpt.robot.vision.RobotLineDetection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no state beyond the Context and the name-to-decoder table, both assigned only in the
 * constructor and read afterwards; each dispatch call builds its own Intent.
 */
public class RobotEventDispatcher {

	private static final String TAG = "RobotEventDispatcher";
	/**
	 * Context whose sendBroadcast delivers every Intent built by the two dispatch methods.
	 */
	private Context mContext;
	
	// float value data event dispatchers
	private Method mDispatchFloatDataEvent;

	// integer value data event dispatchers
	private Method mDispatchIntegerDataEvent;
	
	// boolean value data event dispatchers
	private Method mDispatchBooleanDataEvent;
	
	// string value data event dispatchers
	private Method mDispatchStringDataEvent;
	
	/**
	 * Reflective handles to the structured decoders below; each takes (RobotParcel, Intent) and is
	 * invoked with this dispatcher as its receiver.
	 */
	private Method mDispatchFaceDetected;

	private Method mDispatchPictureDetected;
	
	private Method mDispatchRedBallDetected;

	private Method mDispatchLandmarkDetected;
	
	private Method mDispatchSoundDetected;
	private Method mDispatchSoundLocated;
	private Method mDispatchSpeechWordRecognized;
	private Method mDispatchBehaviorsRun;

	/**
	 * Decoder for the line-detection status event, which reads an int and two floats.
	 */
	private Method mDispatchLineDetectionUpdate;
	
	/**
	 * Event name to decoder. Several names share one decoder, and a name put twice keeps only the
	 * last decoder given.
	 */
	private HashMap<String, Method> mEventDispatchers;
	
	/**
	 * Looks up every decoder by name, then registers the event names. The strings passed to
	 * getMethod must match the public method names below exactly, because getMethod sees only
	 * public methods with the given parameter types. Map keys are compared with the parcel's event
	 * string exactly, case included.
	 */
	public RobotEventDispatcher(Context context) {
		mContext = context;

		try {

			// All thirteen lookups share one try block, so the names must stay in step with the
			// methods: a lookup that throws is printed and the assignments after it are skipped.
			mDispatchFloatDataEvent = RobotEventDispatcher.class.getMethod("dispatchFloatDataEvent", new Class[] { RobotParcel.class, Intent.class });
			mDispatchIntegerDataEvent = RobotEventDispatcher.class.getMethod("dispatchIntegerDataEvent", new Class[] { RobotParcel.class, Intent.class });
			mDispatchBooleanDataEvent = RobotEventDispatcher.class.getMethod("dispatchBooleanDataEvent", new Class[] { RobotParcel.class, Intent.class });
			mDispatchStringDataEvent = RobotEventDispatcher.class.getMethod("dispatchStringDataEvent", new Class[] { RobotParcel.class, Intent.class });
			mDispatchFaceDetected = RobotEventDispatcher.class.getMethod("dispatchFaceDetected", new Class[] { RobotParcel.class, Intent.class });
			mDispatchPictureDetected = RobotEventDispatcher.class.getMethod("dispatchPictureDetected", new Class[] { RobotParcel.class, Intent.class });
			mDispatchRedBallDetected = RobotEventDispatcher.class.getMethod("dispatchRedBallDetected", new Class[] { RobotParcel.class, Intent.class });
			mDispatchLandmarkDetected = RobotEventDispatcher.class.getMethod("dispatchLandmarkDetected", new Class[] { RobotParcel.class, Intent.class });
			mDispatchSoundDetected = RobotEventDispatcher.class.getMethod("dispatchSoundDetected", new Class[] { RobotParcel.class, Intent.class });
			mDispatchSoundLocated = RobotEventDispatcher.class.getMethod("dispatchSoundLocated", new Class[] { RobotParcel.class, Intent.class });
			mDispatchSpeechWordRecognized = RobotEventDispatcher.class.getMethod("dispatchSpeechWordRecognized", new Class[] { RobotParcel.class, Intent.class });
			mDispatchBehaviorsRun = RobotEventDispatcher.class.getMethod("dispatchBehaviorsRun", new Class[] { RobotParcel.class, Intent.class });
			mDispatchLineDetectionUpdate = RobotEventDispatcher.class.getMethod("dispatchLineDetectionUpdate", new Class[] { RobotParcel.class, Intent.class });

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		// Built after the lookups, so each put stores whichever Method its field holds at this
		// point.
		mEventDispatchers = new HashMap<String, Method>();
		
		// FLOAT VALUE
		
		mEventDispatchers.put("RightBumperPressed", mDispatchFloatDataEvent);
		// Float-valued events: the decoder reads one float after the event name and stores it
		// under the extra "value".
		mEventDispatchers.put("LeftBumperPressed", mDispatchFloatDataEvent);
		mEventDispatchers.put("ChestButtonPressed", mDispatchFloatDataEvent);

		// Touch events share the float decoder, as do the sonar events below.
		mEventDispatchers.put("FrontTactilTouched", mDispatchFloatDataEvent);
		mEventDispatchers.put("MiddleTactilTouched", mDispatchFloatDataEvent);
		mEventDispatchers.put("RearTactilTouched", mDispatchFloatDataEvent);
		mEventDispatchers.put("HandRightBackTouched", mDispatchFloatDataEvent);
		mEventDispatchers.put("HandRightLeftTouched", mDispatchFloatDataEvent);
		mEventDispatchers.put("HandRightRightTouched", mDispatchFloatDataEvent);
		mEventDispatchers.put("HandLeftBackTouched", mDispatchFloatDataEvent);
		mEventDispatchers.put("HandLeftLeftTouched", mDispatchFloatDataEvent);
		mEventDispatchers.put("HandLeftRightTouched", mDispatchFloatDataEvent);
		
		mEventDispatchers.put("SonarLeftDetected", mDispatchFloatDataEvent);
		mEventDispatchers.put("SonarRightDetected", mDispatchFloatDataEvent);
		mEventDispatchers.put("SonarLeftNothingDetected", mDispatchFloatDataEvent);
		mEventDispatchers.put("SonarRightNothingDetected", mDispatchFloatDataEvent);
		
		// INT VALUE
		
		mEventDispatchers.put("BodyStiffnessChanged", mDispatchIntegerDataEvent);
		// Integer-valued events: one int follows the name and becomes the int extra "value".
		mEventDispatchers.put("HotJointDetected", mDispatchIntegerDataEvent);
		mEventDispatchers.put("BatteryChargeCellVoltageMinChanged", mDispatchIntegerDataEvent);
		mEventDispatchers.put("BatteryChargeChanged", mDispatchIntegerDataEvent);
		
		mEventDispatchers.put("DarknessDetected", mDispatchIntegerDataEvent);
		mEventDispatchers.put("CurrentBookMark", mDispatchIntegerDataEvent);
		mEventDispatchers.put("PositionOfCurrentWord", mDispatchIntegerDataEvent);
		
		// BOOLEAN VALUE
		
		mEventDispatchers.put("BodyStiffnessChanged", mDispatchBooleanDataEvent);
		// The BodyStiffnessChanged put just above replaces the integer mapping made earlier,
		// because a HashMap keeps one value per key; that event is therefore decoded as a boolean.
		// Boolean events carry an int on the wire.
		mEventDispatchers.put("BatteryPowerPluggedChanged", mDispatchBooleanDataEvent);
		mEventDispatchers.put("BatteryChargingFlagChanged", mDispatchBooleanDataEvent);
		mEventDispatchers.put("BatteryFullChargedFlagChanged", mDispatchBooleanDataEvent);
		mEventDispatchers.put("BatteryDisChargingFlagChanged", mDispatchBooleanDataEvent);
		
		// Text start and end events are likewise read as one int turned into a boolean.
		mEventDispatchers.put("TextStarted", mDispatchBooleanDataEvent);
		mEventDispatchers.put("TextDone", mDispatchBooleanDataEvent);
		
		mEventDispatchers.put("SpeechDetected", mDispatchBooleanDataEvent);
		
		mEventDispatchers.put("robotHasFallen", mDispatchBooleanDataEvent);
		mEventDispatchers.put("footContactChanged", mDispatchBooleanDataEvent);
		
		// STRING VALUE
		
		mEventDispatchers.put("ALBehaviorManager/BehaviorAdded", mDispatchStringDataEvent);
		// String-valued events: one string follows the name and becomes the String extra "value".
		mEventDispatchers.put("ALBehaviorManager/BehaviorRemoved", mDispatchStringDataEvent);
		mEventDispatchers.put("ALBehaviorManager/BehaviorUpdated", mDispatchStringDataEvent);
		
		// Structured vision events, each with its own decoder that expands nested records into
		// index-prefixed extras.
		mEventDispatchers.put("LandmarkDetected", mDispatchLandmarkDetected);
		mEventDispatchers.put("PictureDetected", mDispatchPictureDetected);
		
		mEventDispatchers.put("redBallDetected", mDispatchRedBallDetected);
		
		mEventDispatchers.put("FaceDetected", mDispatchFaceDetected);
		
		// OTHERS
		mEventDispatchers.put("SoundDetected", mDispatchSoundDetected);
		// Events whose payload is a fixed record or a count-prefixed list; both word-recognition
		// names use the same decoder.
		mEventDispatchers.put("ALAudioSourceLocalization/SoundLocated", mDispatchSoundLocated);
		mEventDispatchers.put("WordRecognized", mDispatchSpeechWordRecognized);
		mEventDispatchers.put("LastWordRecognized", mDispatchSpeechWordRecognized);
		mEventDispatchers.put("LastWordRecognized", mDispatchSpeechWordRecognized);
		mEventDispatchers.put("BehaviorsRun", mDispatchBehaviorsRun);

		// The flashcard event name comes from a RobotFlashcardRecognition constant, and its
		// payload is read by the integer decoder into "value".
		mEventDispatchers.put(RobotFlashcardRecognition.FLASHCARD_RECOGNIZED_EVENT, mDispatchIntegerDataEvent);
		// The line-detection name likewise comes from a RobotLineDetection constant.
		mEventDispatchers.put(RobotLineDetection.LINE_DETECTION_STATUS_UPDATE_EVENT, mDispatchLineDetectionUpdate);

		// Gesture start and stop events carry one string each.
		mEventDispatchers.put("MotionGestureStarted", mDispatchStringDataEvent);
		mEventDispatchers.put("MotionGestureStopped", mDispatchStringDataEvent);
	}
	
	/**
	 * Broadcasts a value that is already decoded: the RobotValue is attached whole as the "data"
	 * extra, with no parcel reading and no table lookup. The parcel path instead puts decoded
	 * fields in separate extras and never sets "data".
	 */
	public void dispatch(String event, RobotValue data) {
		// Both dispatch paths use this action, so one receiver filtering on it gets both kinds of
		// Intent.
		Intent intent = new Intent("com.fpt.robot.EVENT_TRIGGERED");
		intent.putExtra("event", event);
		intent.putExtra("data", data);
		Log.d(TAG, "event: '" + event + "'");
		// data.toString() runs unconditionally, so data must not be null here.
		Log.d(TAG, "data: " + data.toString());
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * Decodes a raw event parcel and broadcasts it. The parcel holds the event name as a string,
	 * followed by the payload of the decoder registered for that name.
	 */
	public void dispatch(RobotParcel reader) {
		// Rewinds to the start so the name is read first even if the parcel was just written or
		// read before; the decoder then continues from where readString leaves the position.
		reader.setDataPosition(0);
		String event = reader.readString();
		Log.d(TAG, "event name: '" + event + "'");
		// A parcel without a name is dropped and nothing is broadcast.
		if (event == null) {
			return;
		}
		// Unknown names still reach the broadcast below, with only the "event" extra set.
		Intent intent = new Intent("com.fpt.robot.EVENT_TRIGGERED");
		intent.putExtra("event", event);
		// Scans every entry rather than calling get; since keys are unique, at most one entry
		// matches and its decoder runs once. Example: for "TextDone" only the boolean decoder
		// matches, which reads one int, say 1, and puts value=true.
		Iterator<Map.Entry<String, Method>> iterator =  this.mEventDispatchers.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Method> entry = iterator.next();
			String eventRegistered = entry.getKey();
			if (event.equals(eventRegistered)) {
				Method dispatchMethod = entry.getValue();

				try {
					// The decoder fills the same Intent in place and returns nothing. An exception
					// it throws arrives wrapped in InvocationTargetException and is only printed,
					// so the Intent can be broadcast with part of the payload.
					dispatchMethod.invoke(this, reader, intent);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

			}
		}

		// Sent after the scan, giving one broadcast per parcel whether or not a decoder ran.
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * Reads one float. The key "value" is shared by all four scalar decoders, so receivers choose
	 * the getter by the event name.
	 */
	public void dispatchFloatDataEvent(RobotParcel reader, Intent intent) {
		float value = reader.readFloat();
		Log.d(TAG, "value: '" + value + "'");
		intent.putExtra("value", value);
	}
	
	/**
	 * Also serves the flashcard event, so its "value" is an int extra too.
	 */
	public void dispatchIntegerDataEvent(RobotParcel reader, Intent intent) {
		int value = reader.readInt();
		Log.d(TAG, "value: '" + value + "'");
		intent.putExtra("value", value);
	}
	
	/**
	 * Booleans travel as ints: 0 gives false and any other value, such as 1 or -1, gives true.
	 */
	public void dispatchBooleanDataEvent(RobotParcel reader, Intent intent) {
		boolean value = reader.readInt() == 0 ? false : true;
		Log.d(TAG, "value: '" + value + "'");
		intent.putExtra("value", value);
	}
	
	/**
	 * Reads one string and stores the result unchanged.
	 */
	public void dispatchStringDataEvent(RobotParcel reader, Intent intent) {
		String value = reader.readString();
		Log.d(TAG, "value: '" + value + "'");
		intent.putExtra("value", value);
	}

	/**
	 * Decodes a face record. Layout: int seconds, int microseconds, int face count, then per face
	 * 6 floats (four shape values, faceID, scoreReco), one label string and 62 landmark floats,
	 * then 13 trailing floats for two camera poses and the camera id. Keys carry the face index,
	 * e.g. "face0_shapeInfo_alpha" and "face1_extraInfo_faceLabel". faceID is read and stored as a
	 * float.
	 */
	public void dispatchFaceDetected(RobotParcel reader, Intent intent) {
		Log.d(TAG, "dispatchFaceDetected()");
		int timeStamp_Seconds = reader.readInt();
		intent.putExtra("timeStamp_Seconds", timeStamp_Seconds);
		int timeStamp_Microseconds = reader.readInt();
		intent.putExtra("timeStamp_Microseconds", timeStamp_Microseconds);
		int numberOfDetectedFaces = reader.readInt();
		intent.putExtra("numberOfDetectedFaces", numberOfDetectedFaces);
		// A count of zero or less skips the loop and the camera pose is read straight after the
		// count. Every field inside must be read in order even if unused, or each later read, the
		// camera pose included, lands on the wrong bytes.
		for (int i = 0; i < numberOfDetectedFaces; ++i) {
			// The per-face prefix; shape fields add "_shapeInfo" and all later fields
			// "_extraInfo", giving keys such as "face0_extraInfo_scoreReco".
			String faceNameIntent = "face" + i;
			String shapeInfoName = faceNameIntent + "_shapeInfo";
			float alpha = reader.readFloat();
			intent.putExtra(shapeInfoName + "_alpha", alpha);
			float beta = reader.readFloat();
			intent.putExtra(shapeInfoName + "_beta", beta);
			float sizeX = reader.readFloat();
			intent.putExtra(shapeInfoName + "_sizeX", sizeX);
			float sizeY = reader.readFloat();
			intent.putExtra(shapeInfoName + "_sizeY", sizeY);
			String extraInfoName = faceNameIntent + "_extraInfo";
			float faceID = reader.readFloat();
			intent.putExtra(extraInfoName + "_faceID", faceID);
			float scoreReco = reader.readFloat();
			intent.putExtra(extraInfoName + "_scoreReco", scoreReco);
			// The label string sits between float fields, so it must be read at exactly this
			// point.
			String faceLabel = reader.readString();
			intent.putExtra(extraInfoName + "_faceLabel", faceLabel);
			// Landmarks follow as x,y float pairs: seven points for each eye, three for each
			// eyebrow, three for the nose and eight for the mouth, 31 pairs in all.
			float leftEyePoints_eyeCenter_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_eyeCenter_x", leftEyePoints_eyeCenter_x);
			float leftEyePoints_eyeCenter_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_eyeCenter_y", leftEyePoints_eyeCenter_y);
			float leftEyePoints_noseSideLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_noseSideLimit_x", leftEyePoints_noseSideLimit_x);
			float leftEyePoints_noseSideLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_noseSideLimit_y", leftEyePoints_noseSideLimit_y);
			float leftEyePoints_earSideLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_earSideLimit_x", leftEyePoints_earSideLimit_x);
			float leftEyePoints_earSideLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_earSideLimit_y", leftEyePoints_earSideLimit_y);
			float leftEyePoints_topLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_topLimit_x", leftEyePoints_topLimit_x);
			float leftEyePoints_topLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_topLimit_y", leftEyePoints_topLimit_y);
			float leftEyePoints_bottomLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_bottomLimit_x", leftEyePoints_bottomLimit_x);
			float leftEyePoints_bottomLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_bottomLimit_y", leftEyePoints_bottomLimit_y);
			float leftEyePoints_midTopEarLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_midTopEarLimit_x", leftEyePoints_midTopEarLimit_x);
			float leftEyePoints_midTopEarLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_midTopEarLimit_y", leftEyePoints_midTopEarLimit_y);
			float leftEyePoints_midTopNoseLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_midTopNoseLimit_x", leftEyePoints_midTopNoseLimit_x);
			float leftEyePoints_midTopNoseLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyePoints_midTopNoseLimit_y", leftEyePoints_midTopNoseLimit_y);
			float rightEyePoints_eyeCenter_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_eyeCenter_x", rightEyePoints_eyeCenter_x);
			float rightEyePoints_eyeCenter_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_eyeCenter_y", rightEyePoints_eyeCenter_y);
			float rightEyePoints_noseSideLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_noseSideLimit_x", rightEyePoints_noseSideLimit_x);
			float rightEyePoints_noseSideLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_noseSideLimit_y", rightEyePoints_noseSideLimit_y);
			float rightEyePoints_earSideLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_earSideLimit_x", rightEyePoints_earSideLimit_x);
			float rightEyePoints_earSideLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_earSideLimit_y", rightEyePoints_earSideLimit_y);
			float rightEyePoints_topLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_topLimit_x", rightEyePoints_topLimit_x);
			float rightEyePoints_topLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_topLimit_y", rightEyePoints_topLimit_y);
			float rightEyePoints_bottomLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_bottomLimit_x", rightEyePoints_bottomLimit_x);
			float rightEyePoints_bottomLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_bottomLimit_y", rightEyePoints_bottomLimit_y);
			float rightEyePoints_midTopEarLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_midTopEarLimit_x", rightEyePoints_midTopEarLimit_x);
			float rightEyePoints_midTopEarLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_midTopEarLimit_y", rightEyePoints_midTopEarLimit_y);
			float rightEyePoints_midTopNoseLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_midTopNoseLimit_x", rightEyePoints_midTopNoseLimit_x);
			float rightEyePoints_midTopNoseLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyePoints_midTopNoseLimit_y", rightEyePoints_midTopNoseLimit_y);
			float leftEyebrowPoints_noseSideLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyebrowPoints_noseSideLimit_x", leftEyebrowPoints_noseSideLimit_x);
			float leftEyebrowPoints_noseSideLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyebrowPoints_noseSideLimit_y", leftEyebrowPoints_noseSideLimit_y);
			float leftEyebrowPoints_center_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyebrowPoints_center_x", leftEyebrowPoints_center_x);
			float leftEyebrowPoints_center_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyebrowPoints_center_y", leftEyebrowPoints_center_y);
			float leftEyebrowPoints_earSideLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyebrowPoints_earSideLimit_x", leftEyebrowPoints_earSideLimit_x);
			float leftEyebrowPoints_earSideLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_leftEyebrowPoints_earSideLimit_y", leftEyebrowPoints_earSideLimit_y);
			float rightEyebrowPoints_noseSideLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyebrowPoints_noseSideLimit_x", rightEyebrowPoints_noseSideLimit_x);
			float rightEyebrowPoints_noseSideLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyebrowPoints_noseSideLimit_y", rightEyebrowPoints_noseSideLimit_y);
			float rightEyebrowPoints_center_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyebrowPoints_center_x", rightEyebrowPoints_center_x);
			float rightEyebrowPoints_center_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyebrowPoints_center_y", rightEyebrowPoints_center_y);
			float rightEyebrowPoints_earSideLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyebrowPoints_earSideLimit_x", rightEyebrowPoints_earSideLimit_x);
			float rightEyebrowPoints_earSideLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_rightEyebrowPoints_earSideLimit_y", rightEyebrowPoints_earSideLimit_y);
			float nosePoints_bottomCenterLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_nosePoints_bottomCenterLimit_x", nosePoints_bottomCenterLimit_x);
			float nosePoints_bottomCenterLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_nosePoints_bottomCenterLimit_y", nosePoints_bottomCenterLimit_y);
			float nosePoints_bottomLeftLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_nosePoints_bottomLeftLimit_x", nosePoints_bottomLeftLimit_x);
			float nosePoints_bottomLeftLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_nosePoints_bottomLeftLimit_y", nosePoints_bottomLeftLimit_y);
			float nosePoints_bottomRightLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_nosePoints_bottomRightLimit_x", nosePoints_bottomRightLimit_x);
			float nosePoints_bottomRightLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_nosePoints_bottomRightLimit_y", nosePoints_bottomRightLimit_y);
			float mouthPoints_leftLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_leftLimit_x", mouthPoints_leftLimit_x);
			float mouthPoints_leftLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_leftLimit_y", mouthPoints_leftLimit_y);
			float mouthPoints_rightLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_rightLimit_x", mouthPoints_rightLimit_x);
			float mouthPoints_rightLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_rightLimit_y", mouthPoints_rightLimit_y);
			float mouthPoints_topLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_topLimit_x", mouthPoints_topLimit_x);
			float mouthPoints_topLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_topLimit_y", mouthPoints_topLimit_y);
			float mouthPoints_bottomLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_bottomLimit_x", mouthPoints_bottomLimit_x);
			float mouthPoints_bottomLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_bottomLimit_y", mouthPoints_bottomLimit_y);
			float mouthPoints_midTopLeftLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_midTopLeftLimit_x", mouthPoints_midTopLeftLimit_x);
			float mouthPoints_midTopLeftLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_midTopLeftLimit_y", mouthPoints_midTopLeftLimit_y);
			float mouthPoints_midTopRightLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_midTopRightLimit_x", mouthPoints_midTopRightLimit_x);
			float mouthPoints_midTopRightLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_midTopRightLimit_y", mouthPoints_midTopRightLimit_y);
			float mouthPoints_midBottomRightLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_midBottomRightLimit_x", mouthPoints_midBottomRightLimit_x);
			float mouthPoints_midBottomRightLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_midBottomRightLimit_y", mouthPoints_midBottomRightLimit_y);
			float mouthPoints_midBottomLeftLimit_x = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_midBottomLeftLimit_x", mouthPoints_midBottomLeftLimit_x);
			float mouthPoints_midBottomLeftLimit_y = reader.readFloat();
			intent.putExtra(extraInfoName + "_mouthPoints_midBottomLeftLimit_y", mouthPoints_midBottomLeftLimit_y);
		}
		// These reads follow the loop, so their position depends on the face count; with one face
		// they start 68 floats and one string after the count.
		float cameraPose_InTorsoFrame_x = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_x", cameraPose_InTorsoFrame_x);
		float cameraPose_InTorsoFrame_y = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_y", cameraPose_InTorsoFrame_y);
		float cameraPose_InTorsoFrame_z = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_z", cameraPose_InTorsoFrame_z);
		float cameraPose_InTorsoFrame_wx = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_wx", cameraPose_InTorsoFrame_wx);
		float cameraPose_InTorsoFrame_wy = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_wy", cameraPose_InTorsoFrame_wy);
		float cameraPose_InTorsoFrame_wz = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_wz", cameraPose_InTorsoFrame_wz);
		
		// Second pose in the same six-value order x, y, z, wx, wy, wz.
		float cameraPose_InRobotFrame_x = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_x", cameraPose_InRobotFrame_x);
		float cameraPose_InRobotFrame_y = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_y", cameraPose_InRobotFrame_y);
		float cameraPose_InRobotFrame_z = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_z", cameraPose_InRobotFrame_z);
		float cameraPose_InRobotFrame_wx = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_wx", cameraPose_InRobotFrame_wx);
		float cameraPose_InRobotFrame_wy = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_wy", cameraPose_InRobotFrame_wy);
		float cameraPose_InRobotFrame_wz = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_wz", cameraPose_InRobotFrame_wz);
		
		// The camera id is read as a float and stored as a float extra.
		float camera_Id = reader.readFloat();
		intent.putExtra("camera_Id", camera_Id);
	}
	
	/**
	 * Decodes a fixed-size red-ball record: two timestamp ints, four ball floats, the two
	 * six-float camera poses and a float camera id, 17 floats in total. The camera keys are the
	 * same strings the face decoder uses, so one receiver routine can read poses from either
	 * event.
	 */
	public void dispatchRedBallDetected(RobotParcel reader, Intent intent) {
		Log.d(TAG, "dispatchRedBallDetected()");
		int timeStamp_Seconds = reader.readInt();
		intent.putExtra("timeStamp_Seconds", timeStamp_Seconds);
		int timeStamp_Microseconds = reader.readInt();
		intent.putExtra("timeStamp_Microseconds", timeStamp_Microseconds);
		float ballInfo_centerX = reader.readFloat();
		intent.putExtra("ballInfo_centerX", ballInfo_centerX);
		float ballInfo_centerY = reader.readFloat();
		intent.putExtra("ballInfo_centerY", ballInfo_centerY);
		float ballInfo_sizeX = reader.readFloat();
		intent.putExtra("ballInfo_sizeX", ballInfo_sizeX);
		float ballInfo_sizeY = reader.readFloat();
		intent.putExtra("ballInfo_sizeY", ballInfo_sizeY);
		float cameraPose_InTorsoFrame_x = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_x", cameraPose_InTorsoFrame_x);
		float cameraPose_InTorsoFrame_y = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_y", cameraPose_InTorsoFrame_y);
		float cameraPose_InTorsoFrame_z = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_z", cameraPose_InTorsoFrame_z);
		float cameraPose_InTorsoFrame_wx = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_wx", cameraPose_InTorsoFrame_wx);
		float cameraPose_InTorsoFrame_wy = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_wy", cameraPose_InTorsoFrame_wy);
		float cameraPose_InTorsoFrame_wz = reader.readFloat();
		intent.putExtra("cameraPose_InTorsoFrame_wz", cameraPose_InTorsoFrame_wz);
		float cameraPose_InRobotFrame_x = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_x", cameraPose_InRobotFrame_x);
		float cameraPose_InRobotFrame_y = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_y", cameraPose_InRobotFrame_y);
		float cameraPose_InRobotFrame_z = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_z", cameraPose_InRobotFrame_z);
		float cameraPose_InRobotFrame_wx = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_wx", cameraPose_InRobotFrame_wx);
		float cameraPose_InRobotFrame_wy = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_wy", cameraPose_InRobotFrame_wy);
		float cameraPose_InRobotFrame_wz = reader.readFloat();
		intent.putExtra("cameraPose_InRobotFrame_wz", cameraPose_InRobotFrame_wz);
		float camera_Id = reader.readFloat();
		intent.putExtra("camera_Id", camera_Id);
	}
	
	/**
	 * Decodes picture matches. After the timestamp pair come a picture count and, per picture, a
	 * label count, that many strings, an int keypoint count, a float ratio, a boundary point count
	 * and that many x,y float pairs. With two nested counts, the payload size is only known by
	 * walking them in order.
	 */
	public void dispatchPictureDetected(RobotParcel reader, Intent intent) {
		Log.d(TAG, "dispatchPictureDetected()");
		int timeStamp_Seconds = reader.readInt();
		intent.putExtra("timeStamp_Seconds", timeStamp_Seconds);
		int timeStamp_Microseconds = reader.readInt();
		intent.putExtra("timeStamp_Microseconds", timeStamp_Microseconds);
		int numberOfDetectedPictures = reader.readInt();
		intent.putExtra("numberOfDetectedPictures", numberOfDetectedPictures);
		Log.e(TAG, "numberOfDetectedPictures:" + numberOfDetectedPictures);
		
		for (int i = 0; i < numberOfDetectedPictures; ++i) {
			// Each picture's extras are keyed by its index, as the faces' are.
			String pictureName = "picture" + i;
			int numberOfLabels = reader.readInt();
			intent.putExtra(pictureName + "_numberOfLabels", numberOfLabels);
			
			// Labels are keyed by position: a picture1 with two labels gives "picture1_label0" and
			// "picture1_label1", plus "picture1_numberOfLabels" = 2 so receivers know where to
			// stop.
			for (int j = 0; j < numberOfLabels; ++j) {
				String label = pictureName + "_label" + j;
				String label_j = reader.readString();
				intent.putExtra(label, label_j);
			}
			
			// Read only after all labels, so a label count that disagrees with the strings sent
			// shifts this and every later field.
			int matchedKeypoints = reader.readInt();
			intent.putExtra(pictureName + "_matchedKeypoints", matchedKeypoints);
			
			float ratio = reader.readFloat();
			intent.putExtra(pictureName + "_ratio", ratio);
			
			int numberOfBoundaryPoints = reader.readInt();
			intent.putExtra(pictureName + "_numberOfBoundaryPoints", numberOfBoundaryPoints);
			// Each boundary point is read as an x float then a y float, giving keys such as
			// "picture0_boundaryPoint0_x" and "picture0_boundaryPoint0_y".
			for (int k = 0; k < numberOfBoundaryPoints; ++k) {
				String boundaryPointName = pictureName + "_boundaryPoint" + k;
				String name_x = boundaryPointName + "_x";
				float value_x = reader.readFloat();
				intent.putExtra(name_x, value_x);
				
				String name_y = boundaryPointName + "_y";
				float value_y = reader.readFloat();
				intent.putExtra(name_y, value_y);
			}
		}
	}
	
	/**
	 * Decodes landmark marks: the timestamp pair, a mark count, then per mark four shape floats,
	 * an int mark id and three position floats, followed by two six-float camera poses and a
	 * camera name string. Keys use "markInfo" plus the index, e.g. "markInfo0_markID" with a
	 * capital D.
	 */
	public void dispatchLandmarkDetected(RobotParcel reader, Intent intent) {
		Log.d(TAG, "dispatchLandmarkDetected()");
		int timeStamp_Seconds = reader.readInt();
		intent.putExtra("timeStamp_Seconds", timeStamp_Seconds);
		int timeStamp_Microseconds = reader.readInt();
		intent.putExtra("timeStamp_Microseconds", timeStamp_Microseconds);
		int numberOfMarkDetected = reader.readInt();
		intent.putExtra("numberOfMarkDetected", numberOfMarkDetected);
		// A count of zero or less skips the loop and the pose floats are read right after the
		// count.
		for (int i = 0; i < numberOfMarkDetected; ++i) {
			String markInfoName = "markInfo" + i;
			String shapeInfoName = markInfoName + "_shapeInfo";
			float shapeInfo_alpha = reader.readFloat();
			intent.putExtra(shapeInfoName + "_alpha", shapeInfo_alpha);
			float shapeInfo_beta = reader.readFloat();
			intent.putExtra(shapeInfoName + "_beta", shapeInfo_beta);
			float shapeInfo_sizeX = reader.readFloat();
			intent.putExtra(shapeInfoName + "_sizeX", shapeInfo_sizeX);
			float shapeInfo_sizeY = reader.readFloat();
			intent.putExtra(shapeInfoName + "_sizeY", shapeInfo_sizeY);
			// The mark id is the only int in a mark record; reading it as a float would shift the
			// position floats after it.
			int markInfo_markId = reader.readInt();
			intent.putExtra(markInfoName + "_markID", markInfo_markId);
			float markInfo_posX = reader.readFloat();
			intent.putExtra(markInfoName + "_posX", markInfo_posX);
			float markInfo_posY = reader.readFloat();
			intent.putExtra(markInfoName + "_posY", markInfo_posY);
			float markInfo_posZ = reader.readFloat();
			intent.putExtra(markInfoName + "_posZ", markInfo_posZ);
		}
		// The first trailing pose goes under keys that differ from these local names; receivers
		// see only the key strings put here.
		float cameraInfrontOfMarker_x = reader.readFloat();
		intent.putExtra("cameraPose_InNAOSpace_x", cameraInfrontOfMarker_x);
		float cameraInfrontOfMarker_y = reader.readFloat();
		intent.putExtra("cameraPose_InNAOSpace_y", cameraInfrontOfMarker_y);
		float cameraInfrontOfMarker_z = reader.readFloat();
		intent.putExtra("cameraPose_InNAOSpace_z", cameraInfrontOfMarker_z);
		float cameraInfrontOfMarker_wx = reader.readFloat();
		intent.putExtra("cameraPose_InNAOSpace_wx", cameraInfrontOfMarker_wx);
		float cameraInfrontOfMarker_wy = reader.readFloat();
		intent.putExtra("cameraPose_InNAOSpace_wy", cameraInfrontOfMarker_wy);
		float cameraInfrontOfMarker_wz = reader.readFloat();
		intent.putExtra("cameraPose_InNAOSpace_wz", cameraInfrontOfMarker_wz);
		float cameraPose_InWorldSpace_x = reader.readFloat();
		intent.putExtra("cameraPose_InWorldSpace_x", cameraPose_InWorldSpace_x);
		float cameraPose_InWorldSpace_y = reader.readFloat();
		intent.putExtra("cameraPose_InWorldSpace_y", cameraPose_InWorldSpace_y);
		float cameraPose_InWorldSpace_z = reader.readFloat();
		intent.putExtra("cameraPose_InWorldSpace_z", cameraPose_InWorldSpace_z);
		float cameraPose_InWorldSpace_wx = reader.readFloat();
		intent.putExtra("cameraPose_InWorldSpace_wx", cameraPose_InWorldSpace_wx);
		float cameraPose_InWorldSpace_wy = reader.readFloat();
		intent.putExtra("cameraPose_InWorldSpace_wy", cameraPose_InWorldSpace_wy);
		float cameraPose_InWorldSpace_wz = reader.readFloat();
		intent.putExtra("cameraPose_InWorldSpace_wz", cameraPose_InWorldSpace_wz);
		// The name string is the last field; it is read back from the Intent only for the log
		// line.
		String currentCameraName = reader.readString();
		intent.putExtra("currentCameraName", currentCameraName);
		Log.d(TAG, "currentCameraName:" + intent.getStringExtra("currentCameraName"));
	}
	
	/**
	 * Decodes detected sounds, which carry no timestamp: a count, then per sound int index, int
	 * type, float confidence and int time, under keys such as "soundInfo0_confidence".
	 */
	public void dispatchSoundDetected(RobotParcel reader, Intent intent) {
		Log.d(TAG, "dispatchSoundDetected()");
		int numberOfSoundDetected = reader.readInt();
		intent.putExtra("numberOfSoundDetected", numberOfSoundDetected);
		// Four values per sound; with a count of 2 the loop reads 8 values and sets 8 extras
		// besides the count.
		for (int i = 0; i < numberOfSoundDetected; ++i) {
			String soundInfo = "soundInfo" + i;
			int index = reader.readInt();
			intent.putExtra(soundInfo + "_index", index);
			int type = reader.readInt();
			intent.putExtra(soundInfo + "_type", type);
			float confidence = reader.readFloat();
			intent.putExtra(soundInfo + "_confidence", confidence);
			int time = reader.readInt();
			intent.putExtra(soundInfo + "_time", time);
		}
	}
	
	/**
	 * Decodes one located sound: the timestamp pair, three direction floats (azimuth, elevation,
	 * confidence) and a six-float head pose, 9 floats in all, with no count.
	 */
	public void dispatchSoundLocated(RobotParcel reader, Intent intent) {
		Log.d(TAG, "dispatchSoundLocated()");
		int timeStamp_Seconds = reader.readInt();
		intent.putExtra("timeStamp_Seconds", timeStamp_Seconds);
		int timeStamp_Microseconds = reader.readInt();
		intent.putExtra("timeStamp_Microseconds", timeStamp_Microseconds);
		float soundDirection_azimuth = reader.readFloat();
		intent.putExtra("soundDirection_azimuth", soundDirection_azimuth);
		float soundDirection_elevation = reader.readFloat();
		intent.putExtra("soundDirection_elevation", soundDirection_elevation);
		float soundDirection_confidence = reader.readFloat();
		intent.putExtra("soundDirection_confidence", soundDirection_confidence);
		
		float headPosition_x = reader.readFloat();
		intent.putExtra("headPosition_x", headPosition_x);
		
		float headPosition_y = reader.readFloat();
		intent.putExtra("headPosition_y", headPosition_y);
		
		float headPosition_z = reader.readFloat();
		intent.putExtra("headPosition_z", headPosition_z);
		
		float headPosition_wx = reader.readFloat();
		intent.putExtra("headPosition_wx", headPosition_wx);
		
		float headPosition_wy = reader.readFloat();
		intent.putExtra("headPosition_wy", headPosition_wy);
		
		float headPosition_wz = reader.readFloat();
		intent.putExtra("headPosition_wz", headPosition_wz);
		
	}
	
	/**
	 * Decodes recognized phrases for both word-recognition events: a count, then per phrase a
	 * string and a float confidence. Keys are built from "regconizedPhrase" exactly as spelled,
	 * e.g. "regconizedPhrase0_string", so receivers must use that spelling.
	 */
	public void dispatchSpeechWordRecognized(RobotParcel reader, Intent intent) {
		Log.d(TAG, "dispatchSpeechWordReconized()");
		
		int numberOfRecognizedPhrases = reader.readInt();
		intent.putExtra("numberOfRecognizedPhrases", numberOfRecognizedPhrases);
		// Each phrase is a string followed by its float; a count of 0 leaves only the count extra.
		for (int i = 0; i < numberOfRecognizedPhrases; ++i) {
			String regconizedPhraseInfo = "regconizedPhrase" + i;
			String string = reader.readString();
			intent.putExtra(regconizedPhraseInfo + "_string" , string);
			float confidence = reader.readFloat();
			intent.putExtra(regconizedPhraseInfo + "_confidence", confidence);
		}
	}
	
	/**
	 * Decodes running behaviors: a count, then that many name strings stored as "behavior0_name",
	 * "behavior1_name" and so on; a count of zero yields only "numberOfRunningBehaviors".
	 */
	public void dispatchBehaviorsRun(RobotParcel reader, Intent intent) {
		int numberOfRunningBehaviors = reader.readInt();
		intent.putExtra("numberOfRunningBehaviors", numberOfRunningBehaviors);
		for (int i = 0; i < numberOfRunningBehaviors; ++i) {
			String behaviorNameEntry = "behavior" + i;
			String behaviorName = reader.readString();
			intent.putExtra(behaviorNameEntry + "_name", behaviorName);
		}
	}

	/**
	 * Reads int state, float angle and float distance in that statement order, so the parcel must
	 * carry them in that order; the extras use the bare keys "state", "angle" and "distance".
	 */
	public void dispatchLineDetectionUpdate(RobotParcel reader, Intent intent) {
		intent.putExtra("state", reader.readInt());
		intent.putExtra("angle", reader.readFloat());
		intent.putExtra("distance", reader.readFloat());
	}
	
}
