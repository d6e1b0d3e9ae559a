package gbu.vo.foundation.base;

import gbu.vo.foundation.ValueObject;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.Set;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * Base of the persistent value objects. A VO keeps its columns in public fields with getters and
 * setters; this class adds the primary key, the timestamp used for optimistic checks, access to
 * attributes by name, cloning, and equality by primary key.
 */
public abstract class AbstractValueObject extends ValueObject implements Comparable {

	private static final long serialVersionUID = 1L;

	/**
	 * Timestamp of the last save, stored as CHAR(19) "yyyy-MM-dd HH:mm:ss". Not public, so the
	 * field-based XML export and change comparison do not see it.
	 */
	protected Date ts;

	public AbstractValueObject() {
	}

	/** A VO with the given primary key (through setPrimaryKey). */
	public AbstractValueObject(String primaryKey) {
		setPrimaryKey(primaryKey);
	}

	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	/**
	 * Most VOs override this with their own key field. The default reads the public field named
	 * "pk_" + the lower-case class name without "VO" (PersonVO -> pk_person), or null when there
	 * is no such field.
	 */
	public String getPrimaryKey() {
		Field f = defaultPkField();
		if (f == null)
			return null;
		try {
			Object v = f.get(this);
			return v == null ? null : v.toString();
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	/**
	 * Writes the field read by the default getPrimaryKey; does nothing when there is none.
	 */
	public void setPrimaryKey(String key) {
		Field f = defaultPkField();
		if (f == null)
			return;
		try {
			f.set(this, key);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private Field defaultPkField() {
		String name = getClass().getSimpleName();
		if (name.endsWith("VO"))
			name = name.substring(0, name.length() - 2);
		try {
			Field f = getClass().getField("pk_" + name.toLowerCase());
			return f.getType() == String.class ? f : null;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	/**
	 * Reads an attribute by name: a public field of that name first, else the bean property.
	 * Unknown names give IllegalArgumentException.
	 */
	public Object get(String attributeName) {
		try {
			Field f = publicField(attributeName);
			if (f != null)
				return f.get(this);
			PropertyDescriptor pd = CachedIntrospectionResults.forClass(getClass())
					.getPropertyDescriptor(attributeName);
			if (pd != null && pd.getReadMethod() != null)
				return pd.getReadMethod().invoke(this);
		} catch (Exception e) {
			throw new IllegalArgumentException("无法读取属性 " + attributeName + ": " + e, e);
		}
		throw new IllegalArgumentException(getClass().getName() + " 没有属性 " + attributeName);
	}

	/**
	 * Writes an attribute by name, through the setter when there is one, else the public field.
	 * Unknown names give IllegalArgumentException.
	 */
	public void set(String attributeName, Object value) {
		try {
			PropertyDescriptor pd = CachedIntrospectionResults.forClass(getClass())
					.getPropertyDescriptor(attributeName);
			if (pd != null && pd.getWriteMethod() != null) {
				pd.getWriteMethod().invoke(this, value);
				return;
			}
			Field f = publicField(attributeName);
			if (f != null) {
				f.set(this, value);
				return;
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("无法设置属性 " + attributeName + ": " + e, e);
		}
		throw new IllegalArgumentException(getClass().getName() + " 没有属性 " + attributeName);
	}

	private Field publicField(String name) {
		if (name == null)
			return null;
		try {
			Field f = getClass().getField(name);
			return Modifier.isStatic(f.getModifiers()) ? null : f;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	/*
	 * Alteration info. AlteratelogVO overrides these; for other VOs they read and write the
	 * public fields of the same name when the VO has them, and are otherwise null / ignored.
	 */
	public UserRefVO getPk_alterator() {
		return (UserRefVO) readField("pk_alterator");
	}

	public void setPk_alterator(UserRefVO pk_alterator) {
		writeField("pk_alterator", pk_alterator);
	}

	public String getAlterate_date() {
		return (String) readField("alterate_date");
	}

	public void setAlterate_date(String alterate_date) {
		writeField("alterate_date", alterate_date);
	}

	public String getAlterate_time() {
		return (String) readField("alterate_time");
	}

	public void setAlterate_time(String alterate_time) {
		writeField("alterate_time", alterate_time);
	}

	private Object readField(String name) {
		Field f = publicField(name);
		try {
			return f == null ? null : f.get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private void writeField(String name, Object value) {
		Field f = publicField(name);
		if (f == null)
			return;
		try {
			f.set(this, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Replaces one child set of a ParentValueObject (index as in getChildren); subclasses with
	 * their own slots override it. Does nothing for other VOs.
	 */
	public void setChildren(int index, Set children) {
		if (this instanceof ParentValueObject) {
			ParentValueObject parent = (ParentValueObject) this;
			Set[] all = parent.getChildren();
			if (all != null && index >= 0 && index < all.length) {
				all[index] = children;
				parent.setChildren(all);
			}
		}
	}

	/**
	 * Element class of the child set at index; null when the VO does not say (subclasses that
	 * have children override it).
	 */
	public Class getChildrenClass(int index) {
		return null;
	}

	/**
	 * Shallow copy: fields, child sets and referenced objects are shared with the original. Use
	 * ValueObjectUtil.cloneBean for an independent copy.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Two VOs are equal when one's class is the other's (or a subclass, as with Hibernate proxies)
	 * and both have the same non-null primary key. A VO without a key equals only itself, so new
	 * rows added to a set are all kept.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof AbstractValueObject))
			return false;
		AbstractValueObject other = (AbstractValueObject) obj;
		if (!getClass().isInstance(other) && !other.getClass().isInstance(this))
			return false;
		String pk = getPrimaryKey();
		return pk != null && pk.equals(other.getPrimaryKey());
	}

	@Override
	public int hashCode() {
		String pk = getPrimaryKey();
		return pk == null ? System.identityHashCode(this) : pk.hashCode();
	}

	/**
	 * Orders by primary key; VOs without a key sort first.
	 */
	public int compareTo(Object o) {
		String pk1 = getPrimaryKey();
		String pk2 = o == null ? null : ((AbstractValueObject) o).getPrimaryKey();
		if (pk1 == null)
			return pk2 == null ? 0 : -1;
		if (pk2 == null)
			return 1;
		return pk1.compareTo(pk2);
	}

	/**
	 * The primary key ("" when there is none). The XML change log writes a referenced parent VO
	 * by this text and reads it back as the key.
	 */
	@Override
	public String toString() {
		String pk = getPrimaryKey();
		return pk == null ? "" : pk;
	}
}
