package com.fpt.robot.event;

/**
 * Event names passed to RobotEventSubscriber. TYPE_SYSTEM and TYPE_USER select which hub call is
 * used.
 */
public class RobotEvent {

	public static final int TYPE_SYSTEM = 0;
	public static final int TYPE_USER = 1;

	/**
	 * Event called when the right bumper changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String RIGHT_BUMPER_PRESSED = "RightBumperPressed";

	/**
	 * Event called when the left bumper changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String LEFT_BUMPER_PRESSED = "LeftBumperPressed";

	/**
	 * Event called when the chest button changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String CHEST_BUTTON_PRESSED = "ChestButtonPressed";

	/**
	 * Event called when the front tactile touched changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String FRONT_TACTIL_TOUCHED = "FrontTactilTouched";

	/**
	 * Event called when the middle tactile touched changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String MIDDLE_TACTIL_TOUCHED = "MiddleTactilTouched";

	/**
	 * Event called when the rear tactile touched changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String REAR_TACTIL_TOUCHED = "RearTactilTouched";

	/**
	 * Event called when the right back tactile touched changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String HAND_RIGHT_BACK_TOUCHED = "HandRightBackTouched";

	/**
	 * Event called when the right left tactile touched changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String HAND_RIGHT_LEFT_TOUCHED = "HandRightLeftTouched";

	/**
	 * Event called when the right right tactile touched changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String HAND_RIGHT_RIGHT_TOUCHED = "HandRightRightTouched";

	/**
	 * Event called when the left back tactile touched changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String HAND_LEFT_BACK_TOUCHED = "HandLeftBackTouched";

	/**
	 * Event called when the left left tactile touched changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String HAND_LEFT_LEFT_TOUCHED = "HandLeftLeftTouched";

	/**
	 * Event called when the left right tactile touched changes.
	 * 
	 * State is on(1.0) when a pression occurs and off(0.0) when a release
	 * occurs.
	 */
	public static final String HAND_LEFT_RIGHT_TOUCHED = "HandLeftRightTouched";

	/**
	 * Event called when the body stifness change.
	 * 
	 * Stifness is considered as low (no motors are powered) if less than 0.2 ;
	 * it is considered as high if more than 0.8.
	 * 
	 * Event also occures on WakeUp and GoToRest method call (as these methods
	 * does not launch a behavior, behavior start events, such as
	 * ALBehaviorManager/BehaviorAdded, are not launched.)
	 */
	public static final String BODY_STIFFNESS_CHANGED = "BodyStiffnessChanged";

	/**
	 * Event called when the temperature of a Joint is found to be over a
	 * threshold (see HeatLevelLimitation Alife behaviour)
	 */
	public static final String HOT_JOINT_DETECTED = "HotJointDetected";

	/**
	 * Event raised when the robot recognizes a single click.
	 * 
	 * Represent a value containing the time it occurs.
	 */
	public static final String SIMPLE_CLICK_OCCURED = "SimpleClickOccured";

	/**
	 * Event raised when the robot recognizes a double click.
	 * 
	 * Represent as a value the time it occures.
	 */
	public static final String DOUBLE_CLICK_OCCURED = "DoubleClickOccured";

	/**
	 * Event raised when the robot recognizes a triple click.
	 * 
	 * It represents what time it has occurred.
	 */
	public static final String TRIPLE_CLICK_OCCURED = "TripleClickOccured";

	/**
	 * Event raised when the robot pose change.
	 * 
	 * It can represent whether the robot is standing or sitting, sinceverwhen.
	 */
	public static final String ROBOT_POSE_CHANGED = "RobotPoseChanged";

	/**
	 * Event raised when the robot has fallen.
	 * 
	 * It has fallen forward or backward.
	 */
	public static final String ROBOT_HAS_FALLEN = "robotHasFallen";

	/**
	 * Event raised when the foot contact of the robot change.
	 * 
	 * State is true when it occurs, and false when it does not. Event on this
	 * state presume that this state is consolidated.
	 */
	public static final String FOOT_CONTACT_CHANGED = "footContactChanged";

	/**
	 * Event raised when the battery is connected to an AC source, or
	 * disconnected. Power plugged status : true if the robot is connected to an
	 * AC source.
	 */
	public static final String BATTERY_POWER_PLUGGED_CHANGED = "BatteryPowerPluggedChanged";

	/**
	 * Event raised when battery charge change
	 * 
	 * Minimum cell voltage level in charge mode between 0.0 and 1.0. 1.0 means
	 * maximum charge and 0.0 minimum charge.
	 */
	public static final String BATTERY_CHARGE_CELL_VOLTAGE_MIN_CHANGED = "BatteryChargeCellVoltageMinChanged";

