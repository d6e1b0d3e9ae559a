/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): a navigator tree node holding one XPDL element.
 */
package org.enhydra.jawe.components.simplenavigator;

import javax.swing.tree.DefaultMutableTreeNode;

import org.enhydra.shark.xpdl.XMLElement;

public class SimpleNavigatorTreeNode extends DefaultMutableTreeNode {

	public SimpleNavigatorTreeNode(XMLElement element) {
		super(element);
	}
}
