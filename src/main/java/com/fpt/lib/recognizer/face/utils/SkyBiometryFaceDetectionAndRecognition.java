package com.fpt.lib.recognizer.face.utils;

import com.mashape.client.http.HttpClient;
import com.mashape.client.http.MashapeCallback;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Client of the SkyBiometry face detection and recognition API (faces/detect, faces/recognize,
 * tags/save), reached through Mashape. Each call posts on its own thread, returned to the caller,
 * and answers through the callback with the JSON body that JsonUtil reads.
 * <p>
 * The address of the API is the setting {@link #URL_PROPERTY} (a system property), by default
 * {@link #DEFAULT_URL}.
 */
public class SkyBiometryFaceDetectionAndRecognition {

	/** System property holding the base address of the face API, e.g. http://127.0.0.1:8091/fc */
	public static final String URL_PROPERTY = "com.fpt.lib.face.api_url";
	/**
	 * Used when URL_PROPERTY is not set.
	 */
	public static final String DEFAULT_URL = "http://api.skybiometry.com/fc";

	private final String baseUrl;
	private final Map<String, String> headers = new HashMap<String, String>();
	private final String apiKey;
	private final String apiSecret;

	public SkyBiometryFaceDetectionAndRecognition(String mashapeKey, String apiKey,
			String apiSecret) {
		// Read once per instance; changing the property later affects only new instances.
		this.baseUrl = System.getProperty(URL_PROPERTY, DEFAULT_URL);
		this.apiKey = apiKey;
		this.apiSecret = apiSecret;
		// The Mashape key travels as a header on every request, while the API key and secret
		// travel as parameters.
		headers.put("X-Mashape-Authorization", mashapeKey);
	}

	/**
	 * Detects the faces in the given photos (urls and/or files) and returns a temporary tag (tid)
	 * for each.
	 */
	public Thread facesDetect(String urls, String detector, String attributes, File files,
			MashapeCallback<JSONObject> callback) {
		// account() gives a fresh map on each call, so requests never share parameters.
		Map<String, Object> parameters = account();
		parameters.put("urls", urls);
		parameters.put("detector", detector);
		parameters.put("attributes", attributes);
		parameters.put("files", files);
		return HttpClient.doRequest(baseUrl + "/faces/detect.json", parameters, headers, callback);
	}

	/**
	 * Recognizes the faces in the given photos among uids ("all" for every user of the namespace)
	 * and answers each tag with the candidate uids and their confidence.
	 */
	public Thread facesRecognize(String uids, String urls, String namespace, String detector,
			String attributes, File files, MashapeCallback<JSONObject> callback) {
		Map<String, Object> parameters = account();
		parameters.put("uids", uids);
		parameters.put("urls", urls);
		parameters.put("namespace", namespace);
		parameters.put("detector", detector);
		parameters.put("attributes", attributes);
		parameters.put("files", files);
		return HttpClient.doRequest(baseUrl + "/faces/recognize.json", parameters, headers, callback);
	}

	/**
	 * Saves the temporary tags tids under the user uid ("user@namespace").
	 */
	public Thread tagsSave(String uid, String tids, MashapeCallback<JSONObject> callback) {
		Map<String, Object> parameters = account();
		parameters.put("uid", uid);
		parameters.put("tids", tids);
		return HttpClient.doRequest(baseUrl + "/tags/save.json", parameters, headers, callback);
	}

	/**
	 * A LinkedHashMap keeps insertion order, so api_key and api_secret always come first, followed
	 * by the parameters in the order each method adds them.
	 */
	private Map<String, Object> account() {
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		parameters.put("api_key", apiKey);
		parameters.put("api_secret", apiSecret);
		return parameters;
	}
}