	/**
	 * Event raised when robot begin to recharge.
	 * 
	 * Charging flag status : true if the robot is recharging
	 */
	public static final String BATTERY_CHARGING_FLAG_CHANGED = "BatteryChargingFlagChanged";

	/**
	 * Event raised when battery is full charged.
	 * 
	 * Full charged flag status : true if the robot is full charged
	 */
	public static final String BATTERY_FULL_CHARGED_FLAG_CHANGED = "BatteryFullChargedFlagChanged";

	/**
	 * Event raised when the battery begin to discharge (when the robot is
	 * unplug).
	 * 
	 * Discharging flag status : true if the robot is discharging
	 */
	public static final String BATTERY_DISCHARGING_FLAG_CHANGED = "BatteryDisChargingFlagChanged";

	/**
	 * Event raised when battery chared change.
	 * 
	 * Update time left in minutes and percentage of remaining battery.
	 */
	public static final String BATTERY_CHARGE_CHANGED = "BatteryChargeChanged";

	/**
	 * Event raised when the robot camera see a new position.
	 * 
	 * The IDPicture indicate the position and the value the new position.
	 */
	public static final String VISUAL_COMPASS_DEVIATION = "Deviation";

	/**
	 * Event raised when a visual compass decide that a new image match a
	 * previous landmark.
	 * 
	 * Provide the ID and a distance whereas between pictures.
	 */
	public static final String VISUAL_COMPASS_MATCH = "Match";

	/**
	 * Event called when the picture change.
	 * 
	 * The value contains the position in the visual space.
	 */
	public static final String VISION_PICTURE_DETECTED = "PictureDetected";

	/**
	 * Event called when the ball is detected.
	 * 
	 * The value contains the position in the visual space.
	 */
	public static final String VISION_RED_BALL_DETECTED = "redBallDetected";

	/**
	 * Event called when a movement was detected.
	 * 
	 * The value contains the position in the visual space.
	 */
	public static final String VISION_MOVEMENT_DETECTED = "MovementDetected";

	/**
	 * Event called when landmarks was found. Following informations are
	 * returned:
	 * 
	 * LandmarkInfo[0] : Mark_Info_Array Mark_Info_Array[i * 2 + 0] ==> Shape
	 * info of i-th landmark. [alpha, beta, angular size alpha, angular size
	 * beta]. Unit: radians Mark_Info_Array[i * 2 + 1] ==> Extra info of i-th
	 * landmark. Extra info is the mark number. Not necessarily the same as in
	 * Mark_ID_Array 3. LandmarkInfo[1] : Time_Stamp_Info: Time_Stamp[0]
	 * ==>Seconds Time_Stamp[1] ==>Microseconds LandmarkInfo[2]: Camera_Pose in
	 * Torso [x, y, z, wx, wy, wz]. Unit: [meters, meters, meters, radians,
	 * radians, radians] LandmarkInfo[3]: Camera_Pose in Robot [x, y, z, wx, wy,
	 * wz]. Unit: [meters, meters, meters, radians, radians, radians]
	 * LandmarkInfo[4]: Mark_ID_Array: List of IDs of the detected marks.
	 * LandmarkInfo[5]: Object_Pose in Torso [x, y, z, wx, wy, wz]* Object Pose
	 * of the detected landmark. Unit: [meters, meters, meters, radians, radians,
	 * radians]. Format: [vector*angle]
	 * LandmarkInfo[6]:Object_Pose in Robot [x, y, z, wx, wy, wz]* Object Pose
	 * of the detected landmark. Unit: [meters, meters, meters, radians, radians,
	 * radians]. Format: [vector*angle]
	 */
	public static final String VISION_LANDMARK_DETECTED = "LandmarkDetected";

	/**
	 * Event called when a face is detected. The value returned is
	 * [TimeStamp,FaceInfoArray]:
	 * 
	 * TimeStamp = [Seconds, Microseconds]: Seconds is the high word, uMicro is
	 * the low word
	 * 
	 * FaceInfoArray: Is a face info array. FaceInfo[0] --> Time since vision
	 * callback executed (ms) FaceInfo[1] --> Time that the best face picture was
	 * taken at (ms) FaceInfo[2] --> RecognitionConfidence (0..1) 0 = Face
	 * unknown, 1 = Face learned
	 */
	public static final String VISION_FACE_DETECTED = "FaceDetected";

	/**
	 * Event called when the the global image brightness is too dark. The value
	 * returned is like ALVisionProcessing/BacklightingDetected.
	 */
	public static final String VISION_DARKNESS_DETECTED = "DarknessDetected";

