/*
 * Binds to the robot connection service by explicit component and forwards robot connect,
 * disconnect and status queries over its binder. The binder callbacks set a shared flag under a
 * lock and wake any waiters. Each robot call first waits on that lock for the service, then
 * invokes the remote method. Callers must call connect before any robot call; otherwise every call
 * waits out the timeout and fails with RobotException. The broadcast actions declared here are the
 * ones the service sends and listens for.
 */
package com.fpt.robot.services;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.RobotException;
import com.fpt.robot.utils.Logs;

/**
 * Client side binding to RobotConnectService; robot calls block until the binder arrives or time
 * out.
 */
@SuppressLint("InlinedApi")
public class RobotConnectServiceConnection implements ServiceConnection {

	/**
	 * Told after the flag is set on connect, but before it is cleared on disconnect.
	 */
	public interface OnServiceConnectionListener {
		void onConnected();
		void onDisconnected();
	}
	
	private static final String TAG = "RobotConnectServiceConnection";
                                    
	/**
	 * The service broadcasts the connected and disconnected actions, and it receives the network
	 * START and STOP actions to turn its connectivity receiver on and off.
	 */
	public static final String
		ROBOT_CONNECT_SERVICE_CONNECTED_INTENT = "com.fpt.robot.ROBOT_CONNECT_SERVICE_CONNECTED",
		ROBOT_CONNECTED_INTENT = "com.fpt.robot.ROBOT_CONNECTED",
		ROBOT_DISCONNECTED_INTENT = "com.fpt.robot.ROBOT_DISCONNECTED",
		ROBOT_NETWORK_DISCONNECTED_INTENT = "com.fpt.robot.ROBOT_NETWORK_DISCONNECTED",
		ROBOT_NETWORK_CONNECTED_INTENT = "com.fpt.robot.ROBOT_NETWORK_CONNECTED",
		ROBOT_NETWORK_START_INTENT = "com.fpt.robot.ROBOT_NETWORK_START",
		ROBOT_NETWORK_STOP_INTENT = "com.fpt.robot.ROBOT_NETWORK_STOP";
	
	private OnServiceConnectionListener mListener;
	
	private Context mContext;
	private IRobotConnectService mRobotConnectService;
	/**
	 * Set under mSyncObj by the callbacks but cleared without the lock in disconnect; it is
	 * unboxed in every check.
	 */
	private Boolean mConnected = false;
	private Object mSyncObj = new Object();
	/**
	 * Milliseconds; a robot call waits up to 3 seconds for the service to bind.
	 */
	private static final long WAIT_SERVICE_CONNECTION_DEFAULT_TIMEOUT = 3 * 1000;
	
	public void setOnServiceConnectionListener(
			final OnServiceConnectionListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mRobotConnectService = IRobotConnectService.Stub.asInterface(service);
		Log.d(TAG, "onServiceConnected(): connected ");
		Log.d(TAG, "onServiceConnected(): listener " + mListener);
		
		synchronized (mSyncObj) {
			mConnected = true;
			mSyncObj.notifyAll();
		}
		// The flag is set first, so the listener can already call the service.
		if(mListener != null)
			mListener.onConnected();
	};
	@Override
	public void onServiceDisconnected(ComponentName name) {
		mRobotConnectService = null;
		Log.d(TAG, "onServiceDisconnected(): disconnected");
		// The listener runs before the flag is cleared, so during onDisconnected
		// isServiceConnected still reports true while the binder is already null.
		if(mListener != null)
			mListener.onDisconnected();
		synchronized (mSyncObj) {
			mConnected = false;
			mSyncObj.notifyAll();
		}
	};
	
	public RobotConnectServiceConnection(Context ctx) {
		Log.d(TAG, "RobotConnectServiceConnection()");
		mContext = ctx;
	}
		
	public boolean connect() {
		boolean res = false;
		Intent i = new Intent();
		// Binds by explicit package and class, so the service must be installed in that package.
		i.setClassName("com.fpt.robot.appmanager", "com.fpt.robot.services.RobotConnectService");
		i.setAction(RobotConnectService.BIND_ROBOT_CONNECT_SERVICE);
	
		// A true result only means the bind was requested; the binder arrives later in
		// onServiceConnected, so robot calls made right after still wait in
		// checkServiceConnection.
		res = mContext.bindService(i, this, Context.BIND_IMPORTANT | Context.BIND_AUTO_CREATE);
		return res;
	}
		
	public void disconnect() {
		mContext.unbindService(this);
		// Unbinding does not call onServiceDisconnected, so the flag is cleared here.
		mConnected = false;
	}

	/**
	 * Waits once; a notify for disconnection or an interrupt also ends the wait early, and the
	 * flag is read again.
	 */
	private boolean checkServiceConnection(long timeout) {
		synchronized (mSyncObj) {
			if (mConnected)
				return true;
			
			try {
				// For example, a robot call made before binding finishes sleeps until
				// onServiceConnected notifies or 3000 ms pass, then checks the flag once more.
				mSyncObj.wait(timeout);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if(mConnected)
				return true;
			return false;
		}
	}
	
	public boolean isServiceConnected() {
		return mConnected;
	}
	
	private IRobotConnectService getInterface() {
		if (!checkServiceConnection(WAIT_SERVICE_CONNECTION_DEFAULT_TIMEOUT)) {
			Log.e(TAG, "Time out! Can not connect to RobotConnectService!");
			return null;
		}
			
		// The flag can be true while the binder is already null after a disconnect.
		if (mRobotConnectService == null) {
			Log.e(TAG, "Connection to RobotConnectService is not available!");
			return null;
		}
		
		return mRobotConnectService;
	}
	
	public boolean connectRobot(String robotAddress, int robotPort) throws RobotException {
		try {
			// A RemoteException from the binder becomes a RobotException with a fixed message, and
			// the original exception is not attached.
			IRobotConnectService intf = getInterface();
			if (intf == null)
				throw new RobotException("Cannot connect to robot RobotConnectService!");

			Logs.logInfo(TAG, "connectRobot "+(intf != null) + " " + robotAddress);
			return intf.startRobotConnection(robotAddress, robotPort);
		} catch (RemoteException e) {
			throw new RobotException("Cannot connect to robot!");
		}
	}
	
	public boolean disconnectRobot(String robotAddress, int robotPort) throws RobotException {
		try {
			IRobotConnectService intf = getInterface();
			if (intf == null)
				throw new RobotException("Cannot connect to robot RobotConnectService!");
			return intf.stopRobotConnection(robotAddress, robotPort);
		} catch (RemoteException e) {
			throw new RobotException("Cannot disconnect from robot");
		}
	}
	
	public boolean isRobotConnected(String robotAddress, int robotPort) throws RobotException {
		try {
			IRobotConnectService intf = getInterface();
			if (intf == null)
				throw new RobotException("Cannot connect to robot RobotConnectService!");
			return intf.isConnected(robotAddress, robotPort);
		} catch (RemoteException e) {
			throw new RobotException("Cannot check robot connection");
		} catch (Exception e) {
			throw new RobotException(e.getMessage());
		}
	}
}
