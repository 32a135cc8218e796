/*
 * Shows each dialog on a freshly set up Activity through DialogFragment.show and runs the main
 * looper until the fragment has created its dialog. It then reads texts and visibility by view id
 * and clicks buttons. Clicks reach the shared listener, which records the button constant and the
 * dialog, and the tests compare those recorded pairs. The button colour check reuses the drawing
 * recorder from the ui.dialog test of the same name.
 */
package com.fpt.robot.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fpt.robot.model.RobotMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RobotCheckDialog through RobotAlertDialog and RobotWarningDialog, and the RobotDialogFragment
 * popup, each shown as an app shows a DialogFragment. The check dialogs' views carry LayoutCreator's
 * numbered ids: top panel 2, title 5, message 8, buttons 12 / 14 / 16.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotAlertDialogTest {

    /**
     * Each click appends {which, dialog}; JUnit creates a new test instance for every test, so the
     * list starts empty each time.
     */
    private final List<Object[]> clicks = new ArrayList<>();
    private final RobotCheckDialog.OnDialogButtonClick listener =
            (which, dialog) -> clicks.add(new Object[] {which, dialog});

    /**
     * Supplies dialog content with -1 for the view id and icon; null button labels are passed
     * through and replaced by OK and Cancel, as the warning test shows.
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

    private static Dialog show(DialogFragment fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragment.show(activity.getFragmentManager(), "robot_alert");
        // show only commits a transaction; idling the main looper lets it run, so getDialog is
        // non-null and showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void alertShowsTitleMessageAndButtonsAndReportsThePositiveClick() {
        Dialog dialog = show(new RobotAlertDialog(RobotCheckDialog.RobotDialogStyle.STYLE_NORMAL,
                content("Connect", "Connect to nao?", "Yes", "No"), listener));

        assertEquals("Connect", text(dialog, 5));
        assertEquals("Connect to nao?", text(dialog, 8));
        assertEquals("Yes", text(dialog, 12));
        assertEquals("No", text(dialog, 14));
        // Only two labels were given, so the third button is hidden.
        assertEquals(View.GONE, dialog.findViewById(16).getVisibility());

        dialog.findViewById(12).performClick();
        assertEquals(1, clicks.size());
        assertEquals(RobotCheckDialog.BUTTON1, clicks.get(0)[0]);
        // The listener receives the Dialog instance itself, not the fragment.
        assertSame(dialog, clicks.get(0)[1]);
    }

    @Test
    public void aButtonIsGreyAtRestAndBlueWhenPressedUnderItsLabel() {
        Dialog dialog = show(new RobotAlertDialog(RobotCheckDialog.RobotDialogStyle.STYLE_NORMAL,
                content("Connect", "Connect to nao?", "Yes", "No"), listener));
        View button = dialog.findViewById(12);
        // At rest the button draws one fill of fff0f0f0 and then its label; once pressed, the fill
        // becomes ff176af0 and the label is still drawn over it.
        assertEquals(Arrays.asList("fff0f0f0", "text"), com.fpt.robot.ui.dialog.RobotAlertDialogTest.drawn(button));
        button.setPressed(true);
        assertEquals(Arrays.asList("ff176af0", "text"), com.fpt.robot.ui.dialog.RobotAlertDialogTest.drawn(button));
    }

    @Test
    public void warningWithoutTitleOrLabelsShowsOkCancelAndReportsTheNegativeClick() {
        Dialog dialog = show(RobotWarningDialog.getNewInstance(RobotCheckDialog.RobotDialogStyle.STYLE_NO_TITLE,
                content("Hidden", "Battery low", null, null), listener));

        // STYLE_NO_TITLE hides the whole top panel, so the title Hidden is never visible.
        assertEquals(View.GONE, dialog.findViewById(2).getVisibility());
        assertEquals("Battery low", text(dialog, 8));
        assertEquals("OK", text(dialog, 12));
        assertEquals("Cancel", text(dialog, 14));

        // The second button reports BUTTON2.
        dialog.findViewById(14).performClick();
        assertEquals(1, clicks.size());
        assertEquals(RobotCheckDialog.BUTTON2, clicks.get(0)[0]);
    }

    @Test
    public void popupFragmentShowsTheMessageAndItsCancelButtonDismissesIt() {
        RobotMessage message = new RobotMessage();
        message.title = "Battery";
        message.message = "The battery is low.";
        RobotDialogFragment popup = RobotDialogFragment.newInstance();
        popup.setData(message);
        Dialog dialog = show(popup);

        ArrayList<View> found = new ArrayList<>();
        View root = dialog.getWindow().getDecorView();
        // The popup's views are found by their text rather than by id, and exactly one view holds
        // the message.
        root.findViewsWithText(found, "The battery is low.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.clear();
        root.findViewsWithText(found, "Cancel", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Dismissal also goes through the looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDialogRecreatedWithItsScreenClosesSinceItsContentAndListenerStayedBehind() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        RobotWarningDialog.getNewInstance(RobotCheckDialog.RobotDialogStyle.STYLE_NORMAL,
                content("Robot", "Battery low", null, null), listener).show(screen.get().getFragmentManager(), "robot_alert");
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation rebuilds the Activity and its fragments; the test expects the dialog not to
        // come back under its tag.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getFragmentManager().findFragmentByTag("robot_alert"));
    }
}
