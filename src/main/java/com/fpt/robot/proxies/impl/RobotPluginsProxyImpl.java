package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotPluginsProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

/**
 * This service provides API for listing and calling robot plugins.
 */
public class RobotPluginsProxyImpl implements RobotPluginsProxy {

    public static final String SERVICE_NAME = "plugins";
    public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    public static final int ROBOT_TRANSACTION_transact = (ROBOT_FIRST_CALL_TRANSACTION + 0);
    public static final int ROBOT_TRANSACTION_getPluginsList = (ROBOT_FIRST_CALL_TRANSACTION + 1);
    public static final int ROBOT_TRANSACTION_isPluginAvailable = (ROBOT_FIRST_CALL_TRANSACTION + 2);
    public static final int ROBOT_TRANSACTION_getPluginMethodList = (ROBOT_FIRST_CALL_TRANSACTION + 3);
    public static final int ROBOT_TRANSACTION_callPluginMethod = (ROBOT_FIRST_CALL_TRANSACTION + 4);

    /**
     * Set once in the constructor; every call goes through this connection to the "plugins"
     * service.
     */
    private RobotServiceProxy mProxy = null;

    public RobotPluginsProxyImpl(String robotAddress, int robotPort) {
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
     * Get list all installed plugins

     * @return An array of installed plugins (empty string array if no installed plugin)
     * @throws RobotException
     */
    @Override
    public String[] getPluginsList() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String[] result = new String[0];
        _data.writeInt(ROBOT_TRANSACTION_getPluginsList);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            // This reply has no status int; the string array is read right after transact
            // succeeds, unlike getPluginMethodList.
            result = _reply.readStringArray();
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Check if a plugin is available
     *
     * @param pluginName Name of the plugin
     * @return true if available, false if not
     * @throws RobotException
     */
    @Override
    public boolean isPluginAvailable(String pluginName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_isPluginAvailable);
        _data.writeString(pluginName);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            // No status int is read first; the boolean is the first field of the reply.
            result = _reply.readBoolean();
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * List all methods exposed by a plugin
     *
     * @param pluginName Name of the plugin
     * @return String[] array of methods exposed by the plugin (empty if the plugin do not exist or no method exposed)
     * @throws RobotException
     */
    @Override
    public String[] getPluginMethodList(String pluginName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Empty on failure or a nonzero status, so callers can tell "no methods" from an error
        // only by other means.
        String[] result = new String[0];
        _data.writeInt(ROBOT_TRANSACTION_getPluginMethodList);
        _data.writeString(pluginName);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = _reply.readStringArray();
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Call a plugin method

     * @param pluginName Name of plugin containing the method
     * @param methodName Method name
     * @param args The arguments of the method, can be empty
     *
     * @return The result of the plugin method execution (can be none if the method do not have return value). Empty if error occured.
     * @throws RobotException
     */
    @Override
    public RobotValue callPluginMethod(String pluginName, String methodName, RobotValue args) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Starts as an empty value rather than null, so a failed call returns an empty result.
        RobotValue result = new RobotValue();
        _data.writeInt(ROBOT_TRANSACTION_callPluginMethod);
        _data.writeString(pluginName);
        _data.writeString(methodName);
        // The arguments go last with flag 0, after the plugin and method names.
        _data.writeParcelable(args, 0);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                // The value is decoded from the rest of the reply after the status int.
                result = RobotValue.BUILDER.createFromRobotParcel(_reply);
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }
}
