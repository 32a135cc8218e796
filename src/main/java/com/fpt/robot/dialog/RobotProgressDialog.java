/*
 * A floating progress window that shows one message line, built on the StandOut window library
 * through RobotBaseDialog. Most overrides return fixed values, giving a 300 by 150 centred window
 * with no title, buttons or close button. setContentView inflates the progress layout and keeps
 * its text view. The message text then arrives through onReceiveData under REQUEST_CODE and is set
 * on the UI thread. A touch outside the window hides it.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fpt.robot.R;
import com.fpt.robot.utils.Logs;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class RobotProgressDialog extends RobotBaseDialog{
	private TextView mTextView;
	/**
	 * Senders must use this request code with StandOut data delivery for onReceiveData to change
	 * the text; any other code is handled only by the superclass.
	 */
	public static final int REQUEST_CODE = 139;
	@Override
	public boolean isShownCloseButton() {
		return false;
	}

	@Override
	String getTextOkButton() {
		return "OK";
	}

	@Override
	public boolean isShownButtons() {
		return false;
	}

	@Override
	public boolean isShownTitle() {
		return false;
	}

	@Override
	public String getAppName() {
		return "Robot Info Dialog";
	}

	@Override
	public int getAppIcon() {
		return android.R.drawable.ic_menu_close_clear_cancel;
	}
 
	@Override
	public StandOutLayoutParams getParams(int id, Window window) {
		// Same fixed 300x150 centred size as getParams(int) below, so the two overloads must be
		// changed together.
		int width = 300;
		int height = 150; // fixed
		return new StandOutLayoutParams(id, width, height,
				StandOutLayoutParams.CENTER, StandOutLayoutParams.CENTER);
	}

	@Override
	public int getFlags(int id) {
		return StandOutFlags.FLAG_BODY_MOVE_ENABLE;
	}

	@Override
	public String getPersistentNotificationMessage(int id) {
		return "Click to close the info dialog";
	}

	@Override
	public Intent getPersistentNotificationIntent(int id) {
		// The close intent names this class and window id, so tapping the persistent notification
		// closes this exact window.
		return StandOutWindow.getCloseIntent(this, RobotProgressDialog.class, id);
	}

	@Override
	public String getDialogName() {
		return "Progressing...";
	}

	@Override
	public int getDialogIcon() {
		return android.R.drawable.ic_menu_close_clear_cancel;
	}
 

	

	@Override
	public void onTouchOutside(int id, Window window, View view, MotionEvent event) {
		// ACTION_OUTSIDE is reported only for touches that land outside the window; hide keeps the
		// window so it can be shown again rather than closed.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			hide(id);
		}
	}

	@Override
	public StandOutLayoutParams getParams(int id){
		int width = 300;
		int height = 150; // fixed
		return new StandOutLayoutParams(id, width, height,
				StandOutLayoutParams.CENTER, StandOutLayoutParams.CENTER);
	}

	@Override
	public void setContentView(int id,LinearLayout layout) {
		// Clearing first stops repeated calls from stacking copies of the layout; the views go
		// into the inherited mContent container.
		mContent.removeAllViews();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.robot_dialog_progress_layout, mContent, true);
		// onReceiveData writes to this text view, so the content must be set before any message
		// arrives.
		mTextView = (TextView) findView(R.id.robot_dialog_progress_tv);
		
	}

	@Override
	public String getNotificationMessage() {
		return "Click to close the dialog";
	}

	@Override
	public Intent getNotificationIntent(int id) {
		return StandOutWindow.getCloseIntent(this, RobotProgressDialog.class, id);
	}

	@Override
	public String getTitle() {
		return "The Info Dialog";
	}

	@Override
	public void onChanged() {
		
	}

	@Override
	public void onReceiveData(int id, int requestCode, final Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
		super.onReceiveData(id, requestCode, data, fromCls, fromId);
		if (requestCode==REQUEST_CODE){
			// A missing "robot_message" key yields null, and the text view is then cleared.
			final String message = data.getString("robot_message");
			// View changes must run on the UI thread, and the message is captured as a final local
			// for the runnable.
			runOnUIThread(new Runnable() {
				
				@Override
				public void run() {
					mTextView.setText(message);
				}
			});
			
		}
	}

	@Override
	public boolean onClose(int id, Window window) {
		// Logs the window id, then leaves the actual closing to the base class.
		Logs.logInfo("onClose " + id);
		return super.onClose(id, window);
	}

	@Override
	public boolean onShow(int id, Window window) {
		return super.onShow(id, window);
	}
	

}
