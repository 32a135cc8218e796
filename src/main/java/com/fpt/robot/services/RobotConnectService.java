/*
 * Hosts a native robot-connection library, exposes start, stop and status calls through a binder,
 * and relays connection callbacks as robot-database updates and broadcasts. onCreate stores the
 * service in the static mContext, listens for network start/stop intents, and registers a shared
 * connectivity receiver. On Wi-Fi loss, that receiver's static listener clears every
 * connected-robot record and broadcasts the network state. The public static callbacks read
 * mContext, so they depend on onCreate having run. onDestroy stops all native connections, clears
 * the connected-robot records and unregisters both receivers.
 */
package com.fpt.robot.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.RobotInfo;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.event.RobotEventDispatcher;

public class RobotConnectService extends Service {
	private static final String TAG = "RobotConnectService";
	static {
		// Runs once at class initialization, before any native method can be called; if the
		// library is missing, loading the class fails with UnsatisfiedLinkError.
		System.loadLibrary("robotconnect_jni");
	}
		
	private int mNativeHandle = 0;
	@Override
	public IBinder onBind(Intent intent) {
		// Safe to repeat: registerNetworkReceiver checks the register flag, so binding after
		// onCreate does not register the receiver twice.
		registerNetworkReceiver();
		return mBinderListener;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand()");

		// Announces on every start command that the service is up; the return value keeps the base
		// Service restart behaviour.
		Intent i = new Intent(RobotConnectServiceConnection.ROBOT_CONNECT_SERVICE_CONNECTED_INTENT);
		mContext.sendBroadcast(i);
		return super.onStartCommand(intent, flags, startId);
	}
	
