/*
 * Maintains industry records as a tree linked through pk_super, showing code and name. onAdd
 * builds a new record whose parent is the selected node, or row 0 when nothing is selected, and it
 * locks the tree while the form is edited. onSave saves, reloads the tree and expands the selected
 * path.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseTreeUI;

import nc.itf.eprk.Industry;
import nc.vo.eprk.IndustryVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.refvo.IndustryRefVO;

/**
 *机构类别节点参照
 */
public class IndustryUI extends BaseTreeUI{
	public Industry industry;

	@Override
	public String getBillDefName() {
		return "Industry";
	}

	@Override
	public String[] getValueFieldName() {
		return new String[] { "code", "name" };
	}

	@Override
	public String getParentName() {
		return "pk_super";
	}


	@Override
	public Object newFormObject() {
		IndustryVO industryVO = new IndustryVO();
		industryVO.setBillstatus(Billstatus.NORMAL.getShort());
		industryVO.setDatastatus(Datastatus.NORMAL.getShort());
		return industryVO;
	}

	@Override
	public void onAdd()
	  {
	    setCreatingNew(true);
	    // With no selection, the node at row 0 is selected, so the new record gets that node as
	    // its parent.
	    if (getTree().getSelectionPath() == null)
	    {
	      getTree().setSelectionPath(getTree().getPathForRow(0));
	    }
	    IndustryVO parentvo = (IndustryVO)getBillObject();
	    IndustryVO vo = (IndustryVO)newFormObject();
	    IndustryRefVO refvo = new IndustryRefVO();
	    // When no parent record is available, pk_super stays unset and the new record has no
	    // parent.
	    if (parentvo != null)
	    {
	      refvo.setPk(parentvo.getPrimaryKey());
	      refvo.setName(parentvo.getName());
	      refvo.setCode(parentvo.getCode());
	      vo.setPk_super(refvo);
	    }
	    getBillForm().setFormObject(vo);

	    getBillForm().setEditable(true);

	    // The tree is disabled so the selection, and with it the parent, cannot change while the
	    // new record is edited.
	    getTree().setEnabled(false);
	  }

	@Override
	public void onSave()
	{
		super.onSave();
	    // Reloads the tree after saving, then expands the selected path so the saved node's branch
	    // is open.
	    onRefresh();
	    getTree().expandPath(getTree().getSelectionPath());
	}
}
