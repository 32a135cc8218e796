package com.fpt.robot.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files shipped in the app's assets.
 */
public class AssetUtils {

	/**
	 * The path is relative to the assets folder. The caller closes the stream.
	 */
	public static InputStream getStreamFromAsset(Context context, String path) throws IOException {
		return context.getAssets().open(path);
	}
}
