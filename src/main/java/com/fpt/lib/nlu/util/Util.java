/*
 * Static helpers for three jobs: filtering text down to the words found in an index, appending
 * labelled lines to a file that already exists, and copying an asset into the app's external
 * cache. copyFile2Cache builds the target path and hands it to copyAssets, which streams the bytes
 * through copyFile. If the target file is already present, the copy is skipped and still counts as
 * success.
 */
package com.fpt.lib.nlu.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import vn.cyvotor.nlp.classifier.util.Index;

public class Util {
    /**
     * Keeps only the whitespace-separated tokens that diction contains, in their original order,
     * joined by single spaces. A null diction or null input comes back unchanged. For example,
     * "the  cat sat" with diction {cat, sat} gives "cat sat"; when no token matches, the result is
     * the empty string.
     */
    public static String removeAllWordsNotInDiction(String str, Index<String> diction){
        if(diction==null) return str;
        if(str==null) return str;
        str = str.replaceAll("\\s+", " ");
        String[] splitString = str.split("\\s+");
        if(splitString==null) return str;
        String ret = "";
            for(int i=0; i<splitString.length; i++){
                if(diction.contains(splitString[i])){
                    System.out.println(splitString[i]);
                    // The first kept token starts ret with no leading space, and each later token
                    // is prefixed by one space.
                    if(ret.isEmpty()){
                        ret=splitString[i];
                    } else {
                        ret+= " "+splitString[i];
                    }
                }
            }
        return ret;
    }

    /**
     * Returns the absolute path of destName inside the data subfolder of the external cache,
     * creating that folder when needed. Returns null when copyAssets reports failure.
     */
    public static String copyFile2Cache(String srcPath, String destName, Context context) {
        File cacheDir = new File(context.getExternalCacheDir(), "data");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String backup = cacheDir.getAbsolutePath() + "/"+destName;
        boolean result = copyAssets(srcPath, backup, context);
        if (result)
            return backup;
        else
            return null;
    }

    /**
     * Does nothing when the file does not exist yet; otherwise each record goes to the end of the
     * file.
     */
    public static void writeMoreData(String file, String label, String input) throws FileNotFoundException,
            IOException {
        File f = new File(file);
        if (f.exists()) {
            try {
                // true = append file
                FileWriter fileWritter = new FileWriter(f, true);
                BufferedWriter buff = new BufferedWriter(fileWritter);

                // Each line becomes one record: a platform line break, then label, two tabs, the
                // line and "\n". For example, label "greet" with input "hi\nhello" appends
                // "greet\t\thi" and "greet\t\thello".
                String[] lines = input.split("\n");
                if (lines.length > 0) {
                    for (String line : lines) {
                        buff.newLine();
                        buff.append(label);
                        buff.append("\t\t");
                        buff.append(line);
                        buff.append("\n");
                    }
                }
                buff.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An existing regular file at targetPath is kept as it is and reported as success without
     * opening the asset.
     */
    private static boolean copyAssets(String assetPath, String targetPath, Context context) {
        File file = new File(targetPath);
        if (file.isFile() && file.exists()) {
            return true;
        }
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetPath);
            out = new FileOutputStream(targetPath);
            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1 at end of stream. Neither stream
     * is closed here, so the caller still owns both.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
