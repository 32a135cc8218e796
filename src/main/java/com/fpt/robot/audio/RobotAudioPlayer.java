/*
 * Plays audio on the robot through its audio player proxy. An instance bound to a Robot loads a
 * file by a path relative to the app directory (loadFile) or the app temp directory (loadFileTmp),
 * then play, pause and stop act on what the proxy holds. The static helpers validate a path, play
 * it in one call and turn a false result into RobotException. playLocalFile first pushes a local
 * file to the temp directory. Monitor registers the start and stop event names and hands the path
 * from each event payload to a Listener.
 */
package com.fpt.robot.audio;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.filetransfer.RobotFile;
import com.fpt.robot.proxies.RobotAudioPlayerProxy;

import java.io.File;

public class RobotAudioPlayer {
	private static final String EVENT_AUDIO_STARTED = "AudioStarted";
	private static final String EVENT_AUDIO_STATED = "AudioStarted";
	private static final String EVENT_AUDIO_STOPPED = "AudioStopped";
	/**
	 * Passed to playFile as is, not joined to the app path as the other playback helpers do.
	 */
	private static final String BEEP_SOUND_FILE_PATH = "data/sounds/beep.wav";
	/**
	 * A single fixed name in the temp directory; every playLocalFile call pushes to and plays this
	 * same name.
	 */
	private static final String DEFAULT_TARGET_FILE_PATH = "audio.mp3";

	public interface Listener {
		void onAudioStarted(String filePath);
		void onAudioStopped(String filePath);
	}

	public static class Monitor extends RobotEventMonitor {
		private Listener mListener = null;

		public Monitor(Robot robot, Listener listener) {
			super(robot);

			mListener = listener;
			// Registers both event names with the base monitor so onRobotEvent receives them.
			addEvent(EVENT_AUDIO_STARTED, 1);
			addEvent(EVENT_AUDIO_STOPPED, 1);
		}

		@Override
		public void onRobotEvent(String event, RobotValue data) {
			// The start event is matched exactly, but the stop event is matched with endsWith, so
			// any event name ending in "AudioStopped" reaches onAudioStopped. In both cases the
			// path is read from the payload with "" as the default.
			if (event.equals(EVENT_AUDIO_STARTED)) {
				if (mListener != null) {
					String filePath = data.getString("");
					mListener.onAudioStarted(filePath);
				}
			}
			else if (event.endsWith(EVENT_AUDIO_STOPPED)) {
				if (mListener != null) {
					String filePath = data.getString("");
					mListener.onAudioStopped(filePath);
				}
			}
		}
	}

	/**
	 * The robot whose audio player proxy is fetched on every call; no proxy is kept.
	 */
	private Robot mRobot;

	public RobotAudioPlayer(Robot robot) {
		mRobot = robot;
	}

	public static RobotAudioPlayer getAudioPlayer(Robot robot) {
		return new RobotAudioPlayer(robot);
	}

	// #############################################################################################
	// FILE OPERATION
	// #############################################################################################
	public boolean loadFile(String targetFilePath) throws RobotException {
		// Null or empty paths are rejected before the app path is prefixed.
		if ( (targetFilePath == null) || (targetFilePath.isEmpty()) ) {
			throw new RobotException("Invalid file path!");
		}

		// For "a.mp3" the proxy receives the app path, then File.separator, then "a.mp3".
		targetFilePath = RobotFile.getAppPath(mRobot) + File.separator + targetFilePath;

		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		boolean result = audioPlayerProxy.loadFile(targetFilePath);
		return result;
	}

	public boolean loadFileTmp(String targetFilePath) throws RobotException {
		if ( (targetFilePath == null) || (targetFilePath.isEmpty()) ) {
			throw new RobotException("Invalid file path!");
		}

		targetFilePath = RobotFile.getAppTmpPath(mRobot) + File.separator + targetFilePath;

		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		boolean result = audioPlayerProxy.loadFile(targetFilePath);
		return result;
	}

