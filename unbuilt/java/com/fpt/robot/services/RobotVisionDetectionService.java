/*
 * Client for the remote "vision_detection" service, reached through the RobotServiceManagerNative
 * given at construction. Each public method writes a transaction code and its string or RobotValue
 * arguments into a pooled request parcel, passes it to transact, and reads the payload that
 * follows the reply's status word. A FAIL status and a caught RobotServiceException both collapse
 * into a default result: an empty array, false or null. Both parcels are recycled in finally.
 */
package com.fpt.robot.services;

import android.os.RemoteException;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

public class RobotVisionDetectionService extends IRobotVisionDetectionService.Stub {

    private static final String TAG = "RobotVisionDetectionService";

    /**
     * Codes run from 1 to 6 from this base and are written as the first int of every request.
     */
    private static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    private static final int ROBOT_TRANSACTION_getDetectorList = ROBOT_FIRST_CALL_TRANSACTION + 1;
    private static final int ROBOT_TRANSACTION_startDetection = ROBOT_FIRST_CALL_TRANSACTION + 2;
    private static final int ROBOT_TRANSACTION_stopDetection = ROBOT_FIRST_CALL_TRANSACTION + 3;
    private static final int ROBOT_TRANSACTION_isActive = ROBOT_FIRST_CALL_TRANSACTION + 4;
    private static final int ROBOT_TRANSACTION_getData = ROBOT_FIRST_CALL_TRANSACTION + 5;
    private static final int ROBOT_TRANSACTION_setData = ROBOT_FIRST_CALL_TRANSACTION + 6;

    /**
     * Every reply starts with one of these two status words; transact rejects any other value.
     */
    private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159;
    private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C;

    private RobotServiceManagerNative mServiceManagerNative;

    /**
     * Target name handed to serviceTransact on each request.
     */
    private String SERVICE_NAME = "vision_detection";

    public RobotVisionDetectionService(RobotServiceManagerNative svcmgr) {
        mServiceManagerNative = svcmgr;
    }

    /**
     * Returns the reply's status word after rewinding the reply to its start and reading its first
     * int, leaving the read position on the payload. A nonzero transport result or an unknown
     * status throws RobotServiceException instead.
     */
    private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
        int rc;

        rc = mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply);
        if (rc != 0) {
            throw new RobotServiceException("service transact failed!");
        }

        // Without the rewind, the status read would start wherever the read position was left
        // rather than at the first int.
        reply.setDataPosition(0);

        rc = reply.readInt();

        if (rc != ROBOT_SERVICE_OKAY_RESPONSE && rc != ROBOT_SERVICE_FAIL_RESPONSE) {
            throw new RobotServiceException("service transact returned with unregconized status!");
        }

        return rc;
    }

    @Override
    public String[] getDetectorList() throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        String[]  result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getDetectorList);
            int _rc = transact(_data, _reply);

            // Both the FAIL path and the error path give an empty array rather than null.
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

        return result;
    }

    @Override
    public boolean startDetection(String detectorName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_startDetection);
            // Request is code 2 then the detector name. On OKAY the reply payload is a single
            // boolean; FAIL status and errors also return false.
            _data.writeString(detectorName);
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
    public boolean stopDetection(String detectorName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Same layout as startDetection with code 3; only the code differs.
            _data.writeInt(ROBOT_TRANSACTION_stopDetection);
            _data.writeString(detectorName);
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
    public boolean isActive(String detectorName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Code 4 plus the detector name; a false result may also mean FAIL status or a
            // transport error.
            _data.writeInt(ROBOT_TRANSACTION_isActive);
            _data.writeString(detectorName);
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
    public RobotValue getData(String detectorName, String dataKey) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        RobotValue result = null;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getData);
            // Layout is code 5, detector name, then the data key.
            _data.writeString(detectorName);
            _data.writeString(dataKey);
            int _rc = transact(_data, _reply);

            // null signals FAIL status or an error. On OKAY the value is rebuilt from the bytes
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
    public boolean setData(String detectorName, String dataKey, RobotValue dataValue) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_setData);
            _data.writeString(detectorName);
            _data.writeString(dataKey);
            // The value writes itself after the two strings with flags 0. It is dereferenced here,
            // so dataValue must not be null.
            dataValue.writeToRobotParcel(_data, 0);
            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = false;
            } else {
                // On OKAY the service's boolean answer is returned; FAIL status and errors give
                // false.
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
