/*
 * Checks the Configuration singleton against the config asset and against reloads from files in
 * the cache directory. getInstance reads the asset, and the getters return the given default for a
 * missing key. reloadConfiginSDCard keeps the old values when a file does not parse, and throws
 * when the file holds a null config. tearDown calls Configuration.destroy after each test.
 */
package com.fpt.robot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    @After
    public void tearDown() {
        Configuration.destroy();
    }

    @Test
    public void readsTheJsonAssetAndRefusesANullConfig() throws Exception {
        // config/config.json comes from the test assets (src/test/assets)
        Configuration config = Configuration.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("robot sdk", config.getConfigAsString("app_name"));
        assertEquals(3, config.getConfigAsInt("retries"));
        assertTrue(config.getConfigAsBoolean("debug"));
        // None of the three typed getters finds this key, so each returns the default passed in.
        assertEquals(7, config.getConfigAsInt("missing", 7));
        assertEquals("x", config.getConfigAsString("missing", "x"));
        assertTrue(config.getConfigAsBoolean("missing", true));

        // A file that does not parse is only reported: the config read before stays in use.
        config.reloadConfiginSDCard(write("{\"retries\": ").getPath());
        assertEquals(3, config.getConfigAsInt("retries"));
        try {
            // A file holding the JSON literal null is rejected with an IllegalArgumentException,
            // unlike the truncated file above, which was only reported.
            config.reloadConfiginSDCard(write("null").getPath());
            fail("a null config was accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Check config file format"));
        }
    }

    private static File write(String text) throws Exception {
        // Each call makes a new temp file in the app's cache directory, so the two reloads never
        // share a file.
        File f = File.createTempFile("config", ".json", RuntimeEnvironment.getApplication().getCacheDir());
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }
}
