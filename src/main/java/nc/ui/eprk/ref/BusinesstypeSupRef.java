/*
 * Reference model for business types that reads EPRK_V_BUSINESSTYPE_SUP instead of the base table.
 * The where part keeps rows of the client's group other than PlanInfo and Corporation. getVO fills
 * a BusinesstypeSupRefVO from the selected row, including the hidden table, VO and key fields.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.BusinesstypeSupRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

public class BusinesstypeSupRef extends BaseRefModel {
	private static final long serialVersionUID = -7472000184425718242L;

	public BusinesstypeSupRef() {
		init();
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new BusinesstypeSupRefVO();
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
		return "EPRK_V_BUSINESSTYPE_SUP";
	}

	@Override
	public String getWherePart() {
		// Built in two parts: the fixed exclusions first, then the bracketed group match. For
		// group G this gives pk_orgs like '%[G]%', so "[G][H]" passes while "[GH]" does not.
		StringBuffer sb = new StringBuffer();
		sb.append(" PK_BUSINESSTYPE not in  ('PlanInfo','Corporation') ");
		sb.append("and (pk_orgs like " + "'%[" + getClientENV().getValue("group_org") + "]%' )");
		return sb.toString();
	}

	private void init() {
		setHiddenFieldCode(new String[] { getPkFieldCode(), "table_name",
				"vo_name", "key_field" });// 隐藏pk
	}

	@Override
	public AbstractRefDataVO getVO() {
		// A null key means nothing is selected, and callers then get null rather than an empty VO.
		if (getPkValue() != null) {
			BusinesstypeSupRefVO vo = new BusinesstypeSupRefVO();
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
