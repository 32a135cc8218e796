package com.fpt.robot.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fpt.robot.RobotDiscoverAgent;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

import java.util.ArrayList;

/**
 * Runs discovery on a worker thread whenever message 0 is handled; message 0 is the single scan
 * trigger in every method below.
 */
public abstract class RobotScanner extends Handler {

	/**
	 * constructor of RobotScanner
	 *
	 * @param context
	 *            : a context of activity do initial RobotScanner
	 */
	public RobotScanner(Context context) throws RobotException {
		this.context = context;
		Utils.checkPermission(context, permissions);
	}

	/**
	 * resume scanning when enter new activity
	 */
	public void resume() {
		// Skips queuing when a scan is already pending, so calling resume repeatedly never stacks
		// up scans.
		if (!hasMessages(0)) {
			this.sendEmptyMessage(0);
		}
	}

	/**
	 * force RobotScanner to stop current task and start new scan right away
	 */
	public void forceScan() {
		this.removeMessages(0);
		this.sendEmptyMessage(0);
	}

	/**
	 * pause scanning when exit activity
	 */
	public void pause() {
		this.removeMessages(0);
		this.stopThread();
		this.thread = null;
	}

	private RobotTimer.RobotTimerTimeout timeout = new RobotTimer.RobotTimerTimeout() {

		@Override
		public void onTimeOut() {
			stopThread();
			thread = null;
			if (timer != null)
				timer.cancel();
			RobotException ex = new RobotException("time out");
			onError(ex);
		}
	};
	private Context context;
	private volatile Thread thread;
	private boolean repeat = false;
	private RobotTimer timer;
	private int interval = Utils.ROBOT_TIMEOUT_DEFAULT;

	/**
	 * Sets the interval time between repeated scans.
	 *
	 * @param interval_time the interval time in milliseconds
	 */
	public synchronized void setIntervalTime(int interval_time) {
		this.interval = interval_time;
	}

	/**
	 * Sets the repeat mode of scanner
	 *
	 * @param mode true to do scanning continuously, false just do scanning one time
	 */
	public synchronized void setRepeat(boolean mode) {
		this.repeat = mode;
	}

	@Override
	public void handleMessage(android.os.Message arg0) {
		// A new scan interrupts any scan still running, so at most one worker is started per
		// message.
		this.stopThread();
		try {
			final RobotDiscoverAgent da = new RobotDiscoverAgent(context);
			if (da != null) {
				timer = RobotTimer.getNewInstance(timeout);
				// The timeout is always the default, independent of the interval set for repeat
				// mode.
				timer.start(Utils.ROBOT_TIMEOUT_DEFAULT);
				thread = new Thread(new Runnable() {

					@Override
					public void run() {
						ArrayList<RobotInfo> arr = null;
						if (da != null) {
							// Asks the discovery agent with a limit of 1000.
							arr = scan(da);
							if (timer != null) {
								timer.cancel();
							}

							// validate all robots found
							if (arr != null) {
								// Drops entries with a missing or invalid IP; i-- compensates for
								// the shift after removal so no entry is skipped.
								for (int i = 0; i < arr.size(); i++) {
									RobotInfo robotInfo = arr.get(i);
									boolean check = false;
									if (robotInfo.getIpAddress() != null) {
										check = IPAddressValidate
												.validate(robotInfo
														.getIpAddress());
									}
									if (!check) {
										arr.remove(robotInfo);
										i--;
									}
								}
							}

						}

						// A scan ended by pause, timeout or a newer scan is no longer the current
						// one, so it reports nothing and queues nothing.
						if (thread != Thread.currentThread()) {
							return;
						}

						// Called from the worker thread, not the handler thread, and may receive
						// null.
						update(arr);

						if (repeat) {
							// The next scan is queued only after this one completes, so the
							// interval is counted from the end of each scan.
							sendEmptyMessageDelayed(0, interval);
						}
					}
				});
				thread.start();

			}
		} catch (Exception e) {
			e.printStackTrace();
			RobotException ex = new RobotException(
					"cannot get RobotDiscoverAgent");
			onError(ex);
		}
	}

	private void stopThread() {
		try {
			if (thread != null) {
				if (thread.isAlive()) {
					thread.interrupt();
				}
			}
		} catch (Exception ex) {
		}
	}

	private ArrayList<RobotInfo> scan(RobotDiscoverAgent da) {
		return da.getRobotList(1000);
	}

	/**
	 * Call back method of scan result.
	 *
	 * @param arr the arr contains RobotInfo
	 */
	public abstract void update(ArrayList<RobotInfo> arr);

	/**
	 * Error callback.
	 *
	 * @param ex an exception that prevented RobotScanner from performing the scan task
	 */
	public abstract void onError(RobotException ex);

	/**
	 * Array of needed permission that RobotScanner need to perform the scan task
	 */
	public static final String[] permissions = new String[]{
			android.Manifest.permission.INTERNET,
			android.Manifest.permission.ACCESS_WIFI_STATE,
			android.Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
			android.Manifest.permission.CHANGE_WIFI_STATE};
}
