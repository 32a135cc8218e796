/*
 * Connects the abstract check dialog to a supplied builder object. Each content getter forwards to
 * the builder and falls back to -1 or null when there is none. The click listener lives in a field
 * that setDialogListener can replace. The base class reads these getters once in its onCreate, so
 * the builder must be ready before the fragment is created. changeMessage and changeTitle edit the
 * layout that has already been built, and do nothing before it exists.
 */
package com.fpt.robot.ui.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.fpt.robot.R;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RobotAlertDialog extends RobotCheckDialog {

	public static interface IRobotDialodBuilder {
		public int getViewID();

		public String getMessage();

		public String getTitle();

		public int getIconRes();

		public String getPositiveButton();

		public String getNegativeButton();
	}


	private IRobotDialodBuilder builder = null;
	private OnDialogButtonClick listener;

	public RobotAlertDialog(RobotDialogStyle style,
			IRobotDialodBuilder builder, OnDialogButtonClick listener) {
		super(style);
		this.builder = builder;
		this.listener = listener;
	}

	/**
	 * The framework recreates the dialog with this constructor when its screen is recreated. The
	 * builder and listener are not kept, so such a dialog closes itself in onCreate.
	 */
	public RobotAlertDialog() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// By this point super.onCreate has already copied content from the getters. A non-null
		// state means the fragment was recreated without a builder, so it is closed rather than
		// shown empty.
		if (savedInstanceState != null) {
			dismiss();
		}
	}

	@Override
	public int getViewID() {
		if (builder != null) {
			return builder.getViewID();
		}
		return -1;
	}

	@Override
	public String getMessage() {
		if (builder != null) {
			return builder.getMessage();
		}
		return null;
	}

	@Override
	public String getTitle() {
		if (builder != null) {
			return builder.getTitle();
		}
		return null;
	}

	@Override
	public int getIconRes() {
		if (builder != null) {
			// A failure inside the builder is logged and turned into -1, which setIcon reads as no
			// icon, so a bad icon lookup cannot abort the base class's onCreate.
			try {
				return builder.getIconRes();
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		return -1;
	}

	@Override
	public String getPositiveButton() {
		if (builder != null) {
			return builder.getPositiveButton();
		}
		return null;
	}

	@Override
	public String getNegativeButton() {
		if (builder != null) {
			return builder.getNegativeButton();
		}
		return null;
	}

	@Override
	public OnDialogButtonClick getButtonClickListener() {
		return this.listener;
	}

	@Override
	public void settingView() {

	}

	public void changeMessage(String mess) {
		// layout is assigned only in onCreateDialog, so earlier calls are ignored. The TextView is
		// looked up only if the base class has not already cached it.
		if (layout == null) {
			return;
		}
		if (tvMessage == null) {
			tvMessage = (TextView) layout.findViewById(R.id.message);
		}
		tvMessage.setText(mess);
	}

	public void changeTitle(String title) {
		if (layout == null) {
			return;
		}
		if (tvTitle == null) {
			tvTitle = (TextView) layout.findViewById(R.id.alertTitle);
		}
		tvTitle.setText(title);
	}

	public void setDialogListener(OnDialogButtonClick listener) {
		this.listener = listener;
	}


}
