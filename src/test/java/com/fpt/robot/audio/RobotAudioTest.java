package com.fpt.robot.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fpt.robot.RobotException;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Audio device, player, recorder and sound detection against the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotAudioTest {

    @Test
    public void volumePlayerRecorderAndSoundDetection() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        // The reply gives status 0 first and then the value, so getOutputVolume returns 42.
        h.device.setReply("audio_device", 1, "int:0 int:42");
        assertEquals(42, RobotAudioDevice.getOutputVolume(h.robot));
        assertTrue(RobotAudioDevice.setOutputVolume(h.robot, 60));
        // The new volume goes out as the first int of the call made under code 2.
        assertEquals(60, h.device.calls("audio_device", 2).get(0).argsParcel().readInt());

        // No reply is set yet for this call, and it returns true.
        assertTrue(RobotAudioPlayer.playRemoteFile(h.robot, "song.mp3"));
        assertTrue(h.device.calls("audio_player", 1).get(0).argsParcel().readString().endsWith("/com.fpt.robot/song.mp3"));
        // A status of 1 makes the same call throw rather than return false.
        h.device.setReply("audio_player", 1, "int:1");
        try {
            RobotAudioPlayer.playRemoteFile(h.robot, "song.mp3");
            fail();
        } catch (RobotException e) {
            assertEquals("Play audio file failed!", e.getMessage());
        }

        assertTrue(RobotAudioRecorder.startRecording(h.robot, "rec.wav", 1, 16000, 4));
        RobotParcel rec = h.device.calls("audio_recorder", 1).get(0).argsParcel();
        // The recorder prefixes the bare file name with apps/tmp/com.fpt.robot/, then sends
        // channels, rate and the last value in the order they were given.
        assertEquals("apps/tmp/com.fpt.robot/rec.wav", rec.readString());
        assertEquals(1, rec.readInt());
        assertEquals(16000, rec.readInt());
        assertEquals(4, rec.readInt());

        final List<RobotSoundDetection.SoundDetectedInfo> sounds = new ArrayList<>();
        RobotSoundDetection.Monitor monitor = new RobotSoundDetection.Monitor(h.robot, new RobotSoundDetection.Listener() {
            public void onSoundDetected(RobotSoundDetection.SoundDetectedInfo info) { sounds.add(info); }
        });
        monitor.start();
        RobotValue key = new RobotValue(3);
        key.putInt(1);
        key.putFloat(0.9f);
        key.putInt(120);
        // The event carries an array holding one key value. The key holds 3 (from the
        // constructor), then 1, 0.9 and 120, and the asserts read back 3, 0.9 and 120.
        h.device.sendEvent(RobotSoundDetection.AUDIO_SOUND_DETECTED, new RobotValue(new RobotValue[] { key }));
        // The listener runs off the test thread, so the test polls until the list is filled.
        StandInRobotHelper.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !sounds.isEmpty(); }
        });
        RobotSoundDetection.SoundDetectedKey sound = sounds.get(0).detectedSounds[0];
        assertEquals(3, sound.index);
        assertEquals(0.9f, sound.confidence, 0f);
        assertEquals(120, sound.time);
        // The monitor is stopped before close, so no listener outlives the connection.
        monitor.stop();
        h.close();
    }
}
