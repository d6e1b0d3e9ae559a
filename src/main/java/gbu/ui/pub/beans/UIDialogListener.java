/*
 * Listener contract with one callback, dialogClosed, which receives a UIDialogEvent.
 */
package gbu.ui.pub.beans;

import java.util.EventListener;

public interface UIDialogListener extends EventListener {
	// Methods
	public void dialogClosed( UIDialogEvent ev);

}
