/*
 * Receives ValueChangedEvent notifications when a watched value changes.
 */
package gbu.ui.pub.beans;

import java.util.EventListener;

public interface ValueChangedListener extends EventListener {
	public void valueChanged(ValueChangedEvent newEvent);
}
