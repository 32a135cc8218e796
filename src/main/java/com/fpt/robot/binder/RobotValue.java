package com.fpt.robot.binder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A typed value container backed by a RobotParcel. Every put appends one entry, an int type tag
 * followed by that type's payload, at the current data position. Every get reads a tag at the
 * current position and then its payload, so entries must be read back in the order and with the
 * types they were written. Call setDataPosition(0) before reading a value you built yourself.
 */
public class RobotValue implements Parcelable, RobotParcelable, Cloneable {
    private static final String TAG = "RobotValue";

    private RobotParcel mParcelledData = null;

    /*********************************************
     * Begin Parcel reading and writing code
     */
    private static final int VAL_NULL = -1;
    /**
     * These tags are written into the byte stream and read back, possibly by another process.
     * Changing an existing number breaks data written with the old one, and a new number must not
     * collide with one already in use.
     */
    private static final int VAL_STRING = 0;
    private static final int VAL_INTEGER = 1;
    private static final int VAL_LONG = 6;
    private static final int VAL_FLOAT = 7;
    private static final int VAL_DOUBLE = 8;
    private static final int VAL_BOOLEAN = 9;
    private static final int VAL_CHARSEQUENCE = 10;
    private static final int VAL_BYTEARRAY = 13;
    private static final int VAL_STRINGARRAY = 14;
    private static final int VAL_INTARRAY = 18;
    private static final int VAL_LONGARRAY = 19;
    private static final int VAL_BYTE = 20;
    private static final int VAL_BOOLEANARRAY = 23;
    private static final int VAL_CHARSEQUENCEARRAY = 24;
    private static final int VAL_FLOATARRAY = 25;
    private static final int VAL_DOUBLEARRAY = 26;
    private static final int VAL_ROBOTVALUE = 29;
    private static final int VAL_ROBOTVALUEARRAY = 30;

    public RobotValue() {
    }

    /**
     * The bytes are copied into a new buffer rather than shared, so changes to one value never
     * reach the other. The copy is rewound to 0 regardless of where the source's cursor was.
     */
    public RobotValue(RobotValue from) {
        if (from.mParcelledData != null) {
            mParcelledData = RobotParcel.obtain();
            mParcelledData.appendFrom(from.mParcelledData, 0, from.mParcelledData.dataSize());
            mParcelledData.setDataPosition(0);
        } else {
            mParcelledData = null;
        }
    }

    /**
     * Each single-value constructor leaves the position after the entry it wrote. Reading it back
     * therefore needs setDataPosition(0) first, while a further put adds a second entry.
     */
    public RobotValue(boolean value) {
        mParcelledData = RobotParcel.obtain();
        putBoolean(value);
    }

    public RobotValue(byte value) {
        mParcelledData = RobotParcel.obtain();
        putByte(value);
    }

    public RobotValue(int value) {
        mParcelledData = RobotParcel.obtain();
        putInt(value);
    }

    public RobotValue(long value) {
        mParcelledData = RobotParcel.obtain();
        putLong(value);
    }

    public RobotValue(float value) {
        mParcelledData = RobotParcel.obtain();
        putFloat(value);
    }

    public RobotValue(double value) {
        mParcelledData = RobotParcel.obtain();
        putDouble(value);
    }

    public RobotValue(String value) {
        mParcelledData = RobotParcel.obtain();
        putString(value);
    }

    public RobotValue(CharSequence value) {
        mParcelledData = RobotParcel.obtain();
        putCharSequence(value);
    }

    public RobotValue(boolean[] value) {
        mParcelledData = RobotParcel.obtain();
        putBooleanArray(value);
    }

    public RobotValue(byte[] value) {
        mParcelledData = RobotParcel.obtain();
        putByteArray(value);
    }

    public RobotValue(int[] value) {
        mParcelledData = RobotParcel.obtain();
        putIntArray(value);
    }

    public RobotValue(long[] value) {
        mParcelledData = RobotParcel.obtain();
        putLongArray(value);
    }

    public RobotValue(float[] value) {
        mParcelledData = RobotParcel.obtain();
        putFloatArray(value);
    }

    public RobotValue(double[] value) {
        mParcelledData = RobotParcel.obtain();
        putDoubleArray(value);
    }

