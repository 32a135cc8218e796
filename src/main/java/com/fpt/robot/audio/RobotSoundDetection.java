/*
 * Turns the robot's sound detection on and off by subscribing or unsubscribing the SoundDetected
 * event, and delivers detections to callers. A Monitor registers for that event, and each time it
 * arrives the Monitor decodes the payload into a SoundDetectedInfo holding one SoundDetectedKey
 * per detected sound, which it passes to the Listener. Both value classes can also encode
 * themselves back into a RobotValue.
 */
package com.fpt.robot.audio;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.event.RobotEventSubscriber;

public class RobotSoundDetection
{
	public static final String AUDIO_SOUND_DETECTED = "SoundDetected" ;

	/**
	 * Returns whatever the explicit subscribe call reports; stopDetection with the same robot
	 * undoes it.
	 */
	public static boolean startDetection(Robot robot) throws RobotException
	{
		return RobotEventSubscriber.subscribeEventExplicit(robot, AUDIO_SOUND_DETECTED);
	}
	
	public static boolean stopDetection(Robot robot) throws RobotException
	{
		return RobotEventSubscriber.unsubscribeEventExplicit(robot, AUDIO_SOUND_DETECTED);
	}

    public static interface Listener
    {
    	/**
    	 * Called when sound is detected. 
    	 * @param info {@link SoundDetectedInfo} - The info of detected sounds.  
    	 * 
    	 */
    	void onSoundDetected(SoundDetectedInfo info);
    }

    public static class SoundDetectedKey implements RobotValueBuilder
    {
        public int index = 0;
        public int type = 0;
        public float confidence = 0.f;
        public int time = 0;
        
    	public SoundDetectedKey(RobotValue value)
    	{
    		fromValue(value);
    	}
    	
		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
        	value.putInt(index);
        	value.putInt(type);
        	value.putFloat(confidence);
        	value.putInt(time);
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			index = value.getInt(0);
			type = value.getInt(0);
			confidence = value.getFloat(0.0f);
			time = value.getInt(0);
		}
    		
    }
    
    public static class SoundDetectedInfo implements RobotValueBuilder
    {
        public SoundDetectedKey[] detectedSounds;
        
    	public SoundDetectedInfo(RobotValue value)
    	{
    		fromValue(value);
    	}
    	
		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			
			if (detectedSounds == null)
				return null;
			RobotValue[] detectedSoundsVal = new RobotValue[detectedSounds.length];
			for (int i=0; i<detectedSounds.length; i++)
				detectedSoundsVal[i] = detectedSounds[i].toValue();
			value.putValueArray(detectedSoundsVal);
			
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			RobotValue[] detectedSoundsVal = value.getValueArray();
			if (detectedSoundsVal == null)
				return;
			
			detectedSounds = new SoundDetectedKey[detectedSoundsVal.length];
			for (int i=0; i<detectedSoundsVal.length; i++)
			    detectedSounds[i] = new SoundDetectedKey(detectedSoundsVal[i]);
		}
    		
    }
    
    
    
    public static class Monitor extends RobotEventMonitor {
    	private Listener mListener = null;
    	public Monitor (Robot robot, Listener listener) {
    		super(robot);
    		mListener = listener;
    		
    		this.addEvent(AUDIO_SOUND_DETECTED, 0);
    	}
    	
		@Override
		public void onRobotEvent(String event, RobotValue data) {
			if (event.equals(AUDIO_SOUND_DETECTED))
			{
		    	SoundDetectedInfo info = new SoundDetectedInfo(data);
		    	if (mListener != null)
		    	    mListener.onSoundDetected(info);
			}
		}

    }
    

}
