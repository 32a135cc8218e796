/*
 * Serves audio output volume and named integer parameters by forwarding each call to a native
 * robot service registered as "audio_device" rather than handling it in Java. Each public method
 * obtains a request and a reply RobotParcel, writes a ROBOT_TRANSACTION_ code followed by its
 * arguments, and passes both to transact. transact sends them through
 * RobotServiceManagerNative.serviceTransact and reads the status word at the start of the reply.
 * Any RobotServiceException is logged and turned into 0 or false, and both parcels are recycled in
 * finally on every path.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

public class RobotAudioDeviceService extends IRobotAudioDeviceService.Stub {

    private static final String TAG = "RobotAudioDeviceService";

    /**
     * Codes start at 1, being base 0 plus an offset. The first int of each request selects the
     * operation on the native side, so these values must match what that service decodes.
     */
    private static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    private static final int ROBOT_TRANSACTION_getOutputVolume = ROBOT_FIRST_CALL_TRANSACTION + 1;
    private static final int ROBOT_TRANSACTION_setOutputVolume = ROBOT_FIRST_CALL_TRANSACTION + 2;
    private static final int ROBOT_TRANSACTION_getParameter = ROBOT_FIRST_CALL_TRANSACTION + 3;
    private static final int ROBOT_TRANSACTION_setParameter = ROBOT_FIRST_CALL_TRANSACTION + 4;

    /**
     * The native service puts one of these status words first in every reply; transact treats any
     * other value as a protocol error.
     */
    private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159; // ('OKAY')
    private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C; // ('FAIL')

    private RobotServiceManagerNative mServiceManagerNative;
    private String SERVICE_NAME = "audio_device";

    public RobotAudioDeviceService(RobotServiceManagerNative svcmgr) {
        mServiceManagerNative = svcmgr;
    }

    /**
     * Returns the status with the reply positioned just past it, so callers read the payload next.
     * A non-zero return from serviceTransact, or an unknown status, throws.
     */
    private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
        if (mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply) != 0) {
            throw new RobotServiceException("service transact failed!");
        }

        // Reads from the start of the reply so that the status int is the first value taken.
        reply.setDataPosition(0);
        int rc = reply.readInt();

        if (rc != ROBOT_SERVICE_OKAY_RESPONSE && rc != ROBOT_SERVICE_FAIL_RESPONSE) {
            throw new RobotServiceException("service transact returned with unregconized status!");
        }

        return rc;
    }

    @Override
    public int getOutputVolume() throws RemoteException {
        Log.d(TAG, "getOutputVolume()");

        int result = 0;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            _data.writeInt(ROBOT_TRANSACTION_getOutputVolume);

            int _rc = transact(_data, _reply);

            // On FAIL no volume is read and 0 is returned. On OKAY the next int is the volume, so
            // a reply of [OKAY, 7] yields 7. A caller cannot tell a real volume of 0 from a
            // failure.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = 0;
            } else {
                result = _reply.readInt();
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            result = 0;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean setOutputVolume(int volume) throws RemoteException {
        Log.d(TAG, "setOutputVolume()");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            _data.writeInt(ROBOT_TRANSACTION_setOutputVolume);
            _data.writeInt(volume);

            int _rc = transact(_data, _reply);

            // Only OKAY gives true; nothing after the status is read.
            if (_rc == ROBOT_SERVICE_OKAY_RESPONSE) {
                result = true;
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public int getParameter(String parameter) throws RemoteException {
        Log.d(TAG, "getParameter('" + parameter + "')");

        int result = 0;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            _data.writeInt(ROBOT_TRANSACTION_getParameter);
            // The parameter name follows the operation code, and the native side reads them in
            // this order.
            _data.writeString(parameter);

            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = 0;
            } else {
                result = _reply.readInt();
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            result = 0;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean setParameter(String parameter, int value) throws RemoteException {
        Log.d(TAG, "setParameter('" + parameter + "', " + value + ")");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            // The request layout is code, name, value, so setParameter("gain", 5) sends [4,
            // "gain", 5].
            _data.writeInt(ROBOT_TRANSACTION_setParameter);
            _data.writeString(parameter);
            _data.writeInt(value);

            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_OKAY_RESPONSE) {
                result = true;
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }
}
