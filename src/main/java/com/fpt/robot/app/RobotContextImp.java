/*
 * Concrete RobotContext that answers robot lookups from the shared connection manager and sends
 * scan and connect screens to a separate manager app by intent. A successful connect saves the
 * robot info in the content provider, where the base class later looks up addresses from connect
 * and disconnect events. Logout disconnects the robot and updates that stored record.
 */
package com.fpt.robot.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.internal.RobotConnectsManager;
import com.fpt.robot.utils.Logs;
import com.fpt.robot.utils.Utils;

import java.util.ArrayList;

class RobotContextImp extends RobotContext {

    public RobotContextImp(Context context) {
        super(context);
    }

    @Override
    public ArrayList<Robot> getRobots() {
        RobotConnectsManager manager = getRobotConnectsManager();
        if (manager != null) {
            ArrayList<Robot> robotList = manager.getRobotsList();
            return robotList;
        }
        return null;
    }

    @Override
    public Robot getRobot() {
        synchronized (this) {
            RobotConnectsManager manager = getRobotConnectsManager();
            if (manager != null) {
                return manager.get1stRobot();
            }
            return null;
        }
    }

    @Override
    public Robot getRobot(String id) {
        synchronized (this) {
            RobotConnectsManager manager = getRobotConnectsManager();
            if (manager != null) {
                return manager.getRobot(id);
            }
            return null;
        }
    }

    @Override
    int getNumberofRobots() {
        if (mRobotMetaData != null) {
            final String clazz = mContext.getClass().getName();
            return mRobotMetaData.getNumberRobots(clazz);
        }
        return 1;
    }

    @Override
    void showPermissionDialog() {
    }

    @Override
    public void scan() {
        startActivity(1, null, new Bundle());
    }

    @Override
    boolean disconnect(RobotInfo info) {
        RobotConnectsManager manager = getRobotConnectsManager();
        try {
            if (manager != null) {
                manager.disconnectService();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    boolean connect(RobotInfo info) {
        try {
            boolean isConnected = getRobotConnectsManager().connectToRobot(info);
            Logs.logInfo("connected "+isConnected);
            if (isConnected) {
                int uri = RobotInfoContentProviderManager.saveRobotInfo(info,
                        mContext);
                Logs.logInfo("uri "+uri);
            }
            return isConnected;
        } catch (RobotException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    void login(String user, String pw, RobotInfo info) throws Exception {
    }

    @Override
    void logout(RobotInfo info) {
        Robot robot = getRobotConnectsManager().getRobot(info);
        if (robot != null) {
            boolean isConnected = false;
            try {
                isConnected = robot.isConnected();
            } catch (RobotException e) {
                e.printStackTrace();
            }
            if (isConnected) {
                try {
                    robot.disconnect();
                } catch (RobotException e) {
                    e.printStackTrace();
                }
            }
        }
        RobotInfoContentProviderManager.updateRobotInfo(info, mContext, null,
                false);
    }

    @Override
    boolean disconnectService() {
        RobotConnectsManager manager = getRobotConnectsManager();
        try {
            if (manager != null) {
                manager.disconnectService();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public ArrayList<Robot> getConnectedRobots() {
        return getRobotConnectsManager().getConnectedRobots();
    }

    @Override
    void startActivity(int action, RobotInfo info, Bundle bundle) {

        if (!Utils.checkAppInstalled(mContext, "com.fpt.robot.appmanager")) {
            Toast.makeText(mContext, "Please install robot app manager first",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isFromActivity = mContext instanceof Activity;

        Logs.logInfo("startActivity " + isFromActivity);

        mIsDialogShown = true;

        Intent intent = new Intent("com.fpt.robot.action.ROBOT_APP");
        intent.setClassName("com.fpt.robot.appmanager",
                "vn.fpt.robot.app.template.ConnectActivity2");
        if (!isFromActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        bundle.putInt("robot_action_key", action);
        bundle.putString("robot_from_class_key", mContext.getClass()
                .getName());
        bundle.putString("robot_secret_class_key", getAppSecret());
        bundle.putString("robot_package_class_key",
                mContext.getPackageName());
        bundle.putParcelable("robot_info", info);

        bundle.putStringArrayList("robot_permission_key",
                getRobotMetaData().getPermissions());

        intent.putExtras(bundle);
        if (!isFromActivity) {
            mContext.startActivity(intent);
        } else {
            ((Activity) mContext).startActivityForResult(intent, 1309);
        }

    }

}
