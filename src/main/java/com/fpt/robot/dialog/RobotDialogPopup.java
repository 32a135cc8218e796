/*
 * Wraps a subclass-supplied RobotView in a full-width, focusable PopupWindow and relays its OK and
 * cancel actions to an ActionListener. The content view is created inside the constructor, so
 * getPopupView runs before any subclass fields are initialised. If the view reports autoHide, the
 * popup cancels itself 3000 ms after its first layout pass.
 */
package com.fpt.robot.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fpt.robot.model.RobotMessage;
import com.fpt.robot.utils.Logs;
import com.fpt.robot.utils.Utils;
import com.fpt.robot.widgets.RobotView;

import java.lang.ref.WeakReference;

public abstract class RobotDialogPopup extends PopupWindow implements RobotPopupListener {
	private static final String TAG = "RobotDialogPopup";

	/**
	 * Held weakly; the constructor reads it immediately, while the caller still holds it.
	 */
	private WeakReference<Context> mContext;
	private RobotMessage mMessage;
	private RobotView mRobotContentView;
	private boolean mAutoHide;

	public RobotDialogPopup(Context context) {
		super(context);
		mContext = new WeakReference<Context>(context);
		setBackgroundDrawable(new ColorDrawable(0));
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		init(mContext.get());
		mAutoHide = mRobotContentView.autoHide();
		if (mAutoHide) {
			// The listener is removed on its first call, so the timer is scheduled only once. The
			// older method name is used before JellyBean.
			mRobotContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					Logs.logInfo(TAG + " onGlobalLayout");
					if (Utils.hasJellyBean()) {
						mRobotContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
					else {
						mRobotContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					// auto-hide the popup shortly after it is laid out
					mRobotContentView.postDelayed(new Runnable() {
						@Override
						public void run() {
							onCancel();
						}
					}, 3000);
				}
			});
		}
	}

	private void init(Context context) {
		mRobotContentView = getPopupView(context);
		mRobotContentView.setRobotPopupListener(this);
		setContentView(mRobotContentView);

		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// No message is set at construction, so this does nothing until setData.
		updateView();
	}

	public void setData(RobotMessage data) {
		mMessage = data;
		updateView();
	}

	public RobotMessage getData() {
		return mMessage;
	}

	private void updateView() {
		if (mRobotContentView == null || mMessage == null)
			return;
		mRobotContentView.setMessage(mMessage);
	}

	@Override
	public void onCancel() {
		dismiss();
		if (mActionListener != null)
			mActionListener.cancel(mMessage, mAutoHide);
		mActionListener = null;
	}

	private ActionListener mActionListener;

	public void setActionListener(ActionListener listener) {
		mActionListener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (mActionListener != null)
			mActionListener.cancel(mMessage, mAutoHide);
		mActionListener = null;
	}

	/**
	 * Detaches this popup from the content view so that the view's actions no longer reach it.
	 */
	public void destroy() {
		if (mRobotContentView != null)
			mRobotContentView.setRobotPopupListener(null);
	}

	/**
	 * Reports the action but leaves the popup open and keeps the listener.
	 */
	public void onOK() {
		if (mActionListener != null)
			mActionListener.action(mMessage, mAutoHide);
	}

	public interface ActionListener {
		void action(RobotMessage msg, boolean autoHide);

		void cancel(RobotMessage msg, boolean autoHide);
	}

	protected abstract RobotView getPopupView(Context context);

	/**
	 * Centred in the window that holds parentView, with no offset.
	 */
	public void show(View parentView) {
		showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

}
