/*
 * Shows a progress dialog with no title bar on a transparent window, filled from a RobotMessage
 * and/or a plain text. Either value can be set before or after the view exists: the setters store
 * it, and updateView pushes both into the view once onCreateView builds it. The view reports its
 * buttons back to this fragment, and cancel dismisses the dialog.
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
import com.fpt.robot.widgets.RobotDialogProgressView;

@SuppressWarnings("deprecation")
public class RobotDialogProgressFragment extends DialogFragment implements RobotPopupListener {
	private RobotMessage mMessage;
	private RobotDialogProgressView mRobotDialogView;
	String message;
	public static RobotDialogProgressFragment newInstance() {
		RobotDialogProgressFragment f = new RobotDialogProgressFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The no-title feature must be requested before the dialog window gets content, so this
		// runs before the view is built.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Color value 0 is fully transparent.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mRobotDialogView = new RobotDialogProgressView(inflater.getContext());
		// Routes the view's OK and cancel callbacks to this fragment.
		mRobotDialogView.setRobotPopupListener(RobotDialogProgressFragment.this);
		// Applies any data or text set before the view existed.
		updateView();
		return mRobotDialogView;
	}

	/**
	 * Before onCreateView the data is only stored; updateView returns early until the view exists.
	 */
	public void setData(RobotMessage data) {
		mMessage = data;
		updateView();
	}
	/**
	 * Keeps the text even when the view does not exist yet, so updateView can apply it later.
	 */
	public void setMessage(String message){
		this.message = message;
		if (mRobotDialogView == null || message == null)
			return;
		mRobotDialogView.setMessage(message);
		
	}
	private void updateView() {
		// The view is filled with whichever of the RobotMessage and the text are set; a missing
		// one is skipped.
		if (mRobotDialogView == null)
			return;
		if (mMessage != null)
			mRobotDialogView.setMessage(mMessage);
		if (message != null)
			mRobotDialogView.setMessage(message);
	}

	@Override
	public void onOK() {
	}

	@Override
	public void onCancel() {
		dismiss();
	}

}