	/**
	 * Event called when the global image brightness is too bright. The maximum
	 * level is too low to take a good picture. The value returned is [float
	 * MaxBrightnessLevel, int BacklightingAreaPercentage,TimeStamp]:
	 * MaxBrightnessLevel is a indication of how strong the backlight is
	 * (normalized between 0 and 1) TimeStamp = [Seconds, Microseconds].
	 * BacklightingAreaPercentage[x] = corresponding backlight area percentage
	 */
	public static final String VISION_BACKLIGHTING_DETECTED = "BacklightingDetected";

	/**
	 * Event raised on TTS bookmark change.
	 * 
	 * Provide informations about the bookmark.
	 */
	public static final String TTS_CURRENT_BOOKMARK = "CurrentBookMark";

	/**
	 * Event raised on the beginning of a sentence. Provide informations about
	 * the current sentence.
	 */
	public static final String TTS_CURRENT_SENTENCE = "CurrentSentence";

	/**
	 * Event raised on the beginning of a word, return the start and the end
	 * position of the word, and the word.
	 */
	public static final String TTS_CURRENT_WORD = "CurrentWord";

	/**
	 * Old event gives only the position of the word.
	 */
	public static final String TTS_POSITION_OF_CURRENT_WORD = "PositionOfCurrentWord";

	/**
	 * Event raised on text started.
	 */
	public static final String TTS_TEXT_STARTED = "TextStarted";

	/**
	 * Event raised on text done.
	 */
	public static final String TTS_TEXT_DONE = "TextDone";

	/**
	 * Event raised when the speech recognition has recognized a word. This
	 * event is throw at the end of the task. it provides an array with the
	 * recognized word followed by its score. This event is run only if
	 * "startSpeech()" or "subscribe()" methods were fired before.
	 */
	public static final String SPEECH_WORD_RECOGNIZED = "WordRecognized";
	/**
	 * Same event family as WordRecognized, subscribed to under its own name.
	 */
	public static final String SPEECH_LAST_WORD_RECOGNIZED = "LastWordRecognized";

	/**
	 * Event raised on sound detected. This event is thrown at the beginning and
	 * at the end of sound detection. An id is associated to the sound; it is a
	 * 32bit unsigned int.
	 */
	public static final String SPEECH_DETECTED = "SpeechDetected";

	/**
	 * Event raised on every loud sound or clapping. Parameter : This event
	 * provides several informations as an array :
	 */
	public static final String AUDIO_SOUND_DETECTED = "SoundDetected";

	/**
	 * Event raised on every loud sound or clapping. Parameter : This event
	 * provides a time before which the sound event has been detected, channels
	 * on which the sound originated and relative position of the sound source,
	 * in the order Pitch, Yaw, Confidence.
	 */
	public static final String AUDIO_SOUND_LOCATED = "ALAudioSourceLocalization/SoundLocated";

	/**
	 * Event raised when the Left sonar detect a obstacle closer than 0.3 m.
	 */
	public static final String SONAR_LEFT_DETECTED = "SonarLeftDetected";

	/**
	 * Event raised when the Right sonar detect a obstacle closer than 0.3 m.
	 */
	public static final String SONAR_RIGHT_DETECTED = "SonarRightDetected";

	/**
	 * Event raised when the Left sonar does not detected a obstacle.
	 */
	public static final String SONAR_LEFT_NOTHING_DETECTED = "SonarLeftNothingDetected";

	/**
	 * Event raised when the Right sonar does not detected a obstacle.
	 */
	public static final String SONAR_RIGHT_NOTHING_DETECTED = "SonarRightNothingDetected";

	/**
	 * Event launched when a new behavior is added.
	 * 
	 * The value is a String containing the name of the behavior.
	 */
	public static final String BEHAVIOR_ADDED = "ALBehaviorManager/BehaviorAdded";

	/**
	 * Event launched when a behavior is removed.
	 * 
	 * The value is a String containing the name of the behavior.
	 */
	public static final String BEHAVIOR_REMOVED = "ALBehaviorManager/BehaviorRemoved";

	/**
	 * Event launched when a behavior is updated.
	 * 
	 * The value is a String containing the name of the behavior.
	 */
	public static final String BEHAVIOR_UPDATED = "ALBehaviorManager/BehaviorUpdated";

	/**
	 * Launched when a behavior starts/stops. The value is a MapValue containing
	 * the names of the behavior as key and true/false if it started/stopped as
	 * value.
	 */
	public static final String BEHAVIORS_RUN = "BehaviorsRun";
}
