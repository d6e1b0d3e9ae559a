/*
 * Reference model for business types visible to the client's group. getTableName builds a subquery
 * that drops PlanInfo, keeps rows whose pk_orgs holds the group in brackets, and relabels one
 * business name. getVO copies the selected row, including its hidden table, VO and key fields,
 * into a BusinesstypeInfoRefVO.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.BusinesstypeInfoRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

public class BusinesstypeInfoRef extends BaseRefModel {

	public BusinesstypeInfoRef() {
		init();
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new BusinesstypeInfoRefVO();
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
		return "信息类型";
	}

	@Override
	public String getTableName() {
		// The group filter sits inside the subquery, so group_org is read each time getTableName
		// is called. A pk_orgs of "[A][B]" matches group A or B, and the brackets stop group A
		// from matching "[AB]".
		return " (select pk_businesstype,code,case business_name when '新增人员' then '人员信息' " +
				" else  business_name end business_name,table_name,vo_name,key_field from eprk_businesstype where " +
				" PK_BUSINESSTYPE not in  ('PlanInfo') and pk_orgs like " + "'%["
				+ getClientENV().getValue("group_org")  + "]%' )";
	}

	private void init() {
		setHiddenFieldCode(new String[] { getPkFieldCode(), "table_name", "vo_name", "key_field" });// 隐藏pk
	}

	@Override
	public AbstractRefDataVO getVO() {
		if (getPkValue() != null) {
			BusinesstypeInfoRefVO vo = new BusinesstypeInfoRefVO();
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
