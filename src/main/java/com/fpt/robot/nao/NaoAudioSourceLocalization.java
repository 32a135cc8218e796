/*
 * Turns the robot's sound-located event into typed Java objects. startDetection and stopDetection
 * subscribe and unsubscribe that event by name through RobotEventSubscriber. Monitor registers for
 * the event, parses each payload into an AudioSourceLocatedInfo holding a time stamp, a direction
 * and a head position, and passes the result to a Listener.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.TimeStamp;

public class NaoAudioSourceLocalization {
	
	//------------------------------------------------
	// Constants
	//------------------------------------------------
	
	public static final String AUDIO_SOUND_LOCATED = "ALAudioSourceLocalization/SoundLocated";
	
	//------------------------------------------------
	// Structures
	//------------------------------------------------
	
	public static class AudioSourceDirection implements RobotValueBuilder {
		public float azimuth;
		public float elevation;
		public float confidence;
		
		public AudioSourceDirection(RobotValue value) {
			// Parsing happens in the constructor, consuming three floats from value in the same
			// order toValue writes them: azimuth, elevation, confidence. Swapping the order in
			// either method breaks the round trip.
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			RobotValue robotValue = new RobotValue();
			robotValue.putFloat(azimuth);
			robotValue.putFloat(elevation);
			robotValue.putFloat(confidence);
			return robotValue;
		}

		@Override
		public void fromValue(RobotValue value) {
			azimuth = value.getFloat(0.0F);
			elevation = value.getFloat(0.0F);
			confidence = value.getFloat(0.0F);
		}
	}
	
	public static class AudioSourceLocatedInfo implements RobotValueBuilder{
		public TimeStamp timeStamp;
		public AudioSourceDirection sourceDirection;
		public RobotPosition6D headPosition;
		
		public AudioSourceLocatedInfo(RobotValue value) {
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			RobotValue robotValue = new RobotValue();
			// Any missing part makes the whole result null rather than a partial value; for
			// example, an object whose fromValue stopped after the time stamp returns null here.
			if (null == timeStamp) return null;
			robotValue.putValue(timeStamp.toValue());
			if (null == sourceDirection) return null;
			robotValue.putValue(sourceDirection.toValue());
			if (null == headPosition) return null;
			robotValue.putValue(headPosition.toValue());
			return robotValue;
		}

		@Override
		public void fromValue(RobotValue value) {
			// Reads three nested values in sequence and stops at the first null, so fields after
			// it keep their prior values, which are null for a freshly constructed object.
			RobotValue timeStampVal = value.getValue();
			if (null == timeStampVal) return;
			timeStamp = new TimeStamp(timeStampVal);
			RobotValue directionVal = value.getValue();
			if (null == directionVal) return;
			sourceDirection = new AudioSourceDirection(directionVal);
			RobotValue posVal = value.getValue();
			if (null == posVal) return;
			headPosition = new RobotPosition6D(posVal);
		}
	}
	
	//------------------------------------------------
	// Helper functions
	//------------------------------------------------
	
	public static boolean startDetection(Robot robot) throws RobotException {
		return (RobotEventSubscriber.subscribeEventExplicit(robot, AUDIO_SOUND_LOCATED));
	}
	
	public static boolean stopDetection(Robot robot) throws RobotException {
		return (RobotEventSubscriber.unsubscribeEventExplicit(robot, AUDIO_SOUND_LOCATED));
	}
	
	//------------------------------------------------
	// Audio-Source-Located Monitor
	//------------------------------------------------
	
	public static class Monitor extends RobotEventMonitor {
		
		/* Private members */
		
		private Listener mListener = null;
		
		/**
		 * A null listener is allowed: events are still parsed in onRobotEvent but then dropped.
		 */
		public Monitor(Robot parent, final Listener listener) {
			super(parent);
			mListener = listener;
			addEvent(AUDIO_SOUND_LOCATED, 0);
		}
		
		@Override
		public void onRobotEvent(final String eventName, final RobotValue audioSourceLocatedVal) {
			// Other event names are ignored. The payload is parsed before the listener check, so
			// parsing runs even with no listener.
			if (eventName.equals(AUDIO_SOUND_LOCATED)) {
				AudioSourceLocatedInfo audioSourceLocated = new AudioSourceLocatedInfo(audioSourceLocatedVal);
				if (null != mListener) {
					mListener.onSoundLocated(audioSourceLocated);
				}
			}
		}
		
	}
	
	//------------------------------------------------
	// Audio-Source-Located Listener
	//------------------------------------------------
	
	public static interface Listener {
		/**
		 * Receives the parsed info; any of its three fields may be null when the payload was
		 * incomplete.
		 */
		public void onSoundLocated(final AudioSourceLocatedInfo audioSourceLocated);
	}
	
}
