/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): the controller's actions by command name, filled by init().
 */
package org.enhydra.jawe.base.controller;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.enhydra.jawe.ActionBase;

public class JaWEActions {

	protected JaWEController controller;
	protected Map commands = new LinkedHashMap();

	public JaWEActions(JaWEController controller) {
		this.controller = controller;
	}

	/** Puts the actions into commands; subclasses do it. */
	public void init() {
	}

	public ActionBase getAction(String command) {
		return (ActionBase) commands.get(command);
	}

	/** Lets every action set its enabled state. */
	public void enableDisableActions() {
		for (Iterator it = commands.values().iterator(); it.hasNext();) {
			((ActionBase) it.next()).enableDisableAction();
		}
	}
}
