package com.fpt.robot.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

/**
 * This Android Task processes the robot actions, with using a defined action as argument.
 * 
 */
public abstract class RobotActionTask extends AsyncTask<RobotInfo, Void, Object> {

	protected Context context;
	protected RobotException ex = null;
	private RobotTimer timer;
	/**
	 * Timeout is in milliseconds; setTimeOut must be called before execute, because the timer
	 * starts in onPreExecute.
	 */
	private int timeout = 10000;  //default timeout

	/**
	 * @param context
	 *            - the parent activity of robot connection action When robot connection is done, it
	 *            will call the callback function available in the parent activity
	 */
	public RobotActionTask(Context context) {
		this.context = context;
	}

	public void setTimeOut(int timeout) {
		this.timeout = timeout;
	}

	private RobotTimer.RobotTimerTimeout robotTimeout = new RobotTimer.RobotTimerTimeout() {

		@Override
		public void onTimeOut() {
			if (timer != null) {
				timer.cancel();
			}
			// Cancelling means onPostExecute will not run, so onError here is the only report for
			// a timeout.
			cancel(true);
			RobotException ex = new RobotException("time out");
			onError(ex);
		}
	};

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		timer = RobotTimer.getNewInstance(robotTimeout);
		timer.start(timeout);
	}

	@Override
	protected Object doInBackground(RobotInfo... params) {
		RobotInfo robot = null;
		// A missing argument passes null to the action.
		if (params == null || params.length == 0) {
			robot = null;
		} else {
			robot = params[0];
		}
		IRobotConnectionAction action = getRobotAction();
		if (action != null) {
			return action.doAction(robot);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (timer != null) {
			timer.cancel();
		}
		// Subclasses signal failure by setting ex during doAction; a result is then ignored.
		if (ex != null) {
			onError(ex);
		} else {
			onFinished(result);

		}
	}

	public abstract IRobotConnectionAction getRobotAction();

	public abstract void onFinished(Object result);

	public abstract void onError(RobotException ex);
}
