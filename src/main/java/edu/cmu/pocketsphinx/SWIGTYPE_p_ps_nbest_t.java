/*
 * Holds a native pointer value as a long so Java code can pass it around opaquely; getCPtr maps a
 * null wrapper to 0.
 */
package edu.cmu.pocketsphinx;

@SuppressWarnings("all")
public class SWIGTYPE_p_ps_nbest_t {
  /**
   * Zero stands for no pointer, which is also what the no-argument constructor stores.
   */
  private long swigCPtr;

  protected SWIGTYPE_p_ps_nbest_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_ps_nbest_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_ps_nbest_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
