/*
 * Wraps the robot's red-ball detector. Static methods start, stop and query it by DETECTOR_NAME
 * through RobotVisionDetection. Monitor subscribes to the VISION_RED_BALL_DETECTED event, decodes
 * each payload into a RedBallDetectedInfo and hands it to a Listener. That RedBallDetectedInfo
 * nests a TimeStamp, a BallInfo and two RobotPosition6D poses. BallInfo and RedBallDetectedInfo
 * convert to and from RobotValue by writing and reading their fields in one fixed order.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.TimeStamp;
import com.fpt.robot.vision.RobotVisionDetection;

public class NaoRedBallDetection
{
	public static class BallInfo implements RobotValueBuilder
	{
		public float centerX;
		public float centerY;
		public float sizeX;
		public float sizeY;

		public BallInfo(RobotValue value)
		{
			fromValue(value);
		}

		public BallInfo(float centerX, float centerY, float sizeX, float sizeY)
		{
			this.centerX = centerX;
			this.centerY = centerY;
			this.sizeX = sizeX;
			this.sizeY = sizeY;
		}

		@Override
		public RobotValue toValue()
		{
			RobotValue val = new RobotValue();
			val.putFloat(centerX);
			val.putFloat(centerY);
			val.putFloat(sizeX);
			val.putFloat(sizeY);
			return val;
		}

		@Override
		public void fromValue(RobotValue value)
		{
			// Reads the four floats in the order toValue writes them, passing 0.0f as the default
			// for each. Reordering either method swaps fields on a round trip.
			centerX = value.getFloat(0.0f);
			centerY = value.getFloat(0.0f);
			sizeX = value.getFloat(0.0f);
			sizeY = value.getFloat(0.0f);
		}
	}

	public static class RedBallDetectedInfo implements RobotValueBuilder
	{
		public TimeStamp timeStamp;
		public BallInfo ballInfo;
		public RobotPosition6D cameraPoseInTorsoFrame;
		public RobotPosition6D cameraPoseInRobotFrame;
		public int cameraId;

		public RedBallDetectedInfo(RobotValue value)
		{
			fromValue(value);
		}

		@Override
		public RobotValue toValue()
		{
			// Returns null rather than a partial value if any nested object is null, and what was
			// already appended is discarded. cameraId is written only after all four nested
			// values.
			RobotValue val = new RobotValue();
			if (timeStamp == null)
			{
				return null;
			}

			val.putValue(timeStamp.toValue());

			if (ballInfo == null)
			{
				return null;
			}

			val.putValue(ballInfo.toValue());

			if (cameraPoseInTorsoFrame == null)
			{
				return null;
			}

			val.putValue(cameraPoseInTorsoFrame.toValue());

			if (cameraPoseInRobotFrame == null)
			{
				return null;
			}

			val.putValue(cameraPoseInRobotFrame.toValue());

			val.putInt(cameraId);

			return val;
		}

		@Override
		public void fromValue(RobotValue value)
		{
			// Nested values are read in the order toValue writes them. At the first null the
			// method returns, so later fields keep their defaults (null objects, cameraId 0).
			// Example: if the third read is null, timeStamp and ballInfo are set, both poses stay
			// null and cameraId is never read.
			RobotValue val = value.getValue();
			if (val == null)
			{
				return;
			}
			timeStamp = new TimeStamp(val);

			val = value.getValue();
			if (val == null)
			{
				return;
			}

			ballInfo = new BallInfo(val);

			val = value.getValue();
			if (val == null)
			{
				return;
			}

			cameraPoseInTorsoFrame = new RobotPosition6D(val);

			val = value.getValue();
			if (val == null)
			{
				return;
			}
			cameraPoseInRobotFrame = new RobotPosition6D(val);
			cameraId = value.getInt(0);
		}
	}

	public interface Listener
	{
		public void onRedBallDetected(RedBallDetectedInfo info);
	}

	public static class Monitor extends RobotEventMonitor
	{
		private Listener mListener = null;

		public Monitor(Robot robot, Listener listener)
		{
			super(robot);
			mListener = listener;
			addEvent(NaoRedBallDetection.VISION_RED_BALL_DETECTED, 0);
		}

		@Override
		public void onRobotEvent(String event, RobotValue data)
		{
			if (event.equals(NaoRedBallDetection.VISION_RED_BALL_DETECTED))
			{
				// The payload is decoded even when no listener is set; a null listener just drops
				// the result.
				RedBallDetectedInfo info = new RedBallDetectedInfo(data);
				if (mListener != null)
				{
					mListener.onRedBallDetected(info);
				}
			}
		}

	}

	/**
	 * Not final, so every start, stop and isActive call reads the current value, and reassigning
	 * it redirects all three.
	 */
	public static String DETECTOR_NAME = "RedBallDetector";
	public static final String VISION_RED_BALL_DETECTED = "redBallDetected";

	public static boolean startDetection(Robot robot) throws RobotException
	{
		return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
	}

	public static boolean stopDetection(Robot robot) throws RobotException
	{
		return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
	}

	public static boolean isActive(Robot robot) throws RobotException
	{
		return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
	}
}
