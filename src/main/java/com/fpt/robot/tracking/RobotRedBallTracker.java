/*
 * Deprecated wrapper around RobotTracking for the tracker named by TRACKER_NAME, which adds two
 * float-valued tracker parameters and three named actions. Boolean settings are sent as floats, 1
 * for true and 0 for false, and are read back by testing against zero. RedBallReachableInfo packs
 * a reached flag, a distance and an angle into a RobotValue and back. It decodes both the reply of
 * the reachability check action and the data of the reached event. The nested Monitor subscribes
 * to that event and hands each decoded result to a Listener.
 */
package com.fpt.robot.tracking;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.types.RobotPosition3D;

@Deprecated
public class RobotRedBallTracker {
    /**
     * Event name that Monitor subscribes to; its data is decoded as a RedBallReachableInfo.
     */
    private static final String REDBALL_REACHED_EVENT = "RedBallReached";

    public static String TRACKER_NAME = "RedBallTracker";
    private static final String KEY_PARAM_DISTANCE_TO_REDBALL_THRESHOLD = "DistanceToRedBallThreshold";
    private static final String KEY_PARAM_STOP_WHEN_REDBALL_REACHED = "StopWhenRedBallReached";

    private static final String ACTION_CHECK_REDBALL_REACHABLE = "CheckRedBallReachable";
    private static final String ACTION_ENABLE_REDBALL_REACHABLE_CHECKING = "EnableRedBallReachableChecking";
    private static final String ACTION_DISABLE_REDBALL_REACHABLE_CHECKING = "DisableRedBallReachableChecking";

    public static boolean startTracker(Robot robot) throws RobotException{
        return RobotTracking.startTracker(robot, TRACKER_NAME);
    }

    public static boolean stopTracker(Robot robot) throws RobotException{
        return RobotTracking.stopTracker(robot, TRACKER_NAME);
    }

    public static boolean setTrackingWholeBody(Robot robot, boolean wholeBodyOn) throws RobotException{
        return RobotTracking.setTrackingWholeBody(robot, TRACKER_NAME, wholeBodyOn);
    }

    public static boolean isActive(Robot robot) throws RobotException{
        return RobotTracking.isActive(robot, TRACKER_NAME);
    }

    @Deprecated
    public static boolean isNewData(Robot robot) throws RobotException{
        return RobotTracking.isNewData(robot, TRACKER_NAME);
    }

    @Deprecated
    public static RobotPosition3D getTargetPosition(Robot robot) throws RobotException{
        RobotValue _data = RobotTracking.getTargetPosition(robot, TRACKER_NAME);
        if( _data == null ){
            throw new RobotException("Cannot get target position");
        }
        float x = _data.getFloat(0.0f);
        float y = _data.getFloat(0.0f);
        float z = _data.getFloat(0.0f);
        return new RobotPosition3D(x, y, z);
    }



    /**
     * The distance is forwarded as given, with no range check here.
     */
    public static boolean setRedBallDistanceThreshold(Robot robot, float distance) throws RobotException{
        return RobotTracking.setParameter(robot, TRACKER_NAME, KEY_PARAM_DISTANCE_TO_REDBALL_THRESHOLD, distance);
    }


    public static float getRedBallDistanceThreshold(Robot robot) throws RobotException{
        return RobotTracking.getParameter(robot, TRACKER_NAME, KEY_PARAM_DISTANCE_TO_REDBALL_THRESHOLD);
    }

    public static boolean setStopWhenRedBallReached(Robot robot, boolean stopWhenReached) throws RobotException{
        // The flag is encoded as 1f or 0f because tracker parameters are floats.
        float value = 0f;
        if(stopWhenReached){
            value = 1f;
        }
        return RobotTracking.setParameter(robot, TRACKER_NAME, KEY_PARAM_STOP_WHEN_REDBALL_REACHED, value);
    }

    public static boolean isStopWhenRedBallReached(Robot robot) throws RobotException{
        float value = RobotTracking.getParameter(robot, TRACKER_NAME, KEY_PARAM_STOP_WHEN_REDBALL_REACHED);
        // Any nonzero value counts as true, so a stored 0.5f reads back as true and only 0 reads
        // as false.
        if( value == 0 ){
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Its layout, a boolean followed by two floats, must match both the check action's reply and
     * the reached event's data, because both are decoded through fromValue.
     */
    public static class RedBallReachableInfo implements RobotValueBuilder{
        public boolean isReached;
        public float distance;
        public float angle;

        public RedBallReachableInfo(RobotValue value){
            fromValue(value);
        }

        public RedBallReachableInfo( boolean isReached_val, float distance_val, float angle_val){
            isReached = isReached_val;
            distance = distance_val;
            angle = angle_val;
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            value.putBoolean(isReached);
            value.putFloat(distance);
            value.putFloat(angle);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // Fields are read in the same order toValue writes them, with false and 0.0f passed as
            // defaults; keep the two orders matched when changing either.
            isReached = value.getBoolean(false);
            distance = value.getFloat(0.0f);
            angle = value.getFloat(0.0f);
        }
    }
    public static RedBallReachableInfo checkRedBallReachable(Robot robot) throws RobotException{
        RobotValue _args = new RobotValue();

        RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_CHECK_REDBALL_REACHABLE, _args);
        if( _data == null ){
            throw new RobotException("Cannot check red ball reachable!");
        }
        // The whole reply is decoded into reached flag, distance and angle, not just its first
        // boolean as in the enable and disable actions.
        return new RedBallReachableInfo(_data);
    }

    public static boolean enableRedBallReachableChecking(Robot robot) throws RobotException{
        RobotValue _args = new RobotValue();

        RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_ENABLE_REDBALL_REACHABLE_CHECKING, _args);
        if( _data == null ){
            throw new RobotException("Cannot enable checking red ball reachable!");
        }
        // Success is the reply's first boolean, with false passed as the default.
        return _data.getBoolean(false);
    }

    public static boolean disableRedBallReachableChecking(Robot robot) throws RobotException{
        RobotValue _args = new RobotValue();

        RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_DISABLE_REDBALL_REACHABLE_CHECKING, _args);
        if( _data == null ){
            throw new RobotException("Cannot disable checking red ball reachable!");
        }
        return _data.getBoolean(false);
    }



    public interface Listener {
        void onRedBallReached(RedBallReachableInfo info);
    }

    public static class Monitor extends RobotEventMonitor {
        private Listener mListener = null;
        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            // Subscribes to the single reached event that onRobotEvent handles; other event names
            // are ignored there.
            addEvent(REDBALL_REACHED_EVENT, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if(event.equals(REDBALL_REACHED_EVENT)){
                // The info is decoded before the null-listener check, so it is built even when no
                // listener is set.
                RedBallReachableInfo info = new RedBallReachableInfo(data);
                if( mListener != null ){
                    mListener.onRedBallReached(info);
                }
            }
        }
    }
}
