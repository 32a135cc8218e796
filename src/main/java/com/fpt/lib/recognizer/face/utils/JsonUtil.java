/*
 * Turns a face-recognition JSON response into a UserInfo object. getInfo reads the status first,
 * then the usage counts, then the first tag of the first photo with its uid matches and its face
 * and gender attributes. The private getters fall back to null, false or -1 when a key is absent
 * or has the wrong type, so a missing field leaves a default. Nested reads through getJSONObject
 * and getJSONArray are not wrapped, so a missing nested object or array throws JSONException out
 * of getInfo.
 */
package com.fpt.lib.recognizer.face.utils;

import com.fpt.lib.face.objects.Attributes;
import com.fpt.lib.face.objects.ErrorInfo;
import com.fpt.lib.face.objects.FaceInfo;
import com.fpt.lib.face.objects.Gender;
import com.fpt.lib.face.objects.GenderInfo;
import com.fpt.lib.face.objects.TagInfo;
import com.fpt.lib.face.objects.UidInfo;
import com.fpt.lib.face.objects.UsageInfo;
import com.fpt.lib.face.objects.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
//	status value = "Success"
//	usage
//	photos
//	tags
//		recognizable
//		tid
//		threshold
//		uids
//			confidence
//			uid
//		attributes
//			face
//				confidence
//				value
//			gender
//				confidence
//				value
//	
//	limit
//	used
//	remaining
//	
//	Error json
//	status
//	error_code
//	error_message

	public static UserInfo getInfo(JSONObject obj) throws JSONException {
		// A null response yields null, not an empty UserInfo.
		if(obj==null) {
			return null;
		}
		UserInfo userInfo = new UserInfo();
		
		// status
		if(obj.has("status")) {
			userInfo.status = getString("status", obj);
			// Any status other than "success", ignoring case, fills only errorInfo and returns at
			// once, so usage and tagInfo stay unset. When the status key is absent, parsing goes
			// on as if the call succeeded.
			if(!userInfo.status.equalsIgnoreCase("success")) {
				ErrorInfo errorInfo = new ErrorInfo();
				errorInfo.error_code = getInt("error_code", obj);
				errorInfo.error_message = getString("error_message", obj);
				userInfo.errorInfo = errorInfo;
				return userInfo;
			}
		}
		// usage
		if(obj.has("usage")) {
			UsageInfo usage = new UsageInfo();
			JSONObject jObjUsage = obj.getJSONObject("usage");
			usage.limit = getInt("limit", jObjUsage);
			usage.used = getInt("used", jObjUsage);
			usage.remaining = getInt("remaining", jObjUsage);
			userInfo.usage = usage;
		}
		// photo
		if(obj.has("photos")){
			JSONArray jsonArr = obj.getJSONArray("photos");
			if(jsonArr.length()>0) {
				// Only the first photo and, below, its first tag are read, and any further photos
				// or tags are ignored. An empty photos or tags array leaves tagInfo null.
				JSONObject jObj = jsonArr.getJSONObject(0);
				JSONArray jsonArr1 = jObj.getJSONArray("tags");
				
				if(jsonArr1.length()>0) {
					TagInfo tagInfo = new TagInfo();
					userInfo.tagInfo = tagInfo;
					JSONObject jObj1 = jsonArr1.getJSONObject(0);
					userInfo.tagInfo.tid = getString("tid", jObj1);
					userInfo.tagInfo.recognizable = getBoolean("recognizable", jObj1);
					userInfo.tagInfo.threshold = getInt("threshold", jObj1);
					
					JSONArray jArr = jObj1.getJSONArray("uids");
					if(jArr!=null && jArr.length()>0) {
						ArrayList<UidInfo> arr = getArrayUidInfo(jArr);
						userInfo.tagInfo.uids = arr;
					}
					Attributes atts = null;
					if(jObj1.has("attributes")) {
						atts = new Attributes();
						JSONObject jsonAttr = jObj1.getJSONObject("attributes");
						if(jsonAttr.has("face")) {
							JSONObject jsonFace = jsonAttr.getJSONObject("face");
							FaceInfo face = new FaceInfo();
							face.confidence = getInt("confidence", jsonFace);
							face.value = getBoolean("value",jsonFace);
							atts.face = face;
						}
						if(jsonAttr.has("gender"))
						{
							JSONObject jsonGender = jsonAttr.getJSONObject("gender");
							GenderInfo gender = new GenderInfo();
							gender.confidence = getInt("confidence", jsonGender);
							
							String value = getString("value",jsonGender);
							if(value!=null) {
								// Any non-null value other than "male", ignoring case, maps to
								// FEMALE, so "female" and "unknown" both give FEMALE. A missing
								// value leaves gender unset.
								gender.gender = value.equalsIgnoreCase("male") ? Gender.MALE : Gender.FEMALE;
							}
							atts.genderInfo = gender;
						}
						userInfo.tagInfo.attribute = atts;
					}
				}
			}
		}
		return userInfo;
	}
	
	/**
	 * Builds one UidInfo per array element, keeping array order. An empty array returns null. A
	 * JSONException on any element also returns null and drops the entries already parsed.
	 */
	private static ArrayList<UidInfo> getArrayUidInfo(JSONArray jArr) {
		if(jArr!=null && jArr.length()>0) {
			try {
				ArrayList<UidInfo> arrUidInfo = new ArrayList<UidInfo>();
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObj = jArr.getJSONObject(i);
					UidInfo info = getUidInfo(jObj);
					arrUidInfo.add(info);
				}
				return arrUidInfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static UidInfo getUidInfo(JSONObject json) {
		if(json!=null)
		{
			UidInfo info = new UidInfo();
			info.confidence = getInt("confidence", json);
			info.uid = getString("uid", json);
			return info;
		}
		return null;
			
	}
	
	private static String getString(String key, JSONObject jObj) {
		if(jObj==null) return null;
		if(jObj.has(key))
		{
			try {
				return jObj.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	private static boolean getBoolean(String key, JSONObject jObj) {
		if(jObj==null) return false;
		if(jObj.has(key))
		{
			try {
				return jObj.getBoolean(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * -1 stands for a null object, a missing key and a value that cannot be read as an int. A
	 * field that really holds -1 therefore cannot be told apart from these cases.
	 */
	private static int getInt(String key, JSONObject jObj) {
		if(jObj==null) return -1;
		if(jObj.has(key))
		{
			try {
				return jObj.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	


	/**
	 * Uses the same fallback as getInt but reads doubles. It returns -1 for a null object, a
	 * missing key or a non-numeric value.
	 */
	private static double getDouble(String key, JSONObject jObj) {
		if(jObj==null) return -1;
		if(jObj.has(key))
		{
			try {
				return jObj.getDouble(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
}
