package com.fpt.robot.core.http.request.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.MediaType;

/**
 * Define to make a Request
 */
public class RequestString extends BasicRequest<String> {

    private String url;

    public RequestString() {
        super(String.class);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Plain text makes postRequest send the parameters in the URL query instead of a form body.
     */
    public void setHeadersForLangDetect() {
        List<MediaType> arr = new ArrayList<MediaType>();
        arr.add(new MediaType("*", "*"));
        setAcceptForHeaders(arr);
        setAcceptLanguageForHeaders("en-US,en");
        setContentTypeForHeaders(new MediaType("text", "plain"));
    }
    @Override
    public String getCacheKey() {
        // The key names the cache file, so the URL is encoded to keep it a single file name.
        return "robot_cache_" + Uri.encode(url);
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
