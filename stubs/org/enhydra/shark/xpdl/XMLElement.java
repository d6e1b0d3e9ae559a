/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry): one element of an XPDL package with its Id and Name attributes
 * and the sub-elements the stand-in keeps (see XPDLRepositoryHandler).
 */
package org.enhydra.shark.xpdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XMLElement {

	protected final String elementName;
	protected XMLElement parent;
	protected String id;
	protected String name;
	protected boolean readOnly;
	protected final List children = new ArrayList();

	public XMLElement(String elementName) {
		this.elementName = elementName;
	}

	public String toName() {
		return elementName;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public XMLElement getParent() {
		return parent;
	}

	public List getChildren() {
		return children;
	}

	public void add(XMLElement child) {
		child.parent = this;
		children.add(child);
	}

	/** The sub-element with this Id, or null. */
	public XMLElement find(String childId) {
		for (Iterator it = children.iterator(); it.hasNext();) {
			XMLElement c = (XMLElement) it.next();
			if (childId != null && childId.equals(c.getId())) {
				return c;
			}
		}
		return null;
	}

	/** Marks this element and its sub-elements read-only (or editable). */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		for (Iterator it = children.iterator(); it.hasNext();) {
			((XMLElement) it.next()).setReadOnly(readOnly);
		}
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public String toString() {
		if (name != null && name.length() > 0) {
			return name;
		}
		return id != null && id.length() > 0 ? id : elementName;
	}
}
