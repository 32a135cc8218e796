/*
 * Shows a RobotDialogView inside a dialog fragment with no title bar and a transparent window
 * background. A RobotMessage is pushed into the view whenever both the view and the message exist.
 */
package com.fpt.robot.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fpt.robot.model.RobotMessage;
import com.fpt.robot.widgets.RobotDialogView;

@SuppressWarnings("deprecation")
public class RobotDialogFragment extends DialogFragment implements RobotPopupListener {
	private RobotMessage mMessage;
	private RobotDialogView mRobotDialogView;

	public static RobotDialogFragment newInstance() {
		RobotDialogFragment f = new RobotDialogFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window features must be requested before content is attached, so this runs before the
		// view is returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mRobotDialogView = new RobotDialogView(inflater.getContext());
		mRobotDialogView.setRobotPopupListener(RobotDialogFragment.this);
		updateView();
		return mRobotDialogView;
	}

	/**
	 * Can be called before or after the view exists; data set early is applied in onCreateView.
	 */
	public void setData(RobotMessage data) {
		mMessage = data;
		updateView();
	}

	private void updateView() {
		if (mRobotDialogView == null || mMessage == null)
			return;
		mRobotDialogView.setMessage(mMessage);
	}

	@Override
	public void onOK() {
	}

	@Override
	public void onCancel() {
		dismiss();
	}

}
