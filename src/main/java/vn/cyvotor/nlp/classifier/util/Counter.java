package vn.cyvotor.nlp.classifier.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * {@link ICounter} backed by a map that keeps the keys in the order first incremented.
 */
public class Counter<E> implements ICounter<E> {
	private Map<E, Double> counts = new LinkedHashMap<E, Double>();

	@Override
	public void incrementCount(E key, double count) {
		// A new key goes last. Incrementing an existing key keeps its place. Negative counts
		// subtract.
		counts.put(key, getCount(key) + count);
	}

	@Override
	public double getCount(E key) {
		Double count = counts.get(key);
		// Reading a missing key returns 0 without adding it.
		return count == null ? 0.0 : count;
	}

	@Override
	public Set<E> keySet() {
		// A live view, so later increments show in it.
		return counts.keySet();
	}

	@Override
	public int size() {
		return counts.size();
	}

	@Override
	public String toString() {
		return counts.toString();
	}
}
