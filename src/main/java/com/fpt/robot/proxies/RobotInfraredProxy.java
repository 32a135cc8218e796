/*
 * Declares infrared calls: sending keys by brand and key code, optionally with a time, the numeric
 * send8 and send32 forms, starting reception, and listing remotes and keys.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

import java.util.ArrayList;

public interface RobotInfraredProxy {
	boolean setAccessToken(String accessToken);

	boolean sendRemoteKey(String brand, String keyCode) throws RobotException;
	boolean sendRemoteKeyWithTime(String brand, String keyCode, int time) throws RobotException;
	boolean send8(int keyCode) throws RobotException;
	boolean send32(int address, int pin, int protocol, int offset) throws RobotException;	
	boolean initReception(int timeOfReception) throws RobotException;
	/**
	 * Both lists come back as ArrayList of String, and getKeyList is keyed by a brand String like
	 * sendRemoteKey.
	 */
	ArrayList<String> getSupportedRemoteList() throws RobotException;
	ArrayList<String> getKeyList(String brand) throws RobotException;
}
