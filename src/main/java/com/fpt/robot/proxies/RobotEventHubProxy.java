/*
 * Declares subscribe and unsubscribe calls by event name, in two pairs: one for events and one for
 * user events.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

public interface RobotEventHubProxy {
	boolean setAccessToken(String accessToken);

	boolean subscribeEvent(String eventName) throws RobotException;
	boolean unsubscribeEvent(String eventName) throws RobotException;
	boolean subscribeUserEvent(String eventName) throws RobotException;
	boolean unsubscribeUserEvent(String eventName) throws RobotException;
}
