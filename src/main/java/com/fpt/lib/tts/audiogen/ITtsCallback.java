/*
 * Receives the outcome of one audio generation: the saved file path, or the failure.
 */
package com.fpt.lib.tts.audiogen;

public interface ITtsCallback{
	public void onFinished(String fileSavedPath);
	public void onError(Exception e);
}