	/**
	 * Unloads whatever the proxy currently holds; no path is needed.
	 */
	public boolean unloadFile() throws RobotException {
		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		boolean result = audioPlayerProxy.unloadFile();
		return result;
	}

	// #############################################################################################
	// PLAYER CONTROL
	// #############################################################################################
	public boolean play() throws RobotException {
		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		boolean result = audioPlayerProxy.play();
		return result;
	}

	public boolean pause() throws RobotException {
		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		boolean result = audioPlayerProxy.pause();
		return result;
	}

	public boolean stop() throws RobotException {
		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		boolean result = audioPlayerProxy.stop();
		return result;
	}

	public float getVolume() throws RobotException {
		float volume = 0;
		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		volume = audioPlayerProxy.getVolume();
		return volume;
	}

	public boolean setVolume(float volume) throws RobotException {
		boolean result = false;
		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		result = audioPlayerProxy.setVolume(volume);
		return result;
	}

	public float getDuration() throws RobotException {
		float duration = 0;
		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		duration = audioPlayerProxy.getFileDuration();
		return duration;
	}

	/**
	 * Returns the proxy's current playback position, not a duration.
	 */
	public float getCurrentDuration() throws RobotException {
		float duration = 0;
		RobotAudioPlayerProxy audioPlayerProxy = mRobot.getAudioPlayerProxy();
		duration = audioPlayerProxy.getCurrentPosition();
		return duration;
	}

	// #############################################################################################
	// UTILITY FUNCTIONS
	// #############################################################################################
	public static boolean playLocalFile(Robot robot, String localFilePath) throws RobotException {
		if ( (localFilePath == null) || (localFilePath.isEmpty()) ) {
			throw new RobotException("Invalid file path!");
		}

		// The file is always stored as "audio.mp3", whatever the source's extension. A false push
		// result becomes an exception, so the method either returns true or throws.
		boolean result = RobotFile.pushFileTmp(robot, localFilePath, DEFAULT_TARGET_FILE_PATH);
		if (!result) {
			throw new RobotException("Cannot push audio file to robot");
		}

		// playRemoteFileTmp resolves the same name against the temp path, so the push and play
		// steps must both use DEFAULT_TARGET_FILE_PATH.
		result = playRemoteFileTmp(robot, DEFAULT_TARGET_FILE_PATH);
		if (!result) {
			throw new RobotException("Play audio file failed!");
		}

		return result;
	}

	public static boolean playRemoteFile(Robot robot, String remoteFilePath) throws RobotException {
		if ( (remoteFilePath == null) || (remoteFilePath.isEmpty()) ) {
			throw new RobotException("Invalid file path!");
		}
		RobotAudioPlayerProxy audioPlayerProxy = robot.getAudioPlayerProxy();
		// The path is relative to the app directory. A false result is turned into an exception,
		// so this never returns false.
		boolean result = audioPlayerProxy.playFile(RobotFile.getAppPath(robot) + File.separator + remoteFilePath);
		if (!result) {
			throw new RobotException("Play audio file failed!");
		}
		return result;
	}
	
	public static boolean playRemoteFileTmp(Robot robot, String remoteFilePath) throws RobotException {
		if ( (remoteFilePath == null) || (remoteFilePath.isEmpty()) ) {
			throw new RobotException("Invalid file path!");
		}
		RobotAudioPlayerProxy audioPlayerProxy = robot.getAudioPlayerProxy();
		// Same as playRemoteFile, but the path is resolved against the app temp directory that
		// playLocalFile pushes into.
		boolean result = audioPlayerProxy.playFile(RobotFile.getAppTmpPath(robot) + File.separator + remoteFilePath);
		if (!result) {
			throw new RobotException("Play audio file failed!");
		}
		return result;
	}

	public static boolean beep(Robot robot) throws RobotException {
		RobotAudioPlayerProxy audioPlayerProxy = robot.getAudioPlayerProxy();
		// The beep path is sent without any app path prefix.
		boolean result = audioPlayerProxy.playFile(BEEP_SOUND_FILE_PATH);
		if (!result) {
			throw new RobotException("Play audio file failed!");
		}
		return result;
	}
}
