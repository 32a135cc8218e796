/*
 * Implements the robot interface for this model by handing out service proxies that are created on
 * first request and then cached, one field per service. Each proxy is built from the address and
 * port in a private RobotInfo. The getters share one pattern: a null field means no proxy exists
 * yet, so one is constructed and stored, and later calls return that same object until
 * releaseAllProxies nulls every field. updateInfo only affects proxies built afterwards, and
 * setAccessToken reaches only proxies that already exist, so the order of these calls decides
 * which proxies see a new address or token. Navigation is the one service never offered.
 */
package com.fpt.robot.nao;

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
import com.fpt.robot.proxies.RobotSpeechRecognitionProxy;
import com.fpt.robot.proxies.RobotTextToSpeechProxy;
import com.fpt.robot.proxies.RobotTrackingProxy;
import com.fpt.robot.proxies.RobotVisionDetectionProxy;
import com.fpt.robot.proxies.RobotVisionRecognitionProxy;
import com.fpt.robot.proxies.impl.RobotAudioDeviceProxyImpl;
import com.fpt.robot.proxies.impl.RobotAudioPlayerProxyImpl;
import com.fpt.robot.proxies.impl.RobotAudioRecorderProxyImpl;
import com.fpt.robot.proxies.impl.RobotAuthProxyImpl;
import com.fpt.robot.proxies.impl.RobotBehaviorManagerProxyImpl;
import com.fpt.robot.proxies.impl.RobotCameraProxyImpl;
import com.fpt.robot.proxies.impl.RobotEventHubProxyImpl;
import com.fpt.robot.proxies.impl.RobotFileTransferProxyImpl;
import com.fpt.robot.proxies.impl.RobotGazeAnalysisProxyImpl;
import com.fpt.robot.proxies.impl.RobotInfoProxyImpl;
import com.fpt.robot.proxies.impl.RobotInfraredProxyImpl;
import com.fpt.robot.proxies.impl.RobotLedsProxyImpl;
import com.fpt.robot.proxies.impl.RobotMotionProxyImpl;
import com.fpt.robot.proxies.impl.RobotPluginsProxyImpl;
import com.fpt.robot.proxies.impl.RobotSensorsProxyImpl;
import com.fpt.robot.proxies.impl.RobotSpeechRecognitionProxyImpl;
import com.fpt.robot.proxies.impl.RobotTextToSpeechProxyImpl;
import com.fpt.robot.proxies.impl.RobotTrackingProxyImpl;
import com.fpt.robot.proxies.impl.RobotVisionDetectionProxyImpl;
import com.fpt.robot.proxies.impl.RobotVisionRecognitionProxyImpl;

/**
 * Each proxy field below starts null and is set only by its own getter. releaseAllProxies and
 * setAccessToken each list the same twenty fields, so a new service field has to be added to its
 * getter and to both of those methods to be released and to receive tokens.
 */
public class Nao implements IRobot{
	
	//------------------------------------------------
	// Private members
	//------------------------------------------------
	
	private RobotAudioDeviceProxy mAudioDeviceProxy = null;
	private RobotAudioPlayerProxy mAudioPlayerProxy = null;
	private RobotAudioRecorderProxy mAudioRecorderProxy = null;
	private RobotBehaviorManagerProxy mBehaviorManagerProxy = null;
	private RobotCameraProxy mCameraProxy = null;
	private RobotEventHubProxy mEventHubProxy = null;
	private RobotFileTransferProxy mFileTransferProxy = null;
	private RobotInfraredProxy mInfraredProxy = null;
	private RobotLedsProxy mLedsProxy = null;
	private RobotMotionProxy mMotionProxy = null;
	private RobotPluginsProxy mPluginsProxy = null;
	private RobotSensorsProxy mSensorsProxy = null;
	private RobotSpeechRecognitionProxy mSpeechRecognitionProxy = null;
	private RobotTextToSpeechProxy mTextToSpeechProxy = null;
	private RobotTrackingProxy mTrackingProxy = null;
	private RobotVisionDetectionProxy mVisionDetectionProxy = null;
	private RobotVisionRecognitionProxy mVisionRecognitionProxy = null;
	private RobotAuthProxy mAuthProxy = null;
	private RobotInfoProxy mInfoProxy = null;
	private RobotGazeAnalysisProxy mGazeAnalysisProxy = null;
	/**
	 * Holds this object's own RobotInfo, filled through copyFrom, rather than the reference the
	 * caller passed. Every getter reads the address and port from it at the moment a proxy is
	 * first built.
	 */
	private RobotInfo mInfo = null;
	
