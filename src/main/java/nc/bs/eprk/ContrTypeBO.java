/*
 * Saves and deletes contribution types through CodeListBO, passing the code field and its label,
 * or the referencing column pk_contr_type. check and unPass switch billstatus between BACK and
 * NORMAL while setting or clearing the checker, date and time.
 */
package nc.bs.eprk;

import nc.itf.eprk.ContrType;
import nc.vo.eprk.ContrTypeVO;
import nc.vo.eprk.enumtype.Billstatus;

/**
 * 缴费类型
 */
public class ContrTypeBO extends CodeListBO implements ContrType {

	public ContrTypeVO save(ContrTypeVO vo) {
		return (ContrTypeVO) saveCode(vo, "code", "缴费类型编码");
	}

	public void delete(ContrTypeVO vo) {
		deleteUnused(vo, "pk_contr_type");
	}

	public ContrTypeVO check(ContrTypeVO contrTypeVO) {
		contrTypeVO.setPk_checker(getClientENV().getCurUser());
		contrTypeVO.setCheck_date(getWorkday());
		contrTypeVO.setCheck_time(getDateTime());
		return (ContrTypeVO) setBillstatus(contrTypeVO, Billstatus.BACK);
	}

	public ContrTypeVO unPass(ContrTypeVO contrTypeVO) {
		contrTypeVO.setPk_checker(null);
		contrTypeVO.setCheck_date(null);
		contrTypeVO.setCheck_time(null);
		return (ContrTypeVO) setBillstatus(contrTypeVO, Billstatus.NORMAL);
	}
}
