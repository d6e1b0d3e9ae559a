/*
 * Rewrites an account-balance query template. repair replaces each placeholder with a predicate
 * built from the condition map, or with " 1 = 1" when that filter is empty, and passes bound
 * values through ConditionVO.literal. The organization scope is either one organization or an
 * Oracle hierarchical subquery rooted at the chosen or logged-in organization. getQueryDefVO loads
 * the query definition from an XML file named after the query id. cacuMonthes, called only from
 * main, lists the year-month strings between two dates.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jfree.data.time.Month;

/**
 * 账户余额
 */

public class BalanceRepair extends BaseBusinessBO implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {
		//当前登录组织
		String de_pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
		String pk_org = (String) condition.get("pk_org");
		String plan_code= (String) condition.get("plan_code");
		String identity_type = (String) condition.get("pk_identity_type");
		String identity_no = (String) condition.get("identity_no");
		String person_status = (String) condition.get("person_status");
		String name = (String) condition.get("name");

		//是否含下级机构条件
		String isContainSub = (String)condition.get("isContainSub");

		//身份类型
		if(identity_type.equals("")){
			// identity_type, identity_no, plan_code, person_status and name must be present in the
			// map, because each is dereferenced with equals("") and an absent key throws
			// NullPointerException.
			sql = sql.replace("#identity_type#", " 1 = 1");
		}else{
			sql = sql.replace("#identity_type#", " it.pk_identity_type = "+ConditionVO.literal(identity_type));
		}
		//身份证号
		if(identity_no.equals("")){
			sql = sql.replace("#identity_no#", " 1 = 1");
		}else{
			// Takes the character third from the end, so "ABCDEFGH" yields "F". If it is x in
			// either case, the lower-case and upper-case forms of the whole number are both
			// matched, joined by or. Values shorter than three characters throw
			// StringIndexOutOfBoundsException.
			String in = identity_no.substring(identity_no.length()-3,identity_no.length()-2);
			if(in.equalsIgnoreCase("x")){
				sql = sql.replace("#identity_no#",
						new StringBuilder().append(" p.identity_no = ").append(ConditionVO.literal(identity_no.toLowerCase()))
							.append(" or").append(" p.identity_no = ").append(ConditionVO.literal(identity_no.toUpperCase())).toString());
			}else{
				sql = sql.replace("#identity_no#", " p.identity_no = "+ConditionVO.literal(identity_no));
			}
		}
		//方案
		if(plan_code.equals("")){
			sql = sql.replace("#plan_code#", " 1 = 1");
		}else{
			sql = sql.replace("#plan_code#", " p.plan_code = "+ConditionVO.literal(plan_code));
		}
		//参保状态
		if(person_status.equals("")){
			sql = sql.replace("#person_status#", " 1 = 1");
		}else{
			sql = sql.replace("#person_status#", " p.person_status = "+ConditionVO.literal(person_status));
		}
		//单位
		if("'Y'".equals(isContainSub)){//包含下级组织
			if(!"".equals(pk_org) && pk_org!= null){
				sql = sql.replace("#pk_org#", " p.pk_org in (select pk_org from sm_org so  start with so.pk_org = "+ConditionVO.literal(pk_org)+" connect by prior so.pk_org = so.parent_pk)");
			}else{
				sql = sql.replace("#pk_org#", " p.pk_org in (select pk_org from sm_org so  start with so.pk_org = '"+de_pk_org+"' connect by prior so.pk_org = so.parent_pk)");
			}
		}else{
			// Without sub-organizations a chosen organization is matched exactly. When none is
			// chosen, the logged-in organization's full subtree is still used.
			if(!"".equals(pk_org) && pk_org!= null){
				sql = sql.replace("#pk_org#", " p.pk_org = "+ConditionVO.literal(pk_org));
			}else{
				sql = sql.replace("#pk_org#", " p.pk_org in (select pk_org from sm_org so  start with so.pk_org = '"+de_pk_org+"' connect by prior so.pk_org = so.parent_pk)");
			}
		}

		//姓名
		if(name.equals("")){
			sql = sql.replace("#name#", " 1 = 1");
		}else{
			// Matched with like rather than =.
			sql = sql.replace("#name#", " p.name like "+ConditionVO.literal(name));
		}
		return sql;
	}

	/**
	 * 根据合同起止日期获取 起止日期月份集合
	 * @param contr_begin_date
	 * @param contr_end_date
	 * @return
	 */
	private String[] cacuMonthes(String contr_begin_date, String contr_end_date) {
		int byear = Integer.valueOf(contr_begin_date.replaceAll("'", "").substring(0, 4));
		int bmonth = Integer.valueOf(contr_begin_date.replaceAll("'", "").substring(5, 7));
		int eyear = Integer.valueOf(contr_end_date.replaceAll("'", "").substring(0, 4));
	    int emonth = Integer.valueOf(contr_end_date.replaceAll("'", "").substring(5, 7));
	    Month beginmonth = new Month(bmonth, byear);

	    Month endmonth = new Month(emonth, eyear);

	    List monthList = new ArrayList();
	    DecimalFormat monthformat = new DecimalFormat("00");
	    for (Month month = beginmonth; month.compareTo(endmonth) <= 0; month = (Month) month
	        .next()) {
	      monthList.add(month.getYearValue() + "-"
	          + monthformat.format(month.getMonth()));
	    }
	    return (String[]) monthList.toArray(new String[0]);
	  }
	public static void main(String[] args) {
		BalanceRepair repair = new BalanceRepair();
		String[] months = repair.cacuMonthes("1999-09-09","2003-03-01");
		System.out.printf(" qqq%sff ",Arrays.toString(months));
		System.out.println();
		System.out.println(new SimpleDateFormat("yyyy-MM-dd").format((new Month(2,1999).getEnd())));
	}
	@Override
	public QueryDefVO getQueryDefVO(String queryId) {

		// The path is relative, query/querydef/<queryId>.xml, and QueryUtils.xml2QueryDef resolves
		// and parses it.
		String f = "query/querydef/"+queryId+".xml";
		 return QueryUtils.xml2QueryDef(f);
	}

}
