/*
 * Validates and saves freeze/thaw bills for one person, then copies the bill's after-status to the
 * person when the base class calls afterBack. save requires the person to be EFFECT or PLAN_KEEP,
 * and requires the bill's before-status to equal the person's current payment status. It also
 * requires the after-status to be the single toggle allowed from that status. Only then does it
 * call saveBill.
 */
package nc.bs.eprk;

import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.itf.eprk.FreezeThaw;
import nc.vo.eprk.Freeze_thawVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.PersonStatus;

/**
 * 员工续期冻结/解冻（业务类型 FreezeThaw）：生效或计划内保留人员的缴费状态 正常 → 冻结（冻结）或 冻结 → 正常（解冻）；
 * 变更前状态须是人员当前的缴费状态，处理完毕后人员的缴费状态为变更后状态。
 */
public class FreezeThawBO extends PersonBusinessBO implements FreezeThaw {

	protected String getBusinesstype() {
		return "FreezeThaw";
	}

	protected Class getBillClass() {
		return Freeze_thawVO.class;
	}

	public Freeze_thawVO save(Freeze_thawVO vo) {
		PersonVO person = person(vo.getPk_person());
		if (!PersonStatus.EFFECT.getShort().equals(person.getPerson_status())
				&& !PersonStatus.PLAN_KEEP.getShort().equals(person.getPerson_status()))
			throw new BusinessException("人员" + person.getName() + "不是生效或计划内保留状态，不能冻结或解冻！");
		// A person with no status is treated as NORMAL, so their bill must give NORMAL as its
		// before-status.
		Short current = person.getContr_status() == null ? ContrStatus.NORMAL.getShort() : person.getContr_status();
		if (!current.equals(vo.getCont_status()))
			throw new BusinessException("人员" + person.getName() + "当前缴费状态为" + EnumUtil.getLabel(ContrStatus.class, current) + "，与变更前状态不符！");
		// Example: a current status of NORMAL requires PAUSE; any other current status, PAUSE
		// included, requires NORMAL.
		Short after = ContrStatus.NORMAL.getShort().equals(current) ? ContrStatus.PAUSE.getShort() : ContrStatus.NORMAL.getShort();
		if (!after.equals(vo.getAfter_status()))
			throw new BusinessException("人员" + person.getName() + "当前缴费状态为" + EnumUtil.getLabel(ContrStatus.class, current) + "，只能变更为"
					+ EnumUtil.getLabel(ContrStatus.class, after) + "！");
		return (Freeze_thawVO) saveBill(vo);
	}

	public void delete(Freeze_thawVO vo) {
		deleteBill(vo);
	}

	protected void afterBack(AbstractValueObject bill) {
		person(((Freeze_thawVO) bill).getPk_person()).setContr_status(((Freeze_thawVO) bill).getAfter_status());
	}
}
