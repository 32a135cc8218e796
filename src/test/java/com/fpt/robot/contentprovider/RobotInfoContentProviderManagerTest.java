/*
 * Drives RobotInfoContentProviderManager's static calls, and in two tests the content resolver
 * directly, against the RobotInfoContentProvider registered in setUp, and checks what reads return
 * after writes. The repeated writes each leave a single row, which shows how rows are keyed:
 * robots and favourites by address, settings by name, users by user name, and access tokens by
 * user, app and robot. Each test writes its own rows before reading them, so no test relies on
 * another running first.
 */
package com.fpt.robot.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.model.RobotUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The robot database through the real RobotInfoContentProvider (SQLite) and its manager. */
@RunWith(RobolectricTestRunner.class)
public class RobotInfoContentProviderManagerTest {

    /**
     * Every robot written here uses this address, so saves, favourites, user lookups and access
     * tokens all land on the same key.
     */
    private static final String ADDR = "127.0.0.1";
    private Context ctx;

    @Before
    public void setUp() {
        // Registers the provider under the authority the manager's URIs use; without it the
        // manager's resolver calls would find no provider.
        Robolectric.setupContentProvider(RobotInfoContentProvider.class, "com.fpt.robot.contentprovider");
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a simulator NAO at ADDR on port 1313; the first test reads back name, port, simulator
     * flag and type, so all four are stored.
     */
    private static RobotInfo nao(String name) {
        RobotInfo info = new RobotInfo(name, ADDR, 1313);
        info.setRobotType(RobotType.NAO);
        info.setSimulator(true);
        return info;
    }

    @Test
    public void robotIsSavedUpdatedMarkedConnectedAndRemoved() {
        RobotInfo info = nao("nao");
        RobotInfoContentProviderManager.saveRobotInfo(info, ctx);
        RobotInfo read = RobotInfoContentProviderManager.getRobotInfo(ctx, ADDR);
        assertEquals("nao", read.getName());
        assertEquals(1313, read.getPort());
        assertTrue(read.isSimulator());
        assertEquals(RobotType.NAO, read.getRobotType());
        // A first save stores the row without marking the robot connected.
        assertNull(RobotInfoContentProviderManager.getConnectedRobotInfo(ctx, ADDR));

        // Saving a known address updates its row and marks the robot connected.
        info.setName("nao2");
        RobotInfoContentProviderManager.saveRobotInfo(info, ctx);
        // Still one row: the second save matched the address and updated the row instead of
        // inserting another.
        assertEquals(1, RobotInfoContentProviderManager.getRobotInfos(ctx).size());
        assertEquals("nao2", RobotInfoContentProviderManager.getConnectedRobotInfo(ctx, ADDR).getName());

        RobotInfoContentProviderManager.updateRobotInfo(info, ctx, "alice", true);
        // Clears only the connected marks; the row and the user name written just before survive,
        // as the next assertion shows.
        RobotInfoContentProviderManager.removeAllConnectedRobot(ctx);
        assertTrue(RobotInfoContentProviderManager.getConnectedRobotInfos(ctx).isEmpty());
        assertEquals("alice", RobotInfoContentProviderManager.getUserName(ctx, ADDR));

        // Returns the count of deleted rows, here 1 for the single address.
        assertEquals(1, RobotInfoContentProviderManager.deleteRobotInfo(ctx, info));
        assertTrue(RobotInfoContentProviderManager.getRobotInfos(ctx).isEmpty());
    }

    @Test
    public void unknownRobotAddressIsNeitherUpdatedNorFound() {
        RobotInfo stranger = nao("ghost");
        stranger.setIpAddress("unknown-robot");
        // Updating an address with no row changes 0 rows and creates none, so the read below is
        // null.
        assertEquals(0, RobotInfoContentProviderManager.updateRobotInfo(stranger, ctx));
        assertNull(RobotInfoContentProviderManager.getRobotInfo(ctx, "unknown-robot"));
        assertNull(RobotInfoContentProviderManager.getUserToken("unknown-robot", ctx));
        // An unknown user name gives a RobotUser whose name is null, not a null object, so callers
        // must test the name.
        assertNull(RobotInfoContentProviderManager.getUserInfo(ctx, "nobody").getUserName());
    }

    @Test
    public void favouriteIsAddedRenamedAndDeleted() {
        RobotInfo info = nao("nao");
        // The first add only has to return a positive number; a second add of the same address
        // returns 1 and renames the existing entry.
        assertTrue(RobotInfoContentProviderManager.addFavorite(info, ctx) > 0);
        assertEquals(ADDR, RobotInfoContentProviderManager.getFavorite(ADDR, ctx));
        info.setName("renamed");
        assertEquals(1, RobotInfoContentProviderManager.addFavorite(info, ctx));
        assertEquals("renamed", RobotInfoContentProviderManager.getRobotFavorites(ctx).get(0).getName());
        assertEquals(1, RobotInfoContentProviderManager.deleteFavorite(info, ctx));
        assertTrue(RobotInfoContentProviderManager.getFavorites(ctx).isEmpty());
    }

    @Test
    public void settingsAreUpsertedByNameAndOneSettingUpdateLeavesTheOthers() {
        String auto = RobotSettingTable.SETTING_AUTO_CONNECT_KEY;
        // The setting is inserted on first use and overwritten after that, keyed by its name.
        assertTrue(RobotInfoContentProviderManager.updateRobotSetting(auto, true, ctx));
        assertTrue(RobotInfoContentProviderManager.getRobotSetting(auto, ctx));
        RobotInfoContentProviderManager.updateRobotSetting(auto, false, ctx);
        assertFalse(RobotInfoContentProviderManager.getRobotSetting(auto, ctx));

        RobotInfoContentProviderManager.saveTokeninSetting(ctx, "tok", true);
        RobotInfoContentProviderManager.saveUserinSetting(ctx, "alice", true);
        // The boolean picks one of two token slots; only the true slot was written, so the false
        // one reads null.
        assertEquals("tok", RobotInfoContentProviderManager.haveSavedUserToken(ctx, true));
        assertNull(RobotInfoContentProviderManager.haveSavedUserToken(ctx, false));
        // Three rows: auto-connect, the token and the user name; auto-connect was written twice
        // but is stored once.
        assertEquals(3, RobotInfoContentProviderManager.getRobotSettings(ctx).size());

        ContentValues v = new ContentValues();
        v.put("value", "bob");
        // Appending a setting name to the setting URI limits the update to that row; the user name
        // saved above lives under this name, and the token row is untouched.
        Uri one = Uri.withAppendedPath(RobotInfoContentProvider.CONTENT_URI_SETTING, "robot_normal_user_name");
        assertEquals(1, ctx.getContentResolver().update(one, v, null, null));
        assertEquals("bob", RobotInfoContentProviderManager.haveSavedUserName(ctx, true));
        assertEquals("tok", RobotInfoContentProviderManager.haveSavedUserToken(ctx, true));

        // Removes only the token setting from the true slot.
        RobotInfoContentProviderManager.deleteTokeninSetting(ctx, true);
        assertNull(RobotInfoContentProviderManager.haveSavedUserToken(ctx, true));
    }

    @Test
    public void userIsStoredReadByNameAndTokenAndDeleted() {
        RobotUser user = new RobotUser();
        user.setUserName("alice");
        user.setPassword("pw");
        user.setUserToken("t1");
        user.setDescription("tester");
        user.setUserType(RobotUser.UserType.NORMAL_USER);
        assertTrue(RobotInfoContentProviderManager.updateUserInfo(ctx, user));
        user.setUserToken("t2");
        // A second write for the same user name replaces its token rather than adding another
        // user.
        assertTrue(RobotInfoContentProviderManager.updateUserInfo(ctx, user));

        RobotUser read = RobotInfoContentProviderManager.getUserInfo(ctx, "alice");
        assertEquals("t2", read.getUserToken());
        assertEquals("tester", read.getDescription());
        assertEquals(RobotUser.UserType.NORMAL_USER, read.getUserType());
        // This overload takes a user name and returns the whole RobotUser, unlike the
        // address-first overload below, which returns a String.
        assertEquals(RobotUser.UserType.NORMAL_USER, RobotInfoContentProviderManager.getUserToken(ctx, "alice").getUserType());

        // The robot's row names its user, whose token is then looked up.
        RobotInfoContentProviderManager.updateRobotInfo(nao("nao"), ctx, "alice", true);
        // The token comes from the user named in the robot's row, here t2 after the replacement
        // above.
        assertEquals("t2", RobotInfoContentProviderManager.getUserToken(ADDR, ctx));

        assertTrue(RobotInfoContentProviderManager.deleteUserInfo(ctx, user));
        // After deletion the lookup again yields an object with a null name.
        assertNull(RobotInfoContentProviderManager.getUserInfo(ctx, "alice").getUserName());
    }

    @Test
    public void userAndAppTokensComeFromTheirInputs() {
        // The same user name and password give the same token; a changed password gives a
        // different one.
        String userToken = RobotInfoContentProviderManager.createUserToken(ctx, "alice", "pw");
        assertEquals(userToken, RobotInfoContentProviderManager.createUserToken(ctx, "alice", "pw"));
        assertNotEquals(userToken, RobotInfoContentProviderManager.createUserToken(ctx, "alice", "other"));
        // getAppToken returns what createAppToken produced for the same user and package.
        assertEquals(RobotInfoContentProviderManager.createAppToken(ctx, "alice", "com.example.app"),
                RobotInfoContentProviderManager.getAppToken(ctx, "alice", "com.example.app"));
    }

    @Test
    public void aUserTokenInsertedOnTheUserTokenPathIsFoundByTheUserName() {
        ContentValues user = new ContentValues();
        user.put("user_name", "bob");
        user.put("password", "pw");
        user.put("user_token", "t9");
        Uri tokens = RobotInfoContentProvider.CONTENT_URI_TOKEN;
        // The user name is taken from the path suffix, both for this insert and for the query that
        // finds the row.
        ctx.getContentResolver().insert(Uri.withAppendedPath(tokens, RobotInfoContentProvider.TOKEN_INSERT_USER_PATH + "bob"), user);
        Cursor c = ctx.getContentResolver().query(Uri.withAppendedPath(tokens, RobotInfoContentProvider.TOKEN_USER_PATH + "bob"), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("t9", c.getString(c.getColumnIndex("user_token")));
        c.close();
    }

    @Test
    public void accessTokenIsReplacedForTheSameAppUserAndRobotThenDeleted() {
        RobotInfoContentProviderManager.insert(ctx, "access1", "alice", "com.example.app", "t1", "secret", ADDR, 1313);
        // Same user, app and robot: the second insert replaces the first, so the table holds one
        // row with access2.
        RobotInfoContentProviderManager.insert(ctx, "access2", "alice", "com.example.app", "t1", "secret", ADDR, 1313);
        // The overload with the secret returns a Bundle holding both the access token and the user
        // token.
        Bundle b = RobotInfoContentProviderManager.getAccessToken(ctx, "alice", "com.example.app", ADDR, "secret");
        assertEquals("access2", b.getString("access_token"));
        assertEquals("t1", b.getString("user_token"));
        Cursor all = ctx.getContentResolver().query(RobotInfoContentProvider.CONTENT_URI_ACCESS_TOKEN, null, null, null, null);
        assertEquals(1, all.getCount());
        all.close();

        assertTrue(RobotInfoContentProviderManager.delete(ctx, "alice", "com.example.app"));
        // After delete a Bundle still comes back, only without an access token.
        assertNull(RobotInfoContentProviderManager.getAccessToken(ctx, "alice", "com.example.app", ADDR).getString("access_token"));
    }
}
