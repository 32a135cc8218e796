/*
 * Checks the RobotTextToSpeech helpers against a StandInRobot. All replies are scripted up front
 * by service code. Each call's argument parcel is then read back in writing order, and its result
 * is compared with the scripted reply. A reply with status 0 yields its payload, status 1 yields
 * false, and a fail: reply comes out as a RobotException that carries its text.
 */
package com.fpt.robot.tts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.robot.StandInRobot;

/** RobotTextToSpeech through the proxy and the native library to the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotTextToSpeechTest {

    @Test
    public void callsReachTheRobotInTheProxysLayoutAndRepliesComeBack() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        Robot robot = h.robot;
        StandInRobot device = h.device;
        device.setReply("texttospeech", 2, "int:0 stringarray:English,French");
        device.setReply("texttospeech", 3, "int:0 stringarray:Kenny,Julie");
        device.setReply("texttospeech", 6, "int:0 string:Julie");
        device.setReply("texttospeech", 8, "int:0 float:0.75");
        device.setReply("texttospeech", 11, "int:1");
        device.setReply("texttospeech", 4, "fail:\"no language set\"");

        // ROBOT_TTS_LANG_EN goes out as the string English, ahead of the text.
        assertTrue(RobotTextToSpeech.say(robot, "Hello", RobotTextToSpeech.ROBOT_TTS_LANG_EN));
        RobotParcel say = device.calls("texttospeech", 1).get(0).argsParcel();
        assertEquals("English", say.readString());
        assertEquals("Hello", say.readString());
        assertEquals("0000000000000000000000000000000", device.calls("texttospeech", 1).get(0).accessToken);

        // sayStoppable uses its own code, 10, with the same language-then-text layout as say.
        assertTrue(RobotTextToSpeech.sayStoppable(robot, "Long text", "French"));
        RobotParcel stoppable = device.calls("texttospeech", 10).get(0).argsParcel();
        assertEquals("French", stoppable.readString());
        assertEquals("Long text", stoppable.readString());
        assertFalse(RobotTextToSpeech.shutUp(robot)); // the robot answers status 1
        assertEquals(1, device.calls("texttospeech", 11).size());

        assertArrayEquals(new String[] { "English", "French" }, RobotTextToSpeech.getSupportLanguages(robot));
        // On per-language calls the language is the first string, as the voice parcel below also
        // shows with English before Kenny.
        assertArrayEquals(new String[] { "Kenny", "Julie" }, RobotTextToSpeech.getAvailableVoices(robot, "English"));
        assertEquals("English", device.calls("texttospeech", 3).get(0).argsParcel().readString());
        assertEquals("Julie", RobotTextToSpeech.getCurrentVoice(robot, "English"));
        assertTrue(RobotTextToSpeech.setCurrentVoice(robot, "English", "Kenny"));
        RobotParcel voice = device.calls("texttospeech", 7).get(0).argsParcel();
        assertEquals("English", voice.readString());
        assertEquals("Kenny", voice.readString());

        // The volume is written as a float. getVolume then returns the scripted 0.75, not the 0.5
        // just set, so it reads the value from the robot's reply.
        assertTrue(RobotTextToSpeech.setVolume(robot, 0.5f));
        assertEquals(0.5f, device.calls("texttospeech", 9).get(0).argsParcel().readFloat(), 0f);
        assertEquals(0.75f, RobotTextToSpeech.getVolume(robot), 0f);

        // Code 4 is scripted as a fail reply, which getCurrentLanguage turns into a RobotException
        // with the reply's text.
        try {
            RobotTextToSpeech.getCurrentLanguage(robot);
            fail();
        } catch (RobotException e) {
            assertEquals("no language set", e.getMessage());
        }
        h.close();
    }
}
