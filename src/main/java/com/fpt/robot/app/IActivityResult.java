package com.fpt.robot.app;

import android.content.Intent;

/**
 * You must implement this interface and pass it into the method <br>
 * to get the result from system. You should not do any heavy task<br>
 * in this method
 *
 */
public interface IActivityResult {
	/**
	 * You should passed the instance of this object to another method. <br>
	 * Usually you will not be able to handle the returned result dynamictly <br>
	 * . The framework will directly callback to this method to retrieve the <br>
	 * result.
	 * 
	 * @param data
	 *            - This is the intent data that was returned from other
	 *            activity to the system. <br>
	 *            After that system will forward it to this method.<br>
	 *            Developer should not do any heavy task such as network call in
	 *            this method.<br>
	 *            Avoid IPC is better.
	 * 
	 * @param resultCode
	 *            - result code return
	 */
	void onResult(Intent data, int resultCode);
}
