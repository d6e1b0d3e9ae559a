/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): a Swing action bound to the component it works on.
 */
package org.enhydra.jawe;

import javax.swing.AbstractAction;

public abstract class ActionBase extends AbstractAction {

	protected JaWEComponent jawecomponent;

	public ActionBase(JaWEComponent jawecomponent) {
		this.jawecomponent = jawecomponent;
	}

	/** Sets the enabled state from the component's current state. */
	public abstract void enableDisableAction();
}
