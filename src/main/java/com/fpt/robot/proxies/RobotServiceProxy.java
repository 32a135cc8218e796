/*
 * Wraps one named service on a robot at a given address and port in a native proxy, and sends
 * requests to it as RobotParcel transactions. The constructor creates the native side and
 * setAccessToken passes a token through to it. transact(RobotParcel...) runs a call and turns a
 * nonzero native result into a RobotException carrying the reply's error string. The RobotValue
 * overload packs a code and value into a parcel, sends it through the parcel overload and decodes
 * the reply.
 */
package com.fpt.robot.proxies;

import android.util.Log;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

public class RobotServiceProxy
{
  private static final String TAG = "RobotServiceProxy";
  // handle of the native proxy, managed by the native library
  private int mNativeHandle = 0;
  
  private String mRobotAddress;
  private int mRobotPort;

  private String mServiceName;

  public static final int FLAG_ONESHOT = 0x02;
  public static final int FLAG_TWOWAY = 0x04;
  
  public RobotServiceProxy(String service_name, String robotAddress, int robotPort)
  {
    // With a null name or address the native proxy is never created and the getters return null.
    if ((service_name == null) || (robotAddress == null))
    {
      Log.e(TAG, "invalid service");
      return;
    }
    
    mServiceName = service_name;
    
    mRobotAddress = robotAddress;
    
    mRobotPort = robotPort;
   
    createProxy_native(mServiceName, robotAddress, robotPort);    
  }
  
  @Override
  protected void finalize() throws Throwable
  {
    Log.d(TAG, "finalize");
    // Runs only when the garbage collector reclaims this object, so the native proxy stays alive
    // until then.
    destroyProxy_native();
    super.finalize();
  }
  
  public String getServiceName()
  {
    return mServiceName;
  }
  
  public String getRobotAddress()
  {
    return mRobotAddress;
  }
  
  public int getRobotPort()
  {
    return mRobotPort;
  }
  
  public boolean setAccessToken(String access_token)
  {
    if (access_token == null)
    {
      Log.e(TAG, "invalid access_token (null)");
      return false;
    }
    
    return setAccessToken_native(access_token);
  }
  
  public static final int ROBOT_FIRST_CALL_TRANSACTION      = 0x00000000;
  
  public static final int ROBOT_TRANSACTION_transact        = ROBOT_FIRST_CALL_TRANSACTION + 0;
  
  public int transact(RobotParcel data, RobotParcel reply, int flags) throws RobotException
  {
    int rc = transact_native(data, reply, flags);
    
    if(0 != rc)
    {     
      // On failure the reply holds an error message, read before throwing, so this method only
      // ever returns 0.
      String error = reply.readString();
      
      throw new RobotException(error);
    }
      
    //to be ready for reading data in the reply parcel
    reply.setDataPosition(0);

    return rc;
  }
  
  public RobotValue transact(int code, RobotValue data, int flags) throws RobotException
  {
    RobotParcel _data = RobotParcel.obtain();
    RobotParcel _reply = RobotParcel.obtain();
    RobotValue result;

    
    // The leading 0 is ROBOT_TRANSACTION_transact, followed by the caller's code, value and flags;
    // the caller's flags travel inside the parcel while the transaction itself uses 0.
    _data.writeInt(0);
    _data.writeInt(code);
    _data.writeParcelable(data, 0);
    _data.writeInt(flags);
    
    if(0 != transact(_data, _reply, 0))
    {
      result = null;
    }
    else
    {
      result = RobotValue.BUILDER.createFromRobotParcel(_reply);
    }

    _data.recycle();
    _reply.recycle();

    return result;        
  }
  
  private native boolean createProxy_native(String service_name, String robotAddress, int robotPort);
  private native void destroyProxy_native();

  private native boolean setAccessToken_native(String access_token);
  private native int transact_native(RobotParcel data, RobotParcel reply, int flags);

  static
  {
    // Loaded when the class is initialized, before any native method can be called.
    System.loadLibrary("robotconnect_jni");
  }
}
