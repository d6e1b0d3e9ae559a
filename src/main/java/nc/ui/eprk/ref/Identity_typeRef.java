/*
 * Reference model over eprk_identity_type showing identity code and name with the key hidden;
 * getWherePart applies no filter for an administrator and otherwise keeps rows of the group_org
 * organization or rows with no organization.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.Identity_typeRefVO;

public class Identity_typeRef extends BaseRefModel {

	public Identity_typeRef() {
		super();
		this.init();
	}

	public AbstractRefDataVO createRefDataVO() {
		return new Identity_typeRefVO();
	}

	public String[] getFieldCode() {
		return new String[] { "identity_code", "identity_name" };
	}

	public String[] getFieldName() {
		return new String[] { "证件类型编码", "证件类型名称" };
	}

	public String getPkFieldCode() {
		return "pk_identity_type";
	}

	public String getRefTitle() {
		return "证件类型";
	}

	public String getTableName() {
		return "eprk_identity_type";
	}

	private void init() {
		//设置隐藏显示字段（这里是主键）
		this.setHiddenFieldCode(new String[]{this.getPkFieldCode()});
	}

	/**
	 * 管理员不过滤，其他用户只看本集团机构或公共的证件类型
	 */
	public String getWherePart() {
		if(this.getClientENV().isAdmin()){
			return "";
		}else{
			// Calling toString() means a missing group_org value throws NullPointerException for
			// non-administrators.
			return "(pk_org='"+this.getClientENV().getValue("group_org").toString()+"' or pk_org is null)";
		}
	}
}
