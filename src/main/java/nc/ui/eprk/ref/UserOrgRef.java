/*
 * Lookup model for operators showing code, user name and organization name. getTableName builds
 * the row source each time it is called from the current getPk_org() value, and the constructor
 * hides the pk_user key.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.UserRefVO;

public class UserOrgRef extends BaseRefModel{
	
	public UserOrgRef(){
		super();
		setDefaultFieldCount(3);
		init();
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
		// A user is kept when a sm_USERORGRATION row links them to the current organization or to
		// '0001', or when their own pk_org is the current organization; the IN list yields each
		// user at most once.
		String tableName = 
			"(select us.pk_user pk_user,us.user_code user_code,us.user_name user_name,org.org_name  org_name " +
			"from sm_user us,sm_org org where us.pk_org=org.pk_org " +
			"and (us.pk_user in" +
					"(select pk_user from sm_USERORGRATION uor where uor.pk_org = '"+getPk_org()+"' or uor.pk_org = '"+"0001"+"') or us.pk_org = '"+getPk_org()+"'))";
		return  tableName;
	}

	private void init(){
		setHiddenFieldCode(new String[]{getPkFieldCode()});
	}
	
	
	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new UserRefVO();
	}

}
