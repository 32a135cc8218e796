package vn.cyvotor.nlp.classifier.text;

import java.util.Arrays;
import java.util.List;

import vn.cyvotor.nlp.classifier.util.Index;

/**
 * Classifier factory used for learning a BernoulliClassifier model
 * 
 * 
 */
public class BernoulliClassifierFactory extends AbstractTextClassifierFactory {

	private boolean debug = false;
	public BernoulliClassifierFactory() {
		super();
	}

	public BernoulliClassifierFactory(double alpha) {
		super(alpha);
	}

	public BernoulliClassifierFactory(double alpha, double beta) {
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
			// A label missing from labelIndex gives -1 here and the array access throws.
			int labelId = labelIndex.indexOf(data.get(k).getLabel());
			priors[labelId] += 1.0;
		}
		
		// Count frequency of documents in class C containing term t
		for (int i = 0; i < data.size(); i++) {
			// Marks tokens already counted for this document, so each document adds at most 1 per
			// token.
			boolean[] increased = new boolean[vocabulary.size()];
			Arrays.fill(increased, false);
			int labelId = labelIndex.indexOf(data.get(i).getLabel());
			// Increment for words appearing in the doc
			for (int j = 0; j < data.get(i).getTokens().length; j++) {
				int tokenId = vocabulary.indexOf(data.get(i).getTokens()[j]);
				// Tokens outside the vocabulary are skipped.
				if (tokenId >= 0 && labelId >= 0){
					if (increased[tokenId]) continue;
					condProb[labelId][tokenId] += 1.0;
					increased[tokenId] = true;	
				}								
			}
		}
		
		for(String label : labelIndex.objectsList()){
			int k = labelIndex.indexOf(label);
			for(String token : vocabulary.objectsList()){
				int tokenId = vocabulary.indexOf(token);
				// The denominator adds 2 * alpha, one alpha for each outcome (present or absent);
				// e.g. 3 of 4 documents with alpha 1 gives (3+1)/(4+2) = 0.667.
				condProb[k][tokenId] = (condProb[k][tokenId] + alpha)
						/ (priors[k] + 2 * alpha);		
				if (debug) System.out.printf("f(%d,%d) = %f\n", k,tokenId, condProb[k][tokenId]);
			}
			// This must run after the token loop, which still needs the raw document count in
			// priors[k]; e.g. 4 of 10 documents, beta 1, 2 labels gives 5/12.
			priors[k] = (priors[k] + beta) / (data.size() + numLabels * beta);
			if (debug) System.out.printf("priors(%d) = %f\n", k, priors[k]);
		}

		if (debug) {
			System.out.println();
			System.out.println("Label:  " + labelIndex);
			System.out.println("Vocabulary: " + vocabulary);
		}

		return new BernoulliClassifier(labelIndex, vocabulary, priors, condProb);
	}
}
