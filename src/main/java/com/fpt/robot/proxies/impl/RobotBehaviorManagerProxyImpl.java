/*
 * Client-side stub for the robot's behavior manager. Each method sends a ROBOT_TRANSACTION_ code,
 * plus a behavior name where the operation needs one, through a RobotServiceProxy bound to the
 * "behavior_manager" service. Replies are checked twice: transact must return 0, and then the
 * reply's first int is a status where 0 means success. The list queries then read a string array,
 * the two is-queries and removeBehavior read a boolean, and the remaining commands report success
 * from the status alone. Any failure returns an empty array or false, and both parcels are
 * recycled before returning.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotBehaviorManagerProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

public class RobotBehaviorManagerProxyImpl implements RobotBehaviorManagerProxy {

	public static final String SERVICE_NAME  = "behavior_manager";

	/**
	 * Each method writes its code first; the four list queries, playDefaultBehavior and
	 * stopAllBehaviors send nothing after it.
	 */
	public static final int   ROBOT_FIRST_CALL_TRANSACTION              = 0;
	public static final int   ROBOT_TRANSACTION_transact                = ROBOT_FIRST_CALL_TRANSACTION + 0;
	public static final int   ROBOT_TRANSACTION_getInstalledBehaviors   = ROBOT_FIRST_CALL_TRANSACTION + 1;
	public static final int   ROBOT_TRANSACTION_getDefaultBehaviors     = ROBOT_FIRST_CALL_TRANSACTION + 2;
	public static final int   ROBOT_TRANSACTION_getSystemBehaviors      = ROBOT_FIRST_CALL_TRANSACTION + 3;
	public static final int   ROBOT_TRANSACTION_getRunningBehaviors     = ROBOT_FIRST_CALL_TRANSACTION + 4;
	public static final int   ROBOT_TRANSACTION_isBehaviorInstalled     = ROBOT_FIRST_CALL_TRANSACTION + 5;
	public static final int   ROBOT_TRANSACTION_isBehaviorRunning       = ROBOT_FIRST_CALL_TRANSACTION + 6;
	public static final int   ROBOT_TRANSACTION_playDefaultBehavior     = ROBOT_FIRST_CALL_TRANSACTION + 7;
	public static final int   ROBOT_TRANSACTION_addDefaultBehavior      = ROBOT_FIRST_CALL_TRANSACTION + 8;
	public static final int   ROBOT_TRANSACTION_removeDefaultBehavior   = ROBOT_FIRST_CALL_TRANSACTION + 9;
	public static final int   ROBOT_TRANSACTION_runBehavior             = ROBOT_FIRST_CALL_TRANSACTION + 10;
	public static final int   ROBOT_TRANSACTION_stopBehavior            = ROBOT_FIRST_CALL_TRANSACTION + 11;
	public static final int   ROBOT_TRANSACTION_removeBehavior          = ROBOT_FIRST_CALL_TRANSACTION + 12;
	public static final int   ROBOT_TRANSACTION_stopAllBehaviors        = ROBOT_FIRST_CALL_TRANSACTION + 13;

	/**
	 * Created once in the constructor; every call on this instance goes through it to the same
	 * service name, address and port.
	 */
	private RobotServiceProxy mProxy ;

	public RobotBehaviorManagerProxyImpl(String robotAddress, int robotPort){
		mProxy=new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
	}

	@Override
	public boolean setAccessToken(String access_token) {
		return mProxy.setAccessToken(access_token);
	}

	@Override
	public String[] getInstalledBehaviors() throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		String[] result = new String[]{};

		_data.writeInt(ROBOT_TRANSACTION_getInstalledBehaviors);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readStringArray();
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public String[] getDefaultBehaviors() throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		String[] result = new String[]{};

		_data.writeInt(ROBOT_TRANSACTION_getDefaultBehaviors);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readStringArray();
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public String[] getSystemBehaviors() throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		String[] result = new String[]{};

		_data.writeInt(ROBOT_TRANSACTION_getSystemBehaviors);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readStringArray();
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public String[] getRunningBehaviors() throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		String[] result = new String[]{};

		_data.writeInt(ROBOT_TRANSACTION_getRunningBehaviors);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readStringArray();
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public boolean isBehaviorInstalled(String behavior) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_isBehaviorInstalled);
		_data.writeString(behavior);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readBoolean();
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public boolean isBehaviorRunning(String behavior) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_isBehaviorRunning);
		_data.writeString(behavior);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readBoolean();
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public boolean playDefaultBehavior() throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_playDefaultBehavior);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public boolean addDefaultBehavior(String behavior) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_addDefaultBehavior);
		_data.writeString(behavior);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public boolean removeDefaultBehavior(String behavior) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_removeDefaultBehavior);
		_data.writeString(behavior);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public boolean runBehavior(String behavior) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_runBehavior);
		_data.writeString(behavior);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public boolean stopBehavior(String behavior) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_stopBehavior);
		_data.writeString(behavior);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public boolean removeBehavior(String behavior) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_removeBehavior);
		_data.writeString(behavior);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readBoolean();
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	@Override
	public boolean stopAllBehaviors() throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_stopAllBehaviors);
		if (0 == mProxy.transact(
				_data, _reply, 0)) {
			final int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

}
