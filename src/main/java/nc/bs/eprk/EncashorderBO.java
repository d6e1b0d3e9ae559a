/*
 * Handles payment orders on the trustee-notice base class. The constructor passes the name, table
 * and status column, fill adds the amount and workday to each record, and the public methods
 * delegate to the inherited download, affirm and scan.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.itf.eprk.Encashorder;
import nc.vo.eprk.EncashorderVO;

/**
 * 支付预处理：托管人发来的支付（兑付）单（eprk_encashorder），下载后附支付清单确认。
 * 托管人文件名为 业务申请号_金额.扩展名（金额可省）。
 */
public class EncashorderBO extends TrusteeNoticeBO implements Encashorder {

	public EncashorderBO() {
		super("encashorder", "eprk_encashorder", "encash_status");
	}

	void fill(AbstractValueObject vo, String[] parts, String fileName) {
		// parts[1], when present, becomes cash; a non-numeric value makes new BigDecimal throw
		// NumberFormatException.
		if (parts.length > 1)
			vo.set("cash", new BigDecimal(parts[1]));
		vo.set("cash_date", getWorkday());
	}

	public byte[] download(EncashorderVO vo) {
		return super.download(vo);
	}

	public void affirm(EncashorderVO vo, byte[] contents) {
		affirm(vo, contents, "支付");
	}

	public void scanEncashOrder() {
		scan(EncashorderVO.class, UNDOWNLOAD);
	}
}
