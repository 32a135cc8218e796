/*
 * Declares the contract for a connected robot. Callers push its latest information and an access
 * token, then obtain one typed proxy per robot service, such as motion, speech, vision, audio,
 * sensors, navigation or file transfer. Every proxy getter declares the checked RobotException, so
 * a caller must catch or propagate it for each service it asks for. releaseAllProxies is the
 * single call declared for letting go of the proxies together.
 */
package com.fpt.robot;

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

public interface IRobot {
    /**
     * Update robot information
     * @param robotInfo Information
     */

    void updateInfo(RobotInfo robotInfo);

    /**
     * This is declared apart from updateInfo, so a caller can replace the token without supplying
     * new robot information.
     */
    void setAccessToken(String accessToken);

    /**
     * The interface fixes no order among these getters. Whether a proxy is reused or newly made on
     * each call is left to the implementation.
     */
    RobotAuthProxy getAuthProxy() throws RobotException;
    RobotInfoProxy getInfoProxy() throws RobotException;
    RobotAudioDeviceProxy getAudioDeviceProxy() throws RobotException;
    RobotAudioPlayerProxy getAudioPlayerProxy() throws RobotException;
    RobotAudioRecorderProxy getAudioRecorderProxy() throws RobotException;
    RobotBehaviorManagerProxy getBehaviorManagerProxy() throws RobotException;
    RobotCameraProxy getCameraProxy() throws RobotException;
    RobotEventHubProxy getEventHubProxy() throws RobotException;
    RobotFileTransferProxy getFileTransferProxy() throws RobotException;
    RobotInfraredProxy getInfraredProxy() throws RobotException;
    RobotLedsProxy getLedsProxy() throws RobotException;
    RobotMotionProxy getMotionProxy() throws RobotException;
    RobotNavigationProxy getNavigationProxy() throws RobotException;
    RobotPluginsProxy getPluginsProxy() throws RobotException;
    RobotSensorsProxy getSensorsProxy() throws RobotException;
    RobotSpeechRecognitionProxy getSpeechRecognitionProxy() throws RobotException;
    RobotTextToSpeechProxy getTextToSpeechProxy() throws RobotException;
    RobotTrackingProxy getTrackingProxy() throws RobotException;
    RobotVisionDetectionProxy getVisionDetectionProxy() throws RobotException;
    RobotVisionRecognitionProxy getVisionRecognitionProxy() throws RobotException;
    RobotGazeAnalysisProxy getGazeAnalysisProxy() throws RobotException;

    /**
     * It is declared without a throws clause, so an implementation cannot report a checked failure
     * from this call.
     */
    void releaseAllProxies();

}
