/*
 * Base class for Robospice requests that go through Spring's RestTemplate and convert the reply
 * into the response class given at construction. Callers set the HTTP method, the headers and a
 * flat key/value parameter map before the request runs. loadDataFromNetwork then sends a GET with
 * the parameters in the query string, or passes POST to postRequest. For POST, a text/plain
 * content type puts the parameters in the URL and sends only headers, while any other content type
 * sends them as the body. Subclasses supply the URL, the cache key and the cache duration.
 */
package com.fpt.robot.core.http.request.model;

import android.net.Uri;

import com.fpt.robot.utils.Logs;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.http.ContentCodingType;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * A base request.
 */
public abstract class BasicRequest<RESULT> extends SpringAndroidSpiceRequest<RESULT> {

    /**
     * Milliseconds; applied as both connect and read timeout before every call, and
     * RequestSyncTask uses it as its wait limit.
     */
    public static final int WEBSERVICE_TIME_OUT = 20000;
    private HttpHeaders mHeaders;
    /**
     * Only POST has its own path; any other value set here is still sent as GET.
     */
    private HttpMethod method = HttpMethod.GET;
    /**
     * Kept so exchange and postForObject know which class to convert the reply body into.
     */
    private Class<RESULT> mResponseClass;
    /**
     * A HashMap, so the order of the parameters sent follows hash order, not the order they were
     * added.
     */
    protected HashMap<String, String> params = new HashMap<String, String>();

    public BasicRequest(Class<RESULT> clazz) {
        super(clazz);
        mResponseClass = clazz;
    }

    /**
     * Set the request method
     */
    public void setHttpMethod(HttpMethod method) {
        this.method = method;
    }

    /**
     * Creates the header set on first use, so a request with no headers set still has an empty one
     * to send.
     */
    protected HttpHeaders getHeaders() {
        if (mHeaders == null) {
            mHeaders = new HttpHeaders();
        }
        return mHeaders;
    }

    protected void setHttpHeaders(HttpHeaders headers) {
        mHeaders = headers;
    }


    /**
     * Put a parameter to the request.
     */
    public BasicRequest<?> addParams(String key, String value) {
        // Putting an existing key replaces its value, and returning the request lets calls be
        // chained.
        params.put(key, value);
        return this;
    }

    /**
     * Removing all parameters from the request.
     */
    public BasicRequest<?> clearParams() {
        params.clear();
        return this;
    }


    public HashMap<String, String> getParams() {
        return params;
    }

    public abstract String getCacheKey();

    public abstract long getCacheDurationMillis();

    public abstract String getBaseUrl();

