/*
 * Forwards tracker requests (listing, starting, stopping, configuring and polling named trackers)
 * to a remote service called "tracking" through the RobotServiceManagerNative given at
 * construction. Each public method fills a fresh request parcel with a numeric transaction code
 * followed by its arguments, hands it with a reply parcel to transact, and then reads the payload
 * that follows the reply's status word. transact turns a nonzero transport result or an unknown
 * status word into RobotServiceException, which each public method catches and maps to a neutral
 * result such as false, 0.0f, null or an empty array. Both parcels are recycled in finally on
 * every path.
 */
package com.fpt.robot.services;

import android.os.RemoteException;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

public class RobotTrackingService extends IRobotTrackingService.Stub {

    private static final String     TAG = "RobotTrackingService";
    /**
     * Each transaction code is this base plus an offset, so the codes sent run from 1 to 9 and 0
     * itself is never written. The code is always the first int in a request and is the only field
     * that names the operation.
     */
    private static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    private static final int ROBOT_TRANSACTION_getTrackerList = ROBOT_FIRST_CALL_TRANSACTION + 1;
    private static final int ROBOT_TRANSACTION_startTracker = ROBOT_FIRST_CALL_TRANSACTION + 2;
    private static final int ROBOT_TRANSACTION_stopTracker = ROBOT_FIRST_CALL_TRANSACTION + 3;
    private static final int ROBOT_TRANSACTION_setTrackingWholeBody = ROBOT_FIRST_CALL_TRANSACTION + 4;
    private static final int ROBOT_TRANSACTION_isTrackerActive = ROBOT_FIRST_CALL_TRANSACTION + 5;
    private static final int ROBOT_TRANSACTION_setTrackerParameter = ROBOT_FIRST_CALL_TRANSACTION + 6;
    private static final int ROBOT_TRANSACTION_getTrackerParameter = ROBOT_FIRST_CALL_TRANSACTION + 7;
    private static final int ROBOT_TRANSACTION_getTargetPosition = ROBOT_FIRST_CALL_TRANSACTION + 8;
    private static final int ROBOT_TRANSACTION_isNewData = ROBOT_FIRST_CALL_TRANSACTION + 9;

    /**
     * The first int of every reply must equal one of these two status words; transact throws on
     * anything else.
     */
    private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159;
    private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C;

    private RobotServiceManagerNative   mServiceManagerNative;

    /**
     * Passed to serviceTransact as the target name on every request made by this class.
     */
    private String  SERVICE_NAME = "tracking";

    public RobotTrackingService(RobotServiceManagerNative   svcmgr) {
        mServiceManagerNative = svcmgr;
    }

    /**
     * Sends the request, rewinds the reply and reads its leading status int, returning either the
     * OKAY or the FAIL word. On return the read position sits just after that int, so callers read
     * their payload straight away. A nonzero transport result or an unrecognised status throws
     * RobotServiceException instead.
     */
    private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
        int rc;

        rc = mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply);
        if (rc != 0) {
            throw new RobotServiceException("service transact failed!");
        }

        // Rewind before reading, so the status is taken from the first int of the reply and not
        // from wherever the read position was left after the reply was filled.
        reply.setDataPosition(0);

        rc = reply.readInt();
        if (rc != ROBOT_SERVICE_OKAY_RESPONSE && rc != ROBOT_SERVICE_FAIL_RESPONSE) {
            throw new RobotServiceException("service transact returned with unregconized status!");
        }

        return rc;
    }

    @Override
    public String[] getTrackerList() throws RemoteException {
        // The request carries only the transaction code (1). On FAIL status or a
        // RobotServiceException the caller gets an empty array rather than null.
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        String[]    result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getTrackerList);
            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = new String[0];
            } else {
                result = _reply.readStringArray();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = new String[0];
        } finally {
            // Runs on every path, including the catch branch, after result is set; neither parcel
            // may be used once it has been recycled.
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean startTracker(String trackerName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_startTracker);
            // Request layout is code 2 followed by the tracker name. false is returned for FAIL
            // status and for a transport error as well as for a false reply, so the caller cannot
            // tell these cases apart.
            _data.writeString(trackerName);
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
    public boolean stopTracker(String trackerName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Same layout as startTracker but with code 3; only the leading code distinguishes the
            // two requests.
            _data.writeInt(ROBOT_TRANSACTION_stopTracker);
            _data.writeString(trackerName);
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
    public boolean setTrackingWholeBody(String trackerName, boolean wholeBodyOn) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_setTrackingWholeBody);
            _data.writeString(trackerName);
            // The flag goes on the wire as an int after the tracker name, 1 for true and 0 for
            // false. For example, ("head", true) sends 4, "head", 1.
            if (wholeBodyOn) {
                _data.writeInt(1);
            } else {
                _data.writeInt(0);
            }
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
    public boolean isActive(String trackerName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Sends the isTrackerActive code (5), followed by the tracker name. As with the other
            // boolean queries, false also stands for FAIL status and errors.
            _data.writeInt(ROBOT_TRANSACTION_isTrackerActive);
            _data.writeString(trackerName);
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
    public boolean setTrackerParameter(String trackerName, String parameter, float value) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Layout is code 6, tracker name, parameter name, then the float value.
            _data.writeInt(ROBOT_TRANSACTION_setTrackerParameter);
            _data.writeString(trackerName);
            _data.writeString(parameter);
            _data.writeFloat(value);
            int _rc = transact(_data, _reply);

            // Unlike the other boolean methods, no payload is read from the reply: OKAY status
            // alone yields true.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = false;
            } else {
                result = true;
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
    public float getTrackerParameter(String trackerName, String parameter) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        float result;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getTrackerParameter);
            _data.writeString(trackerName);
            _data.writeString(parameter);
            int _rc = transact(_data, _reply);

            // A FAIL status or an error yields 0.0f, which cannot be told apart from a parameter
            // whose stored value really is zero.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                result = 0.0f;
            } else {
                result = _reply.readFloat();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            result = 0.0f;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public RobotValue getTargetPosition(String trackerName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        RobotValue result = null;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getTargetPosition);
            _data.writeString(trackerName);
            int _rc = transact(_data, _reply);

            // null means FAIL status or a transport error. On OKAY the RobotValue is built from
            // the reply bytes that follow the status word.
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
    public boolean isNewData(String trackerName) throws RemoteException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        boolean result;

        try {
            // Code 9 plus the tracker name; the OKAY reply payload is a single boolean.
            _data.writeInt(ROBOT_TRANSACTION_isNewData);
            _data.writeString(trackerName);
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

}
