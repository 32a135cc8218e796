package com.fpt.robot.services;

import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

public class RobotServiceProxy {

    private static final String TAG = "RobotServiceProxy";

    static {
        // The native library must be loaded before any native method of this class runs.
        System.loadLibrary("robotconnect_jni");
    }

    public static final int FLAG_ONESHOT = 0x00000002;

    private int mNativeHandle = 0;

    public RobotServiceProxy(String serviceName, String robotAddress, int robotPort) {
        // The boolean result of native creation is ignored, so a failed proxy surfaces only at
        // transact.
        createProxy_native(serviceName, robotAddress, robotPort);
    }

    @Override
    protected void finalize() throws Throwable {
        Log.d(TAG, "finalize");
        // Native proxy resources are released only here, when the object is collected.
        destroyProxy_native();
        super.finalize();
    }

    /**
     * transact with the robot service
     *
     * @param data        send out to robot service
     * @param reply       received from robot service, rewound to position 0
     * @param flags       transact flags, e.g. FLAG_ONESHOT
     * @return the native result code, 0 on success
     * @throws RobotServiceException if the native transact fails
     */
    public int transact(RobotParcel data, RobotParcel reply, int flags) throws RobotServiceException {
        int ret = transact_native(data, reply, flags);
        // Any nonzero native result becomes an exception, so a normal return always yields 0.
        if (ret != 0) {
            throw new RobotServiceException("service transact failed!");
        }
        // Rewind so callers read the reply from its first byte; this runs only after a zero
        // result.
        reply.setDataPosition(0);
        return ret;
    }

    private native boolean createProxy_native(String serviceName, String robotAddress, int robotPort);

    private native void destroyProxy_native();

    private native int transact_native(RobotParcel data, RobotParcel reply, int flags);
}
