/*
 * Exposes the robot's LED functions as static calls, each of which fetches the LED service from
 * the given Robot, forwards the request and returns the service's answer, with list answers turned
 * into a Vector. A method throws RobotException when robot.getLedsService() returns null, and also
 * turns a RemoteException from the service into a RobotException with a fixed message, so callers
 * handle one exception type. The class keeps no state of its own. startEmotion and stopEmotion are
 * built on startAnimation and stopAnimation and use the same ANIMATION_EMOTION name, so the second
 * stops what the first began.
 */
package com.fpt.robot.misc;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.IRobotLedsService;

import java.util.List;
import java.util.Vector;

public class RobotLeds {
	
	/**
	 * Log tag for the debug lines written on entry to getAnimationList, startAnimation,
	 * stopAnimation and stopAllAnimations; the other methods write no log.
	 */
	private static final String TAG = "RobotLeds";
	
	/**
	 * Emotion names for startEmotion, which puts the chosen string into a RobotValue and sends it
	 * exactly as written; startEmotion does not check its argument against these constants, so any
	 * string reaches the service.
	 */
	public static final String EMOTION_ANGRY = "angry";
	public static final String EMOTION_ANNOYED = "annoyed";
	public static final String EMOTION_ANXIOUS = "anxious";
	public static final String EMOTION_ATTENTION = "attention";
	public static final String EMOTION_BORED = "bored";
	public static final String EMOTION_CAUTIOUS = "cautious";
	public static final String EMOTION_CONFIDENT = "confident";
	public static final String EMOTION_CONFUSED = "confused";
	public static final String EMOTION_DERTEMINED = "determined";
	public static final String EMOTION_DISAPPOINT = "disappoint";
	public static final String EMOTION_ENTHUSIASTIC = "enthusiastic";
	public static final String EMOTION_EXCITED = "excited";
	public static final String EMOTION_EXHAUSTED = "exhausted";
	public static final String EMOTION_FEAR = "fear";
	public static final String EMOTION_FRUSTRATED = "frustrated";
	public static final String EMOTION_HAPPY = "happy";
	public static final String EMOTION_HEY = "hey";
	public static final String EMOTION_HUMILLIATED = "humilliated";
	public static final String EMOTION_HURT = "hurt";
	public static final String EMOTION_INNOCENT = "innocent";
	public static final String EMOTION_INTERESTED = "interested";
	public static final String EMOTION_LATE = "late";
	public static final String EMOTION_LAUGH = "laugh";
	public static final String EMOTION_LAUGH2 = "laugh2";
	public static final String EMOTION_LONELY = "lonely";
	public static final String EMOTION_OPTIMISTIC = "optimistic";
	public static final String EMOTION_PROUD = "proud";
	public static final String EMOTION_RELIEVED = "relieved";
	public static final String EMOTION_SAD = "sad";
	public static final String EMOTION_SHOCKED = "shocked";
	public static final String EMOTION_SHY = "shy";
	public static final String EMOTION_SURE = "sure";
	public static final String EMOTION_SURPRISE = "surprise";
	public static final String EMOTION_SUSPICIOUS = "suspicious";
	public static final String EMOTION_WINNER = "winner";
	
	/**
	 * Animation name that both startEmotion and stopEmotion pass to the service; the two must use
	 * the same string for stopEmotion to end the animation that startEmotion started.
	 */
	public static final String ANIMATION_EMOTION = "emotion";
	
