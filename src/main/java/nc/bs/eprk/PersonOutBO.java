/*
 * Handles transfer-out bills. save checks that the person is effective or in plan-kept status,
 * tags each belong proportion with the person and this business type, saves through saveBill, then
 * points the proportions at the new bill. afterBack, run at final audit, marks the person
 * transferred out with a terminated account and a disable date.
 */
package nc.bs.eprk;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;

import nc.itf.eprk.PersonOut;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_outVO;
import nc.vo.eprk.enumtype.AccountStatus;
import nc.vo.eprk.enumtype.PersonStatus;

/**
 * 人员转出（业务类型 PersonOut）：生效或计划内保留的人员转出到其他计划，带各账户的归属比例（eprk_belong_proportion，
 * source_bill 为转出单）；处理完毕后人员状态为 转出、账户终止。
 */
public class PersonOutBO extends PersonBusinessBO implements PersonOut {

	protected String getBusinesstype() {
		return "PersonOut";
	}

	protected Class getBillClass() {
		return Person_outVO.class;
	}

	public Person_outVO save(Person_outVO vo) {
		PersonVO person = person(vo.getPk_person());
		if (!PersonStatus.EFFECT.getShort().equals(person.getPerson_status())
				&& !PersonStatus.PLAN_KEEP.getShort().equals(person.getPerson_status()))
			throw new BusinessException("人员" + person.getName() + "不是生效或计划内保留状态，不能转出！");
		if (vo.getBelong_proportion() != null)
			for (Iterator it = vo.getBelong_proportion().iterator(); it.hasNext();) {
				Belong_proportionVO belong = (Belong_proportionVO) it.next();
				if (belong.getBelong_rate() != null)
					checkVestRate(belong.getPk_accounttype().getCode(), belong.getBelong_rate());
				// Unlike prepareBelong in PersonAlterBO, the business type is always overwritten
				// here.
				belong.setPk_person(vo.getPk_person());
				belong.setPk_businesstype(getBusinesstype());
			}
		saveBill(vo);
		// The link runs after saveBill because the bill's key is only known once it has been
		// saved.
		if (vo.getBelong_proportion() != null)
			for (Iterator it = vo.getBelong_proportion().iterator(); it.hasNext();)
				((Belong_proportionVO) it.next()).setSource_bill(vo.getPk_person_out());
		return vo;
	}

	public void delete(Person_outVO obj) {
		deleteBill(obj);
	}

	protected void afterBack(AbstractValueObject bill) {
		PersonVO person = person(((Person_outVO) bill).getPk_person());
		// These changes are made on the person loaded by key, not on the bill.
		person.setPerson_status(PersonStatus.OUT.getShort());
		person.setAccount_status(AccountStatus.TERMINAL.getCode().toString());
		person.setDisable_date(getWorkday());
	}
}
