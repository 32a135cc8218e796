/*
 * Hands callers one proxy object per robot capability, each pointed at the address and port held
 * in mInfo and carrying the token held in mAccessToken. Each getter that builds a proxy checks its
 * field, creates the proxy on the first call and returns that same object afterwards, so the
 * fields act as a cache shared by every caller of this robot. Four capabilities (audio recorder,
 * behavior manager, speech recognition, tracking) have no proxy and their getters throw
 * RobotException, while gaze analysis returns null. The five wabo service proxies reach named
 * services, two of them on ports offset from the base port. setAccessToken pushes a new token into
 * every cached proxy, and releaseAllProxies empties the cache so the next getter call builds a
 * fresh proxy from the current mInfo and token.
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
import com.fpt.robot.proxies.impl.RobotInfraredProxyImpl;
import com.fpt.robot.proxies.impl.RobotLedsProxyImpl;
import com.fpt.robot.proxies.impl.RobotMotionProxyImpl;
import com.fpt.robot.proxies.impl.RobotPluginsProxyImpl;
import com.fpt.robot.proxies.impl.RobotSensorsProxyImpl;
import com.fpt.robot.proxies.impl.RobotTextToSpeechProxyImpl;
import com.fpt.robot.proxies.impl.RobotVisionDetectionProxyImpl;
import com.fpt.robot.proxies.impl.RobotVisionRecognitionProxyImpl;

/**
 * The wabo object, which represents a physical wabo robot. A robot object
 * contains all proxies allowing to use robot capabilities.
 * 
 */
public class Wabo implements IRobot
{
    /**
     * The robot information
     */
    private RobotInfo mInfo = null;
    /**
     * The current access token
     */
    private String mAccessToken = new String("0000000000000000000000000000000");
    
    /**
     * The audio device proxy
     */
    private RobotAudioDeviceProxy mAudioDeviceProxy = null;
    /**
     * The audio player proxy
     */
    private RobotAudioPlayerProxy mAudioPlayerProxy = null;
    /**
     * The camera proxy
     */
    private RobotCameraProxy mCameraProxy = null;
    /**
     * The event hub proxy
     */
    private RobotEventHubProxy mEventHubProxy = null;
    /**
     * The file transfer proxy
     */
    private RobotFileTransferProxy mFileTransferProxy = null;
    /**
     * The infrared proxy
     */
    private RobotInfraredProxy mInfraredProxy = null;
    /**
     * The leds proxy
     */
    private RobotLedsProxy mLedsProxy = null;
    /**
     * The motion proxy
     */
    private RobotMotionProxy mMotionProxy = null;
    /**
     * The navigation proxy
     */
    private RobotNavigationProxy mNavigationProxy = null;
    /**
     * The plugins proxy
     */
    private RobotPluginsProxy mPluginsProxy = null;
    /**
     * The sensors proxy
     */
    private RobotSensorsProxy mSensorsProxy = null;
    /**
     * The text to speech proxy
     */
    private RobotTextToSpeechProxy mTextToSpeechProxy = null;
    /**
     * The vision detection proxy
     */
    private RobotVisionDetectionProxy mVisionDetectionProxy = null;
    /**
     * The vision recognition proxy
     */
    private RobotVisionRecognitionProxy mVisionRecognitionProxy = null;
    /**
     * The auth proxy
     */
    private RobotAuthProxy mAuthProxy = null;
    /**
     * The info proxy
     */
    private RobotInfoProxy mInfoProxy = null;
    /**
     * The wabo arm service proxy
     */
    private RobotServiceProxy mWaboArmProxy = null;
    /**
     * The wabo base service proxy
     */
    private RobotServiceProxy mWaboBaseProxy = null;
    /**
     * The wabo knowledge service proxy
     */
    private RobotServiceProxy mWaboKnowledgeProxy = null;
    /**
     * The wabo sensors service proxy
     */
    private RobotServiceProxy mWaboSensorsProxy = null;
    /**
     * The wabo smac service proxy
     */
    private RobotServiceProxy mWaboSMACProxy = null;

    /**
     * No proxy is built here; each one appears only when its getter is first called, so
     * constructing a Wabo does nothing beyond storing the robot information.
     */
    public Wabo(RobotInfo robotInfo)
    {
        // mInfo is a RobotInfo owned by this object and filled through copyFrom, so updateInfo can
        // refill the same instance in place without replacing the reference.
        mInfo = new RobotInfo();
        mInfo.copyFrom(robotInfo);
    }

    // {{IRobot Implementation
    public void updateInfo(RobotInfo robotInfo)
    {
        // Only mInfo changes; proxies already cached were given the IP address and port as
        // constructor arguments and keep those values, so to reach a new address a caller must
        // also call releaseAllProxies and then request the proxies again.
        mInfo.copyFrom(robotInfo);
    }

