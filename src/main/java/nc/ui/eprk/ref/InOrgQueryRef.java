/*
 * Reference model over sm_org showing organization code and name with the key hidden. init builds
 * one fixed filter that keeps organizations in BACK bill status whose key appears under the
 * group_org root in eprk_v_suborg with that same status, and stores it through setWherePart.
 */
package nc.ui.eprk.ref;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.ref.BaseRefModel;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.enumtype.Billstatus;

/**
 * 查询时，所属机构，增加着手状态只能选择支持机构
 * 
 */

public class InOrgQueryRef extends BaseRefModel {

	/**
	 * The transient modifier keeps this remote handle out of serialized state.
	 */
	transient SimpleBusiness simpleBusiness = (SimpleBusiness) RemoteObjectUtil
			.getRemoteObjec("simpleBusiness", SimpleBusiness.class);

	public InOrgQueryRef() {
		super();
		this.init();
	}

	public String[] getFieldCode() {
		return new String[] { "org_code", "org_name" };
	}

	public String[] getFieldName() {
		return new String[] { "机构编号", "机构名称" };
	}

	public String getPkFieldCode() {
		return "pk_org";
	}

	public String getRefTitle() {
		return "机构";
	}

	public String getTableName() {
		return "sm_org";
	}

	private void init() {
		// 设置隐藏显示字段（这里是主键）
		this.setHiddenFieldCode(new String[] { this.getPkFieldCode() });

		// The filter is computed once, in the constructor, so a later change to group_org in the
		// client environment does not reach it.
		String querysql = " select s.pk_org from eprk_v_suborg s where s.root_org = '"
				+ this.getClientENV().getValue("group_org")
				+ "' and s.billstatus = "
				+ Billstatus.BACK.getShort();

		String newWhere = " billstatus= " + Billstatus.BACK.getShort()
				+ " and pk_org in(" + querysql + ")";

		this.setWherePart(newWhere);

	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new OrgRefVO();
	}

}