    public RobotValue(String[] value) {
        mParcelledData = RobotParcel.obtain();
        putStringArray(value);
    }

    public RobotValue(List<String> value) {
        mParcelledData = RobotParcel.obtain();
        putStringList(value);
    }

    public RobotValue(CharSequence[] value) {
        mParcelledData = RobotParcel.obtain();
        putCharSequenceArray(value);
    }

    public RobotValue(RobotValue[] value) {
        mParcelledData = RobotParcel.obtain();
        putValueArray(value);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // This is a byte-level copy made through the copy constructor, not a call to Object.clone,
        // and the clone's position starts at 0.
        return new RobotValue(this);
    }

    public int describeContents() {
        return 0;
    }

    public int getDataSize() {
        if (mParcelledData == null) return 0;
        return mParcelledData.dataSize();
    }

    public int getDataPosition() {
        if (mParcelledData == null) return 0;
        return mParcelledData.dataPosition();
    }

    /**
     * This does nothing while no buffer exists. Any other position is handed to the buffer as is,
     * so it must fall on an entry boundary for the next get to find a tag.
     */
    public void setDataPosition(int pos) {
        if (mParcelledData == null) return;
        mParcelledData.setDataPosition(pos);
    }

    public RobotParcel getRobotParcel() {
        return mParcelledData;
    }

    /**
     * Buffers are created lazily, so the no-arg constructor and the Creator can leave a value
     * empty (null) until the first put or read.
     */
    private void ensureParcelledDataNotNull() {
        if (mParcelledData == null) {
            mParcelledData = RobotParcel.obtain();
        }
    }

    /**
     * On a null array the current buffer is kept as it is. Otherwise it is replaced by a fresh
     * buffer rewound to 0, so getters can read from the first entry.
     */
    public void readFromParcel(Parcel parcel) {
        byte[] _data = parcel.createByteArray();
        if (_data != null) {
            RobotParcel p = RobotParcel.obtain();
            p.setDataPosition(0);
            p.unmarshall(_data, 0, _data.length);
            p.setDataPosition(0);
            mParcelledData = p;
        }
    }

    /**
     * The payload crosses the Android Parcel boundary as one byte array. Writing -1 as the length
     * is what Parcel.createByteArray reads back as null, so readFromParcel then leaves
     * mParcelledData null and the value arrives empty. An empty buffer is sent the same way as a
     * missing one.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (mParcelledData != null) {
            int length = mParcelledData.dataSize();
            if (length > 0) {
                byte[] _data = mParcelledData.marshall();
                dest.writeByteArray(_data);
            } else {
                dest.writeInt(-1);
            }
        } else {
            dest.writeInt(-1);
        }
    }

    public static final Parcelable.Creator<RobotValue> CREATOR
            = new Parcelable.Creator<RobotValue>() {
        public RobotValue createFromParcel(Parcel in) {
            RobotValue _data = new RobotValue();
            _data.readFromParcel(in);
            return _data;
        }

        public RobotValue[] newArray(int size) {
            return new RobotValue[size];
        }
    };

    /**
     * The nested value is stored as an int byte length followed by exactly that many bytes. The
     * source position is moved past those bytes before copying, so the enclosing parcel can go on
     * reading the entry that follows. For example, a length of 12 read at position 8 leaves the
     * source at 24 and copies bytes 12 to 23.
     */
    public void readFromRobotParcel(RobotParcel parcel) {
        int length = parcel.readInt();
        // The -1 that writeToRobotParcel writes for a null or empty value leaves this value empty,
        // and no bytes follow it in the source. Any other negative length throws.
        if (length == -1) {
            mParcelledData = null;
            return;
        }
        if (length < 0) {
            throw new RuntimeException("Bad length in parcel: " + length);
        }
        final int offset = parcel.dataPosition();
        parcel.setDataPosition(offset + length);
        RobotParcel p = RobotParcel.obtain();
        p.setDataPosition(0);
        p.appendFrom(parcel, offset, length);
        p.setDataPosition(0);
        mParcelledData = p;
    }

