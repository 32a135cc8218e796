/*
 * Wraps java.util.Timer so that a single delayed task ends on a shared Handler, which calls the
 * RobotTimerTimeout of the instance most recently made by getNewInstance; callers create one, then
 * start or stop it.
 */
package com.fpt.robot.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class RobotTimer extends Timer {

    public interface RobotTimerTimeout {
        public void onTimeOut();
    }

    public class TimeOut extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so the callback is handed to the Handler's
            // thread instead of being called here.
            handler.sendEmptyMessage(TIME_OUT_KEY);
            this.cancel();
        }

    }

    private final int TIME_OUT_KEY = 0;

    private static RobotTimer robotTimer;

    private RobotTimerTimeout timeOut;

    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (robotTimer == null)
                return;
            if (robotTimer.timeOut == null)
                return;
            robotTimer.timeOut.onTimeOut();
        }
    };

    /**
     * Overwrites the static reference, so an earlier timer that still fires ends up calling this
     * newest instance's callback.
     */
    public static RobotTimer getNewInstance(RobotTimerTimeout timeOut) {
        robotTimer = new RobotTimer();
        robotTimer.timeOut = timeOut;
        return robotTimer;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * timeout is a delay in milliseconds; java.util.Timer throws IllegalStateException when
     * scheduling on a cancelled timer, so each run needs a fresh instance.
     */
    public void start(int timeout) {
            this.schedule(new TimeOut(), timeout);
    }

    public void stop() {
        this.cancel();
    }
}
