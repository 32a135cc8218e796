/*
 * Reads left and right ultrasound distances through RobotSensor, either one sensor or a list of
 * ten per side, and turns sonar events into listener callbacks. Monitor subscribes to four event
 * names when it is constructed. onRobotEvent matches the name, reads a float distance for the two
 * detected events, and calls the listener when one is set.
 */
package com.fpt.robot.sensors;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;

/**
 * Access to the robot's left and right ultrasound (sonar) sensors.
 */
@Deprecated
public class RobotSonar {

	/** Sonar event broadcast constants. */
	public static final String SONAR_LEFT_DETECTED = "SonarLeftDetected";
	public static final String SONAR_RIGHT_DETECTED = "SonarRightDetected";
	public static final String SONAR_LEFT_NOTHING_DETECTED = "SonarLeftNothingDetected";
	public static final String SONAR_RIGHT_NOTHING_DETECTED = "SonarRightNothingDetected";

	/** Get Distance from left ultrasound sensor. */
	public static float getLeftSonarValue(Robot robot) throws RobotException {
		return RobotSensor.getSensorValue(robot, "Sensor/US/Left/Value");
	}

	/** Get Distance from left ultrasound sensors. */
	public static float[] getLeftSonarValues(Robot robot) throws RobotException {
		// Requests ten names in one list call: the base Value, then Value1 through Value9. Unlike
		// RobotSensor.getSensorsValue, this method does not check that ten values come back, so
		// the array is returned exactly as getSensorListValue gives it.
		String[] sensorList = {"Sensor/US/Left/Value", 
				"Sensor/US/Left/Value1", 
				"Sensor/US/Left/Value2", 
				"Sensor/US/Left/Value3", 
				"Sensor/US/Left/Value4", 
				"Sensor/US/Left/Value5",
				"Sensor/US/Left/Value6",
				"Sensor/US/Left/Value7",
				"Sensor/US/Left/Value8",
				"Sensor/US/Left/Value9"};
		return RobotSensor.getSensorListValue(robot, sensorList);
	}

	/** Get Distance from right ultrasound sensor. */
	public static float getRightSonarValue(Robot robot)
			throws RobotException {
		return RobotSensor.getSensorValue(robot, "Sensor/US/Right/Value");
	}
	
	/** Get Distance from right ultrasound sensors. */
	public static float[] getRightSonarValues(Robot robot) throws RobotException {
		String[] sensorList = {"Sensor/US/Right/Value", 
				"Sensor/US/Right/Value1", 
				"Sensor/US/Right/Value2", 
				"Sensor/US/Right/Value3", 
				"Sensor/US/Right/Value4", 
				"Sensor/US/Right/Value5",
				"Sensor/US/Right/Value6",
				"Sensor/US/Right/Value7",
				"Sensor/US/Right/Value8",
				"Sensor/US/Right/Value9"};
		return RobotSensor.getSensorListValue(robot, sensorList);
	}

	/**
	 * A sonar Monitor allows an application to monitor the events raised when
	 * the left or right sonar detects something or nothing.
	 */
	@Deprecated
	public static class Monitor extends RobotEventMonitor {

		private Listener mListener;

		/**
		 * Subscribes to the detected and nothing-detected events for both sides. The listener may
		 * be null, because each dispatch checks it.
		 */
		public Monitor(Robot robot, Listener listener) {
			super(robot);
			mListener = listener;
			addEvent(SONAR_LEFT_DETECTED, 0);
			addEvent(SONAR_LEFT_NOTHING_DETECTED, 0);
			addEvent(SONAR_RIGHT_DETECTED, 0);
			addEvent(SONAR_RIGHT_NOTHING_DETECTED, 0);
		}

		@Override
		public void onRobotEvent(String event, RobotValue data) {
			
			// Detected events carry a distance read as a float, with 0.0f passed to getFloat. The
			// nothing-detected branches never read the payload.
			if (event.equals(SONAR_LEFT_DETECTED)) {
				float distance = data.getFloat(0.0f);
				if (mListener != null) {
					mListener.onSonarLeftDetected(distance);
				}
			} else if (event.equals(SONAR_RIGHT_DETECTED)) {
				float distance = data.getFloat(0.0f);
				if (mListener != null) {
					mListener.onSonarRightDetected(distance);
				}
			} else if (event.equals(SONAR_LEFT_NOTHING_DETECTED)) {
				if (mListener != null) {
					mListener.onSonarLeftNothingDetected();
				}
			} else if (event.equals(SONAR_RIGHT_NOTHING_DETECTED)){
				if (mListener != null) {
					mListener.onSonarRightNothingDetected();
				}
			}
		}

	}

	/** Sonar event listener interface. */
	@Deprecated
	public interface Listener {
		public void onSonarLeftDetected(float distance);

		public void onSonarRightDetected(float distance);

		public void onSonarLeftNothingDetected();
		
		public void onSonarRightNothingDetected();

	}

}
