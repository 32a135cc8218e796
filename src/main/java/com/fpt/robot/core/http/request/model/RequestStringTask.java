/*
 * Runs a BasicRequest with a text-like response asynchronously through a Robospice SpiceManager
 * and passes the outcome to hooks that subclasses override. start starts the manager if needed,
 * then submits the request with its own cache key and duration. The inner listener sets the error
 * flag and calls onDataSuccess on success or onDataEmpty on failure. Both hooks do nothing by
 * default.
 */
package com.fpt.robot.core.http.request.model;

import android.content.Context;

import com.fpt.robot.utils.Logs;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class RequestStringTask<TResponse extends CharSequence, TRequest extends BasicRequest<TResponse>> {

    private SpiceManager spiceManager;
    private boolean hasError = false;
    @SuppressWarnings("unused")
    private boolean isRequesting;
    private TRequest request;

    public RequestStringTask(SpiceManager spiceManager, TRequest request) {
        this.request = request;
        this.spiceManager = spiceManager;
    }

    private void getDataNetwork() {
        hasError = false;
        // Returns at once and the listener runs later; hasRequestError stays false until this
        // request fails.
        spiceManager.execute(request, request.getCacheKey(), request.getCacheDurationMillis(), new RobotRequestStringListener());
        isRequesting = true;
    }

    class RobotRequestStringListener implements RequestListener<TResponse> {

        @Override
        public void onRequestFailure(SpiceException e) {
            e.printStackTrace();
            Logs.logInfo("Response from category list failure: " + e.toString() + " cause " + e.getCause());
            isRequesting = false;
            hasError = true;
            // A failure reaches subclasses only as onDataEmpty plus the error flag; the exception
            // itself is not passed on.
            onDataEmpty();
        }

        @Override
        public void onRequestSuccess(TResponse response) {
            Logs.logInfo("Response from category list: " + response.toString());
            isRequesting = false;
            hasError = false;
            onDataSuccess(response);
        }
    }

    protected void onDataSuccess(TResponse response) {

    }

    protected void onDataEmpty() {

    }

    public boolean hasRequestError() {
        return hasError;
    }

    public void stopRequest() {
        if (isRequesting) {
            // shouldStop stops the whole SpiceManager, so it also affects other requests that
            // share this manager.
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
}
