/*
 * Special contributions go through the row logic of ContrListBO under their own business type
 * code; save fills a missing period from the info package's year-month, and delete uses the same
 * deleteAll as a batch.
 */
package nc.bs.eprk;

import nc.itf.eprk.PaySpecial;
import nc.vo.eprk.Pay_specialVO;

/**
 * 特殊缴费（业务类型 PaySpecial，eprk_contr_list 中缴费类型为特殊缴费的行）：清单之外的一次性缴费，逐人逐账户录入；每次增删同缴费清单
 * 一样重算采集包的已录入人数、金额与账户。同一人同一账户在一个采集包中只能有一笔。
 */
public class PaySpecialBO extends ContrListBO implements PaySpecial {

	protected String getBusinesstypeCode() {
		return "PaySpecial";
	}

	public Pay_specialVO save(Pay_specialVO vo) {
		if (vo.getPeriod() == null)
			vo.setPeriod(vo.getPk_info_manage().getYearmoth());
		return (Pay_specialVO) saveRow(vo);
	}

	public void delete(Pay_specialVO vo) {
		deleteAll(new Object[] { vo });
	}
}
