/*
 * Writes a byte array to a file inside a given directory and refuses file names that resolve
 * outside it; it also holds the server voice type names.
 */
package com.fpt.lib.tts.audiogen.utils;

import java.io.File;
import java.io.FileOutputStream;

public class Util {
	public static final String[] SERVER_VOICE_TYPE = {"female-1", "female-2", "male-1"};

	public static boolean write2File(String path, byte[] b, String fileName) throws Exception{
		File f = new File(path);
		if(!f.exists()){
			// mkdir creates only the last directory level.
			f.mkdir();
		}
		if(!path.endsWith("/")){
			path+= "/";
		}
		String basePath = new File(path).getCanonicalPath();
		if(!basePath.endsWith(File.separator)){
			basePath += File.separator;
		}
		path += fileName;
		File file = new File(path);
		// Canonical paths resolve ".." and links, so a name such as "../x.mp3" falls outside
		// basePath and the method returns false without writing anything.
		if(!file.getCanonicalPath().startsWith(basePath)){
			return false;
		}
		if(file.exists()){
			// An existing file is removed first, so the new data fully replaces it.
			file.delete();
		}
		FileOutputStream fos = new FileOutputStream(file.getPath());
		fos.write(b);
		fos.close();
		return true;
	}
}
