/*
 * Client for the remote "vision_recognition" service, sending every request through the
 * RobotServiceManagerNative given at construction. Each public method packs a transaction code,
 * the recognizer name and any key or RobotValue arguments into a pooled parcel, runs it through
 * transact, and decodes the payload after the reply's status word. The WithArgs variants add a
 * RobotValue argument ahead of the usual payload. FAIL status and a caught RobotServiceException
 * become a default result (an empty array, false or null), and both parcels are recycled in
 * finally on every path.
 */
package com.fpt.robot.services;

import android.os.RemoteException;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

public class RobotVisionRecognitionService extends IRobotVisionRecognitionService.Stub {

    private static final String TAG = "RobotVisionRecognitionService";

    /**
     * Codes run from 1 to 8 from this base; the code is always the first int written to a request.
     */
    private static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    private static final int ROBOT_TRANSACTION_getRecognizerList = ROBOT_FIRST_CALL_TRANSACTION + 1;
    private static final int ROBOT_TRANSACTION_startRecognition = ROBOT_FIRST_CALL_TRANSACTION + 2;
    private static final int ROBOT_TRANSACTION_stopRecognition = ROBOT_FIRST_CALL_TRANSACTION + 3;
    private static final int ROBOT_TRANSACTION_isActive = ROBOT_FIRST_CALL_TRANSACTION + 4;
    private static final int ROBOT_TRANSACTION_getData = ROBOT_FIRST_CALL_TRANSACTION + 5;
    private static final int ROBOT_TRANSACTION_setData = ROBOT_FIRST_CALL_TRANSACTION + 6;
    private static final int ROBOT_TRANSACTION_getDataWithArgs = ROBOT_FIRST_CALL_TRANSACTION + 7;
    private static final int ROBOT_TRANSACTION_setDataWithArgs = ROBOT_FIRST_CALL_TRANSACTION + 8;

    /**
     * Every reply must begin with one of these two status words, or transact throws.
     */
    private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159;
    private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C;

    private RobotServiceManagerNative   mServiceManagerNative;

    /**
     * Passed to serviceTransact on every request as the target name.
     */
    private String SERVICE_NAME = "vision_recognition";

    public RobotVisionRecognitionService(RobotServiceManagerNative svcmgr) {
        mServiceManagerNative = svcmgr;
    }

    /**
     * Returns the status word read from the start of the reply, leaving the read position just
     * after it so callers can read the payload directly. A nonzero transport result or an unknown
     * status throws RobotServiceException.
     */
    private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
        int rc;

        rc = mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply);
        if (rc != 0) {
            throw new RobotServiceException("service transact failed!");
        }

        // Rewinding first ensures the status is read from the first int of the reply.
        reply.setDataPosition(0);

        rc = reply.readInt();

        if (rc != ROBOT_SERVICE_OKAY_RESPONSE && rc != ROBOT_SERVICE_FAIL_RESPONSE) {
            throw new RobotServiceException("service transact returned with unregconized status!");
        }

        return rc;
    }

    @Override
    public String[] getRecognizerList() throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        String[]    result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getRecognizerList);
            int _rc = transact(_data, _reply);

            // The FAIL path and the error path both return an empty array instead of null.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = new String[0];
            } else {
                result = _reply.readStringArray();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = new String[0];
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return  result;
    }

    @Override
    public boolean startRecognition(String recognizerName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Request is code 2 then the recognizer name. The result is false for FAIL status and
            // errors as well as for a false reply.
            _data.writeInt(ROBOT_TRANSACTION_startRecognition);
            _data.writeString(recognizerName);
            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = false;
            } else {
                result = _reply.readBoolean();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean stopRecognition(String recognizerName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Same layout as startRecognition with code 3.
            _data.writeInt(ROBOT_TRANSACTION_stopRecognition);
            _data.writeString(recognizerName);
            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = false;
            } else {
                result = _reply.readBoolean();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean isActive(String recognizerName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Code 4 plus the recognizer name; the OKAY payload is one boolean.
            _data.writeInt(ROBOT_TRANSACTION_isActive);
            _data.writeString(recognizerName);
            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = false;
            } else {
                result = _reply.readBoolean();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public RobotValue getData(String recognizerName, String dataKey) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        RobotValue result = null;

        try {
            // Layout is code 5, recognizer name, then the data key.
            _data.writeInt(ROBOT_TRANSACTION_getData);
            _data.writeString(recognizerName);
            _data.writeString(dataKey);
            int _rc = transact(_data, _reply);

            // null covers both FAIL status and errors. On OKAY the value is rebuilt from the bytes
            // after the status word.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = null;
            } else {
                result = RobotValue.BUILDER.createFromRobotParcel(_reply);
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = null;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean setData(String recognizerName, String dataKey, RobotValue dataValue) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_setData);
            _data.writeString(recognizerName);
            _data.writeString(dataKey);
            // The value serializes itself with flags 0 after the two strings. It is dereferenced
            // here, so dataValue must not be null.
            dataValue.writeToRobotParcel(_data, 0);
            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = false;
            } else {
                result = _reply.readBoolean();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result;
    }

    @Override
    public RobotValue getDataWithArgs(String recognizerName, String dataKey, RobotValue args) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        RobotValue result = null;

        try {
            // Layout is code 7, recognizer name, data key, then args.
            _data.writeInt(ROBOT_TRANSACTION_getDataWithArgs);
            _data.writeString(recognizerName);
            _data.writeString(dataKey);
            // args goes through writeParcelable with flags 0, not through the writeToRobotParcel
            // call used by setData.
            _data.writeParcelable(args, 0);
            int _rc = transact(_data, _reply);

            // null again means FAIL status or an error. Otherwise a RobotValue is built from the
            // reply bytes after the status word.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = null;
            } else {
                result = RobotValue.BUILDER.createFromRobotParcel(_reply);
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = null;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean setDataWithArgs(String recognizerName, String dataKey, RobotValue args, RobotValue dataValue) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Layout is code 8, recognizer name, data key, args, then dataValue. Both values are
            // written with writeParcelable in that order.
            _data.writeInt(ROBOT_TRANSACTION_setDataWithArgs);
            _data.writeString(recognizerName);
            _data.writeString(dataKey);
            _data.writeParcelable(args, 0);
            _data.writeParcelable(dataValue, 0);
            int _rc = transact(_data, _reply);

            // On OKAY the service's boolean answer is returned; FAIL status and errors give false.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = false;
            } else {
                result = _reply.readBoolean();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result;
    }
}
