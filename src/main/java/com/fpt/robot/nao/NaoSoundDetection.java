/*
 * Starts and stops sound detection on the robot and decodes its SoundDetected payload into typed
 * objects for a listener. startDetection and stopDetection explicitly subscribe and unsubscribe
 * that event name. Monitor registers the same name and, for each event, builds a SoundDetectedInfo
 * from the payload before calling the listener. SoundDetectedInfo holds an array of
 * SoundDetectedKey records, and each record converts to and from a RobotValue.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.event.RobotEventSubscriber;

public class NaoSoundDetection {

	
	public static final String AUDIO_SOUND_DETECTED = "SoundDetected";
	
	/**
	 * One detected sound as four fields. toValue writes index, type, confidence and time in that
	 * order, and fromValue reads them back in the same order, so the two methods must change
	 * together.
	 */
	public static class SoundDetectedKey implements RobotValueBuilder {
		
		public int index;
		
		public int type;
		public float confidence;
		public int time;
		public SoundDetectedKey(RobotValue value) {
			fromValue(value);
		}
		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			value.putInt(index);
			value.putInt(type);
			value.putFloat(confidence);
			value.putInt(time);
			return value;
		}
		@Override
		public void fromValue(RobotValue value) {
			index = value.getInt(0);
			type = value.getInt(0);
			confidence = value.getFloat(0.0F);
			time = value.getInt(0);
		}
		
		
	}
	public static class SoundDetectedInfo implements RobotValueBuilder {

		public SoundDetectedKey[] detectedSounds;
		public SoundDetectedInfo(RobotValue value) {
			fromValue(value);
		}
		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			// A missing array yields null instead of an empty value. Otherwise each sound
			// contributes one entry, built by that key's own toValue.
			if (detectedSounds == null)
				return null;
			
			RobotValue[] detectedSoundsVal = new RobotValue[detectedSounds.length];
			for (int i = 0; i < detectedSounds.length; i++) {
				detectedSoundsVal[i] = detectedSounds[i].toValue();
			}
			value.putValueArray(detectedSoundsVal);
			return value;
		}
		@Override
		public void fromValue(RobotValue value) {
			RobotValue[] detectedSoundsVal = value.getValueArray();
			// If the payload has no value array, detectedSounds stays null, so listeners can
			// receive a null array.
			if (detectedSoundsVal == null)
				return;
			
			detectedSounds = new SoundDetectedKey[detectedSoundsVal.length];
			for (int i = 0; i < detectedSoundsVal.length; i++) {
				detectedSounds[i] = new SoundDetectedKey(detectedSoundsVal[i]);
			}
			
		}
		
		
	}
	
	/**
	 * Returns the subscriber's result; each call should be paired with stopDetection, which uses
	 * the same event name.
	 */
	public static boolean startDetection(Robot robot) throws RobotException {
		return RobotEventSubscriber.subscribeEventExplicit(robot, AUDIO_SOUND_DETECTED);
	}
	
	
	public static boolean stopDetection(Robot robot) throws RobotException {
		return RobotEventSubscriber.unsubscribeEventExplicit(robot, AUDIO_SOUND_DETECTED);
	}
	
	
	public static interface Listener {
		public void onSoundDetected(SoundDetectedInfo soundInfo);
	}
	
	
	public static class Monitor extends RobotEventMonitor {
		
		private Listener mListener = null;
		
		public Monitor(Robot robot, Listener listener) {
			super(robot);
			mListener = listener;
			addEvent(AUDIO_SOUND_DETECTED, 0);
		}

		@Override
		public void onRobotEvent(String event, RobotValue data) {
			if (event.equals(AUDIO_SOUND_DETECTED)) {
				SoundDetectedInfo soundInfo = new SoundDetectedInfo(data);
				if (mListener != null) {
					mListener.onSoundDetected(soundInfo);
				}
			}
			
		}
		
	}
}
