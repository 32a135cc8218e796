/*
 * Loads a flat string-to-string map from the JSON asset config/config.json and answers typed
 * lookups against it. getInstance creates one shared instance lazily and destroy drops it.
 * reloadConfiginSDCard swaps in a map read from a file path, and the getters with a default absorb
 * missing keys and parse errors.
 */
package com.fpt.robot.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class Configuration {

    public static final boolean ANALYTICS_ENABLE = false;

    private Map<String, String> mConfigMap = new HashMap<String, String>();
    private static Configuration sSingleton;

    public Configuration(Context context) {
        try {
            // If reading fails with IOException, the trace is printed and the map stays the empty
            // HashMap from the field initializer. So the null check below trips only when the
            // parser itself returns null.
            mConfigMap = JacksonUtils.getObjectMapper().readValue(
                    AssetUtils.getStreamFromAsset(context, "config/config.json"),
                    new TypeReference<HashMap<String, String>>() {
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mConfigMap == null) {
            throw new IllegalArgumentException("Check config file format. http://www.jsoneditoronline.org/");
        }
    }

    /**
     * Not synchronized. The Context is used only on the first call, and later calls return the
     * existing instance whatever context they pass.
     */
    public static Configuration getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new Configuration(context);
        }
        return sSingleton;
    }

    public void reloadConfiginSDCard(String path) {
        File f = new File(path);
        try {
            // On IOException the previously loaded map is kept, so a bad path leaves the old
            // settings in effect.
            mConfigMap = JacksonUtils.getObjectMapper().readValue(f,
                    new TypeReference<HashMap<String, String>>() {
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mConfigMap == null) {
            throw new IllegalArgumentException("Check config file format. http://www.jsoneditoronline.org/");
        }
    }

    public String getConfigAsString(String key) {
        return mConfigMap.get(key);
    }

    public int getConfigAsInt(String key) {
        // A missing key passes null to parseInt, which throws NumberFormatException.
        return Integer.parseInt(mConfigMap.get(key));
    }

    public boolean getConfigAsBoolean(String key) {
        return Boolean.parseBoolean(mConfigMap.get(key));
    }

    /**
     * Map.get returns null for a missing key rather than throwing, so the default is returned
     * when the lookup yields null.
     */
    public String getConfigAsString(String key, String defaultValue) {
        try {
            String value = mConfigMap.get(key);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getConfigAsInt(String key, int defaultValue) {
        try {
            // A missing key and non-numeric text such as "abc" both end in the catch and yield
            // defaultValue.
            return Integer.parseInt(mConfigMap.get(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Boolean.parseBoolean never throws; a missing key gives the default, and any text other
     * than "true" (case-insensitive) gives false.
     */
    public boolean getConfigAsBoolean(String key, boolean defaultValue) {
        try {
            String value = mConfigMap.get(key);
            return value != null ? Boolean.parseBoolean(value) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void destroy() {
        sSingleton = null;
    }
}
