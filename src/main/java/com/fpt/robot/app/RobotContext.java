/*
 * Base for an Android component's robot session: it keeps the host Context, reads robot metadata
 * for the host package, and reaches the connection manager held by the RobotApplication. Lifecycle
 * hooks drive it: create builds the scanner and metadata, onResume and onPause register and drop
 * the connect broadcast receiver, and onStart and onStop run a robot state monitor. Each broadcast
 * goes through onReceive, which hands the event to one static worker thread and arms a ten-second
 * timer; if the handler is still queued when time runs out, the timer removes it. State monitor
 * events update the manager first and are then passed to the registered OnRobotConnectListener.
 */
package com.fpt.robot.app;

import android.app.Activity;
import android.app.ListActivity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.dialog.RobotInfoDialog;
import com.fpt.robot.dialog.RobotLoginDialog;
import com.fpt.robot.dialog.RobotPermissionDialog;
import com.fpt.robot.dialog.RobotScanDialog;
import com.fpt.robot.internal.RobotConnectReceiver;
import com.fpt.robot.internal.RobotConnectsManager;
import com.fpt.robot.utils.Logs;
import com.fpt.robot.utils.RobotScanner;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import wei.mark.standout.StandOutWindow;

abstract class RobotContext implements RobotConnectReceiver.OnConnectReceiveListener,
        Robot.RobotStateListener {
    final private String TAG = "RobotContext";

    /**
     * Timer for the current onReceive handler; startTimer replaces it and stopTimer cancels it and
     * sets it to null, so at most one is referenced at a time.
     */
    Timer mTimer;

    /**
     * Delay in milliseconds for Timer.schedule, so ten seconds per received event.
     */
    private final long TIMEOUT = 10000;

    // Drops the pending receive handler once the timeout has elapsed.
    class RobotTimerTask extends TimerTask {
        /**
         * Runs on the Timer's own thread: it cancels itself and the timer, then removes
         * mRobotRunnable from the worker queue. removeCallbacks only drops a copy that has not
         * started yet, so a handler that is already running keeps going.
         */
        @Override
        public void run() {
            Logs.logInfo("time out");
            cancel();
            stopTimer();
            if (sWorker != null) {
                sWorker.removeCallbacks(mRobotRunnable);
            }
        }
    }

    /**
     * One worker thread shared by every RobotContext in the process, started once at class load;
     * sWorker posts to its looper, so handlers run one at a time in order.
     */
    private final static HandlerThread sWorkerThread = new HandlerThread(
            "robotcontext");

    static {
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    /**
     * Created in onStart and stopped and cleared in onStop, so each context holds at most one
     * monitor.
     */
    private Robot.RobotStateMonitor mRobotStateMonitor;

    /**
     * Set while a robot dialog or the manager screen is up; volatile so a write on one thread is
     * seen by reads on others.
     */
    volatile boolean mIsDialogShown = false;

    public boolean isDialogShown() {
        return mIsDialogShown;
    }

    public void dialogShown(boolean isShown) {
        mIsDialogShown = isShown;
    }

    protected Context mContext;

    /**
     * Filled in create for the host package; while it is null, getNumberofRobots falls back to 1.
     */
    protected RobotMetadata mRobotMetaData;

    private RobotConnectReceiver mRobotConnectReceiver;
    private RobotConnectsManager mRobotConnectsManager;

    /**
     * True while mRobotConnectReceiver is registered; onResume uses it to unregister first, so a
     * repeated resume does not register the receiver twice.
     */
    private volatile boolean mRegisterReceiver = false;
    /**
     * Assigned in the static block, after the worker thread has started and has a looper.
     */
    private static final Handler sWorker;
    private RobotScanner mRobotScanner;
    private OnRobotScanListener mRobotScannerListener;
    private OnRobotConnectListener mRobotStateListener;
    private OnAuthenListener mAuthenListener;

    RobotContext(Context context) {
        mContext = context;
    }

    /**
     * Must be called between onResume and onPause, because onPause sets the receiver to null and
     * onResume sets its listener back to this context.
     */
    public void setConnectReceiverListener(RobotConnectReceiver.OnConnectReceiveListener listener) {
        mRobotConnectReceiver.setConnectListener(listener);
    }

    /**
     * Must run before anything that reads the metadata or the scanner. The scanner passes updates
     * and errors only to the listener set at that moment, so results that arrive before
     * setRobotScanListener are dropped. If the scanner constructor fails, the error is logged and
     * mRobotScanner stays null.
     */
    protected void create() {
        try {
            mRobotScanner = new RobotScanner(mContext) {

                @Override
                public void update(final ArrayList<RobotInfo> robotList) {
                    if (mRobotScannerListener != null) {
                        mRobotScannerListener.onUpdate(robotList);
                    }
                }

                @Override
                public void onError(final RobotException e) {
                    if (mRobotScannerListener != null) {
                        mRobotScannerListener.onError(e);
                    }
                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRobotMetaData = RobotMetadata.newInstance(mContext,
                mContext.getPackageName());

        // Hands mlistener to the manager now; setOnServiceConnected must come before create, or
        // the manager receives null and later calls are not passed on.
        RobotConnectsManager nopManager = getRobotConnectsManager();
        nopManager.setOnServiceListener(mlistener);

    }

    /**
     * Every context in the process gets the same manager, because it belongs to the application
     * object. The application must be a RobotApplication, or the cast fails.
     */
    public RobotConnectsManager getRobotConnectsManager() {
        RobotConnectsManager robotConnectManager;
        synchronized (this) {
            RobotApplication app = getApplication();
            robotConnectManager = app.getRobotConnectManager();
        }
        return robotConnectManager;
    }

    /**
     * Resolves only Service and Activity contexts; any other Context, such as an Application,
     * returns null, which makes getRobotConnectsManager throw a NullPointerException.
     */
    private RobotApplication getApplication() {
        if (mContext instanceof Service) {
            return (RobotApplication) ((Service) mContext).getApplication();
        } else if (mContext instanceof Activity) {
            return (RobotApplication) ((Activity) mContext).getApplication();
        } else if (mContext instanceof FragmentActivity) {
            return (RobotApplication) ((FragmentActivity) mContext)
                    .getApplication();
        } else if (mContext instanceof ListActivity) {
            return (RobotApplication) ((ListActivity) mContext)
                    .getApplication();
        }
        return null;
    }

    /**
     * Held only until create passes it to the manager.
     */
    private RobotConnectsManager.OnRobotServiceConnectionListener mlistener;

    public void setOnServiceConnected(
            RobotConnectsManager.OnRobotServiceConnectionListener listener) {
        mlistener = listener;
    }

    public RobotMetadata getRobotMetaData() {
        synchronized (this) {
            return mRobotMetaData;
        }
    }

    public ArrayList<Robot> getRobots(String appName) {
        return getRobotConnectsManager().getRobots(appName);
    }

    /**
     * Clears the receiver's listener before unregistering, so no callback reaches this context
     * during teardown. The scanner is paused, not discarded.
     */
    protected void destroy() {
        Logs.logInfo(TAG, "destroy");
        if (mRobotConnectReceiver != null) {
            mRobotConnectReceiver.setConnectListener(null);
            mRobotConnectReceiver.unregister();
        }

        if (mRobotConnectsManager != null) {
            mRobotConnectsManager.destroy();
        }

        if (mRobotScanner != null) {
            mRobotScanner.pause();
        }
    }

    /**
     * Closes each of the four floating dialog windows by class and window id, then clears the
     * dialog flag.
     */
    public void closeAllDialog() {
        StandOutWindow.close(mContext, RobotScanDialog.class, 1);
        StandOutWindow.close(mContext, RobotLoginDialog.class, 4);
        StandOutWindow.close(mContext, RobotInfoDialog.class, 3);
        StandOutWindow.close(mContext, RobotPermissionDialog.class, 2);
        mIsDialogShown = false;
    }

    /**
     * The receiver is created lazily because onPause sets it to null. Any earlier registration is
     * undone first; the receiver is then registered again and its events are sent to this
     * context's onReceive.
     */
    protected void onResume() {

        if (mRobotConnectReceiver == null) {
            mRobotConnectReceiver = RobotConnectReceiver.newInstance(mContext);
        }

        if (mRegisterReceiver) {
            mRobotConnectReceiver.unregister();
        }
        mRobotConnectReceiver.register(mContext);
        mRegisterReceiver = true;
        mRobotConnectReceiver.setConnectListener(this);
    }

    /**
     * Clears the listener first so no late broadcast reaches this context, then drops the receiver
     * so the next onResume builds a new one.
     */
    protected void onPause() {
        if (mRobotConnectReceiver != null) {
            mRobotConnectReceiver.setConnectListener(null);
            mRobotConnectReceiver.unregister();
            mRegisterReceiver = false;
            mRobotConnectReceiver = null;
        }
    }

    /**
     * The monitor reports robot connect, disconnect and network changes to the listener methods
     * below. Failures are logged, not thrown.
     */
    protected void onStart() {
        try {
            if (mRobotStateMonitor == null) {
                mRobotStateMonitor = new Robot.RobotStateMonitor(mContext, this);
                mRobotStateMonitor.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onStop() {
        try {
            if (mRobotStateMonitor != null) {
                mRobotStateMonitor.stop();
                mRobotStateMonitor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the given class name as the metadata key; returns 1 when metadata has not been read,
     * for example before create.
     */
    protected int getNumberofRobots(final String clazz) {
        if (mRobotMetaData != null) {
            return mRobotMetaData.getNumberRobots(clazz);
        }
        return 1;
    }

    /**
     * Re-reads metadata into the existing object, so create must have run first.
     */
    protected void readManifest() {
        mRobotMetaData.readInfo(mContext, mContext.getPackageName());
    }

    public void setRobotScanListener(OnRobotScanListener l) {
        mRobotScannerListener = l;
    }

    public void setOnAuthListener(OnAuthenListener l) {
        mAuthenListener = l;
    }

    public void setOnRobotStateListener(OnRobotConnectListener l) {
        mRobotStateListener = l;
    }

    public RobotScanner getRobotScanner() {
        return mRobotScanner;
    }

    /**
     * Read from the manifest metadata, so create must have run first.
     */
    public String getAppSecret() {
        return getRobotMetaData().getAppSecret();
    }

    public interface OnAuthenListener {
        public void onAuthFinished(boolean auth);

        public void onExit();
    }

    public interface OnPermissListener {
        public void onAccepted(boolean accepted);
    }

    public interface OnRobotScanListener {
        public void onUpdate(ArrayList<RobotInfo> robotList);

        public void onError(RobotException e);
    }

    /**
     * Gets the events this context passes on from the state monitor, after the manager has been
     * updated.
     */
    public interface OnRobotConnectListener {
        public void onRobotConnected(String host, int port);

        public void onRobotDisconnected(String host, int port);

        public void onNetworkConnected(boolean isConnected);
    }

    public interface OnLoginListener {
        void onLogin(boolean islogin);
    }

    /**
     * Implemented by RobotContextImp, which is the type wrap returns.
     */
    public abstract ArrayList<Robot> getRobots();

    public abstract Robot getRobot();

    public abstract Robot getRobot(String id);

    public abstract ArrayList<Robot> getConnectedRobots();

    abstract int getNumberofRobots();

    public abstract void scan();

    abstract boolean disconnect(RobotInfo info);

    abstract boolean connect(RobotInfo info);

    abstract void login(final String user, final String password,
                        final RobotInfo info) throws Exception;

    abstract void logout(final RobotInfo info);

    abstract void showPermissionDialog();

    abstract boolean disconnectService();

    abstract void startActivity(int action, RobotInfo info, Bundle bundle);

    /**
     * The result still needs create and the host component's lifecycle calls before it is usable.
     */
    public static RobotContext wrap(Context context) {
        return new RobotContextImp(context);
    }

    /**
     * Holds a lock on mContext while it works. If the previous handler reports that it is running,
     * it is removed from the worker queue. The timer is restarted and the event is wrapped in a
     * RobotRunnable. On the worker thread the handler runs inline; otherwise it is posted. In both
     * cases it becomes mRobotRunnable, which the timer task removes on timeout.
     */
    public void onReceive(final int Customer, final int requestId,
                          final RobotInfo robotInfo, final String action, final Bundle bundle) {
        Logs.logInfo(TAG, "onReceive " + action);
        synchronized (mContext) {

            if (mRobotRunnable != null && mRobotRunnable.isRunning()) {
                sWorker.removeCallbacks(mRobotRunnable);
            }

            stopTimer();
            startTimer();

            // An exception from the handler is shown as a short toast and logged; the timer is
            // stopped whether or not the handler failed.
            RobotRunnable runnable = new RobotRunnable() {
                @Override
                void runThread() {
                    try {
                        onReceiveHandler(Customer, requestId, robotInfo, action,
                                bundle);
                    } catch (Exception e) {
                        String msg = e != null ? e.getMessage() : "";
                        Toast.makeText(mContext, "Error: " + msg,
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    stopTimer();
                }
            };

            // Running inline on the worker thread avoids posting to the queue that thread is
            // already draining, which would delay the event until the current handler returns.
            if (sWorkerThread.getThreadId() == android.os.Process.myTid()) {
                Logs.logInfo(TAG, "sWorkerThread.getThreadId() "
                        + sWorkerThread.getThreadId());
                runnable.run();
            } else {
                Logs.logInfo(TAG, "sWorkerThread other "
                        + sWorkerThread.getThreadId());
                sWorker.post(runnable);
            }
            mRobotRunnable = runnable;

        }
    }

    /**
     * Last handler built by onReceive; the timer task reads it to remove it from the queue.
     */
    RobotRunnable mRobotRunnable;

    /**
     * isRunning reports true only while runThread is executing, so onReceive can tell whether the
     * previous handler has started.
     */
    abstract class RobotRunnable implements Runnable {

        private Boolean mIsRunning = false;

        public RobotRunnable() {
        }

        @Override
        public void run() {
            synchronized (mIsRunning) {
                mIsRunning = true;

                runThread();

                mIsRunning = false;
            }
        }

        public Boolean isRunning() {
            return mIsRunning;
        }

        abstract void runThread();
    }

    /**
     * Compares the action without regard to case. Connect marks the robot connected, Disconnect
     * and logout mark it disconnected, and Set_Info stores the info on a robot; any other action
     * is ignored. Errors from the first two are logged here, while Set_Info errors reach the toast
     * in onReceive.
     */
    void onReceiveHandler(final int Customer, final int requestId,
                          final RobotInfo robotInfo, final String action, final Bundle bundle)
            throws Exception {
        Logs.logInfo("onReceive " + action);

        if (action.equalsIgnoreCase("Connect")) {
            try {
                getRobotConnectsManager().setConnected(robotInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action
                .equalsIgnoreCase("Disconnect")
                || action
                .equalsIgnoreCase("logout")) {
            try {
                getRobotConnectsManager().setDisconnected(robotInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action
                .equalsIgnoreCase("Set_Info")) {
            // Looks up the robot by IP address first, then tries the manager's default robot, and
            // adds a new connection for this info only when both lookups find nothing.
            Robot robot = getRobotConnectsManager().getRobot(
                    robotInfo.getIpAddress());
            if (robot == null) {
                robot = getRobotConnectsManager().getRobot();
                if (robot == null)
                    robot = getRobotConnectsManager().addMoreConnection(
                            robotInfo);
            }
            robot.setInfo(robotInfo);
        }
    }

    public Robot getConnectedRobot() {
        RobotConnectsManager manager = getRobotConnectsManager();
        return manager.getConnectedRobot();
    }

    public Robot getConnectedRobot(String addr) {
        RobotConnectsManager manager = getRobotConnectsManager();
        return manager.getConnectedRobot(addr);
    }

    /**
     * Maps the address to stored robot info through the content provider; an address with no
     * stored record leaves the manager unchanged. The user name is read only for the log line.
     */
    public void robotDisconnected(String addr) {
        RobotInfo info = RobotInfoContentProviderManager.getRobotInfo(
                mContext, addr);
        String userName = RobotInfoContentProviderManager.getUserName(mContext,
                addr);
        Logs.logInfo(TAG, "RobotContext onRobotDisconnected " + addr + " "
                + userName + " " + "info " + info);
        if (info != null) {
            getRobotConnectsManager().setDisconnected(info);
        }

    }

    /**
     * Uses the same stored-info lookup as robotDisconnected; the listener is notified even when no
     * record was found.
     */
    public void onRobotConnected(String host, int port) {
        RobotInfo info = RobotInfoContentProviderManager.getRobotInfo(mContext,
                host);
        if (info != null) {
            getRobotConnectsManager().setConnected(info);
        }
        if (mRobotStateListener != null) {
            mRobotStateListener.onRobotConnected(host, port);
        }
    }

    /**
     * Losing the network marks every robot disconnected; getting it back changes nothing in the
     * manager and only notifies the listener.
     */
    public void onNetworkConnected(boolean isConnected) {

        if (!isConnected) {
            getRobotConnectsManager().setAllDisconnected();
        }

        Logs.logInfo("RobotContext onNetworkConnected " + isConnected);
        if (mRobotStateListener != null) {
            mRobotStateListener.onNetworkConnected(isConnected);
        }
    }

    @Override
    public void onRobotDisconnected(String host, int port) {
        robotDisconnected(host);
        if (mRobotStateListener != null) {
            mRobotStateListener.onRobotDisconnected(host, port);
        }
    }

    /**
     * Creates a new Timer on each call, so stopTimer must run first, as onReceive does; otherwise
     * the earlier timer keeps running with no reference to it.
     */
    void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new RobotTimerTask(), TIMEOUT);
        Logs.logInfo("startTimer");
    }

    /**
     * Cancels the timer and then sets it to null, so a second call does nothing; the timer task
     * also calls this from the timer's thread.
     */
    void stopTimer() {
        if (mTimer != null) {
            try {
                mTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTimer = null;
        }
    }

}
