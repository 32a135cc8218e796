/*
 * Holds one lazily created Jackson ObjectMapper shared by callers such as Configuration, and
 * converts JSON text into an instance of a given class.
 */
package com.fpt.robot.utils;

import android.text.TextUtils;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public class JacksonUtils {
    public static ObjectMapper mObjectMapper;

    public static ObjectMapper getObjectMapper() {
        if (mObjectMapper == null) {
            mObjectMapper = new ObjectMapper();
        }
        return mObjectMapper;
    }

    /**
     * Returns null for null or empty input and also when parsing throws IOException.
     */
    public static <T extends Object> T convert(String jsonStr, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        T ret = null;
        try {
            ret = getObjectMapper().readValue(jsonStr, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void destroy() {
        mObjectMapper = null;
    }
}
