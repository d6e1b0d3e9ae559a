/*
 * Event carrying a ButtonObject as its source, returned typed by getButtonObject.
 */
package gbu.ui.foundation.frame;

import java.util.EventObject;

public class ButtonEvent extends EventObject {
    public ButtonEvent(ButtonObject bo) {
	super(bo);
    }

    public ButtonObject getButtonObject() {
	return (ButtonObject) getSource();
    }
}
