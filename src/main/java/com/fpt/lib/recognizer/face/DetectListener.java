/*
 * Receives a detection result as a person's name and gender, or a FaceException when detection
 * fails.
 */
package com.fpt.lib.recognizer.face;

import com.fpt.lib.face.objects.FaceException;
import com.fpt.lib.face.objects.Gender;

public interface DetectListener {
    void onDetected(String personName, Gender gender);
    void onError(FaceException faceException);
}