    /**
     * The output is the length prefix followed by the raw bytes of this buffer, which is the
     * layout readFromRobotParcel expects. A null or zero-size buffer is written as the single int
     * -1.
     */
    public void writeToRobotParcel(RobotParcel dest, int flags) {
        if (mParcelledData != null) {
            int length = mParcelledData.dataSize();
            if (length > 0) {
                dest.writeInt(length);
                dest.appendFrom(mParcelledData, 0, length);
            } else {
                dest.writeInt(-1);
            }
        } else {
            dest.writeInt(-1);
        }
    }

    public static final Builder<RobotValue> BUILDER =
            new Builder<RobotValue>() {
                public RobotValue createFromRobotParcel(RobotParcel source) {
                    RobotValue _data = new RobotValue();
                    _data.readFromRobotParcel(source);
                    return _data;
                }

                public RobotValue[] newArray(int size) {
                    return new RobotValue[size];
                }
            };
    /** End Parcel reading and writing code
     * ******************************************
     */

    private void setType(int type) {
        ensureParcelledDataNotNull();
        mParcelledData.writeInt(type);
    }

    /**
     * This consumes the tag, as assertType does on a match. Its only caller is toString, which
     * saves and restores the position around it.
     */
    private int guessType() {
        if (mParcelledData == null) {
            return VAL_NULL;
        }
        return mParcelledData.readInt();
    }

    /**
     * The tag is consumed only when it matches. After a failed get the position is moved back to
     * the tag, so a get of another type reads the same entry.
     */
    private boolean assertType(int type) {
        if (mParcelledData == null) {
            return false;
        }
        int pos = mParcelledData.dataPosition();
        int dataType = mParcelledData.readInt();
        if (dataType != type) {
            mParcelledData.setDataPosition(pos);
            return false;
        }
        return true;
    }

    /**
     * put a boolean value into RobotValue container;
     * @param value the boolean value you want to put
     */
    public void putBoolean(boolean value){
        ensureParcelledDataNotNull();
        setType(VAL_BOOLEAN);
        mParcelledData.writeBoolean(value);
    }

    /**
     * put a byte value into RobotValue container;
     * @param value the byte value you want to put
     */
    public void putByte(byte value){
        ensureParcelledDataNotNull();
        setType(VAL_BYTE);
        mParcelledData.writeByte(value);
    }

    /**
     * put a int value into RobotValue container;
     * @param value the int value you want to put
     */
    public void putInt(int value){
        ensureParcelledDataNotNull();
        setType(VAL_INTEGER);
        mParcelledData.writeInt(value);
    }

    /**
     * put a long value into RobotValue container;
     * @param value the long value you want to put
     */
    public void putLong(long value){
        ensureParcelledDataNotNull();
        setType(VAL_LONG);
        mParcelledData.writeLong(value);
    }

    /**
     * put a float value into RobotValue container;
     * @param value the float value you want to put
     */
    public void putFloat(float value){
        ensureParcelledDataNotNull();
        setType(VAL_FLOAT);
        mParcelledData.writeFloat(value);
    }

    /**
     * put a double value into RobotValue container;
     * @param value the double value you want to put
     */
    public void putDouble(double value){
        ensureParcelledDataNotNull();
        setType(VAL_DOUBLE);
        mParcelledData.writeDouble(value);
    }

    /**
     * put a String value into RobotValue container;
     * @param value the String value you want to put
     */
    public void putString(String value){
        ensureParcelledDataNotNull();
        setType(VAL_STRING);
        mParcelledData.writeString(value);
    }

    /**
     * put a CharSequence value into RobotValue container;
     * @param value the CharSequence value you want to put
     */
    public void putCharSequence(CharSequence value){
        ensureParcelledDataNotNull();
        setType(VAL_CHARSEQUENCE);
        mParcelledData.writeCharSequence(value);
    }

    /**
     * put a boolean array into RobotValue container;
     * @param value the boolean array you want to put
     */
    public void putBooleanArray(boolean[] value){
        ensureParcelledDataNotNull();
        setType(VAL_BOOLEANARRAY);
        mParcelledData.writeBooleanArray(value);
    }

    /**
     * put a byte array into RobotValue container;
     * @param value the byte array you want to put
     */
    public void putByteArray(byte[] value){
        ensureParcelledDataNotNull();
        setType(VAL_BYTEARRAY);
        mParcelledData.writeByteArray(value);
    }

