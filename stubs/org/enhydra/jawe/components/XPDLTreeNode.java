/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): a navigator tree node holding one XPDL element.
 */
package org.enhydra.jawe.components;

import javax.swing.tree.DefaultMutableTreeNode;

import org.enhydra.shark.xpdl.XMLElement;

public class XPDLTreeNode extends DefaultMutableTreeNode {

	public XPDLTreeNode(XMLElement element) {
		super(element);
	}
}
