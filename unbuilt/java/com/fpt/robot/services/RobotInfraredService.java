/*
 * Forwards infrared commands to the native service named "infrared" through mServiceManagerNative.
 * Each public method writes a transaction code followed by its arguments into a fresh parcel and
 * calls transact. An OK status returns true; a FAIL status or a transport exception returns false.
 * Both parcels are recycled in finally, and the only state the methods share is the service
 * manager reference.
 */
package com.fpt.robot.services;

import android.os.RemoteException;

import com.fpt.robot.binder.RobotParcel;

public class RobotInfraredService extends IRobotInfraredService.Stub {
	private final static String TAG = "RobotInfraredService";
	
	private static final int ROBOT_FIRST_CALL_TRANSACTION    	= 0x00000000;
	/**
	 * These codes are written as the first int of every request, and the native side dispatches on
	 * them.
	 */
	private static final int ROBOT_TRANSACTION_sendRemoteKey     		= 0x00000001;
	private static final int ROBOT_TRANSACTION_sendRemoteKeyWithTime      	= 0x00000002;
	private static final int ROBOT_TRANSACTION_send8 					= 0x00000003;
	private static final int ROBOT_TRANSACTION_send32      		= 0x00000004;
	private static final int ROBOT_TRANSACTION_initReception 	= 0x00000005;
	
	/**
	 * transact accepts only these two status words and rejects anything else.
	 */
	private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159;
	private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C;
	
	private RobotServiceManagerNative mServiceManagerNative;  
	private String SERVICE_NAME = "infrared";

	public RobotInfraredService(RobotServiceManagerNative svcmgr) {
		super();
		this.mServiceManagerNative = svcmgr;
	}
	
	/**
	 * General method for communicate with native service.
	 * 
	 * @param data 		: data,command
	 * @param reply 	: reply data,command
	 * @return			: transaction result
	 * @throws RobotServiceException
	 */
	private int transact(RobotParcel data, RobotParcel reply)
			throws RobotServiceException {
		// A nonzero return means the transaction did not complete at all; throwing makes the
		// public method return false.
		if (0 != mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply))
			throw new RobotServiceException("service transact failed!");
		// Rewinds the reply so the status word is read from its start.
		reply.setDataPosition(0);

		int rc = reply.readInt();

		if (rc != ROBOT_SERVICE_OKAY_RESPONSE
				&& rc != ROBOT_SERVICE_FAIL_RESPONSE)
			throw new RobotServiceException(
					"service transact returned with unregconized status!");
		return rc;
	}

	@Override
	public boolean sendRemoteKey(String remoteName, String remoteKey)
			throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean _rc;
		try {
			_data.writeInt(ROBOT_TRANSACTION_sendRemoteKey);
			// The remote name is written before the key, and the native side reads them in this
			// order.
			_data.writeString(remoteName);
			_data.writeString(remoteKey);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = false;
			} else {
				_rc = true;
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}

	@Override
	public boolean sendRemoteKeyWithTime(String remoteName, String remoteKey,
			int timeMs) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean _rc;
		try {
			_data.writeInt(ROBOT_TRANSACTION_sendRemoteKeyWithTime);
			_data.writeString(remoteName);
			_data.writeString(remoteKey);
			// The duration follows both strings and is passed unchanged, with no range check here.
			_data.writeInt(timeMs);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = false;
			} else {
				_rc = true;
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}

	@Override
	public boolean send8(int octet) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean _rc;
		try {
			_data.writeInt(ROBOT_TRANSACTION_send8);
			// The octet is sent as a full int; values outside 0 to 255 are not masked or checked
			// here.
			_data.writeInt(octet);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = false;
			} else {
				_rc = true;
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}

	@Override
	public boolean send32(int octet1, int octet2, int octet3, int octet4)
			throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean _rc;
		try {
			_data.writeInt(ROBOT_TRANSACTION_send32);
			// The four values are sent in argument order, one int each.
			_data.writeInt(octet1);
			_data.writeInt(octet2);
			_data.writeInt(octet3);
			_data.writeInt(octet4);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = false;
			} else {
				_rc = true;
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}

	@Override
	public boolean initReception(int repeatThreshold) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean _rc;
		try {
			_data.writeInt(ROBOT_TRANSACTION_initReception);
			// The threshold is passed through as given; any validation is left to the native
			// service.
			_data.writeInt(repeatThreshold);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = false;
			} else {
				_rc = true;
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}
	

}
