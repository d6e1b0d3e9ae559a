/*
 * Screen for bank records. A new form takes the client's current organisation, and editing stops
 * with a BusinessException when the Bank service reports that the record is referenced.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.vo.foundation.BusinessException;

import nc.itf.eprk.Bank;
import nc.vo.eprk.BankVO;

public class BankUI extends BaseManagerUI {
	public Bank bank;

	@Override
	public Object newFormObject() {
		BankVO vo = new BankVO();
		vo.setPk_org(getClientENV().getCurOrg().getPk());
		return vo;
	}
	
	@Override
	public void onEdit() {
		BankVO vo=(BankVO)billObject;
		if(!bank.referenceCheckCanEdit(vo)){
			throw new BusinessException("该数据被引用，无法修改!");
		}
		super.onEdit();
	}
}
