/*
 * Drives the robot's gaze analysis service: it can start, stop and query it, read and write keyed
 * data, run named actions, adjust a tolerance value and toggle face analysis. Every method sends
 * an operation code and its arguments through one shared RobotServiceProxy, then reads a status
 * int from the reply. Only when the transport call and the status are both 0 does it read a
 * payload (boolean, float or RobotValue) or report success. Otherwise it returns false, 0 or an
 * empty RobotValue.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotGazeAnalysisProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

public class RobotGazeAnalysisProxyImpl implements RobotGazeAnalysisProxy {

    public static final String SERVICE_NAME = "gaze_analysis";

    /**
     * Codes written as the first int of each request. They must line up with the service's
     * numbering.
     */
    public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    public static final int ROBOT_TRANSACTION_transact = ROBOT_FIRST_CALL_TRANSACTION + 0;
    public static final int ROBOT_TRANSACTION_start = ROBOT_FIRST_CALL_TRANSACTION + 1;
    public static final int ROBOT_TRANSACTION_stop = ROBOT_FIRST_CALL_TRANSACTION + 2;
    public static final int ROBOT_TRANSACTION_isActive = ROBOT_FIRST_CALL_TRANSACTION + 3;
    public static final int ROBOT_TRANSACTION_getData = ROBOT_FIRST_CALL_TRANSACTION + 4;
    public static final int ROBOT_TRANSACTION_setData = ROBOT_FIRST_CALL_TRANSACTION + 5;
    public static final int ROBOT_TRANSACTION_doAction = ROBOT_FIRST_CALL_TRANSACTION + 6;
    public static final int ROBOT_TRANSACTION_getTolerance = ROBOT_FIRST_CALL_TRANSACTION + 7;
    public static final int ROBOT_TRANSACTION_setTolerance = ROBOT_FIRST_CALL_TRANSACTION + 8;
    public static final int ROBOT_TRANSACTION_isAnalysisEnabled = ROBOT_FIRST_CALL_TRANSACTION + 9;
    public static final int ROBOT_TRANSACTION_setAnalysisEnabled = ROBOT_FIRST_CALL_TRANSACTION + 10;

    /**
     * Shared transport, bound in the constructor to the gaze_analysis service at the given address
     * and port.
     */
    private RobotServiceProxy mProxy;

    public RobotGazeAnalysisProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    @Override
    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    /**
     * The result is the boolean the service returns after a 0 status, not just the status itself.
     * The service can therefore answer false even when the request succeeded.
     */
    @Override
    public boolean start() throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_start);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                // The boolean follows the status int in the reply; reading it before the status
                // would misread the reply.
                result = _reply.readBoolean();
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same reply layout as start: status, then a boolean.
     */
    @Override
    public boolean stop() throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stop);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readBoolean();
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Reports the boolean the service sends; a failed request also shows as false.
     */
    @Override
    public boolean isActive() throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_isActive);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readBoolean();
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Looks up a value by key. Callers get a fresh, empty RobotValue instead of null when the
     * request fails.
     */
    @Override
    public RobotValue getData(String dataKey) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        RobotValue result = new RobotValue();

        _data.writeInt(ROBOT_TRANSACTION_getData);
        _data.writeString(dataKey);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                // The RobotValue is decoded from the rest of the reply, starting just after the
                // status int.
                result = RobotValue.BUILDER.createFromRobotParcel(_reply);
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Sends the key, then the value as a parcelable with flags 0. The result is the boolean from
     * the reply after a 0 status.
     */
    @Override
    public boolean setData(String dataKey, RobotValue dataValue) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setData);
        _data.writeString(dataKey);
        _data.writeParcelable(dataValue, 0);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readBoolean();
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Runs a named action with a RobotValue of arguments and returns the RobotValue the service
     * sends back. On failure it returns an empty RobotValue.
     */
    @Override
    public RobotValue doAction(String actionName, RobotValue argsValue) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        RobotValue result = new RobotValue();

        _data.writeInt(ROBOT_TRANSACTION_doAction);
        _data.writeString(actionName);
        _data.writeParcelable(argsValue, 0);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = RobotValue.BUILDER.createFromRobotParcel(_reply);
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Returns 0 when the request fails, so 0 cannot be told apart from a real tolerance of 0.
     */
    @Override
    public float getTolerance() throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        float  result = 0;

        _data.writeInt(ROBOT_TRANSACTION_getTolerance);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readFloat();
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Sends the tolerance as a float. Success depends only on the status int; no boolean follows
     * it.
     */
    @Override
    public boolean setTolerance(float Tolerance) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setTolerance);
        _data.writeFloat(Tolerance);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Uses the isAnalysisEnabled operation code and returns the boolean after a 0 status.
     */
    @Override
    public boolean isFaceAnalysisEnabled() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_isAnalysisEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readBoolean();
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Sends the flag as a boolean. True only when the transport call and the status are both 0.
     */
    @Override
    public boolean setFaceAnalysisEnabled(boolean status) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setAnalysisEnabled);
        _data.writeBoolean(status);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }
}
