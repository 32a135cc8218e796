/*
 * Exercises DBManager's static SQLite user store: a user is added, a second user with the same
 * userID is refused, a user without a userID fails to insert, and the stored user is read, listed
 * and removed. On a refusal addUser returns null and leaves its reason in the static
 * DBManager.message.
 */
package com.fpt.lib.recognizer.face.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face recognizer's user database (DBManager over UserTable, SQLite). */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void userIsStoredReadRefusedTwiceAndRemoved() {
        Context ctx = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userID = "u1";
        user.userName = "Alice";
        User stored = DBManager.addUser(ctx, user);
        // The returned user carries the row id that the database assigned.
        assertTrue(stored.id > 0);

        User again = new User();
        again.userID = "u1";
        again.userName = "Other";
        assertNull(DBManager.addUser(ctx, again));
        // DBManager.message holds the reason for the last refusal and is overwritten by the next
        // one.
        assertEquals("user existed", DBManager.message);

        User nameless = new User();
        nameless.userName = "Bob";
        assertNull(DBManager.addUser(ctx, nameless));
        assertEquals("insert failed", DBManager.message);

        assertEquals("Alice", DBManager.getUser(ctx, "u1").userName);
        // Exactly one row, because neither refused call stored anything.
        assertEquals(1, DBManager.getUsers(ctx).size());
        assertTrue(DBManager.removeUser(ctx, stored));
        assertNull(DBManager.getUser(ctx, "u1"));
    }
}
