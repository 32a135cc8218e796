/*
 * Declares user and app authorization calls. Admin operations take an adminToken first, while the
 * validate and authorize calls take user or app credentials directly.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.model.RobotUser;
import com.fpt.robot.model.RobotUserApp;

import java.util.ArrayList;

public interface RobotAuthProxy {
	boolean setAccessToken(String accessToken);

	boolean registerUser(String adminToken, RobotUser appUser) throws RobotException;
	boolean validateUserToken(String userToken) throws RobotException;
	/**
	 * Returns a String, which is the type validateUserToken accepts as userToken.
	 */
	String authorizeUser(String loginName, String password) throws RobotException;
	RobotUser getUser(String adminToken, String userLogin) throws RobotException;
	boolean updateUser(String adminToken, RobotUser appUser) throws RobotException;
	boolean deleteUser(String adminToken, String userLogin) throws RobotException;
	/**
	 * Users and their authorized apps come back as ArrayList rather than as arrays.
	 */
	ArrayList<RobotUser> getUsers(String adminToken) throws RobotException;
	ArrayList<RobotUserApp> getUserAuthorizedApps(String adminToken, String userLogin) throws RobotException;
	boolean registerApp(String adminToken, RobotUserApp appInfo) throws RobotException;
	boolean unregisterApp(String adminToken, String appKey) throws RobotException;
	boolean validateApp(String appKey, String appSecret) throws RobotException;
	/**
	 * authorizeApp needs both the app's key and secret and the user's login name and password.
	 */
	String authorizeApp(String appKey, String appSecret, String loginName, String password) throws RobotException;
	boolean validateAppAccessToken(String appToken) throws RobotException;

}
