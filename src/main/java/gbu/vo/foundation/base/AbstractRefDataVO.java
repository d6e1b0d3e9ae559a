package gbu.vo.foundation.base;

import java.beans.PropertyDescriptor;
import java.io.Serializable;

/**
 * Reference to a row of another table: its key (pk) with the code and name shown to the user.
 * Subclasses add the extra columns the reference dialogs return.
 */
public abstract class AbstractRefDataVO implements RefData, Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	public String pk;
	public String code;
	public String name;

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Same as getPk. */
	public String getPrimaryKey() {
		return getPk();
	}

	/**
	 * Reads an attribute by name: bean property first, else public field. Unknown names give
	 * IllegalArgumentException.
	 */
	public Object get(String attributeName) {
		try {
			PropertyDescriptor pd = CachedIntrospectionResults.forClass(getClass())
					.getPropertyDescriptor(attributeName);
			if (pd != null && pd.getReadMethod() != null)
				return pd.getReadMethod().invoke(this);
			return getClass().getField(attributeName).get(this);
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException(getClass().getName() + " 没有属性 " + attributeName);
		} catch (Exception e) {
			throw new IllegalArgumentException("无法读取属性 " + attributeName + ": " + e, e);
		}
	}

	/**
	 * Writes an attribute by name: setter first, else public field. Unknown names give
	 * IllegalArgumentException.
	 */
	public void set(String attributeName, Object value) {
		try {
			PropertyDescriptor pd = CachedIntrospectionResults.forClass(getClass())
					.getPropertyDescriptor(attributeName);
			if (pd != null && pd.getWriteMethod() != null) {
				pd.getWriteMethod().invoke(this, value);
				return;
			}
			getClass().getField(attributeName).set(this, value);
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException(getClass().getName() + " 没有属性 " + attributeName);
		} catch (Exception e) {
			throw new IllegalArgumentException("无法设置属性 " + attributeName + ": " + e, e);
		}
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * References are equal when both have the same non-null pk; the subclass does not matter (the
	 * same user may arrive as gbu or nc UserRefVO). Without a pk a reference equals only itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof AbstractRefDataVO))
			return false;
		String pk1 = getPk();
		return pk1 != null && pk1.equals(((AbstractRefDataVO) obj).getPk());
	}

	@Override
	public int hashCode() {
		String pk1 = getPk();
		return pk1 == null ? System.identityHashCode(this) : pk1.hashCode();
	}

	/** Orders by code, then by pk; nulls first. */
	public int compareTo(Object o) {
		RefData other = (RefData) o;
		int c = compare(getCode(), other.getCode());
		return c != 0 ? c : compare(getPk(), other.getPk());
	}

	private static int compare(String a, String b) {
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		return a.compareTo(b);
	}

	/**
	 * The key: the screens put a reference's value into SQL as its key ("pk_org = '" + value + "'") and compare
	 * it with getPk(); tables and fields show getName() themselves. Without a key, the name, then the code.
	 */
	@Override
	public String toString() {
		if (getPk() != null)
			return getPk();
		return getName() != null ? getName() : getCode() == null ? "" : getCode();
	}
}
