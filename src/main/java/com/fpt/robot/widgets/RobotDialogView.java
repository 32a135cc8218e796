/*
 * Lays out a vertical white card with 8 dp rounded corners: a bold title, a padded body text, and
 * a row of Cancel and OK buttons aligned to the right. Each button forwards its click to the
 * listener inherited from RobotView, and does nothing while no listener is set. setMessage fills
 * the two texts and hides the title when the message has none.
 */
package com.fpt.robot.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fpt.robot.model.RobotMessage;

/**
 * A message box: the message's title and text above OK and Cancel buttons, which call the
 * listener's onOK and onCancel.
 */
public class RobotDialogView extends RobotView {
    private final TextView mTitle;
    private final TextView mText;

    public RobotDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(dp(16), dp(16), dp(16), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        setBackground(bg);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The one-argument setTextSize takes sp units, so the title follows the user's font size
        // setting.
        mTitle.setTextSize(18);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mText = new TextView(context);
        mText.setTextColor(Color.DKGRAY);
        mText.setPadding(0, dp(8), 0, dp(8));
        addView(mText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        // Both buttons are pushed to the right edge, and since Cancel is added first, OK ends up
        // rightmost.
        buttons.setGravity(Gravity.RIGHT);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at tap time, not when the handler is created, so a listener
                // set after construction still gets the click.
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOK();
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setMessage(RobotMessage message) {
        mTitle.setText(message.title);
        // GONE drops the title's space entirely, so a message without a title starts straight with
        // the body text.
        mTitle.setVisibility(message.title == null ? GONE : VISIBLE);
        mText.setText(message.message);
    }
}
