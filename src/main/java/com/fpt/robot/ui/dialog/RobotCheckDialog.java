/*
 * Builds a non-cancelable alert dialog fragment whose content comes from abstract getters that a
 * subclass implements. The style travels in the fragment arguments as an enum ordinal. onCreate
 * restores that ordinal and copies every getter result into private fields, and onCreateDialog
 * later builds the layout from those fields, so setters called in between change what is shown.
 * The layout shows either an inflated custom view with optional buttons, or a message with two
 * buttons whose labels default to OK and Cancel. Clicks on either button reach the subclass's
 * listener through onClick.
 */
package com.fpt.robot.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fpt.robot.R;

public abstract class RobotCheckDialog extends DialogFragment implements
		View.OnClickListener {
	/**
	 * Only the ordinal is stored. STYLE_NO_TITLE has ordinal 1, the value createViewv2 and both
	 * changeView methods compare against to hide the top panel.
	 */
	public static enum RobotDialogStyle {
		STYLE_NORMAL, STYLE_NO_TITLE, STYLE_CUSTOM_LAYOUT
	}

	/**
	 * Receives BUTTON1, BUTTON2 or BUTTON3, together with the Dialog the fragment currently shows.
	 */
	public interface OnDialogButtonClick {
		public void handleClickButton(int whichButton, Dialog view);
	}

	/**
	 * Puts STYLE_NORMAL's ordinal, 0, under the "style" key that onCreate reads.
	 */
	public RobotCheckDialog() {
		Bundle args = new Bundle();
		args.putInt("style", RobotDialogStyle.STYLE_NORMAL.ordinal());
		this.setArguments(args);
	}

	/**
	 * A null style throws at ordinal(), so a style must always be given.
	 */
	public RobotCheckDialog(RobotDialogStyle style) {
		Bundle args = new Bundle();
		args.putInt("style", style.ordinal());
		this.setArguments(args);
	}

	public abstract int getViewID();

	public abstract String getMessage();

	public abstract String getTitle();

	public abstract int getIconRes();

	public abstract String getPositiveButton();

	public abstract String getNegativeButton();

	public abstract OnDialogButtonClick getButtonClickListener();

	/**
	 * Ordinal read from the arguments. It stays 0 (STYLE_NORMAL) until onCreate runs or if the key
	 * is absent.
	 */
	private int style = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied when the framework builds the dialog, so it has to be set here,
		// before onCreateDialog.
		this.setStyle(STYLE_NORMAL, 16973931);
		Bundle arg = this.getArguments();
		if (arg != null) {
			if (arg.containsKey("style")) {
				style = arg.getInt("style");
			}
		}
		// Stops back-key and outside-touch dismissal. onCreateDialog also marks the AlertDialog
		// itself non-cancelable.
		this.setCancelable(false);
		// Takes a one-time snapshot of the subclass getters. Later changes to the subclass's data
		// are not seen unless the setters below overwrite these fields.
		getInfo();
	}

	private String positiveButton = null;
	private String negativeButton = null;
	private Drawable icon = null;
	/**
	 * Holds the view inflated from customViewID, or the one passed to changeView(View). A null
	 * value selects the message layout.
	 */
	protected View customView = null;
	/**
	 * -1 means no custom layout. Inflating -1 fails, and getCustomView then leaves customView
	 * null.
	 */
	private int customViewID = -1;
	private int iconRes = -1;
	private String title = null;
	private String message = null;
	protected TextView tvTitle;
	protected TextView tvMessage;
	protected ImageView imgIcon;
	protected MyButton btn3;
	protected MyButton btn2;
	protected MyButton btn1;
	
	private void getInfo() {
		positiveButton = getPositiveButton();
		negativeButton = getNegativeButton();
		iconRes = getIconRes();
		customViewID = getViewID();
		title = getTitle();
		message = getMessage();
	}

	/**
	 * Assigns layout as a side effect, which changeMessage, changeTitle and both changeView
	 * methods rely on.
	 */
	private AlertDialog.Builder createBuilder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		layout = createViewv2();
		builder.setView(layout);
		return builder;
	}

	public void setIconRes(int icon) {
		this.iconRes = icon;
	}

	/**
	 * getView() is consulted only when imgIcon is still null. Inside createViewv2 and changeView,
	 * imgIcon is assigned just before this call.
	 */
	public void setIcon(int iconRes) {
		this.iconRes = iconRes;
		if (imgIcon == null) {
			imgIcon = (ImageView) getView().findViewById(R.id.icon);
		}
		try {
			// -1 means no icon. The image is then set to GONE so it takes no space, and a resource
			// that fails to load is treated the same way.
			if (iconRes == -1) {
				icon = null;
			} else {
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
	 * Inflates with no parent, so the caller supplies MATCH_PARENT params when adding the view.
	 * Any inflation failure leaves customView null, which sends the caller to the message layout.
	 */
	private void getCustomView(LayoutInflater inflater, int customViewID) {
		try {
			customView = inflater.inflate(customViewID,
					null);
		} catch (Exception e) {
			e.printStackTrace();
			customView = null;
		}

	}

	/**
	 * Root view built by createViewv2. It is null until onCreateDialog runs, and both changeView
	 * methods must only be called after that.
	 */
	protected View layout = null;

	@SuppressWarnings("deprecation")
	private View createViewv2() {
		// The panels are found by id in the view LayoutCreator returns. Each id looked up here
		// must exist there with the cast type, or the calls below fail.
		View v = LayoutCreator.createDialogLayout(getActivity());
		FrameLayout frameLayoutCustom = (FrameLayout) v
				.findViewById(R.id.customPanel);
		FrameLayout fracmeLayoutContent = (FrameLayout) v
				.findViewById(R.id.contentPanel2);
		LinearLayout FrameLayoutIcon = (LinearLayout) v
				.findViewById(R.id.topPanel);
		LinearLayout frameLayoutMessage = (LinearLayout) v
				.findViewById(R.id.contentPanel);
		LinearLayout frameLayoutButton = (LinearLayout) v
				.findViewById(R.id.buttonPanel);
		LinearLayout linearButton = (LinearLayout) v
				.findViewById(R.id.linear_btn);
		LinearLayout linearBtnExtent = (LinearLayout) v
				.findViewById(R.id.linear_btn_extend);
		btn1 = (MyButton) v
				.findViewById(R.id.button);
		btn2 = (MyButton) v
				.findViewById(R.id.button2);
		btn3 = (MyButton) v
				.findViewById(R.id.button3);
		// hide button3
		linearBtnExtent.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);

		// get some common view
		tvTitle = (TextView) v.findViewById(R.id.alertTitle);
		tvMessage = (TextView) v.findViewById(R.id.message);
		imgIcon = (ImageView) v.findViewById(R.id.icon);

		// 1 is STYLE_NO_TITLE's ordinal, and it hides the whole top panel, title and icon
		// together. Otherwise a null title is shown as an empty string, and the empty string is
		// written back to the field.
		if (style == 1) {
			FrameLayoutIcon.setVisibility(View.GONE);
		} else {
			FrameLayoutIcon.setVisibility(View.VISIBLE);
			title = title == null ? "" : title;
			tvTitle.setText(title);
			setIcon(iconRes);
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		getCustomView(inflater, customViewID);
		if (customView != null) {
			// CUSTOM VIEW
			frameLayoutCustom.setVisibility(View.VISIBLE);
			frameLayoutMessage.setVisibility(View.GONE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			fracmeLayoutContent.addView(customView, params);
			settingView();
			// With a custom view, a null label means that button is left out, and if both labels
			// are null the whole button panel is removed. An empty string still shows a button
			// with no text.
			if (positiveButton == null && negativeButton == null) {
				// HIDE ALERTBUTTON

				frameLayoutButton.setVisibility(View.GONE);
			} else {
				// A missing label also sets linear_btn to GONE. So with only one label set, that
				// container is hidden as well.
				if (positiveButton != null) {
					btn1.setVisibility(View.VISIBLE);
					btn1.setText(positiveButton);
				} else {
					btn1.setVisibility(View.GONE);
					linearButton.setVisibility(View.GONE);

				}
				if (negativeButton != null) {
					btn2.setVisibility(View.VISIBLE);
					btn2.setText(negativeButton);
				} else {
					btn2.setVisibility(View.GONE);
					linearButton.setVisibility(View.GONE);
				}
			}
		} else {

			// MESSAGE_VIEW
			frameLayoutCustom.setVisibility(View.GONE);
			frameLayoutMessage.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			btn1.setVisibility(View.VISIBLE);
			tvMessage.setText(message);
			// In the message layout both buttons are always shown. Null or empty labels are
			// replaced, for example "" becomes "OK", and the defaults are written back to the
			// fields.
			positiveButton = (positiveButton == null || positiveButton
					.isEmpty()) ? "OK" : positiveButton;
			negativeButton = (negativeButton == null || negativeButton
					.isEmpty()) ? "Cancel" : negativeButton;
			btn2.setText(negativeButton);
			btn1.setText(positiveButton);
		}

		// btn1 and btn2 get this fragment as listener in every branch, even when hidden. onClick
		// tells them apart by identity.
		btn2.setOnClickListener(null);
		btn1.setOnClickListener(null);
		btn2.setOnClickListener(this);
		btn1.setOnClickListener(this);

		return v;
	}

	/**
	 * Rebuilds the content of the existing layout in place from the current fields, inflating
	 * customViewID again. Unlike createViewv2, it clears the old custom content and turns the
	 * button panel and linear_btn back on before deciding what to hide.
	 */
	public void changeView(LayoutInflater inflater) {
		FrameLayout frameLayoutCustom = (FrameLayout) layout
				.findViewById(R.id.customPanel);
		FrameLayout fracmeLayoutContent = (FrameLayout) layout
				.findViewById(R.id.contentPanel2);
		LinearLayout FrameLayoutIcon = (LinearLayout) layout
				.findViewById(R.id.topPanel);
		LinearLayout frameLayoutMessage = (LinearLayout) layout
				.findViewById(R.id.contentPanel);
		LinearLayout frameLayoutButton = (LinearLayout) layout
				.findViewById(R.id.buttonPanel);
		LinearLayout linearButton = (LinearLayout) layout
				.findViewById(R.id.linear_btn);
		LinearLayout linearBtnExtent = (LinearLayout) layout
				.findViewById(R.id.linear_btn_extend);
		btn1 = (MyButton) layout
				.findViewById(R.id.button);
		btn2 = (MyButton) layout
				.findViewById(R.id.button2);
		btn3 = (MyButton) layout
				.findViewById(R.id.button3);
		// hide button3
		linearBtnExtent.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);

		// get some common view
		tvTitle = (TextView) layout.findViewById(R.id.alertTitle);
		tvMessage = (TextView) layout.findViewById(R.id.message);
		imgIcon = (ImageView) layout.findViewById(R.id.icon);

		if (style == 1) {
			FrameLayoutIcon.setVisibility(View.GONE);
		} else {
			FrameLayoutIcon.setVisibility(View.VISIBLE);
			title = title == null ? "" : title;
			tvTitle.setText(title);
			setIcon(iconRes);
		}
		getCustomView(inflater, customViewID);
		if (customView != null) {
			// CUSTOM VIEW
			frameLayoutCustom.setVisibility(View.VISIBLE);
			frameLayoutMessage.setVisibility(View.GONE);
			// Without this, each call would add another custom view on top of the previous one.
			fracmeLayoutContent.removeAllViews();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			fracmeLayoutContent.addView(customView, params);
			settingView();
			if (positiveButton == null && negativeButton == null) {
				// HIDE ALERTBUTTON

				frameLayoutButton.setVisibility(View.GONE);
			} else {
				// These are shown again first because an earlier build may have set them GONE. The
				// label checks below can hide them again.
				frameLayoutButton.setVisibility(View.VISIBLE);
				linearButton.setVisibility(View.VISIBLE);
				if (positiveButton != null) {
					btn1.setVisibility(View.VISIBLE);
					btn1.setText(positiveButton);
				} else {
					btn1.setVisibility(View.GONE);
					linearButton.setVisibility(View.GONE);

				}
				if (negativeButton != null) {
					btn2.setVisibility(View.VISIBLE);
					btn2.setText(negativeButton);
				} else {
					btn2.setVisibility(View.GONE);
					linearButton.setVisibility(View.GONE);
				}
			}
		} else {

			// MESSAGE_VIEW
			frameLayoutCustom.setVisibility(View.GONE);
			frameLayoutMessage.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			btn1.setVisibility(View.VISIBLE);
			tvMessage.setText(message);
			positiveButton = (positiveButton == null || positiveButton
					.isEmpty()) ? "OK" : positiveButton;
			negativeButton = (negativeButton == null || negativeButton
					.isEmpty()) ? "Cancel" : negativeButton;
			btn2.setText(negativeButton);
			btn1.setText(positiveButton);
			// The message layout always needs the button panel, so any hiding left by an earlier
			// custom-view build is undone here.
			frameLayoutButton.setVisibility(View.VISIBLE);
			linearButton.setVisibility(View.VISIBLE);
		}

		btn2.setOnClickListener(null);
		btn1.setOnClickListener(null);
		btn2.setOnClickListener(this);
		btn1.setOnClickListener(this);
	}

	/**
	 * Does the same rebuild as changeView(LayoutInflater), but uses the given view instead of
	 * inflating customViewID. Passing null switches to the message layout. customViewID is left
	 * unchanged, so a later changeView(LayoutInflater) inflates that id again.
	 */
	public void changeView(View custom) {
		FrameLayout frameLayoutCustom = (FrameLayout) layout
				.findViewById(R.id.customPanel);
		FrameLayout fracmeLayoutContent = (FrameLayout) layout
				.findViewById(R.id.contentPanel2);
		LinearLayout FrameLayoutIcon = (LinearLayout) layout
				.findViewById(R.id.topPanel);
		LinearLayout frameLayoutMessage = (LinearLayout) layout
				.findViewById(R.id.contentPanel);
		LinearLayout frameLayoutButton = (LinearLayout) layout
				.findViewById(R.id.buttonPanel);
		LinearLayout linearButton = (LinearLayout) layout
				.findViewById(R.id.linear_btn);
		LinearLayout linearBtnExtent = (LinearLayout) layout
				.findViewById(R.id.linear_btn_extend);
		btn1 = (MyButton) layout
				.findViewById(R.id.button);
		btn2 = (MyButton) layout
				.findViewById(R.id.button2);
		btn3 = (MyButton) layout
				.findViewById(R.id.button3);
		// hide button3
		linearBtnExtent.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);

		// get some common view
		tvTitle = (TextView) layout.findViewById(R.id.alertTitle);
		tvMessage = (TextView) layout.findViewById(R.id.message);
		imgIcon = (ImageView) layout.findViewById(R.id.icon);

		if (style == 1) {
			FrameLayoutIcon.setVisibility(View.GONE);
		} else {
			FrameLayoutIcon.setVisibility(View.VISIBLE);
			title = title == null ? "" : title;
			tvTitle.setText(title);
			setIcon(iconRes);
		}
		this.customView = custom;
		if (customView != null) {
			// CUSTOM VIEW
			frameLayoutCustom.setVisibility(View.VISIBLE);
			frameLayoutMessage.setVisibility(View.GONE);
			fracmeLayoutContent.removeAllViews();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			fracmeLayoutContent.addView(customView, params);
			settingView();
			if (positiveButton == null && negativeButton == null) {
				// HIDE ALERTBUTTON

				frameLayoutButton.setVisibility(View.GONE);
			} else {
				frameLayoutButton.setVisibility(View.VISIBLE);
				linearButton.setVisibility(View.VISIBLE);
				if (positiveButton != null) {
					btn1.setVisibility(View.VISIBLE);
					btn1.setText(positiveButton);
				} else {
					btn1.setVisibility(View.GONE);
					linearButton.setVisibility(View.GONE);

				}
				if (negativeButton != null) {
					btn2.setVisibility(View.VISIBLE);
					btn2.setText(negativeButton);
				} else {
					btn2.setVisibility(View.GONE);
					linearButton.setVisibility(View.GONE);
				}
			}
		} else {

			// MESSAGE_VIEW
			frameLayoutCustom.setVisibility(View.GONE);
			frameLayoutMessage.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			btn1.setVisibility(View.VISIBLE);
			tvMessage.setText(message);
			positiveButton = (positiveButton == null || positiveButton
					.isEmpty()) ? "OK" : positiveButton;
			negativeButton = (negativeButton == null || negativeButton
					.isEmpty()) ? "Cancel" : negativeButton;
			btn2.setText(negativeButton);
			btn1.setText(positiveButton);
			frameLayoutButton.setVisibility(View.VISIBLE);
			linearButton.setVisibility(View.VISIBLE);
		}

		btn2.setOnClickListener(null);
		btn1.setOnClickListener(null);
		btn2.setOnClickListener(this);
		btn1.setOnClickListener(this);
	}


	/**
	 * Hook called each time a custom view has just been added to contentPanel2, before the buttons
	 * are set up. It is not called for the message layout.
	 */
	public abstract void settingView();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Runs after onCreate, so the fields already hold the getter results plus any setter
		// changes made since.
		AlertDialog.Builder builder = createBuilder();
		AlertDialog dialogTemp = builder.create();
		// The AlertDialog's own cancelable flag is cleared as well as the fragment's.
		dialogTemp.setCancelable(false);
		return dialogTemp;
	}

	public void forceCancel() {
		// dismiss closes the dialog regardless of the non-cancelable setting.
		this.dismiss();
	}


	@Override
	public void onClick(View v) {
		// Matches the clicked view by reference against the current button fields, which
		// changeView reassigns. Nothing happens if the subclass returns no listener. The dialog is
		// not dismissed here, so the handler must close it if needed.
		OnDialogButtonClick handler = getButtonClickListener();
		if (handler != null) {
			if (v == btn1) {
				handler.handleClickButton(BUTTON1, getDialog());
			} else if (v == btn2) {
				handler.handleClickButton(BUTTON2, getDialog());
			} else if (v == btn3) {
				handler.handleClickButton(BUTTON3, getDialog());
			}
		}
	}

	/**
	 * These setters only change fields, and the values appear when onCreateDialog or a changeView
	 * method next builds the content. Values set before onCreate are lost, because getInfo
	 * overwrites every field.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String mess) {
		this.message = mess;
	}

	public void setPositiveTitle(String pos) {
		this.positiveButton = pos;
	}

	public void setNegativeTitle(String neg) {
		this.negativeButton = neg;
	}

	public void setCustomView(int view) {
		this.customViewID = view;
	}

	/**
	 * Values passed to handleClickButton: BUTTON1 for btn1, BUTTON2 for btn2 and BUTTON3 for btn3.
	 */
	public static final int BUTTON1 = 0;
	public static final int BUTTON2 = 1;
	public static final int BUTTON3 = 2;
}
