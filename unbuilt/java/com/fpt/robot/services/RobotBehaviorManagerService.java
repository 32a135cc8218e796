/*
 * Forwards behavior management calls made through the IRobotBehaviorManagerService binder
 * interface to a native service reached by the name "behavior_manager". Each public method obtains
 * two RobotParcel objects, writes a transaction code and, for per-behavior calls, the behavior
 * name, then hands both parcels to transact. transact checks the transport result and reads the
 * leading status int from the reply, and any payload after that status is read only when the
 * status is the okay code. Transport and protocol errors are caught in each method and turned into
 * an empty array or false, and both parcels are recycled on every exit.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

/**
 * Instance state is only the native manager handle and the service name; every call builds and
 * recycles its own pair of parcels, so nothing from one request carries over to the next.
 */
public class RobotBehaviorManagerService extends IRobotBehaviorManagerService.Stub{

	private static final String TAG = "RobotBehaviorManagerService";

	/**
	 * These values form the request protocol with the native service: one of them is written as
	 * the first int of every request, so changing a number here sends a different code for that
	 * operation.
	 */
	private static final int ROBOT_FIRST_CALL_TRANSACTION = 0x00000000;
	private static final int ROBOT_TRANSACTION_getInstalledBehaviors = ROBOT_FIRST_CALL_TRANSACTION + 1;
    private static final int ROBOT_TRANSACTION_getDefaultBehaviors = ROBOT_FIRST_CALL_TRANSACTION + 2;
    private static final int ROBOT_TRANSACTION_getSystemBehaviors = ROBOT_FIRST_CALL_TRANSACTION + 3;
    private static final int ROBOT_TRANSACTION_getRunningBehaviors = ROBOT_FIRST_CALL_TRANSACTION + 4;
    private static final int ROBOT_TRANSACTION_isBehaviorInstalled = ROBOT_FIRST_CALL_TRANSACTION + 5;
    private static final int ROBOT_TRANSACTION_isBehaviorRunning = ROBOT_FIRST_CALL_TRANSACTION + 6;
    private static final int ROBOT_TRANSACTION_playDefaultBehavior = ROBOT_FIRST_CALL_TRANSACTION + 7;
    private static final int ROBOT_TRANSACTION_addDefaultBehavior = ROBOT_FIRST_CALL_TRANSACTION + 8;
    private static final int ROBOT_TRANSACTION_removeDefaultBehavior = ROBOT_FIRST_CALL_TRANSACTION + 9;
    private static final int ROBOT_TRANSACTION_runBehavior = ROBOT_FIRST_CALL_TRANSACTION + 10;
    private static final int ROBOT_TRANSACTION_stopBehavior = ROBOT_FIRST_CALL_TRANSACTION + 11;
    private static final int ROBOT_TRANSACTION_removeBehavior = ROBOT_FIRST_CALL_TRANSACTION + 12;
    private static final int ROBOT_TRANSACTION_stopAllBehaviors = ROBOT_FIRST_CALL_TRANSACTION + 13;

	/**
	 * The reply's first int must be one of these two values; transact treats anything else as a
	 * protocol error, and callers read further reply data only after the okay value.
	 */
	private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159;
	private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C;

	/**
	 * Native manager that routes a request parcel to a named service and fills the reply parcel;
	 * it is assigned only in the constructor.
	 */
	private RobotServiceManagerNative mServiceManagerNative;

	/**
	 * Passed with every request so the manager routes it to the behavior service; it is never
	 * reassigned in this class.
	 */
	private String SERVICE_NAME = "behavior_manager";

	/**
	 * The manager is stored without a check; with a null svcmgr, transact fails with a
	 * NullPointerException, which the callers do not catch because they catch only
	 * RobotServiceException.
	 */
	public RobotBehaviorManagerService(RobotServiceManagerNative svcmgr) {
		mServiceManagerNative = svcmgr;
	}

