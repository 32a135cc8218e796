/*
 * Wraps the shared tracking calls in RobotTracking for the tracker named by TRACKER_NAME, so
 * callers pass only the robot. Setup calls start, stop and configure the tracker. The four action
 * methods send a named action with an argument list through doAction, turn a null reply into a
 * RobotException, and otherwise return the reply's first boolean. The nested Monitor subscribes to
 * action begin and end events and routes each one to a Listener callback chosen by the action name
 * carried in the event data. Every method reads the public TRACKER_NAME field at call time, so
 * reassigning it redirects all later calls.
 */
package com.fpt.robot.tracking;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.types.RobotPosition3D;

public class RobotCupTracker {
    public static String TRACKER_NAME = "CupTracker";
    /**
     * Suggested values for goToTarget's two arguments; goToTarget never reads these fields itself,
     * so callers must pass them explicitly.
     */
    public static float MAX_TARGET_DISTANCE = 0.25f;
    public static float STOP_MOVE_THRESHOLD = 0.15f;
    public static String PARAM_ACTION_ASYNC = "ActionAsync";

    private static final String ACTION_CHECK_TARGET_REACHABLE = "CheckTargetReachable";
    private static final String ACTION_GO_TO_TARGET = "GoToTarget";
    private static final String ACTION_GRAB_CUP = "GrabCup";
    private static final String ACTION_RETURN_CUP = "ReturnCup";

    private static final String EVENT_ACTION_BEGIN = "RobotCupTracker/ActionBegin";
    private static final String EVENT_ACTION_END = "RobotCupTracker/ActionEnd";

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

    public static boolean setActionAsync(Robot robot, boolean async) throws RobotException {
        // Tracker parameters are floats, so the flag is sent as 1.0f for true and 0.0f for false.
        return RobotTracking.setParameter(robot, TRACKER_NAME, PARAM_ACTION_ASYNC, async?1.0f:0.0f);
    }



    @Deprecated
    public static RobotPosition3D getTargetPosition(Robot robot) throws RobotException{
        RobotValue _data = RobotTracking.getTargetPosition(robot, TRACKER_NAME);
        if( _data == null ){
            throw new RobotException("Cannot get target position");
        }
        // The three coordinates are read one after another in x, y, z order, each with 0.0f passed
        // as the default.
        float x = _data.getFloat(0.0f);
        float y = _data.getFloat(0.0f);
        float z = _data.getFloat(0.0f);
        return new RobotPosition3D(x, y, z);
    }

    public static boolean checkTargetReachable(Robot robot) throws RobotException {
        RobotValue _args = new RobotValue();

        RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_CHECK_TARGET_REACHABLE, _args);
        if( _data == null ){
            throw new RobotException("Cannot check red ball reachable!");
        }
        return _data.getBoolean(false);
    }

    public static boolean goToTarget(Robot robot, float maxTargetDistance, float stopMoveThreshold ) throws RobotException{
        RobotValue _args = new RobotValue();
        // The argument order is fixed, maxTargetDistance first and then stopMoveThreshold; for
        // example, goToTarget(robot, MAX_TARGET_DISTANCE, STOP_MOVE_THRESHOLD) sends 0.25f and
        // then 0.15f.
        _args.putFloat(maxTargetDistance);
        _args.putFloat(stopMoveThreshold);

        RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_GO_TO_TARGET, _args);
        if( _data == null ){
            throw new RobotException("Cannot go to target!");
        }
        // A non-null reply is read for its first boolean, with false passed as the default.
        return _data.getBoolean(false);
    }

    public static boolean grabCup(Robot robot) throws RobotException{
        RobotValue _args = new RobotValue();

        RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_GRAB_CUP, _args);
        if( _data == null ){
            throw new RobotException("Cannot grab cup!");
        }
        return _data.getBoolean(false);
    }

    public static boolean returnCup(Robot robot) throws RobotException{
        RobotValue _args = new RobotValue();

        RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_RETURN_CUP, _args);
        if( _data == null ){
            throw new RobotException("Cannot return cup!");
        }
        return _data.getBoolean(false);
    }



    public interface Listener{
        void onGoToTargetBegin();
        void onGoToTargetEnd();
        void onGrabCupBegin();
        void onGrabCupEnd();
        void onReturnCupBegin();
        void onReturnCupEnd();
    }

    public static class Monitor extends RobotEventMonitor{
        /**
         * May be null; every dispatch checks it first, and when it is null events are received but
         * dropped.
         */
        private Listener mListener;

        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            // Subscribes to the begin and end events that onRobotEvent dispatches.
            addEvent(EVENT_ACTION_BEGIN, 1);
            addEvent(EVENT_ACTION_END, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            // Begin events need an exact name match. The action name is the string in the event
            // data, and only GoToTarget, GrabCup and ReturnCup map to callbacks, so
            // CheckTargetReachable or any other name is ignored.
            if(event.equals(EVENT_ACTION_BEGIN)){
                if( mListener != null ){
                    String actionName = data.getString("");
                    if( actionName.equals(ACTION_GO_TO_TARGET) ){
                        mListener.onGoToTargetBegin();
                    }
                    else if( actionName.equals(ACTION_GRAB_CUP) ){
                        mListener.onGrabCupBegin();
                    }
                    else if( actionName.equals(ACTION_RETURN_CUP)){
                        mListener.onReturnCupBegin();
                    }
                }
            }
            else if (event.endsWith(EVENT_ACTION_END)){
                if( mListener != null ){
                    String actionName = data.getString("");
                    if( actionName.equals(ACTION_GO_TO_TARGET) ){
                        mListener.onGoToTargetEnd();
                    }
                    else if( actionName.equals(ACTION_GRAB_CUP) ){
                        mListener.onGrabCupEnd();
                    }
                    else if( actionName.equals(ACTION_RETURN_CUP)){
                        mListener.onReturnCupEnd();
                    }
                }
            }
        }
    }
}
