package com.fpt.robot.plugins;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.IRobotPluginsService;

/**
 * Static helpers over the plugins service; every method throws RobotException when the robot has
 * no plugins service, and turns a RemoteException into RobotException, so callers only handle one
 * exception type.
 */
public class RobotPlugins {
    private static final String TAG = "RobotPlugins";

    /**
     * Get list of available plugin
     * @param r Get robot object
     * @return list of plugin
     * @throws RobotException
     */
    public static String[] getPluginsList(Robot r) throws RobotException {
        final IRobotPluginsService pService = r.getPluginsService();
        if (pService == null) {
            throw new RobotException("Plugins service does not available");
        }

        // The empty-array default is never returned on failure: a RemoteException always leaves by
        // throwing, so the result is whatever the service returned.
        String[] pluginList = new String[0];
        try {
            pluginList = pService.getPluginsList();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Plugins service");
        }

        return pluginList;
    }

    /**
     * Check plugins is available or not.
     * @param r Get Robot object
     * @param pluginName the name of plugins to check.
     * @return return True or False
     * @throws RobotException
     */
    public static boolean isPluginAvailable(Robot r, String pluginName)
            throws RobotException {
        final IRobotPluginsService pService = r.getPluginsService();
        if (pService == null) {
            throw new RobotException("Plugins service does not available");
        }

        boolean result = false;

        try {
            // The plugin name is passed through unchanged; no null or empty check is made here.
            result = pService.isPluginAvailable(pluginName);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Plugins service");
        }

        return result;
    }

    /**
     * Get list of method
     * @param r Get Robot object
     * @param pluginName the name of plugins to get method list
     * @return return list of method
     * @throws RobotException
     */

    public static String[] getPluginMethodList(Robot r, String pluginName)
            throws RobotException {
        final IRobotPluginsService pService = r.getPluginsService();
        if (pService == null) {
            throw new RobotException("Plugins service does not available");
        }

        String[] methodList = new String[0];

        try {
            methodList = pService.getPluginMethodList(pluginName);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Plugins service");
        }

        return methodList;
    }

    /**
     * Call a method of a plugin
     * @param r Get Robot object
     * @param pluginName the name of plugins
     * @param methodId the method id
     * @param params Call the method with param
     * @return the value returned by the plugin method
     * @throws RobotException
     */

    public static RobotValue callPluginMethod(Robot r, String pluginName, int methodId, RobotValue params)
            throws RobotException {
        final IRobotPluginsService pService = r.getPluginsService();
        if (pService == null) {
            throw new RobotException("Plugins service does not available");
        }

        // Null is the initial value, but the method returns whatever the service gives back, which
        // may itself be null.
        RobotValue result = null;

        try {
            // The plugin name, method id and params go to the service as given; their meaning is
            // up to the plugin.
            result = pService.callPluginMethod(pluginName, methodId, params);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Plugins service");
        }

        return result;
    }

}
