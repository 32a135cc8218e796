/*
 * Stands in for StandOut's wei.mark.standout.StandOutWindow and its nested StandOutLayoutParams
 * (the StandOut floating-window library is not served on Maven Central). Written from this SDK's
 * callers (com.fpt.robot.dialog.*, com.fpt.robot.app.RobotContext), with only the members they
 * use: a Service that shows floating windows through Android's WindowManager, each window known by
 * an int id, driven by the static show / close / sendData intents. Each subclass must be declared
 * as a <service> in the manifest, and showing needs the SYSTEM_ALERT_WINDOW permission.
 */
package wei.mark.standout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

/**
 * A Service whose subclass describes one kind of floating window; each shown window has an id.
 * Other code drives it with the static {@link #show}, {@link #close} and {@link #sendData}, which
 * deliver intents to the service; the service itself hides a window with {@link #hide(int)}.
 * The hooks onShow / onHide / onClose return true to stop that step.
 */
public abstract class StandOutWindow extends Service {

    static final String ACTION_SHOW = "wei.mark.standout.action.SHOW";
    static final String ACTION_CLOSE = "wei.mark.standout.action.CLOSE";
    static final String ACTION_SEND_DATA = "wei.mark.standout.action.SEND_DATA";

    static final String EXTRA_ID = "wei.mark.standout.id";
    static final String EXTRA_REQUEST_CODE = "wei.mark.standout.requestCode";
    static final String EXTRA_DATA = "wei.mark.standout.data";
    static final String EXTRA_FROM_CLASS = "wei.mark.standout.fromClass";
    static final String EXTRA_FROM_ID = "wei.mark.standout.fromId";

    private static final String CHANNEL_ID = "standout";

    /** The windows of this service by id; a hidden window is kept here until it is closed. */
    private final SparseArray<Window> mWindows = new SparseArray<Window>();
    private final SparseArray<StandOutLayoutParams> mParams = new SparseArray<StandOutLayoutParams>();

    private WindowManager mWindowManager;
    private NotificationManager mNotificationManager;
    private int mLastId;
    private boolean mNotificationShown;

    // where the current drag of a movable window started
    private float mTouchX, mTouchY;
    private int mStartX, mStartY;

