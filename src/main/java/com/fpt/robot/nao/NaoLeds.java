package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.leds.RobotLedAnimation;
import com.fpt.robot.proxies.RobotLedsProxy;

/**
 * Static wrappers over the robot's LED proxy and the LED animation API.
 */
public class NaoLeds {

    /**
     * Animation name under which every emotion runs; stopEmotion stops it by this name.
     */
    private static final String ANIMATION_EMOTION = "emotion";

    /**
     * Emotion names sent unchanged to the animation. Some are spelled unusually, such as
     * "Humilliated", or differ from their constant name, such as DERTEMINED mapping to
     * "Determined"; the string values are what gets sent.
     */
    public static final String EMOTION_HAPPY = "Happy";
    public static final String EMOTION_ANGRY = "Angry";
    public static final String EMOTION_SAD = "Sad";
    public static final String EMOTION_BORED = "Bored";
    public static final String EMOTION_EXHAUSTED = "Exhausted";
    public static final String EMOTION_FRUSTRATED = "Frustrated";
    public static final String EMOTION_FEAR = "Fear";
    public static final String EMOTION_DISAPPOINT = "Disappoint";
    public static final String EMOTION_HURT = "Hurt";
    public static final String EMOTION_SURPRISE = "Surprise";
    public static final String EMOTION_LATE = "Late";
    public static final String EMOTION_ATTENTION = "Attention";
    public static final String EMOTION_SUSPICIOUS = "Suspicious";
    public static final String EMOTION_HEY = "Hey";
    public static final String EMOTION_WINNER = "Winner";
    public static final String EMOTION_SHOCKED = "Shocked";
    public static final String EMOTION_LONELY = "Lonely";
    public static final String EMOTION_LAUGH = "Laugh";
    public static final String EMOTION_PROUD = "Proud";
    public static final String EMOTION_LAUGH2 = "Laugh2";
    public static final String EMOTION_ANNOYED = "Annoyed";
    public static final String EMOTION_RELIEVED = "Relieved";
    public static final String EMOTION_ENTHUSIASTIC = "Enthusiastic";
    public static final String EMOTION_ANXIOUS = "Anxious";
    public static final String EMOTION_SURE = "Sure";
    public static final String EMOTION_CAUTIOUS = "Cautious";
    public static final String EMOTION_SHY = "Shy";
    public static final String EMOTION_EXCITED = "Excited";
    public static final String EMOTION_CONFUSED = "Confused";
    public static final String EMOTION_CONFIDENT = "Confident";
    public static final String EMOTION_INTERESTED = "Interested";
    public static final String EMOTION_HUMILLIATED = "Humilliated";
    public static final String EMOTION_INNOCENT = "Innocent";
    public static final String EMOTION_OPTIMISTIC = "Optimistic";
    public static final String EMOTION_DERTEMINED = "Determined";

    /**
     * Rotate eyes of robot
     * @param robot robot instance
     * @param rgb color value
     * @param timeForRotation rotation time (in seconds)
     * @param totalDuration time duration (in second)
     * @param async true if operation should be performed asynchronously
     * @return result of rotate operation
     * @throws RobotException
     */
    public static boolean rotateEyes(Robot robot, int rgb, float timeForRotation, float totalDuration, boolean async) throws RobotException {
        RobotLedsProxy ledsProxy = robot.getLedsProxy();
        boolean result = ledsProxy.rotateEyes(rgb, timeForRotation, totalDuration, async);
        return result;
    }

    /**
     * Blink robot eyes
     * @param robot robot instance
     * @return result of blink operation
     * @throws RobotException
     */
    public static boolean blinkEyes(Robot robot) throws RobotException {
        RobotLedsProxy ledsProxy = robot.getLedsProxy();
        boolean result = ledsProxy.blinkEyes();
        return result;
    }

    /**
     * Start twinkling robot eyes
     * @param robot robot instance
     * @param rgb color value for robot twinkle eyes
     * @param onTime time (in seconds) that color be on
     * @param offTime time (in seconds) that color be off
     * @return result of twinkle start operation
     * @throws RobotException
     */
    public static boolean twinkleEyesStart(Robot robot, int rgb, float onTime, float offTime) throws RobotException {
        RobotLedsProxy ledsProxy = robot.getLedsProxy();
        // onTime and offTime are not passed to the proxy
        boolean result = ledsProxy.twinkleEyesStart(rgb);
        return result;
    }

    /**
     * Stop twinkle of robot's eyes
     * @param robot robot instance
     * @return result of twinkle stop operation
     * @throws RobotException
     */
    public static boolean twinkleEyesStop(Robot robot) throws RobotException {
        RobotLedsProxy ledsProxy = robot.getLedsProxy();
        boolean result = ledsProxy.twinkleEyesStop();
        return result;
    }


    /**
     * Start emotion of robot
     * @param robot robot instance
     * @param emotion name of emotion
     * @return result of start emotion
     * @throws RobotException
     */
    public static boolean startEmotion(Robot robot, String emotion) throws RobotException {
        RobotValue _data = new RobotValue();
        // The emotion name is the only argument to the animation. It is not checked against the
        // EMOTION constants, so any string is sent.
        _data.putString(emotion);
        // The meaning of 0 and 1 is set by RobotLedAnimation.startAnimation.
        return RobotLedAnimation.startAnimation(robot, ANIMATION_EMOTION, 0, 1, _data);
    }

    /**
     * Stop emotion of robot
     * @param robot robot instance
     * @return result of stop emotion
     * @throws RobotException
     */
    public static boolean stopEmotion(Robot robot) throws RobotException {
        return RobotLedAnimation.stopAnimation(robot, ANIMATION_EMOTION);
    }
}
