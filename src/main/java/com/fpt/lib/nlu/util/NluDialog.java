/*
 * Shows a title-less dialog fragment whose caption comes from its argument bundle. newInstance
 * attaches the bundle, onCreate reads the caption under TITLE_KEY, and onCreateView builds the
 * layout through LayoutCreator and writes the caption into it. createView builds a similar layout
 * by hand: a progress bar stacked above a small caption on a dark grey background.
 */
package com.fpt.lib.nlu.util;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fpt.robot.dialog.LayoutCreator;

public class NluDialog extends DialogFragment{
    private String title;
    public static final String TITLE_KEY = "title";

    /**
     * Build the fragment through this factory so that the bundle is stored as fragment arguments.
     * The framework restores those arguments when it recreates the fragment, and onCreate needs
     * them to be non-null.
     */
    public static NluDialog newInstance(Bundle t) {
        NluDialog frag = new NluDialog();
        frag.setArguments(t);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built. Otherwise the framework adds
        // its own title bar above the caption.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // If the bundle has no TITLE_KEY, title stays null and the TextView shows empty text.
        title = getArguments().getString(TITLE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = LayoutCreator.createDialogItem(getActivity());
        // caption view created by LayoutCreator
        TextView tv = (TextView) v.findViewById(2);
        // This needs LayoutCreator to have given a TextView the id 2. Otherwise the cast or this
        // call fails.
        tv.setText(title);
        return v;
    }

    private View createView(ViewGroup container) {
        LinearLayout llMain = new LinearLayout(getActivity());
        llMain.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llMain.setPadding(6, 6, 6, 6);
        llMain.setGravity(Gravity.CENTER_HORIZONTAL);
        llMain.setBackgroundColor(Color.parseColor("#3f3f3f"));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ProgressBar progressBar = new ProgressBar(getActivity(), null,
                16973854);
        progressBar.setBackgroundColor(Color.parseColor("#3f3f3f"));
        llMain.addView(progressBar, params1);
        TextView tv = new TextView(getActivity());
        tv.setTextAppearance(getActivity(), 16842817);
        tv.setTextColor(getActivity().getResources().getColor(17170444));
        // setTextSize takes scaled pixels by default, so the value 10 grows with the user's
        // font-size setting.
        tv.setTextSize(10);
        tv.setText(title);
        tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        llMain.addView(tv, params2);
        return llMain;
    }
}
