/*
 * Defines string constants that name robot events, grouped by source: bumpers and chest button,
 * head tactile sensors, hand sensors, body and posture state, battery, visual compass, vision
 * detectors, text-to-speech progress, speech recognition, audio, sonar and behaviors. Code that
 * compares these strings sees only the values, not the constant names, so each value must keep its
 * exact case and spelling.
 */
package com.fpt.robot;

/**
 * Holds only static constants and has no state or methods; nothing in this class reads the values.
 */
public class RobotEvent
{
  public static final String RIGHT_BUMPER_PRESSED = "RightBumperPressed";

  public static final String LEFT_BUMPER_PRESSED = "LeftBumperPressed";

  public static final String CHEST_BUTTON_PRESSED = "ChestButtonPressed";

  /**
   * The three head tactile values differ only in their Front, Middle or Rear prefix, and all end
   * in TactilTouched.
   */
  public static final String FRONT_TACTIL_TOUCHED = "FrontTactilTouched";

  public static final String MIDDLE_TACTIL_TOUCHED = "MiddleTactilTouched";

  public static final String REAR_TACTIL_TOUCHED = "RearTactilTouched";

  /**
   * The six hand values follow the pattern Hand, then Right or Left, then Back, Left or Right,
   * then Touched.
   */
  public static final String HAND_RIGHT_BACK_TOUCHED = "HandRightBackTouched";

  public static final String HAND_RIGHT_LEFT_TOUCHED = "HandRightLeftTouched";

  public static final String HAND_RIGHT_RIGHT_TOUCHED = "HandRightRightTouched";

  public static final String HAND_LEFT_BACK_TOUCHED = "HandLeftBackTouched";

  public static final String HAND_LEFT_LEFT_TOUCHED = "HandLeftLeftTouched";

  public static final String HAND_LEFT_RIGHT_TOUCHED = "HandLeftRightTouched";

  public static final String BODY_STIFFNESS_CHANGED = "BodyStiffnessChanged";

  public static final String HOT_JOINT_DETECTED = "HotJointDetected";

  public static final String SIMPLE_CLICK_OCCURED = "SimpleClickOccured";

  public static final String DOUBLE_CLICK_OCCURED = "DoubleClickOccured";

  public static final String TRIPLE_CLICK_OCCURED = "TripleClickOccured";

  public static final String ROBOT_POSE_CHANGED = "RobotPoseChanged";

  /**
   * This value and FOOT_CONTACT_CHANGED start with a lower-case letter, unlike their neighbours,
   * and a comparison with String.equals would not match a capitalised form.
   */
  public static final String ROBOT_HAS_FALLEN = "robotHasFallen";

  public static final String FOOT_CONTACT_CHANGED = "footContactChanged";

  public static final String BATTERY_POWER_PLUGGED_CHANGED = "BatteryPowerPluggedChanged";
  public static final String BATTERY_CHARGE_CELL_VOLTAGE_MIN_CHANGED = "BatteryChargeCellVoltageMinChanged";
  public static final String BATTERY_CHARGING_FLAG_CHANGED = "BatteryChargingFlagChanged";
  public static final String BATTERY_FULL_CHARGED_FLAG_CHANGED = "BatteryFullChargedFlagChanged";
  /**
   * The value spells DisCharging with an upper-case C, which the constant name does not show; keep
   * the value exactly as written.
   */
  public static final String BATTERY_DISCHARGING_FLAG_CHANGED = "BatteryDisChargingFlagChanged";
  public static final String BATTERY_CHARGE_CHANGED = "BatteryChargeChanged";

  /**
   * The two visual compass values are the bare words Deviation and Match, with no module prefix.
   */
  public static final String VISUAL_COMPASS_DEVIATION = "Deviation";

  public static final String VISUAL_COMPASS_MATCH = "Match";

  public static final String VISION_PICTURE_DETECTED = "PictureDetected";

  /**
   * Like ROBOT_HAS_FALLEN, this value begins with a lower-case letter.
   */
  public static final String VISION_RED_BALL_DETECTED = "redBallDetected";

  public static final String VISION_MOVEMENT_DETECTED = "MovementDetected";

  public static final String VISION_LANDMARK_DETECTED = "LandmarkDetected";

  public static final String VISION_FACE_DETECTED = "FaceDetected";

  public static final String VISION_DARKNESS_DETECTED = "DarknessDetected";

  public static final String VISION_BACKLIGHTING_DETECTED = "BacklightingDetected";

  public static final String TTS_CURRENT_BOOKMARK = "CurrentBookMark";

  public static final String TTS_CURRENT_SENTENCE = "CurrentSentence";

  public static final String TTS_CURRENT_WORD = "CurrentWord";

  public static final String TTS_POSITION_OF_CURRENT_WORD = "PositionOfCurrentWord";

  public static final String TTS_TEXT_STARTED = "TextStarted";

  public static final String TTS_TEXT_DONE = "TextDone";

  public static final String SPEECH_WORD_RECOGNIZED = "WordRecognized";

  public static final String SPEECH_LAST_WORD_RECOGNIZED = "LastWordRecognized";

  public static final String SPEECH_DETECTED = "SpeechDetected";

  public static final String AUDIO_SOUND_DETECTED = "SoundDetected";

  /**
   * Like the three behavior values below, this value includes a module prefix and a slash, while
   * BEHAVIORS_RUN has neither.
   */
  public static final String AUDIO_SOUND_LOCATED = "ALAudioSourceLocalization/SoundLocated";

  public static final String SONAR_LEFT_DETECTED = "SonarLeftDetected";

  public static final String SONAR_RIGHT_DETECTED = "SonarRightDetected";

  public static final String SONAR_LEFT_NOTHING_DETECTED = "SonarLeftNothingDetected";

  public static final String SONAR_RIGHT_NOTHING_DETECTED = "SonarRightNothingDetected";

  public static final String BEHAVIOR_ADDED = "ALBehaviorManager/BehaviorAdded";

  public static final String BEHAVIOR_REMOVED = "ALBehaviorManager/BehaviorRemoved";

  public static final String BEHAVIOR_UPDATED = "ALBehaviorManager/BehaviorUpdated";

  public static final String BEHAVIORS_RUN = "BehaviorsRun";
}
