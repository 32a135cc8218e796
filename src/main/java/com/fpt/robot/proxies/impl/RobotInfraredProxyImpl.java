package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotInfraredProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

import java.util.ArrayList;

/**
 * Client stub for the "infrared" service; every request starts with its method code followed by
 * the arguments in a fixed order that the robot side reads back in the same order.
 */
public class RobotInfraredProxyImpl implements RobotInfraredProxy {
    public static final String SERVICE_NAME = "infrared";
    public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    public static final int ROBOT_TRANSACTION_transact = (ROBOT_FIRST_CALL_TRANSACTION + 0);
    /**
     * Method codes start at 1 because 0 is the transact code itself; renumbering or reordering
     * these changes what the robot executes.
     */
    public static final int ROBOT_TRANSACTION_sendRemoteKey = (ROBOT_FIRST_CALL_TRANSACTION + 1);
    public static final int ROBOT_TRANSACTION_sendRemoteKeyWithTime = (ROBOT_FIRST_CALL_TRANSACTION + 2);
    public static final int ROBOT_TRANSACTION_send8 = (ROBOT_FIRST_CALL_TRANSACTION + 3);
    public static final int ROBOT_TRANSACTION_send32 = (ROBOT_FIRST_CALL_TRANSACTION + 4);
    public static final int ROBOT_TRANSACTION_initReception = (ROBOT_FIRST_CALL_TRANSACTION + 5);
    public static final int ROBOT_TRANSACTION_getSupportedRemoteList = (ROBOT_FIRST_CALL_TRANSACTION + 6);
    public static final int ROBOT_TRANSACTION_getKeyList = (ROBOT_FIRST_CALL_TRANSACTION + 7);

    private RobotServiceProxy mProxy;

    public RobotInfraredProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    /**
     * Set access token for this proxy.
     *
     * @param access_token
     * @return true if set success, otherwise false.
     */
    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    /**
     * Send a remote key.
     *
     * @param remoteName The name of the remote.
     * @param remoteKey  The key to send.
     * @return True if the key was accepted by the IR interface, otherwise false.
     * @throws RobotException
     */
    @Override
    public boolean sendRemoteKey(String remoteName, String remoteKey) throws RobotException {
        // Both parcels come from a pool and are handed back by recycle at the end; if transact
        // throws, they are not recycled.
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_sendRemoteKey);
        _data.writeString(remoteName);
        _data.writeString(remoteKey);
        // The reply is read only when transact returns the transact code; any other return leaves
        // the result false.
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            // A status of 0 means success; every nonzero status maps to false.
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Send a remote key for a little period.
     *
     * @param remoteName The name of the remote.
     * @param remoteKey  The key to send.
     * @param timeMs     The time to send/pulse this command, in milliseconds.
     * @return True if the key was accepted by the IR interface, otherwise false.
     * @throws RobotException
     */
    @Override
    public boolean sendRemoteKeyWithTime(String remoteName, String remoteKey, int timeMs) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_sendRemoteKeyWithTime);
        _data.writeString(remoteName);
        _data.writeString(remoteKey);
        // The time goes after the two strings; the robot reads the arguments in this order.
        _data.writeInt(timeMs);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Send an 8bit type code to control the remote.
     *
     * @param octet The 8-bit code.
     * @return False if execution fails.
     * @throws RobotException
     */
    @Override
    public boolean send8(int octet) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_send8);
        // Written as a full int; nothing here limits it to the 0..255 range of an 8-bit code.
        _data.writeInt(octet);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Send a 32bit type code to control the remote.
     *
     * @param octet1 The most significant byte.
     * @param octet2 The second significant byte.
     * @param octet3 The third significant byte.
     * @param octet4 The fourth significant byte.
     * @return False if execution fails.
     * @throws RobotException
     */
    @Override
    public boolean send32(int octet1, int octet2, int octet3, int octet4) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_send32);
        // The four bytes go out as separate ints, most significant first, so the order of these
        // writes is the byte order of the code.
        _data.writeInt(octet1);
        _data.writeInt(octet2);
        _data.writeInt(octet3);
        _data.writeInt(octet4);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Initializes IR reception on the robot.
     *
     * @param repeatThreshold Under what threshold to report repeat signals.
     * @return False if execution fails.
     * @throws RobotException
     */
    @Override
    public boolean initReception(int repeatThreshold) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_initReception);
        _data.writeInt(repeatThreshold);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Get a list of currently supported remotes.
     *
     * @return Empty list if fail or get no remotes, otherwise the list of remotes.
     * @throws RobotException
     */
    @Override
    public ArrayList<String> getSupportedRemoteList() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Created before the call so that a failed transport or a nonzero status yields an empty
        // list rather than null.
        ArrayList<String> result = new ArrayList<String>();
        _data.writeInt(ROBOT_TRANSACTION_getSupportedRemoteList);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                // The string array follows the status int and is read only when the status is 0.
                String[] remotes = _reply.readStringArray();
                for(int i = 0; i < remotes.length; i++) {
                    result.add(remotes[i]);
                }
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Get a list of the keys supported by a loaded remote.
     *
     * @param remoteName The remote name to get the supported key list for.
     * @return Empty list if fail or get no keys, otherwise list of the keys.
     * @throws RobotException
     */
    @Override
    public ArrayList<String> getKeyList(String remoteName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        ArrayList<String> result = new ArrayList<String>();
        _data.writeInt(ROBOT_TRANSACTION_getKeyList);
        _data.writeString(remoteName);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                String[] keys = _reply.readStringArray();
                for(int i = 0; i < keys.length; i++) {
                    result.add(keys[i]);
                }
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }
}
