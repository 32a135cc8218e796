package com.fpt.robot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.fpt.robot.annotation.RobotFramework;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.model.RobotUser;
import com.fpt.robot.model.RobotUserApp;
import com.fpt.robot.nao.Nao;
import com.fpt.robot.nao.NaoSim;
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
import com.fpt.robot.services.RobotConnectServiceConnection;
import com.fpt.robot.shopie.Shopie;
import com.fpt.robot.utils.Logs;
import com.fpt.robot.wabo.Wabo;
import com.fpt.robot.wabo.WaboSim;

import java.util.ArrayList;

@RobotFramework(version = "3.0", uploadDate = "20151124")
public class Robot implements Comparable<Robot> {

    private static final String TAG = "Robot";

    public static final int DISCOVER_TIMEOUT_LONG = 5000;
    public static final int DISCOVER_TIMEOUT_SHORT = 1000;

    private IRobot mRobot = null;
    private RobotInfo mInfo = null;
    private Context mContext = null;
    private String mAccessToken = null;
    private Bundle mCommonInfoBundle = null;

    public static String getDateUpload() {
        Class<Robot> robot = Robot.class;
        if(robot.isAnnotationPresent(RobotFramework.class)) {
            RobotFramework fw = robot.getAnnotation(RobotFramework.class);
            return fw.uploadDate();
        }

        return null;
    }

    public static String getVersion() {
        Class<Robot> robot = Robot.class;
        if(robot.isAnnotationPresent(RobotFramework.class)) {
            RobotFramework fw = robot.getAnnotation(RobotFramework.class);
            return fw.version();
        }

        return null;
    }

    /**
     * Get list of robot in local network
     * @param context android context object
     * @param timeout maximum timeout in milliseconds
     * @return ArrayList<RobotInfo>
     */
    public static ArrayList<RobotInfo> getRobots(Context context, int timeout) {
        RobotDiscoverAgent discoverAgent = new RobotDiscoverAgent(context);
        return discoverAgent.getRobotList(timeout);
    }

    Robot(Context context) {
        mContext = context;
        mInfo = new RobotInfo();

        // default info
        mInfo.setName("robot");
        mInfo.setIpAddress("0.0.0.0");
        mInfo.setPort(1313);
        mInfo.setSimulator(false);
        mInfo.setType("generic");

        mAccessToken = new String("0000000000000000000000000000000");
    }

    /**
     * Set name of robot, otherwise use default name ("robot")
     * @param name
     */
    public void setName(String name) {
        mInfo.setName(name);
        if(mRobot != null) {
            mRobot.updateInfo(mInfo);
        }
    }

    /**
     * Set IP address, otherwise use default ipAddress ("0.0.0.0")
     * @param ip
     */
    public void setIpAddress(String ip) {
        mInfo.setIpAddress(ip);
        if(mRobot != null) {
            mRobot.updateInfo(mInfo);
        }
    }

    /**
     * Set port, otherwise use default port
     * @param port
     */
    public void setPort(int port) {
        mInfo.setPort(port);
        if(mRobot != null) {
            mRobot.updateInfo(mInfo);
        }
    }

    /**
     * Set simulation, otherwise use default simulation value (false)
     * @param isSimulator
     */
    public void setSimulator(boolean isSimulator) {
        mInfo.setSimulator(isSimulator);
        if(mRobot != null) {
            mRobot.updateInfo(mInfo);
        }
    }

