package com.fpt.robot.binder;

/**
 * Interface that robot classes must implement if they want
 * to support transferring data across robot processes.  Implementing
 * this interface means that you must implement the static field
 * Builder which provides interface
 * methods to create the class.
 */
public interface RobotParcelable {
    /**
     * Flag value for parcelableFlags, with 0x0001 set when the object is written as a return
     * value.
     */
    public static final int ROBOT_PARCELABLE_WRITE_RETURN_VALUE = 0x0001;

    /**
     * Flatten this object in to a RobotParcel
     */
    public void writeToRobotParcel(RobotParcel appParcel, int parcelableFlags);

    /**
     * Interface for implementation of a class that creates an RobotParcelable object.  You
     * must implement this in order to receive RobotParcelable data across robot processes
     */
    static public interface Builder<T> {
        /**
         * Create a new instance of the RobotParcelable class, instantiating it
         * from the given RobotParcel whose data had previously been written by
         * {@link RobotParcelable#writeToRobotParcel}.
         *
         * @param parcel The RobotParcel to read the object's data from.
         * @return Returns a new instance of the RobotParcelable class.
         */
        public T createFromRobotParcel(RobotParcel parcel);

        /**
         * Create a new array of the RobotParcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the RobotParcelable, with every entry
         * initialized to null.
         */
        public T[] newArray(int size);
    }

    /**
     * Extend of Builder to determine what to do when dealing with the ClassLoader and will
     * provide the handling of ClassLoader
     *
     */
    public static interface ClassLoaderBuilder<T> extends RobotParcelable.Builder<T> {
        /**
         * Create a new instance of the RobotParcelable class.
         * @param parcel the RobotParcel to be unpack
         * @param classLoader to help the RobotParcel to unpack with data
         */
        public T createFromRobotParcel(RobotParcel parcel, ClassLoader classLoader);
    }
}
