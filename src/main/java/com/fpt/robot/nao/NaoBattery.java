/*
 * Reads battery current and temperature from named robot sensors, and turns six battery events
 * into Listener calls. A Monitor registers all six event names in its constructor. Its
 * onRobotEvent then matches the incoming name, reads one boolean or int from the payload, and
 * calls the matching Listener method when a listener is set.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.sensors.RobotSensor;

public class NaoBattery 
{
	/**
	 * Callbacks fired by Monitor. The plugged event maps to two methods by its flag, while the
	 * charging, discharging and full-charged flags call their method only when the flag is true,
	 * so no callback reports one of those flags turning false.
	 */
	public interface Listener
	{
		public void onBatteryPowerPlugged();
		public void onBatteryPowerUnplugged();
		public void onBatteryChargeCellVoltageMinChanged(int voltage);
		public void onBatteryCharging();
		public void onBatteryDischarging();
		public void onBatteryFullCharged();
		public void onBatteryLevelChanged(int percentage);
	};
	
	/**
	 * Event names that Monitor subscribes to and compares against with equals, so their exact
	 * spelling and case matter, including the capital C in the discharging name.
	 */
	public static final String BATTERY_POWER_PLUGGED_CHANGED 				= "BatteryPowerPluggedChanged";
	public static final String BATTERY_CHARGE_CELL_VOLTAGE_MIN_CHANGED 	 	= "BatteryChargeCellVoltageMinChanged";
	public static final String BATTERY_CHARGING_FLAG_CHANGED 				= "BatteryChargingFlagChanged";
	public static final String BATTERY_FULL_CHARGED_FLAG_CHANGED 			= "BatteryFullChargedFlagChanged";
	public static final String BATTERY_DISCHARGING_FLAG_CHANGED 			= "BatteryDisChargingFlagChanged";
	public static final String BATTERY_CHARGE_CHANGED 						= "BatteryChargeChanged";
	
	/**
	 * Both sensor getters pass a fixed sensor key to RobotSensor and return its float reading
	 * directly; failures surface as RobotException.
	 */
	public static float getBatteryCurrent(Robot robot) throws RobotException
	{
		return RobotSensor.getSensorValue(robot, "Sensor/Current/Battery");
	}
	
	public static float getBatteryTemperature(Robot robot) throws RobotException
	{
		return RobotSensor.getSensorValue(robot, "Sensor/Temperature/Battery");
	}
	
	public static class Monitor extends RobotEventMonitor
	{
		/**
		 * May be null; every dispatch branch checks it, so a Monitor built without a listener
		 * still subscribes but drops each event.
		 */
		private Listener mListener;
		public Monitor(Robot robot, Listener listener) 
		{
			super(robot);
			this.mListener = listener;
			this.addEvent(BATTERY_POWER_PLUGGED_CHANGED, 0);
			this.addEvent(BATTERY_CHARGE_CELL_VOLTAGE_MIN_CHANGED, 0);
			this.addEvent(BATTERY_CHARGING_FLAG_CHANGED, 0);
			this.addEvent(BATTERY_DISCHARGING_FLAG_CHANGED, 0);
			this.addEvent(BATTERY_FULL_CHARGED_FLAG_CHANGED, 0);
			this.addEvent(BATTERY_CHARGE_CHANGED, 0);
		}

		@Override
		public void onRobotEvent(String event, RobotValue data) 
		{
			if (event.equals(BATTERY_POWER_PLUGGED_CHANGED))
			{
				// The false argument is the default passed to getBoolean, and a false value takes
				// the unplugged branch.
				boolean plugged = data.getBoolean(false);
				if (mListener != null)
				{
					if (plugged)
					{
						mListener.onBatteryPowerPlugged();
					}
					else
					{
						mListener.onBatteryPowerUnplugged();
					}
				}
			}
			else if (event.equals(BATTERY_CHARGE_CELL_VOLTAGE_MIN_CHANGED))
			{
				// Voltage and charge percentage are read as ints with 0 as the default, and the
				// value is forwarded whatever it is, 0 included.
				int voltage = data.getInt(0);
				if (mListener != null)
				{
					mListener.onBatteryChargeCellVoltageMinChanged(voltage);
				}
			}
			else if (event.equals(BATTERY_CHARGING_FLAG_CHANGED))
			{
				boolean charging = data.getBoolean(false);
				// Only a true flag is forwarded; a false one ends here with no callback.
				if (charging)
				{
					if (mListener != null)
					{
						mListener.onBatteryCharging();
					}
				}
			}
			else if (event.equals(BATTERY_DISCHARGING_FLAG_CHANGED))
			{
				boolean discharging = data.getBoolean(false);
				if (discharging)
				{
					if (mListener != null)
					{
						mListener.onBatteryDischarging();
					}
				}
			}
			else if (event.equals(BATTERY_FULL_CHARGED_FLAG_CHANGED))
			{
				boolean fullCharged = data.getBoolean(false);
				if (fullCharged)
				{
					if (mListener != null)
					{
						mListener.onBatteryFullCharged();
					}
				}
			}
			else if (event.equals(BATTERY_CHARGE_CHANGED))
			{
				int percentage = data.getInt(0);
				if (mListener != null)
				{
					mListener.onBatteryLevelChanged(percentage);
				}
			}
		}
		
	}
}