    public RobotAuthProxy getAuthProxy() throws RobotException
    {
        if (mAuthProxy == null)
        {
            // Proxies are created lazily on first request and then cached; the current token is
            // applied at creation.
            mAuthProxy = new RobotAuthProxyImpl(mInfo.getIpAddress(),
                    mInfo.getPort());
            mAuthProxy.setAccessToken(mAccessToken);
        }
        return mAuthProxy;
    }

    public RobotInfoProxy getInfoProxy() throws RobotException
    {
        // A null field here means the proxy was either never requested or cleared by
        // releaseAllProxies, and both cases rebuild it from the current mInfo and mAccessToken.
        if (mInfoProxy == null)
        {
            mInfoProxy = new RobotInfoProxyImpl(mInfo.getIpAddress(),
                    mInfo.getPort());
            mInfoProxy.setAccessToken(mAccessToken);
        }
        return mInfoProxy;
    }

    public RobotAudioDeviceProxy getAudioDeviceProxy() throws RobotException
    {
        if (mAudioDeviceProxy == null)
        {
            mAudioDeviceProxy = new RobotAudioDeviceProxyImpl(
                    mInfo.getIpAddress(), mInfo.getPort());
            mAudioDeviceProxy.setAccessToken(mAccessToken);
        }
        return mAudioDeviceProxy;
    }

    public RobotAudioPlayerProxy getAudioPlayerProxy() throws RobotException
    {
        if (mAudioPlayerProxy == null)
        {
            mAudioPlayerProxy = new RobotAudioPlayerProxyImpl(
                    mInfo.getIpAddress(), mInfo.getPort());
            mAudioPlayerProxy.setAccessToken(mAccessToken);
        }
        return mAudioPlayerProxy;
    }

    public RobotAudioRecorderProxy getAudioRecorderProxy() throws RobotException
    {
        // Audio recording has no proxy on this robot, and the getter throws on every call instead
        // of returning null, so code using the IRobot interface must catch RobotException to
        // detect the missing capability.
        throw new RobotException("Audio Recorder is not available!");
    }

    public RobotBehaviorManagerProxy getBehaviorManagerProxy()
            throws RobotException
    {
        // Same as the audio recorder: nothing is cached, and the exception is raised on every
        // request.
        throw new RobotException("Behavior Manager is not available!");
    }

    public RobotCameraProxy getCameraProxy() throws RobotException
    {
        if (mCameraProxy == null)
        {
            mCameraProxy = new RobotCameraProxyImpl(mInfo.getIpAddress(),
                    mInfo.getPort());
            mCameraProxy.setAccessToken(mAccessToken);
        }
        return mCameraProxy;
    }

    public RobotEventHubProxy getEventHubProxy() throws RobotException
    {
        if (mEventHubProxy == null)
        {
            mEventHubProxy = new RobotEventHubProxyImpl(mInfo.getIpAddress(),
                    mInfo.getPort());
            mEventHubProxy.setAccessToken(mAccessToken);
        }
        return mEventHubProxy;
    }

    public RobotFileTransferProxy getFileTransferProxy() throws RobotException
    {
        if (mFileTransferProxy == null)
        {
            mFileTransferProxy = new RobotFileTransferProxyImpl(
                    mInfo.getIpAddress(), mInfo.getPort());
            mFileTransferProxy.setAccessToken(mAccessToken);
        }
        return mFileTransferProxy;
    }

    public RobotInfraredProxy getInfraredProxy() throws RobotException
    {
        if (mInfraredProxy == null)
        {
            mInfraredProxy = new RobotInfraredProxyImpl(mInfo.getIpAddress(),
                    mInfo.getPort());
            mInfraredProxy.setAccessToken(mAccessToken);
        }
        return mInfraredProxy;
    }

    public RobotLedsProxy getLedsProxy() throws RobotException
    {
        if (mLedsProxy == null)
        {
            mLedsProxy = new RobotLedsProxyImpl(mInfo.getIpAddress(),
                    mInfo.getPort());
            mLedsProxy.setAccessToken(mAccessToken);
        }
        return mLedsProxy;
    }

    public RobotMotionProxy getMotionProxy() throws RobotException
    {
        if (mMotionProxy == null)
        {
            mMotionProxy = new RobotMotionProxyImpl(mInfo.getIpAddress(),
                    mInfo.getPort());
            mMotionProxy.setAccessToken(mAccessToken);
        }
        return mMotionProxy;
    }

