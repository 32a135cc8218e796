/*
 * A title-less DialogFragment that builds an AlertDialog from the "title", "positive" and
 * "negative" strings in its arguments, with an icon. One click listener serves both buttons, and
 * newInstance stores the icon and listener and then sets the arguments.
 */
package com.fpt.robot.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class RobotFragmentAlertDialog extends DialogFragment {

	/**
	 * Icon and listener live only in these fields, not in the arguments; the no-argument
	 * constructor leaves both null.
	 */
	private DialogInterface.OnClickListener listener;
	private Drawable icon;

	public static RobotFragmentAlertDialog newInstance(Bundle args, Drawable icon,
			DialogInterface.OnClickListener listener) {
		RobotFragmentAlertDialog f = new RobotFragmentAlertDialog(icon, listener);
		f.setArguments(args);
		return f;
	}

	public RobotFragmentAlertDialog(Drawable icon, DialogInterface.OnClickListener listener) {
		this.listener = listener;
		this.icon = icon;
	}

	public RobotFragmentAlertDialog() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = DialogFragment.STYLE_NO_TITLE, theme = 0;
		setStyle(style, theme);
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("title");
		String positive = getArguments().getString("positive");
		String negative = getArguments().getString("negative");
		// The shared listener tells the buttons apart by its which argument, BUTTON_POSITIVE or
		// BUTTON_NEGATIVE.
		return new AlertDialog.Builder(getActivity()).setIcon(icon).setTitle(title)
				.setPositiveButton(positive, listener).setNegativeButton(negative, listener).create();
	}
}
