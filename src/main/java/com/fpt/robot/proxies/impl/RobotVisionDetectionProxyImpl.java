/*
 * Client-side stub for the robot's vision detection service, with one RobotServiceProxy shared by
 * every call. Each method fills a new request parcel with its operation code and then its
 * arguments in signature order, sends it through transact, and reads the reply only when transact
 * returns 0 and the reply's leading status int is also 0. On any other outcome it returns a preset
 * default: an empty array, false, or a new RobotValue. A remote failure therefore looks the same
 * as a real false or empty answer. Both parcels are recycled before the method returns.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.proxies.RobotVisionDetectionProxy;

public class RobotVisionDetectionProxyImpl implements RobotVisionDetectionProxy {
	
	public static final String SERVICE_NAME = "vision_detection";
	
	/**
	 * Every code is an offset from this base, so these constants fix the int the service receives.
	 * For example, getDetectorList sends 1 and doAction sends 7. Renumbering any of them changes
	 * which operation the service sees.
	 */
	public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
	public static final int ROBOT_TRANSACTION_transact = ROBOT_FIRST_CALL_TRANSACTION + 0;
	public static final int ROBOT_TRANSACTION_getDetectorList = ROBOT_FIRST_CALL_TRANSACTION + 1;
	public static final int ROBOT_TRANSACTION_startDetection = ROBOT_FIRST_CALL_TRANSACTION + 2;
	public static final int ROBOT_TRANSACTION_stopDetection = ROBOT_FIRST_CALL_TRANSACTION + 3;
	public static final int ROBOT_TRANSACTION_isActive = ROBOT_FIRST_CALL_TRANSACTION + 4;
	public static final int ROBOT_TRANSACTION_getData = ROBOT_FIRST_CALL_TRANSACTION + 5;
	public static final int ROBOT_TRANSACTION_setData = ROBOT_FIRST_CALL_TRANSACTION + 6;
	public static final int ROBOT_TRANSACTION_doAction = ROBOT_FIRST_CALL_TRANSACTION + 7;


    private RobotServiceProxy mProxy;

    public RobotVisionDetectionProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }


    
/**
 * Sends only code 1, with no arguments. When both checks pass it returns the reply's string array;
 * otherwise it returns a zero-length array, not null.
 */
public String[] getDetectorList() throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	String[] result = new String[0];
	_data.writeInt(ROBOT_TRANSACTION_getDetectorList);
	// The status int comes before the payload in the reply, so it must be read first. The payload
	// is read only when that status is 0.
	if (0 == mProxy.transact(_data, _reply, 0)) {						
		int ret = _reply.readInt();
		if (ret == 0) {
			result = _reply.readStringArray();
		}
	}
	_data.recycle();
	_reply.recycle();
	return result;
}
/**
 * The request is code 2 followed by the detector name. A false result may be the service's answer
 * or may mean the transaction or status check failed.
 */
public boolean startDetection(String detectorName) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	boolean result = false;
	_data.writeInt(ROBOT_TRANSACTION_startDetection);
	//Input: String detectorName, 
	_data.writeString(detectorName);
	if (0 == mProxy.transact(_data, _reply, 0)) {						
		int ret = _reply.readInt();
		if (ret == 0) {
			result = _reply.readBoolean();
		}
	}
	_data.recycle();
	_reply.recycle();
	return result;
}
public boolean stopDetection(String detectorName) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	boolean result = false;
	_data.writeInt(ROBOT_TRANSACTION_stopDetection);
	//Input: String detectorName, 
	_data.writeString(detectorName);
	if (0 == mProxy.transact(_data, _reply, 0)) {						
		int ret = _reply.readInt();
		if (ret == 0) {
			result = _reply.readBoolean();
		}
	}
	_data.recycle();
	_reply.recycle();
	return result;
}
public boolean isActive(String detectorName) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	boolean result = false;
	_data.writeInt(ROBOT_TRANSACTION_isActive);
	//Input: String detectorName, 
	_data.writeString(detectorName);
	if (0 == mProxy.transact(_data, _reply, 0)) {						
		int ret = _reply.readInt();
		if (ret == 0) {
			result = _reply.readBoolean();
		}
	}
	_data.recycle();
	_reply.recycle();
	return result;
}
/**
 * Writes code 5, then the detector name, then the key. On success the result is rebuilt from the
 * reply by RobotValue.BUILDER; otherwise the RobotValue constructed at the start is returned.
 */
public RobotValue getData(String detectorName, String dataKey) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	RobotValue result = new RobotValue();
	_data.writeInt(ROBOT_TRANSACTION_getData);
	//Input: String detectorName, 
	_data.writeString(detectorName);
	//Input: String dataKey, 
	_data.writeString(dataKey);
	if (0 == mProxy.transact(_data, _reply, 0)) {						
		int ret = _reply.readInt();
		if (ret == 0) {
			result = RobotValue.BUILDER.createFromRobotParcel(_reply);
		}
	}
	_data.recycle();
	_reply.recycle();
	return result;
}
/**
 * The value is written last, as a parcelable with flags 0, after code 6, the name and the key. The
 * service reads the fields in this order, so they must stay in it.
 */
public boolean setData(String detectorName, String dataKey, RobotValue dataValue) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	boolean result = false;
	_data.writeInt(ROBOT_TRANSACTION_setData);
	//Input: String detectorName, 
	_data.writeString(detectorName);
	//Input: String dataKey, 
	_data.writeString(dataKey);
	//Input: RobotValue dataValue, 
	_data.writeParcelable(dataValue, 0);
	if (0 == mProxy.transact(_data, _reply, 0)) {						
		int ret = _reply.readInt();
		if (ret == 0) {
			result = _reply.readBoolean();
		}
	}
	_data.recycle();
	_reply.recycle();
	return result;
}
/**
 * Has the same layout as setData, but uses code 7 and an action name. It returns the reply's
 * RobotValue, or the default RobotValue when either check fails.
 */
public RobotValue doAction(String detectorName, String actionName, RobotValue argsValue) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	RobotValue result = new RobotValue();
	_data.writeInt(ROBOT_TRANSACTION_doAction);
	//Input: String detectorName, 
	_data.writeString(detectorName);
	//Input: String actionName, 
	_data.writeString(actionName);
	//Input: RobotValue argsValue, 
	_data.writeParcelable(argsValue, 0);
	if (0 == mProxy.transact(_data, _reply, 0)) {						
		int ret = _reply.readInt();
		if (ret == 0) {
			result = RobotValue.BUILDER.createFromRobotParcel(_reply);
		}
	}
	_data.recycle();
	_reply.recycle();
	return result;
}
}
