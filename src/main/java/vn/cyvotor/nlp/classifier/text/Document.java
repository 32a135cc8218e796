package vn.cyvotor.nlp.classifier.text;

/**
 * A text as its tokens, with its label (null when the label is not known).
 */
public class Document {
	private String label;
	private String[] tokens;

	public Document(String label, String[] tokens) {
		this.label = label;
		// The array is stored as given, not copied.
		this.tokens = tokens;
	}

	public String getLabel() {
		return label;
	}

	public String[] getTokens() {
		return tokens;
	}
}
