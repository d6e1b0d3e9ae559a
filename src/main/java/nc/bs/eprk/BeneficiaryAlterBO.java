/*
 * Beneficiary change bills. save checks the person's status against PersoninfoAlterBO.ALLOWED,
 * stores the count of new beneficiaries and saves through saveChange. discard, commit and report
 * move the bill through toStatus. After processing, afterBack calls updateBeneficiary, which
 * deletes the person's current beneficiaries and recreates them from the bill's sub rows.
 * beneficiaryExoprt exports an organization's beneficiaries to Excel.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nc.itf.eprk.BeneficiaryAlter;
import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Beneficiary_alterVO;
import nc.vo.eprk.Beneficiary_subVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;

/**
 * 受益人变更（业务类型 BeneficiaryAlter）：生效或计划内保留人员的身故受益人。单据带变更前（beneficiary_preset）与变更后
 * （beneficiary_subset）的受益人；处理完毕后人员的受益人换为变更后的受益人。
 */
public class BeneficiaryAlterBO extends PersonAlterBO implements BeneficiaryAlter {

	protected String getBusinesstype() {
		return "BeneficiaryAlter";
	}

	protected Class getBillClass() {
		return Beneficiary_alterVO.class;
	}

	public Beneficiary_alterVO save(Beneficiary_alterVO vo) {
		checkPersonStatus(vo.getPk_person(), "受益人变更", PersoninfoAlterBO.ALLOWED);
		// The count is the number of new beneficiaries, zero when the bill carries no subset.
		vo.setBeneficiary_count(vo.getBeneficiary_subset() == null ? 0 : vo.getBeneficiary_subset().size());
		return (Beneficiary_alterVO) saveChange(vo);
	}

	public void delete(Beneficiary_alterVO vo) {
		deleteBill(vo);
	}

	public Beneficiary_alterVO discard(Beneficiary_alterVO vo) {
		return (Beneficiary_alterVO) toStatus(vo, Billstatus.DISCARDED);
	}

	public Beneficiary_alterVO commit(Beneficiary_alterVO vo) {
		return (Beneficiary_alterVO) toStatus(vo, Billstatus.AUDITING);
	}

	public Beneficiary_alterVO report(Beneficiary_alterVO vo) {
		return (Beneficiary_alterVO) toStatus(vo, Billstatus.UNSUM);
	}

	protected void afterBack(AbstractValueObject bill) {
		updateBeneficiary(new Object[] { bill });
	}

	/** 人员的受益人换为单据变更后的受益人。 */
	public void updateBeneficiary(Object[] vos) {
		for (int i = 0; i < vos.length; i++) {
			Beneficiary_alterVO vo = (Beneficiary_alterVO) vos[i];
			PersonVO person = person(vo.getPk_person());
			Set beneficiaries = person.getPerson_beneficiaryset();
			// The set is copied before deleteAll because it is cleared right after, keeping the
			// in-memory collection in step with the deleted rows.
			getHibernateTemplate().deleteAll(new ArrayList(beneficiaries));
			beneficiaries.clear();
			// Sub rows are read back from the database in sequence order instead of from vo, so
			// only the saved changes become the new beneficiaries and their order is kept.
			List subs = getHibernateTemplate().find("from Beneficiary_subVO vo where vo.pk_beneficiary_alter.pk_beneficiary_alter = ? order by vo.sequence",
					vo.getPk_beneficiary_alter());
			for (Iterator it = subs.iterator(); it.hasNext();) {
				Beneficiary_subVO sub = (Beneficiary_subVO) it.next();
				BeneficiaryVO b = new BeneficiaryVO();
				b.setPk_person(person);
				b.setSequence(sub.getSequence());
				b.setName(sub.getBeneficiary_name());
				b.setGender(sub.getGender());
				b.setPk_identity_type(sub.getPk_identity_type());
				b.setIdentity_no(sub.getIdentity_no());
				b.setBirthday(sub.getBirthday());
				b.setRelation(sub.getRelation());
				b.setPercent(sub.getBeneficial_ratio());
				b.setPk_bank(sub.getPk_bank());
				b.setBranch_bank_name(sub.getBranch_bank_name());
				b.setAccount_name(sub.getAccount_name());
				b.setAccount_code(sub.getAccount_code());
				beneficiaries.add(b);
				getHibernateTemplate().save(b);
			}
		}
	}

	/** 机构（pk_corp）人员的受益人（人员编号、姓名、顺序、受益人、证件号码、关系、受益比例）。 */
	public byte[] beneficiaryExoprt(String pk_corp) {
		// Rows are ordered by person code and then sequence, so each person's beneficiaries appear
		// together and in order.
		List rows = getJdbcTemplate().queryForList(
				"select p.code, p.name, b.sequence, b.name beneficiary_name, b.identity_no, b.relation, b.percent from eprk_beneficiary b"
						+ " inner join eprk_person p on p.pk_person = b.pk_person where p.pk_org = ? order by p.code, b.sequence",
				new Object[] { pk_corp });
		// The header array and the key array are parallel: the n-th header titles the column
		// filled from the n-th row key.
		return toExcel("受益人", new String[] { "人员编号", "姓名", "顺序", "受益人", "证件号码", "关系", "受益比例" },
				new String[] { "code", "name", "sequence", "beneficiary_name", "identity_no", "relation", "percent" }, rows);
	}
}
