/*
 * Drives a tracker named by TRACKER_NAME through RobotTracking: static calls start, stop and
 * configure it, read the target position and run four named actions whose boolean replies are
 * returned. Each action call packs its arguments into a RobotValue, sends it with doAction, and
 * throws RobotException when the reply is null. Monitor listens for action begin and end events
 * and routes them, by the action name carried in the event data, to the matching Listener pair.
 * GoToTarget, GrabCup and ReturnCup have callbacks; CheckTargetReachable has none.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.tracking.RobotTracking;
import com.fpt.robot.types.RobotPosition3D;

public class NaoCupTracker 
{
	public interface Listener
	{
		public void onGoToTargetBegin();
		public void onGoToTargetEnd();
		
		public void onGrabCupBegin();
		public void onGrabCupEnd();
		
		public void onReturnCupBegin();
		public void onReturnCupEnd();
	};
	
	/**
	 * These fields are not final, so assigning TRACKER_NAME changes the tracker every static
	 * method addresses, and assigning PARAM_ACTION_ASYNC changes the parameter setActionAsync
	 * writes.
	 */
	public static String TRACKER_NAME 						= "CupTracker";
	public static float MAX_TARGET_DISTANCE 				= 0.25f;
	public static float STOP_MOVE_THRESHOLD 				= 0.15f;
	public static String PARAM_ACTION_ASYNC 				= "ActionAsync";
	
	/**
	 * Action names sent to doAction; the last three are also the names Monitor compares against
	 * event data to pick a callback.
	 */
	private static final String ACTION_CHECK_TARGET_REACHABLE 	= "CheckTargetReachable";
	private static final String ACTION_GO_TO_TARGET 			= "GoToTarget";
	private static final String ACTION_GRAB_CUP 				= "GrabCup";
	private static final String ACTION_RETURN_CUP 				= "ReturnCup";

	/**
	 * Event names registered by Monitor; each event's data carries the name of the action that
	 * began or ended.
	 */
	private static final String EVENT_ACTION_BEGIN 		= "RobotCupTracker/ActionBegin";
	private static final String EVENT_ACTION_END 		= "RobotCupTracker/ActionEnd";
	
	public static boolean startTracker(Robot robot) throws RobotException
	{
		return RobotTracking.startTracker(robot, TRACKER_NAME);
	}
	
	public static boolean stopTracker(Robot robot) throws RobotException
	{
		return RobotTracking.stopTracker(robot, TRACKER_NAME);
	}
	
	public static boolean setTrackingWholeBody(Robot robot, boolean wholeBodyOn) throws RobotException
	{
		return RobotTracking.setTrackingWholeBody(robot, TRACKER_NAME, wholeBodyOn);
	}
	
	public static boolean isActive(Robot robot) throws RobotException
	{
		return RobotTracking.isActive(robot, TRACKER_NAME);
	}
	
	public static boolean isNewData(Robot robot) throws RobotException
	{
		return RobotTracking.isNewData(robot, TRACKER_NAME);
	}
	
	public static boolean setActionAsync(Robot robot, boolean async) throws RobotException
	{
		// The flag travels as a float: 1.0f for true, 0.0f for false.
		return RobotTracking.setParameter(robot, TRACKER_NAME, PARAM_ACTION_ASYNC, async ? 1.0f : 0.0f);
	}
	
	public static RobotPosition3D getTargetPosition(Robot robot) throws RobotException
	{
		RobotValue _data = RobotTracking.getTargetPosition(robot, TRACKER_NAME);
		// A null reply throws rather than yielding a zero position.
		if (_data == null)
		{
			throw new RobotException("Cannot get target position");
		}
		
		// Three reads are assigned to x, y and z in that order, so these lines must follow the
		// order of the values in the reply.
		float x = _data.getFloat(0.0f);
		float y = _data.getFloat(0.0f);
		float z = _data.getFloat(0.0f);
		return new RobotPosition3D(x, y, z);
	}
	
	/**
	 * Sends an empty argument list; a null reply throws, otherwise the reply's boolean is returned
	 * with false as the default.
	 */
	public static boolean checkTargetReachable(Robot robot) throws RobotException
	{
		RobotValue _args = new RobotValue();
		RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_CHECK_TARGET_REACHABLE, _args);
		if (_data == null)
		{
			throw new RobotException("Cannot check red ball reachable!");
		}
		
		return _data.getBoolean(false);
	}
	
	public static boolean goToTarget(Robot robot, float maxTargetDistance, float stopMoveThreshold) throws RobotException
	{
		RobotValue _args = new RobotValue();
		// Distance is packed before threshold; swapping these lines swaps which value the action
		// receives first.
		_args.putFloat(maxTargetDistance);
		_args.putFloat(stopMoveThreshold);
		RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_GO_TO_TARGET, _args);
		if (_data == null)
		{
			throw new RobotException("Cannot go to target!");
		}
		return _data.getBoolean(false);
	}
	
	/**
	 * Grab and return use the same pattern as the reachability check: empty arguments, a thrown
	 * RobotException on a null reply, and a boolean result defaulting to false.
	 */
	public static boolean grabCup(Robot robot) throws RobotException
	{
		RobotValue _args = new RobotValue();
		RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_GRAB_CUP, _args);
		if (_data == null)
		{
			throw new RobotException("Cannot grab cup!");
		}
		return _data.getBoolean(false);
	}
	
	public static boolean returnCup(Robot robot) throws RobotException
	{
		RobotValue _args = new RobotValue();
		RobotValue _data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_RETURN_CUP, _args);
		if (_data == null)
		{
			throw new RobotException("Cannot return cup!");
		}
		return _data.getBoolean(false);
	}
	
	public static class Monitor extends RobotEventMonitor
	{
		private Listener mListener;
		public Monitor(Robot robot, Listener listener)
		{
			super(robot);
			this.mListener = listener;
			// Both events are added in the constructor, so dispatch needs no further setup once
			// the Monitor is built.
			addEvent(EVENT_ACTION_BEGIN, 1);
			addEvent(EVENT_ACTION_END, 1);
		}
		@Override
		public void onRobotEvent(String event, RobotValue data) 
		{
			if (event.equals(EVENT_ACTION_BEGIN))
			{
				if (mListener != null)
				{
					// A name outside the three handled, including CheckTargetReachable or the
					// empty default, matches no branch and is ignored.
					String actionName = data.getString("");
					if (actionName.equals(ACTION_GO_TO_TARGET))
					{
						mListener.onGoToTargetBegin();
					}
					else if (actionName.equals(ACTION_GRAB_CUP))
					{
						mListener.onGrabCupBegin();
					}
					else if (actionName.equals(ACTION_RETURN_CUP))
					{
						mListener.onReturnCupBegin();
					}
				}
			}
			else if (event.endsWith(EVENT_ACTION_END))
			{
				if (mListener != null)
				{
					String actionName = data.getString("");
					if (actionName.equals(ACTION_GO_TO_TARGET))
					{
						mListener.onGoToTargetEnd();
					}
					else if (actionName.equals(ACTION_GRAB_CUP))
					{
						mListener.onGrabCupEnd();
					}
					else if (actionName.equals(ACTION_RETURN_CUP))
					{
						mListener.onReturnCupEnd();
					}
				}
			}
		}
		
	}
}
