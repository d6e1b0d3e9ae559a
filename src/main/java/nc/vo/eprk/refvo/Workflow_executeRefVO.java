/*
 * Reference record for a workflow entry, linking an organisation, a trade operation reference and
 * a business type key.
 */
package nc.vo.eprk.refvo;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 工作流管理vo
 */
public class Workflow_executeRefVO extends AbstractRefDataVO {
	/**
	 * Plain String, separate from the OrgRefVO in pk_org.
	 */
	public String group_org;
	public OrgRefVO pk_org;
	public TradeOperateRefVO pk_trade_operate;
	/**
	 * Business type kept as a bare key String, while the trade operation is a TradeOperateRefVO
	 * reference.
	 */
	public String pk_businesstype;
	public String getGroup_org() {
		return group_org;
	}

	public void setGroup_org(String group_org) {
		this.group_org = group_org;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public TradeOperateRefVO getPk_trade_operate() {
		return pk_trade_operate;
	}

	public void setPk_trade_operate(TradeOperateRefVO pk_trade_operate) {
		this.pk_trade_operate = pk_trade_operate;
	}

	public String getPk_businesstype() {
		return pk_businesstype;
	}

	public void setPk_businesstype(String pk_businesstype) {
		this.pk_businesstype = pk_businesstype;
	}

}