    /**
     * put a int array into RobotValue container;
     * @param value the int array you want to put
     */
    public void putIntArray(int[] value){
        ensureParcelledDataNotNull();
        setType(VAL_INTARRAY);
        mParcelledData.writeIntArray(value);
    }

    /**
     * put a long array into RobotValue container;
     * @param value the long array you want to put
     */
    public void putLongArray(long[] value){
        ensureParcelledDataNotNull();
        setType(VAL_LONGARRAY);
        mParcelledData.writeLongArray(value);
    }

    /**
     * put a float array into RobotValue container;
     * @param value the float array you want to put
     */
    public void putFloatArray(float[] value){
        ensureParcelledDataNotNull();
        setType(VAL_FLOATARRAY);
        mParcelledData.writeFloatArray(value);
    }

    /**
     * put a double array into RobotValue container;
     * @param value the double array you want to put
     */
    public void putDoubleArray(double[] value){
        ensureParcelledDataNotNull();
        setType(VAL_DOUBLEARRAY);
        mParcelledData.writeDoubleArray(value);
    }

    /**
     * put a String array into RobotValue container;
     * @param value the String array you want to put
     */
    public void putStringArray(String[] value){
        ensureParcelledDataNotNull();
        setType(VAL_STRINGARRAY);
        mParcelledData.writeStringArray(value);
    }

    /**
     * put a String list into RobotValue container;
     * @param value the String list you want to put
     */
    public void putStringList(List<String> value){
        ensureParcelledDataNotNull();
        setType(VAL_STRINGARRAY);
        mParcelledData.writeStringList(value);
    }

    /**
     * put a CharSequence array into RobotValue container;
     * @param value the CharSequence array you want to put
     */
    public void putCharSequenceArray(CharSequence[] value){
        ensureParcelledDataNotNull();
        setType(VAL_CHARSEQUENCEARRAY);
        mParcelledData.writeCharSequenceArray(value);
    }

    /**
     * put a RobotValue object into RobotValue container;
     * @param value the RobotValue object you want to put
     */
    public void putValue(RobotValue value) {
        ensureParcelledDataNotNull();
        setType(VAL_ROBOTVALUE);
        value.writeToRobotParcel(mParcelledData, 0);
    }

    /**
     * put a RobotValue array into RobotValue container;
     * @param value the RobotValue array you want to put
     */
    public void putValueArray(RobotValue[] value) {
        ensureParcelledDataNotNull();
        setType(VAL_ROBOTVALUEARRAY);
        if (value != null) {
            final int N = value.length;
            mParcelledData.writeInt(N);
            for (int i=0; i<N; i++) {
                value[i].writeToRobotParcel(mParcelledData, 0);
            }
        } else {
            mParcelledData.writeInt(-1);
        }
    }

    /**
     * get a boolean value from RobotValue container;
     * @param defaultValue the boolean default value you want to get;
     * @return the boolean value you set in RobotValue container, or the default value.
     */
    public boolean getBoolean(boolean defaultValue){
        if (mParcelledData == null) {
            return defaultValue;
        }
        if (!assertType(VAL_BOOLEAN)){
            return defaultValue;
        }
        return mParcelledData.readBoolean();
    }

    /**
     * get a byte value from RobotValue container;
     * @param defaultValue the byte default value you want to get;
     * @return the byte value you set in RobotValue container, or the default value.
     */
    public byte getByte(byte defaultValue){
        if (mParcelledData == null) {
            return defaultValue;
        }
        if (!assertType(VAL_BYTE)){
            return defaultValue;
        }
        return mParcelledData.readByte();
    }

    /**
     * get a int value from RobotValue container;
     * @param defaultValue the int default value you want to get;
     * @return the int value you set in RobotValue container, or the default value.
     */
    public int getInt(int defaultValue){
        if (mParcelledData == null) {
            return defaultValue;
        }
        if (!assertType(VAL_INTEGER)){
            return defaultValue;
        }
        return mParcelledData.readInt();
    }

