/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry). The stand-in opens packages read-only, so this editing
 * action is always disabled.
 */
package org.enhydra.jawe.base.controller.actions.defaultactions;

import java.awt.event.ActionEvent;

import org.enhydra.jawe.ActionBase;
import org.enhydra.jawe.base.controller.JaWEController;

public class Copy extends ActionBase {

	public Copy(JaWEController controller) {
		super(controller);
		putValue(NAME, "Copy");
		setEnabled(false);
	}

	public void enableDisableAction() {
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
	}
}
