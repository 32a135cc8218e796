/*
 * Exercises the Robot user and app methods against the authentication service of a StandInRobot,
 * with one reply scripted per code before any call. Replies here begin with a boolean success flag
 * rather than a status int. List replies add a count and then repeat the fields for each entry.
 * assertStrings reads the first recorded call of a code and compares its strings in write order.
 * The test ends by checking that the token from setAccessToken goes with calls of any service, and
 * that a new token applies to the next call.
 */
package com.fpt.robot.users;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.Robot;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.model.RobotUser;
import com.fpt.robot.model.RobotUserApp;
import com.fpt.robot.tts.RobotTextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.robot.StandInRobot;

/** Robot's user and app methods against the stand-in robot's "authentication" service. */
@RunWith(RobolectricTestRunner.class)
public class RobotUsersTest {
    private static final String AUTH = "authentication";

    /**
     * Only the first call recorded under the code is checked, and get(0) throws if the code was
     * never called.
     */
    private static void assertStrings(StandInRobot device, int code, String... expected) {
        RobotParcel p = device.calls(AUTH, code).get(0).argsParcel();
        for (String s : expected) {
            assertEquals(s, p.readString());
        }
    }

    @Test
    public void usersAndAppsWithTheRobotsAccessToken() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        Robot robot = h.robot;
        StandInRobot d = h.device;
        robot.setAccessToken("app-token");
        d.setReply(AUTH, 3, "bool:true string:user-token");
        d.setReply(AUTH, 2, "bool:true");
        d.setReply(AUTH, 1, "bool:true");
        d.setReply(AUTH, 5, "bool:true");
        // The fields come in the order name, password, token, type, description, and the quoted
        // value keeps its space.
        d.setReply(AUTH, 4, "bool:true string:bob string:pw string:bob-token string:admin string:\"the boss\"");
        // int:2 announces two users with the same five fields each, so eve is the second entry.
        d.setReply(AUTH, 7, "bool:true int:2 string:bob string:pw string:t1 string:admin string:a"
                + " string:eve string:pw2 string:t2 string:guest string:b");
        // Delete is scripted to fail, so deleteUser returns false.
        d.setReply(AUTH, 6, "bool:false");
        // The permissions arrive as one space-separated string, which getAppPermissions splits
        // into camera and motion.
        d.setReply(AUTH, 8, "bool:true int:1 string:app1 string:secret string:\"camera motion\"");
        d.setReply(AUTH, 9, "bool:true");
        d.setReply(AUTH, 10, "bool:true");
        d.setReply(AUTH, 11, "bool:true");
        d.setReply(AUTH, 12, "bool:true string:access-token");
        d.setReply(AUTH, 13, "bool:true");

        assertEquals("user-token", robot.authorizeUser("bob", "pw"));
        assertStrings(d, 3, "bob", "pw");
        assertTrue(robot.validateUser("user-token"));
        assertStrings(d, 2, "user-token");

        RobotUser eve = new RobotUser();
        eve.setUserName("eve");
        eve.setPassword("pw2");
        eve.setUserToken("eve-token");
        eve.setUserType(RobotUser.UserType.SUPER_USER);
        eve.setDescription("new");
        assertTrue(robot.registerUser("user-token", eve));
        // SUPER_USER is sent as admin, and registering sends no user token, unlike the update
        // below.
        assertStrings(d, 1, "user-token", "eve", "pw2", "admin", "new");
        eve.setUserType(RobotUser.UserType.NORMAL_USER);
        assertTrue(robot.updateUser("user-token", eve));
        // NORMAL_USER is sent as normal, and update also carries the user token between the
        // password and the type.
        assertStrings(d, 5, "user-token", "eve", "pw2", "eve-token", "normal", "new");

        RobotUser bob = robot.getUser("user-token", "bob");
        assertStrings(d, 4, "user-token", "bob");
        assertEquals("bob-token", bob.getUserToken());
        // The admin in the reply decodes back to SUPER_USER.
        assertEquals(RobotUser.UserType.SUPER_USER, bob.getUserType());
        assertEquals("the boss", bob.getDescription());
        ArrayList<RobotUser> users = robot.getUsers("user-token");
        assertEquals(2, users.size());
        assertEquals("eve", users.get(1).getUserName());
        assertEquals(RobotUser.UserType.NORMAL_USER, users.get(1).getUserType());
        assertFalse(robot.deleteUser("user-token", "eve"));
        assertStrings(d, 6, "user-token", "eve");

        ArrayList<RobotUserApp> apps = robot.getUserAuthorizedApps("user-token", "bob");
        assertStrings(d, 8, "user-token", "bob");
        assertEquals("app1", apps.get(0).getAppId());
        assertArrayEquals(new String[] { "camera", "motion" }, apps.get(0).getAppPermissions());
        RobotUserApp app = new RobotUserApp();
        app.setAppId("app2");
        app.setAppSecret("s2");
        app.setPermission(new String[] { "camera", "motion" });
        assertTrue(robot.registerApp("user-token", app));
        // Permissions are sent joined by commas, while the authorized-apps reply above was split
        // on spaces.
        assertStrings(d, 9, "user-token", "app2", "s2", "camera,motion");
        assertTrue(robot.unregisterApp("user-token", "app2"));
        assertStrings(d, 10, "user-token", "app2");
        assertTrue(robot.validateApp("app1", "secret"));
        assertStrings(d, 11, "app1", "secret");
        assertEquals("access-token", robot.authorizeApp("user-token", "app1", "secret", "bob"));
        assertStrings(d, 12, "user-token", "app1", "secret", "bob");
        assertTrue(robot.validateAccessToken("access-token"));
        assertStrings(d, 13, "access-token");

        // the robot refuses: no token
        d.setReply(AUTH, 3, "bool:false");
        // A false flag yields an empty string, not null.
        assertEquals("", robot.authorizeUser("bob", "wrong"));

        // the token set on the Robot goes with every call, of any service, and a new one at once
        RobotTextToSpeech.say(robot, "hi", RobotTextToSpeech.ROBOT_TTS_LANG_EN);
        // Every call recorded so far, whatever its service, must carry app-token, and the call's
        // toString names the one that fails.
        for (StandInRobot.Call c : d.calls()) {
            assertEquals(c.toString(), "app-token", c.accessToken);
        }
        // The new token takes effect on the very next calls, and get(1) is the second call of each
        // code, made after the change.
        robot.setAccessToken("access-token");
        robot.validateUser("user-token");
        RobotTextToSpeech.say(robot, "hi", RobotTextToSpeech.ROBOT_TTS_LANG_EN);
        assertEquals("access-token", d.calls(AUTH, 2).get(1).accessToken);
        assertEquals("access-token", d.calls("texttospeech", 1).get(1).accessToken);
        h.close();
    }
}
