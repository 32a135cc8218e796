/*
 * Stand-in for the Mashape Java client library (com.mashape.client.http), which is not served from
 * Maven Central: a small HTTP client that posts a form (multipart when a parameter is a File) on its
 * own thread and hands the JSON answer to a MashapeCallback. Only what this SDK uses is here.
 */
package com.mashape.client.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {

	private static final String LINE = "\r\n";

	/**
	 * Posts the parameters (null values left out) with the headers to url on a new thread, which is
	 * started and returned. Interrupting that thread before the answer arrives cancels the callback.
	 */
	public static Thread doRequest(final String url, final Map<String, Object> parameters,
			final Map<String, String> headers, final MashapeCallback<JSONObject> callback) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				MashapeResponse<JSONObject> response;
				try {
					response = post(url, parameters, headers);
				} catch (Exception e) {
					if (!Thread.currentThread().isInterrupted() && callback != null)
						callback.errorOccurred(e);
					return;
				}
				if (!Thread.currentThread().isInterrupted() && callback != null)
					callback.requestCompleted(response);
			}
		});
		thread.start();
		return thread;
	}

	private static MashapeResponse<JSONObject> post(String url, Map<String, Object> parameters,
			Map<String, String> headers) throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Accept", "application/json");
			if (headers != null) {
				for (Map.Entry<String, String> h : headers.entrySet())
					conn.setRequestProperty(h.getKey(), h.getValue());
			}

			boolean multipart = false;
			for (Object value : parameters.values())
				if (value instanceof File)
					multipart = true;

			byte[] body;
			if (multipart) {
				String boundary = "----mashape" + System.nanoTime();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				body = multipartBody(parameters, boundary);
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				body = formBody(parameters);
			}
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
			JSONObject json = text.trim().isEmpty() ? null : new JSONObject(text);
			return new MashapeResponse<JSONObject>(code, json);
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] formBody(Map<String, Object> parameters) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> p : parameters.entrySet()) {
			if (p.getValue() == null)
				continue;
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue().toString(), "UTF-8"));
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] multipartBody(Map<String, Object> parameters, String boundary)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, Object> p : parameters.entrySet()) {
			Object value = p.getValue();
			if (value == null)
				continue;
			out.write(("--" + boundary + LINE).getBytes(StandardCharsets.UTF_8));
			if (value instanceof File) {
				File f = (File) value;
				out.write(("Content-Disposition: form-data; name=\"" + p.getKey() + "\"; filename=\""
						+ f.getName() + "\"" + LINE + "Content-Type: application/octet-stream" + LINE + LINE)
						.getBytes(StandardCharsets.UTF_8));
				FileInputStream in = new FileInputStream(f);
				try {
					out.write(readAll(in));
				} finally {
					in.close();
				}
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + p.getKey() + "\"" + LINE + LINE
						+ value).getBytes(StandardCharsets.UTF_8));
			}
			out.write(LINE.getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--" + LINE).getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int r;
		while ((r = in.read(b)) != -1)
			out.write(b, 0, r);
		return out.toByteArray();
	}
}
