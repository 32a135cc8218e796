/*
 * Keeps an ordered sequence of typed values in one RobotParcel: each put writes the next value and
 * each get reads the next value, so values must be read back in the same order and types they were
 * put. The buffer is created on the first put, and a null buffer stands for empty data, for which
 * getters return their default or null. The whole buffer crosses process boundaries either as an
 * Android Parcelable byte array or as a length-prefixed block inside another RobotParcel. Both
 * forms write -1 for empty data, and both reset the position to zero on reading.
 */
package com.fpt.robot.binder;

import android.os.Parcel;
import android.os.Parcelable;

public class RobotOrderedData implements Parcelable, RobotParcelable
{

  /**
   *  Implement interface Parcelable
   */

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Returns the live buffer, not a copy, or null when nothing has been put or the data read in was
   * empty; any reads or writes by the caller move the same position the getters use.
   */
  public RobotParcel getRobotParcel()
  {
    return mParcelledData;
  }

  /**
   * Every put calls this first, so the buffer exists from the first value on.
   */
  private void ensureParcelledDataNotNull()
  {
    if (mParcelledData == null) {
      mParcelledData = RobotParcel.obtain();
    }
  }

  public void readFromParcel(Parcel in)
  {
    // createByteArray returns null when the length it reads is -1, which is what writeToParcel
    // writes for both a null and an empty buffer.
    byte[] _data = in.createByteArray();
    // empty data was written as a -1 length
    if (_data == null) {
      mParcelledData = null;
      return;
    }
    RobotParcel p = RobotParcel.obtain();
    p.setDataPosition(0);
    p.unmarshall(_data, 0, _data.length);
    // Rewinding here means the first get reads the first value that was put.
    p.setDataPosition(0);

    // set to parcel
    mParcelledData = p;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    if (mParcelledData == null) {
      dest.writeInt(-1);
      return;
    }

    int length = mParcelledData.dataSize();

    // A buffer that exists but holds zero bytes is sent the same way as null, so the receiving
    // side ends up with a null buffer.
    if (length <= 0) {
      dest.writeInt(-1);
      return;
    }

    // writeByteArray writes the length before the bytes, and createByteArray in readFromParcel
    // reads them back in that form.
    byte[] _data = mParcelledData.marshall();
    dest.writeByteArray(_data);
  }

  public static final Parcelable.Creator<RobotOrderedData> CREATOR = new Parcelable.Creator<RobotOrderedData>()
  {
    @Override
    public RobotOrderedData createFromParcel(Parcel in)
    {
      RobotOrderedData _data = new RobotOrderedData();
      _data.readFromParcel(in);
      return _data;
    }

    @Override
    public RobotOrderedData[] newArray(int size)
    {
      return new RobotOrderedData[size];
    }
  };

  /**
   *  Implement interface RobotParcelable
   */
  public void readFromRobotParcel(RobotParcel in)
  {
    // The -1 that writeToRobotParcel writes for empty data restores the empty state.
    int length = in.readInt();
    if (length == -1) {
      mParcelledData = null;
      return;
    }
    // Any other negative length means the stream is out of step, so reading fails here.
    if (length < 0) {
      throw new RuntimeException("Bad length in parcel: " + length);
    }

    int offset = in.dataPosition();
    // Moving the source past the block leaves it at the next field; for offset 40 and length 12,
    // the source continues at 52.
    in.setDataPosition(offset + length);

    RobotParcel p = RobotParcel.obtain();
    p.setDataPosition(0);
    p.appendFrom(in, offset, length);
    // The copied block gets its own parcel, rewound so that gets start at the first value.
    p.setDataPosition(0);

    mParcelledData = p;
  }

  @Override
  public void writeToRobotParcel(RobotParcel dest, int flags)
  {
    if (mParcelledData == null) {
      dest.writeInt(-1);
      return;
    }

    int length = mParcelledData.dataSize();

    if (length <= 0) {
      dest.writeInt(-1);
      return;
    }

    // The length prefix is what lets readFromRobotParcel skip exactly this many bytes in the
    // enclosing parcel.
    dest.writeInt(length);
    dest.appendFrom(mParcelledData, 0, length);
  }

  public static final RobotParcelable.Builder<RobotOrderedData> BUILDER =
    new RobotParcelable.Builder<RobotOrderedData>()
    {
      @Override
      public RobotOrderedData createFromRobotParcel(RobotParcel in)
      {
        RobotOrderedData _data = new RobotOrderedData();
        _data.readFromRobotParcel(in);
        return _data;
      }

      @Override
      public RobotOrderedData[] newArray(int size)
      {
        return new RobotOrderedData[size];
      }
    };

