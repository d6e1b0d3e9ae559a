/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): the list of the editor's components; a registered component
 * receives the controller's change events.
 */
package org.enhydra.jawe.base.componentmanager;

import java.util.ArrayList;
import java.util.List;

import org.enhydra.jawe.JaWEComponent;
import org.enhydra.jawe.JaWEManager;

public class ComponentManager {

	protected final List components = new ArrayList();

	public ComponentManager() throws Exception {
	}

	/** Creates and adds the components; subclasses do it. */
	public void init() throws Exception {
	}

	public void addComponent(JaWEComponent c) {
		components.add(c);
	}

	/** Makes c receive the change events of the manager's controller. */
	public void registerComponents(JaWEComponent c) {
		JaWEManager.getInstance().getJaWEController().registerComponent(c);
	}

	public List getComponents() {
		return components;
	}
}
