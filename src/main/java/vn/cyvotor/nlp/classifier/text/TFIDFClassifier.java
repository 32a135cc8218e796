/*
 * Classifies a document by turning it into a tf-idf vector over the vocabulary, then taking its
 * cosine similarity with each label's prototype vector. prototypes is indexed [label][token] and
 * idf by token. print writes each prototype row to the given stream.
 */
package vn.cyvotor.nlp.classifier.text;

import java.io.PrintStream;

import vn.cyvotor.nlp.classifier.util.Counter;
import vn.cyvotor.nlp.classifier.util.ICounter;
import vn.cyvotor.nlp.classifier.util.Index;

/**
 * Text classifier based on TFIDF
 * 
 */
public class TFIDFClassifier extends AbstractTextClassifier {

	private double[][] prototypes;
	private double[] idf;

	public TFIDFClassifier(Index<String> labelIndex, Index<String> vocabularyIndex, double[][] prototypes, double[] idf) {
		super(labelIndex, vocabularyIndex);
				
		this.prototypes = prototypes;
		this.idf = idf;
	}

	@Override
	public ICounter<String> scoresOf(Document d) {
		int v = vocabulary.size();
		double[] x = new double[v];
		for(int j = 0; j < v; j++){
			String token = vocabulary.get(j);
			int count = 0;
			for(String t : d.getTokens()){
					if (t.equals(token))
						count++;
			}
			// The weight is the raw count times idf, so 2 occurrences with idf 0.693 give 1.386.
			x[j] = count * idf[j];
		}
		
		// Cosine similarity between the document vector and each class prototype
		ICounter<String> counter = new Counter<String>();
		for(int k = 0; k < labelIndex.size(); k++){
			String label = labelIndex.get(k);
			double value = 0, d1 = 0, c = 0;
			for(int j = 0; j < v; j++){
				value += x[j] * prototypes[k][j];
				d1 += x[j]*x[j];
				c += prototypes[k][j]*prototypes[k][j];
			}
			// If the document has no vocabulary token with nonzero weight, or a prototype is all
			// zeros, the norm product is zero and the score is NaN.
			counter.incrementCount(label, value/(Math.sqrt(d1)*Math.sqrt(c)));
		}
		
		return counter;
	}
	
	public void print(PrintStream pw) {
		pw.println("ROCCHIO TFIDF");
		pw.println(vocabulary);
		for(int k = 0; k < labelIndex.size(); k++){
			pw.print(labelIndex.get(k) + ": ");
			for(int j = 0; j < vocabulary.size();j++){								
				pw.printf("%8.4f", prototypes[k][j]);						
			}
			pw.println();
		}
	}
}
