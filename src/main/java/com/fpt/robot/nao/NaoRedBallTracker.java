/*
 * Controls the robot's red-ball tracker by name through RobotTracking. It starts and stops the
 * tracker, switches whole-body tracking, reads the target position, and gets or sets two named
 * parameters. Three named actions check reachability once or turn automatic reachability checking
 * on and off. Replies come back as RobotValue and are decoded into RedBallReachableInfo or a
 * boolean, and a null reply becomes a RobotException. Monitor subscribes to the reached event and
 * passes each decoded RedBallReachableInfo to a Listener.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.tracking.RobotTracking;
import com.fpt.robot.types.RobotPosition3D;

public class NaoRedBallTracker
{
	public static class RedBallReachableInfo implements RobotValueBuilder
	{
		public boolean isReached;
		public float distance;
		public float angle;

		public RedBallReachableInfo(RobotValue value)
		{
			fromValue(value);
		}

		public RedBallReachableInfo(boolean isReached, float distance, float angle)
		{
			this.isReached = isReached;
			this.distance = distance;
			this.angle = angle;
		}

		@Override
		public RobotValue toValue()
		{
			RobotValue val = new RobotValue();
			val.putBoolean(isReached);
			val.putFloat(distance);
			val.putFloat(angle);
			return val;
		}

		@Override
		public void fromValue(RobotValue value)
		{
			// Reads the boolean and then the two floats in the order toValue writes them. false
			// and 0.0f are the defaults passed to each read.
			isReached = value.getBoolean(false);
			distance = value.getFloat(0.0f);
			angle = value.getFloat(0.0f);
		}

	}

	public interface Listener
	{
		public void onRedBallReached(RedBallReachableInfo info);
	}

	public static class Monitor extends RobotEventMonitor
	{
		private Listener mListener = null;

		public Monitor(Robot robot, Listener listener)
		{
			super(robot);
			mListener = listener;
			addEvent(NaoRedBallTracker.REDBALL_REACHED_EVENT, 1);
		}

		@Override
		public void onRobotEvent(String event, RobotValue data)
		{
			if (event.equals(NaoRedBallTracker.REDBALL_REACHED_EVENT))
			{
				RedBallReachableInfo info = new RedBallReachableInfo(data);
				if (mListener != null)
				{
					mListener.onRedBallReached(info);
				}
			}
		}

	}
	/**
	 * Private, yet Monitor can read it because nested classes share the outer class's private
	 * members.
	 */
	private static final String REDBALL_REACHED_EVENT = "RedBallReached";

	/**
	 * Not final: every method here passes the current value to RobotTracking, so reassigning it
	 * retargets them all.
	 */
	public static String TRACKER_NAME = "RedBallTracker";

	private static final String KEY_PARAM_DISTANCE_TO_REDBALL_THRESHOLD = "DistanceToRedBallThreshold";
	private static final String KEY_PARAM_STOP_WHEN_REDBALL_REACHED = "StopWhenRedBallReached";

	private static final String ACTION_CHECK_REDBALL_REACHABLE = "CheckRedBallReachable";
	private static final String ACTION_ENABLE_REDBALL_REACHABLE_CHECKING = "EnableRedBallReachableChecking";
	private static final String ACTION_DISABLE_REDBALL_REACHABLE_CHECKING = "DisableRedBallReachableChecking";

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

	public static RobotPosition3D getTargetPosition(Robot robot) throws RobotException
	{
		RobotValue data = RobotTracking.getTargetPosition(robot, TRACKER_NAME);

		// A null reply is turned into a RobotException. Otherwise x, y and z are read from the
		// reply in that order, each defaulting to 0.0f.
		if (data == null)
		{
			throw new RobotException("Cannot get target position");
		}

		float x = data.getFloat(0.0f);
		float y = data.getFloat(0.0f);
		float z = data.getFloat(0.0f);
		return new RobotPosition3D(x, y, z);
	}

	public static boolean setRedBallDistanceThreshold(Robot robot, float distance) throws RobotException
	{
		return RobotTracking.setParameter(robot, TRACKER_NAME, KEY_PARAM_DISTANCE_TO_REDBALL_THRESHOLD, distance);
	}

	public static float getRedBallDistanceThreshold(Robot robot) throws RobotException
	{
		return RobotTracking.getParameter(robot, TRACKER_NAME, KEY_PARAM_DISTANCE_TO_REDBALL_THRESHOLD);
	}

	public static boolean setStopWhenRedBallReached(Robot robot, boolean stopWhenReached) throws RobotException
	{
		// The parameter is stored as a float, so true is sent as 1.0f and false as 0.0f.
		float value = 0.0f;
		if (stopWhenReached)
		{
			value = 1.0f;
		}
		return RobotTracking.setParameter(robot, TRACKER_NAME, KEY_PARAM_STOP_WHEN_REDBALL_REACHED, value);
	}

	public static boolean isStopWhenRedBallReached(Robot robot) throws RobotException
	{
		float value = RobotTracking.getParameter(robot, TRACKER_NAME, KEY_PARAM_STOP_WHEN_REDBALL_REACHED);
		// Any non-zero value counts as true, so a stored 0.5f reads back as enabled. Only exactly
		// 0.0f gives false.
		if (value == 0.0f)
		{
			return false;
		}
		return true;
	}

	public static RedBallReachableInfo checkRedBallReachable(Robot robot) throws RobotException
	{
		// The action takes no arguments, so an empty RobotValue is sent. The reply is decoded as a
		// boolean flag, a distance and an angle, in that order.
		RobotValue args = new RobotValue();
		RobotValue data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_CHECK_REDBALL_REACHABLE, args);

		if (data == null)
		{
			throw new RobotException("Cannot check red ball reachable!");
		}

		return new RedBallReachableInfo(data);
	}

	public static boolean enableRedBallReachableChecking(Robot robot) throws RobotException
	{
		RobotValue args = new RobotValue();
		RobotValue data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_ENABLE_REDBALL_REACHABLE_CHECKING, args);

		if (data == null)
		{
			throw new RobotException("Cannot enable checking red ball reachable!");
		}
		// The result is the first boolean in the reply, with false passed as the default for the
		// read.
		return data.getBoolean(false);
	}

	public static boolean disableRedBallReachableChecking(Robot robot) throws RobotException
	{
		RobotValue args = new RobotValue();
		RobotValue data = RobotTracking.doAction(robot, TRACKER_NAME, ACTION_DISABLE_REDBALL_REACHABLE_CHECKING, args);
		if (data == null)
		{
			throw new RobotException("Cannot disable checking red ball reachable!");
		}
		// Handles the reply the same way as enableRedBallReachableChecking.
		return data.getBoolean(false);
	}
}
