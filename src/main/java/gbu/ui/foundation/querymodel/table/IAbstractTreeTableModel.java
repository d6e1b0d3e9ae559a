package gbu.ui.foundation.querymodel.table;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.TreeTableModel;

/**
 * Base of the read-only query tree table models, with the older SwingX tree-table API: the root is
 * the protected field {@code root}, and a structure change is reported with its source, the path
 * of the changed node and that node's child indices and children. The hierarchical column is
 * column 0; no cell is editable.
 */
public abstract class IAbstractTreeTableModel implements TreeTableModel {

	protected Object root;

	protected EventListenerList listenerList = new EventListenerList();

	public IAbstractTreeTableModel(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	public Class getColumnClass(int column) {
		return Object.class;
	}

	public int getHierarchicalColumn() {
		return 0;
	}

	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	/** Position of child under parent, or -1 when it is not one of parent's children. */
	public int getIndexOfChild(Object parent, Object child) {
		if (parent == null || child == null) {
			return -1;
		}
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		return -1;
	}

	/** Query rows are read-only. */
	public boolean isCellEditable(Object node, int column) {
		return false;
	}

	/** Never called, since no cell is editable. */
	public void setValueAt(Object value, Object node, int column) {
	}

	/** Nodes are not edited through the tree. */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	/**
	 * Tells every listener that the structure below the node at path has changed.
	 */
	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent e = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TreeModelListener.class) {
				if (e == null) {
					e = new TreeModelEvent(source, path, childIndices, children);
				}
				((TreeModelListener) listeners[i + 1]).treeStructureChanged(e);
			}
		}
	}
}
