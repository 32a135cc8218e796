/*
 * Custom view that draws a right-pointing chevron as a black stroked path. onMeasure sizes the
 * view from its padding and background. onDraw builds the shape once, then draws it in a fixed 30
 * by 30 area at the top-left corner.
 */
package com.fpt.robot.ui.dialog;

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
	/**
	 * Built on the first onDraw and reused after that.
	 */
	private ShapeDrawable drawable;
	int[] colorGradient;
	private int width;
	private int height;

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
		colorGradient = colors;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The desired size is the padding, raised to the background's minimum. For example,
		// padding of 4 on each side with no background gives 8, which an EXACTLY 100 spec resolves
		// to 100.
		int maxHeight = 0;
		int maxWidth = 0;

		maxWidth += getPaddingLeft() + getPaddingRight();
		maxHeight += getPaddingTop() + getPaddingBottom();

		Drawable drawable = getBackground();
		if (drawable != null) {
			maxHeight = Math.max(maxHeight, drawable.getMinimumHeight());
			maxWidth = Math.max(maxWidth, drawable.getMinimumWidth());
		}

		width = resolveSize(maxWidth, widthMeasureSpec);
		height = resolveSize(maxHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
		Log.i("NDT", "width " + width + " height " + height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable == null) {
			Path path = new Path();
			path.moveTo(0, 0);
			path.lineTo(15, 15);
			path.lineTo(0, 30);

			// The path's 30 by 30 viewport matches the bounds set below, so the points map one to
			// one: top-left, then middle-right, then bottom-left.
			drawable = new ShapeDrawable(new PathShape(path, 30, 30));

			drawable.getPaint().setColor(Color.BLACK);
			drawable.getPaint().setStyle(Paint.Style.STROKE);
			drawable.getPaint().setStrokeWidth(5);
		}
		// The bounds are fixed and do not follow the measured width and height.
		drawable.setBounds(0, 0, 30, 30);
		drawable.draw(canvas);
	}

}