	//------------------------------------------------
	// Constructor(s)/Destructor
	//------------------------------------------------
	
	public Nao(RobotInfo info) {
		// A fresh instance is needed because copyFrom fills an existing object. No proxy is
		// created here, so none exists until its getter is first called.
		mInfo = new RobotInfo();
		mInfo.copyFrom(info);
	}
	
	//------------------------------------------------
	// Public (IRobot) methods
	//------------------------------------------------
	
	@Override
	public void updateInfo(RobotInfo info) {
		// Proxies already cached keep the address and port they were built with, and only proxies
		// created after this call use the new values. To move every service to new connection
		// details, call releaseAllProxies after this so each getter builds again from the updated
		// info.
		mInfo.copyFrom(info);
	}
	
	@Override
	public RobotAuthProxy getAuthProxy() throws RobotException {
		if (mAuthProxy == null) {
			// If this constructor throws, the assignment never happens and the field stays null,
			// so the next call tries again instead of returning a cached object.
			mAuthProxy = new RobotAuthProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		// From here on the same instance is returned on every call until releaseAllProxies clears
		// the field; for example, two calls in a row return identical references and construct
		// only once.
		return mAuthProxy;
	}
	
	@Override
	public RobotInfoProxy getInfoProxy() throws RobotException {
		if (mInfoProxy == null) {
			mInfoProxy = new RobotInfoProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mInfoProxy;
	}
	
	@Override
	public RobotAudioDeviceProxy getAudioDeviceProxy() throws RobotException {
		if (mAudioDeviceProxy == null) {
			mAudioDeviceProxy = new RobotAudioDeviceProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mAudioDeviceProxy;
	}

	@Override
	public RobotAudioPlayerProxy getAudioPlayerProxy() throws RobotException {
		if (mAudioPlayerProxy == null) {
			mAudioPlayerProxy = new RobotAudioPlayerProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mAudioPlayerProxy;
	}

	@Override
	public RobotAudioRecorderProxy getAudioRecorderProxy() throws RobotException {
		if (mAudioRecorderProxy == null) {
			mAudioRecorderProxy = new RobotAudioRecorderProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mAudioRecorderProxy;
	}

	@Override
	public RobotBehaviorManagerProxy getBehaviorManagerProxy() throws RobotException {
		if (mBehaviorManagerProxy == null) {
			mBehaviorManagerProxy = new RobotBehaviorManagerProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mBehaviorManagerProxy;
	}

	@Override
	public RobotCameraProxy getCameraProxy() throws RobotException {
		if (mCameraProxy == null) {
			mCameraProxy = new RobotCameraProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mCameraProxy;
	}

	@Override
	public RobotEventHubProxy getEventHubProxy() throws RobotException {
		if (mEventHubProxy == null) {
			mEventHubProxy = new RobotEventHubProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mEventHubProxy;
	}

	@Override
	public RobotFileTransferProxy getFileTransferProxy() throws RobotException {
		if (mFileTransferProxy == null) {
			mFileTransferProxy = new RobotFileTransferProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mFileTransferProxy;
	}

	@Override
	public RobotInfraredProxy getInfraredProxy() throws RobotException {
		if (mInfraredProxy == null) {
			mInfraredProxy = new RobotInfraredProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mInfraredProxy;
	}

	@Override
	public RobotLedsProxy getLedsProxy() throws RobotException {
		if (mLedsProxy == null) {
			mLedsProxy = new RobotLedsProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mLedsProxy;
	}

	@Override
	public RobotMotionProxy getMotionProxy() throws RobotException {
		if (mMotionProxy == null) {
			// Like every getter here, the object built on this first call is shared by all later
			// callers, so anything set on it is seen by every user of this Nao until release.
			mMotionProxy = new RobotMotionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mMotionProxy;
	}

	@Override
	public RobotNavigationProxy getNavigationProxy() throws RobotException {
		// Always throws, whatever the connection details, so callers must catch RobotException. No
		// navigation field exists, which is why releaseAllProxies and setAccessToken do not
		// mention this service.
		throw new RobotException("Navigation not available!");
	}

	@Override
	public RobotPluginsProxy getPluginsProxy() throws RobotException {
		if (mPluginsProxy == null) {
			mPluginsProxy = new RobotPluginsProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mPluginsProxy;
	}

	@Override
	public RobotSensorsProxy getSensorsProxy() throws RobotException {
		if (mSensorsProxy == null) {
			mSensorsProxy = new RobotSensorsProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mSensorsProxy;
	}

	@Override
	public RobotSpeechRecognitionProxy getSpeechRecognitionProxy() throws RobotException {
		if (mSpeechRecognitionProxy == null) {
			mSpeechRecognitionProxy = new RobotSpeechRecognitionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mSpeechRecognitionProxy;
	}

	@Override
	public RobotTextToSpeechProxy getTextToSpeechProxy() throws RobotException {
		if (mTextToSpeechProxy == null) {
			mTextToSpeechProxy = new RobotTextToSpeechProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mTextToSpeechProxy;
	}

	@Override
	public RobotTrackingProxy getTrackingProxy() throws RobotException {
		if (mTrackingProxy == null) {
			mTrackingProxy = new RobotTrackingProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mTrackingProxy;
	}

	@Override
	public RobotVisionDetectionProxy getVisionDetectionProxy() throws RobotException {
		if (mVisionDetectionProxy == null) {
			mVisionDetectionProxy = new RobotVisionDetectionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mVisionDetectionProxy;
	}

	@Override
	public RobotVisionRecognitionProxy getVisionRecognitionProxy() throws RobotException {
		if (mVisionRecognitionProxy == null) {
			mVisionRecognitionProxy = new RobotVisionRecognitionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mVisionRecognitionProxy;
	}
	
	@Override
	public RobotGazeAnalysisProxy getGazeAnalysisProxy() throws RobotException {
		if (mGazeAnalysisProxy == null) {
			mGazeAnalysisProxy = new RobotGazeAnalysisProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mGazeAnalysisProxy;
	}
	
	@Override
	public void releaseAllProxies() {
		// Only the references are dropped; no close or disconnect call is made on the proxies.
		// Each later getter call builds a new proxy from the current mInfo, and setAccessToken has
		// to be called again to reach that new proxy. The System.gc call at the end only requests
		// a collection.
		mAudioDeviceProxy = null;
		mAudioPlayerProxy = null;
		mAudioRecorderProxy = null;
		mBehaviorManagerProxy = null;
		mCameraProxy = null;
		mEventHubProxy = null;
		mFileTransferProxy = null;
		mInfraredProxy = null;
		mLedsProxy = null;
		mMotionProxy = null;
		mPluginsProxy = null;
		mSensorsProxy = null;
		mSpeechRecognitionProxy = null;
		mTextToSpeechProxy = null;
		mTrackingProxy = null;
		mVisionDetectionProxy = null;
		mVisionRecognitionProxy = null;
		mAuthProxy = null;
		mInfoProxy = null;
		mGazeAnalysisProxy = null;
		// Invoke GC
		System.gc();
	}
	
	@Override
	public void setAccessToken(String token) {
		// The null checks mean the token goes only to proxies that have been built and not
		// released, and a proxy first requested after this call is not reached by it. Example:
		// getCameraProxy, then setAccessToken, then getMotionProxy leaves the motion proxy
		// untouched by this call. Request all needed proxies first, or call again afterwards.
		if (mAudioDeviceProxy != null) mAudioDeviceProxy.setAccessToken(token);
		if (mAudioPlayerProxy != null) mAudioPlayerProxy.setAccessToken(token);
		if (mAudioRecorderProxy != null) mAudioRecorderProxy.setAccessToken(token);
		if (mBehaviorManagerProxy != null) mBehaviorManagerProxy.setAccessToken(token);
		if (mCameraProxy != null) mCameraProxy.setAccessToken(token);
		if (mEventHubProxy != null) mEventHubProxy.setAccessToken(token);
		if (mFileTransferProxy != null) mFileTransferProxy.setAccessToken(token);
		if (mInfraredProxy != null) mInfraredProxy.setAccessToken(token);
		if (mLedsProxy != null) mLedsProxy.setAccessToken(token);
		if (mMotionProxy != null) mMotionProxy.setAccessToken(token);
		if (mPluginsProxy != null) mPluginsProxy.setAccessToken(token);
		if (mSensorsProxy != null) mSensorsProxy.setAccessToken(token);
		if (mSpeechRecognitionProxy != null) mSpeechRecognitionProxy.setAccessToken(token);
		if (mTextToSpeechProxy != null) mTextToSpeechProxy.setAccessToken(token);
		if (mTrackingProxy != null) mTrackingProxy.setAccessToken(token);
		if (mVisionDetectionProxy != null) mVisionDetectionProxy.setAccessToken(token);
		if (mVisionRecognitionProxy != null) mVisionRecognitionProxy.setAccessToken(token);
		if (mAuthProxy != null) mAuthProxy.setAccessToken(token);
		if (mInfoProxy != null) mInfoProxy.setAccessToken(token);
		if (mGazeAnalysisProxy != null) mGazeAnalysisProxy.setAccessToken(token);
	}

}
