/*
 * Saves a business type through saveCode, which checks its code, labelled as the business-type
 * code.
 */
package nc.bs.eprk;

import nc.itf.eprk.Tradetype;
import nc.vo.eprk.TradetypeVO;

/**
 * 业务类型
 */
public class TradetypeBO extends CodeListBO implements Tradetype {

	public TradetypeVO save(TradetypeVO tradetypeVO) {
		return (TradetypeVO) saveCode(tradetypeVO, "code", "业务类型编码");
	}
}