    /**
     * Errors are printed and then rethrown, so Robospice still reports them to the listener as a
     * failure.
     */
    @Override
    public RESULT loadDataFromNetwork() throws Exception {
        RESULT result = null;
        try {
            if (method == HttpMethod.POST) {
                result = postRequest();
            } else {

                List<NameValuePair> pms = new ArrayList<NameValuePair>();
                Uri.Builder uriBuilder = Uri.parse(getBaseUrl()).buildUpon();
                // uriBuilder encodes each key and value, and its form is the URL sent.
                List<String> keys = new ArrayList<String>(params.keySet());
                int count = keys.size();
                for (int i = 0; i < count; i++) {
                    String key = keys.get(i);
                    pms.add(new BasicNameValuePair(key, params.get(key)));
                    uriBuilder.appendQueryParameter(key, params.get(key));
                }
                String url = null;
                // With an empty map the base URL string is sent unchanged instead of the rebuilt
                // one.
                if (params != null && params.size() > 0) {
                    url = uriBuilder.build().toString();
                } else {
                    url = getBaseUrl();
                }
                Logs.logInfo("Make a request: " + url);
                HttpHeaders requestHeaders = getHeaders();
                // The entity carries headers only; the GET has no body.
                HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
                // Set right before the exchange on every call, so this request uses the 20-second
                // limits.
                setTimeout(WEBSERVICE_TIME_OUT);
                ResponseEntity<RESULT> responseEntity = getRestTemplate().exchange(URI.create(url), HttpMethod.GET, requestEntity,
                        mResponseClass);
                result = responseEntity.getBody();
                Logs.logInfo("result " + result.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        return result;
    }


    /**
     * Zero or negative input falls back to the default; with any factory other than these two
     * Spring types the timeouts are left as they were.
     */
    private void setTimeout(int time) {
        if (time <= 0)
            time = WEBSERVICE_TIME_OUT;
        RestTemplate restTemplate = getRestTemplate();
        ClientHttpRequestFactory factory = restTemplate.getRequestFactory();
        if (factory instanceof HttpComponentsClientHttpRequestFactory) {
            HttpComponentsClientHttpRequestFactory advancedFactory = (HttpComponentsClientHttpRequestFactory) factory;
            advancedFactory.setConnectTimeout(time);
            advancedFactory.setReadTimeout(time);
        } else if(factory instanceof SimpleClientHttpRequestFactory) {
            SimpleClientHttpRequestFactory advancedFactory = (SimpleClientHttpRequestFactory) factory;
            advancedFactory.setConnectTimeout(time);
            advancedFactory.setReadTimeout(time);
        }
    }

    private RESULT postRequest() throws Exception {
        MultiValueMap<String, String> parameters = new LinkedMultiValueMap<String, String>();
        for (String key : params.keySet()) {
            // set rather than add, so each key keeps exactly one value, as it has in params.
            parameters.set(key, params.get(key));
        }
        HttpHeaders headers = getHeaders();
        setTimeout(WEBSERVICE_TIME_OUT);
        // A POST requires a content type to have been set. Subtype plain, as set by
        // RequestString.setHeadersForLangDetect, selects the query-string form.
        if (headers.getContentType().getSubtype().equalsIgnoreCase("plain")) {
            Logs.logInfo("plain");
            HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);

            List<String> keys = new ArrayList<String>(params.keySet());
            StringBuilder builder = new StringBuilder();
            int count = keys.size();
            if (count > 0) {
                // Example: {a: "1", b: "x y"} gives ?a=1&b=x%20y in hash order; an empty map adds
                // nothing, not even the '?'.
                builder.append("?");
            }
            for (int i = 0; i < count; i++) {
                String key = keys.get(i);
                builder.append(key);
                builder.append("=");
                builder.append(Uri.encode(params.get(key)));
                if (i < count - 1) {
                    builder.append("&");
                }
            }

            // The query is joined as plain text, so the base URL must not already contain a '?' of
            // its own.
            String url = getBaseUrl() + builder.toString();
            Logs.logInfo("plain " + url);
            return getRestTemplate()
                    .exchange(URI.create(url), HttpMethod.POST, requestEntity, mResponseClass).getBody();
        } else {
            // The message converters chosen by RestTemplate encode the map according to the
            // content type header.
            HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<MultiValueMap<String, String>>(parameters,
                    headers);
            return getRestTemplate().postForObject(getBaseUrl(), request, mResponseClass);
        }
    }

    /**
     * Each header setter ignores a null argument, keeping any earlier value, and creates the
     * header set on first use.
     */
    public void setContentTypeForHeaders(MediaType type) {
        if (type == null) return;
        if (mHeaders == null) {
            mHeaders = new HttpHeaders();
        }
        mHeaders.setContentType(type);
    }


    public void setAcceptForHeaders(List<MediaType> listType) {
        if (listType == null) return;
        if (mHeaders == null) {
            mHeaders = new HttpHeaders();
        }
        mHeaders.setAccept(listType);
    }

    public void setAcceptLanguageForHeaders(String lang) {
        if (lang == null) return;
        if (mHeaders == null) {
            mHeaders = new HttpHeaders();
        }
        mHeaders.setAcceptLanguage(lang);
    }

    public void setAcceptEncodeForHeaders(List<ContentCodingType> contentCodingType) {
        if (contentCodingType == null) return;
        if (mHeaders == null) {
            mHeaders = new HttpHeaders();
        }
        mHeaders.setAcceptEncoding(contentCodingType);
    }

    public void setAcceptCharsetForHeaders(List<Charset> listCharset) {
        if (listCharset == null) return;
        if (mHeaders == null) {
            mHeaders = new HttpHeaders();
        }
        mHeaders.setAcceptCharset(listCharset);
    }

    /**
     * Depends only on the class name, so all instances of one subclass give the same key whatever
     * their URL or parameters.
     */
    public String uniqueKeyForRequest() {
        return getClass().getName();
    }
}
