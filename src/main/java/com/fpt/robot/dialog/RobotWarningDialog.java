/*
 * A RobotAlertDialog subclass whose getViewID returns -1. Its constructor and static factory pass
 * the style, builder and click listener straight to the parent.
 */
package com.fpt.robot.dialog;

public class RobotWarningDialog extends RobotAlertDialog {

	@Override
	public int getViewID() {
		return -1;
	}

	public RobotWarningDialog(RobotCheckDialog.RobotDialogStyle style,RobotAlertDialog.IRobotDialodBuilder dialogBuilder, RobotCheckDialog.OnDialogButtonClick listener) {
		super(style, dialogBuilder,listener);
	}

	public RobotWarningDialog() {
	}
	
	public static RobotWarningDialog getNewInstance(RobotCheckDialog.RobotDialogStyle style,RobotAlertDialog.IRobotDialodBuilder dialogBuilder,RobotCheckDialog.OnDialogButtonClick listener){
		RobotWarningDialog robotAlertDialog = new RobotWarningDialog(style, dialogBuilder,listener);
		return robotAlertDialog;
	}
}
