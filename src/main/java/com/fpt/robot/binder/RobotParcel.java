/*
 * Serializes values into one growing byte array and reads them back in the order written. Each
 * writer calls ensure to grow the buffer, then advance to move the position and extend the size.
 * Each reader checks available, then take moves the position. A sender writes and calls marshall;
 * a receiver calls unmarshall, then setDataPosition(0), then reads. A static pool shared by all
 * threads holds emptied parcels: obtain takes one out and recycle returns it.
 */
package com.fpt.robot.binder;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A growable byte buffer in the manner of android.os.Parcel, carrying the requests, replies and
 * events exchanged with a robot. Values are written at the data position, which then moves past
 * them; the data size is the end of the furthest write. Numbers are little-endian; a byte or a
 * boolean takes an int; a string is its UTF-8 length (-1 for null) and bytes; an array is its
 * element count (-1 for null) and elements. As with android.os.Parcel, a read past the end gives
 * 0 (a number) or null (a string or byte array) and leaves the position where it was.
 */
public final class RobotParcel {

	/**
	 * Used both ways, so a string's length prefix counts bytes, not chars: "é" is written as
	 * length 2, then 2 bytes.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int POOL_SIZE = 6;
	/**
	 * At most six emptied parcels are kept; a parcel recycled while all six slots are full is
	 * dropped.
	 */
	private static final RobotParcel[] sPool = new RobotParcel[POOL_SIZE];

	private byte[] mData = new byte[64];
	/**
	 * End of the furthest write; bytes past it are spare capacity, never marshalled or readable.
	 */
	private int mDataSize = 0;
	private int mDataPosition = 0;

	private RobotParcel() {
	}

	/** Takes a parcel from the pool, or makes a new one. */
	public static RobotParcel obtain() {
		synchronized (sPool) {
			for (int i = 0; i < POOL_SIZE; i++) {
				RobotParcel p = sPool[i];
				if (p != null) {
					sPool[i] = null;
					return p;
				}
			}
		}
		return new RobotParcel();
	}

	/** Empties the parcel and puts it back into the pool. */
	public void recycle() {
		// Only size and position are reset; the old bytes stay in mData until later writes
		// overwrite them.
		mDataSize = 0;
		mDataPosition = 0;
		synchronized (sPool) {
			for (int i = 0; i < POOL_SIZE; i++) {
				if (sPool[i] == null) {
					sPool[i] = this;
					return;
				}
			}
		}
	}

	public int dataSize() {
		return mDataSize;
	}

	public int dataPosition() {
		return mDataPosition;
	}

	public void setDataPosition(int pos) {
		// The position may equal the size, which is where the next append goes.
		if (pos < 0 || pos > mDataSize) {
			throw new IllegalArgumentException("position " + pos + " outside [0, " + mDataSize + "]");
		}
		mDataPosition = pos;
	}

	/** The bytes [0, dataSize). */
	public byte[] marshall() {
		byte[] out = new byte[mDataSize];
		System.arraycopy(mData, 0, out, 0, mDataSize);
		return out;
	}

	/** Replaces the content with the given bytes; the position goes to their end. */
	public void unmarshall(byte[] data, int offset, int length) {
		// Resetting the position makes put write from byte 0; the position ends at length, so a
		// reader calls setDataPosition(0) first.
		mDataSize = 0;
		mDataPosition = 0;
		put(data, offset, length);
	}

	/** Writes the bytes [offset, offset + length) of another parcel at the data position. */
	public void appendFrom(RobotParcel parcel, int offset, int length) {
		// Checked against the source's data size, not its capacity, so only written bytes can be
		// copied.
		if (offset < 0 || length < 0 || offset + length > parcel.mDataSize) {
			throw new IllegalArgumentException("range " + offset + "+" + length + " outside the parcel");
		}
		put(parcel.mData, offset, length);
	}

	private void put(byte[] src, int offset, int length) {
		ensure(length);
		System.arraycopy(src, offset, mData, mDataPosition, length);
		advance(length);
	}

	/**
	 * Grows to the larger of the need and twice the capacity: with 64 bytes and the position at
	 * 62, a writeInt needs 66 and gets 128. Only [0, dataSize) is copied.
	 */
	private void ensure(int n) {
		int need = mDataPosition + n;
		if (need > mData.length) {
			byte[] bigger = new byte[Math.max(need, mData.length * 2)];
			System.arraycopy(mData, 0, bigger, 0, mDataSize);
			mData = bigger;
		}
	}

	/**
	 * A write after setDataPosition into existing data overwrites it and keeps the size; only a
	 * write past the end extends it.
	 */
	private void advance(int n) {
		mDataPosition += n;
		if (mDataPosition > mDataSize) {
			mDataSize = mDataPosition;
		}
	}

	/**
	 * A negative count, such as the -1 of a null, is never available, so the string and byte array
	 * readers return null for it.
	 */
	private boolean available(int n) {
		return n >= 0 && mDataPosition + n <= mDataSize;
	}

