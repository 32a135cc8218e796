package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;

/**
 * Contract for the plugin service; implementations report remote failures as RobotException rather
 * than through the return value.
 */
public interface RobotPluginsProxy
{
  //used to set the access token to communicate with the service
  public boolean setAccessToken(String access_token);

  //used to get the list of available plugins
  public String[] getPluginsList() throws RobotException;

  //used to know if a plugin is available or not
  //pluginName : name of the plugin to search
  public boolean isPluginAvailable(String pluginName) throws RobotException;

  //used to get the methods available for a plugin
  //pluginName : name of the plugin
  public String[] getPluginMethodList(String pluginName) throws RobotException;

  //used to call a method on a plugin
  //pluginName : name of the plugin
  //methodName : name of the method to call
  //params : parameters of the method called
  public RobotValue callPluginMethod(String pluginName, String methodName, RobotValue params) throws RobotException;
}
