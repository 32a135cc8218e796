/*
 * Trains an NBTextClassifier by counting, for each label, its documents and its vocabulary token
 * occurrences in the training data. It then turns those counts into smoothed probabilities, using
 * alpha for tokens and beta for priors, both from the superclass. priors and condProb hold raw
 * counts until the last loop rewrites them in place, so that loop must run after all counting.
 */
package vn.cyvotor.nlp.classifier.text;

import java.util.Arrays;
import java.util.List;

import vn.cyvotor.nlp.classifier.util.Index;

/**
 * Classifier factory used for learning a {@link NBTextClassifier} model
 * 
 */
public class NBTextClassifierFactory extends AbstractTextClassifierFactory {

	private boolean debug = false;
	public NBTextClassifierFactory() {
		super();
	}

	public NBTextClassifierFactory(double alpha) {
		super(alpha);
	}

	public NBTextClassifierFactory(double alpha, double beta) {
		super(alpha, beta);
	}

	@Override
	public AbstractTextClassifier trainClassifier(List<Document> data,
			Index<String> labelIndex, Index<String> vocabulary) {
		int numLabels = labelIndex.size();
		double[] priors = new double[numLabels];
		double[][] condProb = new double[numLabels][vocabulary.size()];

		// Initialize to 0
		for (int i = 0; i < numLabels; i++) {
			priors[i] = 0;
			for (int j = 0; j < vocabulary.size(); j++) {
				condProb[i][j] = 0;
			}
		}
		
		// Count number of documents for each class label
		for (int k = 0; k < data.size(); k++) {
			int labelId = labelIndex.indexOf(data.get(k).getLabel());
			// Every document's label must be in labelIndex, since the result of indexOf is used
			// directly as an array index here.
			priors[labelId] += 1.0;
		}
		
		// Count term frequencies for each label C
		for (int i = 0; i < data.size(); i++) {
			int labelId = labelIndex.indexOf(data.get(i).getLabel());
			// Increment for words appearing in the doc
			for (int j = 0; j < data.get(i).getTokens().length; j++) {
				int tokenId = vocabulary.indexOf(data.get(i).getTokens()[j]);
				if (tokenId >= 0 && labelId >= 0){
					condProb[labelId][tokenId] += 1.0;
				}								
			}
		}
		
		// freq[k] is the total number of vocabulary token occurrences across label k's documents,
		// the denominator of the multinomial estimate.
		double[] freq = new double[numLabels];
		Arrays.fill(freq, 0.0);
		
		for(int labelId = 0; labelId < numLabels; labelId++){
			for(int tokenId = 0; tokenId < vocabulary.size(); tokenId++){
				freq[labelId] += condProb[labelId][tokenId];
			}
		}
		
		for(String label : labelIndex.objectsList()){
			int k = labelIndex.indexOf(label);
			for(String token : vocabulary.objectsList()){
				int tokenId = vocabulary.indexOf(token);
				// For example, 3 occurrences, freq 10, 5 vocabulary tokens and alpha 1 give
				// (3+1)/(10+5) = 0.267. Any alpha above zero keeps unseen tokens above zero.
				condProb[k][tokenId] = (condProb[k][tokenId] + alpha)
						/ (freq[k] + vocabulary.size() * alpha);		
				if (debug) System.out.printf("f(%d,%d) = %f\n", k,tokenId, condProb[k][tokenId]);
			}
			// For example, 2 of 6 documents, 3 labels and beta 1 give (2+1)/(6+3) = 0.333.
			priors[k] = (priors[k] + beta) / (data.size() + numLabels * beta);
			if (debug) System.out.printf("priors(%d) = %f\n", k, priors[k]);
		}

		if (debug) {
			System.out.println();
			System.out.println("Label:  " + labelIndex);
			System.out.println("Vocabulary: " + vocabulary);
		}

		return new NBTextClassifier(labelIndex, vocabulary, priors, condProb);
	}
}
