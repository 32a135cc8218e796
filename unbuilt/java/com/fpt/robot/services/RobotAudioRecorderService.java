/*
 * Starts, stops and polls audio recording by relaying calls to the native robot service registered
 * as "audio_recorder". Each method writes a ROBOT_TRANSACTION_ code and its arguments into a
 * RobotParcel, sends it through transact, and maps the status word at the start of the reply to a
 * boolean. A RobotServiceException is logged and turned into false, and the parcels are recycled
 * in finally on every path.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

public class RobotAudioRecorderService extends IRobotAudioRecorderService.Stub {

    private static final String TAG = "RobotAudioRecorderService";

    /**
     * Codes 1 to 3 in the request's first int select start, stop and query on the native side.
     */
    private static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    private static final int ROBOT_TRANSACTION_startRecording = ROBOT_FIRST_CALL_TRANSACTION + 1;
    private static final int ROBOT_TRANSACTION_stopRecording = ROBOT_FIRST_CALL_TRANSACTION + 2;
    private static final int ROBOT_TRANSACTION_isRecording = ROBOT_FIRST_CALL_TRANSACTION + 3;

    private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159; // ('OKAY')
    private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C; // ('FAIL')

    private RobotServiceManagerNative mServiceManagerNative;
    private String SERVICE_NAME = "audio_recorder";

    public RobotAudioRecorderService(RobotServiceManagerNative svcmgr) {
        mServiceManagerNative = svcmgr;
    }

    /**
     * Returns OKAY or FAIL with the reply read just past the status. A non-zero serviceTransact
     * result, or any other status, throws.
     */
    private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
        if (mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply) != 0) {
            throw new RobotServiceException("service transact failed!");
        }

        reply.setDataPosition(0);
        int rc = reply.readInt();

        if (rc != ROBOT_SERVICE_OKAY_RESPONSE && rc != ROBOT_SERVICE_FAIL_RESPONSE) {
            throw new RobotServiceException("service transact returned with unregconized status!");
        }

        return rc;
    }

    @Override
    public boolean startRecording(String fileName, int fileType, int sampleRate, int channels) throws RemoteException {
        Log.d(TAG, "startRecording('" + fileName + "')");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            // The layout is [1, fileName, fileType, sampleRate, channels], written in this fixed
            // order and passed through unchecked, so ("a.wav", 0, 16000, 1) goes out as [1,
            // "a.wav", 0, 16000, 1].
            _data.writeInt(ROBOT_TRANSACTION_startRecording);
            _data.writeString(fileName);
            _data.writeInt(fileType);
            _data.writeInt(sampleRate);
            _data.writeInt(channels);

            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_OKAY_RESPONSE) {
                result = true;
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean stopRecording() throws RemoteException {
        Log.d(TAG, "stopRecording()");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            _data.writeInt(ROBOT_TRANSACTION_stopRecording);

            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_OKAY_RESPONSE) {
                result = true;
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean isRecording() throws RemoteException {
        Log.d(TAG, "isRecording()");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            _data.writeInt(ROBOT_TRANSACTION_isRecording);

            int _rc = transact(_data, _reply);

            // The flag int is read only after OKAY, and non-zero means true. So [OKAY, 1] gives
            // true and [OKAY, 0] gives false. [FAIL] also gives false without reading further, so
            // false covers both "not recording" and a failed query.
            if (_rc == ROBOT_SERVICE_OKAY_RESPONSE) {
                if (_reply.readInt() == 0) {
                    result = false;
                } else {
                    result = true;
                }
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            result = false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }
}
