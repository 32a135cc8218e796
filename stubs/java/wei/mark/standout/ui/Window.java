/*
 * Stands in for StandOut's wei.mark.standout.ui.Window (the StandOut floating-window library is not
 * served on Maven Central). Written from this SDK's callers (com.fpt.robot.dialog.*): the root view
 * of one floating window, added to Android's WindowManager by the replacement StandOutWindow.
 */
package wei.mark.standout.ui;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

/**
 * The root view of one floating window. Its service fills it in createAndAttachView(id, frame)
 * and receives its touches (onTouchBody) and released keys (onKeyUp).
 */
@SuppressLint("ViewConstructor")
public class Window extends FrameLayout {

    /** The id the service shows this window under. */
    public final int id;

    private final StandOutWindow mService;

    public Window(StandOutWindow service, int id) {
        super(service);
        this.id = id;
        mService = service;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = mService.onTouchBody(id, this, this, event);
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return handled;
        }
        return super.dispatchTouchEvent(event) || handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && mService.onKeyUp(id, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
