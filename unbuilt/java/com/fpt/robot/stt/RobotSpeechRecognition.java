/*
 * Gives apps speech recognition on the robot. Each static method fetches the speech recognition
 * service from the Robot, throws RobotException when that service is null, makes one remote call,
 * and turns a RemoteException into a RobotException with a fixed message. RecognizedPhrase and
 * WordRecognizedInfo convert recognition results to and from RobotValue. Monitor subscribes to the
 * WordRecognized and SpeechDetected events through a RobotEventSubscriber and passes them on to a
 * Listener.
 */
package com.fpt.robot.stt;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.services.IRobotSpeechRecognitionService;

public class RobotSpeechRecognition {
    private static final String TAG = "RobotSpeechRecognition";

    /**
     * The service is looked up again on every call rather than kept in a field, so nothing here
     * holds state between requests. The returned array is handed back without any null or empty
     * check.
     */
    public static String[] getAvailableLanguages(Robot robot) throws RobotException {
        IRobotSpeechRecognitionService srService = robot.getSpeechRecognitionService();
        if (srService == null) {
            throw new RobotException("Speech Recognition service does not available");
        }

        try {
            String[] languages = srService.getAvailableLanguages();
            return languages;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Speech Recognition service");
        }
    }


    public static String getCurrentLanguage(Robot robot) throws RobotException {
        IRobotSpeechRecognitionService srService = robot.getSpeechRecognitionService();
        if (srService == null) {
            throw new RobotException("Speech Recognition service does not available");
        }

        try {
            String language = srService.getCurrentLanguage();
            return language;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Speech Recognition service");
        }
    }


    /**
     * A false result from the service is passed back unchanged rather than thrown. Only a missing
     * service or a failed remote call raises RobotException.
     */
    public static boolean setCurrentLanguage(Robot robot, String language) throws RobotException {
        IRobotSpeechRecognitionService srService = robot.getSpeechRecognitionService();
        if (srService == null) {
            throw new RobotException("Speech Recognition service does not available");
        }

        try {
            boolean result = srService.setCurrentLanguage(language);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Speech Recognition service");
        }
    }


    /**
     * The parameter name is forwarded exactly as given and is not checked here, so what an unknown
     * name yields depends entirely on the service.
     */
    public static float getParameter(Robot robot, String parameter) throws RobotException {
        IRobotSpeechRecognitionService srService = robot.getSpeechRecognitionService();
        if (srService == null) {
            throw new RobotException("Speech Recognition service does not available");
        }

        try {
            float value = srService.getParameter(parameter);
            return value;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Speech Recognition service");
        }
    }


    /**
     * Uses the same name-based scheme as getParameter. The boolean is the service's own report of
     * whether the value was accepted.
     */
    public static boolean setParameter(Robot robot, String parameter, float value) throws RobotException {
        IRobotSpeechRecognitionService srService = robot.getSpeechRecognitionService();
        if (srService == null) {
            throw new RobotException("Speech Recognition service does not available");
        }

        try {
            boolean result = srService.setParameter(parameter, value);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Speech Recognition service");
        }
    }


    /**
     * The flag goes straight to the service. This wrapper neither records nor reads back the
     * current setting.
     */
    public static boolean setAudioExpression(Robot robot, boolean enable) throws RobotException {
        IRobotSpeechRecognitionService srService = robot.getSpeechRecognitionService();
        if (srService == null) {
            throw new RobotException("Speech Recognition service does not available");
        }

        try {
            boolean result = srService.setAudioExpression(enable);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Speech Recognition service");
        }
    }


    public static boolean setVisualExpression(Robot robot, boolean enable) throws RobotException {
        IRobotSpeechRecognitionService srService = robot.getSpeechRecognitionService();
        if (srService == null) {
            throw new RobotException("Speech Recognition service does not available");
        }

        try {
            boolean result = srService.setVisualExpression(enable);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Speech Recognition service");
        }
    }


    /**
     * The vocabulary array and the word-spotting flag travel together in one remote call.
     * setWordListAsVocabulary below is a separate service call that takes no flag.
     */
    public static boolean setVocabulary(Robot robot, String[] vocabulary, boolean enableWordSpotting) throws RobotException {
        IRobotSpeechRecognitionService srService = robot.getSpeechRecognitionService();
        if (srService == null) {
            throw new RobotException("Speech Recognition service does not available");
        }

        try {
            boolean result = srService.setVocabulary(vocabulary, enableWordSpotting);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Speech Recognition service");
        }
    }


