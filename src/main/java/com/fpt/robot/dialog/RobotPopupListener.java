package com.fpt.robot.dialog;

/**
 * Listener for user action such as click cancel or OK for dialog.
 * 
 */
public interface RobotPopupListener {
	/** Override this method when the user click Ok button. */
	public void onOK();
	/** Override this method when the user click Cancel button. */
	public void onCancel();
}
