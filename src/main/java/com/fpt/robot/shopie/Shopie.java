/*
 * Shopie implements IRobot by creating each subsystem proxy on first request, caching it in a
 * field and returning that same object on later calls. Every proxy is built from the address and
 * port held in mInfo at that moment and is given the current access token. Subsystems the robot
 * lacks throw RobotException on every call, and the gaze analysis getter returns null. Three
 * further getters build generic RobotServiceProxy objects for named custom services.
 * setAccessToken updates the stored token and every cached proxy, and releaseAllProxies empties
 * the cache so the next getter call builds a fresh proxy.
 */
package com.fpt.robot.shopie;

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
 * Each supported getter uses the same check-then-create step on its own field, so a proxy's
 * connection settings are fixed when it is first built.
 */
public class Shopie implements IRobot {
	
	/**
	 * These private variables cache the system proxies, which are created lazily.
	 * All of them can be released by calling {@link #releaseAllProxies()}.
	 */
	private RobotAudioDeviceProxy mAudioDeviceProxy = null;
	private RobotAudioPlayerProxy mAudioPlayerProxy = null;
	private RobotCameraProxy mCameraProxy = null;
	private RobotEventHubProxy mEventHubProxy = null;
	private RobotFileTransferProxy mFileTransferProxy = null;
	private RobotInfraredProxy mInfraredProxy = null;
	private RobotLedsProxy mLedsProxy = null;
	private RobotMotionProxy mMotionProxy = null;
	private RobotPluginsProxy mPluginsProxy = null;
	private RobotSensorsProxy mSensorsProxy = null;
	private RobotTextToSpeechProxy mTextToSpeechProxy = null;
	private RobotVisionDetectionProxy mVisionDetectionProxy = null;
	private RobotVisionRecognitionProxy mVisionRecognitionProxy = null;
	private RobotAuthProxy mAuthProxy = null;
	private RobotInfoProxy mInfoProxy = null;
	//custom service proxy
	private RobotServiceProxy mShopieBaseProxy = null;
	/**
	 * Like mShopieBaseProxy, these hold generic service proxies that are told apart only by the
	 * service name passed when they are built.
	 */
	private RobotServiceProxy mShopieSensorsProxy = null;
	private RobotServiceProxy mShopieSMACProxy = null;
	
	/**
	 * Read by every getter at proxy creation time; the constructor and updateInfo write into this
	 * object through copyFrom and never store the caller's instance.
	 */
	private RobotInfo mInfo = null;
	/**
	 * Placeholder token used until setAccessToken is called; every proxy is handed whatever value
	 * this holds at the moment it is created.
	 */
	private String mAccessToken = new String("0000000000000000000000000000000");
	
	/**
	 * Initializer
	 * @param info a {@link RobotInfo} object
	 */
	public Shopie(RobotInfo info){
		// A separate RobotInfo is created so the caller's object is never kept as this field.
		mInfo = new RobotInfo();
		mInfo.copyFrom(info);
	}

	@Override
	public void updateInfo(RobotInfo info) {
		// Only mInfo changes here. Proxies already cached keep the address and port they were
		// built with. New values reach a subsystem only once its field is null again, for example
		// after releaseAllProxies, and its getter runs.
		mInfo.copyFrom(info);
	}
	
	@Override
	public RobotAuthProxy getAuthProxy() throws RobotException{
		// The null check is the only guard. Once set, this field is returned unchanged until
		// releaseAllProxies clears it, even if updateInfo has since changed the address.
		if (mAuthProxy == null){
			// Like the custom service proxies, the built-in proxies are given the stored token
			// when created; later tokens reach them through setAccessToken.
			mAuthProxy = new RobotAuthProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mAuthProxy.setAccessToken(mAccessToken);
		}
		return mAuthProxy;
	}

	@Override
	public RobotInfoProxy getInfoProxy() throws RobotException{
		if (mInfoProxy == null){
			mInfoProxy = new RobotInfoProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mInfoProxy.setAccessToken(mAccessToken);
		}
		return mInfoProxy;
	}

	@Override
	public RobotAudioDeviceProxy getAudioDeviceProxy() throws RobotException{
		if (mAudioDeviceProxy == null){
			mAudioDeviceProxy = new RobotAudioDeviceProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mAudioDeviceProxy.setAccessToken(mAccessToken);
		}
		return mAudioDeviceProxy;
	}

	@Override
	public RobotAudioPlayerProxy getAudioPlayerProxy() throws RobotException{
		if (mAudioPlayerProxy == null){
			// Same lazy pattern as above: built with the current address, port and token on the
			// first call, then reused.
			mAudioPlayerProxy = new RobotAudioPlayerProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mAudioPlayerProxy.setAccessToken(mAccessToken);
		}
		return mAudioPlayerProxy;
	}
	
	@Override
	public RobotAudioRecorderProxy getAudioRecorderProxy()
			throws RobotException {
		// No field backs this subsystem, so every call throws. A caller can probe for support only
		// by catching RobotException.
		throw new RobotException("Audio Recorder is not available!");
	}

