/*
 * Implements the tracker service interface by sending each call to a native service manager under
 * the service name "tracker". Each method obtains a request parcel and a reply parcel and writes a
 * transaction code followed by its arguments. It sends both parcels through transact, then reads a
 * typed result that follows the status word. A failed status or a transport error is turned into a
 * default value (empty array, false, zero or null) rather than an exception. Both parcels are
 * recycled in finally on every path.
 */
package com.fpt.robot.services;

import android.os.RemoteException;

import com.fpt.robot.binder.RobotOrderedData;
import com.fpt.robot.binder.RobotParcel;

public class RobotTrackerService extends IRobotTrackerService.Stub {

    private static final String TAG = "RobotVisionTrackerService";

    /**
     * Each transaction code is the first int written to a request parcel, and the codes run from 1
     * to 9 above this base of 0. The values are sent as they are, so renumbering one changes which
     * operation the receiving service sees.
     */
    private static final int ROBOT_FIRST_CALL_TRANSACTION               = 0;
    private static final int ROBOT_TRANSACTION_getTrackerList           = ROBOT_FIRST_CALL_TRANSACTION + 1;
    private static final int ROBOT_TRANSACTION_startTracker             = ROBOT_FIRST_CALL_TRANSACTION + 2;
    private static final int ROBOT_TRANSACTION_stopTracker              = ROBOT_FIRST_CALL_TRANSACTION + 3;
    private static final int ROBOT_TRANSACTION_setTrackingWholeBody     = ROBOT_FIRST_CALL_TRANSACTION + 4;
    private static final int ROBOT_TRANSACTION_isTrackerActive          = ROBOT_FIRST_CALL_TRANSACTION + 5;
    private static final int ROBOT_TRANSACTION_setTrackerParameter      = ROBOT_FIRST_CALL_TRANSACTION + 6;
    private static final int ROBOT_TRANSACTION_getTrackerParameter      = ROBOT_FIRST_CALL_TRANSACTION + 7;
    private static final int ROBOT_TRANSACTION_getTargetPosition        = ROBOT_FIRST_CALL_TRANSACTION + 8;
    private static final int ROBOT_TRANSACTION_isNewData                = ROBOT_FIRST_CALL_TRANSACTION + 9;
    
    /**
     * These two status words are the only values transact accepts as the first int of a reply; any
     * other value makes it throw.
     */
    private static final int ROBOT_SERVICE_OKAY_RESPONSE                = 0x4F4B4159; // "OKAY";
    private static final int ROBOT_SERVICE_FAIL_RESPONSE                = 0x4641494C; // "FAIL";
    
    private RobotServiceManagerNative mServiceManagerNative;
    /**
     * Every request is routed through the service manager under this name, so all methods in this
     * class reach the same service.
     */
    private String SERVICE_NAME="tracker";
    
    public RobotTrackerService(RobotServiceManagerNative svcmgr){
        super();
        mServiceManagerNative = svcmgr;
    }
    
    /**
     * Returns the reply's status word, either OKAY or FAIL, and leaves the reply positioned just
     * after it so callers read their payload next. It throws when serviceTransact returns non-zero
     * or when the status is unrecognised.
     */
    private int transact(RobotParcel data,RobotParcel reply) 
            throws RobotServiceException{
        int rc = mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply);
        if (rc != 0) {
            throw new RobotServiceException("service transact failed!");
        }
        
        // Rewind the reply so the status is read from its first int, whatever position the native
        // call left behind.
        reply.setDataPosition(0);
        rc = reply.readInt();
        if (rc != ROBOT_SERVICE_OKAY_RESPONSE && 
                rc != ROBOT_SERVICE_FAIL_RESPONSE) {
            throw new RobotServiceException("service transact returned with unregconized status!");
        }
        
