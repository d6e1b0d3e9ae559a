/*
 * Reference model for business types in eprk_businesstype. getWherePart removes PlanInfo and
 * Corporation and keeps rows whose pk_orgs contains the client's group_org in brackets. getVO
 * copies the selected row's code, name and hidden table, VO and key fields into a
 * BusinesstypeRefVO, or returns null when nothing is selected.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

public class BusinesstypeRef extends BaseRefModel {

	public BusinesstypeRef() {
		init();
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new BusinesstypeRefVO();
	}

	@Override
	public String[] getFieldCode() {
		return new String[] { "code", "business_name" };
	}

	@Override
	public String[] getFieldName() {
		return new String[] { "业务编码", "业务名称" };
	}

	@Override
	public String getPkFieldCode() {
		return "pk_businesstype";
	}

	@Override
	public String getRefTitle() {
		return "业务类型";
	}

	@Override
	public String getTableName() {
		return "eprk_businesstype";
	}

	@Override
	public String getWherePart() {
		// group_org is read from the client environment on each call. A pk_orgs of "[G1][G2]"
		// passes for G1 or G2 but not for G.
		return " PK_BUSINESSTYPE not in  ('PlanInfo','Corporation') and pk_orgs like " + "'%[" + getClientENV().getValue("group_org") + "]%'";
	}

	private void init() {
		setHiddenFieldCode(new String[] { getPkFieldCode(), "table_name", "vo_name", "key_field" });// 隐藏pk
	}
	
	@Override
	public AbstractRefDataVO getVO() {
		if (getPkValue() != null) {
			BusinesstypeRefVO vo = new BusinesstypeRefVO();
			vo.setPk(getPkValue());
			vo.setName((String) getValue("business_name"));
			vo.setCode((String) getValue("code"));
			vo.setTable_name((String) getValue("table_name"));
			vo.setVo_name((String) getValue("vo_name"));
			vo.setKey_field((String) getValue("key_field"));
			return vo;
		}
		return null;
	}

	@Override
	public String getOrderPart() {
		return "";
	}
}
