/*
 * Splits each bank-format row into up to two contribution list lines: the corporate account with
 * corp_contr and the personal account with cash. Each line goes through
 * ContrListInputBO.singleProcess with the same param, so both land in the same package under the
 * same checks. Discarding is passed to ContrListInputBO as well.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Map;

import nc.vo.eprk.Contr_listCMBVO;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.refvo.AccounttypeRefVO;

/**
 * 招行清单导入（导入编号 28）：每行一个人员，单位缴费账户与金额、个人缴费账户与金额各成缴费清单的一行（账户空的不成行），
 * 同缴费清单导入（ContrListInputBO）进入界面传来的信息采集包
 */
public class ContrListCMBInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		Contr_listCMBVO row = (Contr_listCMBVO) vo;
		ContrListInputBO list = new ContrListInputBO();
		// The corporate line goes first; if it is rejected, the personal line is never tried.
		if (row.getPk_accounttype_org() != null)
			list.singleProcess(line(row, row.getPk_accounttype_org(), row.getCorp_contr()), param);
		if (row.getPk_accounttype() != null)
			list.singleProcess(line(row, row.getPk_accounttype(), row.getCash()), param);
	}

	/**
	 * Person, period and memo come from the row; only the account and the amount differ between
	 * the two lines.
	 */
	private Contr_listVO line(Contr_listCMBVO row, AccounttypeRefVO account, BigDecimal cash) {
		Contr_listVO line = new Contr_listVO();
		line.setPk_person(row.getPk_person());
		line.setPk_accounttype(account);
		line.setPeriod(row.getPeriod());
		line.setCash(cash);
		line.setMemo(row.getMemo());
		return line;
	}

	/** 作废导入：同缴费清单导入。 */
	public void inputdiscard(String pk_org) {
		new ContrListInputBO().inputdiscard(pk_org);
	}
}
