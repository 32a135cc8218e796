/*
 * Scores a document against each label with a multivariate Bernoulli model. priors[k] holds
 * P(label k), and condProb[k][t] holds the chance that a document of label k contains vocabulary
 * token t; both are indexed by position in labelIndex and vocabulary. scoresOf sums log
 * probabilities over the whole vocabulary, so tokens absent from the document also move the score.
 * print lists every probability.
 */
package vn.cyvotor.nlp.classifier.text;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import vn.cyvotor.nlp.classifier.util.Counter;
import vn.cyvotor.nlp.classifier.util.ICounter;
import vn.cyvotor.nlp.classifier.util.Index;

/**
 * Text classifier based on Multi-variate Bernoulli model
 * 
 */
public class BernoulliClassifier extends AbstractTextClassifier {

    private double[] priors;
	private double[][] condProb;

    public BernoulliClassifier(Index<String> labelIndex, Index<String> vocabularyIndex, double[] priors, double[][] condProb) {    	
        super(labelIndex, vocabularyIndex);
        this.priors = priors;
        this.condProb = condProb;
    }

    @Override
    public void print(PrintStream pw) {
    	System.out.println("MULTIVARIATE BERNOULLI");
    	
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

	@Override
	public ICounter<String> scoresOf(Document text) {
		ICounter<String> scores = new Counter<String>();
		// Putting the tokens into a set makes repeats count once, because the model only uses
		// whether a token is present.
		Set<String> tokens = new HashSet<String>();
		for(String token : text.getTokens()){
			tokens.add(token);
		}
		for (int k = 0; k < priors.length; k++) {
			String label = labelIndex.get(k);
			scores.incrementCount(label, Math.log(priors[k]));
			for(String token : vocabulary.objectsList()){
				int tokenId = vocabulary.indexOf(token);
				if (tokens.contains(token)){
					scores.incrementCount(label, Math.log(condProb[k][tokenId]));
				}else{
					// An absent token adds log(1 - p). With p = 0.667 that is about -1.10, against
					// about -0.41 when the token is present.
					scores.incrementCount(label, Math.log(1 - condProb[k][tokenId]));
				}				
			}			
		}
		System.out.println(scores);
		return scores;
	}
}
