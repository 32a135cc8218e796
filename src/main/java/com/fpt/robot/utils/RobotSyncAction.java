/*
 * Runs a subclass-supplied connection action against a robot on the caller's thread and returns
 * whatever it yields.
 */
package com.fpt.robot.utils;

import android.content.Context;

import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

public abstract class RobotSyncAction {
	protected Context context;

	public RobotSyncAction(Context context) {
		this.context = context;
	}

	public abstract IRobotConnectionAction getRobotAction();

	/**
	 * Returns null when getRobotAction gives null; any exception, even a RobotException, is
	 * printed and rethrown as a new RobotException carrying only its message.
	 */
	public Object performAction(RobotInfo robot) throws RobotException {
		try {
			Object obj = null;
			IRobotConnectionAction action = this.getRobotAction();
			if (action != null) {
				obj = action.doAction(robot);
			}

			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			RobotException ex = new RobotException(e.getMessage());
			throw ex;
		}
	}
}
