/*
 * Handles the keep-return bill: save accepts only a person in the plan-keep status and stores the
 * bill through saveChange; afterBack returns the person to the effect status and fills a missing
 * return date.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.itf.eprk.KeepReturn;
import nc.vo.eprk.Keep_returnVO;
import nc.vo.eprk.enumtype.PersonStatus;

/**
 * 保留账户返还（业务类型 KeepReturn）：计划内保留的人员回原计划；处理完毕后人员状态为 生效，恢复日期未填时为处理日。
 */
public class KeepReturnBO extends PersonAlterBO implements KeepReturn {

	protected String getBusinesstype() {
		return "KeepReturn";
	}

	protected Class getBillClass() {
		return Keep_returnVO.class;
	}

	public Keep_returnVO save(Keep_returnVO vo) {
		checkPersonStatus(vo.getPk_person(), "保留账户返还", new PersonStatus[] { PersonStatus.PLAN_KEEP });
		return (Keep_returnVO) saveChange(vo);
	}

	public void delete(Keep_returnVO vo) {
		deleteBill(vo);
	}

	protected void afterBack(AbstractValueObject bill) {
		Keep_returnVO vo = (Keep_returnVO) bill;
		person(vo.getPk_person()).setPerson_status(PersonStatus.EFFECT.getShort());
		// Only an empty return date is filled with the workday, so a date entered on the bill is
		// kept.
		if (vo.getReturn_date() == null)
			vo.setReturn_date(getWorkday());
	}
}
