/*
 * Shows a live MJPEG preview from one robot camera in a RobotCameraPreviewView. startPreview sizes
 * the view from the quality level and asks the camera proxy to stream at that quality, speed and
 * port. It then queues an AsyncTask that opens the HTTP stream at the robot's IP address and hands
 * it to the view on the UI thread. stopPreview halts view playback before telling the robot to
 * stop streaming. A volatile running flag makes repeated start or stop calls return true with no
 * side effects. setPreviewDisplay must be called before either start or stop.
 */
package com.fpt.robot.vision;

import android.os.AsyncTask;
import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotCameraProxy;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * RobotCameraPreview API for controlling robot camera preview
 */
public class RobotCameraPreview {
    private static final String TAG = "RobotCameraPreview";

    /**
     * Set as soon as the read task is queued, so it is already true while the stream is still
     * being opened; DoRead clears it if no stream arrives.
     */
    private volatile Boolean mIsPreviewRunning = false;
    private int mStreamingPort = 8084;
    /**
     * Mutable instance fields rather than constants; the chosen value is sent to the robot as the
     * streaming resolution and numerically lines up with RobotCamera's PICTURE_RESOLUTION values.
     */
    public int QUALITY_VERY_LOW = 0;
    public int QUALITY_LOW = 1;
    public int QUALITY_MEDIUM = 2;
    public int QUALITY_HIGH = 3;
    private int mQuality = QUALITY_MEDIUM;
    /**
     * Sent to the robot as the frames-per-second argument of startStreaming.
     */
    public int SPEED_LOW = 5;
    public int SPEED_MEDIUM = 10;
    public int SPEED_HIGH = 30;
    private int mSpeed = SPEED_MEDIUM;

    private RobotCameraPreviewView mPreviewView;

    private int mCameraIndex;
    private Robot mRobot;
    private RobotCameraProxy mCameraProxy;

    public RobotCameraPreview(Robot robot, int cameraIndex){
        mCameraIndex = cameraIndex;
        mRobot = robot;
    }

    public void setQuality(int quality) {
        mQuality = quality;
    }

    public int getQuality() {
        return mQuality;
    }

    public void setStreamingPort(int port) {
        mStreamingPort = port;
    }

    public int getStreamingPort() {
        return mStreamingPort;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public void setPreviewDisplay(RobotCameraPreviewView view){
        mPreviewView = view;
    }

    public boolean startPreview() throws RobotException {

        if (mIsPreviewRunning)
            return true;

        // The view must be set first, because its size and playback depend on it; without it
        // nothing is streamed.
        if (null != mPreviewView) {
            // For example, QUALITY_MEDIUM (2) sizes the view to 640x480. A value outside 0 to 3
            // leaves the view size unchanged but is still sent to the robot.
            if (mQuality == QUALITY_HIGH) {
                mPreviewView.setImageWidth(1280);
                mPreviewView.setImageHeight(960);
            } else if (mQuality == QUALITY_MEDIUM) {
                mPreviewView.setImageWidth(640);
                mPreviewView.setImageHeight(480);
            } else if(mQuality == QUALITY_LOW){
                mPreviewView.setImageWidth(320);
                mPreviewView.setImageHeight(240);
            } else if (mQuality == QUALITY_VERY_LOW) {
                mPreviewView.setImageWidth(160);
                mPreviewView.setImageHeight(120);
            }

            if (startCameraStreaming()) {
                String URL = "http://" + mRobot.getInfo().getIpAddress() + ":"+ mStreamingPort +"/?action=stream";
                new DoRead().execute(URL);
                mIsPreviewRunning = true;
                return true;
            } else {
                throw new RobotException("Start camera streaming failed!");
            }
        } else {
            throw new RobotException("Invalid surface for previewing");
        }
    }

    public boolean stopPreview() throws RobotException {

        if (!mIsPreviewRunning)
            return true;

        if (null != mPreviewView) {
            // Playback stops first. If the robot then refuses to stop, the exception leaves the
            // flag true, so a later stopPreview call tries again.
            mPreviewView.stopPlayback();
            if (!stopCameraStreaming()) {
                throw new RobotException("Stop camera streaming failed!");
            }
            mIsPreviewRunning = false;
            return true;
        } else {
            throw new RobotException("Invalid surface for previewing");
        }
    }

    public class DoRead extends AsyncTask<String, Void, MjpegInputStream> {
        protected MjpegInputStream doInBackground(String... url) {
            HttpResponse res = null;
            DefaultHttpClient httpclient = new DefaultHttpClient();
            try {
                // Runs off the UI thread, and only the first URL is used. A 401 reply is treated
                // like a network error and yields null.
                res = httpclient.execute(new HttpGet(URI.create(url[0])));
                if (res.getStatusLine().getStatusCode() == 401) {
                    return null;
                }
                // The response body is wrapped without being read here; the view reads frames from
                // it once playback starts.
                return new MjpegInputStream(res.getEntity().getContent());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.e(TAG, "Request MJPEG stream failed");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "Request MJPEG stream failed");
            }
            return null;
        }

        @Override
        protected void onPostExecute(MjpegInputStream result) {
            // Runs on the UI thread; result is null after a 401 or a network error, in which case
            // the robot stream is ended and the preview is no longer marked running.
            if (result == null) {
                Log.e(TAG, "No MJPEG stream to preview");
                try {
                    stopCameraStreaming();
                } catch (RobotException e) {
                    Log.e(TAG, "Stop camera streaming failed", e);
                }
                mIsPreviewRunning = false;
                return;
            }
            mPreviewView.setSource(result);
            mPreviewView.setDisplayMode(8);
            mPreviewView.startPlayback();
        }
    }

    /**
     * Reports an unavailable camera service by returning false rather than throwing; startPreview
     * turns that false into a RobotException.
     */
    public boolean startCameraStreaming() throws RobotException {
        if(mCameraProxy == null)
            mCameraProxy = mRobot.getCameraProxy();
        if(mCameraProxy == null) {
            Log.e(TAG, "Camera service is not available!");
            return false;
        }
        return mCameraProxy.startStreaming(mCameraIndex, mQuality, mSpeed, mStreamingPort);
    }

    /**
     * Also called from DoRead when no stream could be opened, so the robot does not keep streaming
     * to nobody.
     */
    public boolean stopCameraStreaming() throws RobotException {
        if(mCameraProxy == null)
            mCameraProxy = mRobot.getCameraProxy();
        if(mCameraProxy == null) {
            Log.e(TAG, "Camera service is not available!");
            return false;
        }
        return mCameraProxy.stopStreaming();
    }
}
