/*
 * Shows a title-less, cancelable dialog pinned to the bottom of the screen at full width, with a
 * text line, a level line and a stop button. The setters write each value to its field and to its
 * view. prepare() resets the dialog for a new session: it clears the level, clears the recording
 * flag, re-enables the stop button and routes its clicks to the subclass's onClickStopButton.
 */
package com.fpt.robot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

public abstract class ListeningDialog extends Dialog {
	private String text = null;
	private String level = null;
	private boolean recording = false;

	public ListeningDialog(Activity owner) {
		super(owner);
		// This must run before setContentView, because Android throws if a window feature is
		// requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		View v = LayoutCreator.createLitening(getContext());
		this.setContentView(v);
		this.setOwnerActivity(owner);

		this.setCancelable(true);
		LayoutParams layout = this.getWindow().getAttributes();
		// Bottom gravity combined with FILL_PARENT width makes the dialog a full-width strip along
		// the bottom edge.
		layout.gravity = Gravity.BOTTOM;
		layout.width = LayoutParams.FILL_PARENT;
	}

	// View ids 1 (text), 3 (level) and 4 (stop button) come from the layout built by LayoutCreator
	public void setText(String text) {
		this.text = text;
		TextView t = (TextView)findViewById(1);
		// The value is stored even when the view is missing, so getText still returns it.
		if (null != t) {
			t.setText(text);
		}
	}
	
	public void setLevel(String level) {
		this.level = level;
		TextView t = (TextView)findViewById(3);
	    t.setText(level);
	}

	public void setRecording(boolean recording) {
		// Only the flag is stored; no view reflects it.
		this.recording = recording;
	}

	public String getText() {
		return text;
	}
	
	public String getLevel() {
		return this.level;
	}

	public boolean isRecording() {
		return recording;
	}

	public void setStoppable(boolean stoppable) {
		Button b = (Button)findViewById(4);
		setButtonEnabled(b, stoppable);
	}

	private void setButtonEnabled(Button b, boolean enabled) {
		if (null != b) {
			b.setEnabled(enabled);
		}
	}

	public void prepare(String text) {
		// A null text keeps whatever text was shown before, while the level is always reset to an
		// empty string.
		if (text != null) {
			setText(text);
		}
		setLevel("");

		recording = false;

		Button b = (Button)findViewById(4);
		setButtonEnabled(b, true);
        
        // setOnClickListener replaces any earlier listener, so calling prepare again does not
        // stack handlers.
        b.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				onClickStopButton(v);
			}
		});
	}
	
	public abstract void onClickStopButton(View v);
}
