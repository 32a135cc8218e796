/*
 * Checks that RobotOrderedData returns its values in put order after a round trip through an
 * Android Parcel or a RobotParcel. Reads on empty data return the default that the caller passes
 * in.
 */
package com.fpt.robot.binder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RobotOrderedDataTest {

    private static RobotOrderedData throughParcel(RobotOrderedData data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(data, 0);
            parcel.setDataPosition(0);
            // The overload that takes a class needs both the class loader and the expected type.
            return parcel.readParcelable(RobotOrderedData.class.getClassLoader(), RobotOrderedData.class);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void valuesComeBackInOrderThroughAParcelAndEmptyStaysEmpty() {
        RobotOrderedData data = new RobotOrderedData();
        data.putInt(42);
        data.putString("LArm");
        data.putFloatArray(new float[] {0.5f, -1.25f});
        data.putBoolean(true);

        RobotOrderedData back = throughParcel(data);
        // Each getter takes a default. Here the stored values come back, read in the same order
        // they were put.
        assertEquals(42, back.getInt(0));
        assertEquals("LArm", back.getString(null));
        assertArrayEquals(new float[] {0.5f, -1.25f}, back.getFloatArray(), 0f);
        assertTrue(back.getBoolean(false));

        RobotOrderedData empty = throughParcel(new RobotOrderedData());
        // Empty data has nothing to read, so getInt gives back the default of 7 and getString
        // gives back null.
        assertEquals(7, empty.getInt(7));
        assertNull(empty.getString(null));

        // and through a robot parcel, which marks the empty data with a length of -1
        RobotParcel robotParcel = RobotParcel.obtain();
        robotParcel.writeParcelable(new RobotOrderedData(), 0);
        robotParcel.setDataPosition(0);
        assertEquals(7, RobotOrderedData.BUILDER.createFromRobotParcel(robotParcel).getInt(7));
    }
}
