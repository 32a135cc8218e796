/*
 * Forwards the plugin interface calls to the native robot service under the name "plugins". It
 * uses the same request layout and status handling as the LED service: a leading transaction code,
 * then the arguments, then a status word that transact checks before any result is read. Each
 * method maps FAIL or a RobotServiceException to an empty array, false or null, and recycles its
 * parcels in finally.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

public class RobotPluginsService extends IRobotPluginsService.Stub
{
	private static final String TAG = "RobotPluginsService";
	private String SERVICE_NAME = "plugins";
	/**
	 * Codes 1 to 4 select the plugin operation and are written as the first int of each request.
	 */
	private static final int ROBOT_FIRST_CALL_TRANSACTION	= 0x00000000;
	private static final int ROBOT_TRANSACTION_getPluginsList = ROBOT_FIRST_CALL_TRANSACTION + 1;
	private static final int ROBOT_TRANSACTION_isPluginAvailable = ROBOT_FIRST_CALL_TRANSACTION + 2;
	private static final int ROBOT_TRANSACTION_getPluginMethodList = ROBOT_FIRST_CALL_TRANSACTION + 3;
	private static final int ROBOT_TRANSACTION_callPluginMethod = ROBOT_FIRST_CALL_TRANSACTION + 4;

	// Objects used in the transaction
	private RobotServiceManagerNative mServiceManagerNative;

	private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4f4b4159; // "OKAY"
	private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494c; // "FAIL"

	public RobotPluginsService(RobotServiceManagerNative svcmgr)
	{
		mServiceManagerNative = svcmgr;
	}

	/**
	 * Returns the reply's status word with the read position just past it. A non-zero
	 * serviceTransact result or an unknown status throws RobotServiceException, which each caller
	 * catches.
	 */
	private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException
	{
		if (mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply) != 0)
		{
			throw new RobotServiceException("service transact failed!");
		}

		// reset position
		reply.setDataPosition(0);

		int rc = reply.readInt();
		if (ROBOT_SERVICE_OKAY_RESPONSE != rc && ROBOT_SERVICE_FAIL_RESPONSE != rc)
		{
			throw new RobotServiceException("service transact returned with unregconized status!");
		}

		return rc;
	}

	/**
	 * Returns the string array that follows OKAY, or a new empty array on FAIL or transaction
	 * failure. getPluginMethodList below does the same, with a plugin name added to the request.
	 */
	@Override
	public String[] getPluginsList() throws RemoteException
	{
		Log.d(TAG, "getPluginsList()");

		String[] result = null;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_getPluginsList);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = new String[0];
			else
				result = _reply.readStringArray();
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String[0];
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * After OKAY, the answer is a boolean read from the reply. FAIL and transaction failure both
	 * return false, the same value as an unavailable plugin.
	 */
	@Override
	public boolean isPluginAvailable(String pluginName) throws RemoteException
	{
		Log.d(TAG, "isPluginAvailable(" + pluginName + ")");

		boolean result;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_isPluginAvailable);
			_data.writeString(pluginName);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = _reply.readBoolean();
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	@Override
	public String[] getPluginMethodList(String pluginName)
	throws RemoteException
	{
		Log.d(TAG, "getPluginMethodList(" + pluginName + ")");

		String[] result = null;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_getPluginMethodList);
			_data.writeString(pluginName);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = new String[0];
			else result = _reply.readStringArray();
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String[0];
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * methodId is sent as a plain int after the plugin name, and args is written with
	 * writeParcelable. The reply after the status word is decoded by RobotValue.BUILDER. A null
	 * result means FAIL or a failed transaction, and callers cannot tell these two apart.
	 */
	@Override
	public RobotValue callPluginMethod(String pluginName, int methodId,
			RobotValue args) throws RemoteException
	{
		Log.d(TAG, "callPluginMethod()");

		RobotValue result = null;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		try{
			_data.writeInt(ROBOT_TRANSACTION_callPluginMethod);
			_data.writeString(pluginName);
			_data.writeInt(methodId);
			_data.writeParcelable(args, 0);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = null;
			else result = RobotValue.BUILDER.createFromRobotParcel(_reply);
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return null;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}
}
