/*
 * Reference model for banks in eprk_bank. It shows code and name with the key hidden, names
 * bank_code and bank_name as the code and name fields, and returns BankRefVO for picked rows.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.BankRefVO;

public class BankRef extends BaseRefModel {
	public BankRef() {
		// The hidden key comes from getPkFieldCode, which returns a constant, so calling it during
		// construction gives the right column.
		setDefaultFieldCount(2);
		// 隐藏pk
		setHiddenFieldCode(new String[] { getPkFieldCode() });
	}

	// 第一步指定参照的表和所需要的字段
	public String getTableName() {
		return "eprk_bank";
	}

	public String[] getFieldCode() {
		
		return new String[] { "bank_code", "bank_name" };
	}

	public String[] getFieldName() {
		
		return new String[] { "银行编码", "银行名称" };
	}

	public String getPkFieldCode() {
		
		return "pk_bank";
	}

	public String getRefTitle() {
		
		return "开户银行参照信息表";
	}

	@Override
	public String getRefCodeField() {
		
		return "bank_code";
	}

	@Override
	public String getRefNameField() {
		
		return "bank_name";
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new BankRefVO();
	}
	
}
