/*
 * Callback that receives the result intent and code of a started activity.
 */
package com.fpt.robot.ui;

import android.content.Intent;

public interface IActivityResult {
	public void onResult(Intent data, int resultCode);
}
