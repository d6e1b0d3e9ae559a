/*
 * Backs a tree table with query rows. Flat rows become Map nodes directly under the root, and
 * fireGroupEvent swaps in a whole grouped tree. Columns come from colMap, keyed by each FieldVO's
 * order as a string. Because getColumnCount is the map size, orders must run 0 to n-1 for every
 * column to resolve. getValueAt reads plain rows by field code. Group rows show their label in
 * column 0 and their totals elsewhere.
 */
package gbu.ui.foundation.querymodel.table;

import gbu.vo.foundation.querymodel.FieldVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.collections.map.ListOrderedMap;
import org.jdesktop.swingx.treetable.TreeTableModel;

public class IQueryTreeTableModel extends IAbstractTreeTableModel implements TreeTableModel {

	private Map colMap;
	
	public IQueryTreeTableModel(DefaultMutableTreeNode root,FieldVO[] fldvos){
		super(root);
		initColMap(fldvos);
	}
	
	/**
	 * A repeated order overwrites the earlier field, so orders 0, 1, 1 give only 2 columns.
	 */
	private void initColMap(FieldVO[] fldvos) {
		
		if(colMap == null){
			colMap = new HashMap();			
		}
		
		for(int i=0;i<fldvos.length;i++){
			
			colMap.put(fldvos[i].getOrder()+"", fldvos[i]);
			
		}
	}

	public Map getColMap() {
		return colMap;
	}

	public Object getChild(Object parent, int index) {
    	
    	TreeNode parent_node = (TreeNode)parent;
		return parent_node.getChildAt(index);
	}
	
    public Object[] getChildrens(TreeNode parent) {

		int cc = parent.getChildCount();

		Object[] childs = new Object[cc];

        for (int i = 0; i < cc; i++) 
            childs[i] = parent.getChildAt(i);

		return childs;
	}

	public int[] getChildIndices(TreeNode parent) {
		int cc = parent.getChildCount();

		int[] childIndices = new int[cc];

        for (int i = 0; i < cc; i++) 
        	childIndices[i] = parent.getIndex(parent.getChildAt(i));

		return childIndices;
	}

	public int getChildCount(Object parent) {

		TreeNode parent_node = (TreeNode)parent;
		return parent_node.getChildCount();
	}

	public int getColumnCount() {
		
		return colMap.size();
	}

	public String getColumnName(int column) {
		
		// A column with no entry gets placeholder header text instead of failing.
		Object obj = colMap.get(column+"");
		
		return obj == null?"错误的表头":((FieldVO)obj).getName();
	}

	public int getHierarchicalColumn() {
		
		return 0;//默认0列为层次列
	}

	@Override
	public boolean isLeaf(Object node) {
		
		return ((TreeNode)node).isLeaf();
	}

	@Override
	public Class getColumnClass(int column)
    {
		return column == getHierarchicalColumn() ? QueryTreeTableModel.class : Object.class;
    }

	public void addRows(List data) {
		
		// Replaces the current rows rather than appending, and listeners are notified twice, once
		// by clear and once after adding. Each element must be a Map.
		clear();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)this.getRoot();
		for(int i=0;i<data.size();i++){
			Map one = (Map)data.get(i);
			
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(one); 
			root.add(node);
		}
		fireChanged();
	}

	public void fireChanged() {
		
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)this.getRoot();
		// Reports a structure change below the root, covering all of its current children.
		fireTreeStructureChanged(this, root.getPath(),getChildIndices(root),getChildrens(root));		
	}

	public void clear() {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)this.getRoot();
		root.removeAllChildren();
		
		fireChanged();
	}

	public void fireGroupEvent(DefaultMutableTreeNode newroot) {
		
		// The old root is emptied before it is replaced, and the change is announced for the old
		// tree and then for the new one.
		clear();
		root=newroot;
		fireChanged();
	}

	public Object getValueAt(Object node, int column){
		
		Object value = null;
		Object user_obj = ((DefaultMutableTreeNode)node).getUserObject();		
		// Every column index asked for must have a colMap entry, or this throws.
		String column_code = ((FieldVO)colMap.get(column+"")).getCode();
		
		// Only ListOrderedMap rows are read as plain rows. Other user objects give null.
		if(user_obj instanceof ListOrderedMap)//普通
        {
			value = ((Map)user_obj).get(column_code);
        }else if(user_obj instanceof GroupRow){
        	value = (column == 0 )?user_obj.toString():((GroupRow)user_obj).get_total_field(column_code);
        }
		
		return value;
	}
}
