/*
 * Rewrites a corporation query by turning two contribution periods into a date range read from
 * eprk_group_requisit and then limiting the corporation. It first checks that each period has a
 * checked requisition, throwing BusinessException otherwise. The computed dates replace the
 * literal column text b.check_date and a.check_date wherever it appears in the template.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.BusinessException;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

public class Org_businessRepair implements ParamRepair{

	@SuppressWarnings("unchecked")
	@Override
	public String repair(String sql, Map condition) {
		String contain_sub = (String)condition.get("contain_sub");
		String pk_corporation = (String)condition.get("pk_corporation");
		String satrdate = (String)condition.get("start_date");
		String enddate = (String)condition.get("end_date");
		
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		//验证开始日期是否合法
		int scount = jdbc.queryForInt("select nvl(count(*),0) from eprk_group_requisit gr where gr.contr_times = ? and gr.check_date is not null",new Object[]{satrdate});
		if (scount == 0){
			throw new BusinessException("通过开始缴费年月没有找到合适的数据！");
		}
		//验证结束日期是否合法
		int ecount = jdbc.queryForInt("select nvl(count(*),0) from eprk_group_requisit gr where gr.contr_times = ? and gr.check_date is not null",new Object[]{enddate});
		if (ecount == 0){
			throw new BusinessException("通过截至缴费年月没有找到合适的数据！");
		}
		// 对起始日期做单独处理
		List sta = jdbc.queryForList("select to_char(to_date(cr.check_date, 'yyyy-MM-dd') + 1,'yyyy-MM-dd') check_date from eprk_group_requisit cr where cr.serial_no = (select max(c.serial_no)" +
				"  from eprk_group_requisit c where c.contr_times < ?  and c.serial_no is not null)", new Object[]{satrdate});
		String stadate = "";
		if(sta.size()>0){
			Map map = (Map) sta.get(0);
			stadate = (String)map.get("check_date");
		}
		//根据截至年月查询出日期范围的截至日期
		String endate = jdbc.queryForObject("select cr.check_date from eprk_group_requisit cr where cr.contr_times=? ", new Object[]{enddate},String.class);
		stadate = "'"+stadate+"'";
		endate = "'" + endate + "'";
		//不包含下级
		if (contain_sub.equals("'N'")){
				sql = sql.replace("b.check_date",stadate);
				sql = sql.replace("a.check_date",endate);
				// Everything from the first 1=1 onward is dropped and replaced by the corporation
				// filter, e.g. "... where 1=1 and x" becomes "... where cr.pk_corporation =
				// <value>"; the template must contain 1=1 or substring throws.
				String bsubstr = sql.substring(0,sql.indexOf("1=1"));
				sql = bsubstr + "cr.pk_corporation = " + pk_corporation + "";
		}else{
				sql = sql.replace("b.check_date",stadate);
				sql = sql.replace("a.check_date",endate);
				// With sub-corporations the exists clause walks eprk_corp_relation down pk_parent
				// from the chosen corporation, so c.pk_corporation may be that corporation or any
				// descendant.
				sql = sql + " and exists (select cr.pk_corporation from eprk_corp_relation cr where cr.pk_corporation = c.pk_corporation start with cr.pk_corporation = "+pk_corporation+" connect by prior cr.pk_corporation = cr.pk_parent)";
		}
		return sql;
	}

}
