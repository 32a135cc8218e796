/*
 * Checks that the app's face database is pushed to a robot and pulled back through the robot's
 * file_transfer service. The device records each call and returns replies scripted with setReply,
 * keyed by service and call number. The first test pushes the database, checks the path and bytes
 * sent, removes the user locally and restores it by pulling. The second test checks that failed
 * pulls, from both DatabaseTransfer classes, keep the user in the app's database.
 */
package com.fpt.lib.recognizer.face.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The face database pushed to the stand-in robot and pulled back (both DatabaseTransfer classes). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTransferTest {

	@Test
	public void pushesAndPullsTheDatabaseThroughTheRobot() throws Exception {
		StandInRobotHelper h = StandInRobotHelper.connected();
		Activity activity = activityWithAlice();
		String db = DataDBHandler.DB_NAME;
		Environment.getExternalStorageDirectory().mkdirs();
		// every folder and file asked about exists on the robot
		h.device.setReply("file_transfer", 7, "int:0 bool:true");

		assertTrue(DatabaseTransfer.pushDatabase(h.robot, activity, true));
		String pkg = activity.getPackageName();
		// The first recorded call numbered 1 carries the push. Its parcel is read in the order it
		// was written: remote path, an int, a boolean, then the file bytes.
		RobotParcel push = h.device.calls("file_transfer", 1).get(0).argsParcel();
		// The remote path holds the package name twice and ends in the database name.
		assertEquals("apps/tmp/" + pkg + "/app/" + pkg + "/data/common/databases/" + db, push.readString());
		assertEquals(1, push.readInt());
		assertTrue(push.readBoolean());
		byte[] pushed = push.createByteArray();
		File local = new File(activity.getFilesDir().getParent(), "databases/" + db);
		// The pushed bytes must equal the app's database file, which sits in the databases folder
		// beside the files directory.
		assertArrayEquals(Files.readAllBytes(local.toPath()), pushed);

		// the robot keeps the pushed copy and gives it back; the local user is gone meanwhile
		File kept = new File(activity.getCacheDir(), "robot-copy.db");
		FileOutputStream out = new FileOutputStream(kept);
		out.write(pushed);
		out.close();
		// Together these two replies make the pull report pushed.length bytes and serve them from
		// the kept file.
		h.device.setReply("file_transfer", 3, "int:" + pushed.length);
		h.device.setReply("file_transfer", 2, "int:" + pushed.length + " file:" + kept.getPath());
		// Removing user 42 first means that finding Alice again proves the pulled file replaced
		// the database.
		DBManager.removeUser(activity, DBManager.getUser(activity, "42"));
		assertNull(DBManager.getUser(activity, "42"));

		// The fully qualified name selects the second DatabaseTransfer class, which also takes the
		// database name.
		assertTrue(com.fpt.robot.filetranfer.DatabaseTransfer.pullDatabase(h.robot, activity, true, db));
		assertEquals("Alice", DBManager.getUser(activity, "42").userName);
		h.close();
	}

	@Test
	public void aFailedPullLeavesTheAppsDatabase() throws Exception {
		StandInRobotHelper h = StandInRobotHelper.connected();
		Activity activity = activityWithAlice();
		String db = DataDBHandler.DB_NAME;
		// an older copy left on external storage, and a robot that has the file but sends no bytes
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		FileOutputStream old = new FileOutputStream(new File(dir, db));
		old.write("an older copy".getBytes());
		old.close();
		h.device.setReply("file_transfer", 7, "int:0 bool:true");
		h.device.setReply("file_transfer", 3, "int:0");

		// Both variants report failure, and Alice is still found after each, so neither the older
		// external copy nor the empty download replaced the app's database.
		assertFalse(DatabaseTransfer.pullDatabase(h.robot, activity, true));
		assertEquals("Alice", DBManager.getUser(activity, "42").userName);
		assertFalse(com.fpt.robot.filetranfer.DatabaseTransfer.pullDatabase(h.robot, activity, true, db));
		assertEquals("Alice", DBManager.getUser(activity, "42").userName);
		h.close();
	}

	/** A screen whose app database holds user 42, Alice. */
	private static Activity activityWithAlice() {
		// create() is enough here: the activity only serves as the Context for the database and
		// the package name.
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		User alice = new User();
		alice.userID = "42";
		alice.userName = "Alice";
		DBManager.addUser(activity, alice);
		return activity;
	}
}
