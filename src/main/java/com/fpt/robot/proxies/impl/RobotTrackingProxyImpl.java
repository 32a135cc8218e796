/*
 * Talks to the robot's "tracking" service to list trackers, start and stop them, toggle whole-body
 * tracking, get and set tracker parameters, read target positions and run named actions. Every
 * method shares one RobotServiceProxy and sends a request of an operation code followed by the
 * tracker name and any further arguments, using transaction code 0. A reply is decoded only when
 * the transport result and the leading status int are both 0. Otherwise a default is returned:
 * false, 0f, an empty array or a fresh RobotValue. Both parcels are recycled before a normal
 * return.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.proxies.RobotTrackingProxy;

public class RobotTrackingProxyImpl implements RobotTrackingProxy {

	public final static String SERVICE_NAME = "tracking";
	/**
	 * Each code below is written as the first int of its request, so renumbering one changes which
	 * operation the service runs.
	 */
	public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
	public static final int ROBOT_TRANSACTION_transact = ROBOT_FIRST_CALL_TRANSACTION
			+ 0;
	public static final int ROBOT_TRANSACTION_getTrackerList = ROBOT_FIRST_CALL_TRANSACTION
			+ 1;
	public static final int ROBOT_TRANSACTION_startTracker = ROBOT_FIRST_CALL_TRANSACTION
			+ 2;
	public static final int ROBOT_TRANSACTION_stopTracker = ROBOT_FIRST_CALL_TRANSACTION
			+ 3;
	public static final int ROBOT_TRANSACTION_setTrackingWholeBody = ROBOT_FIRST_CALL_TRANSACTION
			+ 4;
	public static final int ROBOT_TRANSACTION_isTrackerActive = ROBOT_FIRST_CALL_TRANSACTION
			+ 5;
	public static final int ROBOT_TRANSACTION_setTrackerParameter = ROBOT_FIRST_CALL_TRANSACTION
			+ 6;
	public static final int ROBOT_TRANSACTION_getTrackerParameter = ROBOT_FIRST_CALL_TRANSACTION
			+ 7;
	public static final int ROBOT_TRANSACTION_getTargetPosition = ROBOT_FIRST_CALL_TRANSACTION
			+ 8;
	public static final int ROBOT_TRANSACTION_isNewData = ROBOT_FIRST_CALL_TRANSACTION
			+ 9;
	public static final int ROBOT_TRANSACTION_doAction = ROBOT_FIRST_CALL_TRANSACTION
			+ 10;

	/**
	 * Built once in the constructor from the service name, address and port; all methods here send
	 * through it.
	 */
	private RobotServiceProxy mProxy;

	public RobotTrackingProxyImpl(String robotAddress, int robotPort) {
		mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
	}

	@Override
	public boolean setAccessToken(String access_token) {
		return mProxy.setAccessToken(access_token);
	}

	@Override
	public String[] getTrackerList() throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// An empty array rather than null is returned when the call fails.
		String[] result = new String[0];
		_data.writeInt(ROBOT_TRANSACTION_getTrackerList);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readStringArray();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean startTracker(String trackerName) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_startTracker);
		_data.writeString(trackerName);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				// Success needs status 0, and the returned value is the boolean the service sends
				// next, so true means both a good call and a positive answer.
				result = _reply.readBoolean();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean stopTracker(String trackerName) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_stopTracker);
		_data.writeString(trackerName);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				// Same reply handling as startTracker: the boolean after the status is the result.
				result = _reply.readBoolean();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean setTrackingWholeBody(String trackerName, boolean wholeBodyOn)
			throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_setTrackingWholeBody);
		// The tracker name precedes the flag; the reply carries only a status.
		_data.writeString(trackerName);
		_data.writeBoolean(wholeBodyOn);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean isActive(String trackerName) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_isTrackerActive);
		_data.writeString(trackerName);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				// The active state comes from the boolean after the status; a failed call also
				// reads as inactive.
				result = _reply.readBoolean();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean setTrackerParameter(String trackerName, String parameter,
			float value) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_setTrackerParameter);
		// Written in the order the service reads them: for example, setTrackerParameter(t, p,
		// 1.5f) sends int 6, t, p, then float 1.5.
		_data.writeString(trackerName);
		_data.writeString(parameter);
		_data.writeFloat(value);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public float getTrackerParameter(String trackerName, String parameter)
			throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// Stays 0f unless the status is 0 and a float follows it in the reply.
		float result = 0f;
		_data.writeInt(ROBOT_TRANSACTION_getTrackerParameter);
		_data.writeString(trackerName);
		_data.writeString(parameter);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readFloat();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public RobotValue getTargetPosition(String trackerName)
			throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// A freshly built RobotValue is the fallback; on success it is replaced by one decoded
		// from the reply right after the status int.
		RobotValue result = new RobotValue();
		_data.writeInt(ROBOT_TRANSACTION_getTargetPosition);
		_data.writeString(trackerName);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = RobotValue.BUILDER.createFromRobotParcel(_reply);
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean isNewData(String trackerName) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_isNewData);
		_data.writeString(trackerName);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				// The boolean after the status is the answer; a failed call also reads as false.
				result = _reply.readBoolean();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public RobotValue doAction(String trackerName,
			String actionName, RobotValue argsValue) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		RobotValue result = new RobotValue();
		_data.writeInt(ROBOT_TRANSACTION_doAction);
		_data.writeString(trackerName);
		_data.writeString(actionName);
		// The argument value is written as a parcelable with flags 0 after the tracker and action
		// names; the reply is decoded with the same builder as getTargetPosition.
		_data.writeParcelable(argsValue, 0);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result =  RobotValue.BUILDER.createFromRobotParcel(_reply);
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

}
