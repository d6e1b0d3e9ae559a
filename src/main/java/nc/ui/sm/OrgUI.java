/*
 * Manages organization records as a list and form. It sets defaults for new records and, on
 * validate, rejects spaces in org_code and an org set as its own parent. The initial query is
 * limited to the login org unless that org is "0001", and the OperateLog button opens the current
 * record's business log. When the record is referenced elsewhere, only org_code and parent_pk can
 * be edited.
 */
package nc.ui.sm;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.util.List;

import nc.itf.sm.Org;
import nc.ui.eprk.Business_logUI;
import nc.vo.eprk.enumtype.Datastatus;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrgUI extends BaseManagerUI {
	private static final Log logger = LogFactory.getLog(OrgPanelUI.class);
	/**
	 * Read once when the instance is built, so it keeps the login org value of that moment.
	 */
	private String cur_pk_org = this.getClientENV().getPk_org();
	public OrgUI() {
	}
	public Org org;
	/**
	 * Unlike OrgPanelUI, found_date defaults to the work date.
	 */
	public Object newFormObject() {
		OrgVO vo = new OrgVO();
		vo.setFound_date(this.getClientENV().getWorkDate());
		vo.setLocked_tag(Boolean.FALSE);
		vo.setLogin_tag(Boolean.FALSE);
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		return vo;
	}
	@Override
	public void validate() {
		OrgVO vo = (OrgVO)this.getBillForm().getFormObject();
		if(vo.getOrg_code().indexOf(" ")>=0)
		{
			throw new BusinessException("机构编号中不能包含空格!");
		}
		// An org cannot be its own parent. parent_pk may be null for a top-level org.
		if(vo.getPk_org()!=null && vo.getParent_pk()!=null && vo.getPk_org().equals(vo.getParent_pk().getPk())){
			throw new BusinessException("上级机构不能为所操作的机构!");
		}
	}
	public void setFieldState() {
	}
	@Override
	public void afterFieldChanger(String fieldName) {
	}
	public List query(String hql) {
		return super.query(hql);
	}
	public boolean isPagination() {
		return true;
	}
	
	public void onQuery() {
		super.onQuery();
	}
	public void onEdit() {
		super.onEdit();
		// Checked after the base edit setup, so this narrowing overrides it; org must be set.
		if(org.isOrg_refereced((OrgVO)this.getBillObject()))
		{
			this.getBillForm().setEditable(new String[]{"org_code","parent_pk"});
		}
	}
	public String getCur_pk_org() {
		return cur_pk_org;
	}
	public void onAlterQuery() {
	}
	public String getInitWhere()
    {
		// For example, login pk "0002" gives one_level_org='0002', while pk "0001" keeps the base
		// filter.
		if(!this.getClientENV().getPk_org().equals("0001"))
		{
			return "one_level_org='" + this.getClientENV().getPk_org()+"'";
		}
		else 
			return super.getInitWhere();
    }
	@Override
    protected void onLinkBill(ButtonObject bo) {
        // OperateLog lists log entries whose source_bill is the current record's key, without
        // delete entries (business_name 删除); other buttons go to the base class.
        if (bo.getCode().equals("OperateLog")) {
        		Business_logUI logUI = new Business_logUI();
        		String cusWhere = "source_bill='" + this.getBillObject().getPrimaryKey()+"'"+" and business_name!='删除'";
				ComponentUtil.showBillUI(this, bo.getName(), logUI,cusWhere);
        }
        else {
            super.onLinkBill(bo);
        }
    }
}
