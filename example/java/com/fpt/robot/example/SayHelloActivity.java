package com.fpt.robot.example;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.app.RobotActivity;
import com.fpt.robot.tts.RobotTextToSpeech;

/**
 * The example app's screen: connects its Robot to the robot whose address and port it is
 * started with (extras "robot_address", "robot_port") and says a text.
 */
public class SayHelloActivity extends RobotActivity {

    /**
     * These keys must match the extras that ExampleHost puts.
     */
    public static final String EXTRA_ADDRESS = "robot_address";
    public static final String EXTRA_PORT = "robot_port";
    public static final String EXTRA_TEXT = "text";

    /** What the SDK returned, one line a call; complete once done is true. */
    public final StringBuilder results = new StringBuilder();
    /**
     * Written on the worker thread and polled from another thread. It is set after the last
     * append, so results are complete once it reads true.
     */
    public volatile boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once the main thread is free, after the robot connection service is bound.
        new Handler(getMainLooper()).post(new Runnable() {
            public void run() {
                sayHello();
            }
        });
    }

    private void sayHello() {
        final String address = getIntent().getStringExtra(EXTRA_ADDRESS);
        // The port is 1313 when the extra is missing.
        final int port = getIntent().getIntExtra(EXTRA_PORT, 1313);
        final String text = getIntent().getStringExtra(EXTRA_TEXT);

        // Robot calls block, so they run off the main thread.
        new Thread(new Runnable() {
            public void run() {
                // The first RobotException skips the remaining calls, and its message takes their
                // place in results.
                try {
                    Robot robot = getRobot();
                    RobotInfo info = new RobotInfo("robot", address, port);
                    info.setRobotType(RobotType.NAO);
                    robot.setInfo(info);
                    results.append("connect: ").append(robot.connect(address, port)).append('\n');
                    results.append("say: ").append(
                            RobotTextToSpeech.say(robot, text, RobotTextToSpeech.ROBOT_TTS_LANG_EN)).append('\n');
                    results.append("volume: ").append(RobotTextToSpeech.getVolume(robot)).append('\n');
                    results.append("disconnect: ").append(robot.disconnect()).append('\n');
                } catch (RobotException e) {
                    Log.e("SayHelloActivity", "robot call failed", e);
                    results.append("error: ").append(e.getMessage()).append('\n');
                }
                // Reached on both the success path and the RobotException path.
                done = true;
            }
        }).start();
    }
}
