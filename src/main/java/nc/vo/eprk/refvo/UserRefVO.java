package nc.vo.eprk.refvo;

import gbu.vo.eprk.refvo.BankOrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 用户参照 (sm_user): pk, code = user_code, name = user_name, plus the role and orgs the client checks.
 */
public class UserRefVO extends AbstractRefDataVO {

	public Short user_role;	// 用户角色 User_role
	public Boolean is_admin;	// 是否管理员
	public String pk_org;	// 所属机构
	public BankOrgRefVO pk_bank_org;	// 所属银行机构

	public Short getUser_role() {
		return user_role;
	}

	public void setUser_role(Short user_role) {
		this.user_role = user_role;
	}

	public Boolean getIs_admin() {
		return is_admin;
	}

	public void setIs_admin(Boolean is_admin) {
		this.is_admin = is_admin;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public BankOrgRefVO getPk_bank_org() {
		return pk_bank_org;
	}

	public void setPk_bank_org(BankOrgRefVO pk_bank_org) {
		this.pk_bank_org = pk_bank_org;
	}
}