	/**
	 * Sends a named group of LED names to the service and returns its boolean result; a null
	 * listLeds fails with a NullPointerException before the service is called, because toArray is
	 * invoked on it.
	 */
	public static boolean createLedsGroup(Robot robot, String groupName, Vector<String> listLeds) throws RobotException
	{
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			
			// The service call takes a String[], so the Vector is copied into one; sizing the
			// array to listLeds.size() lets toArray fill it directly, for example three names into
			// a length-3 array.
			String[] ledsArray = listLeds.toArray(new String[listLeds.size()]);
			
			boolean isOK = ledService.createLedsGroup(groupName, ledsArray);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Asks the service for the LED names in groupName and returns them as a Vector, or null when
	 * the service returns null.
	 */
	public static Vector<String> listLedsInGroup(Robot robot, String groupName) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			Vector<String> listLeds = null;
			
			List<String> list = ledService.listLedsInGroup(groupName);
			if (list != null) {
				// A Vector from the service is passed back as is; any other List type is copied
				// into a new Vector.
				listLeds = (list instanceof Vector) ? (Vector<String>) list : new Vector<String>(list);
			}
			
			// A null return means the service gave no list, so callers must check for null rather
			// than expect an empty Vector.
			return listLeds;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Returns the service's listLeds result as a Vector, or null when the service returns null,
	 * using the same conversion as listLedsInGroup.
	 */
	public static Vector<String> listLeds(Robot robot, String groupName) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			Vector<String> listLeds = null;
			
			List<String> list = ledService.listLeds();
			if (list != null) {
				// Same Vector handling as listLedsInGroup.
				listLeds = (list instanceof Vector) ? (Vector<String>) list : new Vector<String>(list);
			}
			
			return listLeds;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Forwards the angle in degrees, the duration and the keep flag to the service in that order
	 * and returns its boolean result.
	 */
	public static boolean earLedsSetAngle(Robot robot, int degree, float duration, boolean keepPreviousAngle) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {	
			boolean isOK = ledService.earLedsSetAngle(degree, duration, keepPreviousAngle);
			
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Forwards ledName, intensity, duration and the overwrite flag to the service and returns its
	 * boolean result.
	 */
	public static boolean fade(Robot robot, String ledName, int intensity, float duration, boolean overwriteLedColor) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.fade(ledName, intensity, duration, overwriteLedColor);
			
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Passes colorList and timeList to the service as they are; this method does no length or null
	 * check on either array and leaves that to the service.
	 */
	public static boolean fadeListRGB(Robot robot, String ledName, int[] colorList, float[] timeList, boolean overwriteLedColor) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.fadeListRGB(ledName, colorList, timeList, overwriteLedColor);
			
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Single-colour form of fadeRGB: one int color and one duration for ledName, returned as the
	 * service's boolean result.
	 */
	public static boolean fadeRGB(Robot robot, String ledName, int color, float duration, boolean overwriteLedColor) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.fadeRGB(ledName, color, duration, overwriteLedColor);
			
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Reads the current intensity of ledName from the service.
	 */
	public static Float getIntensity(Robot robot, String ledName) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			float intensity = 0.0f;
			
			intensity = ledService.getIntensity(ledName);
			
			// The value is autoboxed from a primitive float, so the Float returned here is never
			// null even though the return type would allow it.
			return intensity;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Forwards the new intensity for ledName and returns the service's boolean result.
	 */
	public static boolean setIntensity(Robot robot, String ledName, float intensity) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.setIntensity(ledName, intensity);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Switches ledName on through the service; ledOff below is its counterpart with the same
	 * checks.
	 */
	public static boolean ledOn(Robot robot, String ledName) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.ledOn(ledName);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	public static boolean ledOff(Robot robot, String ledName) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.ledOff(ledName);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Forwards color, the time for one rotation, the total duration and the overwrite flag, in
	 * that order, and returns the service's boolean result.
	 */
	public static boolean rotateEyes(Robot robot, int color, float timeForRotation, float totalDuration, boolean overwriteLedColor) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.rotateEyes(color, timeForRotation, totalDuration, overwriteLedColor);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Takes no arguments besides the robot and returns the service's boolean result.
	 */
	public static boolean blinkEyes(Robot robot) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.blinkEyes();
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Forwards color to the service's twinkleEyesStart and returns its boolean result;
	 * twinkleEyesStop ends it through the same service.
	 */
	public static boolean twinkleEyesStart(Robot robot, int color, float onTime, float offTime) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.twinkleEyesStart(color);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	public static boolean twinkleEyesStop(Robot robot) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.twinkleEyesStop();
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Returns the array exactly as the service gives it, with no copy or null check.
	 */
	public static String[] getAnimationList(Robot robot) throws RobotException {
		Log.d(TAG, "getAnimationList()");
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			String[] animationList = ledService.getAnimationList();
			
			return animationList;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * The RobotValue carries extra data for the named animation; startEmotion uses this path with
	 * intensity 0, one repeat and the emotion string as that value.
	 */
	public static boolean startAnimation(Robot robot, String name, float intensity, int repeats, RobotValue value) throws RobotException {
		Log.d(TAG, "startAnimation()");
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.startAnimation(name, intensity, repeats, value);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Stops one animation by name; stopEmotion calls this with ANIMATION_EMOTION.
	 */
	public static boolean stopAnimation(Robot robot, String animationName) throws RobotException {
		Log.d(TAG, "stopAnimation()");
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.stopAnimation(animationName);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Asks the service to stop every running animation, emotion animations included, in one call.
	 */
	public static boolean stopAllAnimations(Robot robot) throws RobotException {
		Log.d(TAG, "stopAllAnimations()");
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.stopAllAnimations();
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Passing ANIMATION_EMOTION queries the same name that startEmotion starts.
	 */
	public static boolean isAnimationRunning(Robot robot, String animationName) throws RobotException {
		IRobotLedsService ledService = robot.getLedsService();
		if (ledService == null) {
			throw new RobotException("Leds service does not available");
		}
		try {
			boolean isOK = ledService.isAnimationRunning(animationName);
			return isOK;
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Leds service");
		}
	}
	
	/**
	 * Wraps the emotion string in a RobotValue and starts the emotion animation once at intensity
	 * 0; for example startEmotion(robot, EMOTION_HAPPY) becomes startAnimation(robot, "emotion",
	 * 0, 1, value holding "happy").
	 */
	public static boolean startEmotion(Robot robot, String emotion) throws RobotException {
		RobotValue _data = new RobotValue();
		_data.putString(emotion);
		
		return startAnimation(robot, ANIMATION_EMOTION, 0, 1, _data);
	}
	
	/**
	 * Stops by the fixed animation name, so it ends whichever emotion startEmotion last started,
	 * without needing to know which one.
	 */
	public static boolean stopEmotion(Robot robot) throws RobotException {
		return stopAnimation(robot, ANIMATION_EMOTION);
	}
}
