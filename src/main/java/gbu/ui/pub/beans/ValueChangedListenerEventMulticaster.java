/*
 * Chains ValueChangedListeners into a binary tree held in AWTEventMulticaster's a and b fields, so
 * one reference can stand for many listeners.
 */
package gbu.ui.pub.beans;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

public class ValueChangedListenerEventMulticaster extends AWTEventMulticaster implements ValueChangedListener {
/**
 * ValueChangedListenerEventMulticaster 构造子注解。
 * @param a java.util.EventListener
 * @param b java.util.EventListener
 */
protected ValueChangedListenerEventMulticaster(EventListener a, EventListener b) {
	super(a, b);
}
public static ValueChangedListener add(ValueChangedListener a, ValueChangedListener b) {
	return addInternal(a, b);
}
protected static ValueChangedListener addInternal(ValueChangedListener a, ValueChangedListener b) {
	// When one side is null, the other is returned as is, so a single listener is never wrapped.
	if (a == null)  {
		return b;
	}
	if (b == null) {
		return a;
	}
	return new ValueChangedListenerEventMulticaster(a,b);
}
protected EventListener remove(ValueChangedListener oldl) {
	if (oldl == a) {
		return b;
	}
	if (oldl == b) {
		return a;
	}
	// When oldl is neither direct child, the search recurses into both subtrees.
	EventListener a2 = remove((ValueChangedListener)a, oldl);
	EventListener b2 = remove((ValueChangedListener)b, oldl);
	if (a2 == a && b2 == b) {
		return this;	// it's not here
	}
	// addInternal rebuilds the node, dropping it when a side has become null.
	return addInternal((ValueChangedListener)a2, (ValueChangedListener)b2);
}
public static ValueChangedListener remove(ValueChangedListener l, ValueChangedListener oldl) {
	if (l == oldl || l == null) {
		return null;
	} else if (l instanceof ValueChangedListenerEventMulticaster) {
		return (ValueChangedListener)((ValueChangedListenerEventMulticaster)l).remove(oldl);
	} else {
		return l;		// it's not here
	}
}
/**
 * Listeners are called in order, a then b; an exception from a stops b.
 */
public void valueChanged(ValueChangedEvent newEvent) {
	((ValueChangedListener)a).valueChanged(newEvent);
	((ValueChangedListener)b).valueChanged(newEvent);
}
}