    /**
     * get a long value from RobotValue container;
     * @param defaultValue the long default value you want to get;
     * @return the long value you set in RobotValue container, or the default value.
     */
    public long getLong(long defaultValue){
        if (mParcelledData == null) {
            return defaultValue;
        }
        if (!assertType(VAL_LONG)){
            return defaultValue;
        }
        return mParcelledData.readLong();
    }

    /**
     * get a float value from RobotValue container;
     * @param defaultValue the float default value you want to get;
     * @return the float value you set in RobotValue container, or the default value.
     */
    public float getFloat(float defaultValue){
        if (mParcelledData == null) {
            return defaultValue;
        }
        if (!assertType(VAL_FLOAT)){
            return defaultValue;
        }
        return mParcelledData.readFloat();
    }

    /**
     * get a double value from RobotValue container;
     * @param defaultValue the double default value you want to get;
     * @return the double value you set in RobotValue container, or the default value.
     */
    public double getDouble(double defaultValue){
        if (mParcelledData == null) {
            return defaultValue;
        }
        if (!assertType(VAL_DOUBLE)){
            return defaultValue;
        }
        return mParcelledData.readDouble();
    }

    /**
     * get a String value from RobotValue container;
     * @param defaultValue the String default value you want to get;
     * @return the String value you set in RobotValue container, or the default value.
     */
    public String getString(String defaultValue){
        if (mParcelledData == null) {
            return defaultValue;
        }
        if (!assertType(VAL_STRING)){
            return defaultValue;
        }
        return mParcelledData.readString();
    }

    /**
     * get a CharSequence value from RobotValue container;
     * @param defaultValue the CharSequence default value you want to get;
     * @return the CharSequence value you set in RobotValue container, or the default value.
     */
    public CharSequence getCharSequence(CharSequence defaultValue){
        if (mParcelledData == null) {
            return defaultValue;
        }
        if (!assertType(VAL_CHARSEQUENCE)){
            return defaultValue;
        }
        return mParcelledData.readCharSequence();
    }

