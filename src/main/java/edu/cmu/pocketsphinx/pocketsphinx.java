/*
 * Exposes one static call that forwards a log file path to pocketsphinxJNI.
 */
package edu.cmu.pocketsphinx;

@SuppressWarnings("all")
public class pocketsphinx {
  public static void setLogfile(String file) {
    pocketsphinxJNI.setLogfile(file);
  }

}
