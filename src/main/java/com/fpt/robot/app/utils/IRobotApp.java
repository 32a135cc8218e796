/*
 * Shared constant names for the robot app utilities: intent action and category, extra keys,
 * manifest meta-data names, action names and the app manager identifiers. AppUtils uses
 * ROBOT_CATEGORY to find robot components and the meta-data names to read manifests.
 */
package com.fpt.robot.app.utils;

public interface IRobotApp {
	// Actions
	public static final String ROBOT_FILTER = "com.fpt.robot.action.ROBOT_APP";
	/**
	 * The category AppUtils adds to its ACTION_MAIN queries. A component that does not declare it
	 * is never found.
	 */
	public static final String ROBOT_CATEGORY = "com.fpt.robot.category.ROBOT_APP";
	public static final String ROBOT_ACTION_KEY = "robot_action_key";
	public static final String ROBOT_INFO_KEY = "robot_info_key";
	public static final String ROBOT_FROM_KEY = "robot_from_class_key";
	public static final String ROBOT_SECRET_KEY = "robot_secret_class_key";
	public static final String ROBOT_LIB_VERSION_KEY = "robot_lib_version_key";
	public static final String ROBOT_PACKAGE_KEY = "robot_package_class_key";
	public static final String ROBOT_KEY = "robot";

	/**
	 * Meta-data names read by AppUtils: number and token per component in getComponentInfo, and
	 * the secret per application in getAppSecret.
	 */
	public static final String ROBOT_NUMBER_META = "robot_number";
	public static final String ROBOT_APP_SECRET = "robot_app_secret";
	public static final String ROBOT_TOKEN_META = "robot_token";
	public static final String ROBOT_KEY_META = "robot_keysearch";

	public static final int ROBOT_ACTIVITY_REQ_CODE = 1309;
	
	public static final String ROBOT_APPMANAGER_PACKAGE = "com.fpt.robot.appmanager";
	public static final String ROBOT_ACTIVITY_NAME = "vn.fpt.robot.app.template.ConnectActivity2";
	
	public static final String ACTION_EXIT = "Exit";
	public static final String ACTION_CHECK = "Check_connection";
	public static final String ACTION_NOT_AUTH = "Auth";
	public static final String ACTION_DISCONNECT = "Disconnect";
	public static final String ACTION_NETWORK_DISCONNECT = "Network_disconnect";
	public static final String ACTION_REGISTER = "Register";
	public static final String ACTION_CONNECT = "Connect";
	public static final String ACTION_SCAN = "Scan";
	public static final String ACTION_SET_TOKEN = "Set_Access_token";
	public static final String ACTION_SET_INFO = "Set_Info";
	public static final String ACTION_LOGOUT = "logout";
}
