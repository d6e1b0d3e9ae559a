/*
 * Runs one flat query over all draws of a business summary. It joins person, organisation,
 * business summary, beneficiary, bank and identity type, and returns the rows without splitting
 * them into groups. The caller's map goes back under "paramMap" and the rows under "listData", and
 * no file name or other per-list field is added.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeadDrawGenChinaLife extends BaseBusinessBO implements
		GenDataInterface {

	/**
	 * pk_business_sum fills the single placeholder, and the query reaches it through the draw's
	 * info record. Draws whose info record is missing fail the WHERE test and are left out.
	 */
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		// rownum is Oracle's pseudo-column and numbers rows as they are produced. With no ORDER BY
		// here, the numbering follows whatever order the database returns. bene_gender maps 1 to 1
		// and 2 to 0, and any other value, null included, becomes 2. The beneficiary left join
		// gives one row per beneficiary. A draw without beneficiaries still appears once, with
		// null beneficiary columns.
		String sql = "      select rownum, "
				+ "                                               ebs.business_apply_no, "
				+ "                                           dw.pk_org, "
				+ "                                                       dw.pk_draw, "
				+ "                                                      psn.name, "
				+ "                                                        psn.identity_no person_id_no, "
				+ "                                  psn.plan_code, "
				+ "                                                   dw.dead_date, "
				+ "                                                  so.org_code, "
				+ "                                                     so.org_name, "
				+ "                                                 bene.beneficiary_name bene_name, "
				+ "                                  decode(bene.beneficiary_gender, 1, 1, 2, 0, 2) bene_gender, "
				+ "                        bene.birthday bene_birthday, "
				+ "                                    idt.identity_code bene_idname, "
				+ "                                   bene.identity_no bene_id_no, "
				+ "                                     bene.relation bene_relation, "
				+ "                                    bene.beneficiary_order bene_order, "
				+ "                               bene.beneficiary_percent bene_percent, "
				+ "                            bene.draw_avenue bene_draw_avenue, "
				+ "                                bk.bank_code bene_bank_code, "
				+ "                                     bene.other_account_bank bene_other_bank, "
				+ "                         bene.branch_bank_name bene_branch_name, "
				+ "                           bene.province bene_province, "
				+ "                                     bene.city bene_city, "
				+ "                                             bene.account_name bene_acc_name, "
				+ "                                bene.account_code bene_acc_code "
				+ "                             from eprk_draw dw "
				+ "                                                 left join eprk_person psn "
				+ "                                          on psn.pk_person = dw.pk_person "
				+ "                                left join sm_org so "
				+ "                                                on so.pk_org = dw.pk_org "
				+ "                                       left join eprk_info_manage info "
				+ "                                    on info.pk_info_manage = dw.pk_info_manage "
				+ "                     left join eprk_business_sum ebs "
				+ "                                    on ebs.pk_business_sum = info.pk_business_sum "
				+ "                   left join eprk_beneficiary_info bene "
				+ "                               on bene.pk_dead_draw = dw.pk_draw "
				+ "                              left join eprk_bank bk "
				+ "                                             on bk.pk_bank = bene.pk_bank "
				+ "                                   left join eprk_identity_type idt "
				+ "                on idt.pk_identity_type = bene.pk_identity_type "
				+ "               where info.pk_business_sum = ? "
				+ "                                   ";
		// The returned row maps are handed back as they are, and no field is added or renamed
		// after the query.
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql,
				new Object[] { pk_business_sum });
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);
		return returnMap;
	}
}
