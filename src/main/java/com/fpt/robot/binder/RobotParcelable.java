package com.fpt.robot.binder;

/**
 * Contract for objects that write themselves to a RobotParcel and are rebuilt from one by a
 * Builder.
 */
public interface RobotParcelable
{
	/** Flag for use with {@link #writeToRobotParcel}: the value being written is
	 * a return value, not normal data.  */
	public static final int ROBOT_PARCELABLE_WRITE_RETURN_VALUE = 0x0001;
	
	/**
	 * flags may carry ROBOT_PARCELABLE_WRITE_RETURN_VALUE when the object is written as a return
	 * value.
	 */
	void writeToRobotParcel(RobotParcel dest, int flags);
	
	/**
	 * Rebuilds objects from a parcel; createFromRobotParcel must read fields in the order
	 * writeToRobotParcel wrote them.
	 */
	public interface Builder<T> {
		T createFromRobotParcel(RobotParcel source);
		/**
		 * Gives an array of the given size, so arrays of T can be made without reflection.
		 */
		T[] newArray(int size);
	}
	
	/**
	 * Builder that also receives a ClassLoader when creating instances
	 * from a RobotParcel.
	 */
	public interface ClassLoaderBuilder<T> extends Builder<T> {
		/**
		 * Create a new instance of the RobotParcelable class, instantiating it
	     * from the given RobotParcel whose data had previously been written by
	     * {@link com.fpt.robot.binder.RobotParcelable#writeToRobotParcel
	     * RobotParcelable.writeToRobotParcel}.
	     * @param source The RobotParcel to read the object's data from.
	     * @param loader The ClassLoader of the object.
	     * @return Returns a new instance of the RobotParcelable class.
		 */
		T createFromRobotParcel(RobotParcel source, ClassLoader loader);
	}
	
}
