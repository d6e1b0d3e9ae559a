package gbu.vo.foundation.base;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Set of child rows that keeps insertion order and can be read by index. Membership uses equals
 * only (never hashCode), so rows whose primary key is assigned while they are in the set stay
 * findable; rows without a key are all kept, since they equal only themselves.
 */
public class ArraySet<E> extends AbstractSet<E> implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private ArrayList<E> list;

	public ArraySet() {
		list = new ArrayList<E>();
	}

	public ArraySet(Collection<? extends E> c) {
		list = new ArrayList<E>(c.size());
		addAll(c);
	}

	/** Adds the element unless an equal one is already present. */
	@Override
	public boolean add(E e) {
		if (list.contains(e))
			return false;
		return list.add(e);
	}

	public E get(int index) {
		return list.get(index);
	}

	public int indexOf(Object o) {
		return list.indexOf(o);
	}

	@Override
	public boolean contains(Object o) {
		return list.contains(o);
	}

	@Override
	public boolean remove(Object o) {
		return list.remove(o);
	}

	@Override
	public Iterator<E> iterator() {
		return list.iterator();
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public void clear() {
		list.clear();
	}

	/** Copy holding the same elements. */
	@Override
	public Object clone() {
		try {
			ArraySet<E> copy = (ArraySet<E>) super.clone();
			copy.list = new ArrayList<E>(list);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
