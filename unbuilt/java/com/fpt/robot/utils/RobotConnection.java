package com.fpt.robot.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

/**
 * Defines an action that perform network connection to robot. Return a Robot object as access to Robot SDK.
 * 
 */
public class RobotConnection extends RobotConnectAction implements IRobotConnectionAction {

	/**
	 * This field shadows the inherited context with the same value.
	 */
	private Context context;
	private IRobotCallback callback;

	/**
	 * @param context - the parent activity of robot connection action
	 *            When robot connection is done, it will call the callback
	 *            function available in the parent activity
	 */
	public RobotConnection(Context context, IRobotCallback callback) {
		super(context);
		this.context = context;
		this.callback = callback;
	}

	public void setOnRobotConnectCallback(IRobotCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		hideDialog();
	}

	@Override
	protected void onCancelled(Object result) {
		super.onCancelled(result);
		if (callback != null) {
			// The result passed to a cancelled task is whatever doAction returned, so it may be
			// null.
			callback.onCancelled((Robot) result);
		}
		hideDialog();
	}

	private void hideDialog() {
		if (context instanceof Activity) {
			Activity ac = (Activity) context;
			FragmentTransaction ft = ac.getFragmentManager().beginTransaction();
			// The tag "robot_dialog" must match the tag used when the connection dialog was shown.
			Fragment prev = ac.getFragmentManager().findFragmentByTag("robot_dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			// the removal may happen after the activity has saved its state.
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Robot connection action steps are implemented in this method.
	 * 
	 * - Request a robot service access - Connect SDK by Network, trying up to two times
	 * 
	 * @param robot
	 *            The information of robot such as host name, username,
	 *            password ...
	 * @return the connected Robot instance, or NULL if connecting failed.
	 */
	@Override
	public Robot doAction(RobotInfo robot) {
		// A null descriptor would fail in connectv2, so it is rejected here.
		if (robot == null) {
			return null;
		}
		Robot rb = null;
		try {
			// At most two tries; a RobotException stops trying and is swallowed, so failure shows
			// as a null Robot, not onError.
			for (int i = 0; i < 2; i++) {
				rb = RobotConnectAction.connectv2(robot, context);
				if (rb != null) {
					break;
				}
			}
		} catch (RobotException e) {
			e.printStackTrace();
			rb = null;
		}
		return rb;
	}
	
	@Override
	public IRobotConnectionAction getRobotAction() {
		return this;
	}

	@Override
	public void onFinished(Object result) {
		if (callback != null) {
			callback.onFinished((Robot) result);
		}
	}

	@Override
	public void onError(RobotException ex) {
		if (callback != null) {
			callback.onError(ex);
		}
	}

}
