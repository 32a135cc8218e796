/*
 * Reads named sensor values from the robot's sensor service and reports fall and foot-contact
 * events. getSensorValue and getSensorListValue are the only methods that call the service. Every
 * joint-specific getter, and the sonar and battery helpers, delegate to them with caller-supplied
 * or fixed names, and getSensorsValue pairs the list result with its names in a Bundle.
 * RobotSensorMonitor wraps a RobotEventSubscriber, subscribing in start, unsubscribing in stop,
 * and translating each event into a RobotSensorListener call.
 */
package com.fpt.robot.sensors;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.services.IRobotSensorService;

public class RobotSensor {
    private static final String TAG = "RobotSensor";

    /**
     * get single sensor sensor value
     * @param r Robot
     * @param sensorName the name of sensor
     * @return value associated with this data
     */
    public static float getSensorValue(Robot r, String sensorName) throws RobotException {
        // A missing service and a RemoteException are both turned into RobotException, so callers
        // handle one checked exception type.
        final IRobotSensorService sService = r.getSensorService();
        if (sService == null) {
            throw new RobotException("Sensor service does not available");
        }

        float value;
        try {
            value = sService.getSensorValue(sensorName);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Sensor service");
        }

        return value;
    }

    /**
     * get sensor list value
     * @param r Robot
     * @param sensorsName the name of sensors
     * @return values associated with this data
     */
    public static float[] getSensorListValue(Robot r, String[] sensorsName) throws RobotException {
        final IRobotSensorService sService = r.getSensorService();
        if (sService == null) {
            throw new RobotException("Sensor service does not available");
        }

        float[] values = new float[0];
        try {
            // All names go to the service in a single remote call rather than one call per sensor.
            values = sService.getSensorListValue(sensorsName);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Sensor service");
        }

        return values;
    }

    public static Bundle getSensorsValue(Robot r, String[] sensors) throws RobotException {
        float[] values = getSensorListValue(r, sensors);
        Bundle b = new Bundle();
        // The Bundle is built only when the service returns exactly one value per requested name;
        // any other count throws instead of guessing which value belongs to which sensor.
        if (values.length == sensors.length) {
            for (int i = 0; i < values.length; i++) {
                // Values are paired by index, e.g. sensors {"A","B"} with values {1.5, 2.0} gives
                // A=1.5 and B=2.0; a name repeated in the request keeps only its last value, as
                // Bundle keys replace earlier entries.
                b.putFloat(sensors[i], values[i]);
            }
        } else {
            throw new RobotException("Get sensors value failed!");
        }

        return b;
    }

    ////////////////////////////////////////////////////////////////////
    // Joint temperature
    ////////////////////////////////////////////////////////////////////
    // Get joint temperature
    public static float getJointTemperature(Robot r, String jointTemperatureSensorName) throws RobotException {
        // The joint getters add no checks of their own; the name alone decides what is read, so
        // passing a position sensor name here returns a position.
        return getSensorValue(r, jointTemperatureSensorName);
    }

    // Get joints temperature
    public static float[] getJointListTemperature(Robot r, String[] jointsTemperatureSensorName) throws RobotException {
        return getSensorListValue(r, jointsTemperatureSensorName);
    }

    /**
     * Returns a name-keyed Bundle and throws RobotException when the value count differs from the
     * name count.
     */
    public static Bundle getJointsTemperature(Robot r, String[] jointsTemperatureSensorName) throws RobotException {
        return getSensorsValue(r, jointsTemperatureSensorName);
    }

    ////////////////////////////////////////////////////////////////////
    // Joint electric current
    ////////////////////////////////////////////////////////////////////

    // Get joint electric current
    public static float getJointElectricCurrent(Robot r, String jointElectricCurrentSensorName) throws RobotException {
        return getSensorValue(r, jointElectricCurrentSensorName);
    }

