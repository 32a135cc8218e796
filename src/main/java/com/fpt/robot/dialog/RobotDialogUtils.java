/*
 * Static helpers that the robot dialogs use to reach the rest of the app. Each sendData overload
 * builds a broadcast for the "com.fpt.robot.connect.receiver" action in the ROBOT_APP category.
 * The broadcast carries from_dialog and to_dialog numbers, a robot_action string and whatever
 * payload that overload takes. The show methods open a StandOut window with a fixed id and then
 * hand it a Bundle through StandOutWindow.sendData, which the window reads in onReceiveData under
 * the given request code. getToken gets a user token from the content provider, creating one when
 * needed.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fpt.robot.RobotInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.model.RobotUserApp;
import com.fpt.robot.utils.Logs;

import java.util.ArrayList;

import wei.mark.standout.StandOutWindow;

public class RobotDialogUtils
{



	/**
	 * Sends the action with the robot's info, tagged from_dialog 3 and to_dialog 0. There is no
	 * package restriction, so any receiver registered for this action and category can get it.
	 */
	public static void sendData(RobotInfo info,Context mContext,String action)
	{
		Intent broadcastIntent = new Intent("com.fpt.robot.connect.receiver");
        broadcastIntent.addCategory("com.fpt.robot.category.ROBOT_APP");
        Bundle arg = new Bundle();
        arg.putInt("from_dialog", 3);
        arg.putInt("to_dialog", 0);

        arg.putString("robot_action", action);

        arg.putParcelable("robot_info", info);
        broadcastIntent.putExtras(arg);
        mContext.sendBroadcast(broadcastIntent);

        Logs.logInfo("sendData");
	}
	
	public static void sendData(RobotInfo info,Context mContext,String action,String accesstoken)
	{
		Intent broadcastIntent = new Intent("com.fpt.robot.connect.receiver");
        broadcastIntent.addCategory("com.fpt.robot.category.ROBOT_APP");
        Bundle arg = new Bundle();
        arg.putInt("from_dialog", 3);
        arg.putInt("to_dialog", 0);

        arg.putString("robot_action", action);
        arg.putString("robot_accesstoken", accesstoken);

        arg.putParcelable("robot_info", info);
        broadcastIntent.putExtras(arg);
        // Of the overloads, only this one and the user/password one call setPackage, which limits
        // delivery to receivers in the sending app's own package.
        broadcastIntent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(broadcastIntent);

        Logs.logInfo("sendData");
	}
	
	/**
	 * Carries the typed credentials as robot_user and robot_pw next to the action. This is how the
	 * login dialog's Check_connection request reaches the receiver.
	 */
	static void sendData(RobotInfo info,Context mContext,String action,String user,String pw)
	{
		Intent broadcastIntent = new Intent("com.fpt.robot.connect.receiver");
        broadcastIntent.addCategory("com.fpt.robot.category.ROBOT_APP");
        Bundle arg = new Bundle();
        arg.putInt("from_dialog", 3);
        arg.putInt("to_dialog", 0);
       
        arg.putParcelable("robot_info", info); 
        
        arg.putString("robot_action", action);
        
        arg.putString("robot_user", user);
        arg.putString("robot_pw", pw);
        broadcastIntent.putExtras(arg);
        broadcastIntent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(broadcastIntent);

        Logs.logInfo("sendData");
	}
	
	static void sendData(RobotInfo info,Context mContext,String action,RobotUserApp user)
	{
		Intent broadcastIntent = new Intent("com.fpt.robot.connect.receiver");
        broadcastIntent.addCategory("com.fpt.robot.category.ROBOT_APP");
        Bundle arg = new Bundle();
        // This overload and the context-only one tag the sender as 2. The RobotUserApp travels
        // under the same key that showPermissionDialog puts in its bundle.
        arg.putInt("from_dialog", 2);
        arg.putInt("to_dialog", 0);
       
        arg.putParcelable("robot_info", info); 
        
        arg.putString("robot_action", action);
        arg.putParcelable("robot_permission_app_info_key", user);
        broadcastIntent.putExtras(arg);
        mContext.sendBroadcast(broadcastIntent);

        Logs.logInfo("sendData");
	}
	
	static void sendData(Context mContext,String action)
	{
		Intent broadcastIntent = new Intent("com.fpt.robot.connect.receiver");
        broadcastIntent.addCategory("com.fpt.robot.category.ROBOT_APP");
        Bundle arg = new Bundle();
        arg.putInt("from_dialog", 2);
        arg.putInt("to_dialog", 0);
       
        arg.putString("robot_action", action);

        broadcastIntent.putExtras(arg);
        mContext.sendBroadcast(broadcastIntent);

        Logs.logInfo("sendData");
	}

	/**
	 * General form: the caller picks both dialog numbers, and no robot info is attached, so the
	 * receiver gets only the action.
	 */
	static void sendData(Context mContext,String action,int from,int to)
	{
		Intent broadcastIntent = new Intent("com.fpt.robot.connect.receiver");
        broadcastIntent.addCategory("com.fpt.robot.category.ROBOT_APP");
        Bundle arg = new Bundle();
        arg.putInt("from_dialog", from);
        arg.putInt("to_dialog", to);
       
        arg.putString("robot_action", action);

        broadcastIntent.putExtras(arg);
        mContext.sendBroadcast(broadcastIntent);

        Logs.logInfo("sendData");
	}

    /**
     * Returns the token saved for mNormal if there is one. Otherwise it returns null when there is
     * no user name, and with a name it returns whatever createUserToken gives for that name and
     * password. For example, with nothing saved and user "a", the result is
     * createUserToken(context, "a", mPw).
     */
    public static String getToken(Context context, boolean mNormal,  String mUserName,String mPw)
    {
        String token = RobotInfoContentProviderManager.haveSavedUserToken(context,mNormal);
        if (token == null)
        {
        	if (mUserName == null)
        	{
        		return null;
        	}
        	token = RobotInfoContentProviderManager.createUserToken(context, mUserName, mPw);
        }
        return token;
    }
	
	public static void showInfoDialog(RobotInfo info,Context mContext)
	{
		// The window with id 3 is shown before data is sent, so it exists when the bundle arrives.
		// Request code 139 equals RobotInfoDialog.REQUEST_CODE, the case its onReceiveData
		// handles.
		StandOutWindow.show(mContext, RobotInfoDialog.class, 3);
		Bundle bundle = new Bundle();
		bundle.putParcelable("robot_info", info);
		StandOutWindow.sendData(mContext, RobotInfoDialog.class,
				3, 139, bundle, RobotScanDialog.class,
				1);
	}
	
	public static void showPermissionDialog(RobotInfo info,ArrayList<String> permission,RobotUserApp user,Context mContext)
	{
		// Window id 2 gets the robot info, the permission name list and the app info in one
		// bundle, under request code 135.
		StandOutWindow.show(mContext, RobotPermissionDialog.class, 2);
		Bundle bundle = new Bundle();
		bundle.putParcelable("robot_info", info);
		bundle.putStringArrayList("robot_permission_key",
				permission);
		bundle.putParcelable("robot_permission_app_info_key", user);
		StandOutWindow.sendData(mContext, RobotPermissionDialog.class,
				2, 135, bundle,
				RobotPermissionDialog.class,
				2);
	}
	
	public static void showLogin(RobotInfo info,Context mContext)
	{
		// The login window uses id 4 and its own REQUEST_CODE, which
		// RobotLoginDialog.onReceiveData stores as the robot to log in to.
		StandOutWindow.show(mContext, RobotLoginDialog.class, 4);
		Bundle bundle = new Bundle();
		bundle.putParcelable("robot_info", info);
		StandOutWindow.sendData(mContext, RobotLoginDialog.class,
				4, RobotLoginDialog.REQUEST_CODE, bundle,
				RobotLoginDialog.class,
				4);
	}
    
    public static void showProgress(String mess, Context context)
    {
        // Window id 5 receives the text under robot_message; the request code passed is
        // RobotInfoDialog's.
        StandOutWindow.show(context, RobotProgressDialog.class, 5);
        Bundle bundle = new Bundle();
        bundle.putString("robot_message", mess);
        StandOutWindow.sendData(context, RobotProgressDialog.class,
                                5, RobotInfoDialog.REQUEST_CODE, bundle,
                                RobotProgressDialog.class,
                                5);
    }
}
