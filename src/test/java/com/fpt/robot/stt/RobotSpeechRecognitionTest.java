/*
 * Checks how RobotSpeechRecognition encodes requests and decodes replies against a StandInRobot,
 * then checks its Monitor's word event. Replies are scripted per service code before the call, and
 * argument parcels are read back in the order the helper wrote them. The Monitor is started before
 * recognition begins. The event is built with the same RecognizedPhrase.toValue encoding that the
 * listener's info is decoded from, so the round trip checks both directions.
 */
package com.fpt.robot.stt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** RobotSpeechRecognition against the stand-in robot, with its Monitor's word event. */
@RunWith(RobolectricTestRunner.class)
public class RobotSpeechRecognitionTest {

    @Test
    public void vocabularyRecognitionAndWordEvent() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        h.device.setReply("speech_recognition", 1, "int:0 stringarray:English,Vietnamese");
        h.device.setReply("speech_recognition", 3, "int:0 bool:false"); // status 0 but refused
        assertArrayEquals(new String[] { "English", "Vietnamese" }, RobotSpeechRecognition.getAvailableLanguages(h.robot));
        // The result follows the bool in the reply and not just the status.
        assertFalse(RobotSpeechRecognition.setCurrentLanguage(h.robot, "French"));

        assertTrue(RobotSpeechRecognition.setVocabulary(h.robot, new String[] { "yes", "no" }, true));
        // The vocabulary goes out as a string array followed by the boolean flag, and is read back
        // in that order.
        RobotParcel vocab = h.device.calls("speech_recognition", 8).get(0).argsParcel();
        assertArrayEquals(new String[] { "yes", "no" }, vocab.createStringArray());
        assertTrue(vocab.readBoolean());

        final List<RobotSpeechRecognition.WordRecognizedInfo> words = new ArrayList<>();
        RobotSpeechRecognition.Monitor monitor = new RobotSpeechRecognition.Monitor(h.robot, new RobotSpeechRecognition.Listener() {
            public void onSpeechWordRecognized(RobotSpeechRecognition.WordRecognizedInfo info) { words.add(info); }
            public void onSpeechDetected() { }
        });
        monitor.start();
        assertTrue(RobotSpeechRecognition.startRecognition(h.robot));
        assertEquals(1, h.device.calls("speech_recognition", 12).size());

        // The word event carries an array of phrase values, so one phrase with confidence 0.8
        // becomes recognizedPhrases[0].
        RobotValue phrase = new RobotSpeechRecognition.RecognizedPhrase("yes", 0.8f).toValue();
        h.device.sendEvent(RobotSpeechRecognition.SPEECH_WORD_RECOGNIZED, new RobotValue(new RobotValue[] { phrase }));
        // Delivery happens off the test thread, so the test polls until the listener has added the
        // info.
        StandInRobotHelper.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !words.isEmpty(); }
        });
        assertEquals("yes", words.get(0).recognizedPhrases[0].phrase);
        assertEquals(0.8f, words.get(0).recognizedPhrases[0].confidence, 0f);

        assertTrue(RobotSpeechRecognition.stopRecognition(h.robot));
        monitor.stop();
        h.close();
    }
}
