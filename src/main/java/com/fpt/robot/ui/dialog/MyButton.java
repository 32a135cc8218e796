package com.fpt.robot.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.fpt.robot.utils.Utils;

public class MyButton extends Button {

	/**
	 * The defStyle argument is not used; every constructor ends up passing the same fixed style
	 * value to Button.
	 */
	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, android.R.attr.buttonBarButtonStyle);
		init();
	}

	public MyButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonBarButtonStyle);
	}

	public MyButton(Context context) {
		this(context,null);
	}
	
	private void init(){
        this.setMaxLines(2);
        this.setText("123");
        this.setTextColor(Color.TRANSPARENT);
		this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		this.setMinHeight((int) Utils.getValueFromUnit(this.getContext(), 48, TypedValue.COMPLEX_UNIT_DIP));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The single | evaluates all three state checks, and if any one of them is true the first
		// colour is drawn. The colour is drawn before super.onDraw, so the label stays on top.
		if(isSelected() | isFocused() | isPressed()) {
			canvas.drawColor(0xFF176AF0);
		} else {
			canvas.drawColor(0xFFF0F0F0);
		}
		super.onDraw(canvas);
	}
	
	

}
