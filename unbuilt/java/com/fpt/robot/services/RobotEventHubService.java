/*
 * Wraps the four subscription calls of IRobotEventHubService around a native service named
 * "event_hub". Each method writes its transaction code and the event name, sends them through
 * transact, and reports true only when the reply status is the okay code. A fail status, a
 * transport error or an unknown status returns false after logging, and both parcels are recycled
 * on every exit.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

public class RobotEventHubService extends IRobotEventHubService.Stub {

	private static final String TAG = "RobotEventHubService";

	/**
	 * Codes 1 to 4 are the request numbers for subscribe, unsubscribe and their user-event
	 * variants; the request carries only this code and the name, so the code alone tells the calls
	 * apart.
	 */
	private static final int ROBOT_FIRST_CALL_TRANSACTION = 0x00000000;
	private static final int ROBOT_TRANSACTION_subscribeEvent = ROBOT_FIRST_CALL_TRANSACTION + 1;
	private static final int ROBOT_TRANSACTION_unsubscribeEvent = ROBOT_FIRST_CALL_TRANSACTION + 2;
	private static final int ROBOT_TRANSACTION_subscribeUserEvent = ROBOT_FIRST_CALL_TRANSACTION + 3;
	private static final int ROBOT_TRANSACTION_unsubscribeUserEvent = ROBOT_FIRST_CALL_TRANSACTION + 4;

	/**
	 * transact accepts only these two reply statuses; no method in this class reads anything after
	 * the status.
	 */
	private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159;
	private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C;

	/**
	 * Native manager that routes requests by service name; it is assigned only in the constructor.
	 */
	private RobotServiceManagerNative mServiceManagerNative;
	
	private String SERVICE_NAME = "event_hub";
	
	public RobotEventHubService(RobotServiceManagerNative svcmgr) {
		mServiceManagerNative = svcmgr;
	}

	/**
	 * Returns the okay or fail status. A nonzero transport result or an unrecognized status throws
	 * RobotServiceException, which each caller turns into false.
	 */
	private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
		if (mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply) != 0) {
			throw new RobotServiceException("service transact failed!");
		}
		//Reset data pos for read
		reply.setDataPosition(0);
		
		// Get reply code and read int acording to protocol 
		int rc = reply.readInt();
		if (rc != ROBOT_SERVICE_OKAY_RESPONSE && rc != ROBOT_SERVICE_FAIL_RESPONSE) {
			throw new RobotServiceException("service transact returned with unregconized status!");
		}
	
		return rc;
	}

	/**
	 * Logs the event name, sends code 1 then the name, and returns true only for the okay status.
	 * The initial true is always overwritten or bypassed by a return.
	 */
	@Override
	public boolean subscribeEvent(String eventName) throws RemoteException {
		Log.d(TAG, "subscribeEvent('" + eventName + "')");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true;

        try {
            _data.writeInt(ROBOT_TRANSACTION_subscribeEvent);
            _data.writeString(eventName);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	result = false;
            }
            else {
            	result = true;
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
	}

	/**
	 * Same layout as subscribeEvent with code 2; false on a fail status or an error.
	 */
	@Override
	public boolean unsubscribeEvent(String eventName) throws RemoteException {
		Log.d(TAG, "unsubscribeEvent('" + eventName + "')");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true;

        try {
            _data.writeInt(ROBOT_TRANSACTION_unsubscribeEvent);
            _data.writeString(eventName);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	result = false;
            }
            else {
            	result = true;
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
	}

	/**
	 * Differs from subscribeEvent only in sending code 3, so any difference in how user events are
	 * handled lies with the native service.
	 */
	@Override
	public boolean subscribeUserEvent(String eventName) throws RemoteException {
		Log.d(TAG, "subscribeUserEvent('" + eventName + "')");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true;

        try {
            _data.writeInt(ROBOT_TRANSACTION_subscribeUserEvent);
            _data.writeString(eventName);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	result = false;
            }
            else {
            	result = true;
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
	}

	/**
	 * Same layout as subscribeUserEvent with code 4. The parcels are recycled in finally, even
	 * when the catch returns false.
	 */
	@Override
	public boolean unsubscribeUserEvent(String eventName) throws RemoteException {
		Log.d(TAG, "unsubscribeUserEvent('" + eventName + "')");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true;

        try {
            _data.writeInt(ROBOT_TRANSACTION_unsubscribeUserEvent);
            _data.writeString(eventName);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	result = false;
            }
            else {
            	result = true;
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
	}

}