	/**
	 * Sends one request and returns the reply status, leaving the reply positioned just after it
	 * so that callers can read the payload next. A nonzero result from serviceTransact, or a
	 * status other than the two known codes, throws RobotServiceException, so callers only ever
	 * receive the okay or the fail code.
	 */
	private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
		if (mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply) != 0) {
			throw new RobotServiceException("service transact failed!");
		}
		//Reset data pos for read
		reply.setDataPosition(0);
		
		// Get reply code and read int acording to protocol 
		int rc = reply.readInt();
		// Rejecting unknown values here keeps callers from reading payload fields out of a reply
		// whose layout cannot be relied on.
		if (rc != ROBOT_SERVICE_OKAY_RESPONSE && rc != ROBOT_SERVICE_FAIL_RESPONSE) {
			throw new RobotServiceException("service transact returned with unregconized status!");
		}
	
		return rc;
	}

	/**
	 * Returns the installed behavior names read from the reply after the status. A fail status
	 * gives an empty array, and a logged transport or protocol error also gives an empty array, so
	 * callers cannot tell those cases apart.
	 */
	@Override
	public String[] getInstalledBehaviors() throws RemoteException {
		Log.d(TAG, "getInstalledBehaviors()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String[] behaviors = null;

        try {
            // The transaction code is the whole request; this call sends no arguments.
            _data.writeInt(ROBOT_TRANSACTION_getInstalledBehaviors);

            int _rc = transact(_data, _reply);
            // On the fail status the reply is not read any further, and an empty array is returned
            // in its place.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	behaviors = new String[0];
            }
            else {
            	behaviors = _reply.readStringArray();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return new String[0];
        } finally {
            // Both parcels are handed back here on every exit, including the early return inside
            // the catch block, because finally runs before that return completes.
            _data.recycle();
            _reply.recycle();
        }

        return behaviors;
	}

	/**
	 * Same request and reply handling as getInstalledBehaviors, with transaction code 2, for the
	 * default behavior list.
	 */
	@Override
	public String[] getDefaultBehaviors() throws RemoteException {
		Log.d(TAG, "getDefaultBehaviors()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String[] behaviors = null;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getDefaultBehaviors);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	behaviors = new String[0];
            }
            else {
            	behaviors = _reply.readStringArray();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return new String[0];
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return behaviors;
	}

	/**
	 * Same pattern for the system behavior list, with code 3; an empty array on a fail status or
	 * an error.
	 */
	@Override
	public String[] getSystemBehaviors() throws RemoteException {
		Log.d(TAG, "getSystemBehaviors()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String[] behaviors = null;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getSystemBehaviors);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	behaviors = new String[0];
            }
            else {
            	behaviors = _reply.readStringArray();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return new String[0];
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return behaviors;
	}

	/**
	 * Same pattern for the running behavior list, with code 4.
	 */
	@Override
	public String[] getRunningBehviors() throws RemoteException {
		Log.d(TAG, "getRunningBehviors()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String[] behaviors = null;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getRunningBehaviors);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	behaviors = new String[0];
            }
            else {
            	behaviors = _reply.readStringArray();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return new String[0];
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return behaviors;
	}

	/**
	 * Asks whether one behavior is installed. The request carries the code and then the name, and
	 * after an okay status the reply carries one int, where 0 means false and any other value
	 * means true. A fail status or an error also returns false, so false does not separate "not
	 * installed" from "could not ask".
	 */
	@Override
	public boolean isBehaviorInstalled(String behavior) throws RemoteException {
		Log.d(TAG, "isBehaviorInstalled()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // This initial true is always overwritten or bypassed by a return, so it never reaches the
        // caller.
        boolean result = true;

        try {
            _data.writeInt(ROBOT_TRANSACTION_isBehaviorInstalled);
            // Request fields are positional: the code first, then the name.
            _data.writeString(behavior);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	result = false;
            }
            else {
            	// Example: okay followed by 1 returns true, and okay followed by 0 returns false.
            	if (_reply.readInt() == 0) {
            		result = false;
            	}
            	else {
            		result = true;
            	}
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
	 * Same request and reply layout as isBehaviorInstalled, with code 6; any failure yields false.
	 */
	@Override
	public boolean isBehaviorRunning(String behavior) throws RemoteException {
		Log.d(TAG, "isBehaviorRunning()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true;

        try {
            _data.writeInt(ROBOT_TRANSACTION_isBehaviorRunning);
            _data.writeString(behavior);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	result = false;
            }
            else {
            	if (_reply.readInt() == 0) {
            		result = false;
            	}
            	else {
            		result = true;
            	}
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
	 * Sends only the code. The result comes from the status alone: true for okay, false for a fail
	 * status or an error, and no payload is read from the reply.
	 */
	@Override
	public boolean playDefaultBehavior() throws RemoteException {
		Log.d(TAG, "playDefaultBehavior()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_playDefaultBehavior);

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
	 * Sends the code and the name and reports only the status; nothing is read after it.
	 */
	@Override
	public boolean addDefaultBehavior(String behavior) throws RemoteException {
		Log.d(TAG, "addDefaultBehavior()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_addDefaultBehavior);
            _data.writeString(behavior);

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
	 * Same as addDefaultBehavior, with code 9; the outcome comes only from the status.
	 */
	@Override
	public boolean removeDefaultBehavior(String behavior) throws RemoteException {
		Log.d(TAG, "removeDefaultBehavior()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_removeDefaultBehavior);
            _data.writeString(behavior);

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
	 * True only means the native service answered okay to the run request; nothing in this method
	 * waits for the behavior itself.
	 */
	@Override
	public boolean runBehavior(String behavior) throws RemoteException {
		Log.d(TAG, "runBehavior()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_runBehavior);
            _data.writeString(behavior);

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
	 * Stop request for one name; like runBehavior, the result depends only on the status.
	 */
	@Override
	public boolean stopBehavior(String behavior) throws RemoteException {
		Log.d(TAG, "stopBehavior()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_stopBehavior);
            _data.writeString(behavior);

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
	 * Unlike the other calls that change state, this one reads an int after an okay status, so
	 * okay alone is not enough. Example: okay then 0 gives false, and okay then 7 gives true.
	 */
	@Override
	public boolean removeBehavior(String behavior) throws RemoteException {
		Log.d(TAG, "removeBehavior()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true;

        try {
            _data.writeInt(ROBOT_TRANSACTION_removeBehavior);
            _data.writeString(behavior);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	result = false;
            }
            else {
            	if (_reply.readInt() == 0) {
            		result = false;
            	}
            	else {
            		result = true;
            	}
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
	 * Sends only the code; returns true on okay, and false on a fail status or a transport error.
	 */
	@Override
	public boolean stopAllBehaviors() throws RemoteException {
		Log.d(TAG, "stopAllBehaviors()");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_stopAllBehaviors);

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
