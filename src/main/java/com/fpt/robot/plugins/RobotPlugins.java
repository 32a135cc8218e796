package com.fpt.robot.plugins;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotPluginsProxy;

/**
 * Static helpers for listing and calling plugins on the remote robot through its plugins proxy.
 */
public class RobotPlugins {
    // Get list of installed plugins on remote robot
    public static String[] getPluginsList(Robot robot) throws RobotException {
    	// get the PluginsProxy to communicate with this API 
    	RobotPluginsProxy pluginsProxy = (RobotPluginsProxy)robot.getPluginsProxy();

    	// call to function "getPluginsList"
		String pluginList[] = new String[0];
    	// The empty array set just above is always overwritten here, so a null from the proxy is
    	// returned as null, not as an empty list.
    	pluginList = pluginsProxy.getPluginsList();
    	return pluginList;
    }
    
    // Check if a plugin is installed on remote robot
    public static boolean isPluginAvailable(Robot robot, String pluginName) throws RobotException {
    	// get the PluginsProxy to communicate with this API 
    	RobotPluginsProxy pluginsProxy = (RobotPluginsProxy)robot.getPluginsProxy();

    	// call to function "isPluginAvailable"
    	boolean result = (boolean)pluginsProxy.isPluginAvailable(pluginName);
    	return result;
    }
    
    // Get method name list of given plugin on remote robot
    public static String[] getPluginMethodList(Robot robot, String pluginName) throws RobotException {
    	// get the PluginsProxy to communicate with this API 
    	RobotPluginsProxy pluginsProxy = (RobotPluginsProxy)robot.getPluginsProxy();

    	// call to function "getPluginMethodList"
		String methodList[] = new String[0];
    	// As with the plugin list, a null from the proxy replaces the empty default.
    	methodList = pluginsProxy.getPluginMethodList(pluginName);
    	return methodList;
    }
    
    // Call a method of plugin on remote robot and get result back
    public static RobotValue callPluginMethod(Robot robot, String pluginName, String methodName, RobotValue args) throws RobotException {
    	// get the PluginsProxy to communicate with this API 
    	RobotPluginsProxy pluginsProxy = (RobotPluginsProxy)robot.getPluginsProxy();

    	// call to function "callPluginMethod"
    	RobotValue result = (RobotValue)pluginsProxy.callPluginMethod(pluginName, methodName, args);
    	// Arguments and result are opaque RobotValue payloads; their layout is set by the plugin
    	// method being called.
    	return result;
    }
}
