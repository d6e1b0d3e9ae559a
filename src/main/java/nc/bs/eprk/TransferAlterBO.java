/*
 * Handles account changes for persons who are drawing benefits. save accepts only such persons,
 * the workflow methods move the bill between statuses, and afterBack copies the new account fields
 * onto the person's latest processed draw bill, which getRamdrawVO finds.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.List;

import nc.itf.eprk.TransferAlter;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.Ram_drawVO;
import nc.vo.eprk.Transfer_AlterVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.PersonStatus;

/**
 * 账户变更（业务类型 TransferAlter）：领取中人员的领取账户（开户银行、支行、户名、账号、省市、领取途径）。明细行是变更项目，
 * 变更前的值取人员最近一次处理完毕的领取单；处理完毕后新值记到该领取单上。
 */
public class TransferAlterBO extends PersonAlterBO implements TransferAlter {

	/** 领取单上的账户字段。 */
	static final String[] ACCOUNT_FIELDS = { "pk_bank", "other_account_bank", "branch_bank_name", "account_name", "account_code", "province", "city",
			"draw_avenue" };

	protected String getBusinesstype() {
		return "TransferAlter";
	}

	protected Class getBillClass() {
		return Transfer_AlterVO.class;
	}

	public Transfer_AlterVO save(Transfer_AlterVO vo) {
		// Only persons in the RETIR_DRAW state may change their account.
		checkPersonStatus(vo.getPk_person(), "账户变更", new PersonStatus[] { PersonStatus.RETIR_DRAW });
		return (Transfer_AlterVO) saveChange(vo);
	}

	public void delete(Transfer_AlterVO vo) {
		deleteBill(vo);
	}

	public Transfer_AlterVO discard(Transfer_AlterVO vo) {
		// Discarding, committing and reporting only set the bill status; toStatus does the work.
		return (Transfer_AlterVO) toStatus(vo, Billstatus.DISCARDED);
	}

	public Transfer_AlterVO commit(Transfer_AlterVO vo) {
		return (Transfer_AlterVO) toStatus(vo, Billstatus.AUDITING);
	}

	public Transfer_AlterVO report(Transfer_AlterVO vo) {
		return (Transfer_AlterVO) toStatus(vo, Billstatus.UNSUM);
	}

	protected void afterBack(AbstractValueObject bill) {
		// Runs the account copy for the single bill that has just been handled.
		updatePerson(new Object[] { bill });
	}

	/** 新的账户信息记到人员最近一次的领取单上。 */
	public void updatePerson(Object[] vos) {
		for (int i = 0; i < vos.length; i++) {
			Transfer_AlterVO alter = (Transfer_AlterVO) vos[i];
			// The organization argument is passed as null; getRamdrawVO does not filter by it.
			Ram_drawVO draw = getRamdrawVO(alter.getPk_person().getPk(), null);
			// A person with no processed draw bill gets no copy.
			if (draw == null)
				continue;
			for (int f = 0; f < ACCOUNT_FIELDS.length; f++)
				draw.set(ACCOUNT_FIELDS[f], alter.get(ACCOUNT_FIELDS[f]));
		}
	}

	public List getCustomInfo() {
		return new PersoninfoAlterBO().getCustomInfo();
	}

	public PlanVO getPlanInfo(String id) {
		return new PersonBO().getPlanInfo(id);
	}

	/** 人员最近一次处理完毕的领取单，没有时为 null（界面按 人员、机构 传入）。 */
	public Ram_drawVO getRamdrawVO(String pk_person, String pk_org) {
		// The latest bill is chosen by operate_date, then ts, both descending; pk_org is not used
		// in the query.
		List list = getHibernateTemplate().find("from Ram_drawVO vo where vo.pk_person.pk = ? and vo.billstatus = ? order by vo.operate_date desc, vo.ts desc",
				new Object[] { pk_person, Billstatus.BACK.getShort() });
		return list.isEmpty() ? null : (Ram_drawVO) list.get(0);
	}
}
