/*
 * Logs a user into a robot and reports the outcome through onLogin, which subclasses implement.
 * start finds credentials: either a token already stored for the robot's IP, or a fresh one from
 * robot.authorizeUser. It then checks the token with validateUser. On success it fetches the user
 * from the robot, saves user and robot info to the content provider and calls onLogin(true);
 * otherwise it calls onLogin(false).
 */
package com.fpt.robot.dialog;

import android.content.Context;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotPointInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.model.RobotUser;
import com.fpt.robot.utils.Logs;

import java.lang.ref.WeakReference;

public abstract class RobotLoginRequest
{
    private final String TAG = "RobotLoginRequest";
    private String token;
    /**
     * Held weakly. start sets it, and getRobot returns null before that or once the robot has been
     * collected.
     */
    private WeakReference<Robot> mRobot;
    private RobotPointInfo mInfo;
    private RobotUser user;

    private String mUserName, mPw;

    public RobotLoginRequest(Context mContext, String mUserName, String mPw,
                             RobotPointInfo info) {
        this.mUserName = mUserName;
        this.mPw = mPw;
        this.mInfo = info;
    }

    public Robot getRobot()
    {
        if (mRobot != null)
            return mRobot.get();

        return null;
    }

    public RobotUser getUser() {
        return user;
    }

 
    /**
     * Precondition: the RobotPointInfo given to the constructor must be non-null, since getToken
     * reads its IP and start reads its connected flag.
     */
    public void start(Context mContext, Robot robot) throws Exception {
        mRobot = new WeakReference<Robot>(robot);

        user = getToken(mContext, robot);
        if (user == null)
        {
            onLogin(false);
        }
        else
        {
            boolean validate = false;

            Logs.logInfo("validate user ");
            try {
                // A RobotException leaves validate false, so an unreachable robot ends in
                // onLogin(false).
                validate = mRobot.get().validateUser(user.getUserToken());
            } catch (RobotException e) {
                e.printStackTrace();
            }

            if (validate) {
                RobotUser user = null;
                Logs.logInfo("getUser ");
                try {
                    // The local user is the robot's copy. this.user keeps the token and name used
                    // to log in, and only its user type is copied over.
                    user = mRobot.get().getUser(this.user.getUserToken(), this.user.getUserName());
                } catch (RobotException e) {
                    e.printStackTrace();
                }

                if (mPw != null && user != null)
                    user.setPassword(mPw);

                RobotInfoContentProviderManager.updateUserInfo(mContext, user);

                boolean connected = mInfo.connected;

                if (user != null)
                {
                    this.user.setUserType(user.getUserType());
                }

                // The robot entry is stored under the login name, with the connected flag read
                // before the update.
                RobotInfoContentProviderManager.updateRobotInfo(mInfo,
                                                                mContext,
                                                                this.user.getUserName(),
                                                                connected);

                onLogin(true);
            } else {
                onLogin(false);
            }
        }
    }

    private RobotUser getToken(Context context, Robot robot)
    {
        // A user already stored for this IP with a saved token is returned as is, without
        // contacting the robot. Otherwise the given name and password are set and authorizeUser is
        // called. Any branch with no saved token and a null mUserName returns null.
        String userName = RobotInfoContentProviderManager.getUserName(context, mInfo.getIpAddress());
        if (userName == null)//this ip address do not have any user connected.
        {
        	if (mUserName == null)
        	{
        		return null;
        	}

            user = new RobotUser();
            user.setUserName(mUserName);
            user.setPassword(mPw);

        }
        else
        {
        	user = RobotInfoContentProviderManager.getUserInfo(context, userName);
        	if (user != null)
        	{
        		token = user.getUserToken();
            	if (token == null)
            	{
            		if (mUserName == null)//user name do not have any token saved.
            		{
            			return null;
            		}
            	}
            	else
            	{
            		Logs.logInfo("RobotLoginRequest setting token "+token);
            		return user;
            	}
        	}
        	else
        	{
        		//username is not existed.
        		if (mUserName == null)
        		{
        			return null;
        		}
        		user = new RobotUser();
        	}

            user.setUserName(mUserName);
            user.setPassword(mPw);
        }

        try {
            token = robot.authorizeUser(mUserName, mPw);
        } catch (RobotException e) {
            e.printStackTrace();
        }

        user.setUserToken(token);

        return user;
    }

    public abstract void onLogin(boolean success) throws Exception;
}
