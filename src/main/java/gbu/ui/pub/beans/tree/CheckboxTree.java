package gbu.ui.pub.beans.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree with a check box before every node. Clicking the check box toggles the node in the
 * tree's TreeCheckingModel, which applies its checking mode to descendants and ancestors; a
 * greyed node (partly checked below) shows a disabled check box.
 */
public class CheckboxTree extends JTree {
	private TreeCheckingModel checkingModel;

	public CheckboxTree() {
		super();
		checkingModel = new TreeCheckingModel(getModel());
		setCellRenderer(new CheckboxRenderer());
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				TreePath path = getPathForLocation(e.getX(), e.getY());
				if (path == null || !isEnabled())
					return;
				Rectangle bounds = getPathBounds(path);
				int boxWidth = new JCheckBox().getPreferredSize().width;
				if (e.getX() < bounds.x + boxWidth) {
					checkingModel.toggleCheckingPath(path);
					repaint();
				}
			}
		});
	}

	/**
	 * A new model starts with nothing checked.
	 */
	public void setModel(TreeModel newModel) {
		super.setModel(newModel);
		if (checkingModel != null)
			checkingModel.setTreeModel(newModel);
	}

	public TreeCheckingModel getCheckingModel() {
		return checkingModel;
	}

	public TreePath[] getCheckingPaths() {
		return checkingModel.getCheckingPaths();
	}

	public void addCheckingPath(TreePath path) {
		checkingModel.addCheckingPath(path);
		repaint();
	}

	/**
	 * Expands every node; rows appended below while expanding are visited too.
	 */
	public void expandAll() {
		for (int row = 0; row < getRowCount(); row++) {
			expandRow(row);
		}
	}

	private class CheckboxRenderer extends JPanel implements TreeCellRenderer {
		private final JCheckBox checkBox = new JCheckBox();
		private final DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();

		CheckboxRenderer() {
			super(new BorderLayout());
			setOpaque(false);
			checkBox.setOpaque(false);
			add(checkBox, BorderLayout.WEST);
			add(label, BorderLayout.CENTER);
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			label.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			TreePath path = tree.getPathForRow(row);
			boolean checked = path != null && checkingModel.isPathChecked(path);
			checkBox.setSelected(checked);
			checkBox.setEnabled(path == null || checked || !checkingModel.isPathGreyed(path));
			return this;
		}
	}
}
