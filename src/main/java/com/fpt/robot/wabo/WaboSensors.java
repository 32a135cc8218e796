/*
 * Wraps the robot's "wabo_sensors" service. Static methods switch the proximity and sonar sensors
 * on and off, and a Monitor turns sensor events into typed Listener callbacks. Each switch method
 * first gets the service proxy through getProxy, which requires the connected robot's
 * implementation to be a Wabo. It then sends an empty request with its transaction code and maps a
 * reply status of 0 to true. The Monitor subscribes to all seven sensor event names when it is
 * built, decodes each event's integer codes into the enums declared here, and forwards the result
 * to the listener given at construction.
 */
package com.fpt.robot.wabo;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotServiceProxy;

public class WaboSensors {

    public static final String SERVICE_NAME                         =  "wabo_sensors";

    public static final int ROBOT_FIRST_CALL_TRANSACTION            =  0;

    /**
     * Transaction codes passed to transact to pick the operation. They count up from the base, so
     * enableProximitySensors is 0 + 1 = 1 and disableSonarSensors is 0 + 4 = 4.
     */
    public static final int TRANSACTION_enableProximitySensors      =  ROBOT_FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_disableProximitySensors     =  ROBOT_FIRST_CALL_TRANSACTION + 2;
    public static final int TRANSACTION_enableSonarSensors          =  ROBOT_FIRST_CALL_TRANSACTION + 3;
    public static final int TRANSACTION_disableSonarSensors         =  ROBOT_FIRST_CALL_TRANSACTION + 4;

    /**
     * Event names the Monitor subscribes to and compares against in onRobotEvent; an incoming
     * event string must equal one of these exactly to be decoded.
     */
    public static final String EVENT_BUTTON_PRESSED                 =  "Wabo/Sensors/ButtonPressed";
    public static final String EVENT_BUMPER_PRESSED                 =  "Wabo/Sensors/BumperPressed";
    public static final String EVENT_CLIFF_DETECTED                 =  "Wabo/Sensors/CliffDetected";
    public static final String EVENT_WHEEL_DROPPED                  =  "Wabo/Sensors/WheelDropped";
    public static final String EVENT_WHEEL_RAISED                   =  "Wabo/Sensors/WheelRaised";
    public static final String EVENT_PROXIMITY_CHANGED              =  "Wabo/Sensors/ProximityChanged";
    public static final String EVENT_SONAR_CHANGED                  =  "Wabo/Sensors/SonarChanged";

    /**
     * The Monitor maps the event's integer code to these constants by explicit comparisons: 0 is
     * BUTTON0, 1 is BUTTON1 and 2 is BUTTON2.
     */
    public enum ButtonPosition {
        BUTTON0, BUTTON1, BUTTON2
    }

    public enum ButtonState {
        RELEASED, PRESSED
    }

    /**
     * Decoded from codes 0, 1 and 2 as LEFT, CENTER and RIGHT; CliffPosition uses the same
     * mapping.
     */
    public enum BumperPosition {
        LEFT, CENTER, RIGHT
    }

    public enum BumperState {
        RELEASED, PRESSED
    }

    public enum CliffPosition {
        LEFT, CENTER, RIGHT
    }

    public enum CliffState {
        FLOOR, CLIFF
    }

    /**
     * Code 0 is LEFT and 1 is RIGHT, for both the wheel-dropped and wheel-raised events.
     */
    public enum WheelPosition {
        LEFT, RIGHT
    }

    public enum WheelState {
        RAISED, DROPPED
    }

    public enum ProximityPosition {
        ARM
    }

    /**
     * Decoded from the second integer of a proximity event: 0 is FAR and 1 is NEAR.
     */
    public enum ProximityState {
        FAR, NEAR
    }

    public enum SonarPosition {
        FRONT, BACK
    }

    /*
      Get actual proxy to communicate with the robot
      It will throw an exception if the connected robot is not a Wabo
     */
    public static RobotServiceProxy getProxy(Robot robot) throws RobotException {
        // Throws before any request is built, so no service call is attempted for a robot whose
        // implementation is not a Wabo.
        if (!(robot.getImpl() instanceof Wabo)) {
            throw new RobotException("Connected robot is not Wabo");
        }

        Wabo wabo = (Wabo) robot.getImpl();
        return wabo.getWaboSensorsProxy();
    }

