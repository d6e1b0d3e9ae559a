/*
 * Handles shortfall and overpayment records on table eprk_balance_contr, whose status column is
 * balance_status, through the TrusteeNoticeBO base. fill decodes the type and amount from a notice
 * file name's parts. scanBalanceContr runs the base scan with the ADD status. process stores the
 * handling file and marks the record processed.
 */
package nc.bs.eprk;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Map;

import nc.itf.eprk.BalanceContr;
import nc.vo.eprk.Balance_contrVO;
import nc.vo.eprk.enumtype.BalanceStatus;
import nc.vo.eprk.enumtype.BalanceType;

/**
 * 短溢缴处理（eprk_balance_contr）：收账回执的到账金额与应缴合计不等时记下的（PaymentOrderBO），或托管人发来的
 * 短缴（文件名 业务申请号_JFDH_金额）、溢缴（业务申请号_JFYH_金额）单；处理时选处理方式并附处理文件，置为处理完毕。
 */
public class BalanceContrBO extends TrusteeNoticeBO implements BalanceContr {

	public BalanceContrBO() {
		super("balancecontr", "eprk_balance_contr", "balance_status");
	}

	/**
	 * parts[1] must be JFDH (shortfall) or JFYH (overpayment) and parts[2] the amount; for example
	 * { "A01", "JFDH", "100.50" } gives type LACK and cash 100.50.
	 */
	void fill(AbstractValueObject vo, String[] parts, String fileName) {
		if (parts.length < 3 || !("JFDH".equals(parts[1]) || "JFYH".equals(parts[1])))
			throw new BusinessException("托管人文件" + fileName + "的名称应为 业务申请号_JFDH或JFYH_金额！");
		vo.set("balance_type", ("JFDH".equals(parts[1]) ? BalanceType.LACK : BalanceType.OVER).getShort());
		vo.set("balance_cash", new BigDecimal(parts[2]));
	}

	public void process(Balance_contrVO vo, byte[] allbytes) {
		// The status is read from the database rather than from vo, so a stale client copy cannot
		// process an already processed record a second time.
		Map row = getJdbcTemplate().queryForMap("select balance_status from eprk_balance_contr where pk_balance_contr = ?",
				new Object[] { vo.getPk_balance_contr() });
		if (row.get("balance_status") != null && ((Number) row.get("balance_status")).shortValue() == BalanceStatus.PROCESSED.getShort().shortValue())
			throw new BusinessException("此笔短溢缴已处理完毕！");
		// The stored file name includes the record's primary key, so handling files with the same
		// name from different records do not overwrite each other.
		vo.setProcess_filepath(saveFileToDir(allbytes, "eprk_balance_contr-" + vo.getPk_balance_contr() + "-" + vo.getProcess_filename(),
				"PubBlobFilePath", "balancecontr").getAbsolutePath());
		vo.setBalance_status(BalanceStatus.PROCESSED.getShort());
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().update(vo);
	}

	public void scanBalanceContr() {
		scan(Balance_contrVO.class, BalanceStatus.ADD.getShort().shortValue());
	}
}
