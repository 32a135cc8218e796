/*
 * Custom view that draws a fixed black chevron stroke. onMeasure sizes the view from its padding
 * and background minimum against the parent's specs, and onDraw builds the shape once and draws it
 * at 30 by 30 pixels.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ArrowView extends View {
	int[] colorGradient;
	private int width, height;

	public ArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArrowView(Context context) {
		super(context);
	}

	public void colorGradient(int[] colors) {
		this.colorGradient = colors;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int wm = 0 + getPaddingLeft() + getPaddingRight();
		int hm = 0 + getPaddingTop() + getPaddingBottom();
		Drawable d = getBackground();
		if (d != null) {
			hm = Math.max(hm, d.getMinimumHeight());
			wm = Math.max(wm, d.getMinimumWidth());
		}
		// resolveSize takes the spec size under EXACTLY, so with no padding or background a 30 px
		// exact spec gives wm 0 but width 30.
		width = resolveSize(wm, widthMeasureSpec);
		height = resolveSize(hm, heightMeasureSpec);

		setMeasuredDimension(width, height);
		Log.i("NDT", "width " + width + " height " + height);
	}

	private ShapeDrawable drawable;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable == null) // only once
		{
			// Path in a 30 by 30 space from (0,0) to (15,15) to (0,30), a right-pointing chevron.
			Path path = new Path();
			path.moveTo(0, 0);
			path.lineTo(15, 15);
			path.lineTo(0, 30);
			drawable = new ShapeDrawable(new PathShape(path, 30, 30));
			drawable.getPaint().setColor(Color.BLACK);
			drawable.getPaint().setStyle(Paint.Style.STROKE);
			drawable.getPaint().setStrokeWidth(5);

		}
		// Bounds are fixed, so the chevron stays 30 px whatever size the view was measured to.
		drawable.setBounds(0, 0, 30, 30);
		drawable.draw(canvas);
	}
}