    public RobotNavigationProxy getNavigationProxy() throws RobotException
    {
        if (mNavigationProxy == null)
        {
            // The navigation proxy is the only IRobot proxy built from WaboNavigation, a class
            // from this package, rather than from one of the proxies.impl classes; it still
            // receives the same address, port and token as the others.
            mNavigationProxy = new WaboNavigation(mInfo.getIpAddress(),
                    mInfo.getPort());
            mNavigationProxy.setAccessToken(mAccessToken);
        }
        return mNavigationProxy;
    }

    public RobotPluginsProxy getPluginsProxy() throws RobotException
    {
        if (mPluginsProxy == null)
        {
            mPluginsProxy = new RobotPluginsProxyImpl(mInfo.getIpAddress(),
                    mInfo.getPort());
            mPluginsProxy.setAccessToken(mAccessToken);
        }
        return mPluginsProxy;
    }

    public RobotSensorsProxy getSensorsProxy() throws RobotException
    {
        if (mSensorsProxy == null)
        {
            mSensorsProxy = new RobotSensorsProxyImpl(mInfo.getIpAddress(),
                    mInfo.getPort());
            mSensorsProxy.setAccessToken(mAccessToken);
        }
        return mSensorsProxy;
    }

    public RobotSpeechRecognitionProxy getSpeechRecognitionProxy()
            throws RobotException
    {
        // Speech recognition likewise throws on every call; because IRobot declares the getter,
        // code written against IRobot compiles but fails at run time on this robot.
        throw new RobotException("Speech Recognition is not available!");
    }

    public RobotTextToSpeechProxy getTextToSpeechProxy() throws RobotException
    {
        if (mTextToSpeechProxy == null)
        {
            mTextToSpeechProxy = new RobotTextToSpeechProxyImpl(
                    mInfo.getIpAddress(), mInfo.getPort());
            mTextToSpeechProxy.setAccessToken(mAccessToken);
        }
        return mTextToSpeechProxy;
    }

    public RobotTrackingProxy getTrackingProxy() throws RobotException
    {
        throw new RobotException("Tracking is not available!");
    }

    public RobotVisionDetectionProxy getVisionDetectionProxy()
            throws RobotException
    {
        if (mVisionDetectionProxy == null)
        {
            mVisionDetectionProxy = new RobotVisionDetectionProxyImpl(
                    mInfo.getIpAddress(), mInfo.getPort());
            mVisionDetectionProxy.setAccessToken(mAccessToken);
        }
        return mVisionDetectionProxy;
    }

    public RobotVisionRecognitionProxy getVisionRecognitionProxy()
            throws RobotException
    {
        if (mVisionRecognitionProxy == null)
        {
            mVisionRecognitionProxy = new RobotVisionRecognitionProxyImpl(
                    mInfo.getIpAddress(), mInfo.getPort());
            mVisionRecognitionProxy.setAccessToken(mAccessToken);
        }
        return mVisionRecognitionProxy;
    }

    // }}IRobot Implementation

    public RobotServiceProxy getWaboArmProxy()
    {
        // Unlike the IRobot getters, the wabo service getters declare no RobotException, and each
        // builds a RobotServiceProxy directly, naming the service by a string passed first.
        if (mWaboArmProxy == null)
        {
            // The arm service is reached one port above the base port: with a port of 9000 in
            // mInfo, this proxy is given 9001, while wabo_base, wabo_sensors and wabo_smac are
            // given 9000 and wabo_knowledge is given 9002.
            mWaboArmProxy = new RobotServiceProxy("wabo_arm",
                    mInfo.getIpAddress(), mInfo.getPort() + 1);
            mWaboArmProxy.setAccessToken(mAccessToken);
        }
        return mWaboArmProxy;
    }

    public RobotServiceProxy getWaboBaseProxy()
    {
        if (mWaboBaseProxy == null)
        {
            // wabo_base, wabo_sensors and wabo_smac all use the port from mInfo unchanged and
            // differ only in the service name.
            mWaboBaseProxy = new RobotServiceProxy("wabo_base",
                    mInfo.getIpAddress(), mInfo.getPort());
            mWaboBaseProxy.setAccessToken(mAccessToken);
        }
        return mWaboBaseProxy;
    }

    public RobotServiceProxy getWaboKnowledgeProxy()
    {
        if (mWaboKnowledgeProxy == null)
        {
            // Offset of two from the base port, following the same scheme as the arm proxy.
            mWaboKnowledgeProxy = new RobotServiceProxy("wabo_knowledge",
                    mInfo.getIpAddress(), mInfo.getPort() + 2);
            mWaboKnowledgeProxy.setAccessToken(mAccessToken);
        }
        return mWaboKnowledgeProxy;
    }

    public RobotServiceProxy getWaboSensorsProxy()
    {
        if (mWaboSensorsProxy == null)
        {
            mWaboSensorsProxy = new RobotServiceProxy("wabo_sensors",
                    mInfo.getIpAddress(), mInfo.getPort());
            mWaboSensorsProxy.setAccessToken(mAccessToken);
        }
        return mWaboSensorsProxy;
    }

