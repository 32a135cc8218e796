/*
 * Lets the client subscribe to and unsubscribe from named events on the robot's event hub service,
 * with separate operations for system events and user events. Each method sends the operation code
 * and the event name through one shared RobotServiceProxy, then reads a status int from the reply.
 * It returns true only when both the transport call and that status are 0; otherwise it returns
 * false.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotEventHubProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

public class RobotEventHubProxyImpl implements RobotEventHubProxy {

    /**
     * Name used to bind the transport to the event hub service.
     */
    public static final String SERVICE_NAME         = "event_hub";

    /**
     * Codes written as the first int of each request to pick the remote operation. They must match
     * the service's numbering.
     */
    public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    public static final int ROBOT_TRANSACTION_transact                    = ROBOT_FIRST_CALL_TRANSACTION + 0;
    public static final int ROBOT_TRANSACTION_subscribeEvent              = ROBOT_FIRST_CALL_TRANSACTION + 1;
    public static final int ROBOT_TRANSACTION_unsubscribeEvent            = ROBOT_FIRST_CALL_TRANSACTION + 2;
    public static final int ROBOT_TRANSACTION_subscribeUserEvent          = ROBOT_FIRST_CALL_TRANSACTION + 3;
    public static final int ROBOT_TRANSACTION_unsubscribeUserEvent        = ROBOT_FIRST_CALL_TRANSACTION + 4;

    /**
     * Transport created once in the constructor and reused for every request and for the access
     * token.
     */
    private RobotServiceProxy mProxy                = null;

    public RobotEventHubProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    @Override
    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    /**
     * Request layout is the code followed by the event name. The reply is only a status int.
     */
    @Override
    public boolean subscribeEvent(String eventName) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_subscribeEvent);
        _data.writeString(eventName);

        // A non-zero transport result skips reading the reply, so the result stays false.
        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = true;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Mirrors subscribeEvent with the unsubscribe code; the same name string identifies the
     * subscription.
     */
    @Override
    public boolean unsubscribeEvent(String eventName) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_unsubscribeEvent);
        _data.writeString(eventName);

        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = true;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same request and reply layout as subscribeEvent, but uses the user-event subscribe code.
     */
    @Override
    public boolean subscribeUserEvent(String eventName) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_subscribeUserEvent);
        _data.writeString(eventName);

        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = true;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same layout again, with the user-event unsubscribe code.
     */
    @Override
    public boolean unsubscribeUserEvent(String eventName) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_unsubscribeUserEvent);
        _data.writeString(eventName);

        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = true;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }
}
