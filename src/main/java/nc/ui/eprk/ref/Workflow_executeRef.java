/*
 * Lookup model for workflow execution steps, reading eprk_view_workflow_execute joined to sm_org
 * and showing the operation name with its organization name. The constructor hides the key and
 * five id and code columns. getVO reads those columns back from the selected row to build a
 * Workflow_executeRefVO with a nested TradeOperateRefVO and OrgRefVO.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.TradeOperateRefVO;
import nc.vo.eprk.refvo.Workflow_executeRefVO;

public class Workflow_executeRef extends BaseRefModel{
	
    
	public Workflow_executeRef(){
		super();
		// getPkFieldCode is called here, so the hidden key entry is the same space-padded string
		// that method returns.
		String[] hiddenFields = new String[]{getPkFieldCode(),"pk_org","group_org","pk_businesstype","pk_trade_operate","operate_code"};
		setHiddenFieldCode(hiddenFields);
	}
	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new Workflow_executeRefVO();
	}

	@Override
	public String[] getFieldCode() {
		return new String[]{"operate_name" ,"org_name"};
	}

	@Override
	public String[] getFieldName() {
		return new String[]{"操作步骤","机构名称"};
	}

	@Override
	public String getPkFieldCode() {
		// The returned text includes surrounding spaces, and this exact string is used wherever
		// the key column code is asked for.
		return " pk_workflow_execute ";
	}

	@Override
	public String getRefTitle() {
		return "流程步骤选择";
	}

	@Override
	public String getTableName() {
		return " (select t.*,s.org_name from eprk_view_workflow_execute t ,sm_org s where t.pk_org = s.pk_org) ";
	}
	@Override
	public AbstractRefDataVO getVO() {
		// With no selected key the method returns null and builds nothing.
		if(this.getPkValue() != null){
			Workflow_executeRefVO vo = (Workflow_executeRefVO)createRefDataVO();
			vo.setPk(this.getPkValue());
			// The outer code holds operate_name and the outer name holds org_name; operate_name is
			// also reused as the nested trade operation's name below.
			vo.setCode((String)this.getValue("operate_name"));
			vo.setName((String)this.getValue("org_name"));
			TradeOperateRefVO traderefvo = new TradeOperateRefVO();
			traderefvo.setPk((String)this.getValue("pk_trade_operate"));
			traderefvo.setCode((String)this.getValue("operate_code"));
			traderefvo.setName((String)this.getValue("operate_name"));
			vo.setPk_trade_operate(traderefvo);
			// Only the key and name are set on the organization reference here; no organization
			// code is read.
			OrgRefVO pk_org = new OrgRefVO();
			pk_org.setPk((String)this.getValue("pk_org"));
			pk_org.setName((String)this.getValue("org_name"));
			vo.setPk_org(pk_org);
			vo.setPk_businesstype((String)this.getValue("pk_businesstype"));
			return vo;
		}
		return null;
	}

}