    /** Asks the service cls to show (create or re-show) its window id. */
    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
    }

    /** Asks the service cls to close its window id; the service stops once it has none left. */
    public static void close(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(getCloseIntent(context, cls, id));
    }

    /** The intent that closes window id of the service cls when delivered to it. */
    public static Intent getCloseIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
        return new Intent(context, cls).setAction(ACTION_CLOSE).putExtra(EXTRA_ID, id);
    }

    /**
     * Delivers data to window toId of the service toCls, which receives it in onReceiveData with
     * the request code and the sender's class and window id.
     */
    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId,
            int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        Intent intent = new Intent(context, toCls).setAction(ACTION_SEND_DATA)
                .putExtra(EXTRA_ID, toId)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .putExtra(EXTRA_DATA, data)
                .putExtra(EXTRA_FROM_CLASS, fromCls)
                .putExtra(EXTRA_FROM_ID, fromId);
        context.startService(intent);
    }

    public abstract String getAppName();

    public abstract int getAppIcon();

    /** Fills frame, the body of window id, with the window's views. */
    public abstract void createAndAttachView(int id, FrameLayout frame);

    /** Size and place of window id. */
    public abstract StandOutLayoutParams getParams(int id, Window window);

    /** A combination of StandOutFlags for window id. */
    public int getFlags(int id) {
        return 0;
    }

    public String getPersistentNotificationMessage(int id) {
        return null;
    }

    /** The intent the ongoing notification delivers to this service when tapped. */
    public Intent getPersistentNotificationIntent(int id) {
        return null;
    }

    public boolean onShow(int id, Window window) {
        return false;
    }

    public boolean onHide(int id, Window window) {
        return false;
    }

    public boolean onClose(int id, Window window) {
        return false;
    }

    public void onReceiveData(int id, int requestCode, Bundle data,
            Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    /** Moves the window with the finger when FLAG_BODY_MOVE_ENABLE is set; true when it moved. */
    public boolean onTouchBody(int id, Window window, View view, MotionEvent event) {
        // In StandOut this hook does nothing and returns false, and dragging is done by the
        // library's own touch handling; here the drag lives in this method, so an override that
        // skips super stops the window moving.
        StandOutLayoutParams params = mParams.get(id);
        if (params == null || (getFlags(id) & StandOutFlags.FLAG_BODY_MOVE_ENABLE) == 0) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mTouchX = event.getRawX();
            mTouchY = event.getRawY();
            mStartX = params.x;
            mStartY = params.y;
            return false;
        case MotionEvent.ACTION_MOVE:
            params.x = mStartX + (int) (event.getRawX() - mTouchX);
            params.y = mStartY + (int) (event.getRawY() - mTouchY);
            limitToScreen(id, window, params);
            if (window.getParent() != null) {
                mWindowManager.updateViewLayout(window, params);
            }
            return true;
        default:
            return false;
        }
    }

    public boolean onKeyUp(int id, int keyCode, KeyEvent event) {
        return false;
    }

    /** The id of the window this service showed last. */
    public int getDialogId() {
        return mLastId;
    }

    /** Takes window id off the screen; it stays known and a later show puts it back. */
    public final void hide(int id) {
        // StandOut closes the window here unless FLAG_WINDOW_HIDE_ENABLE is set; this stub only
        // takes it off the screen, whatever the flags.
        Window window = mWindows.get(id);
        if (window == null || window.getParent() == null) {
            return;
        }
        if (onHide(id, window)) {
            return;
        }
        mWindowManager.removeView(window);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        intent.setExtrasClassLoader(getClassLoader());
        int id = intent.getIntExtra(EXTRA_ID, 0);
        String action = intent.getAction();
        if (ACTION_SHOW.equals(action)) {
            showWindow(id);
        } else if (ACTION_CLOSE.equals(action)) {
            closeWindow(id);
        } else if (ACTION_SEND_DATA.equals(action)) {
            Bundle data = intent.getBundleExtra(EXTRA_DATA);
            if (data != null) {
                data.setClassLoader(getClassLoader());
            }
            @SuppressWarnings("unchecked")
            Class<? extends StandOutWindow> fromCls =
                    (Class<? extends StandOutWindow>) intent.getSerializableExtra(EXTRA_FROM_CLASS);
            onReceiveData(id, intent.getIntExtra(EXTRA_REQUEST_CODE, 0), data, fromCls,
                    intent.getIntExtra(EXTRA_FROM_ID, 0));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < mWindows.size(); i++) {
            Window window = mWindows.valueAt(i);
            if (window.getParent() != null) {
                mWindowManager.removeView(window);
            }
        }
        mWindows.clear();
        mParams.clear();
        cancelNotification();
        super.onDestroy();
    }

    private void showWindow(int id) {
        Window window = mWindows.get(id);
        if (window == null) {
            window = new Window(this, id);
            mWindows.put(id, window);
            createAndAttachView(id, window);
            mParams.put(id, getParams(id, window));
        }
        mLastId = id;
        if (window.getParent() != null) {
            return;
        }
        if (onShow(id, window)) {
            return;
        }
        StandOutLayoutParams params = mParams.get(id);
        place(id, window, params);
        mWindowManager.addView(window, params);
        showNotification(id);
    }

    private void closeWindow(int id) {
        Window window = mWindows.get(id);
        if (window != null) {
            if (onClose(id, window)) {
                return;
            }
            if (window.getParent() != null) {
                mWindowManager.removeView(window);
            }
            mWindows.remove(id);
            mParams.remove(id);
        }
        if (mWindows.size() == 0) {
            stopSelf();
        }
    }

    /** Works out the CENTER positions from the window's measured size. */
    private void place(int id, Window window, StandOutLayoutParams params) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (params.x == StandOutLayoutParams.CENTER || params.y == StandOutLayoutParams.CENTER) {
            measure(window, params, dm);
            if (params.x == StandOutLayoutParams.CENTER) {
                params.x = Math.max(0, (dm.widthPixels - window.getMeasuredWidth()) / 2);
            }
            if (params.y == StandOutLayoutParams.CENTER) {
                params.y = Math.max(0, (dm.heightPixels - window.getMeasuredHeight()) / 2);
            }
        }
        limitToScreen(id, window, params);
    }

    private void limitToScreen(int id, Window window, StandOutLayoutParams params) {
        if ((getFlags(id) & StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE) == 0) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = window.getWidth();
        int h = window.getHeight();
        if (w == 0 || h == 0) {
            measure(window, params, dm);
            w = window.getMeasuredWidth();
            h = window.getMeasuredHeight();
        }
        params.x = Math.max(0, Math.min(params.x, dm.widthPixels - w));
        params.y = Math.max(0, Math.min(params.y, dm.heightPixels - h));
    }

    private static void measure(Window window, StandOutLayoutParams params, DisplayMetrics dm) {
        window.measure(spec(params.width, dm.widthPixels), spec(params.height, dm.heightPixels));
    }

    private static int spec(int size, int screen) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        if (size == WindowManager.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
    }

    /** One ongoing notification per service while it shows windows; tapping it sends the intent. */
    private void showNotification(int id) {
        if (mNotificationShown || mNotificationManager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Floating windows", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(getAppIcon())
                .setContentTitle(getAppName())
                .setContentText(getPersistentNotificationMessage(id))
                .setOngoing(true);
        Intent intent = getPersistentNotificationIntent(id);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getService(this, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // StandOut puts the service in the foreground with its ongoing notification through
        // startForeground; this stub only posts it with notify.
        mNotificationManager.notify(getClass().getName().hashCode(), builder.build());
        mNotificationShown = true;
    }

    private void cancelNotification() {
        if (mNotificationShown && mNotificationManager != null) {
            mNotificationManager.cancel(getClass().getName().hashCode());
            mNotificationShown = false;
        }
    }

    /**
     * WindowManager parameters of one floating window. A width or height of Integer.MIN_VALUE
     * lets the window take the size of its content (within the screen); CENTER as a position
     * centres the window on that axis.
     */
    public static class StandOutLayoutParams extends WindowManager.LayoutParams {

        /** As x or y: centre the window on that axis. */
        public static final int CENTER = Integer.MIN_VALUE + 1;

        /** The window these parameters are for. */
        public final int id;

        /** A window of size w x h, centred on the screen when center is true, else at the top left. */
        public StandOutLayoutParams(int id, int w, int h, boolean center) {
            this(id, w, h, center ? CENTER : 0, center ? CENTER : 0);
        }

        /** A window of size w x h at (xpos, ypos) in pixels, either of which may be CENTER. */
        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
            super(size(w), size(h), windowType(),
                    FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            this.id = id;
            gravity = Gravity.TOP | Gravity.LEFT;
            x = xpos;
            y = ypos;
            softInputMode = SOFT_INPUT_ADJUST_PAN;
        }

        private static int size(int s) {
            return s == Integer.MIN_VALUE ? WRAP_CONTENT : s;
        }

        @SuppressWarnings("deprecation")
        private static int windowType() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? TYPE_APPLICATION_OVERLAY
                    : TYPE_PHONE;
        }
    }
}
