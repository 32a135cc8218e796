/*
 * Gives an app typed access to a robot's services through one robot service manager connection
 * shared by every Robot in the process. requestAccess opens that connection on first use and
 * counts callers, and dropAccess closes it when the count returns to zero, so each requestAccess
 * should be balanced by one dropAccess. Every service getter and connection method first checks
 * the shared connection and throws RobotException when it is null. The getters then fetch a binder
 * by a fixed name once and cache the converted interface in the instance. RobotStateMonitor turns
 * connection broadcasts into listener callbacks, and getRobots delegates network discovery to
 * RobotDiscoverAgent.
 */
package com.fpt.robot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.fpt.robot.services.IRobotAudioDeviceService;
import com.fpt.robot.services.IRobotAudioPlayerService;
import com.fpt.robot.services.IRobotAudioRecorderService;
import com.fpt.robot.services.IRobotBehaviorManagerService;
import com.fpt.robot.services.IRobotCameraService;
import com.fpt.robot.services.IRobotEventHubService;
import com.fpt.robot.services.IRobotFileTransferService;
import com.fpt.robot.services.IRobotInfraredService;
import com.fpt.robot.services.IRobotLedsService;
import com.fpt.robot.services.IRobotMotionService;
import com.fpt.robot.services.IRobotPluginsService;
import com.fpt.robot.services.IRobotSensorService;
import com.fpt.robot.services.IRobotSpeechRecognitionService;
import com.fpt.robot.services.IRobotTextToSpeechService;
import com.fpt.robot.services.IRobotTrackingService;
import com.fpt.robot.services.IRobotVisionDetectionService;
import com.fpt.robot.services.IRobotVisionRecognitionService;
import com.fpt.robot.services.RobotServiceManagerConnection;

import java.util.ArrayList;

public class Robot {
	private static final String TAG = "Robot";
	
	/**
	 * Set only by the Context constructor, so a Robot built from a name and address returns null
	 * from getContext.
	 */
	private Context mContext;
	/**
	 * Each Robot starts from this default info. The name/address constructor and setInfo overwrite
	 * its fields in place rather than replacing the object, so a RobotInfo obtained from getInfo
	 * reflects later changes.
	 */
	private RobotInfo mInfo = new RobotInfo("robot", "0.0.0.0");
	
	/**
	 * Timeouts in milliseconds for getRobots. The discovery agent sleeps for the whole value, so
	 * DISCOVER_TIMEOUT_LONG blocks about five seconds even if robots answer at once.
	 */
	public static final int DISCOVER_TIMEOUT_LONG = 5000;
	public static final int DISCOVER_TIMEOUT_SHORT = 1000;
	/**
	 * Builds a new discovery agent on every call and blocks the calling thread for t milliseconds.
	 * The list is empty when nothing resolves or the device has no Wi-Fi address.
	 */
	public static ArrayList<RobotInfo> getRobots(Context c, int t) {
		RobotDiscoverAgent discover = new RobotDiscoverAgent(c);
		return discover.getRobotList(t);
	}
	
	/**
	 * Package-private; outside the package, instances come from requestAccess, which also counts
	 * the caller.
	 */
	Robot(Context c) { mContext = c; }
	/**
	 * For a robot known only by name and address. mContext stays null, and the port and simulator
	 * flag stay as in the default info until setInfo.
	 */
	Robot(String name, String ip) {
		mInfo.setName(name);
		mInfo.setIpAddress(ip);
	}
	/**
	 * Copies four fields instead of keeping the argument, so later changes to info do not reach
	 * this Robot. A null info throws NullPointerException.
	 */
	public void setInfo(RobotInfo info) {
		mInfo.setIpAddress(info.getIpAddress());
		mInfo.setName(info.getName());
		mInfo.setSimulator(info.isSimulator());
		mInfo.setPort(info.getPort());
	}
	public RobotInfo getInfo() { return mInfo; }
	public Context getContext() { return mContext; }
	
	// shared, reference-counted connection to the service manager
	private static int refCount = 0;
	/**
	 * Static, so one connection serves every Robot instance. Null means no access is held, and
	 * every getter and connection method throws.
	 */
	private static RobotServiceManagerConnection mConnection = null;
	/**
	 * Only the first caller's context creates the connection; later callers reuse it whatever
	 * context they pass. Example: two calls give refCount 2. The first dropAccess leaves 1 with
	 * the connection open, and the second reaches 0 and disconnects it. Each call returns a fresh
	 * Robot, so proxies cached by one instance are not shared.
	 */
	public static Robot requestAccess(Context c) {
		if (mConnection == null) {
			mConnection = new RobotServiceManagerConnection(c);
			mConnection.connect();
		}
		refCount ++;
		Robot r = new Robot(c);
		return r;
	}
	/**
	 * Closes the connection only when the count reaches exactly zero; until then other holders
	 * keep using it. Each getter checks mConnection before its cache, so no instance hands out a
	 * cached proxy once the connection is gone.
	 */
	public void dropAccess() {
		refCount --;
		if (refCount == 0) {
			mConnection.disconnect();
			mConnection = null;
		}
	}
	
