package vn.cyvotor.nlp.classifier.text;

/**
 * Decides which tokens of a text are kept.
 */
public interface ITokenFilter {
	/**
	 * @return true to keep the token, false to drop it
	 */
	public boolean accept(String token);
}
