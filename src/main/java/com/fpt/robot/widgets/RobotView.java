package com.fpt.robot.widgets;

import android.content.Context;
import android.widget.LinearLayout;

import com.fpt.robot.dialog.RobotPopupListener;
import com.fpt.robot.model.RobotMessage;

/**
 * Content view of a robot popup or dialog: shows a RobotMessage and reports OK / Cancel to its
 * RobotPopupListener.
 */
public abstract class RobotView extends LinearLayout {
    protected RobotPopupListener mListener;

    public RobotView(Context context) {
        super(context);
    }

    public void setRobotPopupListener(RobotPopupListener listener) {
        mListener = listener;
    }

    /** Whether the popup showing this view cancels itself shortly after it is shown. */
    public boolean autoHide() {
        // False by default. Subclasses override it to have their popup close by itself.
        return false;
    }

    public abstract void setMessage(RobotMessage message);

    protected int dp(float value) {
        // Rounds to the nearest pixel: 10 dp at density 0.75 gives 7.5 + 0.5, which is 8 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
