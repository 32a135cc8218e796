package com.fpt.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.fpt.robot.utils.RobotScanner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.ServiceEventImpl;
import javax.jmdns.impl.ServiceInfoImpl;

import standin.robot.RobotAnnouncer;
import standin.robot.StandInRobot;

/**
 * Discovery over mDNS on the loopback: the stand-in robot (a naosim) announced by RobotAnnouncer
 * on 127.0.0.1, found by Robot.getRobots and RobotScanner with the device's Wi-Fi address set to
 * 127.0.0.1 in the shadow WifiManager.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotDiscoveryTest {
    private static final String ADDRESS = "127.0.0.1";
    /**
     * These fields are static because the device and announcement are shared by all tests, started
     * in announce and stopped in withdraw.
     */
    private static StandInRobot device;
    private static RobotAnnouncer announcer;
    private static int port;

    private Application app;

    @BeforeClass
    public static void announce() throws Exception {
        device = new StandInRobot("naosim");
        device.setQuiet(true);
        // Port 0 lets the device pick a free port. The port returned is the one that ours() uses
        // to find this run's robot.
        port = device.start(ADDRESS, 0, null);
        announcer = new RobotAnnouncer();
        // Announces the name "standin" and the type "naosim", which the tests expect back as the
        // name and as RobotType.NAOSIM.
        announcer.start(ADDRESS, port, "standin", "naosim");
    }

    @AfterClass
    public static void withdraw() {
        device.stop();
        Thread goodbye = new Thread(announcer::stop); // the goodbye takes seconds: don't wait
        // As a daemon thread, the goodbye cannot keep the JVM alive once the tests end.
        goodbye.setDaemon(true);
        goodbye.start();
    }

    @Before
    public void wifiOnLoopback() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName(ADDRESS));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // as the installer does: the permissions that the SDK's manifest declares
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void getRobotsReturnsTheAnnouncedRobot() {
        ArrayList<RobotInfo> robots = Robot.getRobots(app, 1500);
        shadowOf(Looper.getMainLooper()).idle(); // the resolved services arrive through a Handler
        RobotInfo r = ours(robots);
        assertEquals("standin", r.getName());
        assertEquals(ADDRESS, r.getIpAddress());
        assertEquals(port, r.getPort());
        assertEquals(RobotType.NAOSIM, r.getRobotType());
        assertTrue(r.isSimulator());
        // The software version is expected to come from the announcement.
        assertEquals("3.0", r.getSoftwareVersion());
    }

    @Test
    public void scannerListsTheRobotOfTheTypesItBrowses() throws Exception {
        Scan scan = new Scan(app);
        try {
            // The address from setUp is not enough. forceScan also checks that ConnectivityManager
            // reports Wi-Fi connected, which wifiConnected sets.
            scan.forceScan();
            fail("scanned without Wi-Fi");
        } catch (Exception e) {
            assertEquals("Please connect to wifi first.", e.getMessage());
        }
        wifiConnected();

        // With the only browsed type removed, the scan still delivers a result, but an empty one.
        scan.removeServiceType(RobotDiscoverAgent.ROBOT_CONNECT_TYPE);
        assertEquals(0, scan.run().size());

        scan.addServiceType(RobotDiscoverAgent.ROBOT_CONNECT_TYPE);
        scan.addServiceType(RobotDiscoverAgent.ROBOT_CONNECT_TYPE); // once only: one listener
        RobotInfo r = ours(scan.run());
        assertEquals(ADDRESS, r.getIpAddress());
        assertEquals(RobotType.NAOSIM, r.getRobotType());
    }

    @Test
    public void scannerDropsARobotWithoutAnIPv4Address() throws Exception {
        wifiConnected();
        final Scan scan = new Scan(app);
        // da is the scanner's private discovery agent, read through reflection.
        final RobotDiscoverAgent agent = (RobotDiscoverAgent) field(RobotScanner.class, scan, "da");
        scan.forceScan();
        // mZeroConf is set once the scan has created its JmDNS instance, which the event below
        // needs.
        StandInRobotHelper.waitFor(() -> field(RobotDiscoverAgent.class, agent, "mZeroConf") != null);
        // A robot resolved to an IPv6 address only, handed over as JmDNS does.
        ServiceInfoImpl v6 = new ServiceInfoImpl(RobotDiscoverAgent.ROBOT_CONNECT_TYPE, "v6robot", "",
                1313, 0, 0, false, Collections.singletonMap("simulation", "false"));
        // addAddress is not public, so it is invoked through reflection to give the service only
        // the address ::1.
        Method add = ServiceInfoImpl.class.getDeclaredMethod("addAddress", Inet6Address.class);
        add.setAccessible(true);
        add.invoke(v6, InetAddress.getByName("::1"));
        JmDNSImpl dns = (JmDNSImpl) field(RobotDiscoverAgent.class, agent, "mZeroConf");
        // Calls the agent directly, the way JmDNS reports a resolved service.
        agent.serviceResolved(new ServiceEventImpl(dns, RobotDiscoverAgent.ROBOT_CONNECT_TYPE, "v6robot", v6));

        // Waits for the scan's own update, which is expected to include the real robot but not
        // v6robot.
        List<RobotInfo> robots = scan.result();
        assertEquals("standin", ours(robots).getName());
        for (RobotInfo r : robots) {
            assertTrue("the IPv6-only robot is dropped", !r.getName().equals("v6robot"));
        }
    }

    /** The one robot of this run (other runs on the machine may announce theirs too). */
    private static RobotInfo ours(List<RobotInfo> robots) {
        RobotInfo found = null;
        for (RobotInfo r : robots) {
            if (r.getPort() == port) {
                // A second entry with this run's port finds found already set, and the check
                // fails.
                assertEquals("listed once", null, found);
                found = r;
            }
        }
        assertTrue("not listed", found != null);
        return found;
    }

    private void wifiConnected() {
        // The Wi-Fi network is reported as connected, which is the state forceScan checks before
        // scanning.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static Object field(Class<?> c, Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared on c itself, so the class is passed
        // explicitly and not taken from o.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A scanner that keeps what its scan delivers; the main looper runs while it scans. */
    private static class Scan extends RobotScanner {
        /**
         * volatile, because update may run on another thread while result() polls on the test
         * thread.
         */
        private volatile List<RobotInfo> result;

        Scan(Context context) throws Exception {
            super(context);
        }

        @Override
        public void update(ArrayList<RobotInfo> list) {
            // Keeps a copy, so later changes the scanner makes to its list do not affect the
            // result.
            result = new ArrayList<RobotInfo>(list);
        }

        @Override
        public void onError(RobotException ex) {
        }

        List<RobotInfo> run() throws Exception {
            forceScan();
            return result();
        }

        List<RobotInfo> result() throws Exception {
            long end = System.currentTimeMillis() + 15000;
            // The main looper is idled on each pass because the scanner may deliver its result
            // through a Handler. The loop gives up after 15 seconds.
            while (result == null) {
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("no scan result", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            List<RobotInfo> r = result;
            // Resetting to null makes the next call wait for a new scan instead of returning this
            // one again.
            result = null;
            return r;
        }
    }
}
