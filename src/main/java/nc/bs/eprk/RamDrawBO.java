/*
 * One-time draw bills of business type "RamDraw". save goes through saveDraw, and getRamDrawInfo
 * reads the package's existing draw bills through getPaynfo.
 */
package nc.bs.eprk;

import java.util.List;

import nc.itf.eprk.RamDraw;
import nc.vo.eprk.Ram_drawVO;

/** 一次性领取（业务类型 RamDraw：退休一次性、退休分期、出国领取、期领改趸领）。 */
public class RamDrawBO extends DrawBusinessBO implements RamDraw {

	protected String getBusinesstype() {
		return "RamDraw";
	}

	protected Class getBillClass() {
		return Ram_drawVO.class;
	}

	public Ram_drawVO save(Ram_drawVO vo) {
		return (Ram_drawVO) saveDraw(vo);
	}

	public void delete(Ram_drawVO vo) {
		deleteBill(vo);
	}

	/** 信息采集包中已有的领取单据（新单据沿用其领取类型）。 */
	public List getRamDrawInfo(String pk_info_manage) {
		return getPaynfo(pk_info_manage);
	}
}
