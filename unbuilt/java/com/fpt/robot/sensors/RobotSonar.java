/*
 * Reads ultrasonic distance sensors and relays sonar detection events to an app callback. The
 * getters pass fixed sensor names to RobotSensor, which queries the robot's sensor service.
 * RobotSonarMonitor subscribes to four sonar event keys through its own RobotEventSubscriber in
 * start and drops them in stop. It turns each incoming event into one RobotSonarListener call.
 */
package com.fpt.robot.sensors;

import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventSubscriber;

public class RobotSonar {

    // Sonar Values
    public static float getLeftSonarValue(Robot robot) throws RobotException {
        // Single reading of the left sensor's Value key; throws RobotException if the sensor
        // service is missing or the call fails.
        return RobotSensor.getSensorValue(robot,"Sensor/US/Left/Value");
    }

    public static float[] getLeftSonarValues(Robot robot) throws RobotException {
        // Ten names, the base Value followed by Value1 to Value9, are fetched in one
        // getSensorListValue call; unlike RobotSensor.getSensorsValue, no length check is made, so
        // the caller gets whatever array the service returns.
        String[] sensorList = new String[] { "Sensor/US/Left/Value",
                "Sensor/US/Left/Value1",
                "Sensor/US/Left/Value2",
                "Sensor/US/Left/Value3",
                "Sensor/US/Left/Value4",
                "Sensor/US/Left/Value5",
                "Sensor/US/Left/Value6",
                "Sensor/US/Left/Value7",
                "Sensor/US/Left/Value8",
                "Sensor/US/Left/Value9" };

        return RobotSensor.getSensorListValue(robot, sensorList);
    }

    public static float getRightSonarValue(Robot robot) throws RobotException {
        return RobotSensor.getSensorValue(robot,"Sensor/US/Right/Value");
    }

    public static float[] getRightSonarValues(Robot robot) throws RobotException {
        // Same ten-name layout as the left side, with Right in place of Left.
        String[] sensorList = new String[] { "Sensor/US/Right/Value",
                "Sensor/US/Right/Value1",
                "Sensor/US/Right/Value2",
                "Sensor/US/Right/Value3",
                "Sensor/US/Right/Value4",
                "Sensor/US/Right/Value5",
                "Sensor/US/Right/Value6",
                "Sensor/US/Right/Value7",
                "Sensor/US/Right/Value8",
                "Sensor/US/Right/Value9" };

        return RobotSensor.getSensorListValue(robot, sensorList);
    }

    ////////////////////////////////////////////////////////////////////
    // Sonar observer
    ////////////////////////////////////////////////////////////////////

    public interface RobotSonarListener {

        /**
         * Update when left sonar detects something
         * @param distance detected distance
         */
        void onSonarLeftDetected(float distance);

        /**
         * Update when right sonar detects something
         * @param distance detected distance
         */
        void onSonarRightDetected(float distance);

        /**
         * Update left obstruction is gone
         */
        void onSonarLeftNothingDetected();

        /**
         * Update right obstruction is gone
         */
        void onSonarRightNothingDetected();
    }

    /**
     * Holds one listener at a time; setSonarListener replaces it, and a null listener makes every
     * event a no-op.
     */
    public static class RobotSonarMonitor implements
            RobotEventSubscriber.OnRobotEventListener {

        private static final String TAG = "RobotSonarMonitor";

        private RobotEventSubscriber mSubscriber;
        private RobotSonarListener mListener;

        /**
         * The monitor binds itself to a fresh subscriber here, but receives nothing until start
         * subscribes the sonar keys.
         */
        public RobotSonarMonitor(Robot robot) {
            mSubscriber = new RobotEventSubscriber(robot);
            mSubscriber.setOnRobotEventListener(this);
        }

        public void setSonarListener(RobotSonarListener listener) {
            mListener = listener;
        }

        public boolean start() throws RobotException {
            Log.d(TAG, "start()");

            boolean result = false;

            // Both the detection and the nothing-detected keys are subscribed for each side; only
            // the result of the last subscribe (SonarRightNothingDetected) is returned.
            result = mSubscriber.subscribe("SonarLeftDetected",0);
            result = mSubscriber.subscribe("SonarLeftNothingDetected",0);
            result = mSubscriber.subscribe("SonarRightDetected",0);
            result = mSubscriber.subscribe("SonarRightNothingDetected",0);

            return result;
        }

        public boolean stop() throws RobotException {
            Log.d(TAG, "stop()");

            boolean result = false;

            // Unsubscribes the same four keys, again returning only the last call's boolean.
            result = mSubscriber.unsubscribe("SonarLeftDetected",0);
            result = mSubscriber.unsubscribe("SonarLeftNothingDetected",0);
            result = mSubscriber.unsubscribe("SonarRightDetected",0);
            result = mSubscriber.unsubscribe("SonarRightNothingDetected",0);

            return result;
        }

        @Override
        public void onRobotEvent(String key, RobotValue value) {
            if (key.equals("SonarLeftDetected")) {
                // The distance is read as a float with 0.0f as the default and passed to the
                // listener unchanged.
                float data = value.getFloat(0.0f);
                if(mListener != null) {
                    mListener.onSonarLeftDetected (data);
                }
            } else if(key.equals("SonarRightDetected")) {
                float data = value.getFloat(0.0f);
                if(mListener != null) {
                    mListener.onSonarRightDetected (data);
                }

            } else if (key.equals("SonarLeftNothingDetected")) {
                // The nothing-detected events carry no data used here; the payload is ignored and
                // only the key decides which callback runs.
                if (mListener != null) {
                    mListener.onSonarLeftNothingDetected();
                }
            } else if (key.equals("SonarRightNothingDetected")) {
                if (mListener != null) {
                    mListener.onSonarRightNothingDetected();
                }
            }
        }
    }

}
