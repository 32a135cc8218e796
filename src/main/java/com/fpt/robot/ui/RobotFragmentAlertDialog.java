/*
 * Builds a two-button alert dialog whose title and button labels come from the argument bundle,
 * while the icon and click listener are held in plain fields. newInstance is the path that sets
 * all three together.
 */
package com.fpt.robot.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class RobotFragmentAlertDialog extends DialogFragment {
	private Drawable icon;
	private DialogInterface.OnClickListener listener;
	public static RobotFragmentAlertDialog newInstance(Bundle args,Drawable icon,DialogInterface.OnClickListener listener) {
		RobotFragmentAlertDialog frag = new RobotFragmentAlertDialog(icon,listener);
		frag.setArguments(args);
		return frag;
	}
	/**
	 * A fragment created through this constructor keeps a null icon and listener.
	 */
	public RobotFragmentAlertDialog(){
	}
	public RobotFragmentAlertDialog(Drawable icon,DialogInterface.OnClickListener listener){
		this.listener = listener;
		this.icon = icon;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With theme 0, setStyle uses the default theme for the no-title style.
		int theme = 0;
		setStyle(DialogFragment.STYLE_NO_TITLE, theme);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs arguments, as newInstance sets them; a missing key gives a null string.
        String title = getArguments().getString("title");  
        String pos = getArguments().getString("positive");
        String neg = getArguments().getString("negative");
	        return new AlertDialog.Builder(getActivity())  
	        .setIcon(icon)  
	        .setTitle(title)  
	        // Both buttons share the same listener
	        .setPositiveButton(pos, listener)  
	        .setNegativeButton(neg, listener)  
	        .create();  
	}

}
