/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry): the XPDL element <WorkflowProcess>.
 */
package org.enhydra.shark.xpdl.elements;

import java.util.Iterator;

import org.enhydra.shark.xpdl.XMLElement;

public class WorkflowProcess extends XMLElement {

	public WorkflowProcess() {
		super("WorkflowProcess");
	}

	/** The sub-element of this element name (e.g. "Activities"); an empty one when the document has none. */
	public XMLElement get(String elementName) {
		for (Iterator it = children.iterator(); it.hasNext();) {
			XMLElement c = (XMLElement) it.next();
			if (c.toName().equals(elementName)) {
				return c;
			}
		}
		if (elementName.equals("Activities")) {
			Activities empty = new Activities();
			add(empty);
			return empty;
		}
		return null;
	}
}
