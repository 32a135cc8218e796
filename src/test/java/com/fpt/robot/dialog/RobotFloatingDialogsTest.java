/*
 * Drives the floating scan, login, permission and progress dialogs under Robolectric, and reads
 * each one's window back through DialogHost.lastWindow(). Each test supplies data through
 * RobotInfoContentProviderManager or through the show call's arguments. It shows the dialog and
 * calls host.deliver(), then finds views by id and clicks or touches them. The result of a choice
 * is checked on the newest broadcast the application recorded, and lastBroadcast requires that
 * broadcast's action and category. Where a change reaches the list through the main looper, the
 * test idles that looper before reading the adapter.
 */
package com.fpt.robot.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fpt.robot.R;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.contentprovider.RobotInfoContentProvider;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.model.RobotUserApp;
import com.fpt.robot.utils.RobotScanner;
import com.fpt.robot.widgets.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wei.mark.standout.StandOutWindow;

/** The floating dialogs (StandOut windows), opened the way the SDK opens them. */
@RunWith(RobolectricTestRunner.class)
public class RobotFloatingDialogsTest {

    private Context ctx;
    /**
     * One DialogHost per test instance; every test calls deliver() on it right after showing a
     * dialog and before looking for the window.
     */
    private final DialogHost host = new DialogHost();

