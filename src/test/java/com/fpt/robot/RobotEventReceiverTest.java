/*
 * Checks that RobotEventDispatcher.dispatch sends a broadcast that a registered RobotEventReceiver
 * receives. The receiver should see one intent with the robot-event action, the event name as a
 * string, and the robot's address and port. The main looper is idled before unregistering, so the
 * broadcast is delivered while the receiver is still registered.
 */
package com.fpt.robot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RobotEventReceiverTest {

    @Test
    public void registeredReceiverGetsTheDispatchedEventTriggeredBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<>();
        RobotEventReceiver receiver = new RobotEventReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        };
        // Registered before dispatching, so the receiver is in place when the broadcast is sent.
        RobotEventReceiver.register(context, receiver);

        RobotEventDispatcher.dispatch(context, "127.0.0.1", 1313, RobotEvent.CHEST_BUTTON_PRESSED, new RobotValue(1));
        // Broadcasts are delivered on the main looper. Without this idle, unregister would run
        // first and nothing would arrive.
        shadowOf(Looper.getMainLooper()).idle();
        RobotEventReceiver.unregister(context, receiver);

        assertEquals(1, received.size());
        Intent event = received.get(0);
        assertEquals(RobotEventReceiver.ROBOT_EVENT_TRIGGED_INTENT, event.getAction());
        // The event is sent as its name string, "ChestButtonPressed" for CHEST_BUTTON_PRESSED, not
        // as the enum.
        assertEquals("ChestButtonPressed", event.getStringExtra("event"));
        assertEquals("127.0.0.1", event.getStringExtra("robot_address"));
        // The default 0 makes a missing port extra fail against 1313.
        assertEquals(1313, event.getIntExtra("robot_port", 0));
    }
}