    /**
     * Set robot information (name, ip address, port, simulation)
     * @param info
     */
    public void setInfo(RobotInfo info) {
        if(mInfo != null) {
            String address = mInfo.getIpAddress();
            if (!address.equalsIgnoreCase(info.getIpAddress())) {
                releaseAllProxies();
                mRobot = null;
                mCommonInfoBundle = null;
            }
        } else {
            mInfo = new RobotInfo();
        }

        mInfo.copyFrom(info);

        if(mRobot == null) {
            RobotType type = info.getRobotType();
            if (type == RobotType.NAO) {
                Log.d(TAG, "create new Nao");
                mRobot = new Nao(mInfo);

            } else if (type == RobotType.NAOSIM) {
                Log.d(TAG, "create new NaoSim");
                mRobot = new NaoSim(mInfo);

            } else if (type == RobotType.WABO ) {
                Log.d(TAG, "create new Wabo");
                mRobot = new Wabo(mInfo);

            } else if (type == RobotType.WABOSIM ) {
                Log.d(TAG, "create new WaboSim");
                mRobot = new WaboSim(mInfo);

            } else if (type == RobotType.SHOPIE ) {
                Log.d(TAG, "create new Shopie");
                mRobot = new Shopie(mInfo);

            } else {
                Log.e(TAG, "unsupported robot (" + type + ")");
            }
        }
    }

    public IRobot getImpl() {
        return mRobot;
    }

    /**
     * Get robot information
     * @return RobotInfo
     */
    public RobotInfo getInfo() {
        return mInfo;
    }

    public void setAccessToken(String access_token) {
        mAccessToken = access_token;

        if(mRobot != null) {
            mRobot.setAccessToken(access_token);
        }
    }

