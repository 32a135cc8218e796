/*
 * Base class for floating dialogs built on the StandOut StandOutWindow service.
 * createAndAttachView inflates a shared frame with a title bar, a close icon, a content area and
 * an OK/Cancel bar, shows or hides these through the isShown* hooks, and then hands the content
 * area to the subclass. Between onShow and onHide, a ContentObserver on
 * RobotInfoContentProvider.CONTENT_URI forwards changes to onChanged. onHide and onDestroy cancel
 * the timeout timer. The close icon, the buttons and the back key all end in hide.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fpt.robot.R;
import com.fpt.robot.contentprovider.RobotInfoContentProvider;
import com.fpt.robot.utils.Logs;

import java.util.Timer;
import java.util.TimerTask;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public abstract class RobotBaseDialog extends StandOutWindow {
    /**
     * Declared volatile so that isBusy sees the latest value even when it was written from another
     * thread.
     */
    volatile boolean mIsBusy = false;

    /**
     * The frame passed to createAndAttachView. findView, the get*Layout helpers and
     * displayProgress dereference it, so they may only be called after the view is created.
     */
    FrameLayout mContent;

    Button btnOk;
    Button btnCancel;

    /**
     * Holds at most one pending timeout; startTimer replaces it.
     */
    Timer mTimer;

    private RobotContentObserver mRobotContentObserver;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the service, so observer
     * callbacks arrive on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        stopTimer();
        if (mRobotContentObserver != null) {
            getContentResolver().unregisterContentObserver(mRobotContentObserver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onShow(int id, Window window) {
        // The null check stops a repeated onShow from registering a second observer. Passing true
        // also reports changes to URIs beneath CONTENT_URI.
        if (mRobotContentObserver == null) {
            mRobotContentObserver = new RobotContentObserver(mHandler);
            getContentResolver().registerContentObserver(
                    RobotInfoContentProvider.CONTENT_URI, true, mRobotContentObserver);
        }
        return super.onShow(id, window);
    }

    @Override
    public boolean onHide(int id, Window window) {
        stopTimer();
        if (mRobotContentObserver != null) {
            getContentResolver().unregisterContentObserver(mRobotContentObserver);
            // The field is cleared so that the next onShow registers a new observer.
            mRobotContentObserver = null;
        }
        return super.onHide(id, window);
    }

    public void startTimer(long time) {
        // Any earlier timer is cancelled first, so only the latest call can fire; time is in
        // milliseconds. For example, calling startTimer(5000) and then startTimer(3000) one second
        // later gives a single onTimeout, three seconds after the second call.
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new RobotTimerTask(), time);
    }

    public void stopTimer() {
        try {
            if (mTimer != null) {
                // Timer.cancel drops tasks that have not started yet, and a cancelled Timer cannot
                // be reused, so a new one is created on each startTimer.
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    class RobotTimerTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer's background thread, so an override that touches views should
            // go through runOnUIThread.
            onTimeout();
        }
    }

    class RobotContentObserver extends ContentObserver {

        public RobotContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Logs.logInfo("RobotContentObserver onChange");
            onChanged();
        }

    }

    View getTitleLayout() {
        return mContent.findViewById(R.id.robot_dialog_title_ll);
    }

    View getBottomLayout() {
        return mContent.findViewById(R.id.robot_dialog_bottom_ll);
    }

    View getContentLayout() {
        return mContent.findViewById(R.id.robot_dialog_content_ll);
    }

    String getTextOkButton() {
        // These labels are defaults that subclasses may override; they are read once, when the
        // buttons are set up.
        return "OK";
    }

    String getTextCancelButton() {
        return "Cancel";
    }

    @Override
    public String getAppName() {
        // StandOut's app name and icon come from the dialog's own name and icon hooks.
        return getDialogName();
    }

    @Override
    public int getAppIcon() {
        return getDialogIcon();
    }

    public boolean isShownButtons() {
        return true;
    }

    public boolean isShownTitle() {
        return true;
    }

    public boolean isShownCloseButton() {
        return true;
    }

    @Override
    public void createAndAttachView(int id, FrameLayout frame) {
        mContent = frame;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout straight into the frame, so all the lookups
        // below search inside it.
        inflater.inflate(R.layout.robot_dialog_layout, frame, true);

        LinearLayout llTitle = (LinearLayout) frame.findViewById(R.id.robot_dialog_title_ll);
        if (isShownTitle()) {
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
        }

        LinearLayout llContent = (LinearLayout) frame.findViewById(R.id.robot_dialog_content_ll);

        ImageView imgClose = (ImageView) frame.findViewById(R.id.robot_dialog_btn_close);
        if (isShownCloseButton()) {
            imgClose.setVisibility(View.VISIBLE);
            imgClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onButtonClick(R.id.robot_dialog_btn_close, getDialogId());
                }
            });
        } else {
            imgClose.setVisibility(View.GONE);
        }

        TextView tv = (TextView) frame.findViewById(R.id.robot_dialog_title);
        String title = getTitle();
        // When getTitle returns null, the title falls back to getAppName, which is getDialogName.
        if (title == null) {
            tv.setText(getAppName());
        } else {
            tv.setText(title);
        }

        // btnOk and btnCancel are assigned only in this branch. When isShownButtons is false, they
        // keep whatever they held before, which is null for a new instance.
        if (isShownButtons()) {
            View v = getBottomLayout();
            v.setVisibility(View.VISIBLE);
            btnOk = (Button) frame.findViewById(R.id.robot_dialog_btn_ok);
            btnCancel = (Button) frame.findViewById(R.id.robot_dialog_btn_cancel);

            btnOk.setText(getTextOkButton());
            btnCancel.setText(getTextCancelButton());

            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onButtonClick(R.id.robot_dialog_btn_ok, getDialogId());
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onButtonClick(R.id.robot_dialog_btn_cancel, getDialogId());
                }
            });
        } else {
            View v = getBottomLayout();
            v.setVisibility(View.GONE);
        }

        // The subclass fills the content area last, after all the surrounding views have been set
        // up.
        setContentView(id, llContent);
    }

    public abstract void setContentView(int id, LinearLayout llContent);

    @Override
    public StandOutLayoutParams getParams(int id, Window window) {
        return getParams(id);
    }

    public abstract StandOutLayoutParams getParams(int id);

    @Override
    public int getFlags(int id) {
        // Combines the two StandOut flags into one bitmask.
        return StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE
                | StandOutFlags.FLAG_BODY_MOVE_ENABLE;
    }

    @Override
    public String getPersistentNotificationMessage(int id) {
        return getNotificationMessage();
    }

    @Override
    public Intent getPersistentNotificationIntent(int id) {
        Intent i = getNotificationIntent(id);
        // When the subclass returns null, the notification uses StandOut's close intent for this
        // window id instead.
        if (i == null) {
            return StandOutWindow.getCloseIntent(this, getClass(), id);
        } else {
            return i;
        }
    }

    public abstract Intent getNotificationIntent(int id);

    public boolean isBusy() {
        return mIsBusy;
    }

    public abstract String getTitle();

    public abstract String getNotificationMessage();

    public abstract void onTouchOutside(int id, Window window, View view, MotionEvent event);

    public abstract String getDialogName();

    public abstract int getDialogIcon();

    protected void onTimeout() {

    }

    public abstract void onChanged();

    protected void onButtonClick(int id, int dialogID) {
        // By default every button and the close icon simply hide the window; subclasses override
        // this to act on the clicked id.
        hide(dialogID);
    }

    @Override
    public boolean onTouchBody(int id, Window window, View view, MotionEvent event) {
        // The outside-touch hook is called in addition to normal handling, because the event is
        // still passed to super.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            onTouchOutside(id, window, view, event);
        }
        return super.onTouchBody(id, window, view, event);
    }

    public void runOnUIThread(Runnable r) {
        // post runs the Runnable on the view's UI thread. If the view has not been created yet,
        // the Runnable is silently dropped.
        if (mContent != null) {
            mContent.post(r);
        }
    }

    public void displayProgress(boolean show) {
        View v = findView(R.id.robot_dialog_progress_ll);
        // The progress view is optional in the layout, so its absence is ignored.
        if (v != null) {
            if (show) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    public View findView(int id) {
        return mContent.findViewById(id);
    }

    @Override
    public boolean onKeyUp(int id, int keyCode, KeyEvent event) {
        Logs.logInfo("RobotBaseDialog onKeyUp " + id);
        // The back key is consumed and hides only this window id; every other key goes on to
        // StandOut.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hide(id);
            return true;
        }
        return super.onKeyUp(id, keyCode, event);
    }

}
