/*
 * Imports shortfall and overpayment balances. The person on each row is found by account
 * corporation number and out code. The amounts for that day are saved through BalanceBO.saveDay.
 * The row's out code, corporation number, plan code and memo are then set on the balance that
 * saveDay returns. Discarding removes balance rows entered on the current workday in the
 * organisation subtree.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.BalanceBO;
import nc.vo.eprk.BalanceVO;
import nc.vo.eprk.PersonVO;

/**
 * 短溢缴余额清单导入（导入编号 35）：每行一个人员（按账务单位编号与员工工号找到）一日的个人、单位短溢缴金额（空为 0），
 * 同读取余额文件一样由 BalanceBO.saveDay 保存（同一人同一日期以新导入的为准），并记下计划编号、备注
 */
public class BalanceInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		BalanceVO row = (BalanceVO) vo;
		// The join needs both the corporation's account number and the person's out code to match;
		// if several persons match, the first one returned is used.
		List persons = getJdbcTemplate().queryForList(
				"select p.pk_person from eprk_person p inner join eprk_corporation c on c.pk_corporation = p.pk_corporation"
						+ " where c.account_corp_no = ? and p.out_code = ?",
				new Object[] { row.getAccount_corp_no(), row.getOut_code() }, String.class);
		if (persons.isEmpty())
			throw new BusinessException("账务单位编号" + row.getAccount_corp_no() + "下员工工号" + row.getOut_code() + "的人员不存在！");
		// Null amounts are passed as zero, so a row with an empty corporate column saves 0 for it;
		// the fields set below go onto the returned balance, not onto the file row.
		BalanceVO saved = new BalanceBO().saveDay(getHibernateTemplate().get(PersonVO.class, (String) persons.get(0)), amount(row.getPer_amount()), amount(row.getCorp_amount()),
				row.getBalance_date());
		saved.setOut_code(row.getOut_code());
		saved.setAccount_corp_no(row.getAccount_corp_no());
		saved.setPlan_code(row.getPlan_code());
		saved.setMemo(row.getMemo());
	}

	/**
	 * Turns a null amount into zero; any other value is returned as it is.
	 */
	private static BigDecimal amount(BigDecimal cash) {
		return cash == null ? BigDecimal.ZERO : cash;
	}

	/** 作废导入：删除 pk_org 及其下级机构中本业务日读入的短溢缴余额。 */
	public void inputdiscard(String pk_org) {
		deleteEnteredToday("eprk_balance", pk_org);
	}
}
