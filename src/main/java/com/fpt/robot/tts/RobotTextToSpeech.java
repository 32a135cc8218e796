package com.fpt.robot.tts;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotTextToSpeechProxy;

/**
 * Static helpers that fetch the text-to-speech proxy from the given robot on every call and
 * forward to it; each call may throw RobotException.
 */
public class RobotTextToSpeech {

    // constants
    public static final String ROBOT_TTS_LANG_EN = "English";
    public static final String ROBOT_TTS_LANG_FR = "French";
    public static final String ROBOT_TTS_LANG_VI = "Vietnamese";
    /**
     * Keys under the "ALTextToSpeech/" prefix; this class only declares them and never reads them
     * itself.
     */
    public static final String TTS_CURRENT_BOOKMARK = "ALTextToSpeech/CurrentBookMark";
    public static final String TTS_CURRENT_SENTENCE = "ALTextToSpeech/CurrentSentence";
    public static final String TTS_CURRENT_WORD = "ALTextToSpeech/CurrentWord";
    public static final String TTS_POSITION_OF_CURRENT_WORD = "ALTextToSpeech/PositionOfCurrentWord";
    public static final String TTS_TEXT_DONE = "ALTextToSpeech/TextDone";
    public static final String TTS_TEXT_STARTED = "ALTextToSpeech/TextStarted";

    /**
     * Event names this class's Monitor registers for and compares against in onRobotEvent.
     */
    private static final String EVENT_SPEECH_STARTED = "SpeechStarted";
    private static final String EVENT_SPEECH_STOPPED = "SpeechStopped";

    /**
     * Event monitor that turns speech start/stop events into Listener callbacks; the listener may
     * be null, in which case events are dropped.
     */
    public static class Monitor extends RobotEventMonitor {
        private Listener mListener;

        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            // Both events are registered in the constructor, so a monitor listens from the moment
            // it is built.
            addEvent(EVENT_SPEECH_STARTED, 1);
            addEvent(EVENT_SPEECH_STOPPED, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            // Events other than the two registered names are ignored.
            if(event.equals(EVENT_SPEECH_STARTED)){
                if(null != mListener) {
                    mListener.onSpeechStarted();
                }
            } else if (event.equals(EVENT_SPEECH_STOPPED)){
                if(null != mListener) {
                    mListener.onSpeechStopped();
                }
            }
        }
    }

    /**
     * Callbacks fired by Monitor with no payload; the event's data value is not passed on.
     */
    public interface Listener {
        void onSpeechStarted();
        void onSpeechStopped();
    }

    /**
     * Says the text in the given language.
     *
     * @param text Text
     * @param lang Language
     */
    public static boolean say(Robot robot, String text, String lang) throws RobotException {
        // The proxy is looked up on each call rather than cached, so every call uses whatever
        // proxy the robot currently returns.
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.say(text, lang);
    }

    /**
     * Says the text in the given language so that it can be stopped.
     * @param text Text
     * @param lang Language
     */
    public static boolean sayStoppable(Robot robot, String text, String lang) throws RobotException {
        // Unlike say, this goes through the proxy's stoppable variant, which is the one shutUp is
        // meant to interrupt.
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.sayStoppable(text, lang);
    }

    // Stops any current TTS talking.
    public static boolean shutUp(Robot robot) throws RobotException {
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.shutUp();
    }

    // Language

    public static String[] getSupportLanguages(Robot robot) throws RobotException {
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.getSupportLanguages();
    }

    /**
     * Voices are listed per language, so the same language string must be passed to
     * get/setCurrentVoice.
     */
    public static String[] getAvailableVoices(Robot robot, String lang) throws RobotException {
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.getAvailableVoices(lang);
    }

    /**
     * Gets the current language for TTS.
     * @return language in string format
     */
    public static String getCurrentLanguage(Robot robot) throws RobotException {
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.getCurrentLanguage();
    }


    /**
     * Sets the current language for TTS.
     *
     * @param language - Language in string format
     */
    public static boolean setCurrentLanguage(Robot robot, String language) throws RobotException {
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.setCurrentLanguage(language);
    }

    /**
     * Gets the current voice for TTS.
     *
     * @return The current voice.
     */
    public static String getCurrentVoice(Robot robot, String lang) throws RobotException {
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.getCurrentVoice(lang);

    }

    /**
     * Sets the current voice for TTS.
     *
     * @param lang     - language
     * @param voiceKey - voice name
     */
    public static boolean setCurrentVoice(Robot robot, String lang, String voiceKey) throws RobotException {
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.setCurrentVoice(lang, voiceKey);
    }


    // Volume management

    /**
     * Sets the volume for TTS.
     *
     * @param volume - volume
     */
    public static boolean setVolume(Robot robot, float volume) throws RobotException {
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.setVolume(volume);
    }

    /**
     * Returns the volume for TTS.
     *
     * @return The volume for TTS.
     */
    public static float getVolume(Robot robot) throws RobotException {
        RobotTextToSpeechProxy tts = robot.getTextToSpeechProxy();
        return tts.getVolume();
    }
}