        return rc;
    }

	@Override
	public String[] getTrackerList() throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int _rc;
        try {
            _data.writeInt(ROBOT_TRANSACTION_getTrackerList);
            _rc = transact(_data, _reply);
            // A FAIL status yields an empty array instead of null, so callers can iterate the
            // result without a null check.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE){
                return new String[0];
            }
            
            return _reply.readStringArray();
        } catch(RobotServiceException e) {
            e.printStackTrace();
            return new String[0];
        } finally {
            _data.recycle();
            _reply.recycle();
        }
	}

	@Override
	public boolean startTracker(String trackerName) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int _rc;
        try {
            _data.writeInt(ROBOT_TRANSACTION_startTracker);
            // The write order of code, then name, is the order the service reads its arguments, so
            // swapping these lines would corrupt the request.
            _data.writeString(trackerName);
            _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE){
                return false;
            }
            
            return _reply.readBoolean();
        } catch(RobotServiceException e) {
            e.printStackTrace();
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
	}

	@Override
	public boolean stopTracker(String trackerName) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int _rc;
        try {
            _data.writeInt(ROBOT_TRANSACTION_stopTracker);
            _data.writeString(trackerName);
            _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE){
                return false;
            }
            
            return _reply.readBoolean();
        } catch(RobotServiceException e) {
            e.printStackTrace();
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
	}

	@Override
	public boolean setTrackingWholeBody(String trackerName, boolean wholeBodyOn)
			throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int _rc;
        try {
            _data.writeInt(ROBOT_TRANSACTION_setTrackingWholeBody);
            _data.writeString(trackerName);
            // The flag goes on the wire as an int, 1 for true and 0 for false, after the tracker
            // name.
            if (wholeBodyOn)
            	_data.writeInt(1);
            else
            	_data.writeInt(0);
            _rc = transact(_data, _reply);
            // A FAIL status and a transact exception both return false, the same as a false reply,
            // so callers cannot tell a refused request from a failed one.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE){
                return false;
            }
            
            return _reply.readBoolean();
        } catch(RobotServiceException e) {
            e.printStackTrace();
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
	}

	@Override
	public boolean isActive(String trackerName) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int _rc;
        try {
            _data.writeInt(ROBOT_TRANSACTION_isTrackerActive);
            _data.writeString(trackerName);
            _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE){
                return false;
            }
            
            return _reply.readBoolean();
        } catch(RobotServiceException e) {
            e.printStackTrace();
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
	}

	@Override
	public boolean setTrackerParameter(String trackerName, String parameter,
			float value) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int _rc;
        try {
            _data.writeInt(ROBOT_TRANSACTION_setTrackerParameter);
            _data.writeString(trackerName);
            _data.writeString(parameter);
            _data.writeFloat(value);
            // The arguments go out as code, tracker name, parameter name, then the float value, in
            // that order.
            _rc = transact(_data, _reply);
            
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE){
                return false;
            }
            
            // Success depends only on the status word; no payload is read from the reply for this
            // transaction.
            return true;
        } catch(RobotServiceException e) {
            e.printStackTrace();
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
	}

	@Override
	public float getTrackerParameter(String trackerName, String parameter)
			throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int _rc;
        float _result;
        try {
            _data.writeInt(ROBOT_TRANSACTION_getTrackerParameter);
            _data.writeString(trackerName);
            _data.writeString(parameter);
            _rc = transact(_data, _reply);
            
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE){
                // On FAIL or error the method returns 0.0f, which cannot be told apart from a
                // parameter whose real value is zero.
                return 0.0f;
            }
            
            // Reads the float that follows the status word, possible only because transact left
            // the reply position just past that int.
            _result = _reply.readFloat();
            return _result;
        } catch(RobotServiceException e) {
            e.printStackTrace();
            return 0;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
	}

	@Override
	public RobotOrderedData getTargetPosition(String trackerName)
			throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int _rc;
        RobotOrderedData _result;
        try {
            _data.writeInt(ROBOT_TRANSACTION_getTargetPosition);
            _data.writeString(trackerName);
            _rc = transact(_data, _reply);
            
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE){
                // Null here and in the catch block means either a FAIL status or a transport
                // error, so callers must null-check the position.
                return null;
            }
            
            // The builder parses the remaining reply contents into the ordered data. It must run
            // before finally recycles _reply.
            _result = RobotOrderedData.BUILDER.createFromRobotParcel(_reply);
            return _result;
        } catch(RobotServiceException e) {
            e.printStackTrace();
            return null;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
	}

	@Override
	public boolean isNewData(String trackerName) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int _rc;
        try {
            _data.writeInt(ROBOT_TRANSACTION_isNewData);
            _data.writeString(trackerName);
            _rc = transact(_data, _reply);
            // As with isActive, false covers a FAIL status, a transport error and a genuine "no
            // new data" answer alike.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE){
                return false;
            }
            
            return _reply.readBoolean();
        } catch(RobotServiceException e) {
            e.printStackTrace();
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
	}

}
