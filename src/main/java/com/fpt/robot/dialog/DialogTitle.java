package com.fpt.robot.dialog;

import android.content.Context;
import android.widget.TextView;

/**
 * The title text of a dialog built by LayoutCreator.
 */
public class DialogTitle extends TextView {

    /**
     * There is no AttributeSet constructor, so this view can only be built in code, not inflated
     * from XML.
     */
    public DialogTitle(Context context) {
        super(context);
    }
}
