/*
 * Checks that RobotValue keeps the order and type of its values across a marshalled RobotParcel
 * and an Android Parcel. A read of the wrong type, or from an empty value, returns the caller's
 * default.
 */
package com.fpt.robot.binder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RobotValueParcelTest {

	/**
	 * Builds a value holding 7, "LArm", two floats and a nested boolean value, in that order.
	 */
	private static RobotValue sample() {
		RobotValue v = new RobotValue(7);
		v.putString("LArm");
		v.putFloatArray(new float[] { 0.5f, -1.25f });
		v.putValue(new RobotValue(true));
		return v;
	}

	private static void assertSample(RobotValue v) {
		// Values are read through a cursor, so it is rewound before the first get.
		v.setDataPosition(0);
		assertEquals(7, v.getInt(-1));
		assertEquals("LArm", v.getString(null));
		assertArrayEquals(new float[] { 0.5f, -1.25f }, v.getFloatArray(), 0f);
		assertEquals(true, v.getValue().getBoolean(false));
	}

	@Test
	public void valuesCrossTheWireInOrderAndType() {
		// as a proxy writes a request: code, then the value
		RobotParcel data = RobotParcel.obtain();
		data.writeInt(3);
		data.writeParcelable(sample(), 0);
		// The request is flattened to bytes and read into a fresh parcel, as it would arrive at
		// the other end.
		byte[] wire = data.marshall();

		RobotParcel received = RobotParcel.obtain();
		received.unmarshall(wire, 0, wire.length);
		received.setDataPosition(0);
		assertEquals(3, received.readInt());
		assertSample(RobotValue.BUILDER.createFromRobotParcel(received));
		// The read must end exactly where the data ends: no bytes left over and none read beyond.
		assertEquals(received.dataSize(), received.dataPosition());
	}

	@Test
	public void valueCrossesAnAndroidParcel() {
		Parcel p = Parcel.obtain();
		sample().writeToParcel(p, 0);
		p.setDataPosition(0);
		assertSample(RobotValue.CREATOR.createFromParcel(p));
		p.recycle();
	}

	@Test
	public void wrongTypeGivesTheDefaultAndEmptyValueStaysEmpty() {
		RobotValue v = new RobotValue("text");
		v.setDataPosition(0);
		// The stored value is a string, so asking for an int returns the default of 42.
		assertEquals(42, v.getInt(42));

		RobotParcel p = RobotParcel.obtain();
		p.writeParcelable(new RobotValue(), 0);
		p.setDataPosition(0);
		assertEquals(7, RobotValue.BUILDER.createFromRobotParcel(p).getInt(7));
	}
}
