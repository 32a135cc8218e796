package com.fpt.robot.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list that shows a SectionAdapter's sections (caption rows and their items).
 */
public class SectionListView extends ListView {

    /**
     * The AttributeSet constructor lets the list be declared in XML layouts.
     */
    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
