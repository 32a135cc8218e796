/*
 * Rejects tokens found in a stop-word set and accepts every other token. The set starts empty, is
 * supplied by the caller, or is loaded from a file.
 */
package vn.cyvotor.nlp.classifier.text;

import java.util.HashSet;
import java.util.Set;

import vn.cyvotor.nlp.utils.UTF8FileUtility;

public class StopWordFilter implements ITokenFilter{
	private Set<String> stopWords;
	public StopWordFilter(){
		stopWords = new HashSet<String>();
	}
	
	public StopWordFilter(Set<String> stopWords){
		this.stopWords = stopWords;
	}
	
	public StopWordFilter(String fileName){
		this();
		// Each returned line becomes one stop word, and accept compares tokens to it by exact
		// string equality.
		String[] words = UTF8FileUtility.getLines(fileName);
		for(String word : words){
			stopWords.add(word);
		}
	}
	@Override
	public boolean accept(String token) {		
		if (stopWords.contains(token)){
			return false;
		}
		return true;
	}
	
}
