/*
 * Maps events from the "shopie_sensors" service to typed callbacks. Monitor registers five event
 * names when constructed: button, bumper, cliff, wheel-dropped and wheel-raised. For each event it
 * reads one int position from the payload, turns it into the matching enum constant and calls the
 * Listener method for that event. getProxy exposes the service proxy, but only when the connected
 * robot is a Shopie.
 */
package com.fpt.robot.shopie;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotServiceProxy;

public class ShopieSensors {
	
	public static final String SERVICE_NAME = "shopie_sensors";
	public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
	/**
	 * Monitor subscribes to only the first five names. The proximity and sonar names and their
	 * enums are declared but are not handled there.
	 */
	public static final String EVENT_BUTTON_PRESSED = "Shopie/Sensors/ButtonPressed";
	public static final String EVENT_BUMPER_PRESSED = "Shopie/Sensors/BumperPressed";
	public static final String EVENT_CLIFF_DETECTED = "Shopie/Sensors/CliffDetected";
	public static final String EVENT_WHEEL_DROPPED = "Shopie/Sensors/WheelDropped";
	public static final String EVENT_WHEEL_RAISED = "Shopie/Sensors/WheelRaised";
	public static final String EVENT_PROXIMITY_CHANGED = "Shopie/Sensors/ProximityChanged";
	public static final String EVENT_SONAR_CHANGED = "Shopie/Sensors/SonarChanged";
	
	/**
	 * Monitor maps wire value 0, 1, 2 to these constants in declared order. The same scheme holds
	 * for the bumper, cliff and wheel enums.
	 */
	public enum ButtonPosition {
		BUTTON0,
		BUTTON1,
		BUTTON2,
	}
	
	public enum ButtonState {
		RELEASED,
		PRESSED,
	}
	
	public enum BumperPosition {
		LEFT,
		CENTER,
		RIGHT,
	}
	
	public enum BumperState {
		RELEASED,
		PRESSED,
	}
	
	public enum CliffPosition {
		LEFT,
		CENTER,
		RIGHT,
	}
	
	public enum CliffState {
		FLOOR,
		CLIFF,
	}
	
	public enum WheelPosition {
		LEFT,
		RIGHT	
	}
	
	public enum WheelState {
		RAISED,
		DROPPED,
	}
	
	public enum ProximityPosition {
		ARM
	}
	
	public enum ProximityState {
		FAR,
		NEAR,
	}
	
	public enum SonarPosition {
		FRONT,
		BACK,
	}

	/**
	 * One callback for each event that Monitor registers. Each receives the position already
	 * converted to its enum.
	 */
	static public interface Listener {
		public void onButtonPressed(ButtonPosition button);
		public void onBumperPressed(BumperPosition bumper);
		public void onCliffDetected(CliffPosition cliff);
		public void onWheelDropped(WheelPosition wheel);
		public void onWheelRaised(WheelPosition wheel);
	};
	
	/**
	 * A null listener leaves events decoded but undelivered.
	 */
	public static class Monitor extends RobotEventMonitor {
		private Listener mListener = null;
		public Monitor(Robot userContext, Listener l) {
			super(userContext);
			mListener = l;
			addEvent(EVENT_BUTTON_PRESSED, 1);
			addEvent(EVENT_BUMPER_PRESSED, 1);
			addEvent(EVENT_CLIFF_DETECTED, 1);
			addEvent(EVENT_WHEEL_DROPPED, 1);
			addEvent(EVENT_WHEEL_RAISED, 1);
		}

		@Override
		public void onRobotEvent(String eventName, RobotValue data) {
			if (eventName.equals(EVENT_BUTTON_PRESSED)) {
				// Starting at BUTTON0 means any position outside 0 to 2 is reported as BUTTON0.
				// For example, a payload of 7 calls onButtonPressed(BUTTON0).
				ButtonPosition button = ButtonPosition.BUTTON0;
				int position = data.getInt(0);
				if (position == 0) {
					button = ButtonPosition.BUTTON0;
				} else if (position == 1) {
					button = ButtonPosition.BUTTON1;
				} else if (position == 2) {
					button = ButtonPosition.BUTTON2;
				}
				if (mListener != null) {
					mListener.onButtonPressed(button);
				}
			} else if (eventName.equals(EVENT_BUMPER_PRESSED)) {
				// An out-of-range position falls back to LEFT. The cliff branch below behaves the
				// same way.
				BumperPosition bumper = BumperPosition.LEFT;
				int position = data.getInt(0);
				if (position == 0) {
					bumper = BumperPosition.LEFT;
				} else if (position == 1) {
					bumper = BumperPosition.CENTER;
				} else if (position == 2) {
					bumper = BumperPosition.RIGHT;
				}
				if (mListener != null) {
					mListener.onBumperPressed(bumper);
				}
			} else if (eventName.equals(EVENT_CLIFF_DETECTED)) {
				CliffPosition cliff = CliffPosition.LEFT;
				int position = data.getInt(0);
				if (position == 0) {
					cliff = CliffPosition.LEFT;
				} else if (position == 1) {
					cliff = CliffPosition.CENTER;
				} else if (position == 2) {
					cliff = CliffPosition.RIGHT;
				}
				if (mListener != null) {
					mListener.onCliffDetected(cliff);
				}
			} else if (eventName.equals(EVENT_WHEEL_DROPPED)) {
				// Only 0 and 1 are mapped for wheels. A value of 2 or more reports LEFT, and the
				// raised branch below does the same.
				WheelPosition wheel = WheelPosition.LEFT;
				int position = data.getInt(0);
				if (position == 0) {
					wheel = WheelPosition.LEFT;
				} else if (position == 1) {
					wheel = WheelPosition.RIGHT;
				}
				if (mListener != null) {
					mListener.onWheelDropped(wheel);
				}
			} else if (eventName.equals(EVENT_WHEEL_RAISED)) {
				WheelPosition wheel = WheelPosition.LEFT;
				int position = data.getInt(0);
				if (position == 0) {
					wheel = WheelPosition.LEFT;
				} else if (position == 1) {
					wheel = WheelPosition.RIGHT;
				}
				if (mListener != null) {
					mListener.onWheelRaised(wheel);
				}
			}
		} 
	}


	/**
	 * Throws RobotException for non-Shopie robots instead of returning null.
	 */
	public static RobotServiceProxy getProxy(Robot userContext) throws RobotException {
		if (userContext.getImpl() instanceof Shopie) {
			Shopie robot = (Shopie) userContext.getImpl();
			return robot.getShopieSensorsProxy();
		} else {
			throw new RobotException("Connected robot is not Shopie");
		}	
	}	
}
