/*
 * Reads battery sensors and relays battery events from the robot to an app callback. The two
 * static getters pass fixed sensor names to RobotSensor.getSensorValue, which fetches them through
 * the robot's sensor service. RobotBatteryMonitor owns a RobotEventSubscriber and registers itself
 * on it at construction. Its start subscribes to six battery event keys, stop unsubscribes the
 * same six, and onRobotEvent maps each incoming key and payload to one RobotBatteryListener
 * method. The listener may be set before or after start, since each dispatch checks it for null at
 * delivery time.
 */
package com.fpt.robot.sensors;

import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventSubscriber;

public class RobotBattery {

    // Get battery current
    public static float getBatteryCurrent(Robot robot) throws RobotException {
        // Errors from RobotSensor.getSensorValue pass straight through: a RobotException if the
        // sensor service is missing or the remote call fails.
        return RobotSensor.getSensorValue(robot,"Sensor/Current/Battery");
    }

    // Get battery temperature
    public static float getBatteryTemperature(Robot robot) throws RobotException {
        return RobotSensor.getSensorValue(robot,"Sensor/Temperature/Battery");
    }

    // Battery Monitor
    public interface RobotBatteryListener {
        /**
         * Update when power adapter is plugged
         */
        void onBatteryPowerPlugged();

        /**
         * Update when power adapter is disconnected
         */
        void onBatteryPowerUnplugged();

        /**
         * Update minimum charge cell voltage
         * @param voltage minimum charge cell voltage
         */
        void onBatteryChargeCellVoltageMinChanged(int voltage);

        /**
         * Update battery charging mode is on
         */
        void onBatteryCharging();

        /**
         * Update battery discharging mode is on
         */
        void onBatteryDischarging();

        /**
         * Update battery is fully charged
         */
        void onBatteryFullCharged();

        /**
         * Update new battery level
         * @param percentage battery charge percentage
         */
        void onBatteryLevelChanged(int percentage);
    }

    /**
     * Registers itself as the subscriber's listener in the constructor, so events reach
     * onRobotEvent only once start has subscribed the keys.
     */
    public static class RobotBatteryMonitor implements RobotEventSubscriber.OnRobotEventListener {
        private static final String TAG = "RobotBatteryMonitor";

        private RobotEventSubscriber mSubscriber;
        private RobotBatteryListener mListener;

        public RobotBatteryMonitor(Robot robot) {
            mSubscriber = new RobotEventSubscriber(robot);
            mSubscriber.setOnRobotEventListener(this);
        }

        public void setBatteryListener(RobotBatteryListener listener) {
            mListener = listener;
        }

        public boolean start() throws RobotException {
            Log.d(TAG, "start()");

            boolean result = false;
            // Each call overwrites result, so the returned value reflects only the last
            // subscription (BatteryChargeChanged); a false from an earlier key is not reported.
            result = mSubscriber.subscribe("BatteryPowerPluggedChanged",0);
            result = mSubscriber.subscribe("BatteryChargeCellVoltageMinChanged",0);
            result = mSubscriber.subscribe("BatteryChargingFlagChanged",0);
            result = mSubscriber.subscribe("BatteryDisChargingFlagChanged",0);
            result = mSubscriber.subscribe("BatteryFullChargedFlagChanged",0);
            result = mSubscriber.subscribe("BatteryChargeChanged",0);

            return result;
        }

        public boolean stop() throws RobotException {
            Log.d(TAG, "stop()");

            boolean result = false;
            // Unsubscribes the same six keys that start subscribed; as in start, only the last
            // call's boolean is returned.
            result = mSubscriber.unsubscribe("BatteryPowerPluggedChanged",0);
            result = mSubscriber.unsubscribe("BatteryChargeCellVoltageMinChanged",0);
            result = mSubscriber.unsubscribe("BatteryChargingFlagChanged",0);
            result = mSubscriber.unsubscribe("BatteryDisChargingFlagChanged",0);
            result = mSubscriber.unsubscribe("BatteryFullChargedFlagChanged",0);
            result = mSubscriber.unsubscribe("BatteryChargeChanged",0);

            return result;
        }

        @Override
        public void onRobotEvent(String key, RobotValue value) {
            Log.d(TAG, "onRobotEvent()");

            // Only the plugged event reports both states; the payload is read as a boolean with
            // false as the default, so true calls onBatteryPowerPlugged and anything else calls
            // onBatteryPowerUnplugged.
            if (key.equals("BatteryPowerPluggedChanged")) {
                boolean isPlugged = value.getBoolean(false);
                if (mListener != null) {
                    if (isPlugged) {
                        mListener.onBatteryPowerPlugged();
                    } else {
                        mListener.onBatteryPowerUnplugged();
                    }
                }
            } else if (key.equals("BatteryChargeCellVoltageMinChanged")) {
                int vm = value.getInt(0);
                if (mListener != null) {
                    mListener.onBatteryChargeCellVoltageMinChanged(vm);
                }
            } else if (key.equals("BatteryChargingFlagChanged")) {
                // The charging, discharging and full-charge flags notify only when they are true;
                // a false value is dropped and no listener method fires.
                boolean isCharging = value.getBoolean(false);
                if (isCharging) {
                    if (mListener != null) {
                        mListener.onBatteryCharging();
                    }

                }
            } else if (key.equals("BatteryDisChargingFlagChanged")) {
                boolean isDisCharging = value.getBoolean(false);
                if (isDisCharging) {
                    if (mListener != null) {
                        mListener.onBatteryDischarging();
                    }
                }
            } else if (key.equals("BatteryFullChargedFlagChanged")) {
                boolean isFullCharged = value.getBoolean(false);
                if (isFullCharged) {
                    if (mListener != null) {
                        mListener.onBatteryFullCharged();
                    }
                }
            } else if (key.equals("BatteryChargeChanged")) {
                // The level is read as an int with 0 as the default and passed on unchanged as the
                // percentage.
                int percentage = value.getInt(0);
                if (mListener != null) {
                    mListener.onBatteryLevelChanged(percentage);
                }
            }
        }
    }
}
