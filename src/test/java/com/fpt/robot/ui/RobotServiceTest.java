/*
 * Starts RobotService through Robolectric with app-manager extras whose key does not validate. It
 * checks that the service shows a toast, stops itself, and never sets a robot address or robot.
 * Building the controller with the intent and running create and then startCommand drives the same
 * lifecycle calls the platform would make.
 */
package com.fpt.robot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RobotServiceTest {

    @Test
    public void startBindsButAStartAppValidateRejectsStopsItWithoutConnecting() {
        // Extras as the app manager sends them, but with a key that does not match.
        Intent start = new Intent()
                .putExtra("app_pack", "com.example.app")
                .putExtra("app_class", "com.example.app.Main")
                .putExtra("app_time", 1234L)
                .putExtra("app_key", "0123456789abcdef")
                .putExtra("robot_address", "127.0.0.1")
                .putExtra("robot_name", "nao");
        // startCommand with flags 0 and start id 1 delivers the intent given to buildService to
        // onStartCommand.
        RobotService service = Robolectric.buildService(RobotService.class, start)
                .create().startCommand(0, 1).get();

        assertEquals("Please start this app from Robot app manager", ShadowToast.getTextOfLatestToast());
        // isStoppedBySelf is true only once the service has called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.robotAddress);
        assertNull(service.getRobot());
    }
}
