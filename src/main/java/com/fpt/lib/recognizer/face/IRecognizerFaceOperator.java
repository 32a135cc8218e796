/*
 * Face recognizer operations: configure with APIInfo, train a named person from image paths,
 * detect from an image path and set a threshold; results arrive through listeners.
 */
package com.fpt.lib.recognizer.face;

import com.fpt.lib.face.objects.APIInfo;

public interface IRecognizerFaceOperator {
    void initial(APIInfo info);
    void trainImage(String personName, String imagePath, TrainListener listener);
    void trainImages(String[] imagePaths, String personName, TrainListener listener);
    void setParameter(APIInfo info);
    void detect(String imagePath, DetectListener listener);
    void setThreshold(int threshold);
}
