/*
 * Client for the robot's "audio_recorder" service that starts and stops recording to a file and
 * asks whether recording is in progress. Each method writes its transaction code and arguments
 * into a fresh parcel, sends it through the instance's RobotServiceProxy, reads an int status from
 * the reply, where 0 means success, and recycles both parcels.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotAudioRecorderProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

public class RobotAudioRecorderProxyImpl implements RobotAudioRecorderProxy {
    public static final String SERVICE_NAME = "audio_recorder";
    private RobotServiceProxy mProxy;

    public RobotAudioRecorderProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    /**
     * Code 0 is kept for the generic transaction; 1 to 3 select the methods below and must match
     * the service.
     */
    public static final int ROBOT_FIRST_CALL_TRANSACTION = 0x00000000;

    public static final int ROBOT_TRANSACTION_transact = ROBOT_FIRST_CALL_TRANSACTION + 0;
    public static final int ROBOT_TRANSACTION_startRecording = ROBOT_FIRST_CALL_TRANSACTION + 1;
    public static final int ROBOT_TRANSACTION_stopRecording = ROBOT_FIRST_CALL_TRANSACTION + 2;
    public static final int ROBOT_TRANSACTION_isRecording = ROBOT_FIRST_CALL_TRANSACTION + 3;

    public boolean startRecording(String fileName, int fileType, int sampleRate, int channels) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        // Arguments go in the order name, file type, sample rate, channel count; the service reads
        // them by position, so that order and the int types must stay as they are.
        _data.writeInt(ROBOT_TRANSACTION_startRecording);
        _data.writeString(fileName);
        _data.writeInt(fileType);
        _data.writeInt(sampleRate);
        _data.writeInt(channels);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int r = _reply.readInt();
            if (r == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    public boolean stopRecording() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stopRecording);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int r = _reply.readInt();
            if (r == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    public boolean isRecording() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_isRecording);

        // The boolean follows the status in the reply; on a nonzero status false is returned, the
        // same as "not recording".
        if (0 == mProxy.transact(_data, _reply, 0)) {
            int r = _reply.readInt();
            if (r == 0) {
                result = _reply.readBoolean();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }
}
