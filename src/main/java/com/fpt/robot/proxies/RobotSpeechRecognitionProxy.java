package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

/**
 * Contract for the speech recognition engine; vocabulary and language are set through the setters
 * below.
 */
public interface RobotSpeechRecognitionProxy
{
    public boolean setAccessToken(String access_token);

    // used to start the engine
    public boolean startRecognition() throws RobotException;

    // used to stop the engine
    public boolean stopRecognition() throws RobotException;

    // used to define the vocabulary
    public boolean setWordListAsVocabulary(String[] wordList) throws RobotException;

    // used to recognize speech using Google STT
    public boolean recognizeUsingGoogleSTT(String key, String language) throws RobotException;

    // used to know the available languages
    public String[] getAvailableLanguages() throws RobotException;

    // used to know the current language
    public String getCurrentLanguage() throws RobotException;

    // used to set the current language
    public boolean setCurrentLanguage(String language) throws RobotException;

    // used to get the value of a specific parameter
    public float getParameter(String parameterName) throws RobotException;

    // used to set the value of a parameter:
    public boolean setParameter(String parameterName, float value) throws RobotException;

    // used to enable or disable the audible feedback
    public boolean setAudioExpression(boolean enabled) throws RobotException;

    // used to enable or disable the visual feedback
    public boolean setVisualExpression(boolean enabled) throws RobotException;

    // used to define the vocabulary
    public boolean setVocabulary(String[] wordList, boolean enableWordSpotting) throws RobotException;
}
