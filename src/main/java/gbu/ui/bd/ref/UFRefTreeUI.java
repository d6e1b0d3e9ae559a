/*
 * Lays out the locate field, the tree, an include-sub check box that starts hidden, and Refresh,
 * OK and Cancel. setRefModel fills the tree either from the model's own DefaultTreeModel or, for
 * other models, with one node per data row under a title root. Nodes that carry a row hold it as a
 * Vector user object, which is how OK tells row nodes from label nodes. OK collects those Vectors
 * in selection order, each only once, and stores them as the model's selected data.
 */
package gbu.ui.bd.ref;

import gbu.ui.pub.beans.UITextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 树型参照对话框。
 * <p>
 * Shows an AbstractRefTreeModel's tree (other models: their rows under one root). The locate
 * field selects the next node whose label contains the text. OK or a double click stores the
 * chosen nodes' rows as the model's selected data; non-leaf nodes are refused unless
 * setNotLeafSelectedEnabled(true), and "包含下级" adds every row below a chosen node.
 */
public class UFRefTreeUI extends AbstractRefUI {

	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Enter in the locate field searches onward instead of confirming, so pressing Enter
			// repeatedly walks through the matches.
			if (e.getSource() == UFRefTreeUI.this.getUITextFieldLocate())
				locateNext();
		}
	}

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JTree ivjUITree = null;

	private UITextField ivjUITextFieldLocate = null;

	private JCheckBox ivjUICheckBoxIncludeSub = null;

	public UFRefTreeUI(Container parent, String title) {
		super(parent, title);
		initialize();
	}

	private void initialize() {
		setName("UFRefTreeUI");
		setSize(360, 460);
		JPanel content = new JPanel(new BorderLayout());
		JPanel north = new JPanel(new BorderLayout(4, 0));
		north.add(new JLabel("\u5b9a\u4f4d"), BorderLayout.WEST);
		north.add(getUITextFieldLocate(), BorderLayout.CENTER);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(getUICheckBoxIncludeSub());
		south.add(getUIButtonRefresh());
		south.add(getUIButtonOK());
		south.add(getUIButtonExit());
		content.add(north, BorderLayout.NORTH);
		content.add(new JScrollPane(getUITree()), BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		setContentPane(content);
		// Hidden by default, so include-sub can only be ticked after setIncludeSubShow(true).
		getUICheckBoxIncludeSub().setVisible(false);
		UFRefTreeUIKeyLis lis = new UFRefTreeUIKeyLis();
		lis.setUFRefTreeUI(this);
		getUITextFieldLocate().addKeyListener(lis);
		getUITree().addKeyListener(lis);
	}

	public UITextField getUITextFieldLocate() {
		if (ivjUITextFieldLocate == null) {
			ivjUITextFieldLocate = new UITextField();
			ivjUITextFieldLocate.setName("UITextFieldLocate");
			ivjUITextFieldLocate.addActionListener(ivjEventHandler);
		}
		return ivjUITextFieldLocate;
	}

	protected JTree getUITree() {
		if (ivjUITree == null) {
			// Starts with an empty root so the tree is valid before any model is set.
			ivjUITree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("")));
			ivjUITree.setName("UITree");
			ivjUITree.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// In multi-select mode a double click does not confirm, because clicks there
					// build up a set of nodes.
					if (e.getClickCount() == 2 && !isMultiSelectedEnabled())
						uIButtonOK_ActionPerformed();
				}
			});
		}
		return ivjUITree;
	}

	protected JCheckBox getUICheckBoxIncludeSub() {
		if (ivjUICheckBoxIncludeSub == null) {
			ivjUICheckBoxIncludeSub = new JCheckBox("\u5305\u542b\u4e0b\u7ea7");
			ivjUICheckBoxIncludeSub.setName("UICheckBoxIncludeSub");
		}
		return ivjUICheckBoxIncludeSub;
	}

	public void setRefModel(AbstractRefModel refModel) {
		super.setRefModel(refModel);
		if (refModel == null)
			return;
		DefaultTreeModel tm;
		if (refModel instanceof AbstractRefTreeModel) {
			// Tree models supply their own DefaultTreeModel, while other models get a flat list of
			// their rows under a root labelled with the title.
			tm = ((AbstractRefTreeModel) refModel).getTreeModel();
		} else {
			ExTreeNode root = new ExTreeNode(refModel.getRefTitle() == null ? "" : refModel.getRefTitle(), true);
			Vector data = refModel.getData();
			for (int i = 0; data != null && i < data.size(); i++)
				root.add(new ExTreeNode((Vector) data.elementAt(i), refModel.getShownColumns()));
			tm = new DefaultTreeModel(root);
		}
		getUITree().setModel(tm);
		// Set on every load because the multi-select switch may change between calls.
		getUITree().getSelectionModel().setSelectionMode(isMultiSelectedEnabled()
				? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Opens only the root, so the first level of nodes is visible.
		getUITree().expandRow(0);
		String blur = refModel.getBlurValue();
		getUITextFieldLocate().setText(blur == null ? "" : blur);
		// A null blur value skips the search, and an empty one returns at once inside locateNext.
		if (blur != null)
			locateNext();
	}

	/** Selects the next node (after the current one) whose label contains the locate text. */
	public void locateNext() {
		// The match is case-sensitive here, unlike the grid dialog's filter.
		String text = getUITextFieldLocate().getText() == null ? "" : getUITextFieldLocate().getText().trim();
		if (text.length() == 0)
			return;
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getUITree().getModel().getRoot();
		TreePath current = getUITree().getSelectionPath();
		// With no selection, every match counts as coming after the current node, so the first
		// match wins.
		boolean passed = current == null;
		DefaultMutableTreeNode firstHit = null;
		// Walks the tree in preorder. firstHit keeps the first match as a wrap-around fallback.
		// For example, with matches A, B and C and B selected, A is remembered, B sets passed, and
		// C is chosen. With C selected the walk ends and A is chosen.
		for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			// The root never matches. Reaching the current node still sets passed even when that
			// node does not match the text.
			if (node == root || node.toString().indexOf(text) < 0) {
				if (current != null && node == current.getLastPathComponent())
					passed = true;
				continue;
			}
			if (firstHit == null)
				firstHit = node;
			if (passed && (current == null || node != current.getLastPathComponent())) {
				firstHit = node;
				break;
			}
			if (current != null && node == current.getLastPathComponent())
				passed = true;
		}
		if (firstHit != null) {
			TreePath path = new TreePath(firstHit.getPath());
			getUITree().setSelectionPath(path);
			getUITree().scrollPathToVisible(path);
		}
	}

	public void uIButtonOK_ActionPerformed() {
		TreePath[] paths = getUITree().getSelectionPaths();
		Vector selected = new Vector();
		for (int i = 0; paths != null && i < paths.length; i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
			if (!(node.getUserObject() instanceof Vector))
				continue;
			// Non-leaf nodes are skipped unless allowed. If every chosen node is skipped, nothing
			// is stored and the dialog stays open.
			if (!node.isLeaf() && !isNotLeafSelectedEnabled())
				continue;
			addRow(selected, node);
			// preorderEnumeration starts with the node itself, and addRow's contains check stops
			// it from being added twice.
			if (getUICheckBoxIncludeSub().isSelected()) {
				for (Enumeration e = node.preorderEnumeration(); e.hasMoreElements();)
					addRow(selected, (DefaultMutableTreeNode) e.nextElement());
			}
		}
		if (selected.size() == 0)
			return;
		getRefModel().setSelectedData(selected);
		closeOK();
	}

	private static void addRow(Vector selected, DefaultMutableTreeNode node) {
		// contains compares with Vector.equals, so rows with equal contents are stored only once.
		if (node.getUserObject() instanceof Vector && !selected.contains(node.getUserObject()))
			selected.add(node.getUserObject());
	}

	/** shows the "包含下级" box */
	public void setIncludeSubShow(boolean includeSubShow) {
		getUICheckBoxIncludeSub().setVisible(includeSubShow);
	}
}
