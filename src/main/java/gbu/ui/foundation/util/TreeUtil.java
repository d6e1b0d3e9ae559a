/*
 * Adds text search to a JTree, opened with Ctrl+F or a right-click "查找" item. It then steps the
 * tree's selection to the next node whose rendered text contains the search text, ignoring case.
 * getNextTreePath lists every path in depth-first order with enumNode and scans forward from the
 * current selection. If nothing matches after the selection, it wraps around to the start.
 */
package gbu.ui.foundation.util;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

//树结构查找工具类
//使用实例: new TreeUtil(JTree)
public class TreeUtil {
	//tree所依赖的JTree
	JTree tree = null;
	//右键弹出菜单
	JPopupMenu menu = new JPopupMenu();
	//右键弹出菜单项
	JMenuItem menuitem = new JMenuItem("查找");
	//右键弹出坐标
	int x, y;
	
	//构造方法
	public TreeUtil(JTree tree) {
		this.tree = tree;
		// The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+F does not open the dialog.
		this.tree.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F
						&& e.getModifiers() == InputEvent.CTRL_MASK) {
					showFindDlg();
				}
			}
		});
		menuitem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showFindDlg();
			}

		});
		menu.add(menuitem);

		this.tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					// The popup point is kept so showFindDlg can place the dialog near it.
					x = e.getX();
					y = e.getY();
					menu.show(TreeUtil.this.tree, e.getX(), e.getY());
				}

			}

			public void mouseReleased(MouseEvent e) {
				mousePressed(e);
			}

		});
	}

	//绑定树结构工具的tree
	public static void bindFindDlg(JTree tree) {
		// The new instance needs no reference because its listeners keep it reachable from the
		// tree.
		new TreeUtil(tree);
	}

	//显示树结构查找工具
	public void showFindDlg() {
		Frame frame = JOptionPane.getFrameForComponent(tree);
		
		final FindDlg fld = new FindDlg(frame);
		// Places the dialog at the last popup point on screen, 20 pixels higher; before any
		// right-click, x and y are 0.
		fld.setLocation((int)(tree.getLocationOnScreen().getX()+x),(int) (tree.getLocationOnScreen().getY()+y-20));
		
		//查找下一出现树节点的Action
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Empty input does nothing. With no selection the search starts at the root, whose
				// own text is only checked after wrapping around.
				String s = fld.text.getText().trim();
				if (s != null && s.length() > 0) {
					TreePath ti = tree.getSelectionPath();
					if (ti == null) {
						ti = new TreePath(tree.getModel().getRoot());
					}
					TreePath newtp = getNextTreePath(tree, ti, s);
					// If the only match is the current node, the wrap-around returns that same
					// path, so the selection stays and no message appears.
					if (newtp != null && (!ti.equals(newtp))) {
						tree.setSelectionPath(newtp);
						tree.scrollPathToVisible(newtp);
					}
					if (newtp == null) {
						JOptionPane.showMessageDialog(fld, "未找到 \"" + s + "\"！");

					}
				}
			}
		};

		// setAction replaces the button's text with the action's unnamed text, so the old label is
		// saved and put back.
		String oldtext = fld.find.getText();
		fld.find.setAction(action);
		fld.find.setText(oldtext);
		// Enter in the text field runs the same find action as the button.
		fld.text.getActionMap().put("enter", fld.find.getAction());
		fld.text.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		fld.setVisible(true);
	}

	//从当前树节点获得满足文本的下一节点
	public static TreePath getNextTreePath(JTree tree, TreePath curTreePath,
			String str) {
		//查询循环的集合
		ArrayList list = new ArrayList();
		
		//生成所有树节点集合
		enumNode(tree.getModel(), new TreePath(tree.getModel().getRoot()), list);
		// The renderer's component is cast to JLabel, so the tree's renderer must produce a
		// JLabel.
		TreeCellRenderer render = tree.getCellRenderer();
		boolean isBegin = false;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			TreePath treePath = (TreePath) iter.next();
			// Paths are skipped up to and including curTreePath; if it is not in the list, this
			// loop finds nothing and only the wrap-around search runs.
			if (!isBegin) {
				if (treePath.equals(curTreePath)) {
					isBegin = true;
				}
				continue;
			} else {
				JLabel label = (JLabel) render.getTreeCellRendererComponent(
						tree, treePath.getLastPathComponent(), false, false,
						false, 0, false);
				String text = label.getText();
				if (text.toUpperCase().indexOf(str.toUpperCase()) >= 0) {
					return treePath;
				}
			}
		}

		//从树头循环
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			// The wrap-around scans the whole list from the root, including the current path, so a
			// single match is still found.
			TreePath treePath = (TreePath) iter.next();
			JLabel label = (JLabel) render.getTreeCellRendererComponent(tree,
					treePath.getLastPathComponent(), false, false, false, 0,
					false);
			String text = label.getText();
			if (text.toUpperCase().indexOf(str.toUpperCase()) >= 0) {
				return treePath;
			}
		}
		return null;
	}

	//递归列出所有树节点的路径
	public static void enumNode(TreeModel model, TreePath rootTreePath,
			List list) {
		// Adds paths in pre-order from the model, so collapsed nodes are included; the recursion
		// is as deep as the tree.
		Object root = rootTreePath.getLastPathComponent();
		list.add(rootTreePath);
		for (int i = 0; i < model.getChildCount(root); i++) {
			Object node = model.getChild(root, i);
			enumNode(model, rootTreePath.pathByAddingChild(node), list);
		}
	}
	
	public static void main(String args[]){
		// Shows a frame with a default JTree bound to the find tool.
		JFrame f = new JFrame();
		JTree tree = new JTree();
		bindFindDlg(tree);
		f.getContentPane().add(tree);
		f.setVisible(true);
	}
}
