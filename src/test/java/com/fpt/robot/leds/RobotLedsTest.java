/*
 * Calls RobotLeds and RobotLedEmotion against h.device and checks each recorded argument parcel
 * field by field, in write order. Replies are scripted where a method has a value to return. An
 * emotion animation starts only when the reply for code 17 holds status 0 and true; without that
 * reply startEmotion returns false. The emotion itself travels as a RobotValue after the
 * animation's other fields.
 */
package com.fpt.robot.leds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** LEDs, animations and emotions against the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotLedsTest {

    @Test
    public void fadeGroupsIntensityAndEmotion() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        // fadeRGB must write the group, the colour, the duration and the flag, in that order.
        assertTrue(RobotLeds.fadeRGB(h.robot, "FaceLeds", 0xff0000, 1.5f, false));
        RobotParcel fade = h.device.calls("leds", 7).get(0).argsParcel();
        assertEquals("FaceLeds", fade.readString());
        assertEquals(0xff0000, fade.readInt());
        assertEquals(1.5f, fade.readFloat(), 0f);
        assertFalse(fade.readBoolean());

        // Scripted string arrays come back as lists in the same order.
        h.device.setReply("leds", 2, "int:0 stringarray:FaceLed0,FaceLed1");
        assertEquals(Arrays.asList("FaceLed0", "FaceLed1"), RobotLeds.listLedsInGroup(h.robot, "FaceLeds"));
        h.device.setReply("leds", 8, "int:0 float:0.5");
        assertEquals(0.5f, RobotLeds.getIntensity(h.robot, "FaceLeds"), 0f);

        // an animation starts when the robot answers status 0 and true
        assertFalse(RobotLedEmotion.startEmotion(h.robot, RobotLedEmotion.EMOTION_ANGRY));
        h.device.setReply("leds", 17, "int:0 bool:true");
        assertTrue(RobotLedEmotion.startEmotion(h.robot, RobotLedEmotion.EMOTION_ANGRY));
        // get(1) is the second startEmotion call, the one that succeeded. Its parcel holds the
        // animation name, the float 0, the int 1, and then a RobotValue.
        RobotParcel anim = h.device.calls("leds", 17).get(1).argsParcel();
        assertEquals(RobotLedEmotion.ANIMATION_EMOTION, anim.readString());
        assertEquals(0f, anim.readFloat(), 0f);
        assertEquals(1, anim.readInt());
        // The RobotValue is read from what is left of the parcel, after the three fields above.
        RobotValue emotion = RobotValue.BUILDER.createFromRobotParcel(anim);
        assertEquals("Angry", emotion.getString(null));
        h.close();
    }
}
