/*
 * Stand-in for the Mashape Java client library (com.mashape.client.http), which is not served from
 * Maven Central: the answer of a request, with only the members that this SDK calls.
 */
package com.mashape.client.http;

public class MashapeResponse<T> {

	private final int code;
	private final T body;

	public MashapeResponse(int code, T body) {
		this.code = code;
		this.body = body;
	}

	/** The HTTP status code. */
	public int getCode() {
		return code;
	}

	/** The parsed body. */
	public T getBody() {
		return body;
	}
}
