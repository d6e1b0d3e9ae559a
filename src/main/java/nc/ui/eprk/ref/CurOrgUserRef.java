/*
 * Reference model listing operators of one organization: getTableName builds a subquery joining
 * users to their organizations and keeps only rows whose organization key equals getPk_org(),
 * while the constructor shows three default fields and hides the pk_user key.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 用户参照显示当前机构的用户
 */
public class CurOrgUserRef extends BaseRefModel {

	public CurOrgUserRef(){
		this.setDefaultFieldCount(3);
		this.init();
	}
	
	@Override
	public String[] getFieldCode() {
		return new String[]{"user_code","user_name","org_name"};
	}

	@Override
	public String[] getFieldName() {
		return new String[]{"操作员编码","操作员名称","所属机构名称"};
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
		String pk_org = getPk_org();
		String paramters = "1=1";
		paramters = " org.pk_org='"+pk_org+"'";
		// Columns are aliased to the names returned by getFieldCode and getPkFieldCode, so the
		// model can read them from this derived table.
		String str = " ("+
		" select "+
		" us.pk_org, us.pk_user pk_user,us.user_code user_code,us.user_name user_name,org.org_name org_name,us.user_role " +
		" from sm_user us,sm_org org "+
		" where us.pk_org=org.pk_org and "+paramters+")";
		return str;
	}

	/**
	 * 隐藏主键字段
	 */
	private void init() {
		this.setHiddenFieldCode(new String[]{this.getPkFieldCode()});
	}

	public AbstractRefDataVO createRefDataVO() {
		return new UserRefVO();
	}
}
