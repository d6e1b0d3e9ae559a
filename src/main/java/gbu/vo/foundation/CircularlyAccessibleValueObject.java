/*
 * Abstract value object whose attributes can be listed by name, and read or written by name, for
 * generic access.
 */
package gbu.vo.foundation;

public abstract class CircularlyAccessibleValueObject extends ValueObject {

	public abstract String[] getAttributeNames();

	public abstract Object getAttributeValue(String attributeName);

	public abstract void setAttributeValue(String attributeName, Object value);
}
