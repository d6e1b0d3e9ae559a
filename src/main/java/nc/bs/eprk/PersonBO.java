/*
 * Maintains new-person bills, which are the person records themselves. save fills the code,
 * initial org and corporation for new persons before the shared saveBill. Duplicate detection
 * compares normalized 17-character identity numbers within the group through SQL. After final
 * audit, afterBack marks the bill effective; updatePersonStatus does the same in bulk for an org.
 * The remaining queries supply plan, rule-parameter, investment, identity-type and contribution
 * data for the interface.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.List;

import nc.bs.eprk.commoms.CheckInfo;
import nc.itf.eprk.Person;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.AccountStatus;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;

/**
 * 人员信息（新增人员，业务类型 Person）：人员及其缴费账户、受益人、投资比例，收在信息采集包中。新人员的人员编号由
 * {call prc_gen_person_no(?)} 生成，单位取人员所在机构的单位。
 */
public class PersonBO extends PersonBusinessBO implements Person {

	/** 身份证的证件类型主键（界面按它校验号码）。 */
	static final String ID_CARD = "0001AA1000000000IK7N";

	/** 号码的 17 位形式（PublicCheck.converIdNo2Seventeen）：15 位补 19，18 位去校验位。 */
	static final String ID17 = "case when length(p.identity_no) = 15 then substr(p.identity_no, 1, 6) || '19' || substr(p.identity_no, 7)"
			+ " when length(p.identity_no) = 18 then substr(upper(p.identity_no), 1, 17) else p.identity_no end";

	protected String getBusinesstype() {
		return "Person";
	}

	protected Class getBillClass() {
		return PersonVO.class;
	}

	/** 新增（转入）的人员生效：人员状态 生效，账户状态 有效。 */
	protected void afterBack(AbstractValueObject bill) {
		// The bill is the person row, so these values are set on the bill itself and written by
		// the caller's update in afterInfoLastAudit.
		bill.set("person_status", PersonStatus.EFFECT.getShort());
		bill.set("account_status", AccountStatus.EFFECT.getCode().toString());
		bill.set("effect_date", getWorkday());
	}

	public PersonVO save(PersonVO vo) {
		if (vo.getPk_person() == null) {
			// Only new persons (no primary key yet) get a generated code; the initial org defaults
			// to the current org.
			vo.setCode(CheckInfo.i.genPersonCode());
			if (vo.getInit_org() == null)
				vo.setInit_org(vo.getPk_org());
		}
		// Fills the corporation from the person's org only when none is set, and leaves it unset
		// when the org maps to no corporation.
		if (vo.getPk_corporation() == null && vo.getPk_org() != null) {
			CorporationVO corp = new CorporationBO().queryCorpVO(vo.getPk_org().getPk());
			if (corp.getPk_corporation() != null) {
				CorporationRefVO ref = new CorporationRefVO();
				ref.setPk(corp.getPk_corporation());
				vo.setPk_corporation(ref);
			}
		}
		return (PersonVO) saveBill(vo);
	}

	public void delete(PersonVO obj) {
		deleteBill(obj);
	}

	public String repairSql(String execute_sql) {
		return super.repairSql(execute_sql);
	}

	/** 集团内证件号码（17 位形式）相同、且证件类型相同或都不是身份证的人员：TYPE_NO、PK_IDENTITY_TYPE、ORG_NAME。 */
	public List checkSamePerson(String pk_org, String pk_identity_type, String identityNO17) {
		return samePersons(pk_org, pk_identity_type, identityNO17, null);
	}

	/** 修改时：同上，不含人员自己。 */
	public List checkSamePerson(String pk_org, String pk_person, String name, String pk_identity_type, String identityNO17) {
		return samePersons(pk_org, pk_identity_type, identityNO17, pk_person);
	}

	/**
	 * Persons are limited to orgs under pk_group_org. They match on the same identity type, or on
	 * both types being something other than the ID card. A null pk_person excludes nobody;
	 * otherwise that person is excluded.
	 */
	List samePersons(String pk_group_org, String pk_identity_type, String identityNO17, String pk_person) {
		return getJdbcTemplate().queryForList(
				"select p.pk_person, p.name, p.identity_no type_no, p.pk_identity_type, s.org_name from eprk_person p"
						+ " inner join eprk_v_suborg s on s.pk_org = p.pk_org and s.root_org = ?"
						+ " where " + ID17 + " = ? and (p.pk_identity_type = ? or (p.pk_identity_type <> '" + ID_CARD
						+ "' and ? <> '" + ID_CARD + "')) and (? is null or p.pk_person <> ?)",
				new Object[] { pk_group_org, identityNO17, pk_identity_type, pk_identity_type, pk_person, pk_person });
	}

	/** 计划：按计划主键，或按集团机构（界面传集团）；没有时返回空计划。 */
	public PlanVO getPlanInfo(String pk_plan) {
		// The single argument is tried both as a plan key and as an org key. The first row by
		// pk_plan wins, and the result is never null.
		List list = getHibernateTemplate().find("from PlanVO vo where vo.pk_plan = ? or vo.pk_org.pk = ? order by vo.pk_plan",
				new Object[] { pk_plan, pk_plan });
		return list.isEmpty() ? new PlanVO() : (PlanVO) list.get(0);
	}

	/** 机构中已处理完毕的新增人员生效：人员状态 生效，账户状态 有效。 */
	public void updatePersonStatus(String pk_org) {
		// Only persons still in ADD status whose bill is BACK are switched; everyone else in the
		// org is untouched.
		getJdbcTemplate().update("update eprk_person set person_status = ?, account_status = ?, effect_date = ?"
				+ " where pk_org = ? and person_status = ? and billstatus = ?",
				new Object[] { PersonStatus.EFFECT.getShort(), AccountStatus.EFFECT.getCode().toString(), getWorkday(), pk_org,
						PersonStatus.ADD.getShort(), Billstatus.BACK.getShort() });
	}

	/** 人员所在机构（集团）的规则参数是否都已设置，同单位信息的校验。 */
	public String checkRuleParamHasSet(PersonVO person) {
		if (person.getPk_org() == null)
			return null;
		CorporationBO corporation = new CorporationBO();
		return corporation.checkRuleParamHasSet(corporation.queryCorpVO(person.getPk_org().getPk()));
	}

	/** 机构的投资分配比例（新人员按它带出投资比例）。 */
	public List getInvestAssignInfo(String pk_org) {
		return getHibernateTemplate().find("from Invest_assignVO vo where vo.pk_org.pk = ? order by vo.pk_invest_assign", pk_org);
	}

	/** 证件类型：按主键或名称（界面传 "身份证"）。 */
	public Identity_typeRefVO getIdentityTypeRefVO(String storedCardTypePk) {
		List list = getHibernateTemplate().find("from Identity_typeRefVO vo where vo.pk = ? or vo.name = ? order by vo.pk",
				new Object[] { storedCardTypePk, storedCardTypePk });
		return list.isEmpty() ? null : (Identity_typeRefVO) list.get(0);
	}

	/** 所选信息采集包中的人员已有的缴费清单数。 */
	public int getContr(Object[] infoVos) {
		int count = 0;
		// One count query runs per package and the results are summed; an empty array returns 0.
		for (int i = 0; i < infoVos.length; i++)
			count += getJdbcTemplate().queryForInt("select count(*) from eprk_contr_list c inner join eprk_person p on p.pk_person = c.pk_person"
					+ " where p.pk_info_manage = ?", new Object[] { ((Info_manageVO) infoVos[i]).getPk_info_manage() });
		return count;
	}
}
