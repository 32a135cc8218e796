/*
 * Alert dialog whose title, message, icon, view id and button labels come from an
 * IRobotDialodBuilder. Each getter reads the builder on every call and falls back to -1 or null
 * when there is no builder. The click listener comes from the constructor or from
 * setDialogListener. changeMessage and changeTitle update the text views only after the inherited
 * layout has been created.
 */
package com.fpt.robot.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.fpt.robot.R;

public class RobotAlertDialog extends RobotCheckDialog{
    
    private IRobotDialodBuilder builder;
    private OnDialogButtonClick listener;
    

    public RobotAlertDialog(RobotDialogStyle style, IRobotDialodBuilder builder, OnDialogButtonClick listener) {
        super(style);
        this.builder = builder;
        this.listener = listener;
    }

    /**
     * The framework recreates the dialog with this constructor when its screen is recreated. The
     * builder and listener are not kept, so such a dialog closes itself in onCreate.
     */
    public RobotAlertDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public int getViewID() {
        if(builder != null){
            return builder.getViewID();
        }
        // -1 is the no-view value that is used whenever there is no builder.
        return -1;
    }
    
    @Override
    public String getMessage() {
        if(builder != null){
            return builder.getMessage();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if(builder != null){
            return builder.getTitle();
        }
        return null;
    }

    @Override
    public int getIconRes() {
        // Anything the builder's getIconRes throws is printed and turned into -1, the same result
        // as having no builder.
        try {
            if(builder != null){
                return builder.getIconRes();
            }else
                return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String getPositiveButton() {
        if(builder != null){
            return builder.getPositiveButton();
        }
        return null;
    }

    @Override
    public String getNegativeButton() {
        if(builder != null){
            return builder.getNegativeButton();
        }
        return null;
    }

    @Override
    public OnDialogButtonClick getButtonClickListener() {
        return listener;
    }
    
    @Override
    public void settingView() {}
    
    public void changeMessage(String message){
        // If the inherited layout does not exist yet, the new message is dropped rather than saved
        // for later. Otherwise the TextView is looked up once and cached in tvMessage.
        if(layout == null) return;
        if(tvMessage == null)
            tvMessage = (TextView) layout.findViewById(R.id.robot_dialog_tv_message);
        tvMessage.setText(message);
    }
    public void changeTitle(String title){
        // This works the same way as changeMessage: nothing happens before the layout exists, and
        // tvTitle is cached after the first lookup.
        if(layout == null) return;
        if(tvTitle == null)
            tvTitle = (TextView) layout.findViewById(R.id.robot_dialog_tv_title);
        tvTitle.setText(title);
    }
    public void setDialogListener(OnDialogButtonClick listener){
        // This replaces the listener that getButtonClickListener returns from now on.
        this.listener = listener;
    }
    /**
     * Supplies all the dialog's displayed values. They are read through the getters above each
     * time those getters are called, not copied when the dialog is built.
     */
    public static interface IRobotDialodBuilder{
        public int getViewID();
        public String getMessage();
        public String getTitle();
        public int getIconRes();
        public String getPositiveButton();
        public String getNegativeButton();
    }
 
}
