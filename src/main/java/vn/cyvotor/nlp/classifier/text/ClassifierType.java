package vn.cyvotor.nlp.classifier.text;

/**
 * The models a classifier can be trained as: multi-variate Bernoulli
 * ({@link BernoulliClassifier}), multinomial naive Bayes ({@link NBTextClassifier}) and Rocchio
 * TF-IDF ({@link TFIDFClassifier}).
 */
public enum ClassifierType {
	/**
	 * Constants are listed in declaration order, which fixes their ordinals.
	 */
	BERNOULLI, NAIVE_BAYES, TF_IDF
}
