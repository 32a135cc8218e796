package vn.cyvotor.nlp.classifier.text;

import java.io.PrintStream;

import vn.cyvotor.nlp.classifier.util.ICounter;
import vn.cyvotor.nlp.classifier.util.Index;

/**
 * A trained text classifier: scores a document against each label of its label index.
 */
public abstract class AbstractTextClassifier {
	/**
	 * the labels, by label id
	 */
	protected Index<String> labelIndex;
	/**
	 * the tokens of the training data, by token id
	 */
	protected Index<String> vocabulary;

	public AbstractTextClassifier(Index<String> labelIndex, Index<String> vocabulary) {
		this.labelIndex = labelIndex;
		this.vocabulary = vocabulary;
	}

	/**
	 * @return the score of each label for the document; higher is better
	 */
	public abstract ICounter<String> scoresOf(Document text);

	/**
	 * Print the model.
	 */
	public abstract void print(PrintStream pw);

	/**
	 * @return the label with the highest score (the first one on a tie), or null when there is no
	 *         label
	 */
	public String classOf(Document text) {
		ICounter<String> scores = scoresOf(text);
		String best = null;
		for (String label : scores.keySet()) {
			// Strict > keeps the first label on a tie, in keySet order. With Counter, that is the
			// order labels were first scored. With no labels, it returns null.
			if (best == null || scores.getCount(label) > scores.getCount(best)) {
				best = label;
			}
		}
		return best;
	}
}