    public String getCurrentAccessToken() {
        return mAccessToken;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Interface to listen robot state: connected, disconnected
     * Implement in the activity or service which controls the robot
     */
    public interface RobotStateChangeListener {
        public void onRobotConnected(Robot robot);
        public void onRobotDisconnected(Robot robot);
    }

    private RobotConnectServiceConnection mConnection = null;
    private RobotStateMonitor mRobotStateMonitor;
    private RobotStateListener mRobotStateListener;
    private RobotStateChangeListener mRobotInterStateListener;

    public void setRobotStateChangeListener(Context context, RobotStateChangeListener robotStateListener) {
        mRobotInterStateListener = robotStateListener;

        // create new listener if not available
        if (mRobotStateListener == null) {
            mRobotStateListener = new RobotStateListener() {
                @Override
                public void onRobotDisconnected(String robotAddress, int port) {
                    Logs.logInfo("Robot", "onRobotDisconnected " + robotAddress + " " + port);
                    if(mInfo != null && mInfo.getIpAddress().equalsIgnoreCase(robotAddress) && mInfo.getPort() == port) {
                        try { disconnect(); } catch (RobotException e){ e.printStackTrace(); }

                        releaseAllProxies();

                        if(mRobotInterStateListener != null) { mRobotInterStateListener.onRobotDisconnected(Robot.this); }
                    }
                }

                @Override
                public void onRobotConnected(String robotAddress, int port) {
                    Logs.logInfo("Robot", "onRobotconnected " + robotAddress + " " + port);

                    if (mInfo != null && mInfo.getIpAddress().equalsIgnoreCase(robotAddress) && mInfo.getPort() == port) {
                        if (mRobotInterStateListener != null) {
                            mRobotInterStateListener.onRobotConnected(Robot.this);
                        }
                    }
                }

                @Override
                public void onNetworkConnected(boolean connected) {
                    if(!connected){
                        try { disconnect(); } catch (RobotException e){ e.printStackTrace(); }

                        releaseAllProxies();
                    }

                    if(!connected && mRobotInterStateListener != null) { mRobotInterStateListener.onRobotDisconnected(Robot.this); }
                }
            };
        }

        if(mRobotStateMonitor == null) {
            mRobotStateMonitor = new RobotStateMonitor(context, mRobotStateListener);
        }

        mRobotStateMonitor.start();
    }

    /**
     * Create a Robot object which holds the connection to the Robot (Nao/Bot) specified by Robot info.
     * To create the connection, the Robot info must be set.
     *
     * @param context
     * @return
     */
    public static Robot requestAccess(Context context) {
        Robot robot = new Robot(context);
        robot.mConnection = new RobotConnectServiceConnection(context);

        boolean result = robot.mConnection.connect();
        Logs.logInfo("requestAccess " + result);

        return robot;
    }

    /**
     * Create a Robot object which holds the connection to the Robot (Nao/Bot) specified by Robot info.
     * To create the connection, the Robot info must be set.
     *
     * @param context
     * @param listener
     * @return
     */
    public static Robot requestAccess(Context context, RobotConnectServiceConnection.OnServiceConnectionListener listener) {
        Robot robot = new Robot(context);
        robot.mConnection = new RobotConnectServiceConnection(context);
        robot.mConnection.setOnServiceConnectionListener(listener);

        boolean result = robot.mConnection.connect();
        Logs.logInfo("requestAccess " + result);

        return robot;
    }

    /**
     * Release all resources such as connection to the RobotConnectService
     * listener of the state of the Robot connection
     */
    public void dropAccess() {
        // release the connection
        if (mConnection != null) {

            if (mConnection.isServiceConnected()) {
                mConnection.disconnect();
            }
            mConnection = null;
        }

        // release the monitor of robot connection state
        if (mRobotStateMonitor != null) {
            mRobotStateMonitor.stop();
            mRobotStateMonitor = null;
        }
    }

    /**
     * Validate user token
     *
     * @param user_token
     * @return true if token is valid else false
     */
    public boolean validateUser(String user_token) throws RobotException {
        return getAuthProxy().validateUserToken(user_token);
    }

    /**
     * Authorize user (by username/password) to get user token
     *
     * @param user_name
     * @param user_password
     * @return user_token
     * @throws RobotException
     */
    public String authorizeUser(String user_name, String user_password) throws RobotException {
        return getAuthProxy().authorizeUser(user_name, user_password);
    }

    /**
     * Register user
     *
     * @param user_token
     * @param user_info
     * @return true if register success else false
     * @throws RobotException
     */
    public boolean registerUser(String user_token, RobotUser user_info) throws RobotException {
        return getAuthProxy().registerUser(user_token, user_info);
    }

    /**
     * Update user
     *
     * @param user_token
     * @param user_info
     * @return true if update success else false
     * @throws RobotException
     */
    public boolean updateUser(String user_token, RobotUser user_info) throws RobotException {
        return getAuthProxy().updateUser(user_token, user_info);
    }

    /**
     * Get information of a specific user
     *
     * @param user_token
     * @param user_name
     * @return RobotUser
     * @throws RobotException
     */
    public RobotUser getUser(String user_token, String user_name) throws RobotException {
        return getAuthProxy().getUser(user_token, user_name);
    }

    /**
     * Get information of all users
     *
     * @param user_token
     * @return array of users (RobotUser)
     * @throws RobotException
     */
    public ArrayList<RobotUser> getUsers(String user_token) throws RobotException {
        return getAuthProxy().getUsers(user_token);
    }

    /**
     * Delete of a specific user
     *
     * @param user_token
     * @param user_name
     * @return true if user can be deleted
     * @throws RobotException
     */
    public boolean deleteUser(String user_token, String user_name) throws RobotException {
        return getAuthProxy().deleteUser(user_token, user_name);
    }

    /**
     * Get list of authorized applications of a specific user
     *
     * @param user_token
     * @param user_name
     * @return array of authorized applications (RobotUserApp)
     * @throws RobotException
     */
    public ArrayList<RobotUserApp> getUserAuthorizedApps(String user_token, String user_name) throws RobotException {
        return getAuthProxy().getUserAuthorizedApps(user_token, user_name);
    }

    /**
     * Validate application (by id/secret)
     *
     * @param app_id
     * @param app_secret
     * @return true if app is validated else false
     * @throws RobotException
     */
    public boolean validateApp(String app_id, String app_secret) throws RobotException {
        return getAuthProxy().validateApp(app_id, app_secret);
    }

    /**
     * Register application
     *
     * @param user_token
     * @param app_info
     * @return true if register app is success else false
     * @throws RobotException
     */
    public boolean registerApp(String user_token, RobotUserApp app_info) throws RobotException {
        return getAuthProxy().registerApp(user_token, app_info);
    }

    /**
     * Unregister application
     *
     * @param user_token
     * @param app_id
     * @return true if unregister success else false
     * @throws RobotException
     */
    public boolean unregisterApp(String user_token, String app_id) throws RobotException {
        return getAuthProxy().unregisterApp(user_token, app_id);
    }

    /**
     * Validate application access token
     *
     * @param access_token
     * @return true if access token is valid else false
     * @throws RobotException
     */
    public boolean validateAccessToken(String access_token) throws RobotException {
        return getAuthProxy().validateAppAccessToken(access_token);
    }

    /**
     * Authorize for application access on specific user (by user name / application id)
     *
     * @param user_token
     * @param app_id
     * @param app_secret
     * @param user_name
     * @return access token
     * @throws RobotException
     */
    public String authorizeApp(String user_token, String app_id, String app_secret, String user_name) throws RobotException {
        return getAuthProxy().authorizeApp(user_token, app_id, app_secret, user_name);
    }

    /**
     * Get RobotAuthProxy to provide access to authorization/authentication interface of the Robot (Bot/Nao).
     * e.g. Login, authorize (user, application, user authorized application)...
     *
     * @return RobotAuthProxy
     */
    public RobotAuthProxy getAuthProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotAuthProxy authProxy = mRobot.getAuthProxy();
        authProxy.setAccessToken(mAccessToken);
        return authProxy;
    }