    public static boolean setWordListAsVocabulary(Robot robot, String[] vocabulary) throws RobotException {
        IRobotSpeechRecognitionService srService = robot.getSpeechRecognitionService();
        if (srService == null) {
            throw new RobotException("Speech Recognition service does not available");
        }

        try {
            boolean result = srService.setWordListAsVocabulary(vocabulary);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Speech Recognition service");
        }
    }


    /**
     * Pairs one phrase with its confidence. In RobotValue form the string comes first, then the
     * float.
     */
    public static class RecognizedPhrase implements RobotValueBuilder {
        public String phrase;
        public float confidence;

        /**
         * Delegates to fromValue, so this constructor and fromValue always decode in the same way.
         */
        public RecognizedPhrase(RobotValue value) {
            fromValue(value);
        }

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

        /**
         * Reads the string before the float, the same order toValue writes them, so reordering
         * only one of the two methods would break the round trip.
         */
        @Override
        public void fromValue(RobotValue value) {
            phrase = value.getString("");
            confidence = value.getFloat(0f);
        }

    };


    /**
     * Holds the candidate phrases for one WordRecognized event. They are encoded as a single value
     * array with one entry per RecognizedPhrase, in array order.
     */
    public static class WordRecognizedInfo implements RobotValueBuilder {
        public RecognizedPhrase[] recognizedPhrases;

        public WordRecognizedInfo(RobotValue value) {
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            // A null phrase array gives a null result instead of an empty RobotValue, so callers
            // of toValue must handle null.
            if (recognizedPhrases == null) {
                return null;
            }

            // Each phrase becomes its own RobotValue first, then the whole array is stored with
            // one putValueArray call. For example, two phrases produce a two-element value array
            // whose entries each hold a string and a float.
            RobotValue[] recognizedPhrasesVal = new RobotValue[recognizedPhrases.length];
            for (int i = 0; i < recognizedPhrases.length; i++) {
                recognizedPhrasesVal[i] = recognizedPhrases[i].toValue();
            }

            value.putValueArray(recognizedPhrasesVal);

            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            RobotValue[] recognizedPhrasesVal = value.getValueArray();

            // The phrase array is sized from the incoming value array. An empty value array
            // therefore gives an empty, non-null phrase array.
            recognizedPhrases = new RecognizedPhrase[recognizedPhrasesVal.length];
            for (int i = 0; i < recognizedPhrasesVal.length; i++) {
                recognizedPhrases[i] = new RecognizedPhrase(recognizedPhrasesVal[i]);
            }
        }
    }

    /**
     * Callbacks invoked by Monitor. onSpeechWordRecognized receives the decoded phrase list, and
     * onSpeechDetected carries no data.
     */
    public static interface Listener {
        public void onSpeechWordRecognized(WordRecognizedInfo wordrecognizedInfo);
        public void onSpeechDetected();
    }

    /**
     * Owns one RobotEventSubscriber built for the given robot and registers itself as that
     * subscriber's listener. start and stop subscribe to and unsubscribe from the two event names
     * that onRobotEvent checks.
     */
    public static class Monitor implements RobotEventSubscriber.OnRobotEventListener {
        private static final String TAG = "SpeechRecognitionMonitor";

        private Listener mListener = null;
        private RobotEventSubscriber mSubscriber = null;

        public Monitor(Robot robot) {
            mSubscriber = new RobotEventSubscriber(robot);
            mSubscriber.setOnRobotEventListener(this);
        }

        /**
         * Read at the moment an event arrives, so it can be set before or after start. While it is
         * null, events are dropped.
         */
        public void setListener(Listener listener) {
            mListener = listener;
        }

        public boolean start() throws RobotException {
            Log.d(TAG, "start()");

            boolean result = false;
            // Subscribes to both names that onRobotEvent handles. The second argument 0 is the
            // same here and in the matching unsubscribe calls in stop.
            result = mSubscriber.subscribe("WordRecognized", 0);
            result = mSubscriber.subscribe("SpeechDetected", 0);
            return result;
        }

        public boolean stop() throws RobotException {
            Log.d(TAG, "stop()");

            boolean result = false;
            // Undoes start by using the same two names with the same 0 argument.
            result = mSubscriber.unsubscribe("WordRecognized", 0);
            result = mSubscriber.unsubscribe("SpeechDetected", 0);
            return result;
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            // Event names must match exactly, and any other event is ignored. The WordRecognized
            // payload is decoded before the listener check, so decoding runs even when no listener
            // is set.
            if (event.equals("WordRecognized")) {
                WordRecognizedInfo info = new WordRecognizedInfo(data);
                if (mListener != null) {
                    mListener.onSpeechWordRecognized(info);
                }
            }
            else if (event.equals("SpeechDetected")) {
                if (mListener != null) {
                    mListener.onSpeechDetected();
                }
            }
        }
    }
}
