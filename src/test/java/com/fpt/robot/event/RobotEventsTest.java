/*
 * Starts a RobotTextToSpeech.Monitor on a robot from StandInRobotHelper.connected(), and checks
 * the subscriptions h.device records. A speech event sent from h.device must reach the listener
 * exactly once, and stopping the monitor must clear every subscription. The event arrives
 * asynchronously, so the test polls with StandInRobotHelper.waitFor before reading what was heard.
 */
package com.fpt.robot.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.tts.RobotTextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/** An event of the stand-in robot reaches a Monitor: event hub, onRobotEvent, RobotEventDispatcher. */
@RunWith(RobolectricTestRunner.class)
public class RobotEventsTest {

    @Test
    public void subscribedEventFromTheRobotReachesTheMonitor() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        // Records callbacks in the order they arrive. It is final so that the anonymous listener
        // can add to it.
        final List<String> heard = new ArrayList<>();
        RobotTextToSpeech.Monitor monitor = new RobotTextToSpeech.Monitor(h.robot, new RobotTextToSpeech.Listener() {
            public void onSpeechStarted() { heard.add("started"); }
            public void onSpeechStopped() { heard.add("stopped"); }
        });

        // start must succeed and subscribe exactly the two speech events.
        assertTrue(monitor.start());
        assertEquals(new HashSet<>(Arrays.asList("SpeechStarted", "SpeechStopped")), h.device.subscribedEvents());
        assertEquals(2, h.device.calls("event_hub", 3).size()); // user events

        assertEquals(1, h.device.sendEvent("SpeechStarted", new RobotValue(1)));
        // Waits until the first callback lands, because the event reaches the monitor off the test
        // thread.
        StandInRobotHelper.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !heard.isEmpty(); }
        });
        assertEquals(Arrays.asList("started"), heard); // once, though two parts registered receivers

        // stop must succeed and leave no event subscribed on the device. h.close() comes last,
        // once the monitor has released everything.
        assertTrue(monitor.stop());
        assertTrue(h.device.subscribedEvents().isEmpty());
        h.close();
    }
}
