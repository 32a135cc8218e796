package com.fpt.robot.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

/**
 * The methods in this class perform network connection to a robot independently.
 * 
 */
public abstract class RobotConnectAction extends AsyncTask<RobotInfo, Void, Object> {

	protected Context context;
	protected RobotException ex = null;
	private RobotTimer timer;
	private int timeout = 10000;  //default timeout

	/**
	 * @param context
	 *            - the parent activity of robot connection action When robot connection is done, it
	 *            will call the callback function available in the parent activity
	 */
	public RobotConnectAction(Context context) {
		this.context = context;
	}

	public void setTimeOut(int timeout) {
		this.timeout = timeout;
	}

	private RobotTimer.RobotTimerTimeout robotTimeout = new RobotTimer.RobotTimerTimeout() {

		@Override
		public void onTimeOut() {
			// Timeout behaves as in RobotActionTask: cancelling skips onPostExecute, so onError is
			// called here.
			if (timer != null) {
				timer.cancel();
			}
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
		if (ex != null) {
			onError(ex);
		} else {
			onFinished(result);

		}
	}

	/**
	 * Connect SDK with a robot with information in the descriptor, by connect robot network
	 * 
	 * @param robot
	 *            The descriptor of the robot, with information such as host name, username,
	 *            password ...
	 * @param context
	 *            The parent activity of the action. It the context of RobotConnectionAction when
	 *            doing robot servicing.
	 * @return TRUE: connect robot successfully. FALSE: connect robot failed.
	 * @throws RobotException
	 *             When any exception happen in the connection
	 */
	public static boolean connect(RobotInfo robot, Context context) throws RobotException {
		boolean result = false;
		// requestAccess may return null, in which case the method returns false without trying.
		Robot rb = Robot.requestAccess(context);
		if (rb != null) {
			rb.setInfo(robot);
			try {
				// The network connect runs only if the robot reports it is not already connected.
				result = rb.isConnected();
			} catch (RobotException e1) {
				e1.printStackTrace();
				rb.dropAccess();
				throw e1;
			} catch (Exception e) {
				rb.dropAccess();
				throw new RobotException(e.getMessage());
			}
			if (!result) {
				try {
					result = rb.connectNetwork(robot.getIpAddress(), robot.getPort());
				} catch (RobotException e) {
					e.printStackTrace();
					rb.dropAccess();
					throw e;
				} catch (Exception e) {
					rb.dropAccess();
					throw new RobotException(e.getMessage());
				}

			}
			// Access is dropped on normal exit here, and before any exception is rethrown above.
			rb.dropAccess();
		}
		return result;
	}

	/**
	 * Unlike connect, this connects without checking isConnected and keeps access open, returning
	 * the Robot for the caller to use.
	 */
	public static Robot connectv2(RobotInfo robot, Context context) throws RobotException {
		boolean result = false;

		Robot rb = Robot.requestAccess(context);
		if (rb != null) {
			rb.setInfo(robot);

			if (!result) {
				try {
					result = rb.connectNetwork(robot.getIpAddress(), robot.getPort());
				} catch (RobotException e) {
					e.printStackTrace();
					rb.dropAccess();
					throw e;
				} catch (Exception e) {
					rb.dropAccess();
					throw new RobotException(e.getMessage());

				}

			}
		}
		if (result) {
			return rb;
		}
		if (rb != null) {
			rb.dropAccess();
		}
		return null;
	}

	/***
	 * Check robot connection is available
	 * 
	 * @param robot
	 *            - the descriptor of the robot, with information such as host name, username,
	 *            password ...
	 * @param context
	 *            - The parent activity of the action. It the context of RobotConnectionAction when
	 *            doing robot servicing.
	 * @return TRUE: connection is available. FALSE: connection is not available.
	 * @throws RobotException
	 *             if checking occurs exception.
	 */
	public static boolean checkConnect(RobotInfo robot, Context context) throws RobotException {
		boolean result = false;
		Robot rb = Robot.requestAccess(context);
		if (rb != null) {
			// A null descriptor keeps whatever info the accessed robot already holds.
			if (robot != null) {
				rb.setInfo(robot);
			}
			try {
				result = rb.isConnected();

			} catch (RobotException e1) {
				e1.printStackTrace();
				rb.dropAccess();
				throw e1;
			} catch (Exception e) {
				rb.dropAccess();
				throw new RobotException(e.getMessage());
			}
			rb.dropAccess();
		}
		return result;
	}
	
	public abstract IRobotConnectionAction getRobotAction();

	public abstract void onFinished(Object result);

	public abstract void onError(RobotException ex);
}
