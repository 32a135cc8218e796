/*
 * Client-side stub for the robot's authentication service: each transaction method packs a request
 * into a RobotParcel, sends it through one RobotServiceProxy bound to the "authentication"
 * service, and unpacks the reply. Every request begins with one of the ROBOT_TRANSACTION_ codes,
 * followed by string arguments in a fixed order. Every reply begins with a boolean. Simple
 * operations return that boolean directly, while lookups treat it as a success flag that must be
 * true before the payload is read. Each transaction method builds a fresh pair of parcels, reads
 * the reply only when transact returns 0, and recycles both parcels before returning, falling back
 * to a default value on failure.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.model.RobotUser;
import com.fpt.robot.model.RobotUserApp;
import com.fpt.robot.proxies.RobotAuthProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RobotAuthProxyImpl implements RobotAuthProxy {

	public static final String SERVICE_NAME  = "authentication";

	/**
	 * Each method writes its code as the first int of the request to select the remote operation;
	 * the values run from 0 to 13 in steps of one.
	 */
	public static final int ROBOT_FIRST_CALL_TRANSACTION              = 0;
	public static final int ROBOT_TRANSACTION_transact                = ROBOT_FIRST_CALL_TRANSACTION + 0;
	public static final int ROBOT_TRANSACTION_registerUser            = ROBOT_FIRST_CALL_TRANSACTION + 1;
	public static final int ROBOT_TRANSACTION_validateUserToken       = ROBOT_FIRST_CALL_TRANSACTION + 2;
	public static final int ROBOT_TRANSACTION_authorizeUser           = ROBOT_FIRST_CALL_TRANSACTION + 3;
	public static final int ROBOT_TRANSACTION_getUser                 = ROBOT_FIRST_CALL_TRANSACTION + 4;
	public static final int ROBOT_TRANSACTION_updateUser              = ROBOT_FIRST_CALL_TRANSACTION + 5;
	public static final int ROBOT_TRANSACTION_deleteUser              = ROBOT_FIRST_CALL_TRANSACTION + 6;
	public static final int ROBOT_TRANSACTION_getUsers                = ROBOT_FIRST_CALL_TRANSACTION + 7;
	public static final int ROBOT_TRANSACTION_getUserAuthorizedApps   = ROBOT_FIRST_CALL_TRANSACTION + 8;
	public static final int ROBOT_TRANSACTION_registerApp             = ROBOT_FIRST_CALL_TRANSACTION + 9;
	public static final int ROBOT_TRANSACTION_unregisterApp           = ROBOT_FIRST_CALL_TRANSACTION + 10;
	public static final int ROBOT_TRANSACTION_validateApp             = ROBOT_FIRST_CALL_TRANSACTION + 11;
	public static final int ROBOT_TRANSACTION_authorizeApp            = ROBOT_FIRST_CALL_TRANSACTION + 12;
	public static final int ROBOT_TRANSACTION_validateAppAccessToken  = ROBOT_FIRST_CALL_TRANSACTION + 13;

	/**
	 * Created once in the constructor and never replaced, so every call on this instance goes to
	 * the same service name, address and port.
	 */
	private RobotServiceProxy mProxy = null;

	public RobotAuthProxyImpl(String robotAddress, int robotPort) {
		mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
	}

	/**
	 * Passes the token straight to the shared service proxy and returns its answer; no parcel is
	 * sent here.
	 */
	public boolean setAccessToken(String access_token) {
		return mProxy.setAccessToken(access_token);
	}

	/**
	 * Request layout after the code is caller's token, user name, password, type string,
	 * description; the user's own token field is not sent, unlike updateUser.
	 */
	public boolean registerUser(final String user_token, final RobotUser user_info) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_registerUser);
		_data.writeString(user_token);
		_data.writeString(user_info.getUserName());
		_data.writeString(user_info.getPassword());
		com.fpt.robot.model.RobotUser.UserType user_type = user_info.getUserType();
		// The user type travels as a string: SUPER_USER becomes "admin" and every other value,
		// including null, becomes "normal".
		if (com.fpt.robot.model.RobotUser.UserType.SUPER_USER == user_type) {
			_data.writeString("admin");
		}
		else {
			_data.writeString("normal");
		}
		_data.writeString(user_info.getDescription());
		// A non-zero transact result skips reading the reply, leaving result at false.
		if (0 == mProxy.transact(_data, _reply, 0)) {
			result = _reply.readBoolean();
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	public boolean validateUserToken(final String user_token) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_validateUserToken);
		_data.writeString(user_token);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			result = _reply.readBoolean();
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	/**
	 * Returns the string that follows a true flag in the reply; a false flag or a non-zero
	 * transact result both yield an empty string, so the returned value alone does not tell those
	 * failures apart.
	 */
	public String authorizeUser(final String user_name, final String user_password)  throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		String result = new String();

		_data.writeInt(ROBOT_TRANSACTION_authorizeUser);
		_data.writeString(user_name);
		_data.writeString(user_password);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			final boolean ret = _reply.readBoolean();
			if (ret) {
				result = _reply.readString();
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	/**
	 * Always returns a RobotUser object, never null; on failure its fields are whatever a freshly
	 * constructed RobotUser holds.
	 */
	public RobotUser getUser(final String user_token, final String user_name) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		RobotUser result = new RobotUser();

		_data.writeInt(ROBOT_TRANSACTION_getUser);
		_data.writeString(user_token);
		_data.writeString(user_name);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			final boolean ret = _reply.readBoolean();
			// Payload order is name, password, user token, type string, description; reading out
			// of this order would shift every later field.
			if (ret) {
				result.setUserName(_reply.readString());
				result.setPassword(_reply.readString());
				result.setUserToken(_reply.readString());
				final String user_type = _reply.readString();
				// Only the exact string "admin" maps to SUPER_USER; any other type string, such as
				// "normal", becomes NORMAL_USER.
				if (user_type.equals("admin")) {
					result.setUserType(com.fpt.robot.model.RobotUser.UserType.SUPER_USER);
				}
				else {
					result.setUserType(com.fpt.robot.model.RobotUser.UserType.NORMAL_USER);
				}
				result.setDescription(_reply.readString());
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	/**
	 * Same layout as registerUser but with the user's own token inserted after the password, so
	 * the request carries two tokens: the caller's first, then the one stored in user_info.
	 */
	public boolean updateUser(final String user_token, final RobotUser user_info) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_updateUser);
		_data.writeString(user_token);
		_data.writeString(user_info.getUserName());
		_data.writeString(user_info.getPassword());
		_data.writeString(user_info.getUserToken());
		com.fpt.robot.model.RobotUser.UserType user_type = user_info.getUserType();
		if (com.fpt.robot.model.RobotUser.UserType.SUPER_USER == user_type) {
			_data.writeString("admin");
		}
		else {
			_data.writeString("normal");
		}
		_data.writeString(user_info.getDescription());
		if (0 == mProxy.transact(_data, _reply, 0)) {
			result = _reply.readBoolean();
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	/**
	 * Sends the caller's token and the name of the user to remove; returns the reply's boolean, or
	 * false if transact returns non-zero.
	 */
	public boolean deleteUser(final String user_token, final String user_name) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_deleteUser);
		_data.writeString(user_token);
		_data.writeString(user_name);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			result = _reply.readBoolean();
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	public ArrayList<RobotUser> getUsers(final String user_token) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		ArrayList<RobotUser> result = new ArrayList<RobotUser>();

		_data.writeInt(ROBOT_TRANSACTION_getUsers);
		_data.writeString(user_token);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			final boolean ret = _reply.readBoolean();
			if (ret) {
				// The count precedes the records, and each record is five strings in the order
				// getUser reads them; a count of 2 consumes ten strings, while a count of zero or
				// below skips the loop and returns an empty list.
				final int numberOfUsers = (int)_reply.readInt();
				for (int i=0; i<numberOfUsers; ++ i) {
					RobotUser user_info = new RobotUser();
					user_info.setUserName(_reply.readString());
					user_info.setPassword(_reply.readString());
					user_info.setUserToken(_reply.readString());
					final String user_type = _reply.readString();
					if (user_type.equals("admin")) {
						user_info.setUserType(com.fpt.robot.model.RobotUser.UserType.SUPER_USER);
					}
					else {
						user_info.setUserType(com.fpt.robot.model.RobotUser.UserType.NORMAL_USER);
					}
					user_info.setDescription(_reply.readString());

					result.add(user_info);
				}
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	/**
	 * Returns an empty list when the flag is false or transact fails; otherwise one RobotUserApp
	 * per record, each record being app id, secret and a single permission string.
	 */
	public ArrayList<RobotUserApp> getUserAuthorizedApps(final String user_token, final String user_name) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		ArrayList<RobotUserApp> result = new ArrayList<RobotUserApp>();

		_data.writeInt(ROBOT_TRANSACTION_getUserAuthorizedApps);
		_data.writeString(user_token);
		_data.writeString(user_name);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			final boolean ret = _reply.readBoolean();
			if (ret) {
				final int numberOfApps = (int)_reply.readInt();
				for (int i=0; i<numberOfApps; ++ i) {
					RobotUserApp app_info = new RobotUserApp();
					app_info.setAppId(_reply.readString());
					app_info.setAppSecret(_reply.readString());
					final String perms = _reply.readString();
					ArrayList<String> permissions = new ArrayList<String>();
					// Splits on whitespace and on commas, since registerApp joins permissions
					// with commas.
					StringTokenizer tokenizer = new StringTokenizer(perms, " \t\n\r\f,");
					while (tokenizer.hasMoreTokens()) {
						String perm = tokenizer.nextToken();
						permissions.add(perm);
					}
					// For example "read, write" yields ["read", "write"], since the space and
					// comma are both delimiters and StringTokenizer drops empty tokens between
					// them.
					String[] array = permissions.toArray(new String[permissions.size()]);
					app_info.setPermission(array);
					result.add(app_info);
				}
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	/**
	 * Permissions travel as one comma-joined string after the app id and secret, which
	 * getUserAuthorizedApps splits back apart.
	 */
	public boolean registerApp(final String user_token, final RobotUserApp app_info) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_registerApp);
		_data.writeString(user_token);
		_data.writeString(app_info.getAppId());
		_data.writeString(app_info.getAppSecret());
		String[] permissions = app_info.getAppPermissions();
		String perms = new String();
		// The first element starts the string and each later one is appended after a comma, so
		// {"a", "b", "c"} becomes "a,b,c" with no trailing comma; an empty array sends the initial
		// empty string.
		for (int j = 0; j<permissions.length; ++ j) {
			String perm = permissions[j];
			if (j == 0) {
				perms = perm;
			}
			else {
				perms = perms + "," + perm;
			}
		}
		_data.writeString(perms);

		if (0 == mProxy.transact(_data, _reply, 0)) {
			result = _reply.readBoolean();
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	public boolean unregisterApp(final String user_token, final String app_id) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_unregisterApp);
		_data.writeString(user_token);
		_data.writeString(app_id);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			result = _reply.readBoolean();
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	/**
	 * Sends no caller token: only the app id and secret go after the code.
	 */
	public boolean validateApp(final String app_id, final String app_secret) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_validateApp);
		_data.writeString(app_id);
		_data.writeString(app_secret);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			result = _reply.readBoolean();
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	/**
	 * Sends caller token, app id, secret and user name in that order; like authorizeUser, returns
	 * the string after a true flag, else an empty string.
	 */
	public String authorizeApp(final String user_token, final String app_id, final String app_secret, final String user_name) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		String result = new String();

		_data.writeInt(ROBOT_TRANSACTION_authorizeApp);
		_data.writeString(user_token);
		_data.writeString(app_id);
		_data.writeString(app_secret);
		_data.writeString(user_name);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			final boolean ret = _reply.readBoolean();
			if (ret) {
				result = _reply.readString();
			}
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}

	/**
	 * Sends the single access token; returns the reply's boolean, or false on a non-zero transact
	 * result.
	 */
	public boolean validateAppAccessToken(final String access_token) throws RobotException {
		RobotParcel _data  = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;

		_data.writeInt(ROBOT_TRANSACTION_validateAppAccessToken);
		_data.writeString(access_token);
		if (0 == mProxy.transact(_data, _reply, 0)) {
			result = _reply.readBoolean();
		}

		_data.recycle();
		_reply.recycle();

		return result;
	}
}
