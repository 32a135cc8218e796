/*
 * Calls RobotPlugins against h.device. It lists plugins, checks that one is available, lists a
 * plugin's methods, and calls a method whose arguments and result are both RobotValues. Most
 * replies begin with a status; the plugin list reply has none. A nonzero status on the method list
 * must give an empty array, even when names follow in the reply.
 */
package com.fpt.robot.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RobotPlugins through the plugins proxy to the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotPluginsTest {

    @Test
    public void listsPluginsAndCallsAMethod() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        h.device.setReply("plugins", 1, "stringarray:weather,news"); // no status in this reply
        h.device.setReply("plugins", 2, "bool:true");
        h.device.setReply("plugins", 3, "int:0 stringarray:today,tomorrow");
        // The scripted result is a RobotValue holding a string followed by an int, read back in
        // turn with getString and getInt.
        h.device.setReply("plugins", 4, "int:0 value:\"string:sunny;int:31\"");

        assertArrayEquals(new String[] { "weather", "news" }, RobotPlugins.getPluginsList(h.robot));
        assertTrue(RobotPlugins.isPluginAvailable(h.robot, "weather"));
        assertEquals("weather", h.device.calls("plugins", 2).get(0).argsParcel().readString());
        assertArrayEquals(new String[] { "today", "tomorrow" }, RobotPlugins.getPluginMethodList(h.robot, "weather"));

        // The arguments are a RobotValue with one string. It is written after the plugin name and
        // the method name.
        RobotValue args = new RobotValue();
        args.putString("Hanoi");
        RobotValue result = RobotPlugins.callPluginMethod(h.robot, "weather", "today", args);
        assertEquals("sunny", result.getString(null));
        assertEquals(31, result.getInt(0));
        RobotParcel call = h.device.calls("plugins", 4).get(0).argsParcel();
        assertEquals("weather", call.readString());
        assertEquals("today", call.readString());
        assertEquals("Hanoi", RobotValue.BUILDER.createFromRobotParcel(call).getString(null));

        // Status 1 in the reply must give an empty array, not the today entry that follows it.
        h.device.setReply("plugins", 3, "int:1 stringarray:today");
        assertEquals(0, RobotPlugins.getPluginMethodList(h.robot, "news").length);
        h.close();
    }
}
