/*
 * Stand-in for kobjects' org.kobjects.base64.Base64 (shipped with ksoap2-android, which is not
 * served on Maven Central), with only the member this SDK (com.fpt.lib.tts.audiogen.SoapConnection)
 * uses: decoding Base64 text, line breaks and other whitespace allowed.
 */
package org.kobjects.base64;

public class Base64 {

    public static byte[] decode(String string) {
        return java.util.Base64.getMimeDecoder().decode(string);
    }
}
