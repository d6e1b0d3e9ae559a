/*
 * Business contract that returns report bytes for an Acc_reportVO, confirms from a raw Map plus a
 * remark, and discards by key string.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.Map;

import nc.vo.eprk.Acc_reportVO;

public interface AccReport extends BaseBusiness {

	byte[] downloadReport(Acc_reportVO arg);

	boolean confirm(Map params, String remark);

	void discard(String pk);
}
