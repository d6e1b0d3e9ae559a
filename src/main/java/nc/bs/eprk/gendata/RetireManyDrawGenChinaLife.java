/*
 * Collects retirement multi-draw data for one business summary. One query starts from
 * eprk_draw_mode and returns a row per draw mode, joined to its draw, person, bank, org, offset
 * corporation, offset account type and business summary. In every row, draw_type is fixed at '02'
 * and memo is blank. The rows go back under listData, with the caller's basinfoMap under paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetireManyDrawGenChinaLife extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Because the query starts from draw modes, a draw with several modes yields several rows.
	 * Rows are kept only when their draw's info-manage record belongs to the summary. Frequency
	 * codes 02, 03 and 05 become '2', '5' and '1'. Manager mode 03 is not listed, so it comes out
	 * empty like any unknown code.
	 */
	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		//定额、定期等其他情况
		String sql = " select rownum, "
					+" 				 ebs.business_apply_no, "
					+"       dw.pk_org, "
					+"       psn.name, "
					+"       psn.identity_no, "
					
					+"       psn.pk_person, "
					
					+"       psn.plan_code, "
					+"       so.org_code, "
					+"       so.org_name, "
					+"       '02' draw_type, "
					+"       edm.draw_mode, "
					+"       decode(edm.draw_freq, '02', '2', '03', '5', '05', '1') draw_freq,  "
					+"       edm.max_draw_sum max_draw_sum, "
					+"       edm.once_draw_sum once_draw_sum, "
					
					+"       edm.max_draw_num, "
					+"       eat.code offset_code, "
					
					
					+"       dw.draw_avenue, "
					+"       decode(dw.manager_mode, "
					+"              '01', "
					+"              '代缴', "
					+"              '02', "
					+"              '内扣', "
					+"              '04', "
					+"              '依照合同', "
					+"              '') manager_mode, "
					+"       bk.bank_code, "
					+"       dw.other_account_bank, "
					+"       dw.branch_bank_name, "
					+"       dw.province, "
					+"       dw.city, "
					+"       dw.account_name, "
					+"       dw.account_code, "
					
					+"       edm.draw_month, "//领取月份
					+"       edm.draw_day, "//领取日期
					+"       '' memo, "
					+"       ec.account_corp_no offset_corp_no, "
					
					+" 			 edm.once_offset_sum once_offset_sum, "
					+"       edm.first_draw_sum first_draw_sum, "
					+"       edm.first_offset_sum first_offset_sum, "
					
					+"       edm.code, "
					+"       dw.memo draw_reason "
					+"  from eprk_draw_mode edm "
					
					+"  left join eprk_draw dw "
					+"    on edm.pk_draw = dw.pk_draw "
					
					+"  left join eprk_person psn "
					+"    on psn.pk_person = dw.pk_person "
					+"  left join eprk_bank bk "
					+"    on bk.pk_bank = dw.pk_bank "
					+"  left join eprk_info_manage info "
					+"    on dw.pk_info_manage = info.pk_info_manage "
					+"  left join sm_org so "
					+"    on so.pk_org = dw.pk_org "
					+"  left join sm_org s "
					+"    on s.pk_org = edm.offset_corp_no "
					+"  left join eprk_corporation ec "
					+"    on ec.pk_org = edm.offset_corp_no "
					+"    left join eprk_accounttype eat on edm.offset_code=eat.pk_accounttype "
					+" left join eprk_business_sum ebs "
					+"    on ebs.pk_business_sum = info.pk_business_sum "
					+" where info.pk_business_sum = ? ";

		// offset_code is the resolved account type code rather than the stored key, and
		// offset_corp_no comes from the corporation row of the offset org.
		List list = getJdbcTemplate().queryForList(sql, new Object[]{pk_business_sum});

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);

		return returnMap;
	}

}
