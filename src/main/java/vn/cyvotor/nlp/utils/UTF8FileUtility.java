package vn.cyvotor.nlp.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reading text files in UTF-8.
 */
public class UTF8FileUtility {
	/**
	 * @return the lines of the file, without line ends (and without a leading byte order mark);
	 *         the lines read so far, none when the file cannot be opened, if reading fails
	 */
	public static String[] getLines(String fileName) {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			// A missing file throws FileNotFoundException, an IOException, so an empty array comes
			// back. The result is never null.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Java's UTF-8 decoder keeps a byte order mark as U+FEFF. Only the first line can
				// start with it.
				if (lines.isEmpty() && line.startsWith("\uFEFF")) {
					line = line.substring(1);
				}
				lines.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed even when reading fails.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return lines.toArray(new String[lines.size()]);
	}
}