	@Override
	public RobotBehaviorManagerProxy getBehaviorManagerProxy()
			throws RobotException {
		// Always throws, like the audio recorder getter.
		throw new RobotException("Behavior Manager is not available!");
	}
	
	@Override
	public RobotCameraProxy getCameraProxy() throws RobotException{
		if (mCameraProxy == null){
			// The camera proxy follows the same create-once rule. Callers that keep the returned
			// reference share it with later callers of this getter.
			mCameraProxy = new RobotCameraProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mCameraProxy.setAccessToken(mAccessToken);
		}
		return mCameraProxy;
	}

	@Override
	public RobotEventHubProxy getEventHubProxy() throws RobotException{
		if (mEventHubProxy == null){
			mEventHubProxy = new RobotEventHubProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mEventHubProxy.setAccessToken(mAccessToken);
		}
		return mEventHubProxy;
	}

	@Override
	public RobotFileTransferProxy getFileTransferProxy() throws RobotException{
		if (mFileTransferProxy == null){
			mFileTransferProxy = new RobotFileTransferProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mFileTransferProxy.setAccessToken(mAccessToken);
		}
		return mFileTransferProxy;
	}

	@Override
	public RobotInfraredProxy getInfraredProxy() throws RobotException{
		if (mInfraredProxy == null){
			mInfraredProxy = new RobotInfraredProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mInfraredProxy.setAccessToken(mAccessToken);
		}
		return mInfraredProxy;
	}

	@Override
	public RobotLedsProxy getLedsProxy() throws RobotException{
		if (mLedsProxy == null){
			mLedsProxy = new RobotLedsProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mLedsProxy.setAccessToken(mAccessToken);
		}
		return mLedsProxy;
	}

	@Override
	public RobotMotionProxy getMotionProxy() throws RobotException{
		if (mMotionProxy == null){
			mMotionProxy = new RobotMotionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mMotionProxy.setAccessToken(mAccessToken);
		}
		return mMotionProxy;
	}

	@Override
	public RobotNavigationProxy getNavigationProxy() throws RobotException {
		// Navigation is never available on this robot, so every call throws RobotException.
		throw new RobotException("Navigation is not available!");
	}

	@Override
	public RobotPluginsProxy getPluginsProxy() throws RobotException{
		if (mPluginsProxy == null){
			mPluginsProxy = new RobotPluginsProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mPluginsProxy.setAccessToken(mAccessToken);
		}
		return mPluginsProxy;
	}

	@Override
	public RobotSensorsProxy getSensorsProxy() throws RobotException{
		if (mSensorsProxy == null){
			mSensorsProxy = new RobotSensorsProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mSensorsProxy.setAccessToken(mAccessToken);
		}
		return mSensorsProxy;
	}

	@Override
	public RobotSpeechRecognitionProxy getSpeechRecognitionProxy()
			throws RobotException {
		// Every call throws. No speech recognition proxy is ever created or cached.
		throw new RobotException("Speech Recognition is not available!");
	}

	@Override
	public RobotTextToSpeechProxy getTextToSpeechProxy() throws RobotException{
		if (mTextToSpeechProxy == null){
			mTextToSpeechProxy = new RobotTextToSpeechProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mTextToSpeechProxy.setAccessToken(mAccessToken);
		}
		return mTextToSpeechProxy;
	}

	@Override
	public RobotTrackingProxy getTrackingProxy() throws RobotException {
		// Every call throws RobotException, like the other unsupported getters.
		throw new RobotException("Tracking is not available!");
	}
	
	@Override
	public RobotVisionDetectionProxy getVisionDetectionProxy()
			throws RobotException {
		if (mVisionDetectionProxy == null){
			// Built only on the first call; later calls return the same detection proxy until the
			// cache is released.
			mVisionDetectionProxy = new RobotVisionDetectionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mVisionDetectionProxy.setAccessToken(mAccessToken);
		}
		return mVisionDetectionProxy;
	}

	@Override
	public RobotVisionRecognitionProxy getVisionRecognitionProxy()
			throws RobotException {
		if (mVisionRecognitionProxy == null){
			mVisionRecognitionProxy = new RobotVisionRecognitionProxyImpl(mInfo.getIpAddress(), mInfo.getPort());
			mVisionRecognitionProxy.setAccessToken(mAccessToken);
		}
		return mVisionRecognitionProxy;
	}
	
	/**
	 * Get ShopieBase Proxy
	 * @return a {@link RobotServiceProxy} object
	 */
	public RobotServiceProxy getShopieBaseProxy(){
		if (mShopieBaseProxy == null){
			// The service name comes from ShopieBase.SERVICE_NAME, the same constant that class
			// refers to. ShopieBase.getProxy calls this getter, so its helpers share this single
			// cached proxy.
			mShopieBaseProxy = new RobotServiceProxy(ShopieBase.SERVICE_NAME, mInfo.getIpAddress(), mInfo.getPort());
			mShopieBaseProxy.setAccessToken(mAccessToken);
		}
		return mShopieBaseProxy;
	}
	
