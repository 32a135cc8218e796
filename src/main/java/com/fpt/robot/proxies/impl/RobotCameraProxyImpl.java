/*
 * Wraps the robot's camera service in typed Java calls, one remote request per method. Each method
 * builds a request parcel that starts with an operation code followed by its arguments in a fixed
 * wire order, sends it through a single shared RobotServiceProxy, then decodes the reply. Most
 * replies start with a status int, where 0 means success, followed by any payload. Whenever the
 * transport call or the status is not 0, the method returns its preset default: an empty array,
 * false or an empty string.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotCameraProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

import java.nio.ByteBuffer;

public class RobotCameraProxyImpl implements RobotCameraProxy {

    /**
     * Service name that the RobotServiceProxy is bound to, so every request from this class goes
     * to the camera service.
     */
    public static final String SERVICE_NAME         = "camera";

    /**
     * Operation codes numbered from 0. One of them is written as the first int of each request and
     * selects the remote operation, so these values must match what the service expects.
     */
    public static final int ROBOT_FIRST_CALL_TRANSACTION                  = 0;
    public static final int ROBOT_TRANSACTION_transact                    = ROBOT_FIRST_CALL_TRANSACTION + 0;
    public static final int ROBOT_TRANSACTION_setConfig                   = ROBOT_FIRST_CALL_TRANSACTION + 1;
    public static final int ROBOT_TRANSACTION_getImage                    = ROBOT_FIRST_CALL_TRANSACTION + 2;
    public static final int ROBOT_TRANSACTION_takePicture                 = ROBOT_FIRST_CALL_TRANSACTION + 3;
    public static final int ROBOT_TRANSACTION_startStreaming              = ROBOT_FIRST_CALL_TRANSACTION + 4;
    public static final int ROBOT_TRANSACTION_stopStreaming               = ROBOT_FIRST_CALL_TRANSACTION + 5;
    public static final int ROBOT_TRANSACTION_setActiveCamera             = ROBOT_FIRST_CALL_TRANSACTION + 6;
    public static final int ROBOT_TRANSACTION_getImageWithConfig          = ROBOT_FIRST_CALL_TRANSACTION + 7;

    /**
     * The one transport shared by all methods. It is created in the constructor and carries the
     * access token set through setAccessToken.
     */
    private RobotServiceProxy mProxy;

    public RobotCameraProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    @Override
    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    /**
     * Fetches one image from the given camera with whatever configuration the service currently
     * holds.
     */
    @Override
    public byte[] getImage(int cameraIndex) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Starts as a zero-length array, so callers never get null. A failed transport call, a
        // non-zero status or a negative size all return this empty array.
        byte[] result = new byte[0];

        // Code first, then the camera index; the service reads the fields in this order.
        _data.writeInt(ROBOT_TRANSACTION_getImage);
        _data.writeInt(cameraIndex);

        // The reply holds the status, then a byte count, then that many image bytes.
        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                int image_size = _reply.readInt();
                // A size of 0 yields an empty array. A size of, for example, 3 allocates 3 bytes
                // and readByteArray fills them from the reply. A negative size skips the read and
                // leaves the default.
                if(image_size >= 0) {
                    ByteBuffer image_buf = ByteBuffer.allocate(image_size);
                    _reply.readByteArray(image_buf.array());
                    result = image_buf.array();
                }
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same reply handling as getImage(int), but it uses its own operation code and sends the
     * resolution and colour space with the request.
     */
    @Override
    public byte[] getImage(int cameraIndex, int resolution, int colorSpace) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        byte[] result = new byte[0];

        // Written order is code, camera, resolution, colour space, which matches the parameter
        // order.
        _data.writeInt(ROBOT_TRANSACTION_getImageWithConfig);
        _data.writeInt(cameraIndex);
        _data.writeInt(resolution);
        _data.writeInt(colorSpace);

        if(0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                int image_size = _reply.readInt();
                if(image_size >= 0) {
                    ByteBuffer image_buf = ByteBuffer.allocate(image_size);
                    _reply.readByteArray(image_buf.array());
                    result = image_buf.array();
                }
            }
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Returns true only when the transport call and the service status are both 0.
     */
    @Override
    public boolean setConfig(int cameraIndex, int resolution, int colorSpace) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        // The wire order differs from the parameter list: resolution, colour space, then the
        // camera index last. Reordering these writes would send the values to the wrong fields.
        _data.writeInt(ROBOT_TRANSACTION_setConfig);
        _data.writeInt(resolution);
        _data.writeInt(colorSpace);
        _data.writeInt(cameraIndex);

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
     * Asks the service to start streaming from a camera. True means the service reported status 0.
     */
    public boolean startStreaming(int cameraIndex, int resolution, int fps, int http_port) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        // Wire order is resolution, fps, HTTP port, then the camera index last, unlike the
        // parameter order.
        _data.writeInt(ROBOT_TRANSACTION_startStreaming);
        _data.writeInt(resolution);
        _data.writeInt(fps);
        _data.writeInt(http_port);
        _data.writeInt(cameraIndex);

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
     * Sends only the operation code, with no camera index, then checks the status int.
     */
    public boolean stopStreaming() throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stopStreaming);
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
     * Asks the service to capture a picture and returns the string it sends back. An empty string
     * means the transport call failed.
     */
    @Override
    public String takePicture(int cameraIndex, int resolution, String format, boolean withAction) throws
            RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String result = new String();

        // Wire order is resolution, format string, action flag, then the camera index.
        _data.writeInt(ROBOT_TRANSACTION_takePicture);
        _data.writeInt(resolution);
        _data.writeString(format);
        _data.writeBoolean(withAction);
        _data.writeInt(cameraIndex);

        // This reply has no status int: the string is read straight away when the transport call
        // returns 0.
        if(0 == mProxy.transact(_data, _reply, 0)) {
            result = _reply.readString();
        }

        // recycle anyway
        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Selects which camera the service treats as active. True only on transport 0 and status 0.
     */
    @Override
    public boolean setActiveCamera(int cameraIndex) throws RobotException {

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setActiveCamera);
        _data.writeInt(cameraIndex);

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


}
