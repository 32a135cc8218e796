/*
 * Warning variant of RobotAlertDialog that hands style, builder and button listener straight to
 * the parent, either through the constructor or getNewInstance, and reports -1 from getViewID.
 */
package com.fpt.robot.ui.dialog;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class RobotWarningDialog extends RobotAlertDialog {
	public RobotWarningDialog(RobotCheckDialog.RobotDialogStyle style,
			IRobotDialodBuilder listAdapter, RobotCheckDialog.OnDialogButtonClick listener) {
		super(style, listAdapter, listener);
	}
	public RobotWarningDialog() {
	}
	public static RobotWarningDialog getNewInstance(RobotCheckDialog.RobotDialogStyle style,
			IRobotDialodBuilder dialogBuilder, RobotCheckDialog.OnDialogButtonClick listener) {
		RobotWarningDialog dialog = new RobotWarningDialog(style, dialogBuilder,
				listener);
		return dialog;
	}
	@Override
	public int getViewID() {
		return -1;
	}
	
	
}