	private int take(int n) {
		int at = mDataPosition;
		mDataPosition += n;
		return at;
	}

	// ---- single values

	public void writeInt(int val) {
		ensure(4);
		int p = mDataPosition;
		mData[p] = (byte) val;
		mData[p + 1] = (byte) (val >> 8);
		mData[p + 2] = (byte) (val >> 16);
		mData[p + 3] = (byte) (val >> 24);
		advance(4);
	}

	public int readInt() {
		if (!available(4)) {
			return 0;
		}
		// Each byte is masked to 0xff before shifting so that a byte like 0x80 doesn't sign-extend
		// over the higher bytes.
		int p = take(4);
		return (mData[p] & 0xff) | (mData[p + 1] & 0xff) << 8 | (mData[p + 2] & 0xff) << 16
				| (mData[p + 3] & 0xff) << 24;
	}

	public void writeLong(long val) {
		writeInt((int) val);
		writeInt((int) (val >>> 32));
	}

	public long readLong() {
		// Masked because readInt is signed: a low word 0xFFFFFFFF would otherwise set all 32 high
		// bits. Low word first, as writeLong writes it.
		long low = readInt() & 0xffffffffL;
		return low | ((long) readInt()) << 32;
	}

	public void writeFloat(float val) {
		writeInt(Float.floatToRawIntBits(val));
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	public void writeDouble(double val) {
		writeLong(Double.doubleToRawLongBits(val));
	}

	public double readDouble() {
		return Double.longBitsToDouble(readLong());
	}

	public void writeByte(byte val) {
		// Widened to a full int, so a byte costs 4 bytes; readByte keeps the low 8 bits.
		writeInt(val);
	}

	public byte readByte() {
		return (byte) readInt();
	}

	public void writeBoolean(boolean val) {
		writeInt(val ? 1 : 0);
	}

	public boolean readBoolean() {
		return readInt() != 0;
	}

	public void writeString(String val) {
		if (val == null) {
			writeInt(-1);
			return;
		}
		byte[] b = val.getBytes(UTF8);
		writeInt(b.length);
		put(b, 0, b.length);
	}

	public String readString() {
		// Checked before readInt so a truncated length leaves the position alone; once the length
		// is read, it stays consumed even when it is -1 or its bytes are missing.
		if (!available(4)) {
			return null;
		}
		int n = readInt();
		if (!available(n)) {
			return null;
		}
		int p = take(n);
		return new String(mData, p, n, UTF8);
	}

	public void writeCharSequence(CharSequence val) {
		writeString(val == null ? null : val.toString());
	}

	public CharSequence readCharSequence() {
		return readString();
	}

	// ---- arrays

	public void writeByteArray(byte[] b) {
		// A null array passes length 0 here, but the three-argument form writes -1 for it, so it
		// reads back as null.
		writeByteArray(b, 0, b == null ? 0 : b.length);
	}

	public void writeByteArray(byte[] b, int offset, int len) {
		if (b == null) {
			writeInt(-1);
			return;
		}
		writeInt(len);
		put(b, offset, len);
	}

	public byte[] createByteArray() {
		// A -1 length, or one longer than the remaining data, gives null.
		int n = readInt();
		if (!available(n)) {
			return null;
		}
		byte[] b = new byte[n];
		System.arraycopy(mData, take(n), b, 0, n);
		return b;
	}

	public void readByteArray(byte[] val) {
		int n = readInt();
		// Unlike the create readers, this throws when the count differs from val.length or the
		// bytes fall short.
		if (n != val.length || !available(n)) {
			throw new RuntimeException("bad array lengths");
		}
		System.arraycopy(mData, take(n), val, 0, n);
	}

	/**
	 * Shared by the read*Array(val) forms: the stored count must equal val.length, so a null (-1)
	 * throws rather than reading as null.
	 */
	private int readLength(int dstLength) {
		int n = readInt();
		if (n != dstLength) {
			throw new RuntimeException("bad array lengths");
		}
		return n;
	}

	public void writeIntArray(int[] val) {
		if (val == null) {
			writeInt(-1);
			return;
		}
		writeInt(val.length);
		for (int v : val) {
			writeInt(v);
		}
	}

	public int[] createIntArray() {
		// A negative count means null. Elements past the end read as 0, because readInt then
		// returns 0.
		int n = readInt();
		if (n < 0) {
			return null;
		}
		int[] val = new int[n];
		for (int i = 0; i < n; i++) {
			val[i] = readInt();
		}
		return val;
	}

	public void readIntArray(int[] val) {
		int n = readLength(val.length);
		for (int i = 0; i < n; i++) {
			val[i] = readInt();
		}
	}

	public void writeLongArray(long[] val) {
		if (val == null) {
			writeInt(-1);
			return;
		}
		writeInt(val.length);
		for (long v : val) {
			writeLong(v);
		}
	}

	public long[] createLongArray() {
		int n = readInt();
		if (n < 0) {
			return null;
		}
		long[] val = new long[n];
		for (int i = 0; i < n; i++) {
			val[i] = readLong();
		}
		return val;
	}

	public void readLongArray(long[] val) {
		int n = readLength(val.length);
		for (int i = 0; i < n; i++) {
			val[i] = readLong();
		}
	}

	public void writeFloatArray(float[] val) {
		if (val == null) {
			writeInt(-1);
			return;
		}
		writeInt(val.length);
		for (float v : val) {
			writeFloat(v);
		}
	}

	public float[] createFloatArray() {
		int n = readInt();
		if (n < 0) {
			return null;
		}
		float[] val = new float[n];
		for (int i = 0; i < n; i++) {
			val[i] = readFloat();
		}
		return val;
	}

	public void readFloatArray(float[] val) {
		int n = readLength(val.length);
		for (int i = 0; i < n; i++) {
			val[i] = readFloat();
		}
	}

	public void writeDoubleArray(double[] val) {
		if (val == null) {
			writeInt(-1);
			return;
		}
		writeInt(val.length);
		for (double v : val) {
			writeDouble(v);
		}
	}

	public double[] createDoubleArray() {
		int n = readInt();
		if (n < 0) {
			return null;
		}
		double[] val = new double[n];
		for (int i = 0; i < n; i++) {
			val[i] = readDouble();
		}
		return val;
	}

	public void readDoubleArray(double[] val) {
		int n = readLength(val.length);
		for (int i = 0; i < n; i++) {
			val[i] = readDouble();
		}
	}

	public void writeBooleanArray(boolean[] val) {
		if (val == null) {
			writeInt(-1);
			return;
		}
		writeInt(val.length);
		for (boolean v : val) {
			writeBoolean(v);
		}
	}

	public boolean[] createBooleanArray() {
		int n = readInt();
		if (n < 0) {
			return null;
		}
		boolean[] val = new boolean[n];
		for (int i = 0; i < n; i++) {
			val[i] = readBoolean();
		}
		return val;
	}

	public void readBooleanArray(boolean[] val) {
		int n = readLength(val.length);
		for (int i = 0; i < n; i++) {
			val[i] = readBoolean();
		}
	}

	public char[] createCharArray() {
		int n = readInt();
		if (n < 0) {
			return null;
		}
		char[] val = new char[n];
		for (int i = 0; i < n; i++) {
			val[i] = (char) readInt();
		}
		return val;
	}

	public void readCharArray(char[] val) {
		int n = readLength(val.length);
		for (int i = 0; i < n; i++) {
			val[i] = (char) readInt();
		}
	}

	public void writeStringArray(String[] val) {
		if (val == null) {
			writeInt(-1);
			return;
		}
		writeInt(val.length);
		for (String v : val) {
			writeString(v);
		}
	}

	public String[] createStringArray() {
		int n = readInt();
		if (n < 0) {
			return null;
		}
		String[] val = new String[n];
		for (int i = 0; i < n; i++) {
			val[i] = readString();
		}
		return val;
	}

	public String[] readStringArray() {
		return createStringArray();
	}

	public void readStringArray(String[] val) {
		int n = readLength(val.length);
		for (int i = 0; i < n; i++) {
			val[i] = readString();
		}
	}

	/** Written as a string array. */
	public void writeStringList(List<String> val) {
		// A null list is written as -1 and an empty one as 0.
		writeStringArray(val == null ? null : val.toArray(new String[val.size()]));
	}

	public ArrayList<String> createStringArrayList() {
		int n = readInt();
		if (n < 0) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>(n);
		for (int i = 0; i < n; i++) {
			list.add(readString());
		}
		return list;
	}

	/** Reads a string array into the list, replacing what it held. */
	public void readStringList(List<String> list) {
		// Cleared even for a -1 count, so a null list reads back as empty, not null.
		int n = readInt();
		list.clear();
		for (int i = 0; i < n; i++) {
			list.add(readString());
		}
	}

	public void writeCharSequenceArray(CharSequence[] val) {
		if (val == null) {
			writeInt(-1);
			return;
		}
		writeInt(val.length);
		for (CharSequence v : val) {
			writeCharSequence(v);
		}
	}

	public CharSequence[] readCharSequenceArray() {
		int n = readInt();
		if (n < 0) {
			return null;
		}
		CharSequence[] val = new CharSequence[n];
		for (int i = 0; i < n; i++) {
			val[i] = readCharSequence();
		}
		return val;
	}

	// ---- parcelables

	public void writeParcelable(RobotParcelable p, int flags) {
		// The parcelable writes itself with no type or null marker, so the reader must know the
		// type that comes next.
		p.writeToRobotParcel(this, flags);
	}

	/**
	 * Only the count marks a null array; there is no marker for each element, and each element
	 * must be non-null to write itself.
	 */
	public <T extends RobotParcelable> void writeParcelableArray(T[] val, int flags) {
		if (val == null) {
			writeInt(-1);
			return;
		}
		writeInt(val.length);
		for (T v : val) {
			v.writeToRobotParcel(this, flags);
		}
	}
}
