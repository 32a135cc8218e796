/*
 * Starts RobotConnectService the way a boot does. ACTION_BOOT_COMPLETED must lead to a recorded
 * start of the service with START_ROBOT_CONNECT_SERVICE, and the service is then built from that
 * intent. Network state is set on the shadow ConnectivityManager. Each CONNECTIVITY_ACTION
 * broadcast reaches the service's receiver, and its reports are counted among the recorded
 * broadcasts by action. The stop and start intents switch those reports off and back on. Losing
 * Wi-Fi must also leave no robot marked connected in the database.
 */
package com.fpt.robot.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.contentprovider.RobotInfoContentProvider;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The connection service as the boot launcher starts it, and its network receiver. */
@RunWith(RobolectricTestRunner.class)
public class RobotConnectServiceStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends a broadcast and lets the main looper deliver it. */
    private void send(String action) {
        // Idling the main looper delivers the broadcast to the registered receivers before the
        // test checks anything.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts every recorded broadcast with this action since the test began. The totals are
     * cumulative, so an unchanged count means nothing new was sent.
     */
    private int sent(String action) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) n++;
        }
        return n;
    }

    /** The device's networks, named as the platform names them: mobile connected, Wi-Fi as given. */
    private void wifi(boolean connected) {
        // Sets both networks each time. Mobile is always connected, so only the Wi-Fi state
        // changes between calls.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        // The arguments are: no detailed state, the given type, subtype 0, available, and then a
        // connected or disconnected state. The type name is set by reflection on mTypeName, since
        // newInstance takes no name.
        NetworkInfo ni = ShadowNetworkInfo.newInstance(null, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(ni, "mTypeName", name);
        return ni;
    }

    @Test
    public void bootStartsTheServiceWhoseNetworkReceiverReportsWifiUntilStopped() {
        // the service's receiver state is process-wide and outlives other tests' services
        ReflectionHelpers.setStaticField(RobotConnectService.class, "register", false);
        Robolectric.setupContentProvider(RobotInfoContentProvider.class, "com.fpt.robot.contentprovider");
        RobotInfo nao = new RobotInfo("nao", "127.0.0.1", 1313);
        nao.setRobotType(RobotType.NAO);
        // Saves a robot and marks it connected, so the Wi-Fi loss below has a connection to clear.
        RobotInfoContentProviderManager.saveRobotInfo(nao, app);
        RobotInfoContentProviderManager.updateRobotInfo(nao, app, "alice", true);
        // An empty list of scan results, so no access point is reported.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<ScanResult>());
        wifi(false);

        // the launcher (declared in the manifest) starts the service, which announces itself
        send(Intent.ACTION_BOOT_COMPLETED);
        // The boot broadcast must have started exactly this service action, and that same intent
        // is used to build the service.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RobotConnectService.START_ROBOT_CONNECT_SERVICE, start.getAction());
        ServiceController<RobotConnectService> service =
                Robolectric.buildService(RobotConnectService.class, start).create().startCommand(0, 1);
        // Starting the service must announce it once.
        assertEquals(1, sent(RobotConnectServiceConnection.ROBOT_CONNECT_SERVICE_CONNECTED_INTENT));
        service.get().onBind(new Intent(RobotConnectService.BIND_ROBOT_CONNECT_SERVICE));

        // Wi-Fi lost: reported once, and no robot stays connected in the database
        send(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(1, sent(RobotConnectServiceConnection.ROBOT_NETWORK_DISCONNECTED_INTENT));
        // After the Wi-Fi loss no robot remains marked connected.
        assertTrue(RobotInfoContentProviderManager.getConnectedRobotInfos(app).isEmpty());

        // stopped, the receiver reports nothing; started again, it reports Wi-Fi back
        send(RobotConnectServiceConnection.ROBOT_NETWORK_STOP_INTENT);
        send(ConnectivityManager.CONNECTIVITY_ACTION);
        // The count stays at one, so the stopped receiver sent nothing for the second connectivity
        // change.
        assertEquals(1, sent(RobotConnectServiceConnection.ROBOT_NETWORK_DISCONNECTED_INTENT));
        // Wi-Fi is set to connected before the start intent, so the next connectivity change must
        // be reported as a connection.
        wifi(true);
        send(RobotConnectServiceConnection.ROBOT_NETWORK_START_INTENT);
        send(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(1, sent(RobotConnectServiceConnection.ROBOT_NETWORK_CONNECTED_INTENT));
        // Destroys the service at the end of the test.
        service.destroy();
    }
}
