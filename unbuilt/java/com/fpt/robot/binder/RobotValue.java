package com.fpt.robot.binder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed values are stored one after another in a single RobotParcel: each put writes an int type
 * tag and then the payload, and each get reads a tag and then the payload. Values must be read
 * back in the order they were written.
 */
public class RobotValue implements Parcelable, RobotParcelable, Cloneable {
	private static final String TAG = "RobotValue";

	private static final int VAL_NULL = -1;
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
   
    private static final int VAL_INTEGER64 = 28;
    
    private static final int VAL_ROBOTVALUE = 29;
    private static final int VAL_ROBOTVALUEARRAY = 30;
    
	/**
	 * Stays null until the first put, a copy of non-empty data, or an unmarshall. Every reader
	 * treats null as "no data".
	 */
	private RobotParcel mParcelledData = null;

	/**
	 * Base constructor
	 */
	public RobotValue() {
	}

	/**
     * Generate a new RobotValue from the given RobotValue
     * This will be deep copy
     *
     * @param val
     */
    public RobotValue(RobotValue val) {
        if(val.mParcelledData != null) {
        	mParcelledData = RobotParcel.obtain();
        	// Copies the whole buffer, not just the bytes after the source's position. The new
        	// value therefore holds every entry and starts reading from the first one, whatever
        	// the source has already read.
        	mParcelledData.appendFrom(val.mParcelledData, 0, val.mParcelledData.dataSize());
        	mParcelledData.setDataPosition(0);
        } else {
        	mParcelledData = null;
        }
    }
    @Override
    protected Object clone() throws CloneNotSupportedException {
    	// Returns a deep copy through the copy constructor instead of Object.clone, so the two
    	// values never share a parcel. The copy's read position is reset to 0.
    	return new RobotValue(this);
    }
	@Override
	public int describeContents() {
		return 0;
	}

	 /**
     * Returns the byte size of the data contained in this RobotValue.
     *
     * @return the size of the contained data
     */
    public int getDataSize() {
    	if(mParcelledData == null)
    		return 0;
        return mParcelledData.dataSize();
    }
    
    /**
     * Returns the current position with respect to the byte array of the data contained
     * in this Value.
     *
     * @return the position
     */
    public int getDataPosition() {
    	if(mParcelledData == null)
    		return 0;
        return mParcelledData.dataPosition();
    }

    /**
     * Move the current read/write position in the contained byte array.
     * @param pos	Position
     */
    public void setDataPosition(int pos) {
    	if(mParcelledData == null) {
    		return;
    	}
        mParcelledData.setDataPosition(pos);
    }
    /**
     * Access the underlying RobotParcel containing the data
     * @return RobotParcel
     */
    public RobotParcel getRobotParcel() {
        return mParcelledData;
    }
    
