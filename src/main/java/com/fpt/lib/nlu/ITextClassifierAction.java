/*
 * Commands for a text classifier: training from a file or an asset folder, labelling text, adding
 * examples and managing the training data path. The labelling and training methods return nothing,
 * and their results match the callbacks declared in ITextClassifierListener.
 */
package com.fpt.lib.nlu;

import vn.cyvotor.nlp.classifier.text.ClassifierType;

public interface ITextClassifierAction {
	public void train(String filePath, ClassifierType type);
	
	public void trainDataInAsset(String assetFolder, ClassifierType type, String message);
	
	public void getListLabel(String text);
	
	public void getLabel(String text, boolean isMultilabel);
	
	public void learnNewData(String wordsOfName, String label);
	
	public String getTrainDataPath();
	
	public void setTrainDataPath(String trainDataPath);
	
	public boolean checkTrainDataPath();
}
