/*
 * A BasicRequest that parses the reply into TVResponse, fetched from a URL the caller sets with
 * setUrl before the request runs.
 */
package com.fpt.robot.core.http.request.model;

/**
 * Define to make a Request
 *
 */
public class Request extends BasicRequest<TVResponse> {

    private String url;

    public Request() {
        super(TVResponse.class);
    }

    public Request(Class<TVResponse> clazz) {
        super(clazz);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        // Fixed key, so every Request instance uses one shared cache entry whatever its URL.
        return "robot_cache";
    }

    @Override
    public long getCacheDurationMillis() {
        return -1L;
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

}
