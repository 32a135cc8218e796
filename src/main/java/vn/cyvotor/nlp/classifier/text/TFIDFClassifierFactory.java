/*
 * Builds a TFIDFClassifier by counting every vocabulary token in every document and deriving an
 * idf for each token. It then adds each document's tf-idf vector into the prototype of its label,
 * so prototypes are unnormalised class totals.
 */
package vn.cyvotor.nlp.classifier.text;

import java.util.Arrays;
import java.util.List;

import vn.cyvotor.nlp.classifier.util.Index;

/**
 * Classifier factory used for learning a {@link TFIDFClassifier} model
 * 
 */
public class TFIDFClassifierFactory extends AbstractTextClassifierFactory {

	@Override
	public AbstractTextClassifier trainClassifier(List<Document> data,
			Index<String> labelIndex, Index<String> vocabulary) {
		int numLabels = labelIndex.size();
		int n = data.size();
		int v = vocabulary.size();
		double[] idf = new double[v];
		int[][] tf = new int[v][n];
		double[][] prototypes = new double[numLabels][v];

		for (int k = 0; k < numLabels; k++) {
			Arrays.fill(prototypes[k], 0.0);
		}
		
		for (int j = 0; j < v; j++) {
			idf[j] = 0;
			String token = vocabulary.get(j);
			for (int i = 0; i < n; i++) {
				tf[j][i] = count(data.get(i), token);
				if (tf[j][i] > 0) idf[j]++;
			}
			// idf is log(n / document frequency), so with 4 documents and the token in 2, log 2 =
			// 0.693. A token in every document gets 0, and a token in no document stays 0.
			if (idf[j] > 0)
				idf[j] = Math.log(n / idf[j]);
		}
				
		for(int i = 0; i < n; i++){
			double[] x = new double[v];
			for(int j = 0; j< v;j++){
				x[j] = tf[j][i] * idf[j];
				int labelId = labelIndex.indexOf(data.get(i).getLabel());
				prototypes[labelId][j] += x[j];
			}
		}
				        
		return new TFIDFClassifier(labelIndex, vocabulary, prototypes, idf);
	}	

	private int count(Document d, String token){
		int count = 0;
		for(String t : d.getTokens()){
				if (t.equals(token))
					count++;
		}
		return count;
	}
}
