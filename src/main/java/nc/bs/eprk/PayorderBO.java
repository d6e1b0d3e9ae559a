/*
 * Binds the shared trustee-notice handling to payment notices: the constructor fixes the notice
 * name, table and status column, and each public method forwards to the parent.
 */
package nc.bs.eprk;

import nc.itf.eprk.Payorder;
import nc.vo.eprk.PayorderVO;

/**
 * 缴费通知书处理：托管人发来的缴费通知书（eprk_payorder），单位下载后填缴费金额、日期并附付款回单确认。
 */
public class PayorderBO extends TrusteeNoticeBO implements Payorder {

	public PayorderBO() {
		super("payorder", "eprk_payorder", "pay_status");
	}

	public byte[] download(PayorderVO vo) {
		return super.download(vo);
	}

	public void affirm(PayorderVO vo, byte[] content) {
		affirm(vo, content, "缴费");
	}

	/** 读入托管人目录中的付款回单（缴费通知书），每个一条未下载的记录 */
	public void scanPayOrder() {
		scan(PayorderVO.class, UNDOWNLOAD);
	}
}
