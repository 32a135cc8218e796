package com.fpt.robot.tts;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotTextToSpeechService;

/**
 * Static helpers that forward each call to the robot's Text To Speech service. Every method looks
 * up the service anew on each call and turns both a missing service and a RemoteException into
 * RobotException, so callers handle one checked exception type.
 */
public class RobotTextToSpeech {
    private static final String TAG = "RobotTextToSpeech";
    public static final String ROBOT_TTS_LANG_EN = "English";
    public static final String ROBOT_TTS_LANG_FR = "French";
    public static final String ROBOT_TTS_LANG_VI = "Vietnamese";

    /**
     * Say something with given Language
     * @param robot
     * @param message
     * @param language
     * @return Sending message successful or not
     * @throws RobotException if Text To Speech service does not available or
     *         error happen when passing request to Text To Speech service
     */
    public static boolean say(Robot robot, String message, String language) throws RobotException {
        // The service is fetched per call rather than cached, so a service that went away since
        // the last call is reported here instead of failing later.
        IRobotTextToSpeechService ttsService = robot.getTextToSpeechService();
        // A null service means it is not bound; throwing keeps callers from ever receiving a
        // default value that looks like a real answer.
        if (ttsService == null) {
            throw new RobotException("Text To Speech service does not available");
        }

        try {
            // A false return means the service declined the request; it is distinct from the
            // exception thrown when the call cannot be delivered.
            return ttsService.say(message, language);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Text To Speech service");
        }
    }

    /**
     * Get list of supported TTS languages
     * @param robot
     * @return List of supported TTS languages
     * @throws RobotException if Text To Speech service does not available or
     *         error happen when passing request to Text To Speech service
     */
    public static String[] getSupportLanguages(Robot robot) throws RobotException {
        IRobotTextToSpeechService ttsService = robot.getTextToSpeechService();
        if (ttsService == null) {
            throw new RobotException("Text To Speech service does not available");
        }

        try {
            // The array comes straight from the service; any null or empty result is passed
            // through unchanged.
            return ttsService.getSupportLanguages();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Text To Speech service");
        }
    }

    /**
     * Get list of available voices of a language
     * @param robot
     * @param language
     * @return List of available voices of a language
     * @throws RobotException if Text To Speech service does not available or
     *         error happen when passing request to Text To Speech service
     */
    public static String[] getAvailableVoices(Robot robot, String language) throws RobotException {
        IRobotTextToSpeechService ttsService = robot.getTextToSpeechService();
        if (ttsService == null) {
            throw new RobotException("Text To Speech service does not available");
        }

        try {
            // The language string is passed through without checking it against
            // getSupportLanguages or the ROBOT_TTS_LANG constants.
            return ttsService.getAvailableVoices(language);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Text To Speech service");
        }
    }

    /**
     * Get current language of Text To Speech
     * @param robot
     * @return current language of Text To Speech
     * @throws RobotException if Text To Speech service does not available or
     *         error happen when passing request to Text To Speech service
     */
    public static String getCurrentLanguage(Robot robot) throws RobotException {
        IRobotTextToSpeechService ttsService = robot.getTextToSpeechService();
        if (ttsService == null) {
            throw new RobotException("Text To Speech service does not available");
        }

        try {
            return ttsService.getCurrentLanguage();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Text To Speech service");
        }
    }

    /**
     * Set current language for Text To Speech service
     * @param robot
     * @param language
     * @return true if success, otherwise return false
     * @throws RobotException if Text To Speech service does not available or
     *         error happen when passing request to Text To Speech service
     */
    public static boolean setCurrentLanguage(Robot robot, String language) throws RobotException {
        IRobotTextToSpeechService ttsService = robot.getTextToSpeechService();
        if (ttsService == null) {
            throw new RobotException("Text To Speech service does not available");
        }

        try {
            return ttsService.setCurrentLanguage(language);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Text To Speech service");
        }
    }

    /**
     * Get current voice of a language
     * @param robot
     * @param language
     * @return current voice of a language
     * @throws RobotException if Text To Speech service does not available or
     *         error happen when passing request to Text To Speech service
     */
    public static String getCurrentVoice(Robot robot, String language) throws RobotException {
        IRobotTextToSpeechService ttsService = robot.getTextToSpeechService();
        if (ttsService == null) {
            throw new RobotException("Text To Speech service does not available");
        }

        try {
            return ttsService.getCurrentVoice(language);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Text To Speech service");
        }
    }

    /**
     * Set current voice for a language of TTS service
     * @param robot
     * @param voice
     * @param language
     * @return true if success, otherwise return false
     * @throws RobotException if Text To Speech service does not available or
     *         error happen when passing request to Text To Speech service
     */
    public static boolean setCurrentVoice(Robot robot, String language, String voice) throws RobotException {
        IRobotTextToSpeechService ttsService = robot.getTextToSpeechService();
        if (ttsService == null) {
            throw new RobotException("Text To Speech service does not available");
        }

        try {
            return ttsService.setCurrentVoice(language, voice);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Text To Speech service");
        }
    }

    /**
     * Get current volume of Text To Speech service
     * @param robot
     * @return current volume of TTS
     * @throws RobotException if Text To Speech service does not available or
     *         error happen when passing request to Text To Speech service
     */
    public static float getVolume(Robot robot) throws RobotException {
        IRobotTextToSpeechService ttsService = robot.getTextToSpeechService();
        if (ttsService == null) {
            throw new RobotException("Text To Speech service does not available");
        }

        try {
            return ttsService.getVolume();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Text To Speech service");
        }
    }

    /**
     * Set output volume of Text To Speech service
     * @param robot
     * @param volume
     * @return true if success, otherwise return false
     * @throws RobotException if Text To Speech service does not available or
     *         error happen when passing request to Text To Speech service
     */
    public static boolean setVolume(Robot robot, float volume) throws RobotException {
        IRobotTextToSpeechService ttsService = robot.getTextToSpeechService();
        if (ttsService == null) {
            throw new RobotException("Text To Speech service does not available");
        }

        try {
            // The volume is forwarded without range checking; any limits are enforced by the
            // service.
            return ttsService.setVolume(volume);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Text To Speech service");
        }
    }
}
