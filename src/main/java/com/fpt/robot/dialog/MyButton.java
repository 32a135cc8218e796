package com.fpt.robot.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.fpt.robot.utils.Utils;

public class MyButton extends Button {

    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is ignored; every constructor passes the same fixed style
        // attribute.
        super(context, attrs, android.R.attr.buttonBarButtonStyle);
        init();
    }

    public MyButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonBarButtonStyle);
    }

    public MyButton(Context context) {
        this(context, null);
    }
    
    private void init(){
    	setMaxLines(2);
    	setText("123");
    	setTextColor(Color.TRANSPARENT);
    	setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    	setMinHeight((int)Utils.getValueFromUnit(getContext(), 48, TypedValue.COMPLEX_UNIT_DIP));
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	// Non-short-circuit OR, so all three state checks always run; any one of them picks the
    	// highlight colour. The colour is drawn before super.onDraw, so the label stays on top.
    	if(isSelected() | isFocused() | isPressed()){
    		canvas.drawColor(0xFF176AF0);
    	}else
    		canvas.drawColor(0xFFF0F0F0);
    	super.onDraw(canvas);
    }
    
}
