package com.fpt.robot.vision;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.TimeStamp;

/**
* The red ball detection functions of the vision system
*/
public class RobotRedBallDetection 
{

	/**
	* The red ball detector ID
	*/
	public static String DETECTOR_NAME = "RedBallDetector";
	
	/**
	* The red ball detection event
	* <p>
	* The robot event is posted when a red ball has been detected. The event argument is a {@link RedBallDetectedInfo} containing
	* the red ball detection information
	*/
	public static final String VISION_RED_BALL_DETECTED = "redBallDetected";
	
	/**
	* Red ball information
	* <p>
	* A red ball is defined by the center point of its bounding box and the size of the bounding box.
	*/
	public static class BallInfo implements RobotValueBuilder {
		/**
		* The X coordinate of the red ball center
		*/
		public float centerX;
		/**
		* The Y coordinate of the red ball center
		*/
		public float centerY;
		
		/**
		* The width of the bounding box
		*/
		public float sizeX;
		/**
		* The height of the bounding box
		*/
		public float sizeY;
		
		/**
		* Constructor from builder value
		* @param value The builder value
		*/
		public BallInfo(RobotValue value) {
			// The four floats are read back in the order toValue writes them: centerX, centerY,
			// sizeX, sizeY.
			fromValue(value);
		}
		/**
		* Constructor with parameters
		* @param centerX_ The X coordinate of the red ball center
		* @param centerY_ The Y coordinate of the red ball center
		* @param sizeX_ The width of the bounding box
		* @param sizeY_ The height of the bounding box
		*/
		public BallInfo(float centerX_, float centerY_, float sizeX_, float sizeY_) {
			centerX = centerX_;
			centerY = centerY_;
			sizeX = sizeX_;
			sizeY = sizeY_;
		}
		
		//{{RobotValueBuilder Implementation
		public RobotValue toValue() 
		{
			// The layout is positional: four floats and no field names, so reordering these puts
			// would swap fields on the reading side.
			RobotValue value = new RobotValue();
			
			value.putFloat(centerX);
			value.putFloat(centerY);
			value.putFloat(sizeX);
			value.putFloat(sizeY);
			
			return value;
		}
		
		public void fromValue(RobotValue value) 
		{
			// Reads are sequential, so this order must match toValue; each getFloat falls back to
			// 0.0f when the value has no more data.
			centerX = value.getFloat(0.0f);
			centerY = value.getFloat(0.0f);
			sizeX = value.getFloat(0.0f);
			sizeY = value.getFloat(0.0f);
		}
		//}}RobotValueBuilder Implementation		
	}
	
	/**
	* The red ball detection information
	* <p>
	* This information is received in the red ball detection event
	*/
	public static class RedBallDetectedInfo implements RobotValueBuilder {
		/**
		* The detection time-stamp
		*/
		public TimeStamp timeStamp;
		/**
		* The red ball information
		* @see BallInfo
		*/
		public BallInfo ballInfo;
		/**
		* The camera pose in the Torso coordinate frame
		*/
		public RobotPosition6D cameraPoseInTorsoFrame;
		/**
		* The camera pose in the Robot coordinate frame
		*/
		public RobotPosition6D cameraPoseInRobotFrame;
		/**
		* The camera ID which has viewed the ball
		*/
		public int cameraId;
	
		/**
		* Constructor from builder value
		* @param value The builder value
		*/
		public RedBallDetectedInfo(RobotValue value) {
			// A partly filled value leaves the later fields at their defaults: null for the
			// objects and 0 for cameraId.
			fromValue(value);
		}
		
