/*
 * Maintains the industry code list with the shared CodeListBO operations. save keys on the code
 * field and delete goes through deleteUnused on pk_industry. check and unPass only switch the
 * record's billstatus.
 */
package nc.bs.eprk;

import nc.itf.eprk.Industry;
import nc.vo.eprk.IndustryVO;
import nc.vo.eprk.enumtype.Billstatus;

/**
 * 机构类别（行业），树形：pk_super 指向上级类别；树由 BaseBusinessBO.query 查出。
 */
public class IndustryBO extends CodeListBO implements Industry {

	public IndustryVO save(IndustryVO vo) {
		return (IndustryVO) saveCode(vo, "code", "机构类别编码");
	}

	public IndustryVO check(IndustryVO vo) {
		// Checking marks the industry BACK; unPass returns it to NORMAL.
		return (IndustryVO) setBillstatus(vo, Billstatus.BACK);
	}

	/** 有下级类别或被单位引用的类别不能删除。 */
	public void delete(IndustryVO vo) {
		deleteUnused(vo, "pk_industry");
	}

	public Object unPass(IndustryVO vo) {
		return setBillstatus(vo, Billstatus.NORMAL);
	}
}
