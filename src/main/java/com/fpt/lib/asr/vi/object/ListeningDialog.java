package com.fpt.lib.asr.vi.object;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fpt.robot.ui.dialog.LayoutCreator;

/**
 * An abstract class extended from Dialog class.
 * This class defines a dialog including all necessary views shown
 * while listening.
 *
 *
 */
public abstract class ListeningDialog extends Dialog {

	private String text = null;
	private String level = null;
	private boolean recording = false;


	/**
	 * This constructor constructs a Dialog with the specified owning
	 * activity.
	 *
	 * @param owner
	 * 	The activity that owns this dialog.
	 */
	public ListeningDialog(Activity owner) {

		super(owner);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Views are looked up by numeric ID: 1 holds the text, 3 the level and 4 the stop button.
		View v = LayoutCreator.createLitening(getContext());
		setContentView(v);

		this.setOwnerActivity(owner);
		// The user can dismiss the dialog with back without stopping the recognizer.
		this.setCancelable(true);

		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.gravity = Gravity.BOTTOM;
		// Pins the dialog to the bottom of the screen, spanning the full width.
		layout.width   = WindowManager.LayoutParams.MATCH_PARENT; 

	}

	public void setText(String text) {

		this.text = text;
		TextView t = (TextView) findViewById(1);
		if (t != null)
			t.setText(text);
	}

	public void setLevel(String level) {

		this.level = level;
		TextView t = (TextView) findViewById(3);
		// Unlike setText, this assumes view 3 exists and fails if it is missing.
		t.setText(level);
	}

	/**
	 * Only stores the flag; AsrVn's level poll reads it to decide whether to continue.
	 */
	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public String getText() {
		return text;
	}

	public String getLevel() {
		return level;
	}

	public boolean isRecording() {
		return recording;
	}

	public void setStoppable(boolean stoppable) {

		Button b = (Button) findViewById(4);
		setButtonEnabled(b, stoppable);
	}

	/**
	 * This method will be invoked when the user clicks on the stop recording
	 * button.
	 *
	 * @param v
	 * 	The view.
	 */
	public abstract void onClickStopButton(View v);

	private void setButtonEnabled(Button b, boolean enabled) {

		if (b != null)
			b.setEnabled(enabled);
	}

	/**
	 * Must run once before use so the stop button forwards to onClickStopButton; a missing view 4
	 * fails here.
	 */
	public void prepare(String newText){

		if (newText != null)
			setText(newText);

		setLevel("");
		recording = false;

		Button b = (Button) findViewById(4);
		setButtonEnabled(b, true);
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onClickStopButton(v);
			}
		});
	}
}
