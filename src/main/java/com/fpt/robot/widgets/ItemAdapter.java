/*
 * Adapts a caller-owned list of Item objects to a list widget, building each row in code as a
 * horizontal LinearLayout that holds a weighted name label and a value label. getView reuses a
 * recycled row when its tag is a ViewHolder, so only the two texts are reset for each position.
 * isEnabled follows each item's allowClick flag, and areAllItemsEnabled returning false makes the
 * list ask row by row.
 */
package com.fpt.robot.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list of Items as rows of name (left) and value (right). The list given is used as it
 * is, so items added to it later show on the next redraw.
 */
public class ItemAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Item> mItems;

    public ItemAdapter(Context context, List<Item> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list requests no position from getItem or
        // isEnabled.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Item getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).allowClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A convertView whose tag is not a ViewHolder, such as a view built elsewhere, is not
        // reused, and a fresh row is built instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // 8 dp is converted to pixels with the screen density, e.g. 8 dp at density 2.0 gives
            // 16 px, and the cast truncates any fraction.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    mContext.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.name = new TextView(mContext);
            holder.name.setTextColor(Color.BLACK);
            holder.value = new TextView(mContext);
            holder.value.setTextColor(Color.DKGRAY);
            holder.value.setGravity(Gravity.RIGHT);
            // Width 0 with weight 1 gives the name all the space the value label does not need,
            // which keeps the value at the right edge.
            row.addView(holder.name, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.value, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, fresh or recycled, so a reused row never keeps the
        // previous item's name or value.
        Item item = getItem(position);
        holder.name.setText(item.name);
        holder.value.setText(item.value);
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView value;
    }
}
