/*
 * Thin static wrappers over the robot's text-to-speech proxy, plus a Monitor that reports when
 * speech starts and stops. Every static method fetches the proxy from the given Robot on each call
 * and returns the proxy's result unchanged, letting any RobotException reach the caller. Monitor
 * owns a RobotEventSubscriber whose events go to onRobotEvent and then to a Listener. No callbacks
 * arrive until start is called, and stop removes the subscriptions.
 */
package com.fpt.robot.nao;

import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.proxies.RobotTextToSpeechProxy;

public class NaoTextToSpeech
{
	private static final String TAG = "RobotTextToSpeech";

	/**
	 * Monitor subscribes to these event names and onRobotEvent matches against them, so both
	 * places must use the same constants.
	 */
	private static final String EVENT_SPEECH_STARTED    = "SpeechStarted";
	private static final String EVENT_SPEECH_STOPPED    = "SpeechStopped";

	/**
	 * Language names meant for say, sayStoppable and setCurrentLanguage; this class does not check
	 * language arguments against them.
	 */
	public  static final java.lang.String ROBOT_TTS_LANG_EN = "English";
	public  static final java.lang.String ROBOT_TTS_LANG_VI = "Vietnamese";
	public  static final java.lang.String ROBOT_TTS_LANG_FR = "French";

	public static boolean say(Robot robot, String text, String language)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		boolean rc = proxy.say(text, language);
		return rc;
	}

	public static boolean sayStoppable(Robot robot, String text, String language)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		boolean rc = proxy.sayStoppable(text, language);
		return rc;
	}

	public static boolean shutUp(Robot robot)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		boolean rc = proxy.shutUp();
		return rc;
	}

	public static String[] getSupportLanguages(Robot robot)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		String[] rc = proxy.getSupportLanguages();
		return rc;
	}

	public static String[] getAvailableVoices(Robot robot, String lang)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		String[] rc = proxy.getAvailableVoices(lang);
		return rc;
	}

	public static String getCurrentLanguage(Robot robot)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		String rc = proxy.getCurrentLanguage();
		return rc;
	}

	public static boolean setCurrentLanguage(Robot robot, String language)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		boolean rc = proxy.setCurrentLanguage(language);
		return rc;
	}

	public static String getCurrentVoice(Robot robot, String lang)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		String rc = proxy.getCurrentVoice(lang);
		return rc;
	}

	public static boolean setCurrentVoice(Robot robot, String lang, String voice)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		boolean rc = proxy.setCurrentVoice(lang, voice);
		return rc;
	}

	public static float getVolume(Robot robot)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		float rc = proxy.getVolume();
		return rc;
	}

	public static boolean setVolume(Robot robot, float volume)
		throws RobotException
	{
		RobotTextToSpeechProxy proxy = robot.getTextToSpeechProxy();
		boolean rc = proxy.setVolume(volume);
		return rc;
	}

	/**
	 * The anonymous subscriber forwards every event to onRobotEvent, so all dispatch to the
	 * listener happens in one method.
	 */
	public static class Monitor
	{
		private static final String TAG = "RobotTextToSpeechMonitor";
		private RobotEventSubscriber mSubscriber;
		private Listener mListener;

		public Monitor(Robot robot, Listener listener)
		{
			mSubscriber = new RobotEventSubscriber(robot) {
				@Override
				public void onEvent(String event, RobotValue value) {
					onRobotEvent(event, value);
				}
			};
			mListener = listener;
		}

		/**
		 * Subscribes to both speech events. The first result is overwritten, so the returned flag
		 * reflects only the SpeechStopped subscription, and an exception from the first call skips
		 * the second.
		 */
		public boolean start()
			throws RobotException
		{
			Log.d(TAG, "start()");
			boolean rc = mSubscriber.subscribe(EVENT_SPEECH_STARTED, 1);
			rc = mSubscriber.subscribe(EVENT_SPEECH_STOPPED, 1);
			return rc;
		}

		/**
		 * Uses the same event names and argument as start; the returned flag likewise comes only
		 * from the second unsubscribe.
		 */
		public boolean stop()
			throws RobotException
		{
			Log.d(TAG, "stop()");
			boolean rc = mSubscriber.unsubscribe(EVENT_SPEECH_STARTED, 1);
			rc = mSubscriber.unsubscribe(EVENT_SPEECH_STOPPED, 1);
			return rc;
		}

		/**
		 * A null listener is allowed and simply drops the event; event names other than the two
		 * speech events are ignored.
		 */
		public void onRobotEvent(String eventName, RobotValue eventValue)
		{
			if (eventName.equals(EVENT_SPEECH_STARTED)) {
				if (mListener != null)
					mListener.onSpeechStarted();
			} else if (eventName.equals(EVENT_SPEECH_STOPPED)) {
				if (mListener != null)
					mListener.onSpeechStopped();
			}
		}
	};

	public static interface Listener
	{
		void onSpeechStarted();
		void onSpeechStopped();
	}
}
