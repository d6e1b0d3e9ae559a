/*
 * Puts a class tree on the left of the inherited table by overriding getCenterComponent, which the
 * grid dialog's constructor calls while it builds its content pane. setRefModel clears the model's
 * class join value before the base class loads data. getGridData therefore returns an empty
 * Vector, and the grid stays empty until a class is picked. After that, setRefModel rebuilds the
 * tree from the class rows. Picking a tree node writes that class's join value into the model,
 * clears the model's data and calls loadData, which reads the narrowed rows through getGridData.
 */
package gbu.ui.bd.ref;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 分类网格树参照对话框：左边是分类树，右边是所选分类的数据网格。
 * <p>
 * For an AbstractRefGridTreeModel the class rows (getClassData) form the tree, nested through
 * the model's father/child class fields; choosing a class sets the class join value (the class
 * row's join field) and the grid shows that class's rows. For any other model the tree stays
 * empty and the grid shows all rows.
 */
public class UFRefGridTreeUI extends UFRefGridUI {

	/** no initializers: the super constructor already builds these through getCenterComponent */
	private JTree ivjUITreeClass;

	private JSplitPane ivjUISplitPane;

	public UFRefGridTreeUI(Container parent, String title) {
		// The tree already exists by now because the super constructor built it, so the key
		// listener goes on the tree that is displayed.
		super(parent, title);
		UFRefGridTreeUIKeyLis lis = new UFRefGridTreeUIKeyLis();
		lis.setUFRefGridTreeUI(this);
		getUITreeClass().addKeyListener(lis);
	}

	protected java.awt.Component getCenterComponent() {
		if (ivjUISplitPane == null) {
			// super.getCenterComponent supplies the table's scroll pane, so the grid on the right
			// behaves exactly as in the plain grid dialog.
			ivjUISplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(getUITreeClass()),
					super.getCenterComponent());
			ivjUISplitPane.setName("UISplitPane");
			// The divider starts 180 pixels from the left edge.
			ivjUISplitPane.setDividerLocation(180);
		}
		return ivjUISplitPane;
	}

	protected JTree getUITreeClass() {
		if (ivjUITreeClass == null) {
			// Starts with an empty root so the tree is valid before any model is set.
			ivjUITreeClass = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("")));
			ivjUITreeClass.setName("UITreeClass");
			ivjUITreeClass.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					classSelected();
				}
			});
		}
		return ivjUITreeClass;
	}

	private AbstractRefGridTreeModel getGridTreeModel() {
		return getRefModel() instanceof AbstractRefGridTreeModel ? (AbstractRefGridTreeModel) getRefModel() : null;
	}

	public void setRefModel(AbstractRefModel refModel) {
		// Clearing the join value before super.setRefModel runs loadData makes the grid start
		// empty, instead of showing rows of a class picked under an earlier model.
		if (refModel instanceof AbstractRefGridTreeModel)
			((AbstractRefGridTreeModel) refModel).setClassJoinValue(null);
		super.setRefModel(refModel);
		// Runs after super.setRefModel so the root label can use the model's title.
		buildClassTree();
	}

	protected Vector getGridData() {
		AbstractRefGridTreeModel model = getGridTreeModel();
		// No class has been picked yet, so the grid shows nothing rather than every row.
		if (model != null && model.getClassJoinValue() == null)
			return new Vector();
		return super.getGridData();
	}

	/** Builds the class tree: a node per class row under its father (or the root). */
	private void buildClassTree() {
		AbstractRefGridTreeModel model = getGridTreeModel();
		ExTreeNode root = new ExTreeNode(getRefModel() == null || getRefModel().getRefTitle() == null ? ""
				: getRefModel().getRefTitle(), true);
		if (model != null) {
			Vector classes = model.getClassData();
			// Node label columns are the class code and name fields. If the name field is not
			// found (index below 0), the label falls back to column 0 alone.
			int[] cols = new int[] { model.getClassFieldIndex(String.valueOf(model.getClassRefCodeField())),
					model.getClassFieldIndex(String.valueOf(model.getClassRefNameField())) };
			// Maps each row's child code to its node so the second pass can find a father by code;
			// when two rows share a code, the later row wins.
			Hashtable byCode = new Hashtable();
			Vector nodes = new Vector();
			for (int i = 0; classes != null && i < classes.size(); i++) {
				Vector row = (Vector) classes.elementAt(i);
				ExTreeNode node = new ExTreeNode(row, cols[1] >= 0 ? cols : new int[] { 0 }, model.getMark());
				nodes.add(node);
				String code = model.getChildCodeValue(row);
				if (code != null)
					byCode.put(code, node);
			}
			// The second pass runs after every node exists, so a father listed after its children
			// is still found.
			for (int i = 0; i < nodes.size(); i++) {
				ExTreeNode node = (ExTreeNode) nodes.elementAt(i);
				String father = model.getFatherCodeValue((Vector) node.getUserObject());
				// A missing father code, an unknown father, or a node naming itself as father puts
				// that node directly under the root.
				ExTreeNode parent = father == null ? null : (ExTreeNode) byCode.get(father);
				(parent == null || parent == node ? root : parent).add(node);
			}
		}
		getUITreeClass().setModel(new DefaultTreeModel(root));
		// Expands each row whose path holds at most getExpandLevel nodes, counting the root as 1.
		// getRowCount is re-read on each step, so rows revealed by an expansion are checked too.
		// For example, level 2 opens the root and then each top-level class. Level 0, which is
		// also used when there is no grid-tree model, leaves the root collapsed.
		int level = model == null ? 0 : model.getExpandLevel();
		for (int row = 0; row < getUITreeClass().getRowCount(); row++) {
			TreePath path = getUITreeClass().getPathForRow(row);
			if (path.getPathCount() <= level)
				getUITreeClass().expandRow(row);
		}
	}

	/** Shows the rows of the chosen class. */
	private void classSelected() {
		AbstractRefGridTreeModel model = getGridTreeModel();
		TreePath path = getUITreeClass().getSelectionPath();
		// Returns early for a model of another kind, or when the selection was cleared, for
		// example by setModel in buildClassTree.
		if (model == null || path == null)
			return;
		Object user = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		// The root holds a title String rather than a row, so selecting it leaves the grid as it
		// is.
		if (!(user instanceof Vector))
			return;
		int col = model.getClassFieldIndex(String.valueOf(model.getClassJoinField()));
		Vector row = (Vector) user;
		// A join field that is missing or out of range gives a null join value, which getGridData
		// turns into an empty grid.
		model.setClassJoinValue(col >= 0 && col < row.size() ? (String) row.elementAt(col) : null);
		// Clears the model's data before loadData reads it back through getGridData for the new
		// join value.
		model.setData(null);
		loadData();
	}
}
