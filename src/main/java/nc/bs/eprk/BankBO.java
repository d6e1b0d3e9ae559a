/*
 * Saves and deletes bank code entries through the CodeListBO helpers, with bank_code as the code
 * column, and reports whether a bank is still free to edit.
 */
package nc.bs.eprk;

import gbu.vo.foundation.BusinessException;

import nc.itf.eprk.Bank;
import nc.vo.eprk.BankVO;

/**
 * 银行
 */
public class BankBO extends CodeListBO implements Bank {

	public BankVO save(BankVO vo) {
		return (BankVO) saveCode(vo, "bank_code", "银行编码");
	}

	public void delete(BankVO vo) {
		deleteUnused(vo, "pk_bank");
	}

	/** 没有被引用的银行才能修改。 */
	public boolean referenceCheckCanEdit(BankVO vo) {
		// referenceCheck signals an existing reference by throwing BusinessException, which this
		// method turns into false.
		try {
			referenceCheck(vo.getPk_bank(), "pk_bank");
			return true;
		} catch (BusinessException e) {
			return false;
		}
	}
}
