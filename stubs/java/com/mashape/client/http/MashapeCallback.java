/*
 * Stand-in for the Mashape Java client library (com.mashape.client.http), which is not served from
 * Maven Central: the callback of an asynchronous request, with only the members that this SDK calls.
 */
package com.mashape.client.http;

public interface MashapeCallback<T> {

	/** Called on the request thread with the answer of the server, whatever its HTTP status. */
	void requestCompleted(MashapeResponse<T> response);

	/** Called on the request thread when the request could not be made or its answer not read. */
	void errorOccurred(Exception exception);
}
