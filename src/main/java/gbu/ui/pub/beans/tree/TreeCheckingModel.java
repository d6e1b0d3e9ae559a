package gbu.ui.pub.beans.tree;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Which paths of a tree are checked. Checking or unchecking a path applies the checking mode:
 * SIMPLE changes only that path; PROPAGATE_PRESERVING_UNCHECK carries the new state down to all
 * descendants and then checks each ancestor only when all its children are checked, so one
 * unchecked child unchecks its ancestors. A path is greyed when some but not all of its
 * descendants are checked.
 */
public class TreeCheckingModel {

	public enum CheckingMode {
		SIMPLE, PROPAGATE_PRESERVING_UNCHECK
	}

	private final Set checkedPaths = new HashSet();
	private CheckingMode checkingMode = CheckingMode.SIMPLE;
	private TreeModel model;

	public TreeCheckingModel(TreeModel model) {
		this.model = model;
	}

	/**
	 * Forgets all checks; called when the tree gets another model.
	 */
	public void setTreeModel(TreeModel model) {
		this.model = model;
		checkedPaths.clear();
	}

	public void setCheckingMode(CheckingMode mode) {
		checkingMode = mode;
	}

	public boolean isPathChecked(TreePath path) {
		return checkedPaths.contains(path);
	}

	/**
	 * True when the path has descendants of which some, but not all, are checked.
	 */
	public boolean isPathGreyed(TreePath path) {
		if (model == null || model.isLeaf(path.getLastPathComponent()))
			return false;
		int[] counts = new int[2];
		countDescendants(path, counts);
		return counts[1] > 0 && counts[1] < counts[0];
	}

	private void countDescendants(TreePath path, int[] counts) {
		Object node = path.getLastPathComponent();
		for (int i = 0; i < model.getChildCount(node); i++) {
			TreePath child = path.pathByAddingChild(model.getChild(node, i));
			counts[0]++;
			if (isPathChecked(child))
				counts[1]++;
			countDescendants(child, counts);
		}
	}

	public void addCheckingPath(TreePath path) {
		setChecked(path, true);
	}

	public void toggleCheckingPath(TreePath path) {
		setChecked(path, !isPathChecked(path));
	}

	public TreePath[] getCheckingPaths() {
		return (TreePath[]) checkedPaths.toArray(new TreePath[checkedPaths.size()]);
	}

	private void setChecked(TreePath path, boolean checked) {
		mark(path, checked);
		if (checkingMode == CheckingMode.SIMPLE || model == null)
			return;
		markDescendants(path, checked);
		for (TreePath parent = path.getParentPath(); parent != null; parent = parent.getParentPath()) {
			mark(parent, allChildrenChecked(parent));
		}
	}

	private void mark(TreePath path, boolean checked) {
		if (checked)
			checkedPaths.add(path);
		else
			checkedPaths.remove(path);
	}

	private void markDescendants(TreePath path, boolean checked) {
		Object node = path.getLastPathComponent();
		for (int i = 0; i < model.getChildCount(node); i++) {
			TreePath child = path.pathByAddingChild(model.getChild(node, i));
			mark(child, checked);
			markDescendants(child, checked);
		}
	}

	private boolean allChildrenChecked(TreePath parent) {
		Object node = parent.getLastPathComponent();
		for (int i = 0; i < model.getChildCount(node); i++) {
			if (!isPathChecked(parent.pathByAddingChild(model.getChild(node, i))))
				return false;
		}
		return true;
	}
}
