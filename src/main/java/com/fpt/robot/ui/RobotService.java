/*
 * Bound and started service that keeps the app's current Robot connection. A start intent must
 * pass a launch check. Its name and address extras then drive a RobotConnection, which reports
 * back through this class's IRobotCallback methods, and those store or clear mRobot. Clients bind
 * through ServiceBinder, then call connect2Robot with their own callback or read the stored robot
 * with getRobot. Robot details are saved through a content provider, and onDestroy drops access to
 * any stored robot.
 */
package com.fpt.robot.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.utils.IRobotCallback;
import com.fpt.robot.utils.RobotConnection;

public class RobotService extends Service implements IRobotOperator, IRobotCallback {

    /**
     * Set only by the callback methods: null until a connection reports back, and reset to null on
     * error.
     */
    private Robot mRobot;
    private final static String ROBOT_ADDRESS_KEY = "robot_address";

    private final static String ROBOT_NAME_KEY = "robot_name";

    public String key = null;
    public String robotName = null;
    public String robotAddress = null;
    private ServiceBinder serviceBinder = new ServiceBinder();

    public IBinder onBind(Intent i) {
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    public Robot getRobot() {
        return mRobot;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Connects only when the intent passed the launch check, passing this service as the
        // callback so the result lands in mRobot.
        if (getInfo(intent)) {
            checkConnect(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void connect2Robot(IRobotCallback callback) {
        // The caller's callback is handed to the connection in place of this service.
        checkConnect(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRobot != null) {
            mRobot.dropAccess();
        }
    }

    private void checkConnect(IRobotCallback callback) {
        RobotConnection connect = new RobotConnection(RobotService.this, callback);
        // Stays null when no address was read, and that null is what execute receives.
        RobotInfo info = null;
        if (robotAddress != null) {
            info = new RobotInfo(robotName, robotAddress);
        }
        connect.execute(info);
    }

    private boolean getInfo(Intent intent) {
        // Android may restart a service with a null intent; that case neither connects nor stops
        // the service.
        if (intent != null) {
            Bundle savedInstanceState = intent.getExtras();
            boolean check = AppValidate.getNewInstance().checkStart(savedInstanceState);
            // A failed check shows a toast and stops the service, so no connection is attempted.
            if (!check) {
                Toast.makeText(RobotService.this, "Please start this app from Robot app manager", Toast.LENGTH_SHORT)
                        .show();
                stopSelf();
                return false;
            } else {
                robotName = savedInstanceState.getString(ROBOT_NAME_KEY);
                robotAddress = savedInstanceState.getString(ROBOT_ADDRESS_KEY);
                return true;
            }
        } else {
            return false;
        }
    }

    public class ServiceBinder extends Binder {
        public RobotService getService() {
            return RobotService.this;
        }
    }

    @Override
    public void onFinished(Robot result) {
        mRobot = result;

    }

    @Override
    public void onCancelled(Robot result) {
        mRobot = result;

    }

    @Override
    public void onError(Exception exception) {
        mRobot = null;

    }

    @Override
    public RobotInfo getRobotInfo() {
        RobotInfo info = null;
        try {
            info = RobotInfoContentProviderManager.getRobotInfo(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public boolean saveRobotInfo(RobotInfo info) {
        try {
            // Deleting first keeps a single stored entry; if the insert then throws, the old entry
            // is already gone and false is returned.
            RobotInfoContentProviderManager.deleteRobotInfo(this);
            RobotInfoContentProviderManager.insertRobotInfo(info, this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
