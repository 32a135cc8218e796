/*
 * Runs a robot action on a plain worker thread with a timeout and delivers the outcome through a
 * Handler. performAction clears the done flag, starts a RobotTimer and spawns the thread. The
 * thread posts success (-1) or a wrapped exception (0), and the timer posts a time-out error (0).
 * The Handler acts on the first message that arrives and ignores the rest, so at most one of
 * onFinished or onError runs per call.
 */
package com.fpt.robot.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

/**
 * Robot async action
 */
public abstract class RobotAsyncAction {
    protected Context context;

    private int timeout = 10000;

    private RobotTimer timer;

    private Thread thread;

    /**
     * Reset by performAction and set by the first handled message; later messages are dropped
     * while it is true.
     */
    private volatile boolean done;

    public abstract IRobotConnectionAction getRobotAction();

    public RobotAsyncAction(Context context) {
        this.context = context;
    }

    public void setTimeOut(int timeout) {
        this.timeout = timeout;
    }

    // what: 0 = error, -1 = success
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // The no-argument Handler binds to the Looper of the thread that constructs this object,
        // so onFinished and onError run on that thread.
        @Override
        public void handleMessage(Message msg) {
            if (done)
                return;
            done = true;
            switch (msg.what) {
                // The error case stops the timer; timeout errors have already stopped it.
                case 0:
                    stopTimer();
                    onError((RobotException) msg.obj);
                    break;
                case -1:
                    stopTimer();
                    onFinished(msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    private void startTimer() {
        // create timer for connection
        timer = RobotTimer.getNewInstance(robotTimeout);
        timer.start(timeout);
    }

    public void performAction(final RobotInfo robot) {

        done = false;
        // The timer starts before the thread so the timeout covers the thread's whole run.
        startTimer();

        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Object obj = null;
                    IRobotConnectionAction action = getRobotAction();
                    if (action != null) {
                        obj = action.doAction(robot);
                    }

                    MessageUtils.sendMessage(handler, -1, obj);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the message of the original exception is kept; its type and stack trace
                    // are not passed on.
                    RobotException ex = new RobotException(e.getMessage());
                    MessageUtils.sendMessage(handler, 0, ex);
                }
            }
        });

        thread.start();

    }

    private void stopThread() {
        if (thread != null & thread.isAlive()) {
            thread.interrupt();
        }
    }

    private void stopTimer() {
        if (timer != null)
            timer.stop();
    }

    /**
     * Robot timeout callback
     *
     */
    private RobotTimer.RobotTimerTimeout robotTimeout = new RobotTimer.RobotTimerTimeout() {
        @Override
        public void onTimeOut() {
            stopTimer();
            // Interrupt only asks the thread to stop; if the action still completes, a success
            // message arriving after the timeout error is ignored.
            stopThread();
            RobotException ex = new RobotException("time out");
            MessageUtils.sendMessage(handler, 0, ex);
        }
    };

    public abstract void onFinished(Object result);

    public abstract void onError(RobotException ex);
}
