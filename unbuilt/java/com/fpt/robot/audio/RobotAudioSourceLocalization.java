/*
 * Lets a caller receive sound-source location events from the robot, either through the static
 * subscribe/unsubscribe helpers or through a Monitor. A Monitor owns a RobotEventSubscriber and
 * registers itself as that subscriber's listener; its start() and stop() subscribe or unsubscribe
 * the event. Each incoming event with the matching name is decoded into an AudioSourceLocatedInfo
 * and handed to the Listener if one is set. That info is built from a time stamp, an
 * AudioSourceDirection and a head position.
 */
package com.fpt.robot.audio;

import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.TimeStamp;

public class RobotAudioSourceLocalization {
	private static final String TAG = "RobotAudioSourceLocalization";

	public static boolean subscribe(Robot robot) throws RobotException {
		return RobotEventSubscriber.subscribeEvent(robot, "ALAudioSourceLocalization/SoundLocated");
	}

	public static boolean unsubscribe(Robot robot) throws RobotException {
		return RobotEventSubscriber.unsubscribeEvent(robot, "ALAudioSourceLocalization/SoundLocated");
	}

	public static interface Listener {
		public void onSoundLocated(AudioSourceLocatedInfo soundInfo);
	}

	public static class Monitor implements RobotEventSubscriber.OnRobotEventListener {
		private static final String TAG = "AudioSourceLocalizationMonitor";

		private Listener mListener = null;
		private RobotEventSubscriber mSubscriber = null;

		public Monitor(Robot robot) {
			this.mSubscriber = new RobotEventSubscriber(robot);
			this.mSubscriber.setOnRobotEventListener(this);
		}

		/**
		 * The listener can also be set or replaced later through setListener; until one is set,
		 * events are decoded and then dropped.
		 */
		public Monitor(Robot robot, Listener listener) {
			this.mSubscriber = new RobotEventSubscriber(robot);
			this.mSubscriber.setOnRobotEventListener(this);
			this.mListener = listener;
		}

		public void setListener(Listener listener) {
			this.mListener = listener;
		}

		public boolean start() throws RobotException {
			Log.d(TAG, "start()");
			// The event name here must match the one tested in onRobotEvent, or delivered events
			// are ignored.
			return this.mSubscriber.subscribe("ALAudioSourceLocalization/SoundLocated", 0);
		}

		public boolean stop() throws RobotException {
			Log.d(TAG, "stop()");
			return this.mSubscriber.unsubscribe("ALAudioSourceLocalization/SoundLocated", 0);
		}

		@Override
		public void onRobotEvent(String eventName, RobotValue data) {
			if (eventName.equals("ALAudioSourceLocalization/SoundLocated")) {
				// The payload is decoded before the listener check, so it is parsed even when no
				// listener is set.
				AudioSourceLocatedInfo localInfo = new AudioSourceLocatedInfo(data);
				if (this.mListener != null) {
					this.mListener.onSoundLocated(localInfo);
				}
			}
		}
	}

	public static class AudioSourceLocatedInfo implements RobotValueBuilder {
		public TimeStamp timeStamp;
		public AudioSourceDirection sourceDirection;
		public RobotPosition6D headPosition;

		public AudioSourceLocatedInfo(RobotValue value) {
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			// Returns null rather than a partial value if any of the three parts is missing.
			if (this.timeStamp == null) {
				return null;
			}
			value.putValue(this.timeStamp.toValue());

			if (this.sourceDirection == null) {
				return null;
			}
			value.putValue(this.sourceDirection.toValue());

			if (this.headPosition == null) {
				return null;
			}
			value.putValue(this.headPosition.toValue());

			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// Parts are read in the order toValue writes them; the first missing part stops
			// decoding and leaves that field and all later fields null.
			RobotValue timeStampVal = value.getValue();
			if (timeStampVal == null) {
				return;
			}
			this.timeStamp = new TimeStamp(timeStampVal);

			RobotValue sourceDirVal = value.getValue();
			if (sourceDirVal == null) {
				return;
			}
			this.sourceDirection = new AudioSourceDirection(sourceDirVal);

			RobotValue headPosVal = value.getValue();
			if (headPosVal == null) {
				return;
			}
			this.headPosition = new RobotPosition6D(headPosVal);
		}
	}

	public static class AudioSourceDirection implements RobotValueBuilder {

		public float azimuth;

		public float elevation;

		public float confidence;

		public AudioSourceDirection(RobotValue value) {
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();

			value.putFloat(this.azimuth);
			value.putFloat(this.elevation);
			value.putFloat(this.confidence);

			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// Each float is read in turn, with 0.0f given as the fallback.
			this.azimuth = value.getFloat(0.0f);
			this.elevation = value.getFloat(0.0f);
			this.confidence = value.getFloat(0.0f);
		}
	}
}
