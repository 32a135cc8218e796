package com.fpt.robot.dialog;

import android.content.Context;
import android.view.View;

/**
 * The coloured line under a dialog title built by LayoutCreator; its height comes from its
 * layout parameters.
 */
public class DividerView extends View {
    /**
     * ARGB with alpha 0xFF, so the line is fully opaque.
     */
    private static final int DIVIDER_COLOR = 0xFF33B5E5;

    public DividerView(Context context) {
        super(context);
        setBackgroundColor(DIVIDER_COLOR);
    }
}
