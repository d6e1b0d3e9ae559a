/*
 * Fills the placeholders of a freeze/thaw query from a condition map, turning each filled-in value
 * into a predicate and each empty one into 1 = 1. It then hands the SQL to CustomFieldSqlRepair
 * for the FreezeThaw custom fields on alias eft. When no organization is given, the organization
 * filter falls back to the session organization and its descendants in sm_org. The class also
 * loads query definitions from XML and carries a helper that lists months.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jfree.data.time.Month;

public class FreezeThawQueryRepair extends BaseBusinessBO implements ParamRepair{

	@Override
	public String repair(String sql, Map condition) {		
		String de_pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();

		String pk_org = (String) condition.get("pk_org");
		String begin_date = (String) condition.get("begin_date");
		String end_date = (String) condition.get("end_date");
		
		String isContainSub = (String) condition.get("isContainSub");
		
		String name = (String) condition.get("name");
		String pk_identity_type = (String) condition.get("pk_identity_type");
		String identity_no = (String) condition.get("identity_no");
		String yearmonth_start = (String) condition.get("yearmonth_start");
		String yearmonth = (String) condition.get("yearmonth");
		String info_status = (String) condition.get("info_status");
		String after_status = (String) condition.get("after_status");
		
		// Apart from info_status, condition values are inserted verbatim, so the caller must
		// supply them as ready SQL literals, such as quoted strings.
		if(name != null && !("".equals(name))) {
			sql = sql.replace("#name#", "	ep.name like "+name);
		} else {
			sql = sql.replace("#name#", "	1 = 1 ");
		}
		if(pk_identity_type != null && !("".equals(pk_identity_type))) {
			sql = sql.replace("#pk_identity_type#", "	ep.pk_identity_type = "+pk_identity_type);
		} else {
			sql = sql.replace("#pk_identity_type#", "	1 = 1 ");
		}
		if(identity_no != null && !("".equals(identity_no))) {
			sql = sql.replace("#identity_no#", "	ep.identity_no = "+identity_no);
		} else {
			sql = sql.replace("#identity_no#", "	1 = 1 ");
		}
		if(yearmonth_start != null && !("".equals(yearmonth_start))) {
			sql = sql.replace("#yearmonth_start#", "	eim.yearmoth_start >= "+yearmonth_start);
		} else {
			sql = sql.replace("#yearmonth_start#", "	1 = 1 ");
		}
		if(yearmonth != null && !("".equals(yearmonth))) {
			sql = sql.replace("#yearmonth#", "	eim.yearmoth <= "+yearmonth);
		} else {
			sql = sql.replace("#yearmonth#", "	1 = 1 ");
		}
		if(info_status != null && !("".equals(info_status))) {
			// Only info_status is wrapped in quotes here, with any embedded single quotes doubled,
			// so it is passed without quotes.
			sql = sql.replace("#info_status#", "	eim.info_status = '"+info_status.replace("'", "''")+"'");
		} else {
			sql = sql.replace("#info_status#", "	1 = 1 ");
		}
		//低保后续状态
		if(after_status != null && !("".equals(after_status))) {
			sql = sql.replace("#after_status#", "	eft.after_status = "+after_status);
		} else {
			sql = sql.replace("#after_status#", "	1 = 1 ");
		}
		
		//单位
		//包含子公司
		if("'Y'".equals(isContainSub)) {
			if (!"".equals(pk_org) && pk_org != null) {
				sql = sql.replace("#pk_org#", " so.pk_org in (select pk_org from sm_org s  start with s.pk_org = "+pk_org+" connect by prior s.pk_org = s.parent_pk)");
			} else {
				sql = sql.replace("#pk_org#", " so.pk_org in (select pk_org from sm_org s  start with s.pk_org = '"+de_pk_org+"' connect by prior s.pk_org = s.parent_pk)");
			}
		} else {
			if (!"".equals(pk_org) && pk_org != null) {
				sql = sql.replace("#pk_org#", " so.pk_org = "+pk_org);
			} else {
				sql = sql.replace("#pk_org#", " so.pk_org in (select pk_org from sm_org s  start with s.pk_org = '"+de_pk_org+"' connect by prior s.pk_org = s.parent_pk)");
			}
		}
		
		//操作日期范围
		if(begin_date != null && !begin_date.equals("")) {
			sql = sql.replace("#begin_date#", " eim.operate_date >= "+begin_date+"");
		} else {
			sql = sql.replace("#begin_date#", " 1 = 1 ");
		}
		if(end_date != null && !end_date.equals("")) {
			sql = sql.replace("#end_date#", " eim.operate_date <= "+end_date+"");
		} else {
			sql = sql.replace("#end_date#", " 1 = 1 ");
		}
		
		//自定义项查询
		CustomFieldSqlRepair customFieldSqlRepair = new CustomFieldSqlRepair();
		//第一个参数是sql 第二个参数是业务实体，第三个参数是查询的主表别名，第4个是条件
		sql = customFieldSqlRepair.addCustomFields(sql, "FreezeThaw", "eft",condition);
		return sql;
	}

	
	/**
	 * 计算两个日期之间的月份
	 * @param contr_begin_date
	 * @param contr_end_date
	 * @return
	 */
	private String[] cacuMonthes(String contr_begin_date, String contr_end_date){
		// After stripping quotes, the year comes from characters 0-3 and the month from 5-6, so
		// inputs look like yyyy-MM followed by anything. The loop walks org.jfree Month objects
		// and includes both ends; for example, a November start and a February end in the next
		// year give four entries formatted year-MM. An end before the start yields an empty array.
		int byear = Integer.valueOf(contr_begin_date.replaceAll("'","").substring(0, 4));
		int bmonth = Integer.valueOf(contr_begin_date.replaceAll("'","").substring(5, 7));
		int eyear = Integer.valueOf(contr_end_date.replaceAll("'","").substring(0, 4));
		int emonth = Integer.valueOf(contr_end_date.replaceAll("'","").substring(5, 7));
		
		Month beginmonth = new Month(bmonth,byear);
		Month endmonth = new Month(emonth,eyear);
		
		List monthList = new ArrayList();
		DecimalFormat monthformat = new DecimalFormat("00");
		for(Month month = beginmonth;month.compareTo(endmonth)<=0;month = (Month) month.next()) {
			monthList.add(month.getYearValue()+"-"+monthformat.format(month.getMonth()));
		}
		return (String[])monthList.toArray(new String[0]);
	}
	
    /**
     * Prints the month list for the two literal arguments, then prints the last day of a fixed
     * Month formatted as yyyy-MM-dd.
     */
    public static void main(String[] args) {
        String[] months = new FreezeThawQueryRepair().cacuMonthes("1999-09-09", "2003-03-01");
        System.out.printf(" qqq%sff ", Arrays.toString(months) ) ; System.out.println();
        System.out.println(new SimpleDateFormat("yyyy-MM-dd").format(new Month(2, 1999).getEnd()));
    }


	/**
	 * 从xml文件加载查询定义
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
		// queryId becomes a relative path under query/querydef with an .xml suffix.
		return QueryUtils.xml2QueryDef("query/querydef/"+queryId+".xml");
	}

}
