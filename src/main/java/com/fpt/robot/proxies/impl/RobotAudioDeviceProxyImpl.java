/*
 * Client for the robot's "audio_device" service, reading and writing the output volume and named
 * integer parameters. Each method obtains request and reply parcels, writes its transaction code
 * and then its arguments, and sends them through the one RobotServiceProxy this instance owns. The
 * reply starts with an int status, 0 meaning success, followed by the value for getters, and both
 * parcels are recycled afterwards. Setters return true only on status 0.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotAudioDeviceProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

public class RobotAudioDeviceProxyImpl implements RobotAudioDeviceProxy
{
  public static final String SERVICE_NAME = "audio_device";
  private RobotServiceProxy mProxy;
  
  public RobotAudioDeviceProxyImpl(String robotAddress, int robotPort)
  {
    mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
  }
  
  public boolean setAccessToken(String access_token)
  {
    return mProxy.setAccessToken(access_token);
  }
  
  /**
   * Each code is the first int of a request and must match the service's numbering; 0 is left for
   * the generic transaction.
   */
  public static final int ROBOT_FIRST_CALL_TRANSACTION      = 0x00000000;
  public static final int ROBOT_TRANSACTION_transact        = ROBOT_FIRST_CALL_TRANSACTION + 0;
  public static final  int ROBOT_TRANSACTION_getOutputVolume        = ROBOT_FIRST_CALL_TRANSACTION + 1;
  public static final  int ROBOT_TRANSACTION_setOutputVolume        = ROBOT_FIRST_CALL_TRANSACTION + 2;
  public static final  int ROBOT_TRANSACTION_getParameter        = ROBOT_FIRST_CALL_TRANSACTION + 3;
  public static final int ROBOT_TRANSACTION_setParameter        = ROBOT_FIRST_CALL_TRANSACTION + 4;
  
  public int getOutputVolume() throws RobotException
  {
    RobotParcel _data = RobotParcel.obtain();
    RobotParcel _reply = RobotParcel.obtain();
    int result = 0;
    
    _data.writeInt(ROBOT_TRANSACTION_getOutputVolume);
    
    // A failed transaction throws RobotException from the proxy, so this branch is taken whenever
    // the call returns.
    if(0 == mProxy.transact(_data, _reply, 0))
    {
      int ret = _reply.readInt();
      // A nonzero status leaves result at 0, so a 0 return can mean either a failure or a volume
      // of 0.
      if(ret == 0)
        result = _reply.readInt();
    }
    
    _data.recycle();
    _reply.recycle();
    
    return result;
  }
  
  public boolean setOutputVolume(int volume) throws RobotException
  {
    RobotParcel _data = RobotParcel.obtain();
    RobotParcel _reply = RobotParcel.obtain();
    boolean result = false;
    
    _data.writeInt(ROBOT_TRANSACTION_setOutputVolume);
    _data.writeInt(volume);
    
    if(0 == mProxy.transact(_data, _reply, 0))
    {
      int ret = _reply.readInt();
      if(ret == 0)
        result = true;
    }
    
    _data.recycle();
    _reply.recycle();
    
    return result;
  }
  
  public int getParameter(String parameter) throws RobotException
  {
    RobotParcel _data = RobotParcel.obtain();
    RobotParcel _reply = RobotParcel.obtain();
    int result = 0;
    
    _data.writeInt(ROBOT_TRANSACTION_getParameter);
    _data.writeString(parameter);
    
    if(0 == mProxy.transact(_data, _reply, 0))
    {
      int ret = _reply.readInt();
      if(ret == 0)
        result = _reply.readInt();
    }
    
    _data.recycle();
    _reply.recycle();
    
    return result;
  }
  
  public boolean setParameter(String parameter, int value) throws RobotException
  {
    RobotParcel _data = RobotParcel.obtain();
    RobotParcel _reply = RobotParcel.obtain();
    boolean result = false;
    
    _data.writeInt(ROBOT_TRANSACTION_setParameter);
    // Name before value: the service reads the arguments in the order they are written.
    _data.writeString(parameter);
    _data.writeInt(value);
    
    if(0 == mProxy.transact(_data, _reply, 0))
    {
      int ret = _reply.readInt();
      if(ret == 0)
        result = true;
    }
    
    _data.recycle();
    _reply.recycle();
    
    return result;
  }
}
