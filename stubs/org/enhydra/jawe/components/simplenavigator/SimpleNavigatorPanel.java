/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): the navigator's tree of the open package. Current activities
 * (Activity.isCrrActivity) are drawn bold and marked with an arrow.
 */
package org.enhydra.jawe.components.simplenavigator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.enhydra.jawe.XPDLElementChangeInfo;
import org.enhydra.jawe.components.XPDLTreeModel;
import org.enhydra.shark.xpdl.XMLElement;
import org.enhydra.shark.xpdl.elements.Activity;

public class SimpleNavigatorPanel extends JPanel {

	protected SimpleNavigator controller;
	protected XPDLTreeModel treeModel = new XPDLTreeModel(null);
	protected JTree tree = new JTree(treeModel);

	public SimpleNavigatorPanel(SimpleNavigator controller) {
		super(new BorderLayout());
		this.controller = controller;
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, hasFocus);
				Object el = ((DefaultMutableTreeNode) value).getUserObject();
				boolean current = el instanceof Activity && ((Activity) el).isCrrActivity();
				setFont(t.getFont().deriveFont(current ? Font.BOLD : Font.PLAIN));
				if (current) {
					setText("\u25b6 " + getText());
					if (!sel) {
						setForeground(new Color(0xC0, 0x30, 0x00));
					}
				}
				return this;
			}
		});
		tree.addTreeSelectionListener(controller);
		add(tree, BorderLayout.CENTER);
	}

	/** Shows the elements of pkg, every node expanded. */
	public void showPackage(XMLElement pkg) {
		treeModel = new XPDLTreeModel(pkg);
		tree.setModel(treeModel);
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}

	/** Re-measures every node, whose label changes when an activity becomes current or stops being current. */
	public void refreshNodes() {
		for (java.util.Enumeration e = ((DefaultMutableTreeNode) treeModel.getRoot()).breadthFirstEnumeration(); e
				.hasMoreElements();) {
			treeModel.nodeChanged((DefaultMutableTreeNode) e.nextElement());
		}
	}

	/** Selects the changed element (or its sub-elements) on a selection event. */
	public void handleXPDLChangeEvent(XPDLElementChangeInfo info) {
		if (info.getAction() != XPDLElementChangeInfo.SELECTED) {
			return;
		}
		tree.clearSelection();
		java.util.List els = info.getChangedSubElements();
		if (els == null || els.isEmpty()) {
			els = java.util.Collections.singletonList(info.getChangedElement());
		}
		for (int i = 0; i < els.size(); i++) {
			DefaultMutableTreeNode n = treeModel.findNode((XMLElement) els.get(i));
			if (n != null) {
				TreePath p = new TreePath(n.getPath());
				tree.addSelectionPath(p);
				tree.scrollPathToVisible(p);
			}
		}
	}
}
