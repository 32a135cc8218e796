/*
 * Builds a dialog that the user cannot cancel, whose content comes from subclass callbacks: title,
 * message, icon, button labels, an optional custom layout id and a click handler. onCreate reads
 * the style from the fragment arguments and copies the value getters into fields once.
 * onCreateDialog then builds the whole layout through createViewv2, which shows either a custom
 * view or a plain message with two buttons. The two changeView methods repeat that setup on the
 * layout already built, so they need onCreateDialog to have run first. Setters only change fields,
 * and their values appear at the next build or changeView.
 */
package com.fpt.robot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public abstract class RobotCheckDialog extends DialogFragment implements
        View.OnClickListener {
	/**
	 * Codes passed to handleClickButton: BUTTON1 for btn1 (positive label), BUTTON2 for btn2
	 * (negative label), BUTTON3 for btn3.
	 */
	public static final int BUTTON1 = 0;
	public static final int BUTTON2 = 1;
	public static final int BUTTON3 = 2;
	/**
	 * Receives each click on a wired button together with the dialog the fragment is showing.
	 */
	public static interface OnDialogButtonClick {
		void handleClickButton(int whichButton, Dialog dialog);
	}
	/**
	 * Only the ordinal is stored. The title panel is hidden when that ordinal equals
	 * DialogFragment.STYLE_NO_TITLE.
	 */
	public enum RobotDialogStyle {
		STYLE_NORMAL, STYLE_NO_TITLE, STYLE_CUSTOM_LAYOUT
	}
	public RobotCheckDialog(){
		// The style is kept in the fragment arguments rather than a field, so the framework hands
		// it back when it recreates the fragment, and onCreate reads it from there.
		Bundle bundle = new Bundle();
		bundle.putInt("style", RobotDialogStyle.STYLE_NORMAL.ordinal());
		setArguments(bundle);
	}
	public RobotCheckDialog(RobotDialogStyle style){
		Bundle bundle = new Bundle();
		// A null style throws here at ordinal().
		bundle.putInt("style", style.ordinal());
		setArguments(bundle);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// framework theme resource id
		setStyle(DialogFragment.STYLE_NORMAL, 16973931);
		Bundle b = getArguments();
		// Without a "style" key, the field keeps its initial 0.
		if (b != null  && b.containsKey("style")) {
			style = b.getInt("style");
		}
		// The dialog itself is also made non-cancelable in onCreateDialog; forceCancel closes it
		// from code.
		setCancelable(false);
		// Runs before onCreateDialog, so the layout is built from these values. Setters called
		// before onCreate are overwritten here.
		getInfo();
	}
	
	
	
	private int style = 0;
	private String positiveButton = null;
	private String negativeButton = null;
	private Drawable icon = null;
	protected View customView = null;
	/**
	 * A value such as -1 names no layout, so inflation throws and the message layout is used
	 * instead.
	 */
	private int customViewID = -1;
	private int iconRes = -1;
	private String title = null;
	private String message = null;
	
	/**
	 * Takes a one-time snapshot. getButtonClickListener is not cached; onClick asks for it on
	 * every click.
	 */
	private void getInfo() {
		positiveButton = getPositiveButton();
		negativeButton = getNegativeButton();
		iconRes = getIconRes();
		customViewID = getViewID();
		title = getTitle();
		message = getMessage();
	}
	
	public abstract int getViewID();
	public abstract String getMessage();
	public abstract String getTitle();
	public abstract int getIconRes();
	public abstract String getPositiveButton();
	public abstract String getNegativeButton();
	public abstract OnDialogButtonClick getButtonClickListener();
	/**
	 * The layout is built up front and kept in layout, which both changeView methods later reuse.
	 */
	private AlertDialog.Builder createBuilder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		layout = createViewv2();
		builder.setView(layout);
		return builder;
	}
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	/**
	 * createViewv2 and changeView set imgIcon before calling this, so the lookup by id only runs
	 * when no layout has been built. A value of -1, or a drawable that fails to load, leaves icon
	 * null, which hides the image view.
	 */
	public void setIcon(int iconRes){
		this.iconRes = iconRes;
		if (imgIcon == null) {
			imgIcon = (ImageView) getView().findViewById(4);
		}
		try {
			if (iconRes == -1) {
				icon = null;
			} 
			else {
				icon = getActivity().getResources().getDrawable(iconRes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			icon = null;
		}
		if (icon != null) {
			imgIcon.setVisibility(View.VISIBLE);
			imgIcon.setImageDrawable(icon);
		} else {
			imgIcon.setVisibility(View.GONE);
		}
	}
	/**
	 * Leaves customView null when inflation throws, and callers read null as "no custom content".
	 */
	private void getCustomView(LayoutInflater inflater, int customViewID) {
		try {
			customView = inflater.inflate(customViewID, null);
		} catch (Exception e) {
			e.printStackTrace();
			customView = null;
		}
	}
	protected TextView tvTitle, tvMessage;
	protected ImageView imgIcon;
	protected MyButton btn3, btn2, btn1;
	protected View layout;
	private View createViewv2() {
		View v = LayoutCreator.createDialogLayout(getActivity());
		FrameLayout frameLayout = (FrameLayout) v.findViewById(9);
		FrameLayout customLayout = (FrameLayout) v.findViewById(10);
		LinearLayout topPanel = (LinearLayout) v.findViewById(2);
		LinearLayout contentPanel = (LinearLayout) v
				.findViewById(6);
		LinearLayout buttonPanel = (LinearLayout) v
				.findViewById(11);
		LinearLayout ll2 = (LinearLayout) v.findViewById(13);
		LinearLayout ll3 = (LinearLayout) v.findViewById(15);
		btn1 = (MyButton) v.findViewById(12);
		btn2 = (MyButton) v.findViewById(14);
		btn3 = (MyButton) v.findViewById(16);

		// The third button and its container are hidden in every mode, so only btn1 and btn2 are
		// ever shown.
		ll3.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);

		tvTitle = (TextView) v.findViewById(5);
		tvMessage = (TextView) v.findViewById(8);
		imgIcon = (ImageView) v.findViewById(4);
		if (style == DialogFragment.STYLE_NO_TITLE) {
			topPanel.setVisibility(View.GONE);
		} 
		else {
			// With the title panel shown, a null title becomes an empty string and the icon is
			// applied through setIcon.
			topPanel.setVisibility(View.VISIBLE);
			title = (title == null) ? "" : title;
			tvTitle.setText(title);
			setIcon(iconRes);
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		getCustomView(inflater, customViewID);
		// A custom view replaces the message panel. settingView runs after the view is attached,
		// so the subclass can look up children of customView.
		if (customView != null) {

			frameLayout.setVisibility(View.VISIBLE);
			contentPanel.setVisibility(View.GONE);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			customLayout.addView(customView, params);
			settingView();
			// A button is shown only if the subclass supplied its label, and ll2 is hidden if
			// either label is missing. Example: positive "Save" with negative null shows btn1 only
			// and hides btn2 and ll2.
			if (positiveButton == null && negativeButton == null) {
				buttonPanel.setVisibility(View.GONE);
			} 
			else {

				if (positiveButton != null) {
					btn1.setVisibility(View.VISIBLE);
					btn1.setText(positiveButton);
				} else {
					btn1.setVisibility(View.GONE);
					ll2.setVisibility(View.GONE);
				}
				if (negativeButton != null) {
					btn2.setVisibility(View.VISIBLE);
					btn2.setText(negativeButton);
				} else {
					btn2.setVisibility(View.GONE);
					ll2.setVisibility(View.GONE);
				}
			}
		} 
		else {
			// Message mode always shows both buttons and falls back to default labels.
			frameLayout.setVisibility(View.GONE);
			contentPanel.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			btn1.setVisibility(View.VISIBLE);

			tvMessage.setText(message);
			// Null or empty labels become "OK" and "Cancel" and are written back to the fields. A
			// later changeView with a custom view therefore finds both labels set and shows both
			// buttons.
			positiveButton = (positiveButton == null || positiveButton
					.isEmpty()) ? "OK" : positiveButton;
			negativeButton = (negativeButton == null || negativeButton
					.isEmpty()) ? "Cancel" : negativeButton;
			btn2.setText(negativeButton);
			btn1.setText(positiveButton);
		}

		
		
		// Both buttons route to onClick. No code here gives btn3 a listener.
		btn2.setOnClickListener(null);
		btn1.setOnClickListener(null);
		btn2.setOnClickListener(this);
		btn1.setOnClickListener(this);
		return v;
	}
	/**
	 * Repeats createViewv2's setup on the existing layout, using a custom view freshly inflated
	 * from customViewID. layout is null until onCreateDialog has run, so calling this earlier
	 * throws.
	 */
	public void changeView(LayoutInflater inflater) {
		FrameLayout frameLayout = (FrameLayout) layout.findViewById(9);
		FrameLayout customLayout = (FrameLayout) layout.findViewById(10);
		LinearLayout topPanel = (LinearLayout) layout.findViewById(2);
		LinearLayout contentPanel = (LinearLayout) layout
				.findViewById(6);
		LinearLayout buttonPanel = (LinearLayout) layout
				.findViewById(11);
		LinearLayout ll2 = (LinearLayout) layout.findViewById(13);
		LinearLayout ll3 = (LinearLayout) layout.findViewById(15);
		btn1 = (MyButton) layout.findViewById(12);
		btn2 = (MyButton) layout.findViewById(14);
		btn3 = (MyButton) layout.findViewById(16);

		ll3.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);

		tvTitle = (TextView) layout.findViewById(5);
		tvMessage = (TextView) layout.findViewById(8);
		imgIcon = (ImageView) layout.findViewById(4);
		if (style == DialogFragment.STYLE_NO_TITLE) {
			topPanel.setVisibility(View.GONE);
		} 
		else {
			topPanel.setVisibility(View.VISIBLE);
			title = (title == null) ? "" : title;
			tvTitle.setText(title);
			setIcon(iconRes);
		}
		
		getCustomView(inflater, customViewID);
		if (customView != null) {

			frameLayout.setVisibility(View.VISIBLE);
			contentPanel.setVisibility(View.GONE);


			// The layout is reused, so the previous custom view is removed first; otherwise the
			// two would stack.
			customLayout.removeAllViews();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			customLayout.addView(customView, params);
			settingView();
			if (positiveButton == null && negativeButton == null) {
				buttonPanel.setVisibility(View.GONE);
			} 
			else {
				// Panels hidden by an earlier build are made visible again before the per-button
				// checks below hide whatever is missing.
				buttonPanel.setVisibility(View.VISIBLE);
				ll2.setVisibility(View.VISIBLE);
				if (positiveButton != null) {
					btn1.setVisibility(View.VISIBLE);
					btn1.setText(positiveButton);
				} else {
					btn1.setVisibility(View.GONE);
					ll2.setVisibility(View.GONE);
				}
				if (negativeButton != null) {
					btn2.setVisibility(View.VISIBLE);
					btn2.setText(negativeButton);
				} else {
					btn2.setVisibility(View.GONE);
					ll2.setVisibility(View.GONE);
				}
			}
		} 
		else {
			frameLayout.setVisibility(View.GONE);
			contentPanel.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			btn1.setVisibility(View.VISIBLE);
			tvMessage.setText(message);
			positiveButton = (positiveButton == null || positiveButton
					.isEmpty()) ? "OK" : positiveButton;
			negativeButton = (negativeButton == null || negativeButton
					.isEmpty()) ? "Cancel" : negativeButton;
			btn2.setText(negativeButton);
			btn1.setText(positiveButton);
			buttonPanel.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.VISIBLE);
		}
		btn2.setOnClickListener(null);
		btn1.setOnClickListener(null);
		btn2.setOnClickListener(this);
		btn1.setOnClickListener(this);
	}
	/**
	 * Same as the other changeView, but the caller supplies the view and customViewID is ignored.
	 * Passing null switches the dialog to message mode.
	 */
	public void changeView(View custom) {
		FrameLayout frameLayout = (FrameLayout) layout.findViewById(9);
		FrameLayout customLayout = (FrameLayout) layout.findViewById(10);
		LinearLayout topPanel = (LinearLayout) layout.findViewById(2);
		LinearLayout contentPanel = (LinearLayout) layout
				.findViewById(6);
		LinearLayout buttonPanel = (LinearLayout) layout
				.findViewById(11);
		LinearLayout ll2 = (LinearLayout) layout.findViewById(13);
		LinearLayout ll3 = (LinearLayout) layout.findViewById(15);
		btn1 = (MyButton) layout.findViewById(12);
		btn2 = (MyButton) layout.findViewById(14);
		btn3 = (MyButton) layout.findViewById(16);

		ll3.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);

		tvTitle = (TextView) layout.findViewById(5);
		tvMessage = (TextView) layout.findViewById(8);
		imgIcon = (ImageView) layout.findViewById(4);
		if (style == DialogFragment.STYLE_NO_TITLE) {
			topPanel.setVisibility(View.GONE);
		} 
		else {
			topPanel.setVisibility(View.VISIBLE);
			title = (title == null) ? "" : title;
			tvTitle.setText(title);
			setIcon(iconRes);
		}
		customView = custom;
		if (customView != null) {

			frameLayout.setVisibility(View.VISIBLE);
			contentPanel.setVisibility(View.GONE);

			customLayout.removeAllViews();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			customLayout.addView(customView, params);
			settingView();
			if (positiveButton == null && negativeButton == null) {
				buttonPanel.setVisibility(View.GONE);
			} 
			else {
				buttonPanel.setVisibility(View.VISIBLE);
				ll2.setVisibility(View.VISIBLE);
				if (positiveButton != null) {
					btn1.setVisibility(View.VISIBLE);
					btn1.setText(positiveButton);
				} else {
					btn1.setVisibility(View.GONE);
					ll2.setVisibility(View.GONE);
				}
				if (negativeButton != null) {
					btn2.setVisibility(View.VISIBLE);
					btn2.setText(negativeButton);
				} else {
					btn2.setVisibility(View.GONE);
					ll2.setVisibility(View.GONE);
				}
			}
		} 
		else {
			frameLayout.setVisibility(View.GONE);
			contentPanel.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			btn1.setVisibility(View.VISIBLE);

			tvMessage.setText(message);
			positiveButton = (positiveButton == null || positiveButton
					.isEmpty()) ? "OK" : positiveButton;
			negativeButton = (negativeButton == null || negativeButton
					.isEmpty()) ? "Cancel" : negativeButton;
			btn2.setText(negativeButton);
			btn1.setText(positiveButton);
			buttonPanel.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.VISIBLE);
		}
		btn2.setOnClickListener(null);
		btn1.setOnClickListener(null);
		btn2.setOnClickListener(this);
		btn1.setOnClickListener(this);
	}
	/**
	 * Called after the custom view is attached, once per build or changeView. It is not called in
	 * message mode.
	 */
	public abstract void settingView();
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The builder carries only the custom layout. Title, message and buttons all live inside
		// that layout, not in AlertDialog's own fields.
		AlertDialog.Builder builder = createBuilder();
		AlertDialog dialog = builder.create();
		
		dialog.setCancelable(false);
		return dialog;
	}
	/**
	 * Closes the dialog even though the user cannot cancel it.
	 */
	public void forceCancel() {
		dismiss();
	}
	@Override
	public void onClick(View v) {
		// Buttons are matched by identity to the current fields. A null handler makes clicks do
		// nothing, and the dialog stays open unless the handler closes it.
		OnDialogButtonClick handler = getButtonClickListener();
		if (handler != null){
			if( v == btn1){
				handler.handleClickButton(BUTTON1, getDialog());
			}
			else if (v==btn2){
				handler.handleClickButton(BUTTON2, getDialog());
			}
			else if (v==btn3){
				handler.handleClickButton(BUTTON3, getDialog());
			}
		}
	}
	/**
	 * Setters only update fields. On a dialog already built, call changeView to show the new
	 * values.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setPositiveTitle(String pos) {
		positiveButton = pos;
	}
	public void setNegativeTitle(String neg) {
		negativeButton = neg;
	}
	/**
	 * Takes effect at the next build or at changeView(LayoutInflater).
	 */
	public void setCustomView(int customViewID) {
		this.customViewID = customViewID;
	}
}
