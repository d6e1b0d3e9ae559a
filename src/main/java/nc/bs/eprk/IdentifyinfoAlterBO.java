/*
 * Handles identity-change bills that replace a person's name, identity type and identity number.
 * Saving first checks the person's status, and the workflow moves go through toStatus. When a bill
 * is handed back, afterBack passes it to updatePerson, which logs the person and then writes the
 * new values onto it. The duplicate checks work in one of two ways: they delegate to
 * PersonBO.samePersons to look among existing people, or they count other still-open
 * identity-change bills through the PENDING query.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.List;

import nc.itf.eprk.IdentifyinfoAlter;
import nc.vo.eprk.Identifyinfo_alterVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;

/**
 * 身份信息变更（业务类型 IdentifyinfoAlter）：生效或计划内保留人员的姓名、证件类型、证件号码；表头带变更前（*_before）
 * 与变更后（name_sub、pk_identity_type、identity_no_sub）的值，明细行是变更项目。处理完毕后新值记到人员上，变更前的人员记入变更日志。
 */
public class IdentifyinfoAlterBO extends PersonAlterBO implements IdentifyinfoAlter {

	/** 未完结（包与单据都不是处理完毕、已作废）的本业务单据。 */
	static final String PENDING = "select count(*) from eprk_identifyinfo_alter a inner join eprk_info_manage info on info.pk_info_manage = a.pk_info_manage"
			+ " where info.billstatus not in (5,6) and coalesce(a.billstatus, 1) not in (5,6) and (? is null or a.pk_identifyinfo_alter <> ?)";

	protected String getBusinesstype() {
		return "IdentifyinfoAlter";
	}

	protected Class getBillClass() {
		return Identifyinfo_alterVO.class;
	}

	public Identifyinfo_alterVO save(Identifyinfo_alterVO vo) {
		// The person's status is checked against the allowed set that PersoninfoAlterBO defines
		// before saveChange stores the bill.
		checkPersonStatus(vo.getPk_person(), "身份信息变更", PersoninfoAlterBO.ALLOWED);
		return (Identifyinfo_alterVO) saveChange(vo);
	}

	public void delete(Identifyinfo_alterVO vo) {
		deleteBill(vo);
	}

	public Identifyinfo_alterVO discard(Identifyinfo_alterVO vo) {
		return (Identifyinfo_alterVO) toStatus(vo, Billstatus.DISCARDED);
	}

	public Identifyinfo_alterVO commit(Identifyinfo_alterVO vo) {
		return (Identifyinfo_alterVO) toStatus(vo, Billstatus.AUDITING);
	}

	public Identifyinfo_alterVO report(Identifyinfo_alterVO vo) {
		return (Identifyinfo_alterVO) toStatus(vo, Billstatus.UNSUM);
	}

	protected void afterBack(AbstractValueObject bill) {
		// afterBack handles a single bill, so it is wrapped in a one-element array to reuse the
		// batch update.
		updatePerson(new Object[] { bill });
	}

	/** 新姓名、证件类型、证件号码记到人员上（之前的人员记入变更日志）。 */
	public void updatePerson(Object[] vos) {
		// Each element must be an Identifyinfo_alterVO; any other type fails the cast.
		for (int i = 0; i < vos.length; i++) {
			Identifyinfo_alterVO vo = (Identifyinfo_alterVO) vos[i];
			// The change log is written from the person as it stands before any setter below runs,
			// so it records the old name, type and number.
			saveAlterateLog(person(vo.getPk_person()), "Person");
			PersonVO person = person(vo.getPk_person());
			person.setName(vo.getName_sub());
			person.setPk_identity_type(vo.getPk_identity_type());
			person.setIdentity_no(vo.getIdentity_no_sub());
		}
	}

	/** 集团内（pk_org）证件号码（17 位形式 identityNO17）与证件类型（pk_identity_type）相同的其他人员（不含 pk_person）：NAME、TYPE_NO、PK_IDENTITY_TYPE、ORG_NAME。 */
	public List checkSamePerson(String pk_org, String name, String pk_identity_type, String identityNO17, String pk_person) {
		// Delegates to the same PersonBO lookup as checkSameIdentityNo, matching on group,
		// identity type and 17-character number and excluding pk_person.
		return new PersonBO().samePersons(pk_org, pk_identity_type, identityNO17, pk_person);
	}

	/** 同上，不含人员 pk_person（界面传入本人）。 */
	public List checkSameIdentityNo(String pk_org, String pk_identity_type, String identityNO17, String pk_person) {
		return new PersonBO().samePersons(pk_org, pk_identity_type, identityNO17, pk_person);
	}

	/** 其他未完结的身份信息变更中没有相同的变更后姓名、证件类型、证件号码时为 true（界面按 姓名、证件类型、号码、本单主键 传入）。 */
	public boolean getSameInfo(String name, String pk_identity_type, String identity_no, String pk_identifyinfo_alter) {
		// The parameters follow the SQL order: the bill key twice for PENDING's exclusion clause,
		// then name, type and number. A null key excludes nothing, so an unsaved bill is compared
		// with every open one, and bills with a null billstatus count as open because coalesce
		// turns it into 1. A count of 0 yields true.
		return getJdbcTemplate().queryForInt(PENDING + " and a.name_sub = ? and a.pk_identity_type = ? and a.identity_no_sub = ?",
				new Object[] { pk_identifyinfo_alter, pk_identifyinfo_alter, name, pk_identity_type, identity_no }) == 0;
	}

	/** 其他未完结的身份信息变更中没有相同的变更后证件类型与号码时为 true（界面按 证件类型、号码、本单主键 传入）。 */
	public boolean getSameIdentityNoPerson(String pk_identity_type, String identity_no, String pk_identifyinfo_alter) {
		// Same as getSameInfo without the name condition, so two open bills with different names
		// but the same type and number already make this false.
		return getJdbcTemplate().queryForInt(PENDING + " and a.pk_identity_type = ? and a.identity_no_sub = ?",
				new Object[] { pk_identifyinfo_alter, pk_identifyinfo_alter, pk_identity_type, identity_no }) == 0;
	}
}
