/*
 * A JTree that listens to its own expansion events to keep parts of the tree closed. With
 * exclusive expand on, expanding a node collapses its expanded siblings, so only one branch under
 * a parent stays open. With grade expand on, expanding a node collapses its expanded children, so
 * it opens one level at a time. Both flags start off and are changed through bean setters that
 * fire property changes. Each constructor registers the tree as its own listener and sets the
 * angled line style.
 */
package gbu.ui.pub.beans;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * 专属展开功能
 * 同级折叠功能
 */

public class UITree extends JTree implements TreeExpansionListener {
	
	private boolean fieldExclusiveExpand = false;
	private boolean fieldGradeExpand = false;

	/**
	 * UITree 构造子注解。
	 */
	public UITree() {
		super();
		// Without this registration treeExpanded never runs, and neither expand flag has any
		// effect.
		this.addTreeExpansionListener(this);
		putClientProperty("JTree.lineStyle", "Angled");
	}

	/**
	 * UITree 构造子注解。
	 * @param value java.lang.Object[]
	 */
	public UITree(Object[] value) {
		super(value);
		this.addTreeExpansionListener(this);
		putClientProperty("JTree.lineStyle", "Angled");
	}

	/**
	 * UITree 构造子注解。
	 * @param value java.util.Hashtable
	 */
	public UITree(Hashtable value) {
		super(value);
		this.addTreeExpansionListener(this);
		putClientProperty("JTree.lineStyle", "Angled");
	}

	/**
	 * UITree 构造子注解。
	 * @param value java.util.Vector
	 */
	public UITree(Vector value) {
		super(value);
		this.addTreeExpansionListener(this);
		putClientProperty("JTree.lineStyle", "Angled");
	}

	/**
	 * UITree 构造子注解。
	 * @param newModel javax.swing.tree.TreeModel
	 */
	public UITree(TreeModel newModel) {
		super(newModel);
		this.addTreeExpansionListener(this);
		putClientProperty("JTree.lineStyle", "Angled");
	}

	/**
	 * UITree 构造子注解。
	 * @param root javax.swing.tree.TreeNode
	 */
	public UITree(TreeNode root) {
		super(root);
		this.addTreeExpansionListener(this);
		putClientProperty("JTree.lineStyle", "Angled");
	}

	/**
	 * UITree 构造子注解。
	 */
	public UITree(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
		this.addTreeExpansionListener(this);
		putClientProperty("JTree.lineStyle", "Angled");
	}

	/**
	 * 获得 ExclusiveExpand 的值。
	 * @return boolean
	 */
	public boolean isExclusiveExpand() {
		return fieldExclusiveExpand;
	}

	/**
	 * 获得 GradeExpand 的值。
	 * @return boolean
	 */
	public boolean isGradeExpand() {
		return fieldGradeExpand;
	}

	/**
	 * 设置 ExclusiveExpand 的值。
	 * @param exclusiveExpand boolean
	 */
	public void setExclusiveExpand(boolean exclusiveExpand) {
		boolean oldValue = fieldExclusiveExpand;
		fieldExclusiveExpand = exclusiveExpand;
		firePropertyChange("exclusiveExpand", new Boolean(oldValue), new Boolean(exclusiveExpand));
	}

	/**
	 * 设置 GradeExpand 的值。
	 * @param gradeExpand boolean
	 */
	public void setGradeExpand(boolean gradeExpand) {
		boolean oldValue = fieldGradeExpand;
		fieldGradeExpand = gradeExpand;
		firePropertyChange("gradeExpand", new Boolean(oldValue), new Boolean(gradeExpand));
	}

	public void treeCollapsed(TreeExpansionEvent event) {
	}

	public void treeExpanded(TreeExpansionEvent event) {
		TreePath currentPath = event.getPath();
		// The cast requires the model's nodes to be TreeNode instances; any other node type throws
		// ClassCastException on the first expansion.
		TreeNode currentNode = (TreeNode) currentPath.getLastPathComponent();

		TreeNode parentNode = currentNode.getParent();
		// A null parent means the root was expanded, and the root has no siblings to collapse.
		if (fieldExclusiveExpand && parentNode != null) {
			TreePath parentPath = currentPath.getParentPath();
			for (int i = 0; i < parentNode.getChildCount(); i++) {
				TreeNode brotherNode = parentNode.getChildAt(i);
				TreePath brotherPath = parentPath.pathByAddingChild(brotherNode);
				// Siblings are compared by identity, so the node just expanded is never collapsed
				// here.
				if (brotherNode != currentNode) {
					// Only open siblings are collapsed; collapsePath fires treeCollapsed, which
					// does nothing, so this loop does not recurse.
					if (isExpanded(brotherPath))
						collapsePath(brotherPath);
				}
			}
		}

		// JTree keeps the expanded state of descendants while their parent is closed. For example,
		// if child B was open when A was collapsed, re-expanding A would show B open again; this
		// loop closes B instead.
		if (fieldGradeExpand) {
			for (int i = 0; i < currentNode.getChildCount(); i++) {
				TreeNode childNode = currentNode.getChildAt(i);
				TreePath childPath = currentPath.pathByAddingChild(childNode);
				if (isExpanded(childPath)) {
					collapsePath(childPath);
				}
			}
		}
	}
}
