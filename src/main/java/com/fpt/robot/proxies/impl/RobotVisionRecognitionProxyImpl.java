/*
 * Client-side stub for the robot's vision recognition service. It has the same request and reply
 * protocol as the detection stub, but a different service name and recognizer-specific operations.
 * One RobotServiceProxy carries every call. Each request starts with an int code and then the
 * string or RobotValue arguments in parameter order. A reply is decoded only when transact returns
 * 0 and the first int read from the reply is 0. Otherwise the method hands back its default value
 * (an empty array, false or a new RobotValue). The caller cannot tell that default apart from a
 * genuine answer. Both parcels are recycled on the way out.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.proxies.RobotVisionRecognitionProxy;

public class RobotVisionRecognitionProxyImpl implements RobotVisionRecognitionProxy {
	
	public static final String SERVICE_NAME = "vision_recognition";
	
	/**
	 * The codes are positions counted from 0, for example startRecognition is 2 and getData is 5.
	 * The order of these constants is the wire numbering, so inserting or reordering one shifts
	 * every code after it.
	 */
	public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
	public static final int ROBOT_TRANSACTION_transact = ROBOT_FIRST_CALL_TRANSACTION + 0;
	public static final int ROBOT_TRANSACTION_getRecognizerList = ROBOT_FIRST_CALL_TRANSACTION + 1;
	public static final int ROBOT_TRANSACTION_startRecognition = ROBOT_FIRST_CALL_TRANSACTION + 2;
	public static final int ROBOT_TRANSACTION_stopRecognition = ROBOT_FIRST_CALL_TRANSACTION + 3;
	public static final int ROBOT_TRANSACTION_isActive = ROBOT_FIRST_CALL_TRANSACTION + 4;
	public static final int ROBOT_TRANSACTION_getData = ROBOT_FIRST_CALL_TRANSACTION + 5;
	public static final int ROBOT_TRANSACTION_setData = ROBOT_FIRST_CALL_TRANSACTION + 6;
	public static final int ROBOT_TRANSACTION_doAction = ROBOT_FIRST_CALL_TRANSACTION + 7;


    /**
     * setAccessToken hands the token to this same instance, which every transaction below also
     * uses.
     */
    private RobotServiceProxy mProxy;

    public RobotVisionRecognitionProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }


    
/**
 * The request holds only code 1. The method returns the reply's string array when both checks
 * pass, and a zero-length array otherwise.
 */
public String[] getRecognizerList() throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	String[] result = new String[0];
	_data.writeInt(ROBOT_TRANSACTION_getRecognizerList);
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
public boolean startRecognition(String recognizerName) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	boolean result = false;
	_data.writeInt(ROBOT_TRANSACTION_startRecognition);
	//Input: String recognizerName, 
	_data.writeString(recognizerName);
	// The reply starts with a status int and the payload follows it. The status must be consumed
	// before readBoolean, and a nonzero status leaves the result false.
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
public boolean stopRecognition(String recognizerName) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	boolean result = false;
	_data.writeInt(ROBOT_TRANSACTION_stopRecognition);
	//Input: String recognizerName, 
	_data.writeString(recognizerName);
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
 * Sends code 4 plus the recognizer name. false covers both an inactive recognizer and a failed
 * call.
 */
public boolean isActive(String recognizerName) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	boolean result = false;
	_data.writeInt(ROBOT_TRANSACTION_isActive);
	//Input: String recognizerName, 
	_data.writeString(recognizerName);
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
 * The request is code 5, the recognizer name, then the data key. On double success the reply is
 * decoded with RobotValue.BUILDER; otherwise the RobotValue made at the top is returned.
 */
public RobotValue getData(String recognizerName, String dataKey) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	RobotValue result = new RobotValue();
	_data.writeInt(ROBOT_TRANSACTION_getData);
	//Input: String recognizerName, 
	_data.writeString(recognizerName);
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
 * Writes code 6, the name, the key and then the value as a parcelable with flags 0. The field
 * order must match what the service reads.
 */
public boolean setData(String recognizerName, String dataKey, RobotValue dataValue) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	boolean result = false;
	_data.writeInt(ROBOT_TRANSACTION_setData);
	//Input: String recognizerName, 
	_data.writeString(recognizerName);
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
 * Mirrors setData with code 7 and an action name in place of the key. It returns the decoded reply
 * or the default RobotValue.
 */
public RobotValue doAction(String recognizerName, String actionName, RobotValue argsValue) throws RobotException {
	RobotParcel _data = RobotParcel.obtain();
	RobotParcel _reply = RobotParcel.obtain();
	RobotValue result = new RobotValue();
	_data.writeInt(ROBOT_TRANSACTION_doAction);
	//Input: String recognizerName, 
	_data.writeString(recognizerName);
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
