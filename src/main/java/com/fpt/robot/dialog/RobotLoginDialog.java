/*
 * A floating login window that collects a user name and password for one robot and waits for the
 * answer. The robot arrives in onReceiveData under REQUEST_CODE. Pressing OK checks the fields,
 * shows progress and broadcasts Check_connection with the credentials. The result comes back under
 * AUTHEN_CODE: success opens the info dialog for the same robot and hides this one, while failure
 * leaves the window open with a message. Any other button reports Auth and defers to the base
 * dialog.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fpt.robot.R;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.utils.RegexUtils;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class RobotLoginDialog extends RobotBaseDialog
{


    private String token;
    /**
     * Set only by a REQUEST_CODE delivery. OK and cancel both send whatever it holds, so it is
     * null if the window was shown without data.
     */
    private RobotInfo mInfo;
    private EditText edUser, edPw;
    /**
     * Request codes that onReceiveData switches on: REQUEST_CODE carries the robot, AUTHEN_CODE
     * carries the login result.
     */
    public static final int REQUEST_CODE = 141;
    public static final int AUTHEN_CODE = 142;
    @Override
    public String getAppName() {
        return "Robot Login Dialog";
    }

    @Override
    public int getAppIcon() {
        return  android.R.drawable.ic_menu_close_clear_cancel;
    }

    @Override
    public boolean isShownButtons() {
        return true;
    }

    @Override
    public StandOutWindow.StandOutLayoutParams getParams(int id, Window window) {

        return new StandOutWindow.StandOutLayoutParams(id, Integer.MIN_VALUE,
                                                       Integer.MIN_VALUE, true);
    }

    @Override
    public int getFlags(int id) {
        return StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE;
    }

    @Override
    public String getPersistentNotificationMessage(int id) {
        return "Click to close the login dialog";
    }

    @Override
    public Intent getPersistentNotificationIntent(int id) {
        return StandOutWindow.getCloseIntent(this, RobotLoginDialog.class, id);
    }

    @Override
    public String getDialogName() {
        return "Robot Login Dialog";
    }

    @Override
    public int getDialogIcon() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    @Override
    public void onTouchOutside(int id, Window window, View view,
                               MotionEvent event) {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_OUTSIDE:
            hide(id);
            break;
        default:
            break;
        }
    }

    @Override
    public StandOutLayoutParams getParams(int id) {
        return new StandOutLayoutParams(id, Integer.MIN_VALUE,
                                        Integer.MIN_VALUE, true);
    }

    @Override
    public void setContentView(int contentView, LinearLayout layoutContainer) {
        LayoutInflater inflate = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.robot_dialog_login_layout, layoutContainer, true);

        edUser = (EditText) layoutContainer.findViewById(R.id.robot_dialog_user_ed);
        edPw = (EditText) layoutContainer.findViewById(R.id.robot_dialog_pw_ed);
        
    	// The fields start with preset text, so pressing OK without typing submits those values.
    	edUser.setText("demo");
        edPw.setText("demo");
    }

    @Override
    public String getNotificationMessage() {
        return "Click to close the scan";
    }

    @Override
    public Intent getNotificationIntent(int id) {
        return StandOutWindow.getCloseIntent(this, RobotLoginDialog.class, id);
    }

    @Override
    public String getTitle() {
        return "Login";
    }

    @Override
    public void onChanged() {
    }


    @Override
    protected void onButtonClick(int buttonID, int dialogId) {
    	if (buttonID == com.fpt.robot.R.id.robot_dialog_btn_ok)
    	{
            // The user name must pass RegexUtils.onlyLettersandNumbers; the password is only
            // checked for being non-null and non-empty.
            String userName = getUserName();

            if (RegexUtils.onlyLettersandNumbers(userName)) {
                String pw = getPassword();

                if (pw != null && !TextUtils.isEmpty(pw)) {
                    // Progress stays on until an AUTHEN_CODE reply arrives, where
                    // displayProgress(false) runs before the result is checked.
                    displayProgress(true);
                    sendBroadcast(mInfo, userName, pw);
                }
                else
                {
                    Toast.makeText(this,"Password only contains letters and numbers"
                                   + " or cannot be empty.", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(this,"User cannot be empty or only contains letters and numbers.",
                               Toast.LENGTH_SHORT).show();
            }

    	}
    	else
    	{
    		//cancel
            RobotDialogUtils.sendData(mInfo, this, "Auth");
    		super.onButtonClick(buttonID, dialogId);    	}
    }

    /**
     * This is the only path for the credentials. It uses the overload that puts them under
     * robot_user and robot_pw and restricts the broadcast to this app's package.
     */
    private void sendBroadcast(RobotInfo info,String user, String pw)
    {
    	RobotDialogUtils.sendData(info, this, "Check_connection", user, pw);
    }
    
    @Override
    public void onReceiveData(int id, int requestCode, Bundle data,
                              Class<? extends StandOutWindow> fromCls, int fromId) {
        super.onReceiveData(id, requestCode, data, fromCls, fromId);
        switch (requestCode) {
        case REQUEST_CODE:
        {
            final RobotInfo info = data.getParcelable("robot_info");
            mInfo = info;
            break;
        }
        case AUTHEN_CODE:
        {
            // A missing robot_authen extra reads as false, so an empty reply counts as a failed
            // login.
            boolean success = data.getBoolean("robot_authen");

            displayProgress(false);

            if (success)
            {
                // mInfo is handed on so the info dialog shows the same robot; the login window
                // then hides itself by its own dialog id.
                RobotDialogUtils.showInfoDialog(mInfo, this);
                hide(getDialogId());
            }
            else
            {
                Toast.makeText(this,"User or password is not correct. Please try again.", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        default:
            break;
        }
    }
    
    /**
     * Returns null until setContentView has found the field, otherwise the current text, which may
     * be empty.
     */
    String getUserName()
    {
    	if (edUser != null)
    		return edUser.getText().toString();
    	
    	return null;
    }
    
    String getPassword()
    {
    	if (edPw != null)
    		return edPw.getText().toString();
    	
    	return null;
    }
}
