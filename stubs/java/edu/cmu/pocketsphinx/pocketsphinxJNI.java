// Stand-in for pocketsphinx's SWIG native method class (outside code, not served).
package edu.cmu.pocketsphinx;

/**
 * The SWIG JNI class of the pocketsphinx wrapper: only the native methods its Java side calls.
 * They live in pocketsphinx's native library (pocketsphinx_jni), which the caller loads with
 * System.loadLibrary before the first call; without it a call throws UnsatisfiedLinkError.
 */
@SuppressWarnings("all")
public class pocketsphinxJNI {
  public final static native void setLogfile(String jarg1);
}
