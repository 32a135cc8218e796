/*
 * Base class for one HTTP request sent through RoboSpice. Callers gather parameters with addParam.
 * start() reads the URL from getUrl, copies the parameters into the shared Request, and runs a
 * RequestTask whose empty and success callbacks are forwarded to the subclass's onEmpty and
 * onSuccess. stop() cancels the task if one was started.
 */
package com.fpt.robot.dialog;

import android.content.Context;

import com.fpt.robot.core.http.request.model.Request;
import com.fpt.robot.core.http.request.model.RequestTask;
import com.fpt.robot.core.http.request.model.TVResponse;
import com.fpt.robot.utils.Logs;
import com.octo.android.robospice.SpiceManager;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

public abstract class RobotBaseRequest {
    
    /**
     * Being a HashMap, adding a duplicate key keeps only the last value. The map is public, so it
     * can also be edited directly before start.
     */
    public Map<String, String> params = new HashMap<String, String>();
    Request request = new Request();
    String mUrl;
    
    RequestTask<TVResponse, Request> task;
    
    public void addParam(String key, String value){
        params.put(key, value);
    }
    
    protected void setContentType(MediaType type){
        request.setContentTypeForHeaders(type);
    }
    
    protected void setHttpMethod(HttpMethod method){
        request.setHttpMethod(method);
    }
    
    public void start(Context context, SpiceManager spiceManager){
        // The URL is read when start runs, not at construction, so getUrl may depend on state set
        // beforehand.
        request.setUrl(getUrl());
        for(String key : params.keySet()){
            request.addParams(key, params.get(key));
        }
        // The anonymous task refers back to this object through RobotBaseRequest.this to reach the
        // subclass callbacks.
        task = new RequestTask<TVResponse, Request>(spiceManager, request){

            @Override
            public void onDataEmpty() {
                Logs.logInfo("onDataEmpty ");
                RobotBaseRequest.this.onEmpty();
            }

            @Override
            public void onDataSuccess(TVResponse response) {
                Logs.logInfo("response " + response.ret);
                RobotBaseRequest.this.onSuccess(response);
            }
        };
        task.start(context);
    }
    
    public void stop(){
        // task stays null until start, so calling stop before start does nothing.
        if(task != null){
            task.stopRequest();
        }
    }
    
    public abstract void onSuccess(TVResponse response);
    
    public abstract void onEmpty();
    
    public abstract String getUrl();
    
}