    /**
     * get a boolean array from RobotValue container;
     * @return the boolean array you set in RobotValue container, or null.
     */
    public boolean[] getBooleanArray(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_BOOLEANARRAY)){
            return null;
        }
        return mParcelledData.createBooleanArray();
    }

    /**
     * get a boolean array from RobotValue container;
     * @param dst the boolean array you set in RobotValue container;
     */
    public void getBooleanArray(boolean[] dst){
        if (mParcelledData == null) {
            return;
        }
        if (!assertType(VAL_BOOLEANARRAY)){
            return;
        }
        mParcelledData.readBooleanArray(dst);
    }

    /**
     * get a byte array from RobotValue container;
     * @return the byte array you set in RobotValue container, or null.
     */
    public byte[] getByteArray(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_BYTEARRAY)){
            return null;
        }
        return mParcelledData.createByteArray();
    }

    /**
     * get a byte array from RobotValue container;
     * @param dst the byte array you set in RobotValue container;
     */
    public void getByteArray(byte[] dst){
        if (mParcelledData == null) {
            return;
        }
        if (!assertType(VAL_BYTEARRAY)){
            return;
        }
        mParcelledData.readByteArray(dst);
    }

    /**
     * get a char array from RobotValue container;
     * @return the char array you set in RobotValue container, or null.
     */
    public char[] getCharArray(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_CHARSEQUENCE)){
            return null;
        }
        CharSequence cs = mParcelledData.readCharSequence();
        return cs != null ? cs.toString().toCharArray() : null;
    }

    /**
     * get a char array from RobotValue container;
     * @param dst the char array you set in RobotValue container;
     */
    public void getCharArray(char[] dst){
        if (mParcelledData == null) {
            return;
        }
        if (!assertType(VAL_CHARSEQUENCE)){
            return;
        }
        CharSequence cs = mParcelledData.readCharSequence();
        if (cs != null) {
            cs.toString().getChars(0, cs.length(), dst, 0);
        }
    }

    /**
     * get a int array from RobotValue container;
     * @return the int array you set in RobotValue container, or null.
     */
    public int[] getIntArray(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_INTARRAY)){
            return null;
        }
        return mParcelledData.createIntArray();
    }

    /**
     * get a int array from RobotValue container;
     * @param dst the int array you set in RobotValue container;
     */
    public void getIntArray(int[] dst){
        if (mParcelledData == null) {
            return;
        }
        if (!assertType(VAL_INTARRAY)){
            return;
        }
        mParcelledData.readIntArray(dst);
    }

    /**
     * get a long array from RobotValue container;
     * @return the long array you set in RobotValue container, or null.
     */
    public long[] getLongArray(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_LONGARRAY)){
            return null;
        }
        return mParcelledData.createLongArray();
    }

    /**
     * get a long array from RobotValue container;
     * @param dst the long array you set in RobotValue container;
     */
    public void getLongArray(long[] dst){
        if (mParcelledData == null) {
            return;
        }
        if (!assertType(VAL_LONGARRAY)){
            return;
        }
        mParcelledData.readLongArray(dst);
    }

    /**
     * get a float array from RobotValue container;
     * @return the float array you set in RobotValue container, or null.
     */
    public float[] getFloatArray(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_FLOATARRAY)){
            return null;
        }
        return mParcelledData.createFloatArray();
    }

    /**
     * get a float array from RobotValue container;
     * @param dst the float array you set in RobotValue container;
     */
    public void getFloatArray(float[] dst){
        if (mParcelledData == null) {
            return;
        }
        if (!assertType(VAL_FLOATARRAY)){
            return;
        }
        mParcelledData.readFloatArray(dst);
    }

    /**
     * get a double array from RobotValue container;
     * @return the double array you set in RobotValue container, or null.
     */
    public double[] getDoubleArray(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_DOUBLEARRAY)){
            return null;
        }
        return mParcelledData.createDoubleArray();
    }

    /**
     * get a double array from RobotValue container;
     * @param dst the double array you set in RobotValue container;
     */
    public void getDoubleArray(double[] dst){
        if (mParcelledData == null) {
            return;
        }
        if (!assertType(VAL_DOUBLEARRAY)){
            return;
        }
        mParcelledData.readDoubleArray(dst);
    }

    /**
     * get a String array from RobotValue container;
     * @return the String array you set in RobotValue container, or null.
     */
    public String[] getStringArray(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_STRINGARRAY)){
            return null;
        }
        return mParcelledData.createStringArray();
    }

    /**
     * get a String array from RobotValue container;
     * @param dst the String array you set in RobotValue container;
     */
    public void getStringArray(String[] dst){
        if (mParcelledData == null) {
            return;
        }
        if (!assertType(VAL_STRINGARRAY)){
            return;
        }
        mParcelledData.readStringArray(dst);
    }

    /**
     * get a String ArrayList<String> from RobotValue container;
     * @return the String ArrayList<String> you set in RobotValue container, or null.
     */
    public ArrayList<String> getStringList(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_STRINGARRAY)){
            return null;
        }
        return mParcelledData.createStringArrayList();
    }

    /**
     * get a String list from RobotValue container;
     * @param dst the String list you set in RobotValue container;
     */
    public void getStringList(List<String> dst){
        if (mParcelledData == null) {
            return;
        }
        if (!assertType(VAL_STRINGARRAY)){
            return;
        }
        mParcelledData.readStringList(dst);
    }

    /**
     * get a CharSequence array from RobotValue container;
     * @return the CharSequence array you set in RobotValue container, or null.
     */
    public CharSequence[] getCharSequenceArray(){
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_CHARSEQUENCEARRAY)){
            return null;
        }
        return mParcelledData.readCharSequenceArray();
    }

    /**
     * get RobotValue object from RobotValue container
     * @return the RobotValue object you set in RobotValue container, or null.
     */
    public RobotValue getValue() {
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_ROBOTVALUE)){
            return null;
        }
        // This reads the length-prefixed nested bytes and leaves this value's cursor after them,
        // ready for the next entry.
        return RobotValue.BUILDER.createFromRobotParcel(mParcelledData);
    }

    /**
     * get RobotValue array from RobotValue container
     * @return the RobotValue array you set in RobotValue container, or null.
     */
    public RobotValue[] getValueArray() {
        if (mParcelledData == null) {
            return null;
        }
        if (!assertType(VAL_ROBOTVALUEARRAY)){
            return null;
        }
        // A count of 0 yields an empty array. A negative count, written for a null array, yields
        // null, and so does a tag that does not match.
        final int N = mParcelledData.readInt();

        if (N >= 0) {
            RobotValue[] val = new RobotValue[N];
            for (int i=0; i<N; i++) {
                val[i] = RobotValue.BUILDER.createFromRobotParcel(mParcelledData);
            }
            return val;
        }
        return null;
    }

    /**
     * The output lists every entry from the start of the buffer. The cursor is saved first and
     * restored at the end, so printing never changes where the next get reads.
     */
    @Override
    public String toString() {
        if (mParcelledData != null) {
            // An allocated buffer that holds no entries prints the same as a null one.
            if (mParcelledData.dataSize() == 0) {
                return "RobotValue[empty]";
            }
            StringBuilder str = new StringBuilder();
            str.append("[");
            final int oldpos = mParcelledData.dataPosition();
            mParcelledData.setDataPosition(0);
            boolean firstItem = true;

            // Each pass decodes exactly one tag and its payload. The loop ends only when the
            // position lands exactly on the end of the data.
            while (mParcelledData.dataPosition() != mParcelledData.dataSize()) {
                int type = guessType();
                if (!firstItem) {
                    str.append(", ");
                } else {
                    firstItem = false;
                }
                switch (type) {
                    case VAL_NULL:
                        str.append("null");
                        break;
                    case VAL_STRING:
                        str.append("string: '" + mParcelledData.readString() + "'");
                        break;
                    case VAL_INTEGER:
                        str.append("integer: " + mParcelledData.readInt());
                        break;
                    case VAL_LONG:
                        str.append("long: " + mParcelledData.readLong());
                        break;
                    case VAL_FLOAT:
                        str.append("float: " + mParcelledData.readFloat());
                        break;
                    case VAL_DOUBLE:
                        str.append("double: " + mParcelledData.readDouble());
                        break;
                    case VAL_BOOLEAN:
                        boolean tmpVal = mParcelledData.readBoolean();
                        if (tmpVal) {
                            str.append("boolean: true");
                        } else {
                            str.append("boolean: false");
                        }
                        break;
                    case VAL_CHARSEQUENCE:
                        str.append("charsequence: '" + mParcelledData.readCharSequence() + "'");
                        break;
                    case VAL_BYTEARRAY:
                        byte[] tmpVal1 = mParcelledData.createByteArray();
                        str.append("bytearray: [");
                        int len = tmpVal1 == null ? 0 : tmpVal1.length;
                        // To keep the output short, arrays with more than 32 elements print only
                        // their size. The same limit applies to every array case below.
                        if (len > 32) {
                            str.append("size=" + len + "]");
                        } else {
                            for (int i = 0; i < len; i++) {
                                if (i > 0) {
                                    str.append(", ");
                                }
                                str.append(tmpVal1[i]);
                            }
                            str.append("]");
                        }
                        break;
                    case VAL_STRINGARRAY:
                        String[] tmpVal2 = mParcelledData.createStringArray();
                        str.append("stringarray: [");
                        len = tmpVal2 == null ? 0 : tmpVal2.length;
                        if (len > 32) {
                            str.append("size=" + len + "]");
                        } else {
                            for (int i = 0; i < len; i++) {
                                if (i > 0) {
                                    str.append(", ");
                                }
                                str.append("'" + tmpVal2[i] + "'");
                            }
                            str.append("]");
                        }
                        break;
                    case VAL_INTARRAY:
                        int[] tmpVal3 = mParcelledData.createIntArray();
                        str.append("intarray: [");
                        len = tmpVal3 == null ? 0 : tmpVal3.length;
                        if (len > 32) {
                            str.append("size=" + len + "]");
                        } else {
                            for (int i = 0; i < len; i++) {
                                if (i > 0) {
                                    str.append(", ");
                                }
                                str.append(tmpVal3[i]);
                            }
                            str.append("]");
                        }
                        break;
                    case VAL_LONGARRAY:
                        long[] tmpVal4 = mParcelledData.createLongArray();
                        str.append("longarray: [");
                        len = tmpVal4 == null ? 0 : tmpVal4.length;
                        if (len > 32) {
                            str.append("size=" + len + "]");
                        } else {
                            for (int i = 0; i < len; i++) {
                                if (i > 0) {
                                    str.append(", ");
                                }
                                str.append(tmpVal4[i]);
                            }
                            str.append("]");
                        }
                        break;
                    case VAL_BYTE:
                        str.append("byte: " + mParcelledData.readByte());
                        break;
                    case VAL_BOOLEANARRAY:
                        boolean[] tmpVal6 = mParcelledData.createBooleanArray();
                        str.append("booleanarray: [");
                        len = tmpVal6 == null ? 0 : tmpVal6.length;
                        if (len > 32) {
                            str.append("size=" + len + "]");
                        } else {
                            for (int i = 0; i < len; i++) {
                                if (i > 0) {
                                    str.append(", ");
                                }
                                if (tmpVal6[i]) {
                                    str.append("true");
                                } else {
                                    str.append("false");
                                }
                            }
                            str.append("]");
                        }
                        break;
                    case VAL_CHARSEQUENCEARRAY:
                        CharSequence[] tmpVal7 = mParcelledData.readCharSequenceArray();
                        str.append("charsequencearray: [");
                        len = tmpVal7 == null ? 0 : tmpVal7.length;
                        if (len > 32) {
                            str.append("size=" + len + "]");
                        } else {
                            for (int i = 0; i < len; i++) {
                                if (i > 0) {
                                    str.append(", ");
                                }
                                str.append("'" + tmpVal7[i] + "'");
                            }
                            str.append("]");
                        }
                        break;
                    case VAL_FLOATARRAY:
                        float[] tmpVal8 = mParcelledData.createFloatArray();
                        str.append("floatarray: [");
                        len = tmpVal8 == null ? 0 : tmpVal8.length;
                        if (len > 32) {
                            str.append("size=" + len + "]");
                        } else {
                            for (int i = 0; i < len; i++) {
                                if (i > 0) {
                                    str.append(", ");
                                }
                                str.append(tmpVal8[i]);
                            }
                            str.append("]");
                        }
                        break;
                    case VAL_DOUBLEARRAY:
                        double[] tmpVal9 = mParcelledData.createDoubleArray();
                        str.append("doublearray: [");
                        len = tmpVal9 == null ? 0 : tmpVal9.length;
                        if (len > 32) {
                            str.append("size=" + len + "]");
                        } else {
                            for (int i = 0; i < len; i++) {
                                if (i > 0) {
                                    str.append(", ");
                                }
                                str.append(tmpVal9[i]);
                            }
                            str.append("]");
                        }
                        break;
                    case VAL_ROBOTVALUE:
                        // The nested value is decoded into its own RobotValue and printed
                        // recursively, and this buffer's cursor moves past the nested bytes.
                        RobotValue tmpVal10 = RobotValue.BUILDER.createFromRobotParcel(mParcelledData);
                        str.append("value: " + tmpVal10.toString());
                        break;
                    case VAL_ROBOTVALUEARRAY:

                        int N = mParcelledData.readInt();
                        str.append("valuearray: [");
                        // A null array (count -1) and a zero-length array both print as empty. No
                        // elements follow the count in either case, so the cursor is already at
                        // the next tag.
                        if (N <= 0) {
                            str.append("empty]");
                        } else {
                            RobotValue[] tmpVal12 = new RobotValue[N];
                            for (int i=0; i<N; i++) {
                                tmpVal12[i] = RobotValue.BUILDER.createFromRobotParcel(mParcelledData);
                            }

                            len = tmpVal12.length;
                            if (len > 32) {
                                str.append("size=" + len + "]");
                            } else {
                                for (int i = 0; i < len; i++) {
                                    if (i > 0) {
                                        str.append(", ");
                                    }
                                    str.append(tmpVal12[i].toString());
                                }
                                str.append("]");
                            }
                        }
                        break;
                }
            }
            // This restores the caller's read position, which the walk above moved to the end of
            // the data.
            mParcelledData.setDataPosition(oldpos);
            str.append("]");
            return str.toString();
        } else {
            return "RobotValue[empty]";
        }
    }

}
