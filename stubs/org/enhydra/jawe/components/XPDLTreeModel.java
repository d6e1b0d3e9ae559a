/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): the tree of a package's elements (package, processes, activity
 * sets, activities, transitions), one XPDLTreeNode per element.
 */
package org.enhydra.jawe.components;

import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.enhydra.shark.xpdl.XMLElement;

public class XPDLTreeModel extends DefaultTreeModel {

	public XPDLTreeModel(XMLElement root) {
		super(root == null ? new DefaultMutableTreeNode() : build(root));
	}

	private static XPDLTreeNode build(XMLElement el) {
		XPDLTreeNode node = new XPDLTreeNode(el);
		for (Iterator it = el.getChildren().iterator(); it.hasNext();) {
			node.add(build((XMLElement) it.next()));
		}
		return node;
	}

	/** The node showing el, or null. */
	public DefaultMutableTreeNode findNode(XMLElement el) {
		for (Enumeration e = ((DefaultMutableTreeNode) getRoot()).breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.getUserObject() == el) {
				return n;
			}
		}
		return null;
	}
}
