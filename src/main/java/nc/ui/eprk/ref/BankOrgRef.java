/*
 * Reference model listing bank organizations from sm_bank_org by code and name, with the key
 * pk_bank_org hidden; a picked row becomes a BankOrgRefVO.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.BankOrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

public class BankOrgRef extends BaseRefModel {

	public BankOrgRef() {
		init();
	}

	public String[] getFieldCode() {
		// 设置表头内容
		return new String[] { "org_code", "org_name" };
	}

	public String[] getFieldName() {
		// 表头字段
		return new String[] { "机构编号", "机构名称" };
	}

	public String getPkFieldCode() { // 主键字段
		return "pk_bank_org";
	}

	public String getRefTitle() {
		return "银行机构";
	}

	public String getTableName() {
		return "sm_bank_org";
	}

	private void init() {
		// Taking the hidden key from getPkFieldCode keeps it the same column as the primary key.
		setHiddenFieldCode(new String[] { getPkFieldCode() });// 隐藏pk
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new BankOrgRefVO();
	}

}
