/*
 * Lazily builds and caches one client proxy per robot service, each aimed at the host and port
 * held in this object's own RobotInfo. Every getter creates its proxy on first call and returns
 * that same instance afterwards. The Wabo-specific service proxies use fixed offsets from the base
 * port, while several general services are refused with a RobotException. updateInfo changes only
 * where future proxies point, so callers must run releaseAllProxies before the new address takes
 * effect. setAccessToken reaches only proxies that already exist, so a proxy created after it gets
 * no token from this class.
 */
package com.fpt.robot.wabo;

import com.fpt.robot.IRobot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.proxies.RobotAudioDeviceProxy;
import com.fpt.robot.proxies.RobotAudioPlayerProxy;
import com.fpt.robot.proxies.RobotAudioRecorderProxy;
import com.fpt.robot.proxies.RobotAuthProxy;
import com.fpt.robot.proxies.RobotBehaviorManagerProxy;
import com.fpt.robot.proxies.RobotCameraProxy;
import com.fpt.robot.proxies.RobotEventHubProxy;
import com.fpt.robot.proxies.RobotFileTransferProxy;
import com.fpt.robot.proxies.RobotGazeAnalysisProxy;
import com.fpt.robot.proxies.RobotInfoProxy;
import com.fpt.robot.proxies.RobotInfraredProxy;
import com.fpt.robot.proxies.RobotLedsProxy;
import com.fpt.robot.proxies.RobotMotionProxy;
import com.fpt.robot.proxies.RobotNavigationProxy;
import com.fpt.robot.proxies.RobotPluginsProxy;
import com.fpt.robot.proxies.RobotSensorsProxy;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.proxies.RobotSpeechRecognitionProxy;
import com.fpt.robot.proxies.RobotTextToSpeechProxy;
import com.fpt.robot.proxies.RobotTrackingProxy;
import com.fpt.robot.proxies.RobotVisionDetectionProxy;
import com.fpt.robot.proxies.RobotVisionRecognitionProxy;
import com.fpt.robot.proxies.impl.RobotAudioDeviceProxyImpl;
import com.fpt.robot.proxies.impl.RobotAudioPlayerProxyImpl;
import com.fpt.robot.proxies.impl.RobotAuthProxyImpl;
import com.fpt.robot.proxies.impl.RobotCameraProxyImpl;
import com.fpt.robot.proxies.impl.RobotEventHubProxyImpl;
import com.fpt.robot.proxies.impl.RobotFileTransferProxyImpl;
import com.fpt.robot.proxies.impl.RobotInfoProxyImpl;
import com.fpt.robot.proxies.impl.RobotMotionProxyImpl;
import com.fpt.robot.proxies.impl.RobotPluginsProxyImpl;
import com.fpt.robot.proxies.impl.RobotSensorsProxyImpl;
import com.fpt.robot.proxies.impl.RobotTextToSpeechProxyImpl;
import com.fpt.robot.proxies.impl.RobotVisionDetectionProxyImpl;
import com.fpt.robot.proxies.impl.RobotVisionRecognitionProxyImpl;

public class WaboSim extends Wabo {
	
	/**
	 * Each proxy field stays null until its getter first runs, and releaseAllProxies sets it back
	 * to null. The getters and setAccessToken both use null to mean "not created yet".
	 */
	private RobotAudioDeviceProxy mAudioDeviceProxy = null;
	private RobotAudioPlayerProxy mAudioPlayerProxy = null;
	private RobotCameraProxy mCameraProxy = null;
	private RobotEventHubProxy mEventHubProxy = null;
	private RobotFileTransferProxy mFileTransferProxy = null;
	private RobotMotionProxy mMotionProxy = null;
	private RobotNavigationProxy mNavigationProxy = null;
	private RobotPluginsProxy mPluginsProxy = null;
	private RobotSensorsProxy mSensorsProxy = null;
	private RobotTextToSpeechProxy mTextToSpeechProxy = null;
	private RobotVisionDetectionProxy mVisionDetectionProxy = null;
	private RobotVisionRecognitionProxy mVisionRecognitionProxy = null;

	private RobotAuthProxy mAuthProxy = null;
	private RobotInfoProxy mInfoProxy = null;
	
	/**
	 * Generic service proxies, told apart by the service name passed to RobotServiceProxy and by
	 * the port offset chosen in each getter.
	 */
	private RobotServiceProxy mWaboArmProxy = null;
	private RobotServiceProxy mWaboBaseProxy = null;
	private RobotServiceProxy mWaboKnowledgeProxy = null;
	private RobotServiceProxy mWaboSensorsProxy = null;
	private RobotServiceProxy mWaboSMACProxy = null;
	
	/**
	 * The only source of the address and port used when any proxy is built; each getter reads it
	 * when it creates its proxy.
	 */
	private RobotInfo mInfo = null;
	