	/**
	 * Get ShopieSensors Proxy
	 * @return a {@link RobotServiceProxy} object
	 */
	public RobotServiceProxy getShopieSensorsProxy(){
		if (mShopieSensorsProxy == null){
			// Unlike the built-in getters, these custom getters declare no RobotException. The
			// service is picked only by this name string.
			mShopieSensorsProxy = new RobotServiceProxy("shopie_sensors", mInfo.getIpAddress(), mInfo.getPort());
			mShopieSensorsProxy.setAccessToken(mAccessToken);
		}
		return mShopieSensorsProxy;
	}
	
	/**
	 * Get ShopieSMAC Proxy
	 * @return a {@link RobotServiceProxy} object
	 */
	public RobotServiceProxy getShopieSMACProxy(){
		if (mShopieSMACProxy == null){
			// Same pattern as the sensors service proxy, using its own name and field.
			mShopieSMACProxy = new RobotServiceProxy("shopie_smac", mInfo.getIpAddress(), mInfo.getPort());
			mShopieSMACProxy.setAccessToken(mAccessToken);
		}
		return mShopieSMACProxy;
	}
	
	@Override
	public void releaseAllProxies() {
		// Only the references are dropped, and nothing is called on the proxies themselves. A
		// caller still holding an old proxy keeps it, and later setAccessToken calls no longer
		// reach it because it is no longer in a field.
		mAudioDeviceProxy = null;
		mAudioPlayerProxy = null;
		mCameraProxy = null;
		mEventHubProxy = null;
		mFileTransferProxy = null;
		mInfraredProxy = null;
		mLedsProxy = null;
		mMotionProxy = null;
		mPluginsProxy = null;
		mSensorsProxy = null;
		mTextToSpeechProxy = null;
		mVisionDetectionProxy = null;
		mVisionRecognitionProxy = null;
		mAuthProxy = null;
		mInfoProxy = null;
		
		//custom service proxies
		mShopieBaseProxy = null;
		// The custom service fields are cleared too, so getShopieBaseProxy and the other two
		// custom getters rebuild their proxies on next use.
		mShopieSensorsProxy = null;
		mShopieSMACProxy = null;
		
		//call garbage collector
		System.gc();
		
	}

	/**
	 * Stores the token for proxies created later and pushes it to every proxy that already
	 * exists. Proxies created after this call receive it from their getters.
	 */
	@Override
	public void setAccessToken(String accessToken) {
		// The field is written first so that any getter run afterwards hands new proxies this
		// token. Null fields are skipped because their proxies will get the stored token when
		// created.
		mAccessToken = accessToken;
		if (mAudioDeviceProxy != null){
			mAudioDeviceProxy.setAccessToken(accessToken);
		}
		if (mAudioPlayerProxy != null){
			mAudioPlayerProxy.setAccessToken(accessToken);
		}
		if (mCameraProxy != null){
			mCameraProxy.setAccessToken(accessToken);
		}
		if (mEventHubProxy != null){
			mEventHubProxy.setAccessToken(accessToken);
		}
		if (mFileTransferProxy != null){
			mFileTransferProxy.setAccessToken(accessToken);
		}
		if (mInfraredProxy != null){
			mInfraredProxy.setAccessToken(accessToken);
		}
		if (mLedsProxy != null){
			mLedsProxy.setAccessToken(accessToken);
		}
		if (mMotionProxy != null){
			mMotionProxy.setAccessToken(accessToken);
		}
		if (mPluginsProxy != null){
			mPluginsProxy.setAccessToken(accessToken);
		}
		if (mSensorsProxy != null){
			mSensorsProxy.setAccessToken(accessToken);
		}
		if (mTextToSpeechProxy != null){
			mTextToSpeechProxy.setAccessToken(accessToken);
		}
		if (mVisionDetectionProxy != null){
			mVisionDetectionProxy.setAccessToken(accessToken);
		}
		if (mVisionRecognitionProxy != null){
			mVisionRecognitionProxy.setAccessToken(accessToken);
		}
		if (mAuthProxy != null){
			mAuthProxy.setAccessToken(accessToken);
		}
		if (mInfoProxy != null){
			mInfoProxy.setAccessToken(accessToken);
		}
		// The custom service proxies are updated the same way as the built-in ones, so every proxy
		// currently held in a field ends up sharing one token.
		if (mShopieBaseProxy != null){
			mShopieBaseProxy.setAccessToken(accessToken);
		}
		if (mShopieSensorsProxy != null){
			mShopieSensorsProxy.setAccessToken(accessToken);
		}
		if (mShopieSMACProxy != null){
			mShopieSMACProxy.setAccessToken(accessToken);
		}	
	}

	@Override
	public RobotGazeAnalysisProxy getGazeAnalysisProxy() throws RobotException {
		// Unlike the other unsupported subsystems, this getter neither throws nor caches a proxy.
		// Callers get null and must check for it before use.
		return null;
	}

}
