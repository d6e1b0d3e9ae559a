/*
 * Builds pension draw application data for one business summary and picks one of two queries by
 * the draw type of the summary's first info-manage record. A retire-once-draw summary gets one
 * flat query, sorted by org and plan code and tagged with the RamDraw2 template flag. Any other
 * draw type gets the RamDraw1 query. For each of its rows, the vesting ratios are then looked up
 * by the draw key, and belong_rate, account_belong or memo are set on the row map in place. Both
 * paths return basinfoMap under paramMap and the rows under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Draw_type;

public class RamDrawGenChinaLife extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pk_business_sum, Map basinfoMap) {

		//查询领取类型
		List infoList = this.getHibernateTemplate().find("from Info_manageVO info where info.pk_business_sum = ? ",pk_business_sum);
		// Only the first matching record's draw_type is read, so an empty result throws at get(0).
		// The test below compares strings, so the enum code is turned into text before matching.
		String drawType = (String)((Info_manageVO)infoList.get(0)).get("draw_type");
		
		Map returnMap = new HashMap();
		StringBuffer personSql = new StringBuffer();


		//退休一次领取
		if (Draw_type.RETIRE_ONE_DRAW.getCode().toString().equals(drawType)) {
			// The comma joins act as inner joins, so a draw with no bank, org, person, info-manage
			// or summary row is left out of this branch.
			personSql.append("  select rownum,ebs.business_apply_no,'chinalife/RamDraw2_chinalife' other_template_flag,dw.pk_org,psn.name,psn.plan_code,psn.identity_no,dw.draw_mode,so.org_code,so.org_name, ");
			personSql.append("    dw.draw_avenue,bk.bank_code,dw.other_account_bank,dw.branch_bank_name,dw.province,dw.city,dw.account_name,dw.account_code,");
			
			personSql.append("       dw.fix_draw_num,                                                  ");
			personSql.append("       dw.once_draw_sum,                                                 ");
			// Frequency code 02 maps to '2', 03 to '5' and 05 to '1'; any other code gives null.
			personSql.append("       decode(dw.draw_freq, '02', '2', '03', '5', '05', '1') draw_freq  ");
			personSql.append("  from eprk_draw dw,eprk_person psn,eprk_bank bk,eprk_info_manage info,sm_org so,eprk_business_sum ebs ");
			personSql.append("  where dw.pk_person = psn.pk_person and ");
			
			
			personSql.append("        dw.pk_bank = bk.pk_bank and ");
			personSql.append("        dw.pk_org = so.pk_org and ");
			personSql.append("        dw.pk_info_manage = info.pk_info_manage and ");
			personSql.append("        ebs.pk_business_sum = info.pk_business_sum and ");
			
			personSql.append("        info.pk_business_sum = ? ");
			personSql.append("  order by org_code, plan_code");
			
			List personList = getJdbcTemplate().queryForList(personSql.toString(), new Object[]{pk_business_sum});

			returnMap.put("paramMap", basinfoMap);
			returnMap.put("listData", personList);
			
			return returnMap;
			
		} else {
			//定额、定期等其他情况
			personSql.append("select rownum,                                                           ");
			// This branch uses left joins instead, so draws with no bank, org or person row are
			// kept. The WHERE on info still excludes draws that have no info-manage record.
			personSql.append("       ebs.business_apply_no,                                            ");//业务单号
			personSql.append("       'chinalife/RamDraw1_chinalife' other_template_flag,               ");//模板标识
			personSql.append("       dw.pk_org,                                                        ");//组织主键
			personSql.append("       psn.name,                                                         ");//姓名
			personSql.append("       psn.plan_code,                                                    ");//计划代码
			personSql.append("       psn.identity_no,                                                    ");//身份证号
			
			// pk_draw is selected so that each row's vesting ratios can be looked up below, where
			// it is matched against source_bill.
			personSql.append("       dw.pk_draw,                                                   ");//领取主键
			personSql.append("       dw.draw_avenue,                                                   ");//领取渠道
			
			// Codes 01 to 04 map to fixed text labels, and anything else maps to an empty string,
			// which Oracle treats as null.
			personSql.append("       decode(dw.manager_mode,                                           ");//管理方式
			personSql.append("              '01',                                                      ");
			personSql.append("              '代缴',                                                    ");
			personSql.append("              '02',                                                      ");
			personSql.append("              '内扣',                                                    ");
			personSql.append("              '03',                                                      ");
			personSql.append("              '其他',                                                    ");
			personSql.append("              '04',                                                      ");
			personSql.append("              '依照合同',                                                ");
			personSql.append("              '') manager_mode,                                          "); 
			
			personSql.append("       bk.bank_code,                                                     ");//银行编码
			personSql.append("       dw.branch_bank_name,                                              ");//开户行
			personSql.append("       dw.province,                                                      ");//省
			personSql.append("       dw.city,                                                          ");//市
			personSql.append("       dw.account_name,                                                  ");//户名
			personSql.append("       dw.account_code,                                                  ");//账号
			personSql.append("       dw.vest_mode,                                                     ");//归属方式
			
			// reason is always blank here, while memo carries the split text that is rewritten
			// below when the ratios differ.
			personSql.append("       '' reason,                                                       ");//终止原因
			personSql.append("       dw.memo                                                           ");//拆分方式
			
			personSql.append("  from eprk_draw dw                                                      ");
			personSql.append("  left join sm_org so                                                    ");
			personSql.append("    on so.pk_org = dw.pk_org                                             ");
			personSql.append("  left join eprk_person psn                                              ");
			personSql.append("    on psn.pk_person = dw.pk_person                                      ");
			personSql.append("  left join eprk_bank bk                                                 ");
			personSql.append("    on bk.pk_bank = dw.pk_bank                                                ");
			personSql.append("  left join eprk_info_manage info                                        ");
			personSql.append("    on info.pk_info_manage = dw.pk_info_manage                           ");
			personSql.append("  left join eprk_business_sum ebs                                        ");
			personSql.append("    on ebs.pk_business_sum = info.pk_business_sum                        ");
			personSql.append(" where info.pk_business_sum = ?                                          ");
			List personList = getJdbcTemplate().queryForList(personSql.toString(), new Object[]{pk_business_sum});
			
			List resultList = new ArrayList();
			// Each draw row triggers its own ratio query, so n draws cost n queries on top of the
			// main one.
			for (int i = 0; i < personList.size(); i++) {
				Map personMap = (Map) personList.get(i);
				String pk_draw = (String)personMap.get("pk_draw");
				//查询归属方式比例数据表
				
				StringBuffer vestSql = new StringBuffer();
				// Joins the account type to get its code. There is no ORDER BY, so the database's
				// row order decides the order of pairs in account_belong.
				vestSql.append("select acc.code, bp.belong_rate ");
				vestSql.append("from eprk_belong_proportion bp, eprk_accounttype acc ");
				vestSql.append("where bp.pk_accounttype = acc.pk_accounttype and ");
				vestSql.append("bp.source_bill = ? ");
				List vestList = getJdbcTemplate().queryForList(vestSql.toString(), new Object[]{pk_draw});
				
				//当比例相同时写单个，当比例不同时分段拆分
				if (vestList != null && vestList.size() != 0) {//有值取比例，无值不取
					// With no ratio rows, belong_rate and account_belong stay unset. With exactly
					// one row, its rate is copied to belong_rate and account_belong stays unset.
					if (vestList.size() == 1) {//单条数据，取比例
						BigDecimal vestPercent = (BigDecimal) ((Map) vestList.get(0)).get("belong_rate");
						//设置归属方式比例
						personMap.put("belong_rate", vestPercent);
					} else {//n行数据，按账户拆分
						//获取归属账户的code
						Map accMap = new HashMap();
						//拼接的字符串
						StringBuffer splitAcc = new StringBuffer();
						//循环所有归属账户
						for(int k = 0; k < vestList.size(); k++) {
							//获取一个归属账户map
							accMap = (Map)vestList.get(k);
							//以归属账户code
							splitAcc.append(accMap.get("code"));
							// Builds code:rate pairs in query order. For example, rows (A, 30) and
							// (B, 70) give "A:30;B:70"; no semicolon follows the last pair,
							// because the separator is skipped when k reaches the last index.
							splitAcc.append(":");
							//归属账户比例拼接
							splitAcc.append(accMap.get("belong_rate"));
							//后面加分号
							if (k != vestList.size()-1) {
								splitAcc.append(";");
							}
						}
						
						// compareTo ignores scale, so 50.0 and 50.00 count as equal. The loop
						// stops at the first rate that differs from the first row's rate.
						BigDecimal vestPercent = (BigDecimal) ((Map) vestList.get(0)).get("belong_rate");
						boolean flag = false;
						//多个归属账户比较比例是否相同
						for (int j = 1; j < vestList.size(); j++) {
							Map vestMap = (Map) vestList.get(j);
							BigDecimal vtPercent = (BigDecimal) vestMap.get("belong_rate");
							if (vestPercent.compareTo(vtPercent) != 0) {
								flag = true;
								break;
							}
						}
						// When rates differ, for example (A, 30) and (B, 70), belong_rate is
						// cleared and account_belong becomes "A:30;B:70". Commas in memo also
						// become semicolons, so "x,y" turns into "x;y".
						if (flag) {//比例不同，分段比例
							personMap.put("belong_rate", null);
							if (personMap.get("memo") != null) {
								personMap.put("memo", personMap.get("memo").toString().replaceAll(",", ";"));
							}
							// The value stored here is the StringBuffer itself rather than a
							// String, so readers of account_belong get a CharSequence.
							personMap.put("account_belong", splitAcc);
						} else {//比例相同
							// When rates are equal, for example (A, 50) and (B, 50), belong_rate
							// is 50 and account_belong is set explicitly to null.
							personMap.put("belong_rate", vestPercent);
							personMap.put("account_belong", null);
						}
					}
				}
				resultList.add(personMap);
				
				
				
			}
			
			// personList holds the same map objects that were edited above, so listData carries
			// the belong_rate, account_belong and memo changes.
			returnMap.put("paramMap", basinfoMap);
			returnMap.put("listData", personList);
			
			return returnMap;
			
		}
	}
}
