package com.fpt.robot.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Surface that shows the robot camera's MJPEG stream, frame by frame, on a playback thread.
 * RobotCameraPreview sets the image size, the source and the display mode and starts playback.
 */
public class RobotCameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "RobotCameraPreviewView";

    /** Frames stretched over the whole view; in any other mode they stand centred at the image size. */
    public static final int SIZE_FULLSCREEN = 8;

    private MjpegInputStream mSource;
    private int mDisplayMode;
    private int mImageWidth = 640;
    private int mImageHeight = 480;
    /**
     * Written by surface callbacks on the UI thread and read by the playback thread.
     */
    private volatile boolean mSurfaceReady = false;
    private volatile boolean mRunning = false;
    private Thread mThread;

    public RobotCameraPreviewView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setImageWidth(int width) {
        mImageWidth = width;
    }

    public void setImageHeight(int height) {
        mImageHeight = height;
    }

    public void setSource(MjpegInputStream source) {
        mSource = source;
    }

    public void setDisplayMode(int mode) {
        mDisplayMode = mode;
    }

    /** Starts reading and drawing frames; without a source there is nothing to play. */
    public void startPlayback() {
        if (mSource == null || mRunning) {
            return;
        }
        // Captured, so this thread keeps reading this stream even if setSource replaces the field.
        final MjpegInputStream source = mSource;
        mRunning = true;
        mThread = new Thread(new Runnable() {
            public void run() {
                play(source);
            }
        }, TAG);
        mThread.start();
    }

    /** Stops the playback thread and closes the stream. */
    public void stopPlayback() {
        // Cleared before the close, so an IOException that close causes in play is not logged.
        mRunning = false;
        if (mSource != null) {
            try {
                mSource.close();
            } catch (IOException e) {
                Log.e(TAG, "closing the stream failed", e);
            }
        }
        if (mThread != null) {
            try {
                // Waits at most 2 s. A thread still blocked after that is left running.
                mThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    private void play(MjpegInputStream source) {
        try {
            while (mRunning) {
                Bitmap frame = source.readMjpegFrame();
                // A frame that fails to decode also ends playback.
                if (frame == null) {
                    break;
                }
                // While there is no surface, frames are still read but dropped.
                if (!mSurfaceReady) {
                    continue;
                }
                SurfaceHolder holder = getHolder();
                Canvas canvas = holder.lockCanvas();
                // lockCanvas gives null when the surface is not available. That frame is skipped.
                if (canvas == null) {
                    continue;
                }
                try {
                    canvas.drawColor(Color.BLACK);
                    canvas.drawBitmap(frame, null, destination(canvas.getWidth(), canvas.getHeight(), frame), null);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        } catch (IOException e) {
            if (mRunning) {
                Log.e(TAG, "reading the camera stream failed", e);
            }
        }
        // Also cleared when the stream ends, so startPlayback can start again.
        mRunning = false;
    }

    /** Where a frame goes on a surface of the given size, by the display mode. */
    private Rect destination(int width, int height, Bitmap frame) {
        if (mDisplayMode == SIZE_FULLSCREEN) {
            return new Rect(0, 0, width, height);
        }
        // Sizes of 0 or less fall back to the frame's own. A 1080x720 view with 640x480 gives
        // 220,120 to 860,600. A larger image gets negative offsets and is cropped.
        int w = mImageWidth > 0 ? mImageWidth : frame.getWidth();
        int h = mImageHeight > 0 ? mImageHeight : frame.getHeight();
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }
}