    /**
     * Get RobotInfoProxy to provide access to information (common information) interface of the Robot (Bot/Nao).
     * e.g. Get common information of the Robot
     *
     * @return RobotInfoProxy
     */
    public RobotInfoProxy getInfoProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotInfoProxy infoProxy = mRobot.getInfoProxy();
        infoProxy.setAccessToken(mAccessToken);
        return infoProxy;
    }

    /**
     * Get RobotAudioDeviceProxy to provide access to audio device interface of the Robot (Bot/Nao).
     *
     * @return RobotAudioDeviceProxy
     */
    public RobotAudioDeviceProxy getAudioDeviceProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotAudioDeviceProxy audioProxy = mRobot.getAudioDeviceProxy();
        audioProxy.setAccessToken(mAccessToken);
        return audioProxy;
    }

    /**
     * Get RobotAudioPlayerProxy to provide access to audio player interface of the Robot (Bot/Nao).
     *
     * @return RobotAudioPlayerProxy
     */
    public RobotAudioPlayerProxy getAudioPlayerProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotAudioPlayerProxy audioProxy = mRobot.getAudioPlayerProxy();
        audioProxy.setAccessToken(mAccessToken);
        return audioProxy;
    }

    /**
     * Get RobotAudioRecorderProxy to provide access to audio recorder interface of the Robot (Bot/Nao).
     *
     * @return RobotAudioRecorderProxy
     */
    public RobotAudioRecorderProxy getAudioRecorderProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotAudioRecorderProxy audioProxy = mRobot.getAudioRecorderProxy();
        audioProxy.setAccessToken(mAccessToken);
        return audioProxy;
    }

    /**
     * Get RobotBehaviorManagerProxy to provide access to behavior manager interface of the Robot (Bot/Nao).
     *
     * @return RobotBehaviorManagerProxy
     */
    public RobotBehaviorManagerProxy getBehaviorManagerProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotBehaviorManagerProxy behaviorProxy = mRobot.getBehaviorManagerProxy();
        behaviorProxy.setAccessToken(mAccessToken);
        return behaviorProxy;
    }

    /**
     * Get RobotCameraProxy to provide access to camera interface of the Robot (Bot/Nao).
     *
     * @return RobotCameraProxy
     */
    public RobotCameraProxy getCameraProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotCameraProxy cameraProxy = mRobot.getCameraProxy();
        cameraProxy.setAccessToken(mAccessToken);
        return cameraProxy;
    }

    /**
     * Get RobotEventHubProxy to provide access to event hub interface of the Robot (Bot/Nao).
     *
     * @return RobotEventHubProxy
     */
    public RobotEventHubProxy getEventHubProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotEventHubProxy eventProxy = mRobot.getEventHubProxy();
        eventProxy.setAccessToken(mAccessToken);
        return eventProxy;
    }

    /**
     * Get RobotFileTransferProxy to provide access to file transferring interface of the Robot (Bot/Nao).
     *
     * @return RobotFileTransferProxy
     */
    public RobotFileTransferProxy getFileTransferProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotFileTransferProxy fileTransferProxy = mRobot.getFileTransferProxy();
        fileTransferProxy.setAccessToken(mAccessToken);
        return fileTransferProxy;
    }

    /**
     * Get RobotInfraredProxy to provide access to infrared interface of the Robot (Bot/Nao).
     *
     * @return RobotInfraredProxy
     */
    public RobotInfraredProxy getInfraredProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotInfraredProxy infraredProxy = mRobot.getInfraredProxy();
        infraredProxy.setAccessToken(mAccessToken);
        return infraredProxy;
    }

    /**
     * Get RobotLedsProxy to provide access to leds interface of the Robot (Bot/Nao).
     *
     * @return RobotLedsProxy
     */
    public RobotLedsProxy getLedsProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotLedsProxy leds = mRobot.getLedsProxy();
        leds.setAccessToken(mAccessToken);
        return leds;
    }

    /**
     * Get RobotMotionProxy to provide access to motion interface of the Robot (Bot/Nao).
     *
     * @return RobotMotionProxy
     */
    public RobotMotionProxy getMotionProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotMotionProxy motionProxy = mRobot.getMotionProxy();
        motionProxy.setAccessToken(mAccessToken);
        return motionProxy;
    }

    /**
     * Get RobotPluginsProxy to provide access to plugins interface of the Robot (Bot/Nao).
     *
     * @return RobotPluginsProxy
     */
    public RobotPluginsProxy getPluginsProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotPluginsProxy plugins = mRobot.getPluginsProxy();
        plugins.setAccessToken(mAccessToken);
        return plugins;
    }

    /**
     * Get RobotSensorsProxy to provide access to sensors interface of the Robot (Bot/Nao).
     *
     * @return RobotSensorsProxy
     */
    public RobotSensorsProxy getSensorsProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotSensorsProxy sensors = mRobot.getSensorsProxy();
        sensors.setAccessToken(mAccessToken);
        return sensors;
    }

    /**
     * Get RobotSpeechRecognitionProxy to provide access to speech recognition interface of the Robot (Bot/Nao).
     *
     * @return RobotSpeechRecognitionProxy
     */
    public RobotSpeechRecognitionProxy getSpeechRecognitionProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotSpeechRecognitionProxy speechRecognitionProxy = mRobot.getSpeechRecognitionProxy();
        speechRecognitionProxy.setAccessToken(mAccessToken);
        return speechRecognitionProxy;
    }

    /**
     * Get RobotTextToSpeechProxy to provide access to text-to-speech engine interface of the Robot (Bot/Nao).
     *
     * @return RobotTextToSpeechProxy
     */
    public RobotTextToSpeechProxy getTextToSpeechProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotTextToSpeechProxy textToSpeech = mRobot.getTextToSpeechProxy();
        textToSpeech.setAccessToken(mAccessToken);
        return textToSpeech;
    }

    /**
     * Get RobotTrackingProxy to provide access to tracking interface of the Robot (Bot/Nao).
     *
     * @return RobotTrackingProxy
     */
    public RobotTrackingProxy getTrackingProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotTrackingProxy tracking = mRobot.getTrackingProxy();
        tracking.setAccessToken(mAccessToken);
        return tracking;
    }

    /**
     * Get RobotVisionDetectionProxy to provide access to vision detection interface of the Robot (Bot/Nao).
     *
     * @return RobotVisionDetectionProxy
     */
    public RobotVisionDetectionProxy getVisionDetectionProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotVisionDetectionProxy visionDetectionProxy = mRobot.getVisionDetectionProxy();
        visionDetectionProxy.setAccessToken(mAccessToken);
        return visionDetectionProxy;
    }

    /**
     * Get RobotVisionRecognitionProxy to provide access to vision recognition interface of the Robot (Bot/Nao).
     *
     * @return RobotVisionRecognitionProxy
     */
    public RobotVisionRecognitionProxy getVisionRecognitionProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotVisionRecognitionProxy visionRecognitionProxy = mRobot.getVisionRecognitionProxy();
        visionRecognitionProxy.setAccessToken(mAccessToken);
        return visionRecognitionProxy;
    }

    /**
     * Get RobotNavigationProxy to provide access to navigation interface of the Robot (Bot/Nao).
     *
     * @return RobotNavigationProxy
     */
    public RobotNavigationProxy getNavigationProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotNavigationProxy navigationProxy = mRobot.getNavigationProxy();
        navigationProxy.setAccessToken(mAccessToken);
        return navigationProxy;
    }

    /**
     * Get RobotGazeAnalysisProxy to provide access to gaze analysis interface of the Robot (Bot/Nao).
     *
     * @return RobotGazeAnalysisProxy
     */
    public RobotGazeAnalysisProxy getGazeAnalysisProxy() throws RobotException {
        if (mRobot == null) throw new RobotException("Robot is not connected.");

        RobotGazeAnalysisProxy gazeAnalysisProxy = mRobot.getGazeAnalysisProxy();
        gazeAnalysisProxy.setAccessToken(mAccessToken);
        return gazeAnalysisProxy;
    }

    /**
     * Release all Robot Proxy (e.g. Text-to-Speech...)
     */
    public void releaseAllProxies() {
        if(mRobot != null) {
            mRobot.releaseAllProxies();
        }
    }

    /**
     * Connect to Robot (Nao/Bot)
     *
     * @param robotAddress robot address
     * @param robotPort robot port
     * @return true if connection is existing else false
     */
    public boolean connect(String robotAddress, int robotPort) throws RobotException {
        Logs.logInfo("Robot", "connect " + (mConnection != null) + " " + robotAddress);

        if (mConnection == null) {
            throw new RobotException("Connection to RobotConnectService isn't available!");
        }

        if (robotAddress.equals("0.0.0.0")) {
            throw new RobotException("The address of Robot is invalid!");
        }

        return mConnection.connectRobot(robotAddress, robotPort);
    }

    /**
     * Disconnect to Robot (Nao/Bot)
     *
     * @return true if connection is existing else false
     */
    public boolean disconnect() throws RobotException {
        if (mConnection == null) {
            throw new RobotException("Connection to RobotConnectService isn't available!");
        }

        releaseAllProxies();

        return mConnection.disconnectRobot(
                mInfo.getIpAddress(),
                mInfo.getPort()
        );
    }

    /**
     * Indicate whether connected to the Robot
     * @return true if connected, otherwise false
     * @throws RobotException
     */
    public boolean isConnected() throws RobotException {
        if (mConnection == null) {
            throw new RobotException("Connection to RobotConnectService isn't available!");
        }

        if (mInfo.getIpAddress().equalsIgnoreCase("0.0.0.0")) {
            return false;
        }

        return mConnection.isRobotConnected(
                mInfo.getIpAddress(),
                mInfo.getPort()
        );
    }

    /* Keys definition */
    public static final String KEY_TYPE   = "type";   // value = String
    public static final String KEY_SIMULATION = "simulation";    // value = Boolean
    public static final String KEY_SOFTWARE_VERSION = "software_version";    // value = String
    public static final String KEY_SOFTWARE_CODENAME = "software_codename";    // value = String

    public Bundle getCommonInfo() throws RobotException {
        if (mCommonInfoBundle != null) {
            return mCommonInfoBundle;
        }

        Bundle infoBundle = new Bundle();

        RobotValue val = getInfoProxy().getCommonInfo();
        if(val == null) {
            mCommonInfoBundle = null;
            throw new RobotException("Can not get robot common info!");
        }

        RobotValue[] vals = val.getValueArray();
        for (int i = 0; i < vals.length; i++) {
            RobotValue v = vals[i];
            String key = v.getString("");

            RobotValue value = v.getValue();
            if(key.equals(KEY_TYPE)) {
                infoBundle.putString(key, value.getString(""));

            } else if(key.equals(KEY_SIMULATION)) {
                infoBundle.putBoolean(key, value.getBoolean(false));

            } else if(key.equals(KEY_SOFTWARE_VERSION)) {
                infoBundle.putString(key, value.getString(""));
            } else if(key.equals(KEY_SOFTWARE_CODENAME)) {
                infoBundle.putString(key, value.getString(""));
            }
        }

        mCommonInfoBundle = infoBundle;

        return infoBundle;
    }

    /**
     * Interface to listen robot state: connected, disconnected
     * Implement in the activity or service which controls the robot
     * (from RobotConnectService)
     */
    public interface RobotStateListener {
        public void onRobotConnected(String robotAddress, int port);
        public void onRobotDisconnected(String robotAddress, int port);
        public void onNetworkConnected(boolean connected);
    }

    /**
     * Used to monitor changing state of the robot (connected or disconnected)
     */
    public static class RobotStateMonitor {

        private static final String TAG = "RobotStateMonitor";

        private Context mContext;
        private RobotStateListener mListener;

        private RobotChangeStateReceiver mReceiver;

        public RobotStateMonitor(Context context, RobotStateListener listener) {
            mContext = context;
            mReceiver = new RobotChangeStateReceiver();
            mListener = listener;
        }

        public void start() {
            Log.d(TAG, "start()");

            IntentFilter filter = new IntentFilter("com.fpt.robot.ROBOT_CONNECTED");
            mContext.registerReceiver(mReceiver, filter);

            filter = new IntentFilter("com.fpt.robot.ROBOT_DISCONNECTED");
            mContext.registerReceiver(mReceiver, filter);

            filter = new IntentFilter("com.fpt.robot.ROBOT_NETWORK_CONNECTED");
            mContext.registerReceiver(mReceiver, filter);

            filter = new IntentFilter("com.fpt.robot.ROBOT_NETWORK_DISCONNECTED");
            mContext.registerReceiver(mReceiver, filter);
        }

        public void stop() {
            Log.d(TAG, "stop()");
            mContext.unregisterReceiver(mReceiver);
        }

        private class RobotChangeStateReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.fpt.robot.ROBOT_CONNECTED")) {
                    String robotAddress = intent.getStringExtra("address");
                    int port = intent.getIntExtra("port", 1313);
                    if (mListener != null) {
                        mListener.onRobotConnected(robotAddress, port);
                    }

                } else if (action.equals("com.fpt.robot.ROBOT_DISCONNECTED")) {
                    String robotAddress = intent.getStringExtra("address");
                    int port = intent.getIntExtra("port", 1313);
                    if (mListener != null) {
                        mListener.onRobotDisconnected(robotAddress, port);
                    }

                } else if (action.equals("com.fpt.robot.ROBOT_NETWORK_CONNECTED")) {
                    if (mListener != null) {
                        mListener.onNetworkConnected(true);
                    }

                } else if (action.equals("com.fpt.robot.ROBOT_NETWORK_DISCONNECTED")) {
                    if (mListener != null) {
                        mListener.onNetworkConnected(false);
                    }

                }
            }

        }

    }

    @Override
    public int compareTo(Robot r) {
        RobotInfo info = r.getInfo();
        if(mInfo == null) {
            if(info == null) return 0;
            else return -1;

        } else {
            if(info == null) return 1;
            else return mInfo.compareTo(info);
        }
    }
}
