/*
 * Static helpers that read and write rows through the app's content provider: robot records keyed
 * by IP address, name/value settings, user records, token endpoints, per-app access tokens and
 * favorite robots. Most writes are upserts: they update against a URI path or a selection and
 * insert only when no row was affected. Reads run a cursor query, map the first row or every row
 * into RobotInfo, RobotUser, a Bundle or strings, and close the cursor. Many methods catch and
 * print exceptions, then return null, false or an empty collection. The class holds no fields, so
 * calls share state only through the provider; for example, getUserToken reads the robot_user
 * column that only the four-argument updateRobotInfo writes.
 */
package com.fpt.robot.contentprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.model.RobotUser;
import com.fpt.robot.model.RobotUserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RobotInfoContentProviderManager {

	/**
	 * Projects only _id and address, with no selection or sort order, so the loader covers every
	 * robot row; the caller starts and owns the returned loader.
	 */
	public static CursorLoader getCursorRobotInfo(Context ctx){
		String[] projection = new String[] { "_id",
				"address" };
		CursorLoader loader = new CursorLoader(ctx,
				RobotInfoContentProvider.CONTENT_URI, projection, null, null,
				null);
		return loader;
	}
	
	public static Uri insertRobotInfo(RobotInfo ri,Context ctx){
		
		// A null ri returns null. Otherwise the row is written with robot_connected "0", because
		// createContentValues is passed false, and the provider's returned URI is handed back;
		// saveRobotInfo parses its last path segment as the new row id.
		if(ri!=null){
			ContentValues values = createContentValues(ri, false);
			Uri uri = ctx.getContentResolver().insert(
					RobotInfoContentProvider.CONTENT_URI, values);
			return uri;
		}
		return null;
	}
	public static int updateRobotInfo(RobotInfo ri,Context ctx){
		// This overload always marks the robot connected, storing robot_connected as "1".
		return updateRobotInfo(ri, ctx,true);
	}
	public static int updateRobotInfo(RobotInfo ri,Context ctx, boolean isConnect){
		if(ri!=null){
			// The row is chosen by appending the IP address to CONTENT_URI rather than by a
			// selection. The method returns -1 for a null ri and otherwise the updated count,
			// which is 0 when no row has that address; unlike the four-argument overload it never
			// falls back to an insert.
			Uri updateUri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI, ri.getIpAddress() );
			ContentValues values = createContentValues(ri,isConnect);
			int count = ctx.getContentResolver().update( updateUri, values, null, null);
			return count;//count > 0 update success
		}
		return -1;
	}
	
	/**
	 * Every value is stored as text: simulator as "true" or "false", the port as its decimal
	 * string (1311 becomes "1311"), the type as the enum constant's name, and connected as "1" or
	 * "0". The readers below parse simulator with equalsIgnoreCase("true") and the type with
	 * RobotType.getType, so these formats must stay in step with them. robot_user is not included
	 * here.
	 */
	private static ContentValues createContentValues(RobotInfo ri, boolean isConnect) {
		ContentValues values = new ContentValues();
		values.put("name", ri.getName());
		values.put("address", ri.getIpAddress());
		values.put("simulator", String.valueOf(ri.isSimulator()));
		values.put("robot_port", String.valueOf(ri.getPort()));
		values.put("robot_type", ri.getRobotType().name());
		if(isConnect)values.put("robot_connected", String.valueOf(1));
		else values.put("robot_connected", String.valueOf(0));
		return values;
	}
	/**
	 * Remove all Connected Robot.
	 * - Set Connected to False
	 */
	public static void removeAllConnectedRobot(Context ctx){
		// getConnectedRobotInfos does not carry the robot_user column. Each robot's stored user
		// name is therefore read first and passed back in, so the four-argument update writes
		// robot_connected "0" while keeping the user that was already stored.
		List<RobotInfo> listConnected = getConnectedRobotInfos(ctx);
		if(listConnected!=null && listConnected.size()>0){
			for (RobotInfo robotInfo : listConnected) {
				if(robotInfo!=null){
					String userName = getUserName(ctx,robotInfo.getIpAddress());
					updateRobotInfo(robotInfo, ctx, userName, false);
				}
			}
		}
	}
	
	public static String getUserToken(String robotAddr, Context ctx) {
		// This takes two lookups: the robot row's robot_user, then the user record with that name.
		// Because getUserInfo returns a new, empty RobotUser rather than null when no user row
		// matches, the check on user passes in that case as well.
		String userName = getUserName(ctx,robotAddr);
		if(userName!=null){
			RobotUser user = RobotInfoContentProviderManager.getUserInfo(ctx, userName);
			if(user!=null){
				return user.getUserToken();
			}
		}
		return null;
	}
	
	/**
	 * This is an upsert that writes the same columns as createContentValues plus robot_user. A
	 * positive result is either the update count or, after a fallback insert, the new row id. For
	 * example, if the update matches nothing and the insert returns a URI ending in "7", the
	 * method returns 7, so callers cannot tell the two cases apart.
	 */
	public static int updateRobotInfo(RobotInfo ri,Context ctx, String currentUser, boolean isConnect){
		if(ri!=null){
			Uri updateUri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI, ri.getIpAddress() );
			ContentValues values = new ContentValues();
			values.put("name", ri.getName());
			values.put("address", ri.getIpAddress());
			values.put("simulator", String.valueOf(ri.isSimulator()));
			values.put("robot_port", String.valueOf(ri.getPort()));
			values.put("robot_type", ri.getRobotType().name());
			
			if(isConnect)values.put("robot_connected", String.valueOf(1));
			else values.put("robot_connected", String.valueOf(0));
			
			values.put("robot_user", currentUser);
			int count = ctx.getContentResolver().update( updateUri, values, null, null);
			// The test uses <= 0, so zero rows updated and any negative count both lead to the
			// insert.
			if(count<=0){
				Uri uri = ctx.getContentResolver().insert(
						RobotInfoContentProvider.CONTENT_URI, values);
				// Integer.parseInt expects the insert URI to end in a numeric id; a non-numeric
				// segment throws NumberFormatException, and nothing here catches it.
				if(uri == null) return -1;
				else return Integer.parseInt(uri.getLastPathSegment());
			}else return count;
		}
		return -1;
	}
	
	public static int deleteRobotInfo(Context ctx){
		Uri delUri = RobotInfoContentProvider.CONTENT_URI;
		// The selection "_id > ?" with the argument "0" matches every row with a positive id,
		// which in practice clears the robot table. The method returns the number of rows the
		// provider deleted.
		String selection = "_id > ?";
		String[] selectionArgs = new String[]{"0"};
		int count = ctx.getContentResolver().delete( delUri, selection, selectionArgs);
		return count;//count > 0 delete success
	} 
	
	public static int deleteRobotInfo(Context ctx, Robot rb){
		// rb and its info must be non-null, because the overload below reads both the address and
		// the name from info.
		RobotInfo info = rb.getInfo();		
		return deleteRobotInfo(ctx, info);
	}
	public static int deleteRobotInfo(Context ctx, RobotInfo info){
		Uri delUri = RobotInfoContentProvider.CONTENT_URI;
		// Both columns must match, so a row under the same address but a different stored name is
		// not deleted.
		String selection = "address=? AND name=?";
		String[] selectionArgs = new String[]{info.getIpAddress(), info.getName()};
		int count = ctx.getContentResolver().delete( delUri, selection, selectionArgs);
		return count;//count > 0 delete success
	}
	public static int deleteRobotInfo(Context ctx, String address, String port){
		Uri delUri = RobotInfoContentProvider.CONTENT_URI;
		// The port is compared as text. Rows written here store it as String.valueOf(port), so the
		// caller should pass the same decimal form, for example "1311".
		String selection = "address=? AND robot_port=?";
		String[] selectionArgs = new String[]{address, port};
		int count = ctx.getContentResolver().delete( delUri, selection, selectionArgs);
		return count;//count > 0 delete success
	}
	public static int deleteRobotInfo(Context ctx, String address){
		Uri delUri = RobotInfoContentProvider.CONTENT_URI;
		// This deletes every row with that address, whatever its name or port.
		String selection = "address=?";
		String[] selectionArgs = new String[]{address};
		int count = ctx.getContentResolver().delete( delUri, selection, selectionArgs);
		return count;//count > 0 delete success
	}
	
	//@{Settings
	public static boolean getRobotSetting(String key, Context ctx){
		// Only the first row whose name equals key is read. Boolean.parseBoolean turns "true", in
		// any letter case, into true and any other text or null into false. A null cursor, a
		// missing row or any exception also leaves the default false.
		boolean c = false;
		try {
			String[] projection = new String[] { "_id",
					"name", "value" };
			Uri myUri = RobotInfoContentProvider.CONTENT_URI_SETTING;
			String selection = "name= ?";
			String[] argsSelection = new String[]{key};
			ContentResolver cr = ctx.getContentResolver();
			Cursor cur = cr.query(myUri, projection, selection, argsSelection, null);
			if(cur!=null){
				if(cur.moveToFirst()){
					String value = cur.getString(cur.getColumnIndex("value"));
					c =Boolean.parseBoolean(value);
				}
				cur.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}
	
	public static HashMap<String,String> getRobotSettings(Context ctx){
		HashMap<String,String> values = new HashMap<>();
		try {
			String[] projection = new String[] { "_id",
					"name", "value" };
			Uri myUri = RobotInfoContentProvider.CONTENT_URI_SETTING;
			// The selection "_id > 0" selects every setting row. Rows are put into the map as name
			// to value, so a repeated name keeps the value of the last row read.
			String selection = "_id> ?";
			String[] argsSelection = new String[]{String.valueOf(0)};
			ContentResolver cr = ctx.getContentResolver();
			Cursor cur = cr.query(myUri, projection, selection, argsSelection, null);
			if(cur!=null){
				if(cur.moveToFirst()){
					do{
						String key = cur.getString(cur.getColumnIndex("name"));
						String value = cur.getString(cur.getColumnIndex("value"));
						
						values.put(key, value);
					}while(cur.moveToNext());
				}
				cur.close();
			}
		} catch (Exception e) {
			// After an exception the method still returns the map, holding only the rows read
			// before the failure.
			e.printStackTrace();
		}
		
		return values;	
	}
	public static boolean updateRobotSetting(String key,boolean value, Context ctx){
		// This upserts by name, storing the boolean as "true" or "false" so that getRobotSetting
		// can parse it back. The method returns true if the update touched any row or the insert
		// returned a URI, and false after an exception.
		try {
			ContentValues values = new ContentValues();
			values.put("name", key);
			values.put("value", String.valueOf(value));
	
			String selection = "name= ?";
			String[] argsSelection = new String[]{key};
			ContentResolver contentResolver = ctx.getContentResolver();
			int i = 0;
			i = contentResolver.update( RobotInfoContentProvider.CONTENT_URI_SETTING, values, selection, argsSelection);
			if(i!=0) return true;
			//nothing updated, so insert instead
			Uri uri = contentResolver.insert( RobotInfoContentProvider.CONTENT_URI_SETTING, values);
			if(uri!=null) return true;//Insert success
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	//@}
	
	public static RobotInfo getRobotInfo(Context ctx,String address) {
		// The query addresses the row by appending the address to CONTENT_URI and maps only the
		// first row into a RobotInfo. robot_user and robot_connected are not copied into the
		// result. A null simulator column throws on equalsIgnoreCase; the catch below handles it
		// and the method returns null.
		RobotInfo info = null;
		try{
			String[] projection = RobotInfoTable.getListColumns();
			
			Uri myUri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI, address );
			ContentResolver cr = ctx.getContentResolver();
			Cursor cur = cr.query(myUri, projection, null, null, null);
			if(cur!=null){
				if(cur.moveToFirst()){
					String id = null ;
					String name = null ;
					// The address parameter is overwritten with the stored value; the query URI
					// was already built from the caller's value.
					address = null ;
					String type = null;
					// The default of 1311 is always replaced by the robot_port column read below,
					// because this code runs only when a row exists.
					int port =1311;
					boolean b = false;
					id = cur.getString(cur.getColumnIndex("_id"));
					name = cur.getString(cur.getColumnIndex("name"));
					address = cur.getString(cur.getColumnIndex("address"));
					String simulator = cur.getString(cur.getColumnIndex("simulator"));
					if(simulator.equalsIgnoreCase("true")) b =true;
					else b = false;
					port = cur.getInt(cur.getColumnIndex("robot_port"));
					type = cur.getString(cur.getColumnIndex("robot_type"));
					info=new RobotInfo(name, address);
					info.setPort(port);
					info.setSimulator(b);
					info.setRobotType(RobotType.getType(type));
				}
				cur.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	public static String getUserName(Context ctx,String address) {
		// Returns the robot_user column of the first row at the address path, or null when there
		// is no row, the column is null or the query fails.
		String userName = null;
		try{
			String[] projection = RobotInfoTable.getListColumns();
			
			Uri myUri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI, address );
			ContentResolver cr = ctx.getContentResolver();
			Cursor cur = cr.query(myUri, projection, null, null, null);
			if(cur!=null){
				// The inner try lets the cursor still be closed if reading the column throws.
				try {
					if(cur.moveToFirst()){
						userName = cur.getString(cur.getColumnIndex("robot_user"));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}				
				cur.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userName;
	}
	
	public static RobotInfo getConnectedRobotInfo(Context ctx,String address) {
		// This works like getRobotInfo(ctx, address) but adds the selection robot_connected = "1".
		// A row written with "0" by createContentValues(false) or removeAllConnectedRobot
		// therefore yields null.
		RobotInfo info = null;
		try {
			String[] projection = new String[] { "_id",
					"name", 
					"address", 
					"simulator",
					"robot_port", 
					"robot_type",
					"robot_connected" };
			
			Uri myUri = Uri.withAppendedPath(
					RobotInfoContentProvider.CONTENT_URI, address );
			ContentResolver cr = ctx.getContentResolver();
			// only connected robot
			String selection = "robot_connected=?";
			String[] args = new String[] {String.valueOf(1)};
			Cursor cur = cr.query(myUri, projection, selection, args, null);
			
			if (cur != null) {
				if (cur.moveToFirst()) {
					String id = null;
					String name = null;
					address = null;
					String type = null;
					int port = 1311;
					boolean b = false;
					id = cur.getString(cur.getColumnIndex("_id"));
					name = cur.getString(cur
							.getColumnIndex("name"));
					address = cur.getString(cur
							.getColumnIndex("address"));

					String simulator = cur.getString(cur
							.getColumnIndex("simulator"));
					if (simulator.equalsIgnoreCase("true"))
						b = true;
					else
						b = false;
					port = cur.getInt(cur
							.getColumnIndex("robot_port"));
					type = cur.getString(cur
							.getColumnIndex("robot_type"));
					info = new RobotInfo(name, address);
					info.setPort(port);
					info.setSimulator(b);
					info.setRobotType(RobotType.getType(type));
				}
				cur.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	public static RobotInfo getRobotInfowithName(Context ctx,RobotInfo robotInfo) {
		// Matching needs both the address in the URI path and the name selection. A null robotInfo
		// throws inside the try block and the method returns null.
		RobotInfo info = null;
		try {
			String[] projection = new String[] { "_id",
					"name", 
					"address", 
					"simulator",
					"robot_port", 
					"robot_type",
					"robot_connected" };
			
			Uri myUri = Uri.withAppendedPath(
					RobotInfoContentProvider.CONTENT_URI, robotInfo.getIpAddress() );
			ContentResolver cr = ctx.getContentResolver();
			String selection = "name=?";
			String[] selectArgs = new String[] {robotInfo.getName()};
			Cursor cur = cr.query(myUri, projection, selection, selectArgs, null);
			
			if (cur != null) {
				if (cur.moveToFirst()) {
					String id = null;
					String name = null;
					String address = null;
					String type = null;
					int port = 1311;
					boolean b = false;
					id = cur.getString(cur.getColumnIndex("_id"));
					name = cur.getString(cur
							.getColumnIndex("name"));
					address = cur.getString(cur
							.getColumnIndex("address"));

					String simulator = cur.getString(cur
							.getColumnIndex("simulator"));
					if (simulator.equalsIgnoreCase("true"))
						b = true;
					else
						b = false;
					port = cur.getInt(cur
							.getColumnIndex("robot_port"));
					type = cur.getString(cur
							.getColumnIndex("robot_type"));
					info = new RobotInfo(name, address);
					info.setPort(port);
					info.setSimulator(b);
					info.setRobotType(RobotType.getType(type));
				}
				cur.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public static RobotInfo getRobotInfo(Context ctx) {
		// There is no selection or sort order, so the result is the first row in the provider's
		// default order, or null when the table is empty.
		RobotInfo info = null;
		try{
			String[] projection = new String[] { "_id",
					"name", 
					"address", 
					"simulator",
					"robot_port", 
					"robot_type" };
			
			Uri myUri = RobotInfoContentProvider.CONTENT_URI;
			ContentResolver cr = ctx.getContentResolver();
		
			Cursor cur = cr.query(myUri, projection, null, null, null);
			if(cur!=null){
				if(cur.moveToFirst()){
					String id = null ;
					String name = null ;
					String address = null ;
					String type = null;
					int port =1311;
					boolean b = false;
					id = cur.getString(cur.getColumnIndex("_id"));
					name = cur.getString(cur.getColumnIndex("name"));
					address = cur.getString(cur.getColumnIndex("address"));
					String simulator = cur.getString(cur.getColumnIndex("simulator"));
					if(simulator.equalsIgnoreCase("true")) b =true;
					else b = false;
					port = cur.getInt(cur.getColumnIndex("robot_port"));
					type = cur.getString(cur.getColumnIndex("robot_type"));
					info=new RobotInfo(name, address);
					info.setPort(port);
					info.setSimulator(b);
					info.setRobotType(RobotType.getType(type));
				}
				cur.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	public static List<RobotInfo> getConnectedRobotInfos(Context ctx){
		// The argument "1" matches the text stored in robot_connected by createContentValues and
		// the four-argument update.
		return getRobotInfos(ctx,  "robot_connected=?",new String[]{"1"});
	}
	public static List<RobotInfo> getRobotInfos(Context ctx){
		return getRobotInfos(ctx, null, null);
	}
	
	private static List<RobotInfo> getRobotInfos(Context ctx,String selection, String[] args) {
		// Every matching row is mapped in cursor order. The result is an empty list when no row
		// matches, and only the rows read so far when an exception interrupts the loop.
		ArrayList<RobotInfo> infos = new ArrayList<RobotInfo>();
		try {
			String[] projection = new String[] { "_id",
					"name",
					"address",
					"simulator",
					"robot_port",
					"robot_type" };

			Uri myUri = RobotInfoContentProvider.CONTENT_URI;
			ContentResolver cr = ctx.getContentResolver();
			Cursor cur = cr.query(myUri, projection, selection, args, null);
			String name = null;
			String address = null;
			RobotInfo info = null;
			if (cur != null) {
				if (cur.moveToFirst()) {
					String type = null;
					// type, port and b are declared once outside the loop, but each is reassigned
					// on every pass, so no value carries over from the previous row.
					int port = 1311;
					boolean b = false;

					do {
						name = cur.getString(cur
								.getColumnIndex("name"));
						address = cur.getString(cur
								.getColumnIndex("address"));
						String simulator = cur.getString(cur
								.getColumnIndex("simulator"));
						if (simulator.equalsIgnoreCase("true"))
							b = true;
						else
							b = false;
						port = cur.getInt(cur
								.getColumnIndex("robot_port"));
						type = cur.getString(cur
								.getColumnIndex("robot_type"));
						info = new RobotInfo(name, address);
						info.setPort(port);
						info.setSimulator(b);
						info.setRobotType(RobotType.getType(type));
						infos.add(info);
					} while (cur.moveToNext());
				}
				cur.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public static int saveRobotInfo(Robot robot,Context ctx){
		// The robot's address decides the branch. An existing row is updated through the
		// two-argument overload, which marks it connected and returns the count. Otherwise the
		// robot is inserted with robot_connected "0" and the new id is parsed from the returned
		// URI's last segment.
		RobotInfo info = RobotInfoContentProviderManager.getRobotInfo(ctx,robot.getInfo().getIpAddress());
		if(info!=null){
			info = new RobotInfo(robot.getInfo());
			return  RobotInfoContentProviderManager.updateRobotInfo(info, ctx);
		}else{
			Uri uri = RobotInfoContentProviderManager.insertRobotInfo(robot.getInfo(), ctx);
			return Integer.parseInt(uri.getLastPathSegment());
		}
	}
	public static int saveRobotInfo(RobotInfo robotInfo,Context ctx){
		// This follows the same branch logic as the Robot overload, but takes the RobotInfo
		// directly.
		RobotInfo info = RobotInfoContentProviderManager.getRobotInfo(ctx,robotInfo.getIpAddress());
		if(info!=null){
			info = new RobotInfo(robotInfo);
			return  RobotInfoContentProviderManager.updateRobotInfo(info, ctx);
		}else{
			Uri uri = RobotInfoContentProviderManager.insertRobotInfo(robotInfo, ctx);
			return Integer.parseInt(uri.getLastPathSegment());
		}
	}
	
//	@{ User/Password handler
	
	public static final String createUserToken(Context context, String user, String pass) {
		// The user name and password are inserted at the token URI path "user/<name>". The method
		// returns the last path segment of the URI the provider gives back, and a null result from
		// the insert throws on getLastPathSegment.
		ContentValues values = new ContentValues();
		values.put("user_name", user);
		values.put("password", pass);
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_TOKEN, "user/"+user);
		Uri ret = contentResolver.insert(uri, values);
		return ret.getLastPathSegment();
	}
	public static final RobotUser getUserToken(Context context, String user) {
		ContentValues values = new ContentValues();
		values.put("user_name", user);
		String[] projection = RobotUserTable.getListColumns();
		// The row is selected by the "user/<name>" path alone, with no selection, and the
		// RobotUser is built from the first row. The method returns null when there is no row or
		// the cursor is null.
		Uri uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_TOKEN, "user/"+user);
		ContentResolver cr = context.getContentResolver();
		String selection = null;
		String[] selectArgs = null;
		RobotUser userObj = null;
		Cursor cur = cr.query(uri, projection, selection, selectArgs, null);
		if(cur!=null){
			if(cur.moveToFirst()){
				userObj = new RobotUser();
				
				userObj.setDescription(DBTable.getString(cur, "user_description"));
				userObj.setPassword(DBTable.getString(cur, "password"));
				userObj.setUserName(DBTable.getString(cur, "user_name"));
				userObj.setUserToken(DBTable.getString(cur, "user_token"));
				// user_type holds the ordinal that updateUserInfo stores: 0 is SUPER_USER, 1 NORMAL_USER.
				userObj.setUserType(RobotUser.UserType.values()[DBTable.getInt(cur, "user_type")]);
			}
			cur.close();
		}
		return userObj;
	}
	
	public static final String createAppToken(Context context, String user, String pack) {
		// Only user_name goes into the values; the package name travels as the "app/<pack>" path
		// segment. The method returns the last segment of the URI the insert gives back.
		ContentValues values = new ContentValues();
		values.put("user_name", user);
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_TOKEN, "app/"+pack);
		Uri ret = contentResolver.insert(uri, values);
		return ret.getLastPathSegment();
	}

	public static final String getAppToken(Context context, String user, String pack) {
		// This performs the same insert at "app/<pack>" as createAppToken and returns the last
		// segment of the resulting URI.
		ContentValues values = new ContentValues();
		values.put("user_name", user);
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_TOKEN, "app/"+pack);
		Uri ret = contentResolver.insert(uri, values);
		return ret.getLastPathSegment();
	}

	//#region Setting User/Token
	public static final String haveSavedUserToken(Context context, boolean isNormal) {
		// The setting is addressed by appending its name to the settings URI:
		// "robot_normal_user_token" or "robot_super_user_token", the same names saveTokeninSetting
		// writes. The method returns the value column of the first row, or null.
		ContentResolver contentResolver = context.getContentResolver();
		String[] projection = new String[] { "_id",
				"name", "value" };
		Uri uri;
		
		if(isNormal){
			uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_SETTING, "robot_normal_user_token");
		}
		else{
			uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_SETTING, "robot_super_user_token");
		}
		Cursor cur = contentResolver.query(uri, projection, null, null, null);
		if(cur!=null){
			try {
				if(cur.moveToFirst()){
					String token = DBTable.getString(cur, "value");
					return token;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
			cur.close();
		}
		return null;
	}
	public static final String haveSavedUserName(Context context, boolean isNormal) {
		// This follows the same pattern as haveSavedUserToken, using the "robot_normal_user_name"
		// and "robot_super_user_name" setting names that saveUserinSetting writes.
		ContentResolver contentResolver = context.getContentResolver();
		String[] projection = new String[] { "_id",
				"name", "value" };
		Uri uri;
		
		if(isNormal){
			uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_SETTING, "robot_normal_user_name");
		}
		else{
			uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_SETTING, "robot_super_user_name");
		}
		Cursor cur = contentResolver.query(uri, projection, null, null, null);
		if(cur!=null){
			try {
				if(cur.moveToFirst()){
					String token = DBTable.getString(cur, "value");
					return token;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
			cur.close();
		}
		return null;
	}
	/**
	 * Delete from Settings table, means Token remove out of database
	 */
	
	public static boolean deleteTokeninSetting(Context context,boolean isNormalUser) {
		// The rows are selected by name, using the same key that saveTokeninSetting writes. The
		// method returns true unless delete reports -1, so deleting zero rows still counts as
		// success.
		Uri uri = RobotInfoContentProvider.CONTENT_URI_SETTING;
		String[] argsSelection;
		if(isNormalUser){
			argsSelection = new String[]{"robot_normal_user_token"};
		}else
		{
			argsSelection = new String[]{"robot_super_user_token"};
		}
		
		String selection = "name= ?";
		int i = context.getContentResolver().delete(uri, selection , argsSelection);
		return (i!=-1);
	}
	public static boolean deleteUserinSetting(Context context,boolean isNormalUser) {
		// The user-name setting rows are deleted by name; as with tokens, any result other than -1
		// returns true.
		Uri uri = RobotInfoContentProvider.CONTENT_URI_SETTING;
		String[] argsSelection;
		if(isNormalUser) argsSelection =  new String[]{"robot_normal_user_name"};
		else argsSelection =  new String[]{"robot_super_user_name"};
		
		String selection = "name= ?";
		int i = context.getContentResolver().delete(uri, selection , argsSelection);
		return (i!=-1);
	}
	public static  boolean saveTokeninSetting(Context ctx,String token,boolean isNormalUser) {
		// Save data
		try {
			// This upserts the token by setting name. The name goes into both the values and the
			// selection, so a successful update rewrites the name to the same text. The method
			// returns false only after an exception or when both the update and the insert affect
			// nothing.
			ContentValues values = new ContentValues();
			String[] argsSelection;
			if(isNormalUser){
				values.put("name", "robot_normal_user_token");
				argsSelection = new String[]{"robot_normal_user_token"};
			}else {
				values.put("name", "robot_super_user_token");
				argsSelection= new String[]{"robot_super_user_token"};
			}
			values.put("value", token);
			
			String selection = "name= ?";

			ContentResolver contentResolver = ctx.getContentResolver();
			int i = 0;
			i = contentResolver
					.update(RobotInfoContentProvider.CONTENT_URI_SETTING,
							values, selection, argsSelection);
			if(i!=0) return true;
			//nothing updated, so insert instead
			Uri uri = contentResolver.insert( RobotInfoContentProvider.CONTENT_URI_SETTING, values);
			if(uri!=null) return true;//Insert success
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public static  boolean saveUserinSetting(Context ctx,String user,boolean isNormalUser) {
		// Save data
		try {
			// This upserts the user name under the normal or super key, using the same
			// update-then-insert steps as saveTokeninSetting.
			ContentValues values = new ContentValues();
			String[] argsSelection;
			if(isNormalUser){
				values.put("name", "robot_normal_user_name");
				argsSelection =  new String[]{"robot_normal_user_name"};
			}
			else{
				values.put("name", "robot_super_user_name");
				argsSelection = new String[]{"robot_super_user_name"};
			}
			values.put("value", user);
			
			String selection = "name= ?";
			ContentResolver contentResolver = ctx.getContentResolver();
			int i = 0;
			i = contentResolver
					.update(RobotInfoContentProvider.CONTENT_URI_SETTING,
							values, selection, argsSelection);
			if(i!=0) return true;
			//nothing updated, so insert instead
			Uri uri = contentResolver.insert( RobotInfoContentProvider.CONTENT_URI_SETTING, values);
			if(uri!=null) return true;//Insert success
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//#endregion
	public static RobotUser getUserInfo(Context ctx, String userName) {
		// The user is addressed by appending userName to the user URI. When no row matches, the
		// method returns the empty RobotUser created up front, not null; it returns null only
		// after an exception. A stored user_type outside the range of UserType.values() throws,
		// the catch handles it and the method returns null.
		String[] projection = RobotUserTable.getListColumns();
		RobotUser user = new RobotUser();
		Uri uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_USER, userName);
		ContentResolver cr = ctx.getContentResolver();
		String userToken ;
		String userDesc ;
		int userType = 0;
		String pw ;
		String selection = null;
		String[] selectionArgs = null;
		try {
			Cursor cur = cr.query(uri, projection, selection, selectionArgs, null);
			if(cur!=null){
				if(cur.moveToFirst()){
					userToken = DBTable.getString(cur, "user_token");
					userDesc = DBTable.getString(cur, "user_description");
					 userType = DBTable.getInt(cur, "user_type");
					 pw = DBTable.getString(cur, "password");
					 // userName is replaced with the stored value before it is set on the result.
					 userName= DBTable.getString(cur, "user_name");
					user.setUserToken(userToken);
	        		user.setDescription(userDesc);
	        		user.setUserName(userName);
	        		user.setPassword(pw);
	        		user.setUserType(RobotUser.UserType.values()[userType]);
				}
				cur.close();
			}
			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean updateUserInfo(Context ctx, RobotUser user) {
		try {
			// This upserts a user keyed by the name in the URI path. user_type is stored as the
			// enum ordinal, so reordering the UserType constants would change the meaning of rows
			// already stored. The fallback insert goes to the base user URI with the same values.
			ContentValues values = new ContentValues();
			values.put("user_description", user.getDescription());
			values.put("user_name", user.getUserName());
			values.put("password", user.getPassword());
			values.put("user_token", user.getUserToken());
			values.put("user_type", user.getUserType().ordinal());
			
			Uri uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_USER, user.getUserName());//update via UserName
			ContentResolver contentResolver = ctx.getContentResolver();
			int i = 0;
			i = contentResolver
					.update(uri,
							values, null, null);
			if(i!=0) return true;
			//nothing updated, so insert instead
			Uri retUri = contentResolver.insert( RobotInfoContentProvider.CONTENT_URI_USER, values);
			if(retUri!=null) return true;//Insert success
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean deleteUserInfo(Context context, RobotUser user) {
		// The row is deleted by the user_name selection; the method returns true unless the
		// provider reports -1.
		Uri uri = RobotInfoContentProvider.CONTENT_URI_USER;
		String[] argsSelection = new String[]{user.getUserName()};
		String selection = "user_name= ?";
		int i = context.getContentResolver().delete(uri, selection , argsSelection);
		return (i!=-1);
	}
	
	//#region AccessToken
	public static boolean update(Context context, String accessToken, String userName, String packageName, String userToken, String appSecret, String addr, int port){
		// A row matches only when all four keys are equal: user, app_id (the package name), robot
		// address and port as text. The method returns true only when at least one row was
		// updated.
		Uri uri = RobotInfoContentProvider.CONTENT_URI_ACCESS_TOKEN;
		String[] argsSelection = new String[]{userName,packageName,addr,String.valueOf(port)};
		String  selection = "user_name= ? and app_id = ? and robot_address = ? and robot_port = ?";
		ContentValues values = createContentvalues(accessToken, userName, appSecret, packageName, userToken, addr,
				port);
		int i = context.getContentResolver().update(uri, values , selection, argsSelection);
		return (i >0);//value >0 mean update success
	}
	
	
	public static void insert(Context context, String accessToken, String userName, String packageName, String userToken, String appSecret, String addr, int port){
		//try update first
		boolean updated = update(context,  accessToken, userName, packageName, userToken, appSecret, addr,
				port);
		if(!updated){
			Uri uri = RobotInfoContentProvider.CONTENT_URI_ACCESS_TOKEN;
			ContentValues values = createContentvalues(accessToken, userName, appSecret, packageName, userToken, addr,
					port);
			context.getContentResolver().insert(uri, values);
		}
	}
	
	/**
	 * Get access token info from a specific app
	 */
	@SuppressWarnings("deprecation")
	public static Bundle getAccessToken(Context context,String userName, String packageName, String addr, String appSecret) {
		// The secret condition is added to both the selection and the arguments in the same
		// position, so placeholders and values stay aligned. The port is not part of the match, so
		// rows for several ports yield the first one the cursor returns. When nothing matches, an
		// empty Bundle comes back; null is returned only when the cursor is null.
		Bundle b = new Bundle();
		RobotUserApp userApp = new RobotUserApp();
		String[] projection = RobotTokenTable.getListColumns();
		Uri uri = RobotInfoContentProvider.CONTENT_URI_ACCESS_TOKEN;
		String selection = "app_id = ? AND user_name = ? AND robot_address = ?";
		if(appSecret!=null){
			selection += " AND app_secret = ?";
		}
		
		String[] args = new String[]{packageName,userName,addr};
		
		if(appSecret!=null){
			args = new String[]{packageName,userName,addr,appSecret};
		}
		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(uri, projection, selection, args, null);
		if(cur!=null){
			if(cur.moveToFirst()){
				String accessToken = DBTable.getString(cur, "access_token");
				b.putString("access_token", accessToken);
				// The RobotUserApp takes the package name and secret passed in, not values read
				// from the row, so its secret is null when called through the three-argument
				// overload.
				userApp.setAppId(packageName);
				userApp.setAppSecret(appSecret);
				b.putString("user_name", userName);
				b.putString("user_token", DBTable.getString(cur, "user_token"));
				b.putParcelable("RobotUserApp", userApp);
			}
			cur.close();
			return b;
		}
		return null;
	}
	public static Bundle getAccessToken(Context context,String userName, String packageName, String addr) {
		// Passing a null secret leaves app_secret out of the match.
		return getAccessToken(context,  userName,  packageName,  addr, null);
	}
	
	public static boolean delete(Context context,String userName, String packageName) {
		// This deletes every access-token row for the user and package across all addresses and
		// ports, and returns true unless the provider reports -1.
		Uri uri = RobotInfoContentProvider.CONTENT_URI_ACCESS_TOKEN;
		String[] argsSelection = new String[]{userName,packageName};
		String selection = "user_name= ? and app_id = ?";
		int i = context.getContentResolver().delete(uri, selection , argsSelection);
		return (i!=-1);
	}

	/**
	 * The parameter order here differs from update and insert (appSecret comes before
	 * packageName), so callers must pass the arguments in this order. The port is stored as an
	 * Integer, unlike the text form used in the robot table.
	 */
	private static ContentValues createContentvalues(String accessToken,
			String userName, String appSecret, String packageName,
			String userToken, String addr, int port) {
		ContentValues values = new ContentValues();
		
		values.put("access_token", accessToken);
		values.put("app_id", packageName);
		values.put("app_secret", appSecret);
		values.put("user_name", userName);
		values.put("user_token", userToken);
		
		values.put("robot_address", addr);
		values.put("robot_port", port);
		return values;
	}
	//#endregion
	
	
	public static ArrayList<String> getFavorites(Context ctx) {
		// Returns the address of every favorite row, sorted by name in ascending order; the result
		// is empty when there are no rows or the query fails.
		ArrayList<String> infos = new ArrayList<String>();
		try{
			String[] projection = RobotFavoriteTable.getListColumns();
			
			Uri myUri = RobotInfoContentProvider.CONTENT_URI_FAV;
			ContentResolver cr = ctx.getContentResolver();
		
			String sortOrder = "name ASC";
			Cursor cur = cr.query(myUri, projection, null, null, sortOrder);
			String add = null;
			if(cur!=null){
				if(cur.moveToFirst()){
					do{
						add = DBTable.getString(cur, "address");
						infos.add(add);
					}while(cur.moveToNext());
				}
				cur.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	public static ArrayList<RobotInfo> getRobotFavorites(Context ctx) {
		// Favorites store the port as an integer through getRobotInfoValue, and getInt reads it
		// back here. Simulator and type are parsed the same way as in the robot table.
		ArrayList<RobotInfo> infos = new ArrayList<RobotInfo>();
		try{
			String[] projection = RobotFavoriteTable.getListColumns();
			
			Uri myUri = RobotInfoContentProvider.CONTENT_URI_FAV;
			ContentResolver cr = ctx.getContentResolver();
		
			String sortOrder = "name ASC";
			Cursor cur = cr.query(myUri, projection, null, null, sortOrder);
			if(cur!=null){
				if(cur.moveToFirst()){
					String name = null ;
					String address = null ;
					int port =1311;
					boolean b = false;
					String type = null;
					do{
						name = cur.getString(cur.getColumnIndex("name"));
						address = cur.getString(cur.getColumnIndex("address"));
						String simulator = cur.getString(cur.getColumnIndex("simulator"));
						if(simulator.equalsIgnoreCase("true")) b =true;
						else b = false;
						port = cur.getInt(cur.getColumnIndex("robot_port"));
						type = cur.getString(cur.getColumnIndex("robot_type"));
						RobotInfo info=new RobotInfo(name, address);
						info.setPort(port);
						info.setSimulator(b);
						info.setRobotType(RobotType.getType(type));
						infos.add(info);
					}while(cur.moveToNext());
				}
				cur.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	public static String getFavorite(String addr,Context ctx){
		// The loop leaves add holding the address of the last matching row, which equals addr
		// whenever any row matches. addFavorite uses this non-null result purely as an existence
		// check.
		try{
			String[] projection = RobotFavoriteTable.getListColumns();
			
			Uri myUri = RobotInfoContentProvider.CONTENT_URI_FAV;
			ContentResolver cr = ctx.getContentResolver();
			String selection = "address=?";
			String[] selectionArgs =new String[]{addr};
			String sortOrder = "name ASC";
			Cursor cur = cr.query(myUri, projection, selection, selectionArgs, sortOrder);
			if(cur==null) return null ;
			String add = null;
			if(cur.moveToFirst()){
				do{
					add = DBTable.getString(cur, "address");
				}while(cur.moveToNext());
			}
			cur.close();
			return add;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static int addFavorite(RobotInfo info,Context ctx){
		// An existing favorite is updated through its address path and the count is returned.
		// Otherwise the favorite is inserted and the new id is parsed from the URI, or -1 is
		// returned when the insert gives back null.
		String addr = getFavorite(info.getIpAddress(), ctx);
		ContentValues values = getRobotInfoValue(info);
		if(addr!=null){
			Uri uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_FAV, info.getIpAddress());
			return ctx.getContentResolver().update(uri, values, null, null);
		
		}else{
			Uri uri = RobotInfoContentProvider.CONTENT_URI_FAV;
			Uri ret = ctx.getContentResolver().insert(uri, values);
			if(ret!=null)
			{
				String id = ret.getLastPathSegment();
				return Integer.parseInt(id);
			}
			else return -1;
		}
	}
	
	public static int deleteFavorite(RobotInfo info,Context ctx){
		// The favorite is deleted by its address path, and the method returns the provider's
		// count.
		Uri uri = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_FAV, info.getIpAddress());
		return ctx.getContentResolver().delete(uri, null, null);
	}	
	
	private static ContentValues getRobotInfoValue(RobotInfo i){
		// Unlike createContentValues, this stores the port as an integer and omits robot_connected
		// and robot_user, which matches what getRobotFavorites reads.
		ContentValues values = new ContentValues();
		values.put("address", i.getIpAddress());
		values.put("name", i.getName());
		values.put("robot_port", i.getPort());
		values.put("simulator", String.valueOf(i.isSimulator()));
		values.put("robot_type", i.getRobotType().name());
		return values;
	}

}