	/**
	 * Keeps a separate RobotInfo instance filled through copyFrom, so later updates go through
	 * updateInfo rather than through the caller's object.
	 */
	public WaboSim(RobotInfo info) {
		super(info);
		mInfo = new RobotInfo();
		mInfo.copyFrom(info);
	}

	/**
	 * Proxies already cached keep the address they were built with; only proxies created after
	 * releaseAllProxies read the updated host and port.
	 */
	public void updateInfo(RobotInfo info) {
		this.mInfo.copyFrom(info);
	}
	
	/**
	 * Same lazy pattern as every other getter here: create on first call using mInfo's host and
	 * port, then return the cached instance.
	 */
	public RobotAuthProxy getAuthProxy() throws RobotException {
		if (mAuthProxy == null) {
			mAuthProxy = new RobotAuthProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mAuthProxy;
	}

	public RobotInfoProxy getInfoProxy() throws RobotException {
		if (mInfoProxy == null) {
			mInfoProxy = new RobotInfoProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mInfoProxy;
	}
	
	public RobotAudioDeviceProxy getAudioDeviceProxy() throws RobotException {
		if (mAudioDeviceProxy == null) {
			mAudioDeviceProxy = new RobotAudioDeviceProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mAudioDeviceProxy;
	}

	public RobotAudioPlayerProxy getAudioPlayerProxy() throws RobotException {
		if (mAudioPlayerProxy == null) {
			mAudioPlayerProxy = new RobotAudioPlayerProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mAudioPlayerProxy;
	}
	
	/**
	 * Always throws, so callers cannot get an audio recorder from this class; the same holds for
	 * behavior manager, infrared, LEDs, speech recognition and tracking.
	 */
	public RobotAudioRecorderProxy getAudioRecorderProxy() throws RobotException {
		throw new RobotException("Audio Recorder is not available!");
	}

	public RobotBehaviorManagerProxy getBehaviorManagerProxy() throws RobotException {
		throw new RobotException("Behavior Manager is not available!");
	}

	public RobotCameraProxy getCameraProxy() throws RobotException {
		if (mCameraProxy == null) {
			mCameraProxy = new RobotCameraProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mCameraProxy;
	}

	public RobotEventHubProxy getEventHubProxy() throws RobotException {
		if (mEventHubProxy == null) {
			mEventHubProxy = new RobotEventHubProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mEventHubProxy;
	}

	public RobotFileTransferProxy getFileTransferProxy()
			throws RobotException {
		if (mFileTransferProxy == null) {
			mFileTransferProxy = new RobotFileTransferProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mFileTransferProxy;
	}

	public RobotInfraredProxy getInfraredProxy() throws RobotException {
		throw new RobotException("Infrared is not available!");
	}

	public RobotLedsProxy getLedsProxy() throws RobotException {
		throw new RobotException("Leds is not available!");
	}

	public RobotMotionProxy getMotionProxy() throws RobotException {
		if (mMotionProxy == null) {
			mMotionProxy = new RobotMotionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mMotionProxy;
	}

	/**
	 * Unlike its neighbours, this builds the package's WaboNavigation instead of a generic Impl
	 * class, still on the base host and port.
	 */
	public RobotNavigationProxy getNavigationProxy() throws RobotException {
		if (mNavigationProxy == null) {
			mNavigationProxy = new WaboNavigation(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mNavigationProxy;
	}

	public RobotPluginsProxy getPluginsProxy() throws RobotException {
		if(mPluginsProxy == null) {
			mPluginsProxy = new RobotPluginsProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mPluginsProxy;
	}

	public RobotSensorsProxy getSensorsProxy() throws RobotException {
		if (mSensorsProxy == null) {
			mSensorsProxy = new RobotSensorsProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mSensorsProxy;
	}

	public RobotSpeechRecognitionProxy getSpeechRecognitionProxy()
			throws RobotException {
		throw new RobotException("Speech Recognition is not available!");
	}

	public RobotTextToSpeechProxy getTextToSpeechProxy() throws RobotException {
		if (mTextToSpeechProxy == null) {
			mTextToSpeechProxy = new RobotTextToSpeechProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mTextToSpeechProxy;
	}

	/**
	 * Throws on every call, so any code that reaches tracking through this class must handle
	 * RobotException.
	 */
	public RobotTrackingProxy getTrackingProxy() throws RobotException {
		throw new RobotException("Tracking is not available!");
	}

	public RobotVisionDetectionProxy getVisionDetectionProxy()
			throws RobotException {
		if(mVisionDetectionProxy == null) {
			mVisionDetectionProxy = new RobotVisionDetectionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mVisionDetectionProxy;
	}

	public RobotVisionRecognitionProxy getVisionRecognitionProxy()
			throws RobotException {
		if(mVisionRecognitionProxy == null) {
			mVisionRecognitionProxy = new RobotVisionRecognitionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mVisionRecognitionProxy;
	}

	/**
	 * Uses base port plus one; for a base port of 9090 the arm service is reached on 9091.
	 */
	@Override
	public RobotServiceProxy getWaboArmProxy() {
		if(mWaboArmProxy == null) {
			mWaboArmProxy = new RobotServiceProxy("wabo_arm", this.mInfo.getIpAddress(), this.mInfo.getPort() + 1);
		}
		return mWaboArmProxy;
	}

	@Override
	public RobotServiceProxy getWaboBaseProxy() {
		if(mWaboBaseProxy == null) {
			mWaboBaseProxy = new RobotServiceProxy("wabo_base", this.mInfo.getIpAddress(), this.mInfo.getPort());
		}
		return mWaboBaseProxy;
	}

	@Override
	public RobotServiceProxy getWaboKnowledgeProxy() {
		if(mWaboKnowledgeProxy == null) {
			mWaboKnowledgeProxy = new RobotServiceProxy("wabo_knowledge", this.mInfo.getIpAddress(), this.mInfo.getPort() + 2);
		}
		return mWaboKnowledgeProxy;
	}

	@Override
	public RobotServiceProxy getWaboSensorsProxy() {
		if(mWaboSensorsProxy == null) {
			mWaboSensorsProxy = new RobotServiceProxy("wabo_sensors", this.mInfo.getIpAddress(), this.mInfo.getPort());
		}
		return mWaboSensorsProxy;
	}

	@Override
	public RobotServiceProxy getWaboSMACProxy() {
		if(mWaboSMACProxy == null) {
			mWaboSMACProxy = new RobotServiceProxy("wabo_smac", this.mInfo.getIpAddress(), this.mInfo.getPort());
		}
		return mWaboSMACProxy;
	}
	
	/**
	 * Returns null rather than throwing, so callers must null-check the result instead of catching
	 * RobotException.
	 */
	@Override
	public RobotGazeAnalysisProxy getGazeAnalysisProxy() throws RobotException {
		return null;
	}


	/**
	 * Drops every cached proxy so the next getter call builds a new one from the current mInfo.
	 */
	@Override
	public void releaseAllProxies() {
		mAudioDeviceProxy = null;
		mAudioPlayerProxy = null;
		mCameraProxy = null;
		mEventHubProxy = null;
		mFileTransferProxy = null;
		mMotionProxy = null;
		mNavigationProxy = null;
		mPluginsProxy = null;
		mSensorsProxy = null;
		mTextToSpeechProxy = null;
		mVisionDetectionProxy = null;
		mVisionRecognitionProxy = null;
		mAuthProxy = null;
		mInfoProxy = null;
		
		mWaboArmProxy = null;
		mWaboBaseProxy = null;
		mWaboKnowledgeProxy = null;
		mWaboSensorsProxy = null;
		mWaboSMACProxy = null;
		
		// Only asks the JVM to collect the dropped proxies; the runtime may ignore the request.
		System.gc();
	}


	/**
	 * Skips null fields, so the token reaches only proxies created before this call. A proxy
	 * created later, including after releaseAllProxies, does not get the token unless this method
	 * is called again.
	 */
	@Override
	public void setAccessToken(String token) {
		if(mAudioDeviceProxy != null) {
			mAudioDeviceProxy.setAccessToken(token);
		}
		if(mAudioPlayerProxy != null) {
			mAudioPlayerProxy.setAccessToken(token);
		}
		if(mCameraProxy != null) {
			mCameraProxy.setAccessToken(token);
		}
		if(mEventHubProxy != null) {
			mEventHubProxy.setAccessToken(token);
		}
		if(mFileTransferProxy != null) {
			mFileTransferProxy.setAccessToken(token);
		}
		if(mMotionProxy != null) {
			mMotionProxy.setAccessToken(token);
		}
		if(mNavigationProxy != null) {
			mNavigationProxy.setAccessToken(token);
		}
		if(mPluginsProxy != null) {
			mPluginsProxy.setAccessToken(token);
		}
		if(mSensorsProxy != null) {
			mSensorsProxy.setAccessToken(token);
		}
		if(mTextToSpeechProxy != null) {
			mTextToSpeechProxy.setAccessToken(token);
		}
		if(mVisionDetectionProxy != null) {
			mVisionDetectionProxy.setAccessToken(token);
		}
		if(mVisionRecognitionProxy != null) {
			mVisionRecognitionProxy.setAccessToken(token);
		}
		if(mAuthProxy != null) {
			mAuthProxy.setAccessToken(token);
		}
		if(mInfoProxy != null) {
			mInfoProxy.setAccessToken(token);
		}
		if(mWaboArmProxy != null) {
			mWaboArmProxy.setAccessToken(token);
		}
		if(mWaboBaseProxy != null) {
			mWaboBaseProxy.setAccessToken(token);
		}
		if(mWaboKnowledgeProxy != null) {
			mWaboKnowledgeProxy.setAccessToken(token);
		}
		if(mWaboSensorsProxy != null) {
			mWaboSensorsProxy.setAccessToken(token);
		}
		if(mWaboSMACProxy != null) {
			mWaboSMACProxy.setAccessToken(token);
		}
	}
}
