/*
 * Holds one user-group record: a string key plus references to a user and an organisation, each
 * exposed through plain getters and setters.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 用户组值对象
 * 
 */
@SuppressWarnings("serial")
public class UserGroupVO extends AbstractValueObject {

	/**
	 * serialVersionUID:用户组值对象
	 */
	private static final long serialVersionUID = 3916108056382555082L;
	public String pk_user_group;
	public UserRefVO pk_user; // 用户
	public OrgRefVO pk_org;

	
	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	/**
	 * The generic primary-key accessors read and write pk_user_group, the same field as
	 * getPk_user_group and setPk_user_group, so a key set through either pair is seen by the
	 * other.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_user_group;
	}

	@Override
	public void setPrimaryKey(String pk) {
		pk_user_group = pk;
	}

	public String getPk_user_group() {
		return pk_user_group;
	}

	public void setPk_user_group(String pk_user_group) {
		this.pk_user_group = pk_user_group;
	}

	public UserRefVO getPk_user() {
		return pk_user;
	}

	public void setPk_user(UserRefVO pk_user) {
		this.pk_user = pk_user;
	}

}
