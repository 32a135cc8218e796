/*
 * Client for the robot's "audio_player" service: plays a file in one call, or loads a file and
 * drives it with play, pause and stop, and reads volume, playback position and file duration.
 * Every method follows one pattern: obtain two parcels, write the transaction code and any
 * argument, send through the instance's RobotServiceProxy, read an int status from the reply, and
 * recycle both parcels. A status of 0 means success; command methods then return true, and getters
 * read a float that follows the status. A transport failure surfaces as RobotException rather than
 * as false or 0.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotAudioPlayerProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

public class RobotAudioPlayerProxyImpl implements RobotAudioPlayerProxy {
    public static final String SERVICE_NAME = "audio_player";
    /**
     * Created in the constructor and used by every call, so each player instance has its own
     * native proxy.
     */
    private RobotServiceProxy mProxy = null;

    public RobotAudioPlayerProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    /**
     * The codes are not contiguous (4, 8 and 11 to 13 are skipped); each must equal the number the
     * service dispatches on, so adding or renumbering a method means matching the service side.
     */
    public static final int ROBOT_FIRST_CALL_TRANSACTION = 0x00000000;
    public static final int ROBOT_TRANSACTION_transact = ROBOT_FIRST_CALL_TRANSACTION + 0;
    public static final int ROBOT_TRANSACTION_playFile = ROBOT_FIRST_CALL_TRANSACTION + 1;
    public static final int ROBOT_TRANSACTION_loadFile = ROBOT_FIRST_CALL_TRANSACTION + 2;
    public static final int ROBOT_TRANSACTION_unloadFile = ROBOT_FIRST_CALL_TRANSACTION + 3;
    public static final int ROBOT_TRANSACTION_play = ROBOT_FIRST_CALL_TRANSACTION + 5;
    public static final int ROBOT_TRANSACTION_pause = ROBOT_FIRST_CALL_TRANSACTION + 6;
    public static final int ROBOT_TRANSACTION_stop = ROBOT_FIRST_CALL_TRANSACTION + 7;
    public static final int ROBOT_TRANSACTION_getVolume = ROBOT_FIRST_CALL_TRANSACTION + 9;
    public static final int ROBOT_TRANSACTION_setVolume = ROBOT_FIRST_CALL_TRANSACTION + 10;
    public static final int ROBOT_TRANSACTION_getCurrentPosition = ROBOT_FIRST_CALL_TRANSACTION + 14;
    public static final int ROBOT_TRANSACTION_getFileDuration = ROBOT_FIRST_CALL_TRANSACTION + 15;

    public boolean playFile(String fileName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_playFile);
        _data.writeString(fileName);

        // transact throws on failure and rewinds the reply to its start, so the first readInt is
        // the service's status.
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

    public boolean loadFile(String fileName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_loadFile);
        _data.writeString(fileName);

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

    /**
     * This and play, pause and stop send only their code; no file is named, so which file they
     * affect is decided by the service.
     */
    public boolean unloadFile() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_unloadFile);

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

    public boolean play() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_play);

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

    public boolean pause() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_pause);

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

    public boolean stop() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stop);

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

    public float getVolume() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        float volume = 0;

        _data.writeInt(ROBOT_TRANSACTION_getVolume);

        // The float is read only after a 0 status; on any other status 0 is returned, the same as
        // a real volume of 0.
        if (0 == mProxy.transact(_data, _reply, 0)) {
            int r = _reply.readInt();
            if (r == 0) {
                volume = _reply.readFloat();
            }
        }

        _data.recycle();
        _reply.recycle();

        return volume;
    }

    public boolean setVolume(float volume) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setVolume);
        // Sent as a float, the same type getVolume reads back; no range check happens on this
        // side.
        _data.writeFloat(volume);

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

    public float getCurrentPosition() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        float currentPos = 0;

        _data.writeInt(ROBOT_TRANSACTION_getCurrentPosition);

        // Position and duration are floats read after the status; both come back as 0 on a nonzero
        // status, so a 0 from either does not prove a file is loaded.
        if (0 == mProxy.transact(_data, _reply, 0)) {
            int r = _reply.readInt();
            if (r == 0) {
                currentPos = _reply.readFloat();
            }
        }

        _data.recycle();
        _reply.recycle();

        return currentPos;
    }

    public float getFileDuration() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        float fileDuration = 0;

        _data.writeInt(ROBOT_TRANSACTION_getFileDuration);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int r = _reply.readInt();
            if (r == 0) {
                fileDuration = _reply.readFloat();
            }
        }

        _data.recycle();
        _reply.recycle();

        return fileDuration;

    }
}
