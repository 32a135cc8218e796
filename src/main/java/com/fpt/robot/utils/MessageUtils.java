package com.fpt.robot.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Uses to send message from background thread to UI thread.
 * 
 */
public class MessageUtils {

	/**
	 * Send a message with a boolean data.
	 * 
	 * @param handler
	 *            - the handler instance
	 * @param what
	 *            - action ID
	 * @param result
	 *            - the boolean that need to send
	 */
	public static void sendMessage(Handler handler, int what, boolean result) {
		// obtainMessage reuses pooled messages and sets the target to this handler.
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle b = new Bundle();
		// Receivers read the value under the key "result"; the String and array variants use
		// "data".
		b.putBoolean("result", result);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/**
	 * Send a message with a String data.
	 * 
	 * @param handler
	 *            - the handler instance
	 * @param what
	 *            - action ID
	 * @param data
	 *            - the String that need to send
	 */
	public static void sendMessage(Handler handler, int what, String data) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle b = new Bundle();
		b.putString("data", data);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/**
	 * Send a message with an Object data.
	 * 
	 * @param handler
	 *            - the handler instance
	 * @param what
	 *            - action ID
	 * @param obj
	 *            - the Object that need to send
	 */
	public static void sendMessage(Handler handler, int what, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		// The object travels in msg.obj, not a Bundle, so it need not be parcelable.
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Send a message with a String Array data and a boolean.
	 * 
	 * @param handler
	 *            - the handler instance
	 * @param what
	 *            - action ID
	 * @param data
	 *            - the String Array that need to send
	 * @param result
	 *            - the boolean that need to send
	 */
	public static void sendMessage(Handler handler, int what, String[] data, boolean result) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle b = new Bundle();
		b.putBoolean("result", result);
		// Both keys go into one Bundle, so one message carries the array and the flag together.
		b.putStringArray("data", data);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/**
	 * Shows message as a Toast message (Android SDK)
	 * 
	 * @param context
	 *            - the parent activity
	 * @param msg
	 *            - the message need to show
	 */
	public static void showMessage(Context context, String msg) {
		// The context must be usable for UI, so call this on the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
