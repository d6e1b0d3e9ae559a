/*
 * Turns one business summary of draws into sheet data for an application export. Each method runs
 * SQL keyed by pkBusinessSum and appends the row maps into one list. It splits that list with
 * GenApplyDataBO and returns a map with basinfoMap under paramMap and the list array under
 * listData. In createApplyData the draw-mode rows pass through two loops: the first gathers each
 * person's account codes and amounts, and the second rewrites each row's draw mode, payment kind
 * and account before it joins the output. Rows from different queries are told apart by
 * other_template_flag, and the first row of each resulting list carries the file name, date and
 * user name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.enumtype.AccountStatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.DrawModeRetireMany;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.PersonStatus;

import org.apache.commons.collections.map.CaseInsensitiveMap;

/**
 * The class keeps no fields of its own; every method reads through the JDBC template and client
 * environment inherited from BaseBusinessBO, so each call works only on the rows found for the
 * business-summary key it is given.
 */
public class RetireManyDrawGenAbc extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Runs five queries keyed by pkBusinessSum, reworks the payment-setting rows in memory,
	 * appends every row to personList and splits the result into sheets by template flag.
	 */
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// 内部单据类别
		String pk_businesstype = (basinfoMap.get("pk_business_type") == null) ? "" : basinfoMap
				.get("pk_business_type").toString();
		// 业务申请单明细表源数据查询
		StringBuffer sql = new StringBuffer();
		// Main detail rows: one per draw, joined to its order-1 beneficiary; these rows select no
		// other_template_flag, which is how the naming loop at the end recognises them as the G202
		// sheet.
		sql.append(" select ep.pk_person,ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no2 corp_no,");// 集团编码
		sql.append(" case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");// 证件号码为15或18位时为1，否则为2
		sql.append(" ep.identity_no,");
		// Draw type '3' gets an empty vest percent; every other type, null included, gets the
		// literal '100%'.
		sql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");// 人员归属(默认100%)
		sql.append(" ed.draw_type,");// 人员状态
		sql.append(" nvl(ed.draw_mode,'01') draw_mode,");// 领取方式
		// This decode reads the raw ed.draw_mode, not the nvl alias above: '02' gives empty, '01'
		// gives the stored count or 1 when null, and any other mode, null included, gives 1.
		sql.append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,");// 领取次数
		sql.append(" nvl(ed.once_draw_sum,0) once_draw_sum,");// 领取金额元
		sql.append(" ep.name bene_name,");// 受益人姓名
		sql.append(" it.identity_code idcode,");// 证件类型
		sql.append(" ed.account_code acc_code,");// 收款卡号
		sql.append(" ed.account_name account_name,");// 领取人姓名
		sql.append(" '否' if_fix_draw_num_reg,");// 是否定额领取分期登记
		sql.append(" nvl(beneleft.bene_name,ep.name) bene_name,");// 受益人姓名
		sql.append(" nvl(beneleft.idcode,it.identity_code) idcode,");
		sql.append(" nvl(beneleft.identity_no,ep.identity_no) bene_idno,");
		// In Oracle '' is null, so a draw with no order-1 beneficiary gets 100, while a stored
		// fraction is scaled, e.g. 0.5 becomes 50.
		sql.append(" decode(beneleft.percent,'',100,beneleft.percent*100) percent,");
		sql.append(" nvl(beneleft.acc_code,ed.account_code) acc_code,");
		sql.append(" nvl(beneleft.account_name,ed.account_name) account_name,");
		// When the beneficiary has no bank name, the address is built from the draw's own bank,
		// province, city and branch instead of the beneficiary's.
		sql.append(" decode(beneleft.bank_name,'',bk.bank_name||ed.province||'(省)'||ed.city||'(市)'||ed.branch_bank_name||'(支行)',beneleft.bank_name||beneleft.province||'(省)'||beneleft.city||'(市)'||beneleft.branch_name||'(支行)') bank_name ");
		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		sql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
		// The subquery keeps only beneficiaries ranked '1' whose bank and identity type rows
		// exist, since it joins them in its where clause; a draw with several order-1
		// beneficiaries yields several detail rows.
		sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,");
		sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,");
		sql.append(" bene.account_name,bene.account_code acc_code");
		sql.append("    from eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ");
		sql.append("    where bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");
		sql.append("   ) beneleft on beneleft.pk_dead_draw = ed.pk_draw ");
		sql.append(" where bs.pk_business_sum = ?");// 业务汇总信息主键
		// personList is the list every later sheet is appended to, so these detail rows come first
		// in the output.
		List personList = getJdbcTemplate().queryForList(sql.toString(), new Object[] { pkBusinessSum });

		// 支付设置信息（其他明细表1）
		StringBuffer setSql = new StringBuffer();
		// Payment-setting rows: one per eprk_draw_mode row, so a draw with several modes gives
		// several rows, each repeating the draw-level columns.
		setSql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no2 corp_no,");// 集团编码
		setSql.append(" 'abc/DrawSet_abc' other_template_flag,");
		setSql.append(" it.identity_code id_type,");
		setSql.append(" ep.identity_no,");
		setSql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");// 人员归属(默认100%)
		setSql.append(" ed.draw_type,");// 人员状态
		setSql.append(" edm.draw_mode,");// 领取方式
		setSql.append(" decode(ed.draw_mode,0000,'1','0') fix_draw_num,");// 是否定额领取分期登记
		setSql.append(" nvl(edm.once_draw_sum,0) once_draw_sum,"); // 领取金额元
		// total_sum adds once_draw_sum over all modes of the same draw, so it is equal on each of
		// that draw's rows; the second loop compares it with "0".
		setSql.append(" (select sum(nvl(edm1.once_draw_sum, 0))");// 定额年领取金额元
		setSql.append(" from eprk_draw_mode edm1");
		setSql.append(" where edm1.pk_draw = ed.pk_draw");
		setSql.append(" group by edm1.pk_draw) total_sum,");
		setSql.append(" ep.name bene_name,");// 受益人姓名
		setSql.append(" it.identity_code idcode,");// 证件类型
		setSql.append(" ed.account_code acc_code,");// 收款卡号
		setSql.append(" ed.account_name account_name,");// 领取人姓名
		// pay_cash likewise sums once_offset_sum per draw; a null or "0" total later sets pay_time
		// to "0".
		setSql.append(" (select sum(nvl(edm1.once_offset_sum, 0))");// 现金领取元
		setSql.append(" from eprk_draw_mode edm1");
		setSql.append(" where edm1.pk_draw = ed.pk_draw");
		setSql.append(" group by edm1.pk_draw) pay_cash,");
		setSql.append(" '' pay_time,");// 分期次数
		setSql.append(" nvl(edm.once_offset_sum,0) once_offset_sum, ");
		setSql.append(" ep.pk_person,");
		setSql.append(" edm.pk_draw_mode,");
		setSql.append(" '否' if_fix_draw_num_reg,");// 是否定额领取分期登记
		setSql.append(" '否' if_fix_draw_corp_reg,");// 是否分年登记秒发金额
		setSql.append(" '否' if_fix_draw_corp_num,");// 领取次数定额公司次数
		setSql.append(" '' pay_by_account,");// 按账户支付
		setSql.append(" edm.once_draw_sum account_pay_reg,");// 秒发年领取金额元
		setSql.append(" '正常' pay_state,");// 支付状态
		setSql.append(" DECODE(ed.DRAW_TYPE, 0, '死亡', 1, '退休', 2, '退休',3,'出国定居','') person_status,");// 员工状态
		// codes holds one or more account codes joined by '|', e.g. "300|301"; both loops below
		// split it on that character.
		setSql.append(" '' percent,edm.code codes");
		setSql.append(" from eprk_draw_mode edm");
		setSql.append(" left join eprk_draw ed on edm.pk_draw = ed.pk_draw");
		setSql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		setSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		setSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		setSql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		setSql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		setSql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		setSql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
		setSql.append(" where bs.pk_business_sum = ?");// 业务汇总信息主键
		// Only rows of setList that the second loop adds to drawList reach the output; every other
		// setting row is dropped.
		List setList = getJdbcTemplate().queryForList(setSql.toString(), new Object[] { pkBusinessSum });

		StringBuffer codeSql = new StringBuffer();
		// 账户选择
		codeSql.append("select distinct ea.code,ea.name account_type    ");
		codeSql.append("  from eprk_draw_mode edm                                 ");
		codeSql.append("  left join eprk_draw ed                                  ");
		codeSql.append("    on edm.pk_draw = ed.pk_draw                           ");
		codeSql.append("  left join eprk_info_manage im                           ");
		codeSql.append("    on ed.pk_info_manage = im.pk_info_manage              ");
		codeSql.append("  left join eprk_business_sum bs                          ");
		codeSql.append("    on bs.pk_business_sum = im.pk_business_sum            ");
		codeSql.append("  left join eprk_person ep                                ");
		codeSql.append("    on ed.pk_person = ep.pk_person                        ");
		codeSql.append("  left join eprk_accounttype ea                           ");
		codeSql.append("    on ea.pk_org = ep.pk_org                              ");
		codeSql.append(" where bs.pk_business_sum = ?        ");
		codeSql.append(" and ea.code not like '1%'                                ");
		List codeList = getJdbcTemplate().queryForList(codeSql.toString(), new Object[] { pkBusinessSum });
		Map codelistMap = new HashMap();
		for (int i = 0; i < codeList.size(); i++) {
			Map m = (Map) codeList.get(i);
			codelistMap.put(m.get("code"), m.get("account_type"));
		}

		// drawList collects the output setting rows; p records persons whose offset-only rows
		// became one ordinary row, and the belong sheet later leaves those persons out; drawMap
		// maps pk_person to a map from account code to once_draw_sum as text.
		List drawList = new ArrayList();
		Map m = new HashMap();// 账户编码及非一次定额领取的人员
		Map p = new HashMap();// 后面放人员的map
		Map drawMap = new HashMap();
		// 按人员汇总各账户的领取金额
		for (int i = 0; i < setList.size(); i++) {
			Map setMap = (Map) setList.get(i);
			// m mixes two kinds of entries. One is every account code seen on any row of the whole
			// summary, with key and value both the code. The other is pk_person mapped to true. So
			// m.containsValue("300") would ask whether any person in the batch uses 300, not
			// whether this person does; the draw mode below reads the person's codes from drawMap.
			String[] codeItem = setMap.get("codes").toString().split("\\|");
			for (int j = 0; j < codeItem.length; j++) {
				m.put(codeItem[j], codeItem[j]);
			}
			String pk_person = (String) setMap.get("pk_person");
			String draw_mode = setMap.get("draw_mode") == null ? null : setMap.get("draw_mode").toString();
			// A person gets the true marker once any of their rows has a mode other than the
			// one-ration code; a null draw_mode also counts, since equals against null is false.
			if (!DrawModeRetireMany.ONE_RATION.getCode().toString().equals(draw_mode)) {
				m.put(pk_person, true);
			}
			// Each code of a row maps to that row's whole once_draw_sum, and when two rows of one
			// person share a code the later amount replaces the earlier. Example: rows "200" with
			// 1000 and "300" with 500 give {200=1000, 300=500}.
			if (!drawMap.containsKey(pk_person)) {
				Map payMap = new HashMap();
				drawMap.put(pk_person, payMap);
				String[] codeMoney = setMap.get("codes").toString().split("\\|");
				for (int j = 0; j < codeMoney.length; j++) {
					// codeItem and codeMoney come from the same split of codes, so indexing
					// codeItem by j stays in range.
					payMap.put(codeItem[j], setMap.get("once_draw_sum").toString());
				}
			} else {
				Map payMap = (Map) drawMap.get(setMap.get("pk_person"));
				String[] codeMoney = setMap.get("codes").toString().split("\\|");
				for (int j = 0; j < codeMoney.length; j++) {
					payMap.put(codeItem[j], setMap.get("once_draw_sum").toString());
				}
				drawMap.put(pk_person, payMap);
			}
		}
		// The second pass settles draw mode, payment kind and account for each row, and may add
		// none, one or two maps for it to drawList.
		for (int i = 0; i < setList.size(); i++) {
			Map setMap = (Map) setList.get(i);

			Map codeMap = new HashMap();
			String[] codeItem = setMap.get("codes").toString().split("\\|");
			for (int j = 0; j < codeItem.length; j++) {
				codeMap.put(codeItem[j], codeItem[j]);
			}
			// These flags are taken before draw_mode is rewritten below, so later tests on them
			// still see the queried mode 0002 or 0003.
			boolean isFIXED_DATE_RATION = setMap.get("draw_mode").equals("0002");
			boolean isFIXED_DATE_RATION_OFFSET = setMap.get("draw_mode").equals("0003");
			// 定额方式下只有冲抵金额时按普通领取处理，每人一条
			if (setMap.get("total_sum").toString().equals("0")
					&& !setMap.get("once_offset_sum").toString().equals("0")
					&& (isFIXED_DATE_RATION || isFIXED_DATE_RATION_OFFSET)) {
				setMap.put("draw_mode", "1");
				setMap.put("pay_time", "");
				setMap.put("pay_by_account", "");
				setMap.put("account_type", "");
				setMap.put("account_pay_reg", "");
				// The isEmpty branch and the containsValue test end the same way for a new person:
				// only the first qualifying row per person is added. The row is not skipped
				// afterwards and still runs through the checks below, now with draw_mode "1".
				if (p.isEmpty()) {
					p.put(setMap.get("pk_person"), setMap.get("pk_person"));
					drawList.add(setMap);
				} else {
					if (!p.containsValue(setMap.get("pk_person"))) {
						p.put(setMap.get("pk_person"), setMap.get("pk_person"));
						drawList.add(setMap);
					}
				}
			}
			String[] code = setMap.get("codes").toString().split("\\|");
			Map pMap = new HashMap();
			for (int j = 0; j < code.length; j++) {
				pMap.put(codeItem[j], codeItem[j]);
			}

			// Rows holding neither 300 nor 301 leave the loop here and never reach drawList,
			// unless the offset-only branch above already added them.
			if (!pMap.containsValue("300") && !pMap.containsValue("301")) {
				// 无需处理
				continue;
			}
			// 定额且领取金额为0的不处理
			if (!setMap.get("once_draw_sum").toString().equals("0")
					|| (!isFIXED_DATE_RATION && !isFIXED_DATE_RATION_OFFSET)) {
				// 普通秒发修改
				if (setMap.get("draw_mode").equals("0000") || setMap.get("draw_mode").equals("0001")) {
					setMap.put("pay_by_account", "一次性支付");
				} else {
					if (codeMap.containsValue("300") && codeMap.containsValue("301")) {
						setMap.put("pay_by_account", "自动配比支付");
					} else {
						setMap.put("pay_by_account", "定额支付");
					}
				}

				// b is non-null only for persons marked in the first pass; personCodes gathers
				// codes across all of the person's rows, so one row with "300" and another with
				// "301" still count as both.
				Boolean b = (Boolean) m.get(setMap.get("pk_person"));
				Map personCodes = (Map) drawMap.get(setMap.get("pk_person"));

				// 双一次发现金+秒发
				if (b != null && personCodes.containsKey("300") && personCodes.containsKey("301")) {
					// Outcome of these branches: holding both 300 and 301 gives "4" whatever b is,
					// only 300 gives "1" when b is set, and everything else, such as only 301 or
					// only 300 with b null, gives "0".
					setMap.put("draw_mode", "4");
				} else if (b != null && personCodes.containsKey("300") && !personCodes.containsKey("301")) {
					setMap.put("draw_mode", "1");
				} else if (b == null && personCodes.containsKey("300") && personCodes.containsKey("301")) {
					setMap.put("draw_mode", "4");
				} else {
					setMap.put("draw_mode", "0");
				}
				// Amounts survive only on mode "1" rows or auto-matched rows; every other row is
				// written with once_draw_sum "0".
				if (!setMap.get("draw_mode").equals("1")
						&& !setMap.get("pay_by_account").equals("自动配比支付")) {
					setMap.put("once_draw_sum", "0");
				}
				// Only mode "4" rows keep the pay-by-account fields, so the account-type steps
				// below act only on them.
				if (!setMap.get("draw_mode").equals("4")) {
					setMap.put("pay_by_account", "");
					setMap.put("account_type", "");
					setMap.put("account_pay_reg", "");
				}
				// 秒发年领取金额
				if (setMap.get("draw_mode").equals("4")
						&& setMap.get("pay_by_account").equals("定额支付") && codeItem.length == 1) {
					Map totalCash = (Map) drawMap.get(setMap.get("pk_person"));
					if (pMap.containsValue("300")) {
						double drawSum = Double.parseDouble(totalCash.get("200") == null ? "0" : totalCash.get("200").toString())
								+ Double.parseDouble(totalCash.get("300").toString());
						setMap.put("account_pay_reg", String.valueOf(drawSum));
					} else {
						double drawSum = Double.parseDouble(totalCash.get("201") == null ? "0" : totalCash.get("201").toString())
								+ Double.parseDouble(totalCash.get("301").toString());
						setMap.put("account_pay_reg", String.valueOf(drawSum));
					}
				}
				// pay_cash is the draw's offset total, so a draw with no offset gets pay_time "0";
				// other rows keep the empty value from the query.
				if (setMap.get("pay_cash") == null
						|| setMap.get("pay_cash").toString().equals("0")) {
					setMap.put("pay_time", "0");// 分期次数
				}

				// A one-account mode "4" row takes the account name of its own code, 300 preferred
				// when the row holds it.
				if (setMap.get("draw_mode").equals("4")
						&& !setMap.get("pay_by_account").equals("自动配比支付")) {
					if (pMap.get("300") != null) {
						setMap.put("account_type", codelistMap.get("300"));// 现金领取账户
					} else {
						setMap.put("account_type", codelistMap.get("301"));// 秒发账户
					}
				}
				// An auto-matched row is split in two: the copy carries the 300 account name and
				// is added first, and the original keeps the 301 name. account_pay_reg is empty on
				// both, because it is cleared before the copy is made.
				if (setMap.get("draw_mode").equals("4")
						&& setMap.get("pay_by_account").equals("自动配比支付")) {
					setMap.put("account_pay_reg", "");// 秒发年领取金额
					setMap.put("account_type", codelistMap.get("301"));// 秒发账户
					// putAll fills a new map, so later changes to setMap don't reach the copy;
					// CaseInsensitiveMap matches keys in any letter case.
					CaseInsensitiveMap getMap = new CaseInsensitiveMap();
					getMap.putAll(setMap);
					getMap.put("account_type", codelistMap.get("300"));// 现金领取账户
					drawList.add(getMap);
				}
				// A one-time-payment mode "4" row with exactly four codes is split the same way
				// into a 300 row and a 301 row.
				if (setMap.get("draw_mode").equals("4")
						&& setMap.get("pay_by_account").equals("一次性支付")
						&& codeItem.length == 4) {
					setMap.put("account_type", codelistMap.get("301"));// 秒发账户
					CaseInsensitiveMap getMap = new CaseInsensitiveMap();
					getMap.putAll(setMap);
					getMap.put("account_type", codelistMap.get("300"));// 现金领取账户
					drawList.add(getMap);
				}
				// The original row is added last, after any copy made for it above.
				drawList.add(setMap);
			}
		}
		// Setting rows follow the main detail rows in personList, ahead of the sheets appended
		// below.
		personList.addAll(drawList);
		// 员工信息（其他明细表2）
		String accountStatus = AccountStatus.TERMINAL.getCode().toString();
		String contrStatus = ContrStatus.PAUSE.getShort().toString();
		StringBuffer statusSql = new StringBuffer();
		// Status-change rows, one per draw, with fixed account status '支付' and contribution status
		// '暂停'. Draw types 1 and 2 map to retired, 3 to settled abroad, 0 to dead and others to
		// empty; only types 1 and 2 are marked as invested.
		statusSql.append("select ed.pk_org,");
		statusSql.append(" 'abc/ChangeStatus_abc' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,corp.account_corp_no2 corp_no,");// 集团编码
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		statusSql.append(" decode(ed.draw_type,1,'退休',2,'退休',3,'出国定居',0,'死亡','') personstatus, ");
		statusSql.append(" '支付' account_status, ");
		statusSql.append(" decode(ed.draw_type,1,'投资',2,'投资','不投资') investStatus,");
		statusSql.append(" '暂停' contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum = ?");// 业务汇总信息主键
		List statusList = getJdbcTemplate().queryForList(statusSql.toString(), new Object[] { pkBusinessSum });
		personList.addAll(statusList);

		// 受益人信息
		StringBuffer beneSql = new StringBuffer();
		// Beneficiary rows list each person as their own beneficiary at 100 percent; the bank name
		// uses the draw's other_account_bank in place of the bank named '其他'.
		beneSql.append("select ec.account_corp_no2 corp_no,                              ");// 集团编码
		beneSql.append("       'abc/beneficiary_abc' other_template_flag,");
		beneSql.append("       so.org_code,                                              ");
		beneSql.append("       so.org_name,                                              ");// 单位名称
		beneSql.append("       p.name psn_name,                                                   ");
		beneSql.append("       eit.identity_code id_type,                                        ");
		beneSql.append("       p.identity_no,                                            ");
		beneSql.append("       '1' bene_type,                                            ");// 受益人类型，本人为1
		beneSql.append("       p.name bene_name,                                                   ");
		beneSql.append("       '本人' relation,                                          ");// 本人
		beneSql.append("       '100' percent,                                            ");// 百分比
		beneSql.append("       eit.identity_code idcode,");// 证件编码
		beneSql.append("       p.identity_no id_no,");// 身份证号
		beneSql.append("       p.gender,                                                 ");// 性别
		beneSql.append("       d.province,                                               ");// 开户网点省份
		beneSql.append("       d.city,                                                   ");// 开户网点城市
		beneSql.append("       (decode(b.bank_name,                                      ");// 开户银行
				beneSql.append("               '其他',                                           ");
				beneSql.append("               d.other_account_bank,                             ");
				beneSql.append("               b.bank_name) || d.province || '(省)' || d.city || ");
				beneSql.append("       '(市)' || d.branch_bank_name || '(支行)') bank_name,      ");// 开户行
				beneSql.append("       d.account_name,                                           ");
				beneSql.append("       d.account_code                                            ");// 银行账户
				beneSql.append("  from eprk_person p                                             ");
				beneSql.append("  left join eprk_identity_type eit                               ");
				beneSql.append("    on eit.pk_identity_type = p.pk_identity_type                 ");
				beneSql.append("  left join eprk_corporation ec                                  ");
				beneSql.append("    on ec.pk_org = p.pk_org                                      ");
				beneSql.append("  left join sm_org so                                            ");
				beneSql.append("    on so.pk_org = p.pk_org                                      ");
				beneSql.append("  left join eprk_draw d                                          ");
				beneSql.append("    on d.pk_person = p.pk_person                                 ");
				beneSql.append("  left join eprk_bank b                                          ");
				beneSql.append("    on b.pk_bank = d.pk_bank                                     ");
				beneSql.append("  left join eprk_info_manage info                                ");
				beneSql.append("    on info.pk_info_manage = d.pk_info_manage                    ");
				// The IN subquery ties the person to a draw under the same info record, and
				// info.pk_business_sum then limits rows to this summary, so a person gets one row
				// per such draw.
				beneSql.append(" where p.pk_person in ");
				beneSql.append(" (select ed.pk_person from eprk_draw ed ");
				beneSql.append("  where ed.pk_info_manage = info.pk_info_manage)                 ");
				beneSql.append(" and info.pk_business_sum= ?      ");// 业务汇总信息主键
				beneSql.append("  order by p.pk_org,p.name,identity_no");
				List beneList = getJdbcTemplate().queryForList(beneSql.toString(), new Object[] { pkBusinessSum });
				personList.addAll(beneList);

				// 员工归属设置
				StringBuffer belongSql = new StringBuffer();
				// Belong rows pair each draw with every account type whose code starts with '2' in
				// the person's org. The rate is belong_rate times 100, or 100 when the draw has no
				// proportion row, e.g. 0.8 becomes 80.
				belongSql.append("select ep.pk_org,");
				belongSql.append("       'abc/belong_abc' other_template_flag,");
				belongSql.append("       corp.account_corp_no2 corp_no,");// 集团编码
				belongSql.append("       so.org_code,");
				belongSql.append("       so.org_name,");// 单位名称
				belongSql.append("       ep.name psn_name,");
				belongSql.append("       ep.pk_person,");
				belongSql.append("       idt.identity_code id_type,");
				belongSql.append("       ep.identity_no id_no,");
				belongSql.append("       ea.name acc_name,");
				belongSql.append("       nvl(belong.belong_rate,1)*100 rate");
				belongSql.append("  from eprk_draw ed");
				belongSql.append("  left join eprk_belong_proportion belong on belong.source_bill = ed.pk_draw");
				belongSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
				belongSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
				belongSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
				belongSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
				belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
				belongSql.append("  left join eprk_accounttype ea on ea.pk_org = so.pk_org");
				belongSql.append("  where im.pk_business_sum = ? and ea.code like '2%'");
				belongSql.append("  order by pk_org,psn_name,identity_code,identity_no");
				List belongList = getJdbcTemplate().queryForList(belongSql.toString(), new Object[] { pkBusinessSum });
				List beList = new ArrayList();
				// Persons recorded in p by the offset-only branch are left out; the test compares
				// p's values with pk_person as a string.
				for (int i = 0; i < belongList.size(); i++) {
					Map belongMap = (Map) belongList.get(i);
					if (!p.containsValue(belongMap.get("pk_person").toString())) {
						beList.add(belongMap);
					}
				}
				personList.addAll(beList);

				// Both GenApplyDataBO calls get an empty key here, while the other methods pass
				// pk_org; the second call also names other_template_flag.
				List[] allList = GenApplyDataBO.partitionList(personList, "");
				List[] lists = GenApplyDataBO.partListByTemplet(allList, "",
						"other_template_flag");
				Map returnMap = new HashMap();
				returnMap.put("paramMap", basinfoMap);

				// One user name and one date are read here and written onto every sheet.
				String userName = this.getClientENV().getCurUser().getName();
				String date = this.getDate();
				// Each list is named from its first row, so the loop relies on every row in a list
				// sharing one flag and on no list being empty; file name, date and user go on that
				// first row only.
				for (int i = 0; i < lists.length; i++) {
					List list = lists[i];
					Map map0 = (Map) list.get(0);
					String sec_temp_flag = (map0.get("other_template_flag") == null) ? null : (String) map0
							.get("other_template_flag");
					String fileName = "";
					// A null flag marks the main detail rows from the first query, which select no
					// flag column.
					if (sec_temp_flag == null) {
						fileName = "退休分期领取_个人支付业务申请明细表G202_" + basinfoMap.get("business_apply_no");
					} else if ("abc/DrawSet_abc".equals(sec_temp_flag)) {
						fileName = "退休分期领取_支付设置信息表_" + basinfoMap.get("business_apply_no");
					} else if ("abc/ChangeStatus_abc".equals(sec_temp_flag)) {
						fileName = "退休分期领取_员工状态调整信息表_" + basinfoMap.get("business_apply_no");
					} else if ("abc/beneficiary_abc".equals(sec_temp_flag)) {
						fileName = "退休分期领取_受益人信息_" + basinfoMap.get("business_apply_no");
					} else if ("abc/belong_abc".equals(sec_temp_flag)) {
						fileName = "退休分期领取_员工归属设置_" + basinfoMap.get("business_apply_no");
						// The belong sheet's first row also gets fixed mode values: no_belong_mode
						// "1" and belong_mode "0".
						map0.put("no_belong_mode", "1");
						map0.put("belong_mode", "0");
					}
					map0.put("file_name", fileName);
					map0.put("sys_date", date);
					map0.put("user_name", userName);
				}
				returnMap.put("listData", lists);
				return returnMap;
	}

	/**
	 * Rebuilds setting rows per person. A person with one row passes through unchanged. For a
	 * person with several rows, the account names come from personsetList rows sharing the
	 * draw-mode key, and each person-account pair is emitted at most once.
	 */
	private List getTransformList(List setList, List personsetList) {
		List list = new ArrayList();
		List personcodeList = new ArrayList();
		// 按人员处理数据，获取秒发以及定额
		Map personMap = new HashMap();
		// Rows are grouped by the upper-case "PK_PERSON" key; personMap is a HashMap, so persons
		// come out in no fixed order.
		Iterator iterator = setList.iterator();
		while (iterator.hasNext()) {
			Map m = (Map) iterator.next();
			String pk_person = (String) m.get("PK_PERSON");

			if (personMap.get(pk_person) == null) {
				List pl = new ArrayList();
				pl.add(m);
				personMap.put(pk_person, pl);
			} else {
				List pl = (List) personMap.get(pk_person);
				pl.add(m);
				personMap.put(pk_person, pl);
			}
		}

		// 按人员设置处理
		Iterator iterator1 = personMap.keySet().iterator();
		while (iterator1.hasNext()) {
			String key = (String) iterator1.next();

			List valueList = (List) personMap.get(key);
			// A person with one row keeps it as is, with no account lookup.
			if (valueList == null || valueList.size() <= 1) {
				// 一次性现金或者月度定额领取
				list.add(valueList.get(0));
			} else {
				// 多次分期或者锁定定额
				Iterator iterator2 = valueList.iterator();
				while (iterator2.hasNext()) {
					Map pmap = (Map) iterator2.next();
					String pk_person = (String) pmap.get("PK_PERSON");
					String pk_draw_mode = (String) pmap.get("PK_DRAW_MODE");

					// For a row of a multi-row person, every personsetList row of the same person
					// repeats the same account lookup; personcodeList, holding pk_person joined to
					// an account name, stops those repeats from emitting a pair twice.
					Iterator iterator3 = personsetList.iterator();
					while (iterator3.hasNext()) {
						Map pm = (Map) iterator3.next();
						String pk_person2 = (String) pm.get("PK_PERSON");
						String pk_draw_mode2 = (String) pm.get("PK_DRAW_MODE");

						if (pk_person != null && pk_person2 != null && pk_person.equals(pk_person2)) {
							String account_type = (String) pm.get("account_type");
							String account_code = (String) pm.get("account_code");
							// 定额列表变现金账户
							List accNameList = new ArrayList();
							// Account names are gathered from every personsetList row whose
							// lower-case "pk_draw_mode" equals the row's upper-case "PK_DRAW_MODE"
							// value.
							Iterator iterator4 = personsetList.iterator();
							while (iterator4.hasNext()) {
								Map modeMap = (Map) iterator4.next();
								String pk_mode = (String) modeMap.get("pk_draw_mode");
								if (pk_draw_mode.equals(pk_mode)) {
									String accname = (String) modeMap.get("account_type");
									accNameList.add(accname);
								}
							}
							if (accNameList != null) {// 有定额
								// With several accounts, pmap is given each account name in turn
								// and marked '自动配比', and it is added once for each name not yet
								// recorded for the person.
								if (accNameList.size() > 1) {// 多个现金定额合并
									List l = new ArrayList();
									Iterator iterator41 = accNameList.iterator();
									while (iterator41.hasNext()) {
										String accounttype = (String) iterator41.next();
										pmap.put("account_type", accounttype);// 领取账户
										pmap.put("pay_by_account", "自动配比");// 按账户支付

										if (!l.contains(accounttype)
												&& !personcodeList.contains(pk_person + accounttype)) {
											list.add(pmap);
											l.add(accounttype);
											personcodeList.add(pk_person + accounttype);
										}
									}
								} else {
									// With one account, a mode "4" row gets that account and pay
									// kind '分期'; any other mode gets a blank pay kind and a null
									// account_pay_reg. Either way the person-account pair is
									// recorded.
									String paytype = (String) pmap.get("draw_mode");// 支付方式
									// 单一
									if (paytype != null
											&& !personcodeList.contains(pk_person + accNameList.get(0))) {
										if (paytype.equals("4")) {
											pmap.put("account_type", accNameList.get(0));// 领取账户
											pmap.put("pay_by_account", "分期");// 按账户支付
											list.add(pmap);// 该人已经处理

											personcodeList.add(pk_person + accNameList.get(0));
										} else {
											// 秒发现金，一次性处理
											pmap.put("pay_by_account", " ");// 按账户支付
											pmap.put("account_pay_reg", null);
											list.add(pmap);// 该人已经处理

											personcodeList.add(pk_person + accNameList.get(0));
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * Builds per-org payment and status sheets in which each payment row has its draw's
	 * first-order beneficiary and each status row the dead person status.
	 */
	private Map genDeadDraw(String pkBusinessSum, Map basinfoMap) {
		StringBuffer sql = new StringBuffer();

		// One row per draw with fixed vest '100%', draw mode '01' and count 1; the amount is
		// first_draw_sum rather than once_draw_sum.
		sql.append(" select ep.name psn_name,ed.pk_org,so.org_name,");
		sql.append(" it.identity_code id_type,");
		sql.append(" ep.identity_no,");
		sql.append(" '100%' vest_percent,");// 人员归属(默认100%)
		sql.append(" ed.draw_type,");// 人员状态
		sql.append(" '01' draw_mode,");// 领取方式
		sql.append(" 1 fix_draw_num,");// 领取次数
		sql.append(" ed.first_draw_sum,");// 一次支付现金领取元
		sql.append(" beneleft.bene_name,");// 受益人姓名
		sql.append(" beneleft.idcode idcode,");// 证件类型
		sql.append(" beneleft.identity_no bene_idno,");// 证件号码
		sql.append(" beneleft.percent,");// 受益比例
		sql.append(" beneleft.acc_code,");// 收款卡号
		sql.append(" beneleft.account_name,");// 领取人姓名
		sql.append(" beneleft.bank_name||beneleft.province||'省（市）'||beneleft.branch_name||'支行' bank_name");// 领取账户地址精确到支行
		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,");
		sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,");
		// minpk is the smallest pk_beneficiary_info among a draw's order-1 beneficiaries. The
		// where clause keeps only that one, so each draw yields at most one row, and draws without
		// such a beneficiary drop out.
		sql.append(" bene.account_name,bene.account_code acc_code,min(bene.pk_beneficiary_info) OVER (partition BY pk_dead_draw) minpk ");
		sql.append("	from eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ");
		sql.append("	where bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");
		sql.append("   ) beneleft ");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" where bs.pk_business_sum = ?" + " " + " and beneleft.pk_dead_draw = ed.pk_draw" + " "
				+ "and  beneleft.pk_beneficiary_info=beneleft.minpk ");// 根据业务汇总信息主键
		List personList = getJdbcTemplate().queryForList(sql.toString(), new Object[] { pkBusinessSum });

		// 人员状态调整信息
		Short personStatus = PersonStatus.DEAD.getShort();
		String accountStatus = AccountStatus.TERMINAL.getCode().toString();
		String contrStatus = ContrStatus.PAUSE.getShort().toString();// 固定值
		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" '1' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		// The three status values are pasted into the SQL text as bare literals, so every status
		// row carries the same three values.
		statusSql.append(personStatus + " personstatus, ");
		statusSql.append(accountStatus + " account_status, ");
		statusSql.append(contrStatus + " contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum = ?");// 业务汇总信息主键
		List statusList = getJdbcTemplate().queryForList(statusSql.toString(), new Object[] { pkBusinessSum });
		personList.addAll(statusList);

		// Rows are grouped by pk_org and then by flag, so each org gets its own payment and status
		// files named after org_name.
		List[] allList = GenApplyDataBO.partitionList(personList, "pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "pk_org", "other_template_flag");
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);

		String userName = this.getClientENV().getCurUser().getName();
		String date = this.getDate();
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Map map0 = (Map) list.get(0);
			String sec_temp_flag = (map0.get("other_template_flag") == null) ? null : (String) map0
					.get("other_template_flag");
			String fileName = "";
			// Payment rows select no flag, so a null flag means the payment sheet; the status rows
			// carry '1'.
			if (sec_temp_flag == null) {
				fileName = (String) map0.get("org_name") + "_" + "人员支付信息";
			} else {
				fileName = (String) map0.get("org_name") + "_" + "人员状态调整信息";
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", date);
			map0.put("user_name", userName);
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

	private Map genRamDraw(String pkBusinessSum, Map basinfoMap) {
		StringBuffer sql = new StringBuffer();
		// One row per draw with the draw's own account as beneficiary at percent 1; pk_draw is
		// selected so the vest lookup below can find the draw's proportions.
		sql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,");
		sql.append(" it.identity_code id_type,");
		sql.append(" ep.identity_no,");
		sql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");// 人员归属(默认100%)
		sql.append(" ed.draw_type,");// 人员状态
		sql.append(" nvl(ed.draw_mode,'01') draw_mode,");// 领取方式
		sql.append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,");// 领取次数
		sql.append(" ed.once_draw_sum,");// 领取金额元
		sql.append(" ep.name bene_name,");// 受益人姓名
		sql.append(" it.identity_code idcode,");// 证件类型
		sql.append(" ep.identity_no bene_idno,");// 证件号码
		sql.append(" 1 percent,");// 受益比例
		sql.append(" ed.account_code acc_code,");// 收款卡号
		sql.append(" ed.account_name account_name,");// 领取人姓名
		sql.append(" bk.bank_name||ed.province||'省（市）'||ed.branch_bank_name||'支行' bank_name ");// 领取账户地址精确到支行
		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		sql.append(" where bs.pk_business_sum = ?");// 根据业务汇总信息主键
		List personList = getJdbcTemplate().queryForList(sql.toString(), new Object[] { pkBusinessSum });

		// 人员状态调整信息
		String accountStatus = AccountStatus.TERMINAL.getCode().toString();
		String contrStatus = ContrStatus.PAUSE.getShort().toString();// 固定值
		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" '1' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		// Draw type 3 gives person status 7; every other type, null included, gives 8.
		statusSql.append(" decode(ed.draw_type,3,7,8) personstatus, ");
		statusSql.append(accountStatus + " account_status, ");
		statusSql.append(contrStatus + " contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum = ?");// 业务汇总信息主键
		List statusList = getJdbcTemplate().queryForList(statusSql.toString(), new Object[] { pkBusinessSum });
		personList.addAll(statusList);

		List[] allList = GenApplyDataBO.partitionList(personList, "pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "pk_org", "other_template_flag");
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);

		String userName = this.getClientENV().getCurUser().getName();
		String date = this.getDate();
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				Map map = (Map) iterator.next();
				// Only payment rows select draw_type, so status rows skip this block. For abroad
				// draws vest_percent is rebuilt from the draw's proportions, one query per row.
				// E.g. codes 200 at 0.6 and 201 at 0.4 give "200归属比例60%,201归属比例40%,", keeping the
				// trailing comma; with no proportion rows it becomes "".
				if (map.get("draw_type") != null
						&& Draw_type.ABROAD_DRAW.getCode().equals(map.get("draw_type").toString())) {
					String pk_draw = map.get("pk_draw").toString();
					StringBuffer vestSql = new StringBuffer();
					vestSql.append("select acc.code, bp.belong_rate*100||'%' belong_rate ");
					vestSql.append("from eprk_belong_proportion bp, eprk_accounttype acc ");
					vestSql.append("where bp.pk_accounttype = acc.pk_accounttype and ");
					vestSql.append("bp.source_bill = ? ");
					StringBuffer vestInfo = new StringBuffer();

					List vests = getJdbcTemplate().queryForList(vestSql.toString(),
							new Object[] { pk_draw });
					Iterator iterator2 = vests.iterator();
					while (iterator2.hasNext()) {
						Map vest = (Map) iterator2.next();
						vestInfo.append(vest.get("code").toString() + "归属比例"
								+ vest.get("belong_rate") + ",");
					}
					map.put("vest_percent", vestInfo.toString());
				}
			}

			// Naming works as in genDeadDraw, after all rows of the list have had their vest text
			// set.
			Map map0 = (Map) list.get(0);
			String sec_temp_flag = (map0.get("other_template_flag") == null) ? null : (String) map0
					.get("other_template_flag");
			String fileName = "";
			if (sec_temp_flag == null) {
				fileName = (String) map0.get("org_name") + "_" + "人员支付信息";
			} else {
				fileName = (String) map0.get("org_name") + "_" + "人员状态调整信息";
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", date);
			map0.put("user_name", userName);
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

}
