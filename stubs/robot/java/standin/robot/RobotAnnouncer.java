package standin.robot;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Stands in for the robot's own mDNS announcement: the stand-in robot (StandInRobot) announces
 * itself with JmDNS as a "_robot_connect._tcp.local." service on the address it listens on, with
 * the TXT properties that com.fpt.robot.RobotDiscoverAgent reads: robot_type (nao, naosim, wabo,
 * wabosim, shopie), simulation ("true"/"false") and software_version, software_codename,
 * software_builddate.
 */
public class RobotAnnouncer {

    public static final String SERVICE_TYPE = "_robot_connect._tcp.local.";

    private JmDNS mJmDNS;
    private ServiceInfo mInfo;

    /**
     * Announces a robot of the given type, named name, at address:port. Returns once the name has
     * been probed and announced (JmDNS's registerService waits for that).
     */
    public void start(String address, int port, String name, String type) throws IOException {
        Map<String, String> txt = new HashMap<String, String>();
        txt.put("robot_type", type);
        txt.put("simulation", String.valueOf(type.endsWith("sim")));
        txt.put("software_version", "3.0");
        txt.put("software_codename", "standin");
        txt.put("software_builddate", "2015-01-01");
        mJmDNS = JmDNS.create(InetAddress.getByName(address), name);
        mInfo = ServiceInfo.create(SERVICE_TYPE, name, port, 0, 0, txt);
        mJmDNS.registerService(mInfo);
    }

    /** Withdraws the announcement (goodbye) and closes the mDNS responder. */
    public void stop() {
        if (mJmDNS == null) {
            return;
        }
        mJmDNS.unregisterAllServices();
        try {
            mJmDNS.close();
        } catch (IOException e) {
            // already closed
        }
        mJmDNS = null;
    }
}
