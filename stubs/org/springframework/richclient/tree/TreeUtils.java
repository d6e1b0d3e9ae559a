/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Tree helpers. */
public final class TreeUtils {
    private TreeUtils() {
    }

    /** Expands (or collapses) every node of the tree. */
    public static void expandAll(JTree tree, boolean expand) {
        TreeModel model = tree.getModel();
        if (model == null || model.getRoot() == null) {
            return;
        }
        expandAll(tree, new TreePath(model.getRoot()), expand);
    }

    private static void expandAll(JTree tree, TreePath path, boolean expand) {
        TreeModel model = tree.getModel();
        Object node = path.getLastPathComponent();
        int count = model.getChildCount(node);
        for (int i = 0; i < count; i++) {
            expandAll(tree, path.pathByAddingChild(model.getChild(node, i)), expand);
        }
        // Children first, so collapsing leaves inner nodes collapsed too; the root stays
        // expanded when the tree hides it.
        if (expand) {
            tree.expandPath(path);
        } else if (path.getParentPath() != null || tree.isRootVisible()) {
            tree.collapsePath(path);
        }
    }
}
