/*
 * Flattens a list of Sections into one position range, in which each section contributes its
 * caption row when captionShown and then its ItemAdapter's rows. getCount, getItem and getView
 * walk the sections in order, subtracting each section's row count until the position falls inside
 * one. getView hands item rows to that section's ItemAdapter and builds caption views itself. One
 * shared observer is registered on every added section's adapter and relays its changes, so
 * editing a section's item list refreshes the combined list.
 */
package com.fpt.robot.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Joins Sections into one list: each section's caption row (when shown) followed by its rows.
 */
public class SectionAdapter extends BaseAdapter {
    /**
     * The two view types keep caption TextViews and item rows in separate recycling pools, which
     * is why getViewTypeCount returns 2.
     */
    private static final int TYPE_CAPTION = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;
    private final ArrayList<Section> mSections = new ArrayList<Section>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public SectionAdapter(Context context) {
        mContext = context;
    }

    public void addSection(Section section) {
        mSections.add(section);
        section.adapter.registerDataSetObserver(mObserver);
        // Tells the list to recount now that the new section's rows are part of the range.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Section s : mSections) {
            // For example, a section with its caption shown and 3 items adds 4 rows.
            count += (s.captionShown ? 1 : 0) + s.adapter.getCount();
        }
        return count;
    }

    /**
     * With section A (caption shown, 2 items) and B (no caption, 3 items), position 4 becomes 3
     * after A's caption, then 1 after A's 2 items, and so returns B's item at index 1.
     */
    @Override
    public Object getItem(int position) {
        for (Section s : mSections) {
            if (s.captionShown) {
                if (position == 0) {
                    return s.caption;
                }
                position--;
            }
            int n = s.adapter.getCount();
            if (position < n) {
                return s.adapter.getItem(position);
            }
            position -= n;
        }
        // A position past the last row gives null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Captions are Strings, so anything that is not an Item, including the null of an
        // out-of-range position, counts as a caption.
        return getItem(position) instanceof Item ? TYPE_ITEM : TYPE_CAPTION;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Caption rows are never enabled, and item rows follow their own allowClick flag.
        Object item = getItem(position);
        return item instanceof Item && ((Item) item).allowClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Section s : mSections) {
            if (s.captionShown) {
                if (position == 0) {
                    return getCaptionView(s.caption, convertView);
                }
                position--;
            }
            int n = s.adapter.getCount();
            if (position < n) {
                // The convertView here comes from the item pool, so the ItemAdapter can reuse it.
                return s.adapter.getView(position, convertView, parent);
            }
            position -= n;
        }
        return null;
    }

    private View getCaptionView(String caption, View convertView) {
        TextView tv;
        // Only a TextView recycled from the caption pool is reused; its styling is applied just
        // once when it is built, while the text is set on every call.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(mContext);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    mContext.getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(Color.GRAY);
        }
        tv.setText(caption);
        return tv;
    }
}
