/*
 * Delivers SoundDetected events from the robot to a Listener. The static helpers subscribe or
 * unsubscribe the event on the robot. A Monitor owns a RobotEventSubscriber, registers itself as
 * its listener, and decodes each matching event into a SoundDetectedInfo. That info holds an array
 * of SoundDetectedKey entries, each with an index, type, confidence and time.
 */
package com.fpt.robot.audio;

import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventSubscriber;

public class RobotSoundDetection {
	private static final String TAG = "RobotSoundDetection";

	public static boolean subscribe(Robot robot) throws RobotException {
		return RobotEventSubscriber.subscribeEvent(robot, "SoundDetected");
	}

	public static boolean unsubscribe(Robot robot) throws RobotException {
		return RobotEventSubscriber.unsubscribeEvent(robot, "SoundDetected");
	}

	public static interface Listener {
		public void onSoundDetected(SoundDetectedInfo soundInfo);
	}

	public static class Monitor implements RobotEventSubscriber.OnRobotEventListener {
		private static final String TAG = "SoundDetectionMonitor";

		private Listener mListener = null;
		private RobotEventSubscriber mSubscriber = null;

		/**
		 * No listener is set here, so call setListener before start(); otherwise decoded events
		 * are dropped.
		 */
		public Monitor(Robot robot) {
			this.mSubscriber = new RobotEventSubscriber(robot);
			this.mSubscriber.setOnRobotEventListener(this);
		}

		public void setListener(Listener listener) {
			this.mListener = listener;
		}

		public boolean start() throws RobotException {
			Log.d(TAG, "start()");
			// This name must equal the one checked in onRobotEvent for events to reach the
			// listener.
			return this.mSubscriber.subscribe("SoundDetected", 0);
		}

		public boolean stop() throws RobotException {
			Log.d(TAG, "stop()");
			return this.mSubscriber.unsubscribe("SoundDetected", 0);
		}

		@Override
		public void onRobotEvent(String eventName, RobotValue data) {
			if (eventName.equals("SoundDetected")) {
				SoundDetectedInfo localInfo = new SoundDetectedInfo(data);
				if (this.mListener != null) {
					this.mListener.onSoundDetected(localInfo);
				}
			}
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
			// A null array gives a null value, while an empty array gives a value holding an empty
			// array.
			if (this.detectedSounds == null) {
				return null;
			}
			RobotValue[] keysVal = new RobotValue[this.detectedSounds.length];
			for (int i = 0; i < this.detectedSounds.length; i++) {
				keysVal[i] = this.detectedSounds[i].toValue();
			}
			value.putValueArray(keysVal);
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// A null array leaves detectedSounds null; otherwise one SoundDetectedKey is built per
			// element, so an empty array yields an empty, non-null result.
			RobotValue[] keyVal = value.getValueArray();
			if (keyVal == null) {
				return;
			}
			this.detectedSounds = new SoundDetectedKey[keyVal.length];
			for (int i = 0; i < keyVal.length; i++) {
				this.detectedSounds[i] = new SoundDetectedKey(keyVal[i]);
			}
		}
	}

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
			value.putInt(this.index);
			value.putInt(this.type);
			value.putFloat(this.confidence);
			value.putInt(this.time);
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// Fields are read in the order toValue writes them (int, int, float, int), each with 0
			// as the fallback.
			this.index = value.getInt(0);
			this.type = value.getInt(0);
			this.confidence = value.getFloat(0);
			this.time = value.getInt(0);
		}
	}
}
