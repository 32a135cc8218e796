/*
 * Wraps one RoboSpice request and its SpiceManager. start starts the manager if needed and
 * executes the request with an inner listener. That listener's callbacks update the isRequesting
 * and hasError flags. They then call the empty hooks, onDataSuccess on success or onDataEmpty
 * followed by onError on failure, which a subclass overrides to receive results.
 */
package com.fpt.robot.core.http.request.model;

import android.content.Context;

import com.fpt.robot.utils.Logs;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class RequestTask<TResponse extends Response, TRequest extends BasicRequest<TResponse>> {

    private TRequest request;

    private SpiceManager spiceManager;

    private boolean isRequesting;

    private boolean hasError = false;

    public RequestTask(SpiceManager spiceManager, TRequest request) {
        this.request = request;
        this.spiceManager = spiceManager;
        mListener = new RobotRequestListener();
    }

    private RobotRequestListener mListener;

    private void getDataNetwork() {
        // Cleared before each run so a failure from an earlier run does not show through
        // hasRequestError.
        hasError = false;
        spiceManager.execute(request, mListener);
        isRequesting = true;
    }

    public void onDataEmpty() {

    }

    public void onDataSuccess(TResponse response) {

    }

    public boolean hasRequestError() {
        return hasError;
    }

    class RobotRequestListener implements RequestListener<TResponse> {

        @Override
        public void onRequestFailure(SpiceException e) {
            e.printStackTrace();
            Logs.logInfo("Response from category list failure: " + e.toString() + " cause " + e.getCause());
            isRequesting = false;
            hasError = true;
            // Failure calls onDataEmpty before onError, so a subclass overriding both sees the
            // empty case first.
            onDataEmpty();
            onError(e);
        }

        @Override
        public void onRequestSuccess(TResponse lstTVResponse) {
            Logs.logInfo("Response from category list: ");
            isRequesting = false;
            hasError = false;
            onDataSuccess(lstTVResponse);
        }
    }

    /**
     * shouldStop is called only while a request is marked as running; the flag is cleared either
     * way.
     */
    public void stopRequest() {
        if (isRequesting) {
            spiceManager.shouldStop();
        }
        isRequesting = false;
    }

    public void start(Context context) {
        if (!spiceManager.isStarted()) {
            spiceManager.start(context);
        }
        getDataNetwork();
    }

    public void onError(Exception e) {

    }
}