    public RobotServiceProxy getWaboSMACProxy()
    {
        if (mWaboSMACProxy == null)
        {
            mWaboSMACProxy = new RobotServiceProxy("wabo_smac",
                    mInfo.getIpAddress(), mInfo.getPort());
            mWaboSMACProxy.setAccessToken(mAccessToken);
        }
        return mWaboSMACProxy;
    }

    /**
     * Reset all proxies, then call System.gc to request collection of the released proxies.
     */
    public void releaseAllProxies()
    {
        // Only the cached references are cleared; mInfo and mAccessToken stay as they are, so
        // proxies rebuilt afterwards use the latest address from updateInfo and the latest token
        // from setAccessToken.
        mAudioDeviceProxy = null;
        mAudioPlayerProxy = null;
        mCameraProxy = null;
        mEventHubProxy = null;
        mFileTransferProxy = null;
        mInfraredProxy = null;
        mLedsProxy = null;
        mMotionProxy = null;
        mNavigationProxy = null;
        mPluginsProxy = null;
        mSensorsProxy = null;
        mTextToSpeechProxy = null;
        mVisionDetectionProxy = null;
        mVisionRecognitionProxy = null;
        mAuthProxy = null;
        mInfoProxy = null;
        // The five wabo service proxies are cleared too, so all twenty-one proxy fields are null
        // after this call.
        mWaboArmProxy = null;
        mWaboBaseProxy = null;
        mWaboKnowledgeProxy = null;
        mWaboSensorsProxy = null;
        mWaboSMACProxy = null;

        // System.gc is only a request to the JVM; a released proxy can be collected only if no
        // caller still holds a reference obtained from a getter, and a caller holding one keeps
        // that object.
        System.gc();
    }

    /**
     * Set the access token to all proxies of the robot
     * 
     * @param token
     *            The access token
     */
    public void setAccessToken(String token)
    {
        // The token is stored so that proxies created later get it.
        mAccessToken = token;

        // Each field is checked for null because a proxy not yet requested has nothing to update
        // and will pick up mAccessToken when built; a proxy a caller obtained before
        // releaseAllProxies is no longer in a field and is not reached here.
        if (mAudioDeviceProxy != null)
            mAudioDeviceProxy.setAccessToken(token);
        if (mAudioPlayerProxy != null)
            mAudioPlayerProxy.setAccessToken(token);
        if (mCameraProxy != null)
            mCameraProxy.setAccessToken(token);
        if (mEventHubProxy != null)
            mEventHubProxy.setAccessToken(token);
        if (mFileTransferProxy != null)
            mFileTransferProxy.setAccessToken(token);
        if (mInfraredProxy != null)
            mInfraredProxy.setAccessToken(token);
        if (mLedsProxy != null)
            mLedsProxy.setAccessToken(token);
        if (mMotionProxy != null)
            mMotionProxy.setAccessToken(token);
        if (mPluginsProxy != null)
            mPluginsProxy.setAccessToken(token);
        if (mSensorsProxy != null)
            mSensorsProxy.setAccessToken(token);
        if (mTextToSpeechProxy != null)
            mTextToSpeechProxy.setAccessToken(token);
        if (mVisionDetectionProxy != null)
            mVisionDetectionProxy.setAccessToken(token);
        if (mVisionRecognitionProxy != null)
            mVisionRecognitionProxy.setAccessToken(token);
        if (mAuthProxy != null)
            mAuthProxy.setAccessToken(token);
        if (mInfoProxy != null)
            mInfoProxy.setAccessToken(token);
        if (mNavigationProxy != null)
            mNavigationProxy.setAccessToken(token);
        // The wabo service proxies get the token too, so each of the twenty-one proxy fields is
        // updated once; a new proxy field needs a line here and in releaseAllProxies, or it would
        // keep an old token or survive a release.
        if (mWaboArmProxy != null)
            mWaboArmProxy.setAccessToken(token);
        if (mWaboBaseProxy != null)
            mWaboBaseProxy.setAccessToken(token);
        if (mWaboKnowledgeProxy != null)
            mWaboKnowledgeProxy.setAccessToken(token);
        if (mWaboSensorsProxy != null)
            mWaboSensorsProxy.setAccessToken(token);
        if (mWaboSMACProxy != null)
            mWaboSMACProxy.setAccessToken(token);
    }
    
    public RobotGazeAnalysisProxy getGazeAnalysisProxy() throws RobotException 
    {
    	// Gaze analysis returns null instead of throwing like the other capabilities without a
    	// proxy, so a caller gets no exception and must check the result for null before use.
    	return null;
    }
}
