/*
 * Reads battery current and temperature as single named sensor values, and turns battery events
 * into listener callbacks. Monitor registers six event names with its RobotEventMonitor base when
 * it is constructed. For each incoming event it matches the name, reads the payload as a boolean
 * or an int, and forwards it to the matching Listener method.
 */
package com.fpt.robot.sensors;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;

/**
 * Access to the Robot battery, which supplies the robot and all of its electronics.
 */
@Deprecated
public class RobotBattery {

	/**
	 * Monitor registers these names and then compares incoming events to them with equals. Each
	 * string must exactly match the event name the robot sends.
	 */
	public static final String BATTERY_POWER_PLUGGED_CHANGED = "BatteryPowerPluggedChanged";
	public static final String BATTERY_CHARGE_CELL_VOLTAGE_MIN_CHANGED = "BatteryChargeCellVoltageMinChanged";
	public static final String BATTERY_CHARGING_FLAG_CHANGED = "BatteryChargingFlagChanged";
	public static final String BATTERY_FULL_CHARGED_FLAG_CHANGED = "BatteryFullChargedFlagChanged";
	public static final String BATTERY_DISCHARGING_FLAG_CHANGED = "BatteryDisChargingFlagChanged";
	public static final String BATTERY_CHARGE_CHANGED = "BatteryChargeChanged";

	/**
	 * Get battery current
	 * 
	 * @return The battery current sensor value.
	 */
	public static float getBatteryCurrent(Robot robot) throws RobotException {
		return RobotSensor.getSensorValue(robot, "Sensor/Current/Battery");
	}

	/**
	 * Get battery Temperature
	 * 
	 * @return The battery temperature sensor value.
	 */
	public static float getBatteryTemperature(Robot robot)
			throws RobotException {
		return RobotSensor.getSensorValue(robot, "Sensor/Temperature/Battery");
	}

	/**
	 * A battery Monitor allows an application to monitor the event associated
	 * with battery change(power plugged or unplugged, charging, discharging,
	 * battery full, minimum cell voltage change, battery charged level change).
	 */
	@Deprecated
	public static class Monitor extends RobotEventMonitor {

		private Listener mListener;

		/**
		 * Subscribes to all six battery events when the monitor is built. A null listener is
		 * accepted because every dispatch below checks for it.
		 */
		public Monitor(Robot robot, Listener listener) {
			super(robot);
			mListener = listener;
			addEvent(BATTERY_POWER_PLUGGED_CHANGED, 0);
			addEvent(BATTERY_CHARGE_CELL_VOLTAGE_MIN_CHANGED, 0);
			addEvent(BATTERY_CHARGING_FLAG_CHANGED, 0);
			addEvent(BATTERY_DISCHARGING_FLAG_CHANGED, 0);
			addEvent(BATTERY_FULL_CHARGED_FLAG_CHANGED, 0);
			addEvent(BATTERY_CHARGE_CHANGED, 0);
		}

		@Override
		public void onRobotEvent(String event, RobotValue data) {
			// Unlike the flag events below, this event produces a callback for both values: true
			// calls the plugged method and false the unplugged one.
			if (event.equals(BATTERY_POWER_PLUGGED_CHANGED)) {
				boolean plugged = data.getBoolean(false);
				if (mListener != null) {
					if (plugged) {
						mListener.onBatteryPowerPlugged();
					} else {
						mListener.onBatteryPowerUnplugged();
					}
				}
			} else if (event.equals(BATTERY_CHARGE_CELL_VOLTAGE_MIN_CHANGED)) {
				int Volt = data.getInt(0);
				if (mListener != null) {
					mListener.onBatteryChargeCellVoltageMinChanged(Volt);
				}
			} else if (event.equals(BATTERY_CHARGING_FLAG_CHANGED)) {
				// Only a true flag produces a callback. A false charging, discharging or
				// full-charged value is dropped, so the listener is never told that one of these
				// states ended.
				boolean charging = data.getBoolean(false);
				if (charging && mListener != null) {
					mListener.onBatteryCharging();
				}
			} else if (event.equals(BATTERY_DISCHARGING_FLAG_CHANGED)) {
				boolean charging = data.getBoolean(false);
				if (charging && mListener != null) {
					mListener.onBatteryDischarging();
				}
			} else if (event.equals(BATTERY_FULL_CHARGED_FLAG_CHANGED)) {
				boolean charging = data.getBoolean(false);
				if (charging && mListener != null) {
					mListener.onBatteryFullCharged();
				}
			} else if (event.equals(BATTERY_CHARGE_CHANGED)) {
				// The charge value is passed on unchanged as an int, with 0 given as the argument
				// to getInt.
				int level = data.getInt(0);
				if (mListener != null) {
					mListener.onBatteryLevelChanged(level);
				}
			}
		}
	}

	/** Battery event listener interface. */
	@Deprecated
	public interface Listener {
		public void onBatteryPowerPlugged();

		public void onBatteryPowerUnplugged();
		
		public void onBatteryChargeCellVoltageMinChanged(int voltage);
		
		public void onBatteryCharging();

		public void onBatteryDischarging();
		
		public void onBatteryFullCharged();

		public void onBatteryLevelChanged(int percentage);
	}
}
