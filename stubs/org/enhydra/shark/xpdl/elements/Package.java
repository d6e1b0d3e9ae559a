/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry): the XPDL root element <Package>.
 */
package org.enhydra.shark.xpdl.elements;

import java.util.Iterator;

import org.enhydra.shark.xpdl.XMLElement;

public class Package extends XMLElement {

	public Package() {
		super("Package");
	}

	/** The package's <WorkflowProcesses>, empty when the document has none. */
	public WorkflowProcesses getWorkflowProcesses() {
		for (Iterator it = children.iterator(); it.hasNext();) {
			Object c = it.next();
			if (c instanceof WorkflowProcesses) {
				return (WorkflowProcesses) c;
			}
		}
		WorkflowProcesses empty = new WorkflowProcesses();
		add(empty);
		return empty;
	}
}
