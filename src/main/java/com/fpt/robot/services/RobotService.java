/*
 * Names of robot-side services as plain string constants, one per capability such as vision,
 * speech, motion, audio and file transfer. Most names join words with underscores, but
 * "texttospeech" does not, so callers should use these constants rather than build names
 * themselves.
 */
package com.fpt.robot.services;

public class RobotService {

	public static final String ROBOT_SERVICE_VISION_DETECTION = "vision_detection";
	public static final String ROBOT_SERVICE_VISION_RECOGNITION = "vision_recognition";
	public static final String ROBOT_SERVICE_TRACKING = "tracking";
	public static final String ROBOT_SERVICE_SPEECH_RECOGNITION = "speech_recognition";
	/**
	 * Unlike its neighbours, this name has no underscores between its words.
	 */
	public static final String ROBOT_SERVICE_TEXT_TO_SPEECH = "texttospeech";
	public static final String ROBOT_SERVICE_MOTION = "motion";
	public static final String ROBOT_SERVICE_NAVIGATION = "navigation";
	public static final String ROBOT_SERVICE_SENSORS = "sensors";
	public static final String ROBOT_SERVICE_AUDIO_RECORDER = "audio_recorder";
	public static final String ROBOT_SERVICE_AUDIO_PLAYER = "audio_player";
	public static final String ROBOT_SERVICE_AUDIO_DEVICE = "audio_device";
	public static final String ROBOT_SERVICE_CAMERA = "camera";
	public static final String ROBOT_SERVICE_EVENT_HUB = "event_hub";
	public static final String ROBOT_SERVICE_PLUGINS = "plugins";
	public static final String ROBOT_SERVICE_INFRARED = "infrared";
	public static final String ROBOT_SERVICE_LEDS = "leds";
	public static final String ROBOT_SERVICE_FILE_TRANSFER = "file_transfer";
	public static final String ROBOT_SERVICE_BEHAVIOR_MANAGER = "behavior_manager";	
	public static final String ROBOT_SERVICE_GAZE_ANALYSIS = "gaze_analysis";
	
}
