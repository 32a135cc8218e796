/*
 * Turns an asynchronous Robospice request into a blocking call. start submits the request, then
 * waits on a per-task lock until the listener marks it done or 20 seconds pass. The listener
 * stores either the response or the SpiceException before it wakes the waiting thread. Callers
 * read the outcome afterwards with getResponse, getError and hasRequestError, and the calling
 * thread stays blocked for up to the full timeout.
 */
package com.fpt.robot.core.http.request.model;

import android.content.Context;

import com.fpt.robot.utils.Logs;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class RequestSyncTask<TResponse extends Response, TRequest extends BasicRequest<TResponse>> {

    private SpiceManager spiceManager;
    private boolean hasError = false;
    @SuppressWarnings("unused")
    private boolean isRequesting;
    private TRequest request;
    /**
     * Per instance, so a notify from one task only wakes the thread waiting on that task.
     */
    private Object mLock = new Object();
    /**
     * Guarded by mLock; the listener sets it so a reply that arrives before the wait begins is not
     * missed.
     */
    private boolean mDone;
    private  TResponse mResponse;
    private  SpiceException mErr;
    private RobotRequestListener mListener;

    public RequestSyncTask(SpiceManager spiceManager, TRequest request) {
        this.request = request;
        this.spiceManager = spiceManager;
        mListener = new RobotRequestListener();

    }

    private void getDataNetwork() {
        hasError = false;
        synchronized (mLock) {
            // Cleared before submitting so a done flag left by an earlier run cannot skip this
            // wait.
            mDone = false;
        }
        spiceManager.execute(request, mListener);
        isRequesting = true;
        // If the listener has already replied before this point, the wait is skipped.
        synchronized (mLock) {
            try {
                if (!mDone) {
                    // Waits at most 20000 ms; on timeout the method returns with mDone still false
                    // and the result fields as they were before.
                    mLock.wait(BasicRequest.WEBSERVICE_TIME_OUT);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early; it is only printed, not rethrown.
                e.printStackTrace();
            }

        }
    }

    class RobotRequestListener implements RequestListener<TResponse> {

        @Override
        public void onRequestFailure(SpiceException e) {
            e.printStackTrace();
            Logs.logInfo("Response from category list failure: " + e.toString() + " cause " + e.getCause());
            isRequesting = false;
            hasError = true;
            // Response and error are written before the lock is released, so the thread woken from
            // mLock.wait sees them.
            mResponse = null;
            mErr = e;
            synchronized (mLock) {
                mDone = true;
                mLock.notify();
            }
        }

        @Override
        public void onRequestSuccess(TResponse response) {
            Logs.logInfo("Response from category list: ");
            isRequesting = false;
            hasError = false;
            mErr = null;
            mResponse = response;
            // Notify wakes the thread waiting on this task's own monitor.
            synchronized (mLock) {
                mDone = true;
                mLock.notify();
            }
        }
    }

    public boolean hasRequestError() {
        return hasError;
    }

    public TResponse getResponse(){
        return mResponse;
    }

    public SpiceException getError(){
        return mErr;
    }

    public void stopRequest() {
        if (isRequesting) {
            spiceManager.shouldStop();
        }
        synchronized (mLock) {
            // Wakes a thread blocked in getDataNetwork so start returns early; mDone is not
            // changed.
            mLock.notify();
        }
        isRequesting = false;
    }

    public void start(Context context) {
        if (!spiceManager.isStarted()) {
            spiceManager.start(context);
        }
        getDataNetwork();
    }
}
