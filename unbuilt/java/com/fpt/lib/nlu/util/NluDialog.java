/*
 * Shows a title-only dialog fragment whose text comes from the arguments Bundle under TITLE_KEY.
 * newInstance attaches that Bundle, onCreate reads the title and drops the window's own title bar,
 * and onCreateView puts the title into a view built by LayoutCreator. createView builds a
 * different layout with a progress bar above the title text.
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

import com.fpt.robot.ui.dialog.LayoutCreator;

public class NluDialog extends DialogFragment {
    private String title;
    public static final String TITLE_KEY = "title";

    /**
     * The Bundle should carry the title under TITLE_KEY; stored as fragment arguments, it is still
     * available when the fragment is re-created.
     */
    public static NluDialog newInstance(Bundle args){
        NluDialog dialog = new NluDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // STYLE_NO_TITLE removes the window title bar, so the title appears only inside the custom
        // view; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);

        // The title is read once here, before onCreateView and createView use it.
        title = getArguments().getString(TITLE_KEY);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = LayoutCreator.createDialogItem(getActivity());
        // The title view is created in code by LayoutCreator with id 2
       TextView tvTitle = (TextView) mainView.findViewById(2);
       tvTitle.setText(title);
        return mainView;
    }

    /**
     * Builds a vertical LinearLayout with 6-pixel padding and a dark gray background, holding a
     * full-width progress bar above a horizontally centred title in 10-sp text.
     */
    private View createView(ViewGroup container) {
        LinearLayout llMain = new LinearLayout(getActivity());
        llMain.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llMain.setPadding(6, 6, 6, 6);
        llMain.setGravity(Gravity.CENTER_HORIZONTAL);
        llMain.setBackgroundColor(Color.parseColor("#3f3f3f"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ProgressBar pg = new ProgressBar(getActivity(), null, 16973854);
        pg.setBackgroundColor(Color.parseColor("#3f3f3f"));
        llMain.addView(pg, params);

        TextView tv = new TextView(getActivity());
        tv.setTextAppearance(getActivity(), 16842817);
        tv.setTextColor(getActivity().getResources().getColor(17170444));
        tv.setTextSize(10);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // This layout gravity places the text view within its parent, while setGravity above
        // aligns the text inside the view.
        lp.gravity = Gravity.CENTER;

        llMain.addView(tv, lp);

        return llMain;
    }
}
