/*
 * Reads the robot's left and right ultrasonic sensor keys and turns the four sonar events into
 * listener callbacks. The static getters keep no state: each takes a Robot and forwards one or
 * more sensor key names to RobotSensor. Monitor registers the four event names when it is
 * constructed, and onRobotEvent routes each incoming event by name to the matching Listener
 * method.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.sensors.RobotSensor;

public class NaoSonar {

	/**
	 * Event names shared by Monitor's registration and its dispatch; both must use the same
	 * strings or events will not reach the listener.
	 */
	public static final String SONAR_LEFT_DETECTED = "SonarLeftDetected";
	public static final String SONAR_RIGHT_DETECTED = "SonarRightDetected";
	
	public static final String SONAR_LEFT_NOTHING_DETECTED = "SonarLeftNothingDetected";
	public static final String SONAR_RIGHT_NOTHING_DETECTED = "SonarRightNothingDetected";
	
	public static float getLeftSonarValue(Robot robot) throws RobotException {
		return RobotSensor.getSensorValue(robot, "Sensor/US/Left/Value");
	}
	
	/**
	 * Fetches the current left value plus nine more keys numbered 1 to 9 in a single sensor-list
	 * call, rather than with ten separate reads.
	 */
	public static float[] getLeftSonarValues(Robot robot) throws RobotException {
		String[] sensorList = new String[] {
				"Sensor/US/Left/Value",
				"Sensor/US/Left/Value1",
				"Sensor/US/Left/Value2",
				"Sensor/US/Left/Value3",
				"Sensor/US/Left/Value4",
				"Sensor/US/Left/Value5",
				"Sensor/US/Left/Value6",
				"Sensor/US/Left/Value7",
				"Sensor/US/Left/Value8",
				"Sensor/US/Left/Value9",
				};
		
		return RobotSensor.getSensorListValue(robot, sensorList);
	}
	
	public static float getRightSonarValue(Robot robot) throws RobotException {
		return RobotSensor.getSensorValue(robot, "Sensor/US/Right/Value");
	}
	
	/**
	 * Same ten-key batch as the left side, using the Right key path.
	 */
	public static float[] getRightSonarValues(Robot robot) throws RobotException {
		String[] sensorList = new String[] {
				"Sensor/US/Right/Value",
				"Sensor/US/Right/Value1",
				"Sensor/US/Right/Value2",
				"Sensor/US/Right/Value3",
				"Sensor/US/Right/Value4",
				"Sensor/US/Right/Value5",
				"Sensor/US/Right/Value6",
				"Sensor/US/Right/Value7",
				"Sensor/US/Right/Value8",
				"Sensor/US/Right/Value9",
				};
		
		return RobotSensor.getSensorListValue(robot, sensorList);
	}
	
	public static interface Listener {
		public void onSonarLeftDetected(float distance);
		public void onSonarRightDetected(float distance);
		public void onSonarLeftNothingDetected();
		public void onSonarRightNothingDetected();
	}
	
	public static class Monitor extends RobotEventMonitor {

		/**
		 * May be null; every dispatch branch checks it, so a Monitor without a listener drops
		 * events.
		 */
		private Listener mListener;
		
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
			// Only the two detected events carry a float distance in the payload. The
			// nothing-detected branches never read data, and any other event name falls through
			// and is ignored.
			if (event.equals(SONAR_LEFT_DETECTED)) {
				float distance = data.getFloat(0.0F);
				if (mListener != null)
					mListener.onSonarLeftDetected(distance);
			} else if (event.equals(SONAR_RIGHT_DETECTED)) {
				float distance = data.getFloat(0.0F);
				if (mListener != null)
					mListener.onSonarRightDetected(distance);				
			} else if (event.equals(SONAR_LEFT_NOTHING_DETECTED)) {
				if (mListener != null)
					mListener.onSonarLeftNothingDetected();
			} else if (event.equals(SONAR_RIGHT_NOTHING_DETECTED)) {
				if (mListener != null)
					mListener.onSonarRightNothingDetected();
			}
		}
		
	}
}