    // Get joints electric current
    public static float[] getJointListElectricCurrent(Robot r, String[] jointsElectricCurrentSensorName) throws RobotException {
        return getSensorListValue(r, jointsElectricCurrentSensorName);
    }

    // Get joints electric current
    public static Bundle getJointsElectricCurrent(Robot r, String[] jointsElectricCurrentSensorName) throws RobotException {
        return getSensorsValue(r, jointsElectricCurrentSensorName);
    }

    ////////////////////////////////////////////////////////////////////
    // Joint position
    ////////////////////////////////////////////////////////////////////

    // Get joint position
    public static float getJointPosition(Robot r, String jointPositionSensorName) throws RobotException {
        return getSensorValue(r, jointPositionSensorName);
    }

    // Get joints position
    public static float[] getJointListPosition(Robot r, String[] jointsPositionSensorName) throws RobotException {
        return getSensorListValue(r, jointsPositionSensorName);
    }

    // Get joints position
    public static Bundle getJointsPosition(Robot r, String[] jointsPositionSensorName) throws RobotException {
        return getSensorsValue(r, jointsPositionSensorName);
    }

    ////////////////////////////////////////////////////////////////////
    // Robot Fall Detection
    ////////////////////////////////////////////////////////////////////

    public interface RobotSensorListener {

        /**
         * Update when robot fall down
         */
        void onRobotHasFallen();

        /**
         * Update when foot contact changed
         * @param touchToGround whether the feet touch the ground
         */
        void onFootContactChanged(boolean touchToGround);

        /**
         * Update when a hot joint is detected
         * @param sensorName name of the hot joint sensor
         */
        void onHotJointDetected(String sensorName);
    }


    /**
     * Nothing is delivered until start subscribes the events; the listener can be given in the
     * constructor or later through setSensorListener.
     */
    public static class RobotSensorMonitor implements
            RobotEventSubscriber.OnRobotEventListener {

        private static final String TAG = "RobotSensorMonitor";

        private RobotEventSubscriber mSubscriber;
        private RobotSensorListener mListener;

        /**
         * The subscriber is created and bound to this monitor here, so each instance has its own
         * subscription state.
         */
        public RobotSensorMonitor(Robot robot) {
            mSubscriber = new RobotEventSubscriber(robot);
            mSubscriber.setOnRobotEventListener(this);
        }

        public RobotSensorMonitor(Robot robot, RobotSensorListener listener) {
            mSubscriber = new RobotEventSubscriber(robot);
            mSubscriber.setOnRobotEventListener(this);
            mListener = listener;
        }

        public void setSensorListener(RobotSensorListener listener) {
            mListener = listener;
        }

        public boolean start() throws RobotException {
            Log.d(TAG, "start()");

            boolean result = false;
            // Only the footContactChanged result is returned, since each call overwrites result.
            result = mSubscriber.subscribe("robotHasFallen",0);
            result = mSubscriber.subscribe("footContactChanged",0);

            return result;
        }

        public boolean stop() throws RobotException {
            Log.d(TAG, "stop()");

            boolean result = false;
            // Unsubscribes the two keys start subscribed, again returning only the last call's
            // result.
            result = mSubscriber.unsubscribe("robotHasFallen",0);
            result = mSubscriber.unsubscribe("footContactChanged",0);

            return result;
        }

        @Override
        public void onRobotEvent(String key, RobotValue value) {
            if (key.equals("robotHasFallen")) {
                // A fall is reported only when the boolean payload, read with false as the
                // default, is true; otherwise no callback runs.
                boolean isFall = value.getBoolean(false);
                if (isFall) {
                    if (mListener != null) {
                        mListener.onRobotHasFallen();
                    }
                }
            } else if (key.equals("footContactChanged")) {
                // Foot contact passes both true and false to the listener, unlike the fall event.
                boolean touchToGround = value.getBoolean(false);
                if (mListener != null) {
                    mListener.onFootContactChanged(touchToGround);
                }
            }
        }
    }
}
