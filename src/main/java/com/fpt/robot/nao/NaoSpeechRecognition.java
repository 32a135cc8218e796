/*
 * Controls speech recognition on the robot and decodes its recognition events for a listener. Each
 * static method fetches the speech recognition proxy from the Robot, forwards its arguments
 * unchanged and returns the proxy's result, so no state is kept here. RecognizedPhrase and
 * WordRecognizedInfo convert between RobotValue payloads and typed phrase and confidence pairs.
 * Monitor registers the WordRecognized and SpeechDetected events at construction and dispatches
 * them by name to the Listener.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotSpeechRecognitionProxy;

public class NaoSpeechRecognition {

	public static final String ROBOT_SR_LANG_EN = "English";
	public static final String ROBOT_SR_LANG_FR = "French";
	public static final String ROBOT_SR_LANG_VI = "Vietnamese";
	
	/**
	 * Event names; Monitor registers only the first and third of these.
	 */
	public static final String SPEECH_WORD_RECOGNIZED = "WordRecognized";
	public static final String SPEECH_LAST_WORD_RECOGNIZED = "LastWordRecognized";
	public static final String SPEECH_DETECTED = "SpeechDetected";
	
	/**
	 * One recognition candidate, a phrase and its confidence, written phrase first and then
	 * confidence, and read back in that order.
	 */
	public static class RecognizedPhrase  implements RobotValueBuilder {
		public String phrase;
		public float confidence;
		
		public RecognizedPhrase(RobotValue value) {
			this.fromValue(value);
		}
		
		/**
		 * Builds a phrase from the given values without reading any payload.
		 */
		public RecognizedPhrase(String phrase_val, float confidence_val) {
			phrase = phrase_val;
			confidence = confidence_val;
		}
		
		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			value.putString(phrase);
			value.putFloat(confidence);
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// Reads in the same order that toValue writes; reordering either side breaks the round
			// trip.
			phrase = value.getString("");
			confidence = value.getFloat(0.0F);
		}
		
	}
	
	public static class WordRecognizedInfo implements RobotValueBuilder {
		/**
		 * One RecognizedPhrase per candidate in the event payload, rebuilt on every fromValue
		 * call.
		 */
		public RecognizedPhrase[] recognizedPhrases;
		
		public WordRecognizedInfo(RobotValue value) {
			fromValue(value);
		}

		
		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			// A null array gives a null result rather than an empty value.
			if (recognizedPhrases == null)
				return null;
			
			RobotValue[] recognizedPhrasesVal = new RobotValue[recognizedPhrases.length];
			for (int i = 0; i < recognizedPhrases.length; i++) {
				recognizedPhrasesVal[i] = recognizedPhrases[i].toValue();
			}
			
			value.putValueArray(recognizedPhrasesVal);
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// Each element of the payload's value array becomes one RecognizedPhrase, so a payload
			// of three entries yields a three-element array in the same order.
			RobotValue[] recognizedPhrasesVal = value.getValueArray();
			recognizedPhrases = new RecognizedPhrase[recognizedPhrasesVal.length];
			for (int i = 0; i < recognizedPhrasesVal.length; i++) {
				recognizedPhrases[i] = new RecognizedPhrase(recognizedPhrasesVal[i]);
			}
		}
	
	}
	
	/**
	 * Each wrapper below asks the Robot for the proxy on every call instead of caching it, and any
	 * RobotException from the proxy passes straight to the caller.
	 */
	public static boolean startRecognition(Robot robot) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.startRecognition();
		return result;
		
	}
	
	public static boolean stopRecognition(Robot robot) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.stopRecognition();
		return result;
	}
	
	public static String[] getAvailableLanguages(Robot robot) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		String[] languages = speechRecogProxy.getAvailableLanguages();
		return languages;
	}
	
	public static String getCurrentLanguage(Robot robot) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		String language = speechRecogProxy.getCurrentLanguage();
		return language;
	}
	
	
	public static boolean setCurrentLanguage(Robot robot, String language) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.setCurrentLanguage(language);
		return result;
	}
	
	public static float getParameter(Robot robot, String parameter) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		float value = speechRecogProxy.getParameter(parameter);
		return value;
	}
	
	public static boolean setParameter(Robot robot, String parameter, float value) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.setParameter(parameter, value);
		return result;
	}
	
	public static boolean setAudioExpression(Robot robot, boolean enable) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.setAudioExpression(enable);
		return result;
	}
	
	public static boolean setVisualExpression(Robot robot, boolean enable) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.setVisualExpression(enable);
		return result;
	}
	
	/**
	 * The vocabulary array and the word-spotting flag are passed through as given; nothing here
	 * checks for a null or empty list.
	 */
	public static boolean setVocabulary(Robot robot, String[] vocabulary, boolean enableWordSpotting) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.setVocabulary(vocabulary, enableWordSpotting);
		return result;
	}
	
	public static boolean setWordListAsVocabulary(Robot robot, String[] vocabulary) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.setWordListAsVocabulary(vocabulary);
		return result;
	}
	
	/**
	 * Forwards the audio file path and the language to the proxy's Google speech-to-text call and
	 * returns its boolean result.
	 */
	public static boolean recognizeUsingGoogleSTT(Robot robot, String filePath, String language) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = robot.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.recognizeUsingGoogleSTT(filePath, language);
		return result;
	}
	
	public static interface Listener {
		void onSpeechWordRecognized(WordRecognizedInfo info);
		void onSpeechDetected();
	}
	
	public static class Monitor extends RobotEventMonitor {
		
		/**
		 * Null by default; every branch checks it before calling, so events that arrive without a
		 * listener are dropped.
		 */
		private Listener mListener = null;
		
		public Monitor(Robot robot, Listener listener) {
			super(robot);
			mListener = listener;
			addEvent(SPEECH_WORD_RECOGNIZED, 0);
			addEvent(SPEECH_DETECTED, 0);
		}

		@Override
		public void onRobotEvent(String event, RobotValue data) {
			
			if (event.equals(SPEECH_WORD_RECOGNIZED)) {
				
				// The payload is decoded before the listener check, so decoding runs even when no
				// listener is set. SpeechDetected passes no data to the listener, and other event
				// names are ignored.
				WordRecognizedInfo info = new WordRecognizedInfo(data);
				if (mListener != null) mListener.onSpeechWordRecognized(info);
				
			} else if (event.equals(SPEECH_DETECTED)) {
	
				if (mListener != null) mListener.onSpeechDetected();
			}
			
		}
		
	}
	
}