    /**
     * Sends no arguments and returns true only when the reply's first integer is 0; any other
     * status gives false. Errors thrown by getProxy or transact reach the caller as
     * RobotException. The other three switch methods follow the same steps with their own
     * transaction codes.
     */
    public static boolean enableProximitySensors(Robot robot) throws RobotException {
        boolean result = false;
        RobotValue _data = new RobotValue();

        RobotServiceProxy baseProxy = getProxy(robot);
        RobotValue _reply = baseProxy.transact(TRANSACTION_enableProximitySensors, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    public static boolean disableProximitySensors(Robot robot) throws RobotException {
        boolean result = false;
        RobotValue _data = new RobotValue();

        RobotServiceProxy baseProxy = getProxy(robot);
        RobotValue _reply = baseProxy.transact(TRANSACTION_disableProximitySensors, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Same request pattern as the proximity switches, using code 3; success again means a reply
     * status of 0.
     */
    public static boolean enableSonarSensors(Robot robot) throws RobotException {
        boolean result = false;
        RobotValue _data = new RobotValue();

        RobotServiceProxy baseProxy = getProxy(robot);
        RobotValue _reply = baseProxy.transact(TRANSACTION_enableSonarSensors, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    public static boolean disableSonarSensors(Robot robot) throws RobotException {
        boolean result = false;
        RobotValue _data = new RobotValue();

        RobotServiceProxy baseProxy = getProxy(robot);
        RobotValue _reply = baseProxy.transact(TRANSACTION_disableSonarSensors, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Turns raw sensor events into Listener calls. A null listener is allowed: events are still
     * decoded, but no callback is made.
     */
    public static class Monitor extends RobotEventMonitor {

        private Listener mListener;

        // Constructor accepts a Listener object to receive events from this monitor
        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;

            // Registers every sensor event at construction, so each Monitor receives all seven
            // kinds without further setup.
            this.addEvent(EVENT_BUTTON_PRESSED, 1);
            this.addEvent(EVENT_BUMPER_PRESSED, 1);
            this.addEvent(EVENT_CLIFF_DETECTED, 1);
            this.addEvent(EVENT_WHEEL_DROPPED, 1);
            this.addEvent(EVENT_WHEEL_RAISED, 1);
            this.addEvent(EVENT_PROXIMITY_CHANGED, 1);
            this.addEvent(EVENT_SONAR_CHANGED, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            // Defaults used when an event carries a code that no branch matches. For example, a
            // button code of 5 matches none of 0, 1 or 2 and is reported as BUTTON0, and an
            // unknown bumper code is reported as LEFT.
            ButtonPosition button = ButtonPosition.BUTTON0;
            BumperPosition bumper = BumperPosition.LEFT;
            CliffPosition cliff = CliffPosition.LEFT;
            WheelPosition wheel = WheelPosition.LEFT;
            ProximityPosition proximity = ProximityPosition.ARM;
            ProximityState state = ProximityState.FAR;
            SonarPosition sonar = SonarPosition.FRONT;
            int position;

            if (event.equals(EVENT_BUTTON_PRESSED)) {
                position = data.getInt(0);
                if (position == 0) {
                    button = ButtonPosition.BUTTON0;
                }
                else if (position == 1) {
                    button = ButtonPosition.BUTTON1;
                }
                else if (position == 2) {
                    button = ButtonPosition.BUTTON2;
                }

                if (mListener != null) {
                    mListener.onButtonPressed(button);
                }
            }
            else if (event.equals(EVENT_BUMPER_PRESSED)) {
                position = data.getInt(0);
                if (position == 0) {
                    bumper = BumperPosition.LEFT;
                }
                else if (position == 1) {
                    bumper = BumperPosition.CENTER;
                }
                else if (position == 2) {
                    bumper = BumperPosition.RIGHT;
                }

                if (mListener != null) {
                    mListener.onBumperPressed(bumper);
                }
            }
            else if (event.equals(EVENT_CLIFF_DETECTED)) {
                position = data.getInt(0);
                if (position == 0) {
                    cliff = CliffPosition.LEFT;
                }
                else if (position == 1) {
                    cliff = CliffPosition.CENTER;
                }
                else if (position == 2) {
                    cliff = CliffPosition.RIGHT;
                }

                if (mListener != null) {
                    mListener.onCliffDetected(cliff);
                }
            }
            else if (event.equals(EVENT_WHEEL_DROPPED)) {
                position = data.getInt(0);
                if (position == 0) {
                    wheel = WheelPosition.LEFT;
                }
                else if (position == 1) {
                    wheel = WheelPosition.RIGHT;
                }

                if (mListener != null) {
                    mListener.onWheelDropped(wheel);
                }
            }
            else if (event.equals(EVENT_WHEEL_RAISED)) {
                position = data.getInt(0);
                if (position == 0) {
                    wheel = WheelPosition.LEFT;
                }
                else if (position == 1) {
                    wheel = WheelPosition.RIGHT;
                }

                if (mListener != null) {
                    mListener.onWheelRaised(wheel);
                }
            }
            else if (event.equals(EVENT_PROXIMITY_CHANGED)) {
                // A proximity event carries two integers, read in order: the sensor position
                // first, then its state. Only position 0 (ARM) is mapped, and any other position
                // keeps the ARM default.
                position = data.getInt(0);
                if (position == 0) {
                    proximity = ProximityPosition.ARM;
                }
                // This is the second read from the same data, so it takes the state value that
                // follows the position, not the position again.
                int prox_state = data.getInt(0);
                if (prox_state == 0) {
                    state = ProximityState.FAR;
                }
                else if (prox_state == 1) {
                    state = ProximityState.NEAR;
                }

                if (mListener != null) {
                    mListener.onProximityChanged(proximity, state);
                }
            }
            else if (event.equals(EVENT_SONAR_CHANGED)) {
                position = data.getInt(0);
                if (position == 0) {
                    sonar = SonarPosition.FRONT;
                }
                else if (position == 1) {
                    sonar = SonarPosition.BACK;
                }
                // The sonar reading follows the position integer in the event data and is passed
                // to the listener unchanged.
                double value = data.getDouble(0.0);

                if (mListener != null) {
                    mListener.onSonarChanged(sonar, value);
                }
            }
        }

    }

    /**
     * Callbacks made by Monitor.onRobotEvent, one per event kind. Each receives enums decoded from
     * the event's integer codes, with unknown codes replaced by the defaults set at the top of
     * onRobotEvent.
     */
    public interface Listener {
        void onButtonPressed(ButtonPosition button);
        void onBumperPressed(BumperPosition bumper);
        void onCliffDetected(CliffPosition cliff);
        void onWheelDropped(WheelPosition wheel);
        void onWheelRaised(WheelPosition wheel);
        void onProximityChanged(ProximityPosition proximity, ProximityState state);
        void onSonarChanged(SonarPosition sonar, double value);
    }

}
