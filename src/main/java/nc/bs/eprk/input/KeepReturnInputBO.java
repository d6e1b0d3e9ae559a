/*
 * The mapped Keep_returnVO is itself the bill: intoPackage attaches it to the package and
 * KeepReturnBO saves it; discarding removes open KeepReturn bills under the org.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.bs.eprk.KeepReturnBO;
import nc.vo.eprk.Keep_returnVO;

/**
 * 保留账户返还导入（导入编号 14）：每行一个计划内保留的人员及其恢复日期，进入界面传来的信息采集包，由 KeepReturnBO 保存
 */
public class KeepReturnInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		KeepReturnBO bo = new KeepReturnBO();
		// Runs before save, so the fields it sets are stored.
		intoPackage(bo, vo, param);
		bo.save((Keep_returnVO) vo);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的保留账户返还采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new KeepReturnBO(), Keep_returnVO.class, "eprk_keep_return", "pk_keep_return", "KeepReturn", pk_org);
	}
}
