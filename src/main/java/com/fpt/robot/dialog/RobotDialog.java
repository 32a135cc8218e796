/*
 * Turns the StandOut floating-window service into a simpler template for dialogs. Each
 * StandOutWindow callback hands off to an abstract hook that a concrete dialog implements, and
 * drops the window id or Window argument where the hook does not take it. One background looper
 * thread starts when the class loads, and all subclasses share it through a static Handler for
 * work off the main thread. Touches outside a window reach onTouchOutside before the default body
 * handling runs.
 */
package com.fpt.robot.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public abstract class RobotDialog extends StandOutWindow {

    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");

    static {
        // The thread has to start before sWorker reads its looper below, and static initializers
        // run in textual order, so this block runs first.
        sWorkerThread.start();
    }

    protected static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    @Override
    public String getAppName() {
        return getDialogName();
    }

    @Override
    public int getAppIcon() {
        return getDialogIcon();
    }

    @Override
    public void createAndAttachView(int id, FrameLayout frame) {
        setContentView(id, frame);
    }

    @Override
    public StandOutLayoutParams getParams(int id, Window window) {
        return getParams(id);
    }

    @Override
    public int getFlags(int id) {
        return StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE;
    }

    @Override
    public String getPersistentNotificationMessage(int id) {
        return getNotificationMessage();
    }

    @Override
    public Intent getPersistentNotificationIntent(int id) {
        Intent intent = getNotificationIntent(id);
        // A null intent falls back to the library's close intent, so tapping the notification
        // closes this window.
        if (intent == null) {
            return StandOutWindow.getCloseIntent(this, getClass(), id);
        }
        return intent;
    }

    @Override
    public boolean onTouchBody(int id, Window window, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            onTouchOutside(id, window, view, event);
        }
        return super.onTouchBody(id, window, view, event);
    }

    public abstract String getDialogName();

    public abstract int getDialogIcon();

    public abstract void onTouchOutside(int id, Window window, View view, MotionEvent event);

    public abstract StandOutLayoutParams getParams(int id);

    public abstract void setContentView(int id, FrameLayout frame);

    public abstract String getNotificationMessage();

    public abstract Intent getNotificationIntent(int id);
}
