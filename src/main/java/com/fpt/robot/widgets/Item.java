package com.fpt.robot.widgets;

/**
 * One row of an ItemAdapter: a name with its value.
 */
public class Item {
    /**
     * Left column text. value is the right column. Either may be null.
     */
    public String name;
    public String value;
    /** Whether the row can be tapped. */
    public boolean allowClick;
    /** The kind of row, as the caller tags it. */
    public int type;
}
