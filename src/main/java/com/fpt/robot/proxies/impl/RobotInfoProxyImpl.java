/*
 * Client stub for the robot's "info" service: the method writes a transaction code into a parcel,
 * sends it through the RobotServiceProxy built for that name, address and port, and decodes the
 * reply.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotInfoProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

public class RobotInfoProxyImpl implements RobotInfoProxy {

    public static final String SERVICE_NAME = "info";
    public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    /**
     * Code 0 is both the code passed to transact and the value transact must return for the reply
     * to be read.
     */
    public static final int ROBOT_TRANSACTION_transact = (ROBOT_FIRST_CALL_TRANSACTION + 0);
    public static final int ROBOT_TRANSACTION_getCommonInfo = (ROBOT_FIRST_CALL_TRANSACTION + 1);

    private RobotServiceProxy mProxy = null;

    public RobotInfoProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    @Override
    public RobotValue getCommonInfo() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        RobotValue result = null;
        // The selector goes first so the service can tell which call is being made.
        _data.writeInt(ROBOT_TRANSACTION_getCommonInfo);
        // On any other return value nothing is read and null is returned.
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            result = RobotValue.BUILDER.createFromRobotParcel(_reply);
        }
        // Recycled only after the reply has been decoded into result.
        _data.recycle();
        _reply.recycle();
        return result;
    }
}
