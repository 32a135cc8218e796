/*
 * Static helpers for moving through a view hierarchy and restyling views: two methods climb from a
 * view through its parents, one searches down through its children, and the rest set backgrounds
 * or mask ids.
 */
package com.fpt.robot.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewUtils {
    /**
     * Tests the view itself before its ancestors, so a view whose own id matches is returned. It
     * returns null once the chain reaches a parent that is not a View, such as the hierarchy's
     * root.
     */
    public static View getParentById(View view, int id){
        if(view.getId() == id)
            return view;
        ViewParent parent = view.getParent();
        if(parent instanceof View){
            return getParentById((View) parent, id);
        }
        return null;
    }
    public static <T extends View> T getParentByClass(View view, Class<T> cls){
        if(cls.isInstance(view))
            return (T) view;
        ViewParent parent = view.getParent();
        if(View.class.isInstance(parent)){
            return getParentByClass((View) parent, cls);
        }
        return null;
    }

    /**
     * Depth-first search that tests the view itself, then visits children from last to first, so
     * among siblings the later-added match is found first.
     */
    public static <T extends View> T getChildByClass(View view, Class<T> cls){
        if(cls.isInstance(view))
            return (T) view;
        if(ViewGroup.class.isInstance(view)){
            ViewGroup group = (ViewGroup) view;
            for(int i = group.getChildCount() - 1; i >= 0; i--)
            {
                T child = getChildByClass(group.getChildAt(i), cls);
                if(child != null)
                    return child;
            }
        }
        return null;
    }

    @SuppressLint("NewApi")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Utils.hasJellyBean()) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
    public static void switchViewToDarkMode(View view, boolean darkMode)
    {
        if (darkMode)
        {
            view.setBackgroundColor(Color.argb(255, 42, 42, 41));
        }
        else {
            view.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    public static int makeIdForView(int baseId)
    {
        // Clears the top four bits and keeps the rest; for example 0x7F010005 becomes 0x0F010005.
        return baseId & 0x0FFFFFFF;
    }
}
