/*
 * Forwards sensor reads to the robot's "sensors" service through one RobotServiceProxy. Each call
 * writes an operation code and its arguments into a fresh request parcel and sends it with the
 * shared transaction code. It then reads a status int from the reply and decodes the payload only
 * when both the transport result and that status are zero.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotSensorsProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

public class RobotSensorsProxyImpl implements RobotSensorsProxy {

	public final static String SERVICE_NAME = "sensors";
	/**
	 * Operation codes are offsets from this base; code 0 is passed to transact for every request,
	 * while the other codes travel inside the parcel as its first int.
	 */
	public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
	public static final int ROBOT_TRANSACTION_transact = ROBOT_FIRST_CALL_TRANSACTION
			+ 0;
	public static final int ROBOT_TRANSACTION_getSensorValue = ROBOT_FIRST_CALL_TRANSACTION
			+ 1;
	public static final int ROBOT_TRANSACTION_getSensorListValue = ROBOT_FIRST_CALL_TRANSACTION
			+ 2;

	private RobotServiceProxy mProxy;

	public RobotSensorsProxyImpl(String robotAddress, int robotPort) {
		mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
	}
	
	@Override
	public boolean setAccessToken(String access_token) {
		return mProxy.setAccessToken(access_token);
	}

	@Override
	public float getSensorValue(String sensorName) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// Stays 0f when either the call or the remote status is nonzero, so a genuine zero reading
		// and a failed call return the same value.
		float value = 0f;
		_data.writeInt(ROBOT_TRANSACTION_getSensorValue);
		_data.writeString(sensorName);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				value = _reply.readFloat();
			}
		}
		_data.recycle();
		_reply.recycle();
		return value;
	}

	@Override
	public float[] getSensorListValue(String[] sensorList)
			throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// Sized from the request so readFloatArray can fill it in place; sensorList must be
		// non-null because its length sizes the result, and on failure every element stays 0f.
		float[] values  = new float[sensorList.length];
		_data.writeInt(ROBOT_TRANSACTION_getSensorListValue);
		_data.writeStringArray(sensorList);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				_reply.readFloatArray(values);
			}
		}
		_data.recycle();
		_reply.recycle();
		return values;
	}

}
