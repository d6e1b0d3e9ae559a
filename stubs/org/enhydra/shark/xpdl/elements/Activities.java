/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry): the XPDL element <Activities>, a list of Activity.
 */
package org.enhydra.shark.xpdl.elements;

import org.enhydra.shark.xpdl.XMLElement;

public class Activities extends XMLElement {

	public Activities() {
		super("Activities");
	}

	public XMLElement get(int i) {
		return (XMLElement) children.get(i);
	}

	public int size() {
		return children.size();
	}
}
