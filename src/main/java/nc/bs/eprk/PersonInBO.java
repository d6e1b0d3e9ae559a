/*
 * Handles transfer-in bills, which reuse the new-person handling from PersonBO, including the
 * inherited afterBack that makes the person effective. save assigns a code to new bills. The
 * package recount also totals transferred assets. The rule-parameter check is routed through the
 * person version.
 */
package nc.bs.eprk;

import nc.bs.eprk.commoms.CheckInfo;
import nc.itf.eprk.PersonIn;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_inVO;

/**
 * 人员转入（业务类型 PersonIn）：从其他计划转入的人员，同新增人员记在 eprk_person 上（Person_inVO），带转入资产、受益人、
 * 投资比例；人员编号同样由 prc_gen_person_no 生成。同一人员、规则参数等校验与人员信息相同。
 */
public class PersonInBO extends PersonBO implements PersonIn {

	protected String getBusinesstype() {
		return "PersonIn";
	}

	protected Class getBillClass() {
		return Person_inVO.class;
	}

	public Person_inVO save(Person_inVO vo) {
		if (vo.getPk_person_in() == null) {
			vo.setCode(CheckInfo.i.genPersonCode());
			if (vo.getInit_org() == null)
				vo.setInit_org(vo.getPk_org());
		}
		return (Person_inVO) saveBill(vo);
	}

	public void delete(Person_inVO obj) {
		deleteBill(obj);
	}

	/** 已录入人数之外，包的已录入转入资产总额 = 包中人员转入资产之和（提交前与转入资产总额核对）。 */
	protected void countRecordPersons(Info_manageVO info) {
		// The parent recount runs first, and its flush makes the asset sum see this save; with no
		// assets, the SQL sum yields null.
		super.countRecordPersons(info);
		if (info != null && info.getPk_info_manage() != null)
			getJdbcTemplate().update("update eprk_info_manage set record_cash = (select sum(a.sum) from eprk_assets a inner join eprk_person p"
					+ " on p.pk_person = a.pk_person where p.pk_info_manage = ?) where pk_info_manage = ?",
					new Object[] { info.getPk_info_manage(), info.getPk_info_manage() });
	}

	public String checkRuleParamHasSet(Person_inVO personIn) {
		// A temporary person carrying only the org is enough, since the parent check reads nothing
		// else.
		PersonVO person = new PersonVO();
		person.setPk_org(personIn.getPk_org());
		return checkRuleParamHasSet(person);
	}
}