	private static Context mContext = null;
	private static NetworkReceiverManger mNetworkManager;
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate()");
		mNativeHandle = 0;
		// Must come before registerNetworkReceiver, which registers through mContext.
		mContext = this;
		mNetworkManager = new NetworkReceiverManger();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RobotConnectServiceConnection.ROBOT_NETWORK_START_INTENT);
		filter.addAction(RobotConnectServiceConnection.ROBOT_NETWORK_STOP_INTENT);
		mContext.registerReceiver(mNetworkManager, filter);
		registerNetworkReceiver();
	}	
	
	/**
	 * START re-registers the connectivity receiver; STOP unregisters it and drops the instance, so
	 * the next START builds a fresh one.
	 */
	class NetworkReceiverManger extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();			
			if (action.equalsIgnoreCase(RobotConnectServiceConnection.ROBOT_NETWORK_START_INTENT) ) {//Register receiver.
				registerNetworkReceiver();
			}
			else if (action.equalsIgnoreCase(RobotConnectServiceConnection.ROBOT_NETWORK_STOP_INTENT)) {//unregister receiver.
				unregisterNetworkReceiver();
			}
		}
	}
	
	/**
	 * Null until the first connectivity report, then the last Wi-Fi state seen.
	 */
	private static Boolean mConnected = null;
	private static final NetworkConnectionStateReceiver.OnWifiConnectListener mListener =  new NetworkConnectionStateReceiver.OnWifiConnectListener() {
		
		@Override
		public void onWifiConnected(Context context, boolean connected) {
			if ((!connected) && (mConnected != null) && (mConnected == true)) {				
			}
			mConnected = connected;
			
			// Records are cleared before the disconnected broadcast is sent, so receivers of that
			// broadcast already see no connected robots.
			if (!connected) {
				/* check connected robot, disconnect all */
				RobotInfoContentProviderManager.removeAllConnectedRobot(context);
				
			}
			
			if(mContext != null) {
				Intent i;
				if (connected)
					i = new Intent(RobotConnectServiceConnection.ROBOT_NETWORK_CONNECTED_INTENT);
				else
					i = new Intent(RobotConnectServiceConnection.ROBOT_NETWORK_DISCONNECTED_INTENT);
				
				mContext.sendBroadcast(i);
			}
		}
	};
	
	/**
	 * Static flag for whether mNetworkReceiver is currently registered; it is shared by every
	 * instance of the service.
	 */
	private static boolean register = false;
	private static NetworkConnectionStateReceiver mNetworkReceiver;
	/**
	 * Creates the receiver lazily and attaches the listener, then registers only when not yet
	 * registered; with onCreate followed by onBind, the first call registers and the second does
	 * nothing.
	 */
	private void registerNetworkReceiver() {
		if(mNetworkReceiver == null){
			mNetworkReceiver = new NetworkConnectionStateReceiver();
			mNetworkReceiver.setOnWifiConnectListener(mListener);
		}
		if(!register){
			IntentFilter f = new IntentFilter();
			f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(mNetworkReceiver, f);
			register = true;
		}
	}
	
	/**
	 * Unregisters only while registered, because unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	private void unregisterNetworkReceiver() {
		if(mNetworkReceiver != null){
			if(register)
				mContext.unregisterReceiver(mNetworkReceiver);
			mNetworkReceiver = null;				
		}
		register = false;
	}
	
	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		// Native connections are stopped before the connected-robot records are removed.
		stopall_native();
		/* check and remove connected robot */
		RobotInfoContentProviderManager.removeAllConnectedRobot(mContext);
		// Each unregister has its own try block, so a failure in the first still lets the second
		// and super.onDestroy run.
		try {
			if(mNetworkReceiver != null){
				if(register)
					mContext.unregisterReceiver(mNetworkReceiver);
				register = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (mNetworkManager != null)
				mContext.unregisterReceiver(mNetworkManager);
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		super.onDestroy();
	}
	
	/**
	 * Action names for binding, starting and stopping the service.
	 */
	public static String BIND_ROBOT_CONNECT_SERVICE = "com.fpt.robot.services.BIND_ROBOT_CONNECT_SERVICE";
	public static String START_ROBOT_CONNECT_SERVICE = "com.fpt.robot.services.START_ROBOT_CONNECT_SERVICE";
	public static String STOP_ROBOT_CONNECT_SERVICE = "com.fpt.robot.services.STOP_ROBOT_CONNECT_SERVICE";
	
	/**
	 * For remote callers, these methods run on binder threads rather than the main thread.
	 */
	private IRobotConnectService.Stub mBinderListener = new IRobotConnectService.Stub() {
		
		@Override
		public boolean startRobotConnection(String robotAddress, int robotPort) throws RemoteException {
			Log.d(TAG, "startRobotConnection("+robotAddress+","+robotPort+")");
			return start_native(robotAddress, robotPort);
		}
		@Override
		public boolean stopRobotConnection(String robotAddress, int robotPort)
				throws RemoteException {
			
			Log.d(TAG, "stopRobotConnection("+robotAddress+","+robotPort+")");
			
			/* update robot database*/
			RobotInfo robot = RobotInfoContentProviderManager.getRobotInfo(mContext, robotAddress); 
					
			// If a record exists for the address, it is marked not connected under its stored user
			// name before the native stop; the native result is returned either way.
			if (robot != null){
				String user = RobotInfoContentProviderManager.getUserName(mContext, robotAddress);
				Log.d(TAG, "stopRobotConnection("+robot.getIpAddress()+", "+robot.getName()+")"+" "+user);
				RobotInfoContentProviderManager.updateRobotInfo(robot, mContext, user, false);
			}
				
			return stop_native(robotAddress, robotPort);
		}
		@Override
		public boolean isConnected(String robotAddress, int robotPort)
				throws RemoteException {
			Log.d(TAG, "isConnected("+robotAddress+","+robotPort+")");
			return isConnected_native(robotAddress, robotPort);
		}
	};
	
	private native boolean start_native(String robotAddress, int robotPort);
	private native boolean stop_native(String robotAddress, int robotPort);
	private native boolean stopall_native();
	private native boolean isConnected_native(String robotAddress, int robotPort);
	public static void onRobotEvent(String robotAddress, int robotPort, RobotParcel event) {
		/* Send out event to registered services */
		Log.d(TAG, "onRobotEvent()");
		// Rewinds the parcel because the event name is the first string in it; a null name drops
		// the event, and the rest of the parcel becomes the RobotValue.
		event.setDataPosition(0);
		String eventName = event.readString();
		if (eventName == null) {
			Log.e(TAG, "invalid event: event name == NULL");
			return;
		}
		
		RobotValue eventValue = RobotValue.BUILDER.createFromRobotParcel(event);

		RobotEventDispatcher.dispatch(mContext, robotAddress, robotPort, eventName, eventValue);
	}
	
	/**
	 * Marks the robot's record connected, if one exists, then broadcasts with "address" and "port"
	 * extras.
	 */
	public static void onRobotConnected(String robotAddress, int robotPort) {
		Log.d(TAG, "onRobotConnected("+robotAddress+", "+robotPort+")");
		/*Update database*/
		RobotInfo robot = RobotInfoContentProviderManager.getRobotInfo(mContext, robotAddress); 
		
		if (robot != null){
			String user = RobotInfoContentProviderManager.getUserName(mContext, robotAddress);
			Log.d(TAG, "onRobotConnected("+robot.getIpAddress()+", "+robot.getName()+")"+" "+user);
			RobotInfoContentProviderManager.updateRobotInfo(robot, mContext, user, true);
		}

		if(mContext != null) {
			Intent i = new Intent(RobotConnectServiceConnection.ROBOT_CONNECTED_INTENT);
			i.putExtra("address", robotAddress);
			i.putExtra("port", robotPort);
			mContext.sendBroadcast(i);
		}
	}
	
	/**
	 * Mirror of onRobotConnected: marks the record not connected and broadcasts the disconnected
	 * intent with the same extras.
	 */
	public static void onRobotDisconnected(String robotAddress, int robotPort) {
		Log.d(TAG, "onRobotDisconnected("+robotAddress+", "+robotPort+")");
		/*Update database*/
		RobotInfo robot = RobotInfoContentProviderManager.getRobotInfo(mContext, robotAddress); 
		if (robot != null){
			String user = RobotInfoContentProviderManager.getUserName(mContext, robotAddress);
			Log.d(TAG, "onRobotDisconnected("+robot.getIpAddress()+", "+robot.getName()+")"+" "+user);
			RobotInfoContentProviderManager.updateRobotInfo(robot, mContext, user, false);
		}
		
		if(mContext != null) {
			Intent i = new Intent(RobotConnectServiceConnection.ROBOT_DISCONNECTED_INTENT);
			i.putExtra("address", robotAddress);
			i.putExtra("port", robotPort);

			mContext.sendBroadcast(i);
		}
	}

}
