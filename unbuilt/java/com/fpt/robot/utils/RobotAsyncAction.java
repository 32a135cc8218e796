package com.fpt.robot.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

/**
 * This class processes the robot actions, with using a defined action as argument.
 * 
 */
public abstract class RobotAsyncAction {

	protected Context context;
	private RobotTimer.RobotTimerTimeout robotTimeout;
	private RobotTimer timer;
	private Thread thread;
	private int timeout = 10000;  //default timeout
	private boolean finished;

	/**
	 * @param context
	 *            - the parent activity of robot connection action When robot connection is done, it
	 *            will call the callback function available in the parent activity
	 */
	public RobotAsyncAction(Context context) {
		this.context = context;
		robotTimeout = new RobotTimer.RobotTimerTimeout() {
			
			@Override
			public void onTimeOut() {	
				// The timer stops first so it cannot fire again while the thread is interrupted.
				stopTimer();
				stopThread();
				RobotException ex = new RobotException("time out");
				// Code 0 carries the exception in msg.obj to the handler thread.
				MessageUtils.sendMessage(handler, 0, ex);
			}
		};
	}

	public void setTimeOut(int timeout) {
		this.timeout = timeout;
	}

	private void startTimer() {
		timer = RobotTimer.getNewInstance(robotTimeout);
		timer.start(timeout);
	}

	public void performAction(final RobotInfo robot) {
		finished = false;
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
					RobotException ex = new RobotException(e.getMessage());
					MessageUtils.sendMessage(handler, 0, ex);
				}

			}
		});
		thread.start();
	}
	
	private void stopThread() {
		if (thread != null && thread.isAlive()) {
			// Interrupt only stops an action that checks it or blocks interruptibly, so the thread
			// can still send a late result.
			thread.interrupt();
		}
	}
	
	private void stopTimer() {
		if (timer != null) {
			timer.stop();
		}
	}
	
	// -1: action completed, 0: action failed or timed out
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (finished) {
				return;
			}
			switch(msg.what) {
			case -1:
				finished = true;
				stopTimer();
				onFinished(msg.obj);
				break;
			case 0:
				// Errors stop the timer too, so it cannot report a second error later.
				finished = true;
				stopTimer();
				onError((RobotException) msg.obj);
				break;
			default:
			}
		}
	};

	public abstract IRobotConnectionAction getRobotAction();

	public abstract void onFinished(Object result);

	public abstract void onError(RobotException ex);
}
