package com.fpt.robot.widgets;

/**
 * A titled group of rows for a SectionAdapter. The caption row shows only after showCaption(true).
 */
public class Section {
    /**
     * Read directly by SectionAdapter in this package.
     */
    final String caption;
    final ItemAdapter adapter;
    /**
     * False until showCaption(true), so the section starts without a caption row.
     */
    boolean captionShown;

    public Section(String caption, ItemAdapter adapter) {
        this.caption = caption;
        this.adapter = adapter;
    }

    public void showCaption(boolean show) {
        captionShown = show;
    }
}
