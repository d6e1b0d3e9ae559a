/*
 * Imports beneficiary changes. Rows are grouped by person in input order, and each group becomes
 * one alteration bill placed into the package. The bill's subset holds the file rows, and its
 * preset copies the person's current beneficiaries. The ratios are summed per sequence first:
 * sequences must run 1, 2, 3 with no gaps, and each sum must equal exactly 1. A single row takes
 * the same path as a batch of one.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nc.bs.eprk.BeneficiaryAlterBO;
import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Beneficiary_alterVO;
import nc.vo.eprk.Beneficiary_preVO;
import nc.vo.eprk.Beneficiary_subVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Relation_status;

/**
 * 受益人变更导入（导入编号 5，整批）：每行一个变更后的受益人，同一人员的行成为一张单据（变更前为人员现有的受益人，同界面），进入界面传来的
 * 信息采集包；每个受益顺序的受益比例之和须为 1，顺序从 1 起连续（同界面），由 BeneficiaryAlterBO 保存
 */
public class BeneficiaryAlterInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		// A single row becomes a batch of one, so it forms a bill on its own.
		batchProcess(Collections.singletonList(vo), param);
	}

	public void batchProcess(List vos, Map param) {
		// LinkedHashMap keeps persons in order of first appearance, so bills are saved in file
		// order.
		Map byPerson = new LinkedHashMap();
		for (Iterator it = vos.iterator(); it.hasNext();) {
			Beneficiary_subVO sub = (Beneficiary_subVO) it.next();
			if (!byPerson.containsKey(sub.getPk_person().getPk()))
				byPerson.put(sub.getPk_person().getPk(), new ArrayList());
			((List) byPerson.get(sub.getPk_person().getPk())).add(sub);
		}
		BeneficiaryAlterBO bo = new BeneficiaryAlterBO();
		for (Iterator it = byPerson.values().iterator(); it.hasNext();) {
			List subs = (List) it.next();
			Beneficiary_alterVO bill = new Beneficiary_alterVO();
			bill.setPk_person(((Beneficiary_subVO) subs.get(0)).getPk_person());
			PersonVO person = intoPackage(bo, bill, param);
			bill.setBeneficiary_subset(new ArraySet());
			// TreeMap keeps sequences ascending, so the loop below can compare them with 1, 2, 3
			// in turn.
			Map ratios = new TreeMap();
			for (Iterator s = subs.iterator(); s.hasNext();) {
				Beneficiary_subVO sub = (Beneficiary_subVO) s.next();
				sub.setPk_beneficiary_alter(bill);
				// The relation column holds a name, which is replaced by its enum code.
				sub.setRelation(enumCode(Relation_status.class, sub.getRelation()));
				BigDecimal sum = (BigDecimal) ratios.get(sub.getSequence());
				// Example: sequence 1 with ratios 0.6 and 0.4 sums to 1 and passes, while sequence
				// 1 with 0.6 alone fails the check below.
				ratios.put(sub.getSequence(), sum == null ? sub.getBeneficial_ratio() : sum.add(sub.getBeneficial_ratio()));
				bill.getBeneficiary_subset().add(sub);
			}
			int order = 1;
			// Example: sequences {1, 3} fail at the second entry because 3 is not 2; order goes up
			// by one per entry.
			for (Iterator r = ratios.entrySet().iterator(); r.hasNext(); order++) {
				Map.Entry e = (Map.Entry) r.next();
				if (((Integer) e.getKey()).intValue() != order)
					throw new BusinessException("人员" + person.getName() + "的[受益顺序]必须从1开始，并且是连续的！");
				// compareTo ignores scale, so 1.00 is accepted as 1.
				if (((BigDecimal) e.getValue()).compareTo(BigDecimal.ONE) != 0)
					throw new BusinessException("人员" + person.getName() + "的[受益顺序]（" + order + "）的[受益份额]必须为100%！");
			}
			bill.setBeneficiary_preset(new ArraySet());
			// The person's existing beneficiaries become the before-change lines; if there are
			// none, the preset stays empty.
			List old = getHibernateTemplate().find("from BeneficiaryVO vo where vo.pk_person.pk_person = ?", person.getPk_person());
			for (Iterator b = old.iterator(); b.hasNext();) {
				BeneficiaryVO was = (BeneficiaryVO) b.next();
				Beneficiary_preVO pre = new Beneficiary_preVO();
				pre.setPk_beneficiary_alter(bill);
				pre.setPk_person(bill.getPk_person());
				pre.setSequence(was.getSequence());
				// Source names differ here: name goes to beneficiary_name and percent to
				// beneficial_ratio.
				pre.setBeneficiary_name(was.getName());
				pre.setGender(was.getGender());
				pre.setPk_identity_type(was.getPk_identity_type());
				pre.setIdentity_no(was.getIdentity_no());
				pre.setBirthday(was.getBirthday());
				pre.setRelation(was.getRelation());
				pre.setBeneficial_ratio(was.getPercent());
				pre.setPk_bank(was.getPk_bank());
				pre.setBranch_bank_name(was.getBranch_bank_name());
				pre.setAccount_name(was.getAccount_name());
				pre.setAccount_code(was.getAccount_code());
				bill.getBeneficiary_preset().add(pre);
			}
			// Each person's bill is saved as soon as it is built.
			bo.save(bill);
		}
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的受益人变更采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new BeneficiaryAlterBO(), Beneficiary_alterVO.class, "eprk_beneficiary_alter", "pk_beneficiary_alter", "BeneficiaryAlter", pk_org);
	}
}
