/*
 * Tree lookup over sm_org rows whose billstatus equals Billstatus.BACK. Each row is linked to its
 * parent through parent_pk. constructParentSonModel indexes every loaded row by pk_org, then
 * places the client's own organisation directly under a root titled with getRefTitle. Every other
 * row is hung under its parent's node, so the visible tree is the client's organisation and its
 * loaded descendants.
 */
package nc.ui.eprk.ref;

import gbu.ui.bd.ref.AbstractRefTreeModel;
import gbu.ui.bd.ref.ExTreeNode;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import nc.vo.eprk.enumtype.Billstatus;

public class OrgTreeRef extends AbstractRefTreeModel  {

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new OrgRefVO();
	}
	
	public OrgTreeRef(){
		super();
		// parent_pk is hidden from view, but tree building still reads it through getFatherField.
		setHiddenFieldCode(new String[]{getPkFieldCode(),"parent_pk"});
		init();
	}

	private void init(){
		setWherePart(" billstatus= "+Billstatus.BACK.getShort() +" ");
	}
	public String getChildField() {
		return "pk_org";
	}

	public String getCodingRule() {
		return null;
	}

	public String getEndField() {
		return "parent_pk";
	}

	public String getFatherField() {
		return "parent_pk";
	}

	public String[] getFieldCode() {
		return new String[] { "org_code", "org_name"};
	}

	public String[] getFieldName() {
		return new String[] { "机构编号", "机构名称"};
	}

	public String getPkFieldCode() {
		return "pk_org";
	}

	public String getRefTitle() {
		return "机构信息";
	}

	public String getTableName() {
		return "sm_org";
	}
	@Override
	protected DefaultTreeModel constructParentSonModel() {
		ExTreeNode root = null;
		root = new ExTreeNode(getRefTitle(), true);
		// nSelectedNode and iCount are assigned, but the building below does not read them.
		DefaultMutableTreeNode nSelectedNode = root;
		DefaultTreeModel tm = new DefaultTreeModel(root, false);
		// Null or empty data falls through to an empty vector, giving a model that holds only the
		// root node.
		Vector m_vecVOs = this.getData();
		if (m_vecVOs == null || m_vecVOs.size() == 0) {
			m_vecVOs = new Vector();
		}
		int iCount = m_vecVOs.size();
		boolean circle = false;
		// 构造所有树节点
		Hashtable hAllNode = new Hashtable();
		// 构造树节点
		HashMap hm = new HashMap();
		Vector vAllTreeNode = new Vector();
		// First pass: create a node for each row and index both the row and the node by the string
		// form of its key. A repeated key overwrites the earlier entry in both maps.
		for (int i = 0; i < m_vecVOs.size(); i++) {
			Vector row = (Vector) m_vecVOs.elementAt(i);
			ExTreeNode nodepar = new ExTreeNode(row, getShownColumns(), getMark());
			vAllTreeNode.add(nodepar);
			hm.put(row.elementAt(getFieldIndex(getPkFieldCode())).toString(), row);
			hAllNode.put(row.elementAt(getFieldIndex(getPkFieldCode())).toString(), nodepar);
		}
			// Second pass: every node already exists, so a parent is found whatever its position
			// in the data.
			for (int i = 0; i < m_vecVOs.size(); i++) {
				ExTreeNode nodepar = (ExTreeNode) vAllTreeNode.get(i);
				Vector row = (Vector) m_vecVOs.elementAt(i);
				// The client's own organisation goes under the root even when its parent is
				// loaded. For example, with rows A (empty parent), B (parent A) and C (parent B)
				// and client org B, the result is root→B→C, and A is never inserted.
				if (getChildCodeValue(row) != null && getChildCodeValue(row).equals(getClientENV().getPk_org())){
					root.insert(nodepar, root.getChildCount());
				}
				else if ((getFatherCodeValue(row) != null) && (getFatherCodeValue(row).trim().length() != 0)
						&& (hm.get(getFatherCodeValue(row).toString()) != null)) {
					// Rows reach this branch only when their parent key is non-blank and present
					// among the loaded rows. Other rows are left out of the tree.
					String strFatherNodepar = getFatherCodeValue(row);	//父节点
					ExTreeNode nodeparFather = (ExTreeNode) hAllNode.get(strFatherNodepar);
					// If no node is found for the parent key, the row falls back to the root so
					// that it stays visible.
					if (nodeparFather == null) {
						System.out.println("to find father error:" + strFatherNodepar
								+ ":" + nodepar);
						root.insert(nodepar, root.getChildCount());
					} else
						nodeparFather.insert(nodepar, nodeparFather.getChildCount());
				}
			}
		// Nodes that were never inserted stay outside the returned model, as do any subtrees hung
		// beneath them.
		return tm;
	}

}