		//{{RobotValueBuilder Implementation	
		public RobotValue toValue() 
		{
			// Any null member makes the whole result null rather than a partial value, because
			// later entries are positional and a gap would shift them.
			RobotValue value = new RobotValue();
			
			if (timeStamp == null) {
				return null;
			}
			// Entry order is time-stamp, ball, torso pose, robot pose, then the camera ID;
			// fromValue reads the same order.
			value.putValue(timeStamp.toValue());
			
			if (ballInfo == null) {
				return null;
			}
			value.putValue(ballInfo.toValue());
			
			if (cameraPoseInTorsoFrame == null) {
				return null;
			}
			value.putValue(cameraPoseInTorsoFrame.toValue());
			
			if (cameraPoseInRobotFrame == null) {
				return null;
			}
			value.putValue(cameraPoseInRobotFrame.toValue());
			
			value.putInt(cameraId);
			
			return value;
		}
		
		public void fromValue(RobotValue value) 
		{
			// Each getValue takes the next nested value in sequence, so the order here mirrors
			// toValue.
			RobotValue val_ = value.getValue();
			// Parsing stops at the first missing entry; fields already read are kept, and the rest
			// stay unchanged.
			if (val_ == null) {
				return;
			}
			timeStamp = new TimeStamp(val_);
			
			val_ = value.getValue();
			if (val_ == null) {
				return;
			}
			ballInfo = new BallInfo(val_);
			
			val_ = value.getValue();
			if (val_ == null) {
				return;
			}
			cameraPoseInTorsoFrame = new RobotPosition6D(val_);
			
			val_ = value.getValue();
			if (val_ == null) {
				return;
			}
			cameraPoseInRobotFrame = new RobotPosition6D(val_);
			
			// The camera ID is read only when all four nested values were present, and defaults to
			// 0 if it is absent.
			cameraId = value.getInt(0);
		}
		//}}RobotValueBuilder Implementation		
	}
	
	/**
	* The red ball detection notification listener
	*/
	public static interface Listener {
	
		/**
		* Called when a red ball is detected
		* @param pInfo Event information
		*/
		public void onRedBallDetected(RedBallDetectedInfo pInfo);
	
	}
	
	/**
	* The red ball detection monitor
	* <p>
	* It monitors the {@link #VISION_RED_BALL_DETECTED} event and notifies its listener
	*/
	public static class Monitor extends RobotEventMonitor {
		/**
		* The event listener
		*/
		private Listener mListener = null;
		
		/**
		* Constructor
		* @param robot The robot object
		* @param pListener The event listener
		*/
		public Monitor(Robot robot, Listener pListener) {
			// The listener is stored before the event is added, so it is already set when events
			// for this monitor arrive.
			super(robot);
			mListener = pListener;
			
			/**
			* Add the vision detection event
			*/
			addEvent(VISION_RED_BALL_DETECTED, 0);
		}
		
		@Override
		public void onRobotEvent(String eventName, RobotValue value) 
		{			
			// The monitor may receive other event names; only the red ball event is decoded.
			if (eventName.equals(VISION_RED_BALL_DETECTED)) {
				// The event value is decoded even when no listener is set.
				RedBallDetectedInfo info_ = new RedBallDetectedInfo(value);
				if (mListener != null) 
				{
					mListener.onRedBallDetected(info_);
				}
			}
		}
	}
	
	/**
	* Start the red ball detection
	* @param pRobot The robot object
	* @return <code>true</code> if the red ball detection has been started successfully, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean startDetection(Robot pRobot) throws RobotException
	{
		// Shared detector calls are given the fixed DETECTOR_NAME, so all three helpers act on the
		// same detector.
		return RobotVisionDetection.startDetection(pRobot, DETECTOR_NAME);
	}
	
	/**
	* Stop the red ball detection
	* @param pRobot The robot object
	* @return <code>true</code> if the red ball detection has been stopped successfully, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean stopDetection(Robot pRobot) throws RobotException
	{
		return RobotVisionDetection.stopDetection(pRobot, DETECTOR_NAME);
	}
	
	/**
	* Check if the red ball detection is currently active
	* @param pRobot The robot object
	* @return <code>true</code> if the red ball detection is currently active, otherwise <code>false</code> (may throw an exception)
	*/
	public static boolean isActive(Robot pRobot) throws RobotException
	{
		return RobotVisionDetection.isActive(pRobot, DETECTOR_NAME);
	}
}
