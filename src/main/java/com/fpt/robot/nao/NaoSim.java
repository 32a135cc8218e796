/*
 * Provides an IRobot whose service proxies are built on first request from the IP address and port
 * in a private RobotInfo copy, then cached in fields and reused. Eleven services are created this
 * way. Nine others throw RobotException when requested, and the gaze-analysis getter returns null.
 * releaseAllProxies clears the cache so the next getters build fresh proxies. setAccessToken
 * pushes a token to whichever proxies exist at that moment.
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
import com.fpt.robot.proxies.impl.RobotAuthProxyImpl;
import com.fpt.robot.proxies.impl.RobotBehaviorManagerProxyImpl;
import com.fpt.robot.proxies.impl.RobotEventHubProxyImpl;
import com.fpt.robot.proxies.impl.RobotFileTransferProxyImpl;
import com.fpt.robot.proxies.impl.RobotInfoProxyImpl;
import com.fpt.robot.proxies.impl.RobotInfraredProxyImpl;
import com.fpt.robot.proxies.impl.RobotMotionProxyImpl;
import com.fpt.robot.proxies.impl.RobotSensorsProxyImpl;
import com.fpt.robot.proxies.impl.RobotTextToSpeechProxyImpl;

public class NaoSim implements IRobot
{

	/**
	 * Cached proxies, each null until its getter first runs and null again after
	 * releaseAllProxies.
	 */
	private RobotAudioDeviceProxy mAudioDeviceProxy = null;
	private RobotAudioPlayerProxy mAudioPlayerProxy = null;
	private RobotBehaviorManagerProxy mBehaviorManagerProxy = null;
	private RobotEventHubProxy mEventHubProxy = null;
	private RobotFileTransferProxy mFileTransferProxy = null;
	private RobotInfraredProxy mInfraredProxy = null;
	private RobotMotionProxy mMotionProxy = null;
	private RobotSensorsProxy mSensorsProxy = null;
	private RobotTextToSpeechProxy mTextToSpeechProxy = null;

	private RobotAuthProxy mAuthProxy = null;
	private RobotInfoProxy mInfoProxy = null;

	/**
	 * Supplies the address and port read by every proxy getter; its contents change only through
	 * copyFrom.
	 */
	private RobotInfo mInfo = null;

	public NaoSim(RobotInfo info)
	{
		// A fresh RobotInfo is filled here so that the caller's object itself is never held by
		// this robot.
		mInfo = new RobotInfo();
		mInfo.copyFrom(info);
	}

	public void updateInfo(RobotInfo info)
	{
		// Only proxies built afterwards see the new address and port, because cached ones were
		// constructed with the old values. Call releaseAllProxies after this for the change to
		// reach every service.
		mInfo.copyFrom(info);
	}

	@Override
	public RobotAuthProxy getAuthProxy() throws RobotException
	{
		// The first call builds the proxy from the current address and port. Later calls return
		// the same instance until releaseAllProxies clears it. The other cached getters follow the
		// same pattern.
		if (mAuthProxy == null)
		{
			mAuthProxy = new RobotAuthProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mAuthProxy;
	}

	@Override
	public RobotInfoProxy getInfoProxy() throws RobotException
	{
		if (mInfoProxy == null)
		{
			mInfoProxy = new RobotInfoProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mInfoProxy;
	}

	@Override
	public RobotAudioDeviceProxy getAudioDeviceProxy() throws RobotException
	{
		if (mAudioDeviceProxy == null)
		{
			mAudioDeviceProxy = new RobotAudioDeviceProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mAudioDeviceProxy;
	}

	@Override
	public RobotAudioPlayerProxy getAudioPlayerProxy() throws RobotException
	{
		if (mAudioPlayerProxy == null)
		{
			mAudioPlayerProxy = new RobotAudioPlayerProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mAudioPlayerProxy;
	}

	@Override
	public RobotAudioRecorderProxy getAudioRecorderProxy() throws RobotException
	{
		// Unsupported here, so the getter throws instead of returning a proxy. The camera, leds,
		// navigation, plugins, speech recognition, tracking and both vision getters do the same.
		throw new RobotException("Audio Recorder is not available!");
	}

	@Override
	public RobotBehaviorManagerProxy getBehaviorManagerProxy() throws RobotException
	{
		if (mBehaviorManagerProxy == null)
		{
			mBehaviorManagerProxy = new RobotBehaviorManagerProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mBehaviorManagerProxy;
	}

	@Override
	public RobotCameraProxy getCameraProxy() throws RobotException
	{
		throw new RobotException("Camera is not available!");
	}

	@Override
	public RobotEventHubProxy getEventHubProxy() throws RobotException
	{
		if (mEventHubProxy == null)
		{
			mEventHubProxy = new RobotEventHubProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mEventHubProxy;
	}

	@Override
	public RobotFileTransferProxy getFileTransferProxy() throws RobotException
	{
		if (mFileTransferProxy == null)
		{
			mFileTransferProxy = new RobotFileTransferProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mFileTransferProxy;
	}

	@Override
	public RobotInfraredProxy getInfraredProxy() throws RobotException
	{
		if (mInfraredProxy == null)
		{
			mInfraredProxy = new RobotInfraredProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mInfraredProxy;
	}

	@Override
	public RobotLedsProxy getLedsProxy() throws RobotException
	{
		throw new RobotException("Leds is not available!");
	}

	@Override
	public RobotMotionProxy getMotionProxy() throws RobotException
	{
		if (mMotionProxy == null)
		{
			mMotionProxy = new RobotMotionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mMotionProxy;
	}

	@Override
	public RobotNavigationProxy getNavigationProxy() throws RobotException
	{
		// Each unsupported getter has its own message, so the exception text shows which service
		// was requested.
		throw new RobotException("Navigation not available!");
	}

	@Override
	public RobotPluginsProxy getPluginsProxy() throws RobotException
	{
		throw new RobotException("Plugins is not available!");
	}

	@Override
	public RobotSensorsProxy getSensorsProxy() throws RobotException
	{
		if (mSensorsProxy == null)
		{
			mSensorsProxy = new RobotSensorsProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mSensorsProxy;
	}

	@Override
	public RobotSpeechRecognitionProxy getSpeechRecognitionProxy() throws RobotException
	{
		throw new RobotException("Speech Recognition is not available!");
	}

	@Override
	public RobotTextToSpeechProxy getTextToSpeechProxy() throws RobotException
	{
		if (mTextToSpeechProxy == null)
		{
			mTextToSpeechProxy = new RobotTextToSpeechProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
		}
		return mTextToSpeechProxy;
	}

	@Override
	public RobotTrackingProxy getTrackingProxy() throws RobotException
	{
		throw new RobotException("Tracking is not available!");
	}

	@Override
	public RobotVisionDetectionProxy getVisionDetectionProxy() throws RobotException
	{
		throw new RobotException("Vision Detection is not available!");
	}

	@Override
	public RobotVisionRecognitionProxy getVisionRecognitionProxy() throws RobotException
	{
		throw new RobotException("Vision Recognition is not available!");
	}

	@Override
	public RobotGazeAnalysisProxy getGazeAnalysisProxy()	throws RobotException
	{
		// Unlike the other unsupported services, this getter returns null without throwing, so
		// callers must null-check the result.
		return null;
	}

	@Override
	public void releaseAllProxies()
	{
		// Only the cached references are dropped. Proxies handed out earlier are not touched by
		// this method and stay with whoever holds them. The next getter call creates a new
		// instance.
		mAudioDeviceProxy = null;
		mAudioPlayerProxy = null;
		mBehaviorManagerProxy = null;
		mEventHubProxy = null;
		mFileTransferProxy = null;
		mInfraredProxy = null;
		mMotionProxy = null;
		mSensorsProxy = null;
		mTextToSpeechProxy = null;
		mAuthProxy = null;
		mInfoProxy = null;
		// System.gc() is only a hint to the JVM, and collection is not guaranteed.
		System.gc();
	}

	@Override
	public void setAccessToken(String token)
	{
		// No token is stored, so only proxies that already exist receive it. A proxy created
		// afterwards, including after releaseAllProxies, needs this method called again.
		if (mAudioDeviceProxy != null)
		{
			mAudioDeviceProxy.setAccessToken(token);
		}
		if (mAudioPlayerProxy != null)
		{
			mAudioPlayerProxy.setAccessToken(token);
		}
		if (mBehaviorManagerProxy != null)
		{
			mBehaviorManagerProxy.setAccessToken(token);
		}
		if (mEventHubProxy != null)
		{
			mEventHubProxy.setAccessToken(token);
		}
		if (mFileTransferProxy != null)
		{
			mFileTransferProxy.setAccessToken(token);
		}
		if (mInfraredProxy != null)
		{
			mInfraredProxy.setAccessToken(token);
		}
		if (mMotionProxy != null)
		{
			mMotionProxy.setAccessToken(token);
		}
		if (mSensorsProxy != null)
		{
			mSensorsProxy.setAccessToken(token);
		}
		if (mTextToSpeechProxy != null)
		{
			mTextToSpeechProxy.setAccessToken(token);
		}
		if (mAuthProxy != null)
		{
			mAuthProxy.setAccessToken(token);
		}
		if (mInfoProxy != null)
		{
			mInfoProxy.setAccessToken(token);
		}
	}

}
