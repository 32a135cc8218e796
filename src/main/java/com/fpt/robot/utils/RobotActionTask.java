/*
 * Runs a robot action supplied by a subclass on an AsyncTask background thread, racing it against
 * a RobotTimer. onPreExecute starts the timer, and doInBackground calls getRobotAction().doAction
 * with the first RobotInfo. onPostExecute stops the timer, then reports onError if ex was stored
 * and onFinished otherwise. If the timer fires first, the task is cancelled and onError receives a
 * time-out exception.
 */
package com.fpt.robot.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

/**
 * Asynctask for excuting robot's action with timeout
 */
public abstract class RobotActionTask extends AsyncTask<RobotInfo, Void, Object> {
    protected Context context;

    private int timeout = 10000;

    /**
     * Set during the action to send the outcome to onError instead of onFinished.
     */
    protected RobotException ex = null;

    private RobotTimer timer;

    public abstract IRobotConnectionAction getRobotAction();

    public RobotActionTask(Context context) {
        this.context = context;
    }

    public void setTimeOut(int timeout) {
        this.timeout = timeout;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // create timer for connection
        timer = RobotTimer.getNewInstance(robotTimeout);
        timer.start(timeout);
    }

    @Override
    protected Object doInBackground(RobotInfo... params) {
        RobotInfo robot = null;
        if (params != null && params.length != 0) {
            // Only the first RobotInfo is used; with no arguments the action receives null.
            robot = params[0];
        } else {
            robot = null;
        }

        IRobotConnectionAction action = getRobotAction();
        if (action != null)
            return action.doAction(robot);

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (timer != null)
            timer.cancel();
        if (ex != null) {
            onError(ex);
        } else {
            onFinished(result);
        }
    }

    /**
     * Robot timeout callback
     *
     */
    private RobotTimer.RobotTimerTimeout robotTimeout = new RobotTimer.RobotTimerTimeout() {
        @Override
        public void onTimeOut() {
            if (timer != null) {
                timer.cancel();
            }
            // A cancelled AsyncTask skips onPostExecute, so onFinished does not follow a timeout.
            RobotActionTask.this.cancel(true);
            RobotException ex = new RobotException("time out");
            onError(ex);
        }
    };

    public abstract void onFinished(Object obj);

    public abstract void onError(RobotException ex);
}
