/*
 * Reference model over eprk_email showing address and name, filtered to the organization stored as
 * group_org in the client environment. The password and server columns are hidden from the list
 * but read back in getVO, so a selected EmailRefVO carries them along with key, code and name.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.EmailRefVO;

public class EmailRef extends BaseRefModel {

	public EmailRef() {
		super();
		init();
		setDefaultFieldCount(2);
	}

	@Override
	public String[] getFieldCode() {
		return new String[] { "address", "name" };
	}

	@Override
	public String[] getFieldName() {
		return new String[] { "邮箱地址", "姓名" };
	}

	@Override
	public String getPkFieldCode() {
		return "pk_email";
	}

	@Override
	public String getRefTitle() {
		return "邮箱信息";
	}

	@Override
	public String getTableName() {
		return "eprk_email";
	}
	
	private void init() {
		//设置隐藏显示字段（主键、密码、服务器）
		this.setHiddenFieldCode(new String[]{"pk_email","password","server"});
	}

	public AbstractRefDataVO createRefDataVO() {
		return new EmailRefVO();
	}
	
	/**
	 * 只显示当前集团机构的邮箱
	 */
	public String getWherePart() {
		// The filter is rebuilt from group_org on each call, so it follows the current environment
		// value.
		return " pk_org = '"+getClientENV().getValue("group_org")+"' ";
	}

	
	@Override
	public AbstractRefDataVO getVO() {
		if (getPkValue() != null) {
			EmailRefVO vo = new EmailRefVO();
			vo.setPk(getPkValue());
			vo.setCode(getRefCodeValue());
			vo.setName(getRefNameValue());
			vo.setPassword((String)getValue("password"));
			vo.setServer((String)getValue("server"));
			return vo;
		}
		return null;
	}

}
