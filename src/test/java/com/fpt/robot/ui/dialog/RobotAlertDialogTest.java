/*
 * Shows each concrete RobotCheckDialog with DialogUtils.showDialog on a freshly set up Activity
 * and idles the main looper so the dialog exists. It then checks texts, visibility and clicks by
 * R.id ids. The shared listener records every click as a button constant paired with its dialog.
 * The drawn helper records, in order, the fills and text a view draws; the button colour test here
 * and the one in com.fpt.robot.dialog both compare against its list.
 */
package com.fpt.robot.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fpt.robot.R;
import com.fpt.robot.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** RobotCheckDialog through its two concrete dialogs, shown with DialogUtils as an app does. */
@RunWith(RobolectricTestRunner.class)
public class RobotAlertDialogTest {

    /**
     * Each click appends {which, dialog}; a new test instance per test keeps the list empty at the
     * start.
     */
    private final List<Object[]> clicks = new ArrayList<>();
    private final RobotCheckDialog.OnDialogButtonClick listener =
            (which, dialog) -> clicks.add(new Object[] {which, dialog});

    /**
     * Supplies dialog content with -1 for the view id and icon; null labels make the dialog fall
     * back to OK and Cancel.
     */
    private static RobotAlertDialog.IRobotDialodBuilder content(final String title, final String message,
            final String positive, final String negative) {
        return new RobotAlertDialog.IRobotDialodBuilder() {
            public int getViewID() { return -1; }
            public String getMessage() { return message; }
            public String getTitle() { return title; }
            public int getIconRes() { return -1; }
            public String getPositiveButton() { return positive; }
            public String getNegativeButton() { return negative; }
        };
    }

    private static Dialog show(RobotCheckDialog fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showDialog(activity, "robot_alert", fragment);
        // Showing is committed asynchronously; idling runs the commit, so getDialog is set and
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void alertShowsTitleMessageAndButtonsAndReportsThePositiveClick() {
        RobotAlertDialog alert = new RobotAlertDialog(RobotCheckDialog.RobotDialogStyle.STYLE_NORMAL,
                content("Connect", "Connect to nao?", "Yes", "No"), listener);
        Dialog dialog = show(alert);

        assertEquals("Connect", text(dialog, R.id.alertTitle));
        assertEquals("Connect to nao?", text(dialog, R.id.message));
        assertEquals("Yes", text(dialog, R.id.button));
        assertEquals("No", text(dialog, R.id.button2));
        // The third button is hidden when only two labels are given.
        assertEquals(View.GONE, dialog.findViewById(R.id.button3).getVisibility());

        dialog.findViewById(R.id.button).performClick();
        assertEquals(1, clicks.size());
        assertEquals(RobotCheckDialog.BUTTON1, clicks.get(0)[0]);
        // The click reports BUTTON1 together with the Dialog object itself.
        assertSame(dialog, clicks.get(0)[1]);
    }

    @Test
    public void warningWithoutLabelsShowsOkCancelWithoutTitleAndReportsTheNegativeClick() {
        RobotWarningDialog warning = RobotWarningDialog.getNewInstance(
                RobotCheckDialog.RobotDialogStyle.STYLE_NO_TITLE,
                content("Hidden", "Battery low", null, null), listener);
        Dialog dialog = show(warning);

        // STYLE_NO_TITLE hides the top panel, so the Hidden title is not shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.topPanel).getVisibility());
        assertEquals("Battery low", text(dialog, R.id.message));
        assertEquals("OK", text(dialog, R.id.button));
        assertEquals("Cancel", text(dialog, R.id.button2));

        dialog.findViewById(R.id.button2).performClick();
        assertEquals(1, clicks.size());
        assertEquals(RobotCheckDialog.BUTTON2, clicks.get(0)[0]);
    }

    @Test
    public void aDialogRecreatedWithItsScreenClosesSinceItsContentAndListenerStayedBehind() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The dialog is built with the public constructor here rather than getNewInstance.
        DialogUtils.showDialog(screen.get(), "robot_alert", new RobotWarningDialog(
                RobotCheckDialog.RobotDialogStyle.STYLE_NORMAL, content("Robot", "Battery low", null, null), listener));
        shadowOf(Looper.getMainLooper()).idle();

        // The test expects no fragment under the tag once the screen is recreated.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getFragmentManager().findFragmentByTag("robot_alert"));
    }

    @Test
    public void aButtonIsGreyAtRestAndBlueWhenPressedUnderItsLabel() {
        Dialog dialog = show(new RobotAlertDialog(RobotCheckDialog.RobotDialogStyle.STYLE_NORMAL,
                content("Connect", "Connect to nao?", "Yes", "No"), listener));
        View button = dialog.findViewById(R.id.button);
        // At rest one fill of fff0f0f0 is drawn and then the label; pressing changes only the
        // fill, to ff176af0.
        assertEquals(Arrays.asList("fff0f0f0", "text"), drawn(button));
        button.setPressed(true);
        assertEquals(Arrays.asList("ff176af0", "text"), drawn(button));
    }

    /**
     * What the view draws: each fill colour and "text" for each label drawn, in order. The other
     * part's dialog test uses it too.
     */
    public static List<String> drawn(View view) {
        // Entries are added by the overridden Canvas calls in the order the view draws.
        final List<String> drawn = new ArrayList<>();
        // The bitmap takes the view's laid-out size, and Bitmap.createBitmap throws for a zero
        // width or height, so the view must already be measured and laid out. Only drawColor
        // counts as a fill, so a background painted another way leaves no entry.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            // Integer.toHexString gives ARGB without leading zeros, so an opaque colour comes out
            // as eight digits starting with ff.
            @Override public void drawColor(int color) { drawn.add(Integer.toHexString(color)); }
            // Every text overload, the text-run ones included, records the same marker, so the
            // list shows where a label was drawn but not what it said.
            @Override public void drawText(String text, float x, float y, Paint paint) { drawn.add("text"); }
            @Override public void drawText(String text, int start, int end, float x, float y, Paint paint) { drawn.add("text"); }
            @Override public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) { drawn.add("text"); }
            @Override public void drawText(char[] text, int index, int count, float x, float y, Paint paint) { drawn.add("text"); }
            @Override public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) { drawn.add("text"); }
            @Override public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) { drawn.add("text"); }
        });
        return drawn;
    }
}
