/*
 * Lookup model for operators joined through sm_userorgration, so a user appears once for each
 * linked organization, carrying that organization's name. getTableName narrows the rows by the
 * current getPk_org() value, and the constructor hides the pk_user key.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.UserRefVO;

public class UserRef extends BaseRefModel {

	public UserRef() {
		super();
		this.setDefaultFieldCount(3);
		init();
	}

	@Override
	public String[] getFieldCode() {
		return new String[] { "user_code", "user_name", "org_name" };
	}

	@Override
	public String[] getFieldName() {
		return new String[] { "操作员编码", "操作员名称", "所属机构名称" };
	}

	@Override
	public String getPkFieldCode() {
		return "pk_user";
	}

	@Override
	public String getRefTitle() {
		return "操作员";
	}

	@Override
	public String getTableName() {
		String org = this.getPk_org();
		String str = "1=1";
		// When the current organization is '0001' the filter stays 1=1 and every user-organization
		// link is returned; any other value, for example 'A01', keeps only links whose org.pk_org
		// is 'A01'.
		if (!org.equals("0001")) {
			str = " org.pk_org='" + org + "'";
		}
		String tableName = "(select us.pk_org, us.pk_user pk_user,us.user_code user_code,us.user_name user_name,org.org_name org_name,us.user_role  from sm_user us, "
				+ "sm_org org, sm_userorgration uo  where us.pk_user = uo.pk_user and uo.pk_org = org.pk_org and "
				+ str + ")";
		return tableName;
	}

	private void init() {
		setHiddenFieldCode(new String[] { getPkFieldCode() });
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new UserRefVO();
	}

	@Override
	public boolean isSelectAll() {
		return true;
	}

}
