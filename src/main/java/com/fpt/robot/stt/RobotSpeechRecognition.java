/*
 * Exposes speech recognition on the connected Robot. Each static call fetches the robot's speech
 * recognition proxy and returns that proxy's result unchanged, covering start and stop, language,
 * parameters, expression flags, vocabulary and cloud recognition of a FLAC file. Recognition
 * results arrive separately, as events. Monitor decodes a WordRecognized payload into a
 * WordRecognizedInfo, an array of RecognizedPhrase entries, and passes it to a Listener, and it
 * also reports SpeechDetected. RecognizedPhrase and WordRecognizedInfo convert to and from
 * RobotValue in a fixed field order.
 */
package com.fpt.robot.stt;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotSpeechRecognitionProxy;

public class RobotSpeechRecognition {
	public static final String ROBOT_SR_LANG_EN = "English";
	public static final String ROBOT_SR_LANG_FR = "French";
	public static final String ROBOT_SR_LANG_VI = "Vietnamese";

	/**
	 * Monitor registers only WordRecognized and SpeechDetected. LastWordRecognized is declared
	 * here but not subscribed to there.
	 */
	public static final String SPEECH_WORD_RECOGNIZED = "WordRecognized";
	public static final String SPEECH_LAST_WORD_RECOGNIZED = "LastWordRecognized";
	public static final String SPEECH_DETECTED = "SpeechDetected";

	static public interface Listener {
		public void onSpeechWordRecognized(WordRecognizedInfo wordRecognizedInfo);
		public void onSpeechDetected();
	};

	/**
	 * One recognition candidate, a phrase plus its confidence. It is built either directly or by
	 * decoding a RobotValue.
	 */
	public static class RecognizedPhrase implements RobotValueBuilder {
		public String phrase;
		public float confidence;

		public RecognizedPhrase(RobotValue value) {
			fromValue(value);
		}

		public RecognizedPhrase(String phrase_val, float confidence_val) {
			phrase = phrase_val;
			confidence = confidence_val;
		}

		/**
		 * Writes the phrase first and the confidence second. fromValue reads them in the same
		 * order, so both methods must change together.
		 */
		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			value.putString(phrase);
			value.putFloat(confidence);
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			phrase = value.getString("");
			confidence = value.getFloat(0);
		}
	}

	/**
	 * Holds every candidate phrase from one WordRecognized event, in payload order.
	 */
	public static class WordRecognizedInfo implements RobotValueBuilder {
		public RecognizedPhrase recognizedPhrases[];

		public WordRecognizedInfo(RobotValue value) {
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			// With no phrases set, this returns null rather than a value containing an empty
			// array.
			if (recognizedPhrases == null)
				return null;
			// Generate value array from recognized phrases
			RobotValue recognizedPhrasesVal[] = new RobotValue[recognizedPhrases.length];
			for (int i = 0; i < recognizedPhrases.length; i++) {
				recognizedPhrasesVal[i] = recognizedPhrases[i].toValue();
			}

			value.putValueArray(recognizedPhrasesVal);
			return value;
		}

		@Override
		public void fromValue(RobotValue value) {
			// Expects the value to carry an array, because its length sizes the result. Each
			// element is decoded as one RecognizedPhrase.
			RobotValue recognizedPhrasesVal[] = value.getValueArray();

			recognizedPhrases = new RecognizedPhrase[recognizedPhrasesVal.length];
			for (int i = 0; i < recognizedPhrasesVal.length; i++) {
				recognizedPhrases[i] = new RecognizedPhrase(recognizedPhrasesVal[i]);
			}
		}
	}

	/**
	 * Registers both events at construction.
	 */
	public static class Monitor extends RobotEventMonitor {
		private Listener mListener = null;

		public Monitor(Robot userContext, Listener l) {
			super(userContext);
			mListener = l;
			addEvent(SPEECH_WORD_RECOGNIZED, 0);
			addEvent(SPEECH_DETECTED, 0);
		}

		@Override
		public void onRobotEvent(String eventName, RobotValue data) {
			if (eventName.equals(SPEECH_WORD_RECOGNIZED)) {
				// The payload is decoded even when no listener is set, so a malformed payload
				// fails here whether or not anyone is listening.
				WordRecognizedInfo wordRecognizedInfo = new WordRecognizedInfo(data);
				if (mListener != null) {
					mListener.onSpeechWordRecognized(wordRecognizedInfo);
				}
			} else if (eventName.equals(SPEECH_DETECTED)) {
				if (mListener != null) {
					mListener.onSpeechDetected();
				}
			}
		}
	}

	/**
	 * startRecognition and the methods below each fetch the proxy again on every call. They add no
	 * checks or conversion of their own.
	 */
	public static boolean startRecognition(Robot userContext) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		boolean result = speechRecogProxy.startRecognition();
		return result;
	}

	public static boolean stopRecognition(Robot userContext) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		boolean result = speechRecogProxy.stopRecognition();
		return result;
	}

	public static String[] getAvailableLanguages(Robot userContext) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		String languages[] = speechRecogProxy.getAvailableLanguages();
		return languages;
	}

	public static String getCurrentLanguage(Robot userContext) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		String language = speechRecogProxy.getCurrentLanguage();
		return language;
	}

	/**
	 * The return value is whatever boolean the proxy reports. No language validation happens here.
	 */
	public static boolean setCurrentLanguage(Robot userContext, String language) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		boolean result = speechRecogProxy.setCurrentLanguage(language);
		return result;
	}

	public static float getParameter(Robot userContext, String paramName) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		float value = speechRecogProxy.getParameter(paramName);
		return value;
	}

	public static boolean setParameter(Robot userContext, String paramName, float paramValue) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		boolean result = speechRecogProxy.setParameter(paramName, paramValue);
		return result;
	}

	public static boolean setAudioExpression(Robot userContext, boolean enable) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		boolean result = speechRecogProxy.setAudioExpression(enable);
		return result;
	}

	public static boolean setVisualExpression(Robot userContext, boolean enable) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		boolean result = speechRecogProxy.setVisualExpression(enable);
		return result;
	}

	/**
	 * enableSpotting is passed to the proxy together with the vocabulary array, without any
	 * change.
	 */
	public static boolean setVocabulary(Robot userContext, String vocab[], boolean enableSpotting)
			throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		boolean result = speechRecogProxy.setVocabulary(vocab, enableSpotting);
		return result;
	}

	public static boolean setWordListAsVocabulary(Robot userContext, String wordlist[]) throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();

		boolean result = speechRecogProxy.setWordListAsVocabulary(wordlist);
		return result;
	}

	/**
	 * Sends the path of a FLAC file and a language code to the proxy for recognition with Google's
	 * speech-to-text service. Only a boolean comes back; recognized words arrive as events.
	 */
	public static boolean recognizeUsingGoogleSTT(Robot userContext, String pathToDefaultMicroFlacFile, String languageCode)
	        throws RobotException {
		RobotSpeechRecognitionProxy speechRecogProxy = userContext.getSpeechRecognitionProxy();
		boolean result = speechRecogProxy.recognizeUsingGoogleSTT(pathToDefaultMicroFlacFile, languageCode);
		return result;
	}
}
