package com.fpt.robot.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Provide util functions for dialogs.
 *
 */
@SuppressLint("CommitTransaction")
public class DialogUtils {

	/**
	 * Show a dialog.
	 * 
	 * @param ac
	 *            - the parent activity contains the dialog
	 * @param tag
	 *            - the identity string of the dialog
	 * @param newFragment
	 *            - the fragment created from a dialog
	 */
	public static void showDialog(Activity ac, String tag, DialogFragment newFragment) {
		// A null fragment is ignored, so any dialog already shown under the tag stays visible.
		if (newFragment == null) {
			return;
		}
		// DialogFragment.show() will take care of adding the fragment
		// in a transaction. We also want to remove any currently showing
		// dialog, so make our own transaction and take care of that here.
		FragmentTransaction ft = ac.getFragmentManager().beginTransaction();
		// The lookup uses the same manager the transaction came from, so the remove and the new
		// show happen in one commit.
		Fragment prev = ac.getFragmentManager().findFragmentByTag(tag);
		if (prev != null) {
			ft.remove(prev);
		}
		// With the back stack entry, Back pops this transaction and brings back the removed dialog
		// rather than only closing the new one.
		ft.addToBackStack(null);

		// Create and show the dialog.
		newFragment.show(ft, tag);
	}

	/**
	 * Hide a dialog
	 * 
	 * @param dialog
	 *            the dialog needed to hide
	 * @throws Exception
	 *             if dialog has error when hide
	 */
	public static void hideDialog(Dialog dialog) throws Exception {
		// Dismissing only while showing makes a repeat call, or a null dialog, a no-op.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
