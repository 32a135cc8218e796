/*
 * Holds one shared instance that caches a package's manifest metadata, permission list and app
 * secret, all read through AppUtils. newInstance creates it once under a lock and later returns
 * the same object whatever package is passed. Until readInfo runs, getNumberRobots gives 1,
 * getAppSecret an empty string and getPermissions an empty list.
 */
package com.fpt.robot.app;

import android.content.Context;
import android.text.TextUtils;

import com.fpt.robot.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RobotMetadata {
	private static RobotMetadata mInstance = null;
	private static Object mLock = new Object();
	
	private String mAppSecret;
	private String mPackName;
	private ArrayList<String> mPermissions;
	private Map<String, Map<String, String>> mMetadataList = new HashMap<String, Map<String, String>>();
	
	RobotMetadata(String pack){
		mPackName = pack;
	}
	
	private void getMetadata(Context context) {
		mMetadataList = AppUtils.getManifestData(mPackName, context);
	}
	
	/**
	 * Example: if the metadata for name holds robot_number "3", this returns 3; a missing entry or
	 * key gives 1, and a non-numeric value makes parseInt throw NumberFormatException.
	 */
	public int getNumberRobots(String name) {
		Map<String, String> metadata = mMetadataList.get(name);
		if (metadata!=null) {
			String value = metadata.get("robot_number");
			if (value!=null) return Integer.parseInt(value);
		}
		return 1;
	}
	
	public String getAppSecret(){
		return (mAppSecret != null) ? mAppSecret : "";
	}
	
	/**
	 * Null or empty entries are skipped and the rest are trimmed; a null array leaves mPermissions
	 * null, which getPermissions turns into an empty list.
	 */
	private void readPermissions(Context context) {
		String[] permissions = AppUtils.getPermissionsList(context, mPackName);
		if (permissions != null) {
			mPermissions = new ArrayList<String>();
			for (String p : permissions) {
				if (!TextUtils.isEmpty(p))
					mPermissions.add(p.trim());
			}
		} else {
			mPermissions = null;
		}
	}
	
	private void readPermissions(Context context, boolean isPermission) {
		String[] permissions = AppUtils.getPermissionsList(context, mPackName, isPermission);
		if (permissions!=null) {
			mPermissions = new ArrayList<String>();
			for (String p : permissions) {
				if (!TextUtils.isEmpty(p))
					mPermissions.add(p.trim());
			}
		} else {
			mPermissions = null;
		}
	}
	
	public ArrayList<String> getPermissions() {
		return (mPermissions != null) ? mPermissions : new ArrayList<String>(1);
	}
	
	public static RobotMetadata newInstance(Context context, String pack){
		synchronized (mLock) {
			if (mInstance == null)
				mInstance = new RobotMetadata(pack);
		}
		
		return mInstance;
	}
	
	/**
	 * Replaces the metadata, permissions and secret in one go, each read for the given package.
	 */
	public void readInfo(Context context, String pack){
		mInstance.mPackName = pack;
		getMetadata(context);
		readPermissions(context);
		mAppSecret = AppUtils.getAppSecret(pack, context);
	}
	
	public void readInfo(Context context, String pack, boolean isPermission){
		mInstance.mPackName = pack;
		getMetadata(context);
		readPermissions(context, isPermission);
		mAppSecret = AppUtils.getAppSecret(pack, context);
	}
}
