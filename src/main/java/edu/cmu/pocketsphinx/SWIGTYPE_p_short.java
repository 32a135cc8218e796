/*
 * Wraps a native pointer value in a long so it can be passed around opaquely; getCPtr turns a null
 * wrapper into 0.
 */
package edu.cmu.pocketsphinx;

@SuppressWarnings("all")
public class SWIGTYPE_p_short {
  private long swigCPtr;

  protected SWIGTYPE_p_short(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_short() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_short obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
