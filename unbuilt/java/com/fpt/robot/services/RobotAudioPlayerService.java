/*
 * Controls playback of audio files (loading, playing, pausing, stopping, volume and position
 * queries) by relaying each call to the native robot service registered as "audio_player". Every
 * public operation follows one pattern: obtain request and reply RobotParcels, write its
 * ROBOT_TRANSACTION_ code and arguments, call transact, and map the reply. Action methods return
 * true only when the status is OKAY. Query methods read a float after an OKAY status and return 0
 * on FAIL. A RobotServiceException from transact is logged and mapped to false or 0 rather than
 * rethrown, and the parcels are recycled in finally.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

public class RobotAudioPlayerService extends IRobotAudioPlayerService.Stub {

    private static final String TAG = "RobotAudioPlayerService";

    /**
     * Operation codes 1 to 15 go in the request's first int for the native player, so their
     * numbering must agree with that service.
     */
    private static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    private static final int ROBOT_TRANSACTION_playFile = ROBOT_FIRST_CALL_TRANSACTION + 1;
    private static final int ROBOT_TRANSACTION_loadFile = ROBOT_FIRST_CALL_TRANSACTION + 2;
    private static final int ROBOT_TRANSACTION_unloadFile = ROBOT_FIRST_CALL_TRANSACTION + 3;
    private static final int ROBOT_TRANSACTION_unloadAllFiles = ROBOT_FIRST_CALL_TRANSACTION + 4;
    private static final int ROBOT_TRANSACTION_play = ROBOT_FIRST_CALL_TRANSACTION + 5;
    private static final int ROBOT_TRANSACTION_pause = ROBOT_FIRST_CALL_TRANSACTION + 6;
    private static final int ROBOT_TRANSACTION_stop = ROBOT_FIRST_CALL_TRANSACTION + 7;
    private static final int ROBOT_TRANSACTION_stopAll = ROBOT_FIRST_CALL_TRANSACTION + 8;
    private static final int ROBOT_TRANSACTION_getVolume = ROBOT_FIRST_CALL_TRANSACTION + 9;
    private static final int ROBOT_TRANSACTION_setVolume = ROBOT_FIRST_CALL_TRANSACTION + 10;
    private static final int ROBOT_TRANSACTION_getMasterVolume = ROBOT_FIRST_CALL_TRANSACTION + 11;
    private static final int ROBOT_TRANSACTION_setMasterVolume = ROBOT_FIRST_CALL_TRANSACTION + 12;
    private static final int ROBOT_TRANSACTION_seekTo = ROBOT_FIRST_CALL_TRANSACTION + 13;
    private static final int ROBOT_TRANSACTION_getCurrentPosition = ROBOT_FIRST_CALL_TRANSACTION + 14;
    private static final int ROBOT_TRANSACTION_getFileDuration = ROBOT_FIRST_CALL_TRANSACTION + 15;

    /**
     * These are the same status words the other native-backed services here use, and transact
     * accepts only these two.
     */
    private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159; // ('OKAY')
    private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C; // ('FAIL')

    private RobotServiceManagerNative mServiceManagerNative;
    private String SERVICE_NAME = "audio_player";

    public RobotAudioPlayerService(RobotServiceManagerNative svcmgr) {
        mServiceManagerNative = svcmgr;
    }

    /**
     * Sends the request to "audio_player" and returns the status word with the reply positioned
     * after it. A non-zero transport result or an unrecognised status throws
     * RobotServiceException, which each caller in this class catches.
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
    public boolean playFile(String fileName) throws RemoteException {
        Log.d(TAG, "playFile('" + fileName + "')");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            // The request is [1, fileName]. The boolean reflects only the status word, and nothing
            // after it is read.
            _data.writeInt(ROBOT_TRANSACTION_playFile);
            _data.writeString(fileName);

            // Throws only for a transport or protocol failure; a plain FAIL status comes back as a
            // value instead.
            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_OKAY_RESPONSE) {
                result = true;
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            // The exception is swallowed here, so callers see only false, and this body never
            // throws the declared RemoteException.
            Log.e(TAG, "transaction with native robot service failed!");
            result = false;
        } finally {
            // Recycling in finally returns both parcels even when transact throws, so neither may
            // be touched after this.
            _data.recycle();
            _reply.recycle();
        }

        return result;
    }

    @Override
    public boolean loadFile(String fileName) throws RemoteException {
        Log.d(TAG, "loadFile('" + fileName + "')");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            // loadFile sends code 2 with the same layout as playFile, so only the code tells the
            // two calls apart.
            _data.writeInt(ROBOT_TRANSACTION_loadFile);
            _data.writeString(fileName);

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
    public boolean unloadFile() throws RemoteException {
        Log.d(TAG, "unloadFile()");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            // Sends the code alone, as [3], with no file name.
            _data.writeInt(ROBOT_TRANSACTION_unloadFile);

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
    public boolean play() throws RemoteException {
        Log.d(TAG, "play()");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            // play, pause and stop each send a bare code (5, 6 and 7) and differ only in that
            // value.
            _data.writeInt(ROBOT_TRANSACTION_play);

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
    public boolean pause() throws RemoteException {
        Log.d(TAG, "pause()");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            _data.writeInt(ROBOT_TRANSACTION_pause);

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
    public boolean stop() throws RemoteException {
        Log.d(TAG, "stop()");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            _data.writeInt(ROBOT_TRANSACTION_stop);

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
    public float getVolume() throws RemoteException {
        Log.d(TAG, "getVolume()");

        // Starts at 0 so that every path without a successful read returns 0.
        float volume = 0;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            _data.writeInt(ROBOT_TRANSACTION_getVolume);

            int _rc = transact(_data, _reply);

            // On FAIL nothing is read and 0 is returned. On OKAY the float right after the status
            // is the volume, so [OKAY, 0.5f] gives 0.5. A failed call and a real volume of 0 look
            // the same to callers.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                volume = 0;
            } else {
                volume = _reply.readFloat();
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            volume = 0;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return volume;
    }

    @Override
    public boolean setVolume(float volume) throws RemoteException {
        Log.d(TAG, "setVolume()");

        boolean result = false;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            // The request is [10, volume], with the volume written as a float to match the float
            // that getVolume reads back.
            _data.writeInt(ROBOT_TRANSACTION_setVolume);
            _data.writeFloat(volume);

            int _rc = transact(_data, _reply);

            // After transact the only status other than OKAY is FAIL, which leaves result false.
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
    public float getCurrentPosition() throws RemoteException {
        Log.d(TAG, "getCurrentPosition()");

        float currentPos = 0;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            // Code 14; the position comes back as a float after an OKAY status, with no unit
            // conversion here.
            _data.writeInt(ROBOT_TRANSACTION_getCurrentPosition);

            int _rc = transact(_data, _reply);

            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                currentPos = 0;
            } else {
                currentPos = _reply.readFloat();
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            currentPos = 0;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return currentPos;
    }

    @Override
    public float getFileDuration() throws RemoteException {
        Log.d(TAG, "getFileDuration()");

        // 0 is the fallback for FAIL and for transport errors, so a duration of 0 does not by
        // itself describe the file.
        float fileDuration = 0;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();

        try {
            _data.writeInt(ROBOT_TRANSACTION_getFileDuration);

            int _rc = transact(_data, _reply);

            // On OKAY one float is read, so [OKAY, 120.0f] returns 120.0.
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
                fileDuration = 0;
            } else {
                fileDuration = _reply.readFloat();
            }

        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            fileDuration = 0;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return fileDuration;
    }
}
