/*
 * Plays named emotion expressions on the robot's leds by sending them through the generic
 * animation calls of RobotLedAnimation under one shared animation name. startEmotion wraps the
 * chosen emotion string in a RobotValue and starts the "emotion" animation with it. stopEmotion
 * stops that same animation by name, so ANIMATION_EMOTION is the key that ties a start to its
 * stop. The EMOTION_ constants are the string values a caller passes to startEmotion.
 */
package com.fpt.robot.leds;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;

/**
 * Play one of available emotional expressions on the robot's leds.
 */
@Deprecated
public class RobotLedEmotion {

    /**
     * Animation name used by both startEmotion and stopEmotion; changing it here changes which
     * animation both of them start and stop.
     */
    public static final String ANIMATION_EMOTION = "emotion";

    /**
     * Strings meant as the emotion argument of startEmotion; the chosen one is sent unchanged as
     * the animation's argument.
     */
    public static final String EMOTION_ANGRY = "Angry";
    public static final String EMOTION_ANNOYED = "Annoyed";
    public static final String EMOTION_ANXIOUS = "Anxious";
    public static final String EMOTION_ATTENTION = "Attention";
    public static final String EMOTION_BORED = "Bored";
    public static final String EMOTION_CAUTIOUS = "Cautious";
    public static final String EMOTION_CONFIDENT = "Confident";
    public static final String EMOTION_CONFUSED = "Confused";
    public static final String EMOTION_DERTEMINED = "Determined";
    public static final String EMOTION_DISAPPOINT = "Disappoint";
    public static final String EMOTION_ENTHUSIASTIC = "Enthusiastic";
    public static final String EMOTION_EXCITED = "Excited";
    public static final String EMOTION_EXHAUSTED = "Exhausted";
    public static final String EMOTION_FEAR = "Fear";
    public static final String EMOTION_FRUSTRATED = "Frustrated";
    public static final String EMOTION_HAPPY = "Happy";
    public static final String EMOTION_HEY = "Hey";
    public static final String EMOTION_HUMILLIATED = "Humilliated";
    public static final String EMOTION_HURT = "Hurt";
    public static final String EMOTION_INNOCENT = "Innocent";
    public static final String EMOTION_INTERESTED = "Interested";
    public static final String EMOTION_LATE = "Late";
    public static final String EMOTION_LAUGH = "Laugh";
    public static final String EMOTION_LAUGH2 = "Laugh2";
    public static final String EMOTION_LONELY = "Lonely";
    public static final String EMOTION_OPTIMISTIC = "Optimistic";
    public static final String EMOTION_PROUD = "Proud";
    public static final String EMOTION_RELIEVED = "Relieved";
    public static final String EMOTION_SAD = "Sad";
    public static final String EMOTION_SHOCKED = "Shocked";
    public static final String EMOTION_SHY = "Shy";
    public static final String EMOTION_SURE = "Sure";
    public static final String EMOTION_SURPRISE = "Surprise";
    public static final String EMOTION_SUSPICIOUS = "Suspicious";
    public static final String EMOTION_WINNER = "Winner";


    /**
     * Start an emotion animation on the robot.
     * @param robot connected robot instance
     * @param emotion the emotion to play
     * @return is starting the emotion success or not
     */
    public static boolean startEmotion(Robot robot, String emotion) throws RobotException {
        // The emotion travels as the only string in a RobotValue, which becomes the argument of
        // the generic "emotion" animation.
        RobotValue value = new RobotValue();
        value.putString(emotion);
        // Duration 0 and repeat 1 are handed as they stand to RobotLedAnimation.startAnimation,
        // which forwards them with the name and argument to the leds proxy and returns its
        // boolean.
        return RobotLedAnimation.startAnimation(robot, ANIMATION_EMOTION, 0, 1, value);
    }

    /**
     * Stop currently emotion.
     * @param robot connected robot instance
     * @return is stopping the emotion success or not
     */
    public static boolean stopEmotion(Robot robot) throws RobotException {
        // Stops by animation name only, so it targets the "emotion" animation whatever emotion
        // string startEmotion was given.
        return RobotLedAnimation.stopAnimation(robot, ANIMATION_EMOTION);
    }
}
