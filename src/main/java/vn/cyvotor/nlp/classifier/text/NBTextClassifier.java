/*
 * Scores a document with a multinomial Naive Bayes model whose priors[k] and condProb[k][t] are
 * indexed by label and vocabulary position. Each label's score is its log prior plus one log
 * probability per token occurrence, and print lists all these values.
 */
package vn.cyvotor.nlp.classifier.text;

import java.io.PrintStream;

import vn.cyvotor.nlp.classifier.util.Counter;
import vn.cyvotor.nlp.classifier.util.ICounter;
import vn.cyvotor.nlp.classifier.util.Index;

/**
 * Text classifier based on Naive Bayes
 * 
 */
public class NBTextClassifier extends AbstractTextClassifier {

	private double[] priors;
	private double[][] condProb;

	public NBTextClassifier(Index<String> labelIndex, Index<String> vocabulary,
			double[] priors, double[][] condProb) {
		super(labelIndex, vocabulary);
		this.priors = priors;
		this.condProb = condProb;
	}

	/**
	 * Print the priors and conditional probabilities of the model
	 * to standard output.
	 */
	public void print(PrintStream pw) {
		System.out.println("MULTINOMIAL NAIVE BAYES");
		
		for (int k = 0; k < priors.length; k++) {
			System.out.println("P(" + labelIndex.get(k) + ") = " + priors[k]);
			for(String token : vocabulary){
				int tokenId = vocabulary.indexOf(token);
				if ( tokenId >= 0){
					System.out.println("P(" + token + " | " + labelIndex.get(k) + ") = " + condProb[k][tokenId]);
				}
			}
		}
	}

	public ICounter<String> scoresOf(Document text) {
		ICounter<String> scores = new Counter<String>();
		
		for (int k = 0; k < priors.length; k++) {
			String label = labelIndex.get(k);
			scores.incrementCount(label, Math.log(priors[k]));
			// Tokens are walked with repeats, so a word seen three times adds its log probability
			// three times. Tokens outside the vocabulary are skipped and add nothing.
			for (String token : text.getTokens()) {
				int tokenId = vocabulary.indexOf(token);
				if (tokenId >= 0){
					scores.incrementCount(label, Math.log(condProb[k][tokenId]));
				}								
			}
		}
		System.out.println(scores);
		return scores;
	}

}
