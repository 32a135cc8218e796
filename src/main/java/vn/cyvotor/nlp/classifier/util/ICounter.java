package vn.cyvotor.nlp.classifier.util;

import java.util.Set;

/**
 * A map from keys to double counts; a key never incremented counts 0.
 */
public interface ICounter<E> {
	public void incrementCount(E key, double count);

	public double getCount(E key);

	/**
	 * classOf breaks ties by this iteration order.
	 */
	public Set<E> keySet();

	public int size();
}