  /**
   *  Order data management
   */

  public void putBoolean(boolean value)
  {
    // Values are appended in call order, and no keys are stored, so that order and the types are
    // the only layout the data has.
    ensureParcelledDataNotNull();
    mParcelledData.writeBoolean(value);
  }

  public void putByte(byte value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeByte(value);
  }

  public void putInt(int value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeInt(value);
  }

  public void putLong(long value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeLong(value);
  }

  public void putFloat(float value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeFloat(value);
  }

  public void putDouble(double value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeDouble(value);
  }

  public void putString(String value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeString(value);
  }

  public void putCharSequence(CharSequence value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeCharSequence(value);
  }

  public void putBooleanArray(boolean[] value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeBooleanArray(value);
  }

  public void putByteArray(byte[] value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeByteArray(value);
  }

  public void putIntArray(int[] value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeIntArray(value);
  }

  public void putLongArray(long[] value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeLongArray(value);
  }

  public void putFloatArray(float[] value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeFloatArray(value);
  }

  public void putDoubleArray(double[] value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeDoubleArray(value);
  }

  public void putStringArray(String key, String[] value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeStringArray(value);
  }

  public void putCharSequenceArray(CharSequence[] value)
  {
    ensureParcelledDataNotNull();
    mParcelledData.writeCharSequenceArray(value);
  }

  /**
   * The default is used only when there is no buffer; otherwise the next value is read, whatever
   * type was written there. For putInt(5) then putString("a"), after a transfer getInt(0) gives 5
   * and then getString(null) gives "a".
   */
  public boolean getBoolean(boolean defaultValue)
  {
    if (mParcelledData == null) {
      return defaultValue;
    }
    return mParcelledData.readBoolean();
  }

  public byte getByte(byte defaultValue)
  {
    if (mParcelledData == null) {
      return defaultValue;
    }
    return mParcelledData.readByte();
  }

  public int getInt(int defaultValue)
  {
    if (mParcelledData == null) {
      return defaultValue;
    }
    return mParcelledData.readInt();
  }

  public long getLong(long defaultValue)
  {
    if (mParcelledData == null) {
      return defaultValue;
    }
    return mParcelledData.readLong();
  }

  public float getFloat(float defaultValue)
  {
    if (mParcelledData == null) {
      return defaultValue;
    }
    return mParcelledData.readFloat();
  }

  public double getDouble(double defaultValue)
  {
    if (mParcelledData == null) {
      return defaultValue;
    }
    return mParcelledData.readDouble();
  }

  public String getString(String defaultValue)
  {
    if (mParcelledData == null) {
      return defaultValue;
    }
    return mParcelledData.readString();
  }

  public CharSequence getCharSequence(CharSequence defaultValue)
  {
    if (mParcelledData == null) {
      return defaultValue;
    }
    return mParcelledData.readCharSequence();
  }

  public boolean[] getBooleanArray()
  {
    // Array getters take no default and return null for empty data.
    if (mParcelledData == null) {
      return null;
    }
    return mParcelledData.createBooleanArray();
  }

  public byte[] getByteArray()
  {
    if (mParcelledData == null) {
      return null;
    }
    return mParcelledData.createByteArray();
  }

  public char[] getCharArray()
  {
    if (mParcelledData == null) {
      return null;
    }
    return mParcelledData.createCharArray();
  }

  public int[] getIntArray()
  {
    if (mParcelledData == null) {
      return null;
    }
    return mParcelledData.createIntArray();
  }

  public long[] getLongArray()
  {
    if (mParcelledData == null) {
      return null;
    }
    return mParcelledData.createLongArray();
  }

  public float[] getFloatArray()
  {
    if (mParcelledData == null) {
      return null;
    }
    return mParcelledData.createFloatArray();
  }

  public double[] getDoubleArray()
  {
    if (mParcelledData == null) {
      return null;
    }
    return mParcelledData.createDoubleArray();
  }

  public String[] getStringArray()
  {
    if (mParcelledData == null) {
      return null;
    }
    return mParcelledData.createStringArray();
  }

  public CharSequence[] getCharSequenceArray()
  {
    if (mParcelledData == null) {
      return null;
    }
    return mParcelledData.readCharSequenceArray();
  }

  @Override
  public String toString()
  {
    // Reports only the buffer size, not its contents.
    if (mParcelledData != null) {
      return "RobotOrderedData[mParcelledData.dataSize=" + mParcelledData.dataSize() + "]";
    }
    return "RobotOrderedData[empty]";
  }

  /**
   * Null means empty: the getters fall back to their defaults or null, and both write methods send
   * -1.
   */
  private RobotParcel mParcelledData = null;
}
