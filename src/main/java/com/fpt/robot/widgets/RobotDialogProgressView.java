/*
 * Builds a white card with rounded corners: an indeterminate 40 dp spinner on the left and, in a
 * column beside it, a bold title and a progress text. setMessage(RobotMessage) fills both texts
 * and hides the title when the message has none, while the String overload lets progress updates
 * leave the title as it is.
 */
package com.fpt.robot.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fpt.robot.model.RobotMessage;

/**
 * A busy indicator: a spinning progress bar beside the message's title and a progress text.
 */
public class RobotDialogProgressView extends RobotView {
    private final TextView mTitle;
    private final TextView mText;

    public RobotDialogProgressView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(16), dp(16), dp(16), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        setBackground(bg);

        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        addView(bar, new LayoutParams(dp(40), dp(40)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(12), 0, 0, 0);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The title starts hidden, so a view that only ever gets the String overload shows no
        // empty bold line.
        mTitle.setVisibility(GONE);
        mText = new TextView(context);
        mText.setTextColor(Color.DKGRAY);
        texts.addView(mTitle);
        texts.addView(mText);
        // Width 0 with weight 1 gives the text column all of the row left over beside the
        // fixed-size spinner.
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void setMessage(RobotMessage message) {
        mTitle.setText(message.title);
        // GONE rather than INVISIBLE, so a message without a title also frees the title's space.
        mTitle.setVisibility(message.title == null ? GONE : VISIBLE);
        mText.setText(message.message);
    }

    /** Replaces the progress text only. */
    public void setMessage(String message) {
        mText.setText(message);
    }
}
