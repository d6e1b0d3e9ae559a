package gbu.ui.foundation.querymodel.table;

import gbu.vo.foundation.querymodel.FieldVO;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tree table model of QueryTreeTable; the model itself is IQueryTreeTableModel.
 */
public class QueryTreeTableModel extends IQueryTreeTableModel {

	public QueryTreeTableModel(DefaultMutableTreeNode root, FieldVO[] fldvos) {
		super(root, fldvos);
	}
}
