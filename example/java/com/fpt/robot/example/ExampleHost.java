package com.fpt.robot.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fpt.robot.services.RobotConnectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.CountDownLatch;

/**
 * The host's part, done by Robolectric: Android starts the example app (example/AndroidManifest.xml
 * names RobotApplication), binds the SDK's RobotConnectService under the component its clients
 * bind, and starts SayHelloActivity with the robot's address and port, given as the settings
 * robot.address and robot.port. The main looper runs on its own thread, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ExampleHost {

    private SayHelloActivity activity;

    @Test
    public void run() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The address has no default, so it is null when robot.address is not set; the port falls
        // back to 1313.
        final Intent start = new Intent(app, SayHelloActivity.class)
                .putExtra(SayHelloActivity.EXTRA_ADDRESS, System.getProperty("robot.address"))
                .putExtra(SayHelloActivity.EXTRA_PORT, Integer.getInteger("robot.port", 1313))
                .putExtra(SayHelloActivity.EXTRA_TEXT, System.getProperty("text", "Hello, I am a robot"));
        final CountDownLatch started = new CountDownLatch(1);
        // In INSTRUMENTATION_TEST mode the main looper runs on its own thread, so the service and
        // activity are built there while this thread waits on the latch.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                RobotConnectService service = Robolectric.buildService(RobotConnectService.class).create().get();
                // Registered before the activity is built, so a bind to this component during
                // setup receives this service's binder.
                shadowOf(app).setComponentNameAndServiceForBindService(
                        new ComponentName("com.fpt.robot.appmanager", RobotConnectService.class.getName()),
                        service.onBind(new Intent(RobotConnectService.BIND_ROBOT_CONNECT_SERVICE)));
                activity = Robolectric.buildActivity(SayHelloActivity.class, start).setup().get();
                started.countDown();
            }
        });
        // Waits without a timeout.
        started.await();

        // Polls for up to 30 seconds. The results are printed even when time runs out, and the
        // assertion below then fails.
        long end = System.currentTimeMillis() + 30000;
        while (!activity.done && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        System.out.println("application: " + app.getClass().getName());
        System.out.print("SDK returned:\n" + activity.results);
        if (!activity.done) {
            throw new AssertionError("the example did not finish");
        }
    }
}
