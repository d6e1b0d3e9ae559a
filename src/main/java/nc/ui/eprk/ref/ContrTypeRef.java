/*
 * Reference model for contribution types in eprk_contr_type. getWherePart limits it to rows whose
 * pk_org equals the client's group_org, the key is hidden, and ContrTypeRefVO is its VO type.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.ContrTypeRefVO;

public class ContrTypeRef extends BaseRefModel {


	public ContrTypeRef() {
		super();
		init();
	}
	private void init() {
		setHiddenFieldCode(new String[] { getPkFieldCode() });
	}

//	主表缴费类型字典（eprk_contr_type）
	
	public String[] getFieldCode() {
		return new String[]{"code","name"};
	}

	public String[] getFieldName() {
		return new String[]{"缴费类型编码","缴费类型名称"};
	}

	public String getPkFieldCode() {
		return "pk_contr_type";
	}

	public String getRefTitle() {
		return "缴费类型";
	}

	public String getTableName() {
		return "eprk_contr_type";
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new ContrTypeRefVO();
	}
	@Override
	public String getWherePart() {
		// This is an exact match on pk_org, unlike the like test on bracketed lists used by the
		// business type references.
		String pk_group = (String) getClientENV().getValue("group_org");
		return "pk_org ='" + pk_group  + "'";
	}
}
