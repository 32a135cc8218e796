/*
 * Copies files between local storage and the robot's file transfer service, and offers remote
 * size, base path, create, delete and exists queries. pushFile reads the local file in chunks of
 * up to 100 KB and sends each one as a numbered part through pushPartOfFile, marking the final
 * part. pullFile first asks for the remote size through getSizeOfFile, then requests chunks by
 * offset through pullPartOfFile and appends them to the local file. All requests go through one
 * shared RobotServiceProxy; each starts with an operation code and the arguments in a fixed order.
 */
package com.fpt.robot.proxies.impl;

import android.util.Log;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotFileTransferProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class RobotFileTransferProxyImpl implements RobotFileTransferProxy {

    private static final String TAG                 = "RobotFileTransferProxyImpl";

    public static final String SERVICE_NAME         = "file_transfer";

    public static final int ROBOT_FIRST_CALL_TRANSACTION            = 0;
    public static final int ROBOT_TRANSACTION_transact              = ROBOT_FIRST_CALL_TRANSACTION + 0;
    public static final int ROBOT_TRANSACTION_pushFile              = ROBOT_FIRST_CALL_TRANSACTION + 1;
    public static final int ROBOT_TRANSACTION_pullFile              = ROBOT_FIRST_CALL_TRANSACTION + 2;
    public static final int ROBOT_TRANSACTION_getFileSize           = ROBOT_FIRST_CALL_TRANSACTION + 3;
    public static final int ROBOT_TRANSACTION_getBasePath           = ROBOT_FIRST_CALL_TRANSACTION + 4;
    public static final int ROBOT_TRANSACTION_createFolder          = ROBOT_FIRST_CALL_TRANSACTION + 5;
    public static final int ROBOT_TRANSACTION_deleteFileFolder      = ROBOT_FIRST_CALL_TRANSACTION + 6;
    public static final int ROBOT_TRANSACTION_checkExisting         = ROBOT_FIRST_CALL_TRANSACTION + 7;

    /**
     * Chunk sizes for both directions. pullPartOfFile also uses PULL_BUFFER_SIZE as the largest
     * reply it accepts, so the two must agree with the service's limits.
     */
    public static final int PUSH_BUFFER_SIZE        = 100 * 1024; // 100K
    public static final int PULL_BUFFER_SIZE        = 100 * 1024; // 100K

    private RobotServiceProxy mProxy                = null;

    public RobotFileTransferProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    @Override
    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    /**
     * Returns false if any part is refused. Local open or read failures become a RobotException.
     */
    @Override
    public boolean pushFile(String localFilePath, String targetFilePath) throws RobotException {
        boolean result = true;

        BufferedInputStream bis = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(localFilePath));

            byte[] buffer = new byte[PUSH_BUFFER_SIZE];

            int partNo = 1;
            boolean lastPart = false;

            // read returns -1 at end of file, so an empty local file skips the loop, sends no part
            // and returns true.
            int count = bis.read(buffer, 0, PUSH_BUFFER_SIZE);

            while(count > 0) {
                // The last part is detected either by a short read or by nothing left to read. For
                // example, a 204800-byte file read in full chunks sends part 1 with 102400 bytes,
                // then part 2 with 102400 bytes marked last, because available() is then 0.
                if(count < PUSH_BUFFER_SIZE || bis.available() == 0) {
                    lastPart = true;
                }

                // Parts are numbered from 1 and sent in order. The first refused part stops the
                // upload with false; parts already sent stay on the service side.
                if(!pushPartOfFile(targetFilePath, buffer, 0, count, partNo, lastPart)) {
                    result = false;
                    break;
                }

                count = bis.read(buffer, 0, PUSH_BUFFER_SIZE);
                ++partNo;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RobotException("file not found!");
        } catch (IOException e) {
            e.printStackTrace();
            throw new RobotException("I/O error!");
        } finally {
            if(null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return result;
    }

    /**
     * Downloads the whole remote file or returns false. A local file is only created once the
     * remote size is known to be positive.
     */
    @Override
    public boolean pullFile(String targetFilePath, String localFilePath) throws RobotException {
        boolean result = true;

        BufferedOutputStream bos = null;

        try {

            // A size of 0 or less, including 0 when the transport call fails, returns false before
            // any local file is opened.
            int fileSize = getSizeOfFile(targetFilePath);

            if(fileSize <= 0) {
                Log.e(TAG, "pullFile(): invalid file (file size=" + fileSize + ")!");
                return false;
            }

            bos = new BufferedOutputStream(new FileOutputStream(localFilePath));

            byte[] buffer = new byte[PULL_BUFFER_SIZE];

            int count = fileSize;
            int offset = 0;

            while(count > 0) {

                // Each request asks for at most one buffer. For a 250000-byte file the calls are
                // (offset 0, 102400), (102400, 102400) and (204800, 45200).
                int sizeToRead = (count > PULL_BUFFER_SIZE ? PULL_BUFFER_SIZE : count);

                int rc = pullPartOfFile(targetFilePath, buffer, offset, sizeToRead);
                if(rc < 0) {
                    // error reading - unable to continue
                    Log.e(TAG, "pullFile(): error when pulling part of file (" + rc + ")");
                    result = false;
                    break;
                }

                // A reply shorter than requested stops the download with false. The bytes written
                // so far remain in the local file after close.
                if(rc < sizeToRead) {
                    // cannot get enough data
                    Log.w(TAG, "pullFile(): cannot get enough data (" + rc + "/" + sizeToRead + ")");
                    result = false;
                    break;
                }

                // pullPartOfFile always places data at the start of buffer, so writing from index
                // 0 is correct whatever the file offset.
                bos.write(buffer, 0, rc);

                count -= rc;
                offset += rc;
            }

            // release
            buffer = null;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RobotException("file not found!");
        } catch (IOException e) {
            e.printStackTrace();
            throw new RobotException("I/O error!");
        } finally {
            if(null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return result;
    }

    /**
     * Sends one chunk with its target path, part number and last-part flag. True only when
     * transport and status are both 0.
     */
    private boolean pushPartOfFile(String targetFilePath, byte[] buffer, int offset, int size, int partNo, boolean
            lastPart) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_pushFile);

        _data.writeString(targetFilePath);
        _data.writeInt(partNo);
        _data.writeBoolean(lastPart);
        // Only buffer[offset, offset + size) is sent. pushFile always passes offset 0 and the byte
        // count it just read.
        _data.writeByteArray(buffer, offset, size);

        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = true;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Returns the number of bytes received, or -1 on any failure. The offset is a position in the
     * remote file, not in buffer.
     */
    private int pullPartOfFile(String targetFilePath, byte[] buffer, int offset, int size) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int result = -1;

        _data.writeInt(ROBOT_TRANSACTION_pullFile);
        _data.writeString(targetFilePath);
        // Wire order is path, then size, then offset.
        _data.writeInt(size);
        _data.writeInt(offset);

        if(0 == mProxy.transact(_data, _reply, 0)) {
            int data_size = _reply.readInt();
            // This reply starts with a byte count instead of a status. Values from 1 to
            // PULL_BUFFER_SIZE (102400) are accepted; 0, negative or 102401 and above give -1
            // without reading further.
            if(data_size > PULL_BUFFER_SIZE || data_size <= 0) {
                result = -1;
            }
            else if(data_size > 0){
                result = data_size;
                ByteBuffer data_buf = ByteBuffer.allocate(data_size);
                _reply.readByteArray(data_buf.array());
                // Copies into buffer from index 0, so buffer must hold at least PULL_BUFFER_SIZE
                // bytes.
                System.arraycopy(data_buf.array(), 0, buffer, 0, data_size);
                data_buf.clear();
                data_buf = null;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Returns the remote size, or 0 if the transport call fails. The reply is a single int with no
     * separate status.
     */
    @Override
    public int getSizeOfFile(String targetFilePath) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        int file_size = 0;

        _data.writeInt(ROBOT_TRANSACTION_getFileSize);
        _data.writeString(targetFilePath);

        if(0 == mProxy.transact(_data, _reply, 0)) {
            file_size = _reply.readInt();
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return file_size;
    }

    /**
     * Returns the path string from the reply, or an empty string if the transport call fails.
     * There is no status int.
     */
    @Override
    public String getBasePath() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String result = new String();

        _data.writeInt(ROBOT_TRANSACTION_getBasePath);
        if(0 == mProxy.transact(_data, _reply, 0)) {
            result = _reply.readString();
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public boolean createFolder(String folderPath) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_createFolder);
        _data.writeString(folderPath);
        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = true;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Sends the path and the force flag; the reply carries only a status.
     */
    @Override
    public boolean deleteFileFolder(String path, boolean force) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_deleteFileFolder);
        _data.writeString(path);
        _data.writeBoolean(force);
        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = true;
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * False covers both a missing path and a failed request, because the existence flag is read
     * only after a 0 status.
     */
    @Override
    public boolean checkExisting(String path) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_checkExisting);
        _data.writeString(path);
        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = _reply.readBoolean();
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

}