	// Keys for RobotInfo
	public static final String KEY_TYPE = "type";
	public static final String KEY_VERSION = "version";
	public static final String KEY_ID = "id";
	public static final String KEY_COLOR = "color";
	
	///////////////////////////////////////////////////////////////////////////
	// Services bindings method
	///////////////////////////////////////////////////////////////////////////
	private IRobotAudioDeviceService mAudioDeviceService;
	/**
	 * Lookup pattern shared by every service getter. It fails fast without a connection, asks the
	 * manager once for the binder registered under a fixed name, converts it with the AIDL
	 * Stub.asInterface helper and keeps the result. A null binder throws and leaves the cache
	 * empty, so the next call asks again.
	 */
	public IRobotAudioDeviceService getAudioDeviceService() throws RobotException{
		 if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mAudioDeviceService == null) {
			IBinder binder = mConnection.getService("audio_device");
			if (binder == null) {
				throw new RobotException("Cannot get Audio Device service!");
			}
			mAudioDeviceService = IRobotAudioDeviceService.Stub.asInterface(binder);
		}
		return mAudioDeviceService;
	}
	
	private IRobotAudioPlayerService mAudioPlayerService;
	/**
	 * Same lookup under the name audio_player, cached per instance.
	 */
	public IRobotAudioPlayerService getAudioPlayerService() throws RobotException{
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mAudioPlayerService == null) {
			IBinder binder = mConnection.getService("audio_player");
			if (binder == null) {
				throw new RobotException("Cannot get Audio Player service!");
			}
			mAudioPlayerService = IRobotAudioPlayerService.Stub.asInterface(binder);
		}
		return mAudioPlayerService;
	}
	
	private IRobotAudioRecorderService mAudioRecorderService;
	/**
	 * Same lookup under audio_recorder.
	 */
	public IRobotAudioRecorderService getAudioRecorderService() throws RobotException{
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mAudioRecorderService == null) {
			IBinder binder = mConnection.getService("audio_recorder");
			if (binder == null) {
				throw new RobotException("Cannot get Audio Recorder service!");
			}
			mAudioRecorderService = IRobotAudioRecorderService.Stub.asInterface(binder);
		}
		return mAudioRecorderService;
	}
	
	private IRobotBehaviorManagerService mBehaviorManagerService;
	/**
	 * Same lookup under behavior_manager.
	 */
	public IRobotBehaviorManagerService getBehaviorManagerService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mBehaviorManagerService == null) {
			IBinder binder = mConnection.getService("behavior_manager");
			if (binder == null) {
				throw new RobotException("Cannot get Behavior Manager service!");
			}
			mBehaviorManagerService = IRobotBehaviorManagerService.Stub.asInterface(binder);
		}
		return mBehaviorManagerService;
	}
	
	private IRobotCameraService mCameraService;
	/**
	 * Same lookup under camera.
	 */
	public IRobotCameraService getCameraService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mCameraService == null) {
			IBinder binder = mConnection.getService("camera");
			if (binder == null) {
				throw new RobotException("Cannot get Camera service!");
			}
			mCameraService = IRobotCameraService.Stub.asInterface(binder);
		}
		return mCameraService;
	}
	
	private IRobotEventHubService mEventHubService;
	/**
	 * Same lookup under event_hub.
	 */
	public IRobotEventHubService getEventHubService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mEventHubService == null) {
			IBinder binder = mConnection.getService("event_hub");
			if (binder == null) {
				throw new RobotException("Cannot get Event Hub service!");
			}
			mEventHubService = IRobotEventHubService.Stub.asInterface(binder);
		}
		return mEventHubService;
	}
	
	private IRobotFileTransferService mFileTransferService;
	/**
	 * Same lookup under file_transfer.
	 */
	public IRobotFileTransferService getFileTransferService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mFileTransferService == null) {
			IBinder binder = mConnection.getService("file_transfer");
			if (binder == null) {
				throw new RobotException("Cannot get File Transfer service!");
			}
			mFileTransferService = IRobotFileTransferService.Stub.asInterface(binder);
		}
		return mFileTransferService;
	}
	
	private IRobotInfraredService mInfraredService;
	/**
	 * Same lookup under infrared.
	 */
	public IRobotInfraredService getInfraredService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mInfraredService == null) {
			IBinder binder = mConnection.getService("infrared");
			if (binder == null) {
				throw new RobotException("Cannot get Infrared service!");
			}
			mInfraredService = IRobotInfraredService.Stub.asInterface(binder);
		}
		return mInfraredService;
	}
	
	private IRobotLedsService mLedsService;
	/**
	 * Same lookup under leds.
	 */
	public IRobotLedsService getLedsService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mLedsService == null) {
			IBinder binder = mConnection.getService("leds");
			if (binder == null) {
				throw new RobotException("Cannot get Leds service!");
			}
			mLedsService = IRobotLedsService.Stub.asInterface(binder);
		}
		return mLedsService;
	}
	
	private IRobotMotionService mMotionService;
	/**
	 * Same lookup under motion.
	 */
	public IRobotMotionService getMotionService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mMotionService == null) {
			IBinder binder = mConnection.getService("motion");
			if (binder == null) {
				throw new RobotException("Cannot get Motion service!");
			}
			mMotionService = IRobotMotionService.Stub.asInterface(binder);
		}
		return mMotionService;
	}
	
	private IRobotPluginsService mPluginsService;
	/**
	 * Same lookup under plugins.
	 */
	public IRobotPluginsService getPluginsService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mPluginsService == null) {
			IBinder binder = mConnection.getService("plugins");
			if (binder == null) {
				throw new RobotException("Cannot get Plugins service!");
			}
			mPluginsService = IRobotPluginsService.Stub.asInterface(binder);
		}
		return mPluginsService;
	}
	
	private IRobotSensorService mSensorService;
	/**
	 * Same lookup under sensor.
	 */
	public IRobotSensorService getSensorService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mSensorService == null) {
			IBinder binder = mConnection.getService("sensor");
			if (binder == null) {
				throw new RobotException("Cannot get Sensor service!");
			}
			mSensorService = IRobotSensorService.Stub.asInterface(binder);
		}
		return mSensorService;
	}
	
	private IRobotSpeechRecognitionService mSpeechRecognitionService;
	/**
	 * Same lookup under speech_recognition.
	 */
	public IRobotSpeechRecognitionService getSpeechRecognitionService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mSpeechRecognitionService == null) {
			IBinder binder = mConnection.getService("speech_recognition");
			if (binder == null) {
				throw new RobotException("Cannot get Speech Recognition service!");
			}
			mSpeechRecognitionService = IRobotSpeechRecognitionService.Stub.asInterface(binder);
		}
		return mSpeechRecognitionService;
	}

	private IRobotTextToSpeechService mTextToSpeechService;
	public IRobotTextToSpeechService getTextToSpeechService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mTextToSpeechService == null) {
			// Unlike the other multiword names, this key has no underscores. A name the manager
			// does not know surfaces as the RobotException below.
			IBinder binder = mConnection.getService("texttospeech");
			if (binder == null) {
				throw new RobotException("Cannot get Text To Speech service!");
			}
			mTextToSpeechService = IRobotTextToSpeechService.Stub.asInterface(binder);
		}
		return mTextToSpeechService;
	}

	private IRobotTrackingService mTrackingService;
	/**
	 * Same lookup under tracking.
	 */
	public IRobotTrackingService getTrackingService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mTrackingService == null) {
			IBinder binder = mConnection.getService("tracking");
			if (binder == null) {
				throw new RobotException("Cannot get Tracking service!");
			}
			mTrackingService = IRobotTrackingService.Stub.asInterface(binder);
		}
		return mTrackingService;
	}
	
	private IRobotVisionDetectionService mVisionDetectionService;
	/**
	 * Same lookup under vision_detection.
	 */
	public IRobotVisionDetectionService getVisionDetectionService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mVisionDetectionService == null) {
			IBinder binder = mConnection.getService("vision_detection");
			if (binder == null) {
				throw new RobotException("Cannot get Vision Detection service!");
			}
			mVisionDetectionService = IRobotVisionDetectionService.Stub.asInterface(binder);
		}
		return mVisionDetectionService;
	}
	
	private IRobotVisionRecognitionService mVisionRecognitionService;
	/**
	 * Same lookup under vision_recognition.
	 */
	public IRobotVisionRecognitionService getVisionRecognitionService() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		if (mVisionRecognitionService == null) {
			IBinder binder = mConnection.getService("vision_recognition");
			if (binder == null) {
				throw new RobotException("Cannot get Vision Recognition service!");
			}
			mVisionRecognitionService = IRobotVisionRecognitionService.Stub.asInterface(binder);
		}
		return mVisionRecognitionService;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Robot connection methods
	///////////////////////////////////////////////////////////////////////////
	public boolean connectUsb() throws RobotException {
		// Connection methods only forward to the shared connection after the same null check and
		// return its result unchanged.
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		return mConnection.connectRobotUsb();
	}
	
	/**
	 * Address and port go to the manager unvalidated; the returned boolean is the only report of
	 * success.
	 */
	public boolean connectNetwork(String address, int port) throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		return mConnection.connectRobotNetwork(address, port);
	}
	
	/**
	 * Disconnects the robot, not the service manager. The shared connection and the access count
	 * are untouched, so dropAccess is still needed.
	 */
	public boolean disconnect() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		return mConnection.disconnectRobot();
	}
	
	/**
	 * Throws rather than returning false when there is no service manager connection, so callers
	 * can tell the two cases apart.
	 */
	public boolean isConnected() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		return mConnection.isRobotConnected();
	}
	
	public String[] listServices() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		return mConnection.listServices();
	}
	
	/**
	 * Detail bundle straight from the manager, separate from the locally held RobotInfo returned
	 * by getInfo.
	 */
	public Bundle getRobotInfo() throws RobotException {
		if( mConnection == null) {
			throw new RobotException("Connection to robot service manager isn't available!");
		}
		return mConnection.getDetailInfos();
	}
	
	///////////////////////////////////////////////////////////////////////////
	// State monitoring methods
	///////////////////////////////////////////////////////////////////////////
	public interface RobotStateListener {
		/**
		 * Arguments come from intent string extras, so a broadcast without the extra yields null.
		 */
		void onRobotConnected(String address);
		void onRobotServiceConnected(String address, String name);
		void onRobotServiceDisconnected(String address, String name);
		void onRobotDisconnected(String address);
	}

	/**
	 * Static, so it needs neither a Robot nor the service manager connection. start must precede
	 * stop, and the listener hears events only between them.
	 */
	public static class RobotStateMonitor {
		private static final String TAG = "RobotStateMonitor";
		
		/**
		 * May be null or replaced at any time. The receiver reads it on each broadcast, and events
		 * that arrive while it is null are dropped.
		 */
		private RobotStateListener mListener;
		private Context mContext;
		private RobotChangeStateReceiver mReceiver;
		
		public RobotStateMonitor(Context c) {
			mContext = c;
			mReceiver = new RobotChangeStateReceiver();
		}
		
		public void setStateListener(RobotStateListener l) {
			mListener = l;
		}
		
		/**
		 * Registers the same receiver under four one-action filters. With no Handler argument,
		 * onReceive runs on the context's main thread, so listener callbacks do too.
		 */
		public void start() {
			Log.d(TAG, "start()");
			mContext.registerReceiver(mReceiver, new IntentFilter("com.fpt.robot.ROBOT_CONNECTED"));
			mContext.registerReceiver(mReceiver, new IntentFilter("com.fpt.robot.ROBOT_DISCONNECTED"));
			mContext.registerReceiver(mReceiver, new IntentFilter("com.fpt.robot.ROBOT_SERVICE_CONNECTED"));
			mContext.registerReceiver(mReceiver, new IntentFilter("com.fpt.robot.ROBOT_SERVICE_DISCONNECTED"));
		}

		public void stop() {
			Log.d(TAG, "stop()");
			// One unregister removes all four registrations because they share a receiver. Calling
			// stop without a prior start makes unregisterReceiver throw IllegalArgumentException.
			mContext.unregisterReceiver(mReceiver);
		}
		
		private class RobotChangeStateReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Actions other than the four registered ones match no branch and are ignored.
				String action = intent.getAction();
				if (action.equals("com.fpt.robot.ROBOT_CONNECTED")) {
					String address = intent.getStringExtra("address");
					if (mListener != null) {
						mListener.onRobotConnected(address);
					}
				}
				else if (action.equals("com.fpt.robot.ROBOT_DISCONNECTED")) {
					String address = intent.getStringExtra("address");
					if (mListener != null) {
						mListener.onRobotDisconnected(address);
					}
				}
				else if (action.equals("com.fpt.robot.ROBOT_SERVICE_CONNECTED")) {
					String address = intent.getStringExtra("address");
					String name = intent.getStringExtra("service");
					if (mListener != null) {
						mListener.onRobotServiceConnected(address, name);
					}
				}
				else if (action.equals("com.fpt.robot.ROBOT_SERVICE_DISCONNECTED")) {
					String address = intent.getStringExtra("address");
					String name = intent.getStringExtra("service");
					if (mListener != null) {
						mListener.onRobotServiceDisconnected(address, name);
					}
				}				
			}
		}
	}
}
