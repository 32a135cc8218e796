package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

/**
 * Contract for the text to speech engine; the language can be given per call or set as the current
 * language.
 */
public interface RobotTextToSpeechProxy
{
  public boolean setAccessToken(String access_token);

  // used to say a text on the Text to Speech engine in a language
  public boolean say(String text, String language) throws RobotException;
        
  // used to say a text that can be stopped on the Text to Speech engine in a language
  public boolean sayStoppable(String text, String language) throws RobotException;
        
  // used to stop text to speech engine.
  public boolean shutUp() throws RobotException;
        
  // used to get the TTS engine supported languages list
  public String[] getSupportLanguages() throws RobotException;
        
  // used to get the TTS engine supported voices for a language
  public String[] getAvailableVoices(String language) throws RobotException;
        
  // used to get the TTS engine current language
  public String getCurrentLanguage() throws RobotException;
        
  // used to set the TTS engine current language
  public boolean setCurrentLanguage(String locale) throws RobotException;
        
  // used to get the TTS engine current voice name for a language
  // the available voices for a language are given by the method getAvailableVoices
  public String getCurrentVoice(String language) throws RobotException;
        
  // used to set the TTS engine current voice for a language
  public boolean setCurrentVoice(String language, String voice) throws RobotException;
        
  // used to get the volume of the say method
  public float getVolume() throws RobotException;
        
  // used to set the volume of the say method
  public boolean setVolume(float volume) throws RobotException;
}
