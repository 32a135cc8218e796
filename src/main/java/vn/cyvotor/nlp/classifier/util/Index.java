package vn.cyvotor.nlp.classifier.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A list of distinct objects, each with a fixed id (its position, from 0 in the order added).
 */
public class Index<E> implements Iterable<E> {
	private List<E> objects = new ArrayList<E>();
	private Map<E, Integer> indexes = new HashMap<E, Integer>();

	/**
	 * Adds the object if it is not in the index yet.
	 * 
	 * @return the id of the object
	 */
	public int add(E o) {
		// A duplicate returns its existing id, so add("a"), add("b"), add("a") give 0, 1, 0 and
		// size 2.
		Integer id = indexes.get(o);
		if (id == null) {
			// Ids are always 0 to size()-1, with no gaps.
			id = objects.size();
			objects.add(o);
			indexes.put(o, id);
		}
		return id;
	}

	/**
	 * @return the id of the object, or -1 when it is not in the index
	 */
	public int indexOf(E o) {
		Integer id = indexes.get(o);
		return id == null ? -1 : id;
	}

	public E get(int id) {
		return objects.get(id);
	}

	public boolean contains(E o) {
		return indexes.containsKey(o);
	}

	public int size() {
		return objects.size();
	}

	/**
	 * @return the objects in id order
	 */
	public List<E> objectsList() {
		// This is the backing list itself, not a copy.
		return objects;
	}

	@Override
	public Iterator<E> iterator() {
		return objects.iterator();
	}

	@Override
	public String toString() {
		return objects.toString();
	}
}