    @Before
    public void setUp() {
        // Registers the provider under this authority before each test, so that the
        // RobotInfoContentProviderManager saves and reads below reach a RobotInfoContentProvider.
        Robolectric.setupContentProvider(RobotInfoContentProvider.class, "com.fpt.robot.contentprovider");
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Every robot built here uses port 1313, and the tests expect that port back in the robot_info
     * extra of the broadcast. RobotInfoDialogTest reuses this builder.
     */
    static RobotInfo robot(String name, String ip, RobotType type, boolean simulator) {
        RobotInfo info = new RobotInfo(name, ip, 1313);
        info.setRobotType(type);
        info.setSimulator(simulator);
        return info;
    }

    /**
     * Takes the last recorded broadcast, so call it straight after the click that should send one.
     * If nothing was ever sent, sent.get(-1) throws instead of returning null.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.fpt.robot.connect.receiver", intent.getAction());
        assertTrue(intent.hasCategory("com.fpt.robot.category.ROBOT_APP"));
        return intent;
    }

    /**
     * Flattens an adapter into strings so a whole list can be compared in one assert. An Item
     * becomes name=value, so name MOTION with an empty value reads "MOTION=". Any other row, such
     * as a header string, goes through String.valueOf.
     */
    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            rows.add(o instanceof Item ? ((Item) o).name + "=" + ((Item) o).value : String.valueOf(o));
        }
        return rows;
    }

    @Test
    public void scanListsScannedSavedAndFavouriteRobotsAndSendsTheChosenOne() throws Exception {
        // Seeds the database with one favourite, and with one saved robot that updateRobotInfo
        // then gives a user and a true flag.
        RobotInfoContentProviderManager.addFavorite(robot("wabo", "127.0.0.2", RobotType.WABO, false), ctx);
        RobotInfo shopie = robot("shopie", "127.0.0.3", RobotType.SHOPIE, false);
        RobotInfoContentProviderManager.saveRobotInfo(shopie, ctx);
        RobotInfoContentProviderManager.updateRobotInfo(shopie, ctx, "alice", true);

        // window id 1, under which RobotContext.closeAllDialog closes the scan dialog
        StandOutWindow.show(ctx, RobotScanDialog.class, 1);
        host.deliver();
        ListView lv = (ListView) DialogHost.lastWindow().findViewById(R.id.robot_dialog_scan_lv);
        assertEquals(1, lv.getAdapter().getCount()); // the favourite, before any scan

        // the scanner reports the robot it found
        Field f = RobotScanDialog.class.getDeclaredField("mRobotScanner");
        f.setAccessible(true);
        ((RobotScanner) f.get(null)).update(new ArrayList<>(Arrays.asList(
                robot("nao", "127.0.0.1", RobotType.NAOSIM, true))));
        // Idling the main looper lets the list take up the scanner's update before the adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // Rows go into a set because their order isn't asserted; nao keeps the position of the row
        // to click.
        Set<String> listed = new HashSet<>();
        int nao = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            RobotInfo info = (RobotInfo) lv.getAdapter().getItem(i);
            listed.add(info.getName() + "@" + info.getIpAddress());
            if (info.getName().equals("nao")) nao = i;
        }
        assertEquals(new HashSet<>(Arrays.asList("nao@127.0.0.1", "wabo@127.0.0.2", "shopie@127.0.0.3")), listed);

        // Clicking the scanned nao row must send Check_connection carrying that robot, with the
        // port set by robot().
        lv.performItemClick(lv.getChildAt(nao), nao, lv.getItemIdAtPosition(nao));
        Intent sent = lastBroadcast();
        assertEquals("Check_connection", sent.getStringExtra("robot_action"));
        RobotInfo chosen = sent.getParcelableExtra("robot_info");
        assertEquals("127.0.0.1", chosen.getIpAddress());
        assertEquals(1313, chosen.getPort());
    }

    @Test
    public void loginSendsUserAndPasswordAndRefusesAnEmptyPassword() throws Exception {
        // The login dialog is opened through RobotDialogUtils.showLogin, the same way the SDK
        // opens it.
        RobotInfo nao = robot("nao", "127.0.0.1", RobotType.NAO, false);
        RobotDialogUtils.showLogin(nao, ctx);
        host.deliver();

        View window = DialogHost.lastWindow();
        ((EditText) window.findViewById(R.id.robot_dialog_user_ed)).setText("alice");
        EditText pw = (EditText) window.findViewById(R.id.robot_dialog_pw_ed);
        pw.setText("secret1");
        window.findViewById(R.id.robot_dialog_btn_ok).performClick();

        Intent sent = lastBroadcast();
        assertEquals("Check_connection", sent.getStringExtra("robot_action"));
        assertEquals("alice", sent.getStringExtra("robot_user"));
        assertEquals("secret1", sent.getStringExtra("robot_pw"));
        RobotInfo robot = sent.getParcelableExtra("robot_info");
        assertEquals("127.0.0.1", robot.getIpAddress());
        assertEquals(1313, robot.getPort());
        // After a valid OK the progress area must be visible while the check runs.
        assertEquals(View.VISIBLE, window.findViewById(R.id.robot_dialog_progress_ll).getVisibility());

        // Counts the broadcasts before the second OK. With an empty password the count must stay
        // the same, and a toast starting with "Password" must appear instead.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        pw.setText("");
        window.findViewById(R.id.robot_dialog_btn_ok).performClick();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password"));
    }

    @Test
    public void permissionListsRobotAndAndroidPermissionsAndAcceptRegistersTheApp() throws Exception {
        // Only the app secret is set, and the test expects it back unchanged in the Register
        // broadcast's app-info extra.
        RobotUserApp app = new RobotUserApp();
        app.setAppSecret("app-secret");
        RobotDialogUtils.showPermissionDialog(robot("nao", "127.0.0.1", RobotType.NAO, false),
                new ArrayList<>(Arrays.asList("com.fpt.robot.permission.MOTION", "android.permission.INTERNET")),
                app, ctx);
        host.deliver();

        View window = DialogHost.lastWindow();
        ListView lv = (ListView) window.findViewById(R.id.robot_dialog_listview);
        // Each permission is listed under its group header by the part after its last dot, with an
        // empty value. For example, com.fpt.robot.permission.MOTION becomes MOTION= under ROBOT
        // PERMISSIONS.
        assertEquals(Arrays.asList("ROBOT PERMISSIONS", "MOTION=", "ANDROID PERMISSIONS", "INTERNET="),
                rows(lv.getAdapter()));

        window.findViewById(R.id.robot_dialog_btn_ok).performClick();
        Intent sent = lastBroadcast();
        assertEquals("Register", sent.getStringExtra("robot_action"));
        assertEquals(2, sent.getIntExtra("from_dialog", 0));
        assertEquals("app-secret",
                ((RobotUserApp) sent.getParcelableExtra("robot_permission_app_info_key")).getAppSecret());
        assertEquals(View.VISIBLE, window.findViewById(R.id.robot_dialog_progress_ll).getVisibility());
        // Accepting must leave the permission window open, with its progress area showing.
        assertTrue(DialogHost.windows().contains(window));
    }

    @Test
    public void progressShowsItsMessageAndHidesOnAnOutsideTouch() throws Exception {
        RobotDialogUtils.showProgress("Connecting to nao...", ctx);
        host.deliver();

        View window = DialogHost.lastWindow();
        assertTrue(window.isShown());
        assertEquals("Connecting to nao...",
                ((TextView) window.findViewById(R.id.robot_dialog_progress_tv)).getText().toString());

        // An ACTION_OUTSIDE event at (0,0) sent to the window must remove it from
        // DialogHost.windows().
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(DialogHost.windows().contains(window));
    }
}
