package gbu.ui.pub.beans;

import java.util.EventObject;

public class ValueChangedEvent extends EventObject {
	/**
	 * Without a newValue the event carries an empty string, not null.
	 */
	private Object m_sNewValue = "";
/**
 * ValueChangedEvent 构造子注解。
 * @param source java.lang.Object
 */
public ValueChangedEvent(Object source) {
	super(source);
}
/**
 * ValueChangedEvent 构造子注解。
 * @param source java.lang.Object
 * @param newValue java.lang.Object
 */
public ValueChangedEvent(Object source, Object newValue) {
	super(source);
	m_sNewValue = newValue;
}
/**
 * @return java.lang.Object
 */
public Object getNewValue() {
	return m_sNewValue;
}
}
