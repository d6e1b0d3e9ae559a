package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * Business type reference for batch confirmation. It adds one fixed row to the types of the
 * current group org.
 */
public class BatchConfirmBusinesstypeRef extends BaseRefModel {

	public BatchConfirmBusinesstypeRef() {
		init();
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new BusinesstypeRefVO();
	}

	@Override
	public String[] getFieldCode() {
		return new String[] { "code", "business_name"};
	}

	@Override
	public String[] getFieldName() {
		return new String[] { "业务编码", "业务名称"};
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
		// Corporation is dropped. The union adds a fixed row with pk '00000ZHIFU' and code 99 (no table, VO or key field),
		// whose pk_orgs is the current group_org in brackets. That lets the row pass the like filter in
		// getWherePart.
		return " (select t.pk_businesstype,t.code,t.business_name,t.pk_orgs,t.table_name,t.vo_name,t.key_field from eprk_businesstype t " +
				"where t.pk_businesstype <> 'Corporation' " +
				"  union all  select '00000ZHIFU','99','续期领取','["+getClientENV().getValue("group_org")+"]',null,null,null from dual )";
	}

	@Override
	public String getWherePart() {
		// pk_orgs is matched against "[group_org]". The brackets keep one org id from matching
		// inside a longer one. PlanInfo is always excluded.
		return " PK_BUSINESSTYPE <> 'PlanInfo' and pk_orgs like " + "'%[" + getClientENV().getValue("group_org") + "]%'";
	}

	private void init() {
		setHiddenFieldCode(new String[] { getPkFieldCode(), "table_name", "vo_name", "key_field" });// 隐藏pk
	}
	
	@Override
	public AbstractRefDataVO getVO() {
		// Returns null when no row is selected.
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
