/*
 * Sound source localization support, marked deprecated. startDetection and stopDetection
 * explicitly subscribe and unsubscribe the sound-located event. A Monitor turns each event payload
 * into an AudioSourceLocatedInfo for its Listener. Payloads hold, in order, a timestamp, a
 * direction of three floats (azimuth, elevation, confidence) and a head position.
 */
package com.fpt.robot.audio;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.TimeStamp;

/**
 * This class contains methods to detect the sound source position
 * 
 * 
 */
@Deprecated
public class RobotAudioSourceLocalization {
	// Events
	public static final String AUDIO_SOUND_LOCATED = "ALAudioSourceLocalization/SoundLocated";

	/**
	 * A direction of three floats. fromValue reads them in the same order toValue writes them, so
	 * a value survives a round trip.
	 */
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

			value.putFloat(azimuth);
			value.putFloat(elevation);
			value.putFloat(confidence);

			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// A missing element falls back to 0.0f instead of failing.
			azimuth = value.getFloat(0.0f);
			elevation = value.getFloat(0.0f);
			confidence = value.getFloat(0.0f);
		}
	}

	/**
	 * Audio source located info
	 * 
	 * 
	 */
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

			// Returns null as soon as any of the three parts is null, never a partial value.
			if (timeStamp == null)
				return null;
			value.putValue(timeStamp.toValue());

			if (sourceDirection == null)
				return null;
			value.putValue(sourceDirection.toValue());

			if(headPosition == null)
				return null;
			value.putValue(headPosition.toValue());
			
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// Stops at the first missing nested value and leaves the later fields null. Such a
			// partially filled info then makes toValue return null.
			RobotValue timeStampVal = value.getValue();
			if (timeStampVal == null)
				return;
			timeStamp = new TimeStamp(timeStampVal);

			RobotValue sourceDirectionVal = value.getValue();
			if (sourceDirectionVal == null)
				return;
			sourceDirection = new AudioSourceDirection(sourceDirectionVal);

			RobotValue headPositionVal= value.getValue();
			if(headPositionVal == null)
				return;
			headPosition = new RobotPosition6D(headPositionVal);
		}
	}

	public interface Listener {
		/**
		 * Sound located callback
		 * 
		 * @param info
		 */
		void onSoundLocated(AudioSourceLocatedInfo info);
	}

	public static class Monitor extends RobotEventMonitor {
		private Listener mListener = null;

		public Monitor(Robot robot, Listener listener) {
			super(robot);

			mListener = listener;

			addEvent(AUDIO_SOUND_LOCATED, 0);
		}

		@Override
		public void onRobotEvent(String event, RobotValue data) {
			if (event.equals(AUDIO_SOUND_LOCATED)) {
				// The info is built for every matching event, even when no listener is set.
				AudioSourceLocatedInfo info = new AudioSourceLocatedInfo(data);

				if (mListener != null) {
					mListener.onSoundLocated(info);
				}
			}
		}
	}

	/**
	 * The result is whatever the explicit subscription call returns; stopDetection mirrors it for
	 * the unsubscribe.
	 */
	public static boolean startDetection(Robot robot) throws RobotException {
		return RobotEventSubscriber.subscribeEventExplicit(robot,
				AUDIO_SOUND_LOCATED);
	}

	public static boolean stopDetection(Robot robot) throws RobotException {
		return RobotEventSubscriber.unsubscribeEventExplicit(robot,
				AUDIO_SOUND_LOCATED);
	}
}
