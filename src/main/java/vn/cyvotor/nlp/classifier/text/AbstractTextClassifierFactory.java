package vn.cyvotor.nlp.classifier.text;

import java.util.ArrayList;
import java.util.List;

import vn.cyvotor.nlp.classifier.util.Index;
import vn.cyvotor.nlp.utils.UTF8FileUtility;

/**
 * Learns a text classifier from labelled documents.
 * <p>
 * Training data file (UTF-8): one document a line, the label, one or more tabs, then the text,
 * e.g. {@code greeting\t\thello robot}. Text tokens are separated by commas and white space. Lines
 * without a label and a text are skipped.
 */
public abstract class AbstractTextClassifierFactory {
	/**
	 * The line is split at the first run of tabs. A label followed by spaces instead of a tab
	 * gives one part, and the line is skipped.
	 */
	private static final String LABEL_SEPARATOR = "\t+";
	private static final String TOKEN_SEPARATOR = "[,\\p{Space}]+";

	/**
	 * smoothing added to each token count
	 */
	protected double alpha;
	/**
	 * smoothing added to each label's document count
	 */
	protected double beta;

	private Index<String> labelIndex;
	private Index<String> vocabulary;

	public AbstractTextClassifierFactory() {
		// Both smoothings default to 1.0, which adds one to every count.
		this(1.0);
	}

	public AbstractTextClassifierFactory(double alpha) {
		this(alpha, 1.0);
	}

	public AbstractTextClassifierFactory(double alpha, double beta) {
		this.alpha = alpha;
		this.beta = beta;
	}

	/**
	 * Learn a classifier from labelled documents.
	 * 
	 * @param data
	 *            the documents, each with a label of labelIndex
	 * @param labelIndex
	 *            the labels
	 * @param vocabulary
	 *            the tokens the model knows
	 */
	public abstract AbstractTextClassifier trainClassifier(List<Document> data,
			Index<String> labelIndex, Index<String> vocabulary);

	/**
	 * Learn a classifier from a training data file; its labels and tokens become this factory's
	 * label index and vocabulary.
	 * 
	 * @param fileName
	 *            path of the training data file
	 * @return the classifier, or null when the file holds no document
	 */
	public AbstractTextClassifier trainClassifier(String fileName) {
		List<Document> data = new ArrayList<Document>();
		Index<String> labels = new Index<String>();
		Index<String> tokens = new Index<String>();
		for (String line : UTF8FileUtility.getLines(fileName)) {
			// The limit of 2 keeps later tabs in the text, where TOKEN_SEPARATOR treats them as
			// spaces.
			String[] parts = line.trim().split(LABEL_SEPARATOR, 2);
			if (parts.length < 2) {
				continue;
			}
			String label = parts[0].trim();
			// "hello, robot" gives hello and robot. A text that starts with a comma gives an empty
			// first token, and the line is skipped.
			String[] words = parts[1].trim().split(TOKEN_SEPARATOR);
			if (label.length() == 0 || words[0].length() == 0) {
				continue;
			}
			// Repeated labels and tokens keep the id from their first appearance.
			labels.add(label);
			for (String word : words) {
				tokens.add(word);
			}
			data.add(new Document(label, words));
		}
		// Set even when no document was read, before returning null.
		labelIndex = labels;
		vocabulary = tokens;
		if (data.isEmpty()) {
			return null;
		}
		return trainClassifier(data, labels, tokens);
	}

	/**
	 * @return the labels of the last training data file, or null before any
	 */
	public Index<String> getLabelIndex() {
		return labelIndex;
	}

	/**
	 * @return the tokens of the last training data file, or null before any
	 */
	public Index<String> getVocabulary() {
		return vocabulary;
	}
}
