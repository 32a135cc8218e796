/*
 * Copies a bot's resource folders from the app's assets to a directory on the device, and strips
 * markup from reply text. copyFoldertoSDCard creates bots/<botName> under the target and calls
 * copyAssets once per resource subfolder. copyAssets lists one asset folder and streams each entry
 * to disk through copyFile, and I/O failures surface as ChatBotException. removeHtmlElement shares
 * no state with the copying methods.
 */
package com.fpt.lib.chatbot.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.fpt.lib.chatbot.exception.ChatBotException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	public static final String PATH_ROOT = Environment.getExternalStorageDirectory().getPath();
	public static final String ANDROID_FOLDER = "Android";
	public static final String DATA_FOLDER = "data";
	public static String PATH = PATH_ROOT + "/" + ANDROID_FOLDER + "/" + DATA_FOLDER + "/" + "chat_app/";

	private static final String aiml_path = "/aiml";
	private static final String aimlif_path = "/aimlif";
	private static final String config_path = "/config";
	private static final String data_path = "/data";
	private static final String maps_path = "/maps";
	private static final String sets_path = "/sets";
	
	private static final String bots = "bots";
	
	/**
	 * A null path falls back to the external cache directory, which must already exist. assetsPath
	 * is joined directly to "bots", so it needs a trailing slash unless it is empty: with
	 * assetsPath "" and botName "demo", assets under bots/demo/aiml land in
	 * <path>/bots/demo/aiml/.
	 */
	public static boolean copyFoldertoSDCard(Context context, String botName, String path, String assetsPath) throws ChatBotException{
		if(path == null){
			path = context.getExternalCacheDir().getAbsolutePath();
		}
		File file = new File(path);
		if(!file.exists()){
			// Java picks the Exception overload here, so the result carries the message but no
			// cause.
			throw new ChatBotException(new FileNotFoundException("the path doesn't exist."));
		}
		String bots_path = path + "/" + bots;
		file = new File(bots_path);
		if(!file.exists()){
			file.mkdir();
		}
		
		String botchatPath = bots_path + "/" + botName;
		
		file = new File(botchatPath);
		if(!file.exists()){
			file.mkdir();
		}

		// Copies run in order; an exception stops the remaining folders, while folders already
		// copied stay on disk.
		copyAssets(assetsPath + bots + "/" + botName + aiml_path, botchatPath + aiml_path + "/", context);
		copyAssets(assetsPath + bots + "/" + botName + aimlif_path, botchatPath + aimlif_path + "/", context);
		copyAssets(assetsPath + bots + "/" + botName + config_path, botchatPath + config_path + "/", context);
		copyAssets(assetsPath + bots + "/" + botName + data_path, botchatPath + data_path + "/", context);
		copyAssets(assetsPath + bots + "/" + botName + maps_path, botchatPath + maps_path + "/", context);
		copyAssets(assetsPath + bots + "/" + botName + sets_path, botchatPath + sets_path + "/", context);

		return true;
	}

	/**
	 * sdcardpath must end with a separator because each file name is appended to it directly. Only
	 * the folder's own entries are opened, each as a file, and an empty listing copies nothing.
	 */
	private static void copyAssets(String path, String sdcardpath,
							Context context) throws ChatBotException {
		File f = new File(sdcardpath);
		if (!f.exists()) {
			f.mkdir();
		}
		AssetManager assetManager = context.getAssets();
		String[] files = null;
		try {
			files = assetManager.list(path);
		} catch (IOException e) {
			throw new ChatBotException(e);
		}
			
		for (String filename : files) {
			InputStream in = null;
			OutputStream out = null;

			try {
				in = assetManager.open(path + "/" + filename);
				out = new FileOutputStream(sdcardpath
						+ filename);
				copyFile(in, out);
				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
			} catch (IOException e) {
				throw new ChatBotException(e);
			}
		}
	}

	private static void copyFile(InputStream in, OutputStream out)
			throws IOException {
		// Writes only the count each read returns, so a 2500-byte asset goes out as 1024, 1024 and
		// 452 bytes.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Drops lowercase anchor elements, oob blocks and uppercase anchors together with their inner
	 * text, then deletes every remaining tag and stray angle bracket. For "Hi <a href='x'>link</a>
	 * <b>there</b>" the anchor goes first, leaving "Hi  <b>there</b>", and the tag pass yields "Hi
	 * there".
	 */
	public static String removeHtmlElement(String data){
		String retString = data.trim();

		try{
			String temp = data.trim();
			int pos1 = 0;
			String part1 = "";
			String part2 = "";

			pos1 = temp.indexOf("<a href");
			while (pos1 >= 0){
				// Uses the first closing tag after the opening one. If it is missing, the loop stops
				// and the remaining tags are stripped below.
				int pos2 = temp.indexOf("</a>", pos1);
				if (pos2 < 0) {
					break;
				}
				part1 = temp.substring(0, pos1);
				part2 = temp.substring(pos2 + "</a>".length());
				temp = part1 + part2;
				pos1 = temp.indexOf("<a href");
			}

			pos1 = temp.indexOf("<oob>");
			while (pos1 >= 0){
				int pos2 = temp.indexOf("</oob>", pos1);
				if (pos2 < 0) {
					break;
				}
				part1 = temp.substring(0, pos1);
				part2 = temp.substring(pos2 + "</oob>".length());
				temp = part1 + part2;
				pos1 = temp.indexOf("<oob>");
			}

			pos1 = temp.indexOf("<A ");
			while (pos1 >= 0){
				int pos2 = temp.indexOf("</A>", pos1);
				if (pos2 < 0) {
					break;
				}
				part1 = temp.substring(0, pos1);
				part2 = temp.substring(pos2 + "</A>".length());
				temp = part1 + part2;
				pos1 = temp.indexOf("<A ");
			}

			temp = temp.replaceAll("\\<.*?>", "").trim();
			temp = temp.replace("<", "");
			temp = temp.replace(">", "");
			retString = temp;
		}catch (OutOfMemoryError e){
			e.printStackTrace();
			retString = data;
		}

		return retString;
	}
}
