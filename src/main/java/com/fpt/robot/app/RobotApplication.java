/*
 * Keeps application-wide bookkeeping for robot screens. onCreate requests a process-wide Robot,
 * makes a RobotConnectsManager and registers lifecycle callbacks, which record the class name of
 * each created activity in mArr and remove it on destroy. When a screen with a RobotContext is
 * created, the manager takes that context's robot count and makes a connection; when one is
 * destroyed, the manager's service is disconnected, or the manager is destroyed if no tracked
 * activity remains. An optional listener hears each create, destroy and last destroy.
 */
package com.fpt.robot.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fpt.robot.Robot;
import com.fpt.robot.internal.RobotConnectsManager;
import com.fpt.robot.services.RobotConnectServiceConnection;
import com.fpt.robot.utils.Logs;

import java.util.ArrayList;

public class RobotApplication extends Application {
    private final String TAG = "RobotApplication";
    /**
     * Class names of live activities, one entry per created instance, so two instances of one
     * class give two entries.
     */
    private static ArrayList<String> mArr = new ArrayList<>();
    private OnActivityLifeCycleCallback mListener;
    /**
     * Set in onCreate and released in onTerminate; read through the static getRobot.
     */
    private static Robot mRobot;
    /**
     * Made in onCreate before the callbacks are registered, so the creation callback calls it
     * without a null check.
     */
    private static RobotConnectsManager  mRobotConnectManager;

    /**
     * Returns null until onCreate has run.
     */
    public RobotConnectsManager getRobotConnectManager() {
        return mRobotConnectManager;
    }

    public interface OnActivityLifeCycleCallback {
        void onAllActivityDestroyed(Activity activity);

        void onActivityDestroyed(Activity activity);

        void onActivityCreated(Activity activity);

    }

    public void setOnActivityLifeCycleCallback(OnActivityLifeCycleCallback l) {
        mListener = l;
    }

    /** The screens that hold a RobotContext and so take part in the robot connection. */
    private static boolean hasRobotContext(Activity activity) {
        return activity instanceof RobotActivity
                || activity instanceof RobotFragmentActivity || activity instanceof RobotListActivity;
    }

    @SuppressLint("NewApi")
    private ActivityLifecycleCallbacks mCallback = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logs.logInfo(
                    TAG,
                    "onActivityResumed "
                            + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityPaused(Activity activity) {

            Logs.logInfo(
                    TAG,
                    "onActivityPaused "
                            + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // remove(Object) drops only the first matching name, so destroying one of two
            // instances of a class leaves the other counted.
            if (mArr.contains(activity.getComponentName().getClassName())) {
                mArr.remove(activity.getComponentName().getClassName());
            }
            // An empty list after the removal means this was the last tracked activity: one lone
            // RobotActivity being destroyed leaves size 0 and destroys the manager, while with a
            // second activity alive only the service is disconnected.
            if (mArr.size() == 0) {
                Logs.logInfo(
                        TAG,
                        "onActivityDestroyed all "
                                + activity.getComponentName().getClassName());
                boolean b = hasRobotContext(activity);
                if (b) {
                    if (mRobotConnectManager != null) {
                        Logs.logInfo(TAG, "onActivityDestroyed all" + b);
                        mRobotConnectManager.destroy();
                    }
                }
                if (mListener != null) {
                    // The listener is told even when the activity has no RobotContext.
                    mListener.onAllActivityDestroyed(activity);
                }
            } else {
                Logs.logInfo(
                        TAG,
                        "onActivityDestroyed "
                                + activity.getComponentName().getClassName());
                boolean b = hasRobotContext(activity);
                if (b) {
                    if (mRobotConnectManager != null) {
                        Logs.logInfo(TAG, "onActivityDestroyed" + b);
                        mRobotConnectManager.disconnectService();
                    }
                }
                if (mListener != null) {
                    mListener.onActivityDestroyed(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Logs.logInfo(
                    TAG,
                    "onActivityCreated "
                            + activity.getComponentName().getClassName());
            // Recorded before any connection work, so an activity whose connection fails is still
            // counted.
            mArr.add(activity.getComponentName().getClassName());

            boolean b = hasRobotContext(activity);
            RobotContext r = null;
            if (b) {
                // The final else can only be a RobotFragmentActivity, since hasRobotContext
                // returned true and the first two types were ruled out.
                if (activity instanceof RobotActivity)
                    r = ((RobotActivity) activity).getRobotContext();
                else if (activity instanceof RobotListActivity)
                    r = ((RobotListActivity) activity).getRobotContext();
                else
                    r = ((RobotFragmentActivity) activity).getRobotContext();

                // The manager takes the robot count from this screen's context before it makes the
                // connection for this activity.
                mRobotConnectManager.setNumberRobots(r.getNumberofRobots());
                try {
                    mRobotConnectManager.createRobotConnection(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (mListener != null) {
                mListener.onActivityCreated(activity);
            }
        }

    };

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        Logs.logInfo("RobotApplication  onCreate");

        // Requested once per process; its listener only logs.
        mRobot = Robot.requestAccess(this,
                new RobotConnectServiceConnection.OnServiceConnectionListener() {

                    @Override
                    public void onDisconnected() {
                    }

                    @Override
                    public void onConnected() {
                        Logs.logInfo("RobotApplication onConnected");
                    }
                });
        mRobotConnectManager = RobotConnectsManager.newInstance();
        registerActivityLifecycleCallbacks(mCallback);
    }

    public boolean isDestroyedAll() {
        // True once every tracked activity is destroyed, and also before any has been created.
        if (mArr != null && mArr.size() == 0) {
            return true;
        }
        return false;
    }

    public int getSize() {
        if (mArr != null) {
            return mArr.size();
        }
        return -1;
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so on devices mRobot's
        // access is not dropped here.
        super.onTerminate();
        if (mRobot != null)
            mRobot.dropAccess();
    }

    public static Robot getRobot() {
        return mRobot;
    }
}