    /**
     * If no RobotParcel is available, create one. This is for putXXX methods
     */
    private void ensureParcelledDataNotNull() {
    	if(mParcelledData == null) {
    		mParcelledData = RobotParcel.obtain();
    	}
    }
    //-----------------------------------------------------------------------------
    // Basic Parcelable implementation
    public void readFromParcel(Parcel parcel) {
        // The byte array written by writeToParcel is read back here. A length of -1 makes
        // createByteArray return null, and then mParcelledData keeps its earlier value.
        byte[] _data = parcel.createByteArray();
        if(_data != null) {
            RobotParcel p = RobotParcel.obtain();
	        p.setDataPosition(0);
	        p.unmarshall(_data, 0, _data.length);
	        p.setDataPosition(0);
	        mParcelledData = p;
        }
        // Else, do nothing
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mParcelledData != null) {
            int length = mParcelledData.dataSize();
            if (length > 0) {
                byte[] _data = mParcelledData.marshall();
                // writeByteArray writes the length and then the bytes. Writing -1 in the other
                // branches produces the same layout as a null array, so readFromParcel sees null
                // for both empty and absent data.
                dest.writeByteArray(_data);
            } else {
                // Empty data
                dest.writeInt(-1);
            }
        } else {
            // No data
            dest.writeInt(-1);
        }
     
    }
    public static final Parcelable.Creator<RobotValue> CREATOR = new Parcelable.Creator<RobotValue>() {

		@Override
		public RobotValue createFromParcel(Parcel in) {
			RobotValue _data = new RobotValue();
	        _data.readFromParcel(in);
	        return _data;
		}
		@Override
		public RobotValue[] newArray(int size) {
			return new RobotValue[size];
		}

    };

    //-----------------------------------------------------------------------------
    // Extended RobotParcelable implementation

    public void readFromRobotParcel(RobotParcel parcel) {
    	// Expects the length-prefixed block that writeToRobotParcel writes. A -1 marks empty or
    	// absent data and leaves this value empty; any other negative length throws.
    	int length = parcel.readInt();
    	if (length == -1) {
    		mParcelledData = null;
    		return;
    	}
    	if (length < 0) {
            throw new RuntimeException("Bad length in parcel: " + length);
        }
    	int offset = parcel.dataPosition();
        // Moves the source past this block before copying, so the caller's parcel is left at
        // whatever follows. This is what lets several nested values be read back to back.
        parcel.setDataPosition(offset + length);

        RobotParcel p = RobotParcel.obtain();
        p.setDataPosition(0);
        p.appendFrom(parcel, offset, length);
        p.setDataPosition(0);

        mParcelledData = p;
    }
    @Override
    public void writeToRobotParcel(RobotParcel dest, int flags) {
        // Like writeToParcel, but handle optimally when the target is a RobotParcel
        if (mParcelledData != null) {
            int length = mParcelledData.dataSize();
            // Empty data is written as -1 rather than 0. readFromRobotParcel throws on -1, so an
            // empty nested value cannot be read back through this path.
            if (length > 0) {
                dest.writeInt(length);
                dest.appendFrom(mParcelledData, 0, length);
            } else {
                // Empty data
                dest.writeInt(-1);
            }
        } else {
            // No data
            dest.writeInt(-1);
        }
    }
    public static final RobotParcelable.Builder<RobotValue> BUILDER = new RobotParcelable.Builder<RobotValue>() {
		@Override
		public RobotValue createFromRobotParcel(RobotParcel source) {
			RobotValue _data = new RobotValue();
			_data.readFromRobotParcel(source);
			return _data;
		}

		@Override
		public RobotValue[] newArray(int size) {
			return new RobotValue[size];
		}
    };
    //-----------------------------------------------------------------------------
    /**
     * Write type identifier on the parcel contained, for later retrieval when
     * accessed using getXXX methods
     * @param type
     */
    private void setType(int type) {
    	ensureParcelledDataNotNull();
    	mParcelledData.writeInt(type);
    }
    /**
     * Consumes the next int as a type tag, so the read position moves forward by one int. Only
     * toString uses it, while walking the entries in order.
     */
    private int guessType() {
    	if(mParcelledData == null)
	    	return VAL_NULL;
    	return mParcelledData.readInt();
    }
    /**
     * Read type identifier from the contained parcel and check if the type matches
     * what is passed in
     * @param type Type to check
     * @return <b>true</b> if type exists and matches, otherwise <b>false</b>
     */
    private boolean assertType(int type) {
    	if(mParcelledData == null)
    		return false;
    	// The tag is consumed only when it matches. After a failed get, the position is moved back
    	// to the tag, so a later get reads the same entry.
    	int pos = mParcelledData.dataPosition();
    	int dataType = mParcelledData.readInt();
    	if(dataType != type) {
    		mParcelledData.setDataPosition(pos);
    		return false;
    	}
    	return true;
    }
	//-----------------------------------------------------------------------------
    // putXXX 
  /**
     * Inserts a boolean value into the RobotValue.
     *
     * @param value A boolean value.
     */
    public void putBoolean(boolean value) {
    	ensureParcelledDataNotNull();
    	// setType already creates the parcel, so the ensure call above it has no separate effect.
    	setType(VAL_BOOLEAN);
    	mParcelledData.writeBoolean(value);
    }
    /**
     * Inserts a byte value into the RobotValue.
     *
     * @param value A byte value.
     */

    public void putByte(byte value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_BYTE);
    	mParcelledData.writeByte(value);
    }
    /**
     * Inserts an int value into the RobotValue.
     *
     * @param value An int value.
     */

    public void putInt(int value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_INTEGER);
    	mParcelledData.writeInt(value);
    }
    /**
     * Inserts a long value into the RobotValue.
     *
     * @param value A long value.
     */

    public void putLong(long value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_LONG);
    	mParcelledData.writeLong(value);
    }
    /**
     * Inserts a float value into the RobotValue.
     *
     * @param value A float value.
     */

    public void putFloat(float value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_FLOAT);
    	mParcelledData.writeFloat(value);
    }
    /**
     * Inserts a double value into the RobotValue.
     *
     * @param value A double value.
     */

    public void putDouble(double value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_DOUBLE);
    	mParcelledData.writeDouble(value);
    }
    /**
     * Inserts a String value into the RobotValue.
     *
     * @param value A String value, or null
     */

    public void putString(String value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_STRING);
    	mParcelledData.writeString(value);
    }
    /**
     * Inserts a CharSequence value into the RobotValue.
     *
     * @param value A CharSequence value, or null
     */

    public void putCharSequence(CharSequence value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_CHARSEQUENCE);
    	mParcelledData.writeCharSequence(value);
    }
    /**
     * Inserts a boolean array value into the RobotValue.
     *
     * @param value A boolean array value, or null
     */

    public void putBooleanArray(boolean[] value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_BOOLEANARRAY);
    	mParcelledData.writeBooleanArray(value);
    }
    /**
     * Inserts a byte array value into the RobotValue.
     *
     * @param value A byte array value, or null
     */

    public void putByteArray(byte[] value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_BYTEARRAY);
    	mParcelledData.writeByteArray(value);
    }
    
    /**
     * Inserts an int array value into the RobotValue.
     *
     * @param value An int array value, or null
     */
    public void putIntArray(int[] value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_INTARRAY);
    	mParcelledData.writeIntArray(value);
    }
    
    /**
     * Inserts a long array value into the RobotValue.
     *
     * @param value A long array value, or null
     */
    public void putLongArray(long[] value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_LONGARRAY);
    	mParcelledData.writeLongArray(value);
    }
    
    /**
     * Inserts a float array value into the RobotValue.
     *
     * @param value A float array value, or null
     */
    public void putFloatArray(float[] value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_FLOATARRAY);
    	mParcelledData.writeFloatArray(value);
    }
    
    /**
     * Inserts a double array value into the RobotValue.
     *
     * @param value A double array value, or null
     */
    public void putDoubleArray(double[] value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_DOUBLEARRAY);
    	mParcelledData.writeDoubleArray(value);
    }

    /**
     * Inserts a String array value into the RobotValue.
     *
     * @param value A String array value, or null
     */
    public void putStringArray(String[] value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_STRINGARRAY);
    	mParcelledData.writeStringArray(value);
    }

    public void putStringList(List<String> value) {
    	ensureParcelledDataNotNull();
    	// Writes the same tag as putStringArray, so getStringArray, getStringList and either array
    	// reader can all read the result.
    	setType(VAL_STRINGARRAY);
    	mParcelledData.writeStringList(value);
    }
    /**
     * Inserts a CharSequence array value into the RobotValue.
     *
     * @param value A CharSequence array value, or null
     */
    public void putCharSequenceArray(CharSequence[] value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_CHARSEQUENCEARRAY);
    	mParcelledData.writeCharSequenceArray(value);
    }

    /**
     * Inserts a RobotValue value into the RobotValue.
     *
     * @param value A RobotValue
     */
    public void putValue(RobotValue value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_ROBOTVALUE);
    	// Writes a length-prefixed block; getValue reads it back with BUILDER. If value holds no
    	// data, -1 is written, and getValue will then throw.
    	value.writeToRobotParcel(mParcelledData, 0);
    }

    /**
     * Inserts an RobotValue[] value into the RobotValue.
     *
     * @param value An RobotValue[] value, or null
     */
    public void putValueArray(RobotValue[] value) {
    	ensureParcelledDataNotNull();
    	setType(VAL_ROBOTVALUEARRAY);
    	// A null array is written as count -1. An empty array is written as count 0 with no
    	// elements, so getValueArray tells the two apart.
    	if(value != null) {
	    	int N = value.length;
	    	mParcelledData.writeInt(N);
	    	for(int i=0; i<N; i++) {
	    		// Each element is written in length-prefixed form. An element with no data writes
	    		// -1, and the element reader rejects that.
	    		value[i].writeToRobotParcel(mParcelledData, 0);
	    	}
    	} else {
    		mParcelledData.writeInt(-1);
    	}
    }
    //-----------------------------------------------------------------------------
    // getXXX 

    public boolean getBoolean(boolean defaultValue) {
    	// All getters read from the current position. Each successful call moves past one tag and
    	// one payload, so a sequence of gets has to match the sequence of puts.
    	if(mParcelledData == null)
    		return defaultValue;
    	if(assertType(VAL_BOOLEAN) == false)
    		return defaultValue;
    	return mParcelledData.readBoolean();
    } 

    public byte getByte(byte defaultValue) {
    	if(mParcelledData == null)
    		return defaultValue;
    	if(assertType(VAL_BYTE) == false)
    		return defaultValue;

    	return mParcelledData.readByte();
    } 
    public int getInt(int defaultValue) {
    	if(mParcelledData == null)
    		return defaultValue;
    	if(assertType(VAL_INTEGER) == false)
    		return defaultValue;

    	return mParcelledData.readInt();
    } 

    public long getLong(long defaultValue) {
    	if(mParcelledData == null)
    		return defaultValue;
    	if(assertType(VAL_LONG) == false)
    		return defaultValue;

    	return mParcelledData.readLong();
    } 

    public float getFloat(float defaultValue) {
    	if(mParcelledData == null)
    		return defaultValue;
    	if(assertType(VAL_FLOAT) == false)
    		return defaultValue;

    	return mParcelledData.readFloat();
    } 

    public double getDouble(double defaultValue) {
    	if(mParcelledData == null)
    		return defaultValue;
    	if(assertType(VAL_DOUBLE) == false)
    		return defaultValue;

    	return mParcelledData.readDouble();
    } 
    public String getString(String defaultValue) {
    	if(mParcelledData == null)
    		return defaultValue;
    	if(assertType(VAL_STRING) == false)
    		return defaultValue;

    	return mParcelledData.readString();
    } 
    public CharSequence getCharSequence(CharSequence defaultValue) {
    	if(mParcelledData == null)
    		return defaultValue;
    	if(assertType(VAL_CHARSEQUENCE) == false)
    		return defaultValue;

    	return mParcelledData.readCharSequence(); 
    } 
    public boolean[] getBooleanArray() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_BOOLEANARRAY) == false)
    		return null;
        return mParcelledData.createBooleanArray();
    } 
    public void getBooleanArray(boolean[] value) {
    	if(mParcelledData == null)
    		return;
    	if(assertType(VAL_BOOLEANARRAY) == false)
    		return;
        mParcelledData.readBooleanArray(value);
    } 
    public byte[] getByteArray() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_BYTEARRAY) == false)
    		return null;
        return mParcelledData.createByteArray();
    } 
    public void getByteArray(byte[] value) {
    	if(mParcelledData == null)
    		return;
    	if(assertType(VAL_BYTEARRAY) == false)
    		return;
        mParcelledData.readByteArray(value);
    } 
    public char[] getCharArray() {
    	if(mParcelledData == null)
    		return null;
    	// Reads the CharSequence that putCharSequence stored and returns its chars.
    	if(assertType(VAL_CHARSEQUENCE) == false)
    		return null;
        CharSequence cs = mParcelledData.readCharSequence();
        return cs != null ? cs.toString().toCharArray() : null;
    } 
    public void getCharArray(char[] value) {
    	if(mParcelledData == null)
    		return;
    	if(assertType(VAL_CHARSEQUENCE) == false)
    		return;
        CharSequence cs = mParcelledData.readCharSequence();
        if (cs != null)
        	cs.toString().getChars(0, cs.length(), value, 0);
    } 
    public int[] getIntArray() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_INTARRAY) == false)
    		return null;
        return mParcelledData.createIntArray();
    } 
    public void getIntArray(int[] value) {
    	if(mParcelledData == null)
    		return;
    	if(assertType(VAL_INTARRAY) == false)
    		return;
        mParcelledData.readIntArray(value);
    } 
    public long[] getLongArray() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_LONGARRAY) == false)
    		return null;
        return mParcelledData.createLongArray();
    } 
    public void getLongArray(long[] value) {
    	if(mParcelledData == null)
    		return;
    	if(assertType(VAL_LONGARRAY) == false)
    		return;
        mParcelledData.readLongArray(value);
    } 
    public float[] getFloatArray() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_FLOATARRAY) == false)
    		return null;
        return mParcelledData.createFloatArray();
    } 
    public double[] getDoubleArray() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_DOUBLEARRAY) == false)
    		return null;
        return mParcelledData.createDoubleArray();
    } 
    public void getDoubleArray(double[] value) {
    	if(mParcelledData == null)
    		return;
    	if(assertType(VAL_DOUBLEARRAY) == false)
    		return;
        mParcelledData.readDoubleArray(value);
    } 
    public String[] getStringArray() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_STRINGARRAY) == false)
    		return null;
        return mParcelledData.createStringArray();
    } 
    public void getStringArray(String[] value) {
    	if(mParcelledData == null)
    		return;
    	if(assertType(VAL_STRINGARRAY) == false)
    		return;
        mParcelledData.readStringArray(value);
    } 
    public ArrayList<String> getStringList() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_STRINGARRAY) == false)
    		return null;
        return mParcelledData.createStringArrayList();
    } 
    public void getStringList(List<String> value) {
    	if(mParcelledData == null)
    		return;
    	if(assertType(VAL_STRINGARRAY) == false)
    		return;
        mParcelledData.readStringList(value);
    } 
    public CharSequence[] getCharSequenceArray() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_CHARSEQUENCEARRAY) == false)
    		return null;
        return mParcelledData.readCharSequenceArray();
    } 
    public RobotValue getValue() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_ROBOTVALUE) == false)
    		return null;
        // Reads the nested block and leaves this parcel positioned just after it, ready for the
        // next entry.
        return BUILDER.createFromRobotParcel(mParcelledData);
    } 
    /**
     * Reads a RobotValue[] value from this RobotValue, or null.
     *
     * @return An RobotValue[] value, or null
     */
    public RobotValue[] getValueArray() {
    	if(mParcelledData == null)
    		return null;
    	if(assertType(VAL_ROBOTVALUEARRAY) == false)
    		return null;
    	int N = mParcelledData.readInt();
    	// Count -1 comes from a null array passed to putValueArray and returns null. Count 0
    	// returns an empty array.
    	if(N >= 0) {
	    	RobotValue[] val = new RobotValue[N];
	    	for(int i=0; i<N; i++) {
	    		val[i] = BUILDER.createFromRobotParcel(mParcelledData);
	    	}
	    	return val;
    	}
    	else
    		return null;
    } 

    //--------------------------------------------------------------------
    // toString

    public String toString() {
    	if(mParcelledData != null) {
    		if(mParcelledData.dataSize() == 0) {
    			return "RobotValue[empty]";
    		}
	    	
	        StringBuilder str = new StringBuilder();
	        str.append("[");
          
	        // The position is saved so that toString does not disturb a caller's sequence of gets.
	        // It is restored after the walk over all entries starting from 0.
	        int oldpos = mParcelledData.dataPosition();
	        mParcelledData.setDataPosition(0);
	        boolean firstItem = true;
	        do {
	        	// The loop ends only when the position reaches the exact data size. Each case must
	        	// read its whole payload, or the next tag will be misread.
	        	if(mParcelledData.dataPosition() == mParcelledData.dataSize())
	        		break;
		        int type = guessType();
		        if(firstItem == false) {
			        str.append(", ");
		        } else {
		        	firstItem = false;
		        }
		        switch(type) {
		        // VAL_NULL only shows up here if the buffer contains the int -1 as a tag.
		        // guessType never returns it, because mParcelledData is non-null at this point.
		        case VAL_NULL:
		        	str.append("null");
		            break;
		        case VAL_STRING:
		        	str.append("string: '" + mParcelledData.readString()+"'");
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
		        	str.append("double: " +mParcelledData.readDouble());
			        break;
		        case VAL_BOOLEAN:
		            boolean tmpVal = mParcelledData.readBoolean();
		            if(tmpVal) {
			        	str.append("boolean: true");
		            } else {
			        	str.append("boolean: false");
		            }
		            break;
		        case VAL_CHARSEQUENCE:
		        	str.append("charsequence: '" + mParcelledData.readCharSequence()+"'");
			        break;
		        case VAL_BYTEARRAY:
		            byte[] byteArrayVal = mParcelledData.createByteArray();
		        	str.append("bytearray: [");
		        	int len = byteArrayVal == null ? 0 : byteArrayVal.length;
		        	// Arrays longer than 32 elements are shown as their size only. The payload has
		        	// already been read, so the position stays correct.
		        	if(len > 32) {
		        		str.append("size="+len+"]");
		        		break;
		        	} else {
			        	for(int i=0; i<len; i++) {
			        		if(i > 0 )
		        				str.append(", ");
			        		str.append(byteArrayVal[i]);
			        	}
			        	str.append("]");
		        	}
			        break;
		        case VAL_STRINGARRAY:
		            String[] stringArrayVal = mParcelledData.createStringArray();
		        	str.append("stringarray: [");
		        	len = stringArrayVal == null ? 0 : stringArrayVal.length;
		        	if(len > 32) {
		        		str.append("size="+len+"]");
		        		break;
		        	} else {
			        	for(int i=0; i<len; i++) {
			        		if(i > 0 )
		        				str.append(", ");
			        		str.append("'"+stringArrayVal[i]+"'");
			        	}
			        	str.append("]");
		        	}
			        break;
		        case VAL_INTARRAY:
		            int[] intArrayVal = mParcelledData.createIntArray();
		        	str.append("intarray: [");
		        	len = intArrayVal == null ? 0 : intArrayVal.length;
		        	if(len > 32) {
		        		str.append("size="+len+"]");
		        		break;
		        	} else {
			        	for(int i=0; i<len; i++) {
			        		if(i > 0 )
		        				str.append(", ");
			        		str.append(intArrayVal[i]);
			        	}
			        	str.append("]");
		        	}
			        break;
		        case VAL_LONGARRAY:
		            long[] longArrayVal = mParcelledData.createLongArray();
		        	str.append("longarray: [");
		        	len = longArrayVal == null ? 0 : longArrayVal.length;
		        	if(len > 32) {
		        		str.append("size="+len+"]");
		        		break;
		        	} else {
			        	for(int i=0; i<len; i++) {
			        		if(i > 0 )
		        				str.append(", ");
			        		str.append(longArrayVal[i]);
			        	}
			        	str.append("]");
		        	}
			        break;
		        case VAL_BYTE:
		        	str.append("byte: " + mParcelledData.readByte());
			        break;
		        case VAL_BOOLEANARRAY:
		            boolean[] booleanArrayVal = mParcelledData.createBooleanArray();
		        	str.append("booleanarray: [");
		        	len = booleanArrayVal == null ? 0 : booleanArrayVal.length;
		        	if(len > 32) {
		        		str.append("size="+len+"]");
		        		break;
		        	} else {
			        	for(int i=0; i<len; i++) {
			        		if(i > 0 )
		        				str.append(", ");
			        		boolean value = booleanArrayVal[i];
			        		if(value) {
					        	str.append("true");
				            } else {
					        	str.append("false");
				            }			
			        	}
			        	str.append("]");
		        	}
			        break;
		        case VAL_CHARSEQUENCEARRAY:
		        	CharSequence[] charsequenceArrayVal = mParcelledData.readCharSequenceArray();
		        	str.append("charsequencearray: [");
		        	len = charsequenceArrayVal == null ? 0 : charsequenceArrayVal.length;
		        	if(len > 32) {
		        		str.append("size="+len+"]");
		        		break;
		        	} else {
			        	for(int i=0; i<len; i++) {
			        		if(i > 0 )
		        				str.append(", ");
			        		str.append("'"+charsequenceArrayVal[i]+"'");
			        	}
			        	str.append("]");
		        	}
			        break;
		        case VAL_FLOATARRAY:
		            float[] floatArrayVal = mParcelledData.createFloatArray();
		        	str.append("floatarray: [");
		        	len = floatArrayVal == null ? 0 : floatArrayVal.length;
		        	if(len > 32) {
		        		str.append("size="+len+"]");
		        		break;
		        	} else {
			        	for(int i=0; i<len; i++) {
			        		if(i > 0 )
		        				str.append(", ");
			        		str.append(floatArrayVal[i]);
			        	}
			        	str.append("]");
		        	}
			        break;
		        case VAL_DOUBLEARRAY:
		            double[] doubleArrayVal = mParcelledData.createDoubleArray();
		        	str.append("doublearray: [");
		        	len = doubleArrayVal == null ? 0 : doubleArrayVal.length;
		        	if(len > 32) {
		        		str.append("size="+len+"]");
		        		break;
		        	} else {
			        	for(int i=0; i<len; i++) {
			        		if(i > 0 )
		        				str.append(", ");
			        		str.append(doubleArrayVal[i]);
			        	}
			        	str.append("]");
		        	}
			        break;
		        case VAL_ROBOTVALUE:
		        	RobotValue tmpVal2 = BUILDER.createFromRobotParcel(mParcelledData);
		        	str.append(tmpVal2.toString());
		        	break;
		        case VAL_ROBOTVALUEARRAY:
		        	int N = mParcelledData.readInt();
		        	str.append("[");
		        	// For counts of 0 or -1 no elements follow in the parcel, so nothing more is
		        	// read.
		        	if(N <= 0) {
		        		str.append("empty]");
		        		break;
		        	}
		        	RobotValue[] valArr = new RobotValue[N];
		        	for(int i=0; i<N; i++) {
		        		valArr[i] = BUILDER.createFromRobotParcel(mParcelledData);
		        	}
		        	
		        	len = valArr.length;
		        	if(len > 32) {
		        		str.append("size="+len+"]");
		        		break;
		        	} else {
			        	for(int i=0; i<len; i++) {
			        		if(i > 0 )
		        				str.append(", ");
			        		str.append(valArr[i].toString());
			        	}
			        	str.append("]");
		        	}

		        	break;
		        // An unknown tag reads no payload, so the walk continues from the bytes that
		        // follow as if they were the next tag.
		        default:
		        }
	        } while(true);
	        
	        mParcelledData.setDataPosition(oldpos);
	        str.append("]");

	        return str.toString();
    	}
    	return "RobotValue[empty]";

    }
}
