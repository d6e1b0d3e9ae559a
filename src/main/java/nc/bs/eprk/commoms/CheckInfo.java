/*
 * Business checks and helpers that work against the database through the JDBC template and client
 * environment inherited from BaseBusinessBO, reached through the single instance i. genPersonCode
 * draws a new person number from a stored procedure. getPersonAbbName builds an initials string
 * from a character-to-spelling table, which contrastMap loads once from a spreadsheet into a
 * static map. checkBusiness refuses an operation when mutually exclusive business records already
 * exist for the plan or for its people. checkInterval refuses it when the current date is outside
 * the configured period or the allowed count is used up, reading those settings through
 * getInterval. Refusals surface as BusinessException, and load failures as RuntimeException.
 */
package nc.bs.eprk.commoms;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.lang.UFDate;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.Sheet;
import jxl.Workbook;

import nc.vo.eprk.enumtype.Trade_period;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.CallableStatementCallback;

public class CheckInfo extends BaseBusinessBO {

	/**
	 * The only instance, since the constructor is private; callers go through CheckInfo.i.
	 */
	public static CheckInfo i =new CheckInfo();
	/**
	 * Character-to-spelling table shared by every caller, filled on first use by contrastMap and
	 * never cleared.
	 */
	private static HashMap contrastmap=new HashMap();

	private CheckInfo() {

	}
	/**
	 * Calls prc_gen_person_no, whose single parameter is a BIGINT output, and returns that number
	 * as decimal text.
	 */
	public String genPersonCode(){
		CallableStatementCallback callback=new CallableStatementCallback() {

			@Override
			public Object doInCallableStatement(CallableStatement cs)
					throws SQLException, DataAccessException {
				cs.registerOutParameter(1, Types.BIGINT);
				cs.execute();
				return new Long(cs.getLong(1));
			}
		};

		return executePRC("{call prc_gen_person_no(?)}",callback).toString();
	}
	
	/*
	 * 生成姓名简拼
	 * 对照表 key 汉字
	 * value 拼音
	 */
	public String getPersonAbbName(String personName){
		Map contrastmap=contrastMap();
		// A null name fails here on toCharArray, and an empty name skips the loop and returns an
		// empty string.
		char name[]=StringUtils.deleteWhitespace(personName).toCharArray();//去空格转换成字符数组
		String querystr="";
		for(int i=0;i<name.length;i++){
			// Lookup is by single character, so one unknown character discards the whole result
			// rather than being skipped.
			if(!contrastmap.containsKey(name[i]+"")){//如果名字部分汉字不在对照集合中，直接返回空
				return "";
			}
			// An empty spelling in the table would make substring throw. Example: two characters
			// mapped to "wang" and "li" give "wl".
			querystr+=((String)contrastmap.get(name[i]+"")).substring(0, 1);//取出对应汉字的简拼首字母
		}
		return querystr;
	}

	/**
	 * On the first call, loads column 0 of each row of the first sheet of pydzb.xls as the key and
	 * column 1 as the value; for duplicate keys the first row wins. Being synchronized on the
	 * single instance, concurrent first calls do not load twice. Any read failure is rethrown
	 * unchecked.
	 */
	private  synchronized Map contrastMap(){
		try {
			if(contrastmap.isEmpty()){
				Workbook book=Workbook.getWorkbook(ConfigFactory.getInputStream("pydzb.xls"));
				Sheet sheet=book.getSheet(0);
				for(int i=0;i<sheet.getRows();i++){
					String key=sheet.getCell(0,i).getContents();
					String  value=sheet.getCell(1,i).getContents();
					if(!contrastmap.containsKey(key)) contrastmap.put(key, value);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return contrastmap;
	}

	/**
	 * 校验此计划此操作是否可执行
	 * 
	 * pk_businesstype ：业务类型plaftype
	 * info_status 执行状态
	 * pk_plan	计划主键
	 */
	public void checkBusiness(String pk_businesstype, Short info_status,
			String pk_plan, String pk_corporation, List personList) {
		// Every lookup below is scoped to the organisation of the current client environment.
		String pk_org = getClientENV().getPk_org();

		//判断此流程实例状态是否完结的
		 String StatusSql="select success_status from eprk_billstatus_set "
		          + "  where pk_type = ? "
		          + "  and   pk_plan = ? "
		          + "  and   pk_org =  ? ";
		 // Expects at least one status row, since an empty result makes get(0) throw; only the
		 // first row is read.
		 List statusList=getJdbcTemplate().queryForList(StatusSql, new Object[]{pk_businesstype,pk_plan,pk_org});
			int successStatus=Commons.getShort((Map)statusList.get(0), "success_status");
		 // When the stored success status already equals the requested status, no mutual-exclusion
		 // check runs. Otherwise both plan-level and person-level conflicts are gathered before
		 // either is reported. A null info_status throws on unboxing.
		 if(successStatus!=info_status){
			 //判断当前服务客户是否互斥:计划层面
			 String checkPlanSql="select businesstype from eprk_client_mutex "
					 +" where type =  "
					 +" ? "
					 +" and   pk_org = " 
					 +" ? "
					 +" and   status = ? ";
			 // Type 0 rows list the business types that conflict at plan level for this
			 // organisation and status.
			 List planTypeList=getJdbcTemplate().queryForList(checkPlanSql, new Object[]{0,pk_org,info_status});
			String planTypeStr="";
			if(planTypeList.size()>0){
				String businessSql="select table_name,business_name from eprk_businesstype "
						+" where businesstype = ? ";
				// For each conflicting type, eprk_businesstype gives the table that holds its
				// records. Any record there for this plan adds the type's display name, and names
				// are joined with no separator.
				for(int i=0;i<planTypeList.size();i++){
					Map typeMap=(Map)planTypeList.get(i);
					String businesstype=(String)typeMap.get("businesstype");
					List tableList=getJdbcTemplate().queryForList(businessSql, new Object[]{businesstype});
					// A type with no eprk_businesstype row makes get(0) throw.
					Map tableMap=(Map)tableList.get(0);
					String table_name=(String)tableMap.get("table_name");
					String business_name=(String)tableMap.get("business_name");
					
					// The table name comes from eprk_businesstype, so it is spliced into the SQL
					// text, while the plan and type are bound parameters.
					String resultSql="select count(*) from "+table_name+" where pk_plan = ? and businesstype = ?";
					int resultCount=getJdbcTemplate().queryForInt(resultSql, new Object[]{pk_plan,businesstype});
					if(resultCount>0){
						planTypeStr+=business_name;
					}
				}
				
			}
			//判断当前服务客户是否互斥：人员层面
			 String checkPsnSql="select businesstype from eprk_client_mutex "
					 +" where type =   "
					 +" ? "
					 +" and   pk_org = "
					 +" ? "
					 +" and   status = ? ";
			 // Type 1 rows give the types that conflict at person level.
			 List psnTypeList=getJdbcTemplate().queryForList(checkPlanSql, new Object[]{1,pk_org,info_status});
			 String psnTypeStr="";
				if(psnTypeList.size()>0){
					String businessSql="select table_name,business_name from eprk_businesstype "
							+" where businesstype = ? ";
					for(int i=0;i<psnTypeList.size();i++){
						Map typeMap=(Map)psnTypeList.get(i);
						String businesstype=(String)typeMap.get("businesstype");
						List tableList=getJdbcTemplate().queryForList(businessSql, new Object[]{businesstype});
						Map tableMap=(Map)tableList.get(0);
						String table_name=(String)tableMap.get("table_name");
						String business_name=(String)tableMap.get("business_name");
						
						// Joins the type's table to eprk_info_manage, so only records under the
						// current business type, plan, corporation and person are counted.
						String resultSql="select count(*) from eprk_info_manage m, "+table_name+" a "
								+" where m.pk_info_manage = a.pk_info_manage " 
								+" and m.pk_businesstype = ? "
								+" and a.pk_plan = ? "
								+" and a.pk_corporation = ? and a.pk_person = ? " 
								+" and m.businesstype = ?"; 
						// Each person with a match appends the name again, so two matching people
						// repeat it.
						for(int j=0;j<personList.size();j++){
						String pk_person=(String)personList.get(j);
						int resultCount=getJdbcTemplate().queryForInt(resultSql, new Object[]{pk_businesstype,pk_plan,pk_corporation,pk_person,businesstype});
						if(resultCount>0){
							psnTypeStr+=business_name;
						  }
						}
					}
					
				}
				// Plan-level conflicts take precedence; person-level ones are reported only when
				// no plan-level one was found.
				if(StringUtils.isNotEmpty(planTypeStr)){
					throw new BusinessException("该业务存在计划互斥业务："+planTypeStr);
				}else if(StringUtils.isNotEmpty(psnTypeStr)){
					throw new BusinessException("该业务存在个人互斥业务："+psnTypeStr);
				}
		 }

	}

	/**
	 * 校验次数
	 */
	public void checkInterval(String pk_plan,String operate_code,String pk_businesstype){
		// When getInterval finds no row, every setting falls back to 0 through Commons.
		Map intervalMap=getInterval(pk_plan, operate_code, pk_businesstype);
		Short trade_period=Commons.getShort(intervalMap, "trade_period");
		Integer times=Commons.getInteger(intervalMap, "times");
		int period_start=Commons.getInteger(intervalMap, "period_start");
		int period_end=Commons.getInteger(intervalMap, "period_end");
		// The current operate date from the client environment supplies both the day and the month
		// checked below.
		String curr_date=getClientENV().getCurOperate();
		 int curr_day=new UFDate(curr_date).getDay();
		 String cuur_day_str=String.valueOf(new UFDate(curr_date).getDay());
		 int curr_month=new UFDate(curr_date).getMonth();
		 String pk_org=getClientENV().getPk_org();
		 
		 Set last_periodSet=new HashSet();
		 Set curr_periodSet=new HashSet();
		 // Yearly periods are allowed only in January. Days past 31 are folded into the next
		 // month's days 1, 2 and so on and kept apart from in-month days. Example: start 28 and
		 // end 33 give current days 28 to 31 and following days 1 and 2.
		 if(Trade_period.YEAR.getShortCode()==trade_period){
			 if(curr_month==1){
				 
			 }else{
				 throw new BusinessException("当前月不在频率周期！");
			 }
			 int day=1;
			 for(int j=period_start;j<=period_end;j++){
				 if(j>31){
					 last_periodSet.add(String.valueOf(day));
					 day++;
				 }else{
					 curr_periodSet.add(String.valueOf(j));
				 }
			 }
			 // With the end after the start, only in-month days are accepted. Otherwise the set
			 // checked depends on whether today is on or after the start day.
			 if(period_end>period_start){
				 if(!curr_periodSet.contains(cuur_day_str)){
					 throw new BusinessException("日期不在频率区间！");
				 }
			 }else{
				if( curr_day>=period_start){
					if(!last_periodSet.contains(cuur_day_str)){
						 throw new BusinessException("日期不在频率区间！");
					}
				}else{
					 if(!curr_periodSet.contains(cuur_day_str)){
						 throw new BusinessException("日期不在频率区间！");
					}
				}
			 }
		 }else if(Trade_period.HALF_YEAR.getShortCode()==trade_period){
			 if(curr_month==1||curr_month==7){
			 }else{
				 throw new BusinessException("当前月不在频率周期！");
			 }
		 }else if(Trade_period.QUARTER.getShortCode()==trade_period){
			 if(curr_month==12||curr_month==3||curr_month==6||curr_month==9){
				 
			 }else{
				 throw new BusinessException("当前月不在频率周期！");
			 }
		 }else if(Trade_period.MONTH.getShortCode()==trade_period){
			 
		 }
		 // Outside yearly periods, the day of month must lie within start and end inclusive; for
		 // example, start 5 and end 10 refuse day 12.
		 if(Trade_period.YEAR.getShortCode()!=trade_period&&(curr_day<period_start||curr_day>period_end)){
			 throw new BusinessException("日期不在频率区间！");
		 }
		 StringBuffer sql=new StringBuffer();
		 sql.append(" select count(*) from eprk_view_workflow_execute ");
		 sql.append(" where pk_businesstype = ? ");
		 sql.append(" and pk_org = ? ");
		 sql.append(" and operae_code = ? ");
		 Object[] args={pk_businesstype,pk_org,operate_code};
		 // Counts the recorded executions of this operation code for the business type and
		 // organisation.
		 int count=getJdbcTemplate().queryForInt(sql.toString(), args);
		 
		 // times is a ceiling: with times 3, the fourth attempt sees count 3 and is refused, and
		 // with times 0 every attempt is refused.
		 if(count>=times){
			 throw new BusinessException("已超过可操作次数！");
		 }
	}
	/**
	 *频率集合
	 */
	public Map getInterval(String pk_plan,String operate_code,String pk_businesstype){
		 StringBuffer sql=new StringBuffer();
		 sql.append(" select ir.trade_period,ir.period_start,ir.period_end,ir.times ");
		 sql.append(" from eprk_interval ei,eprk_interval_trade ir,eprk_trade_operate et  ");
		 sql.append(" where ei.pk_interval = ir.pk_interval ");
		 sql.append(" and ir.pk_trade_operate = et.pk_trade_operate ");
		 sql.append(" and et.operate_code = ? ");
		 sql.append(" and ei.pk_plan = ? ");
		 sql.append(" and ei.pk_businesstype = ? ");
		 Object[] args={operate_code,pk_plan,pk_businesstype};
		 List queryList = getJdbcTemplate().queryForList(sql.toString(),args);
		 Map intervalMap =new HashMap();
		 Set last_periodSet=new HashSet();
		 // Each matching row overwrites the previous keys, so the last row returned wins, and no
		 // rows give an empty map.
		 for (int i = 0; i < queryList.size(); i++) {
	            Map map = (Map) queryList.get(i);
	            Short trade_period = Commons.getShort(map, "trade_period");
	            Integer period_start= Commons.getInteger(map, "period_start");
	            Integer period_end= Commons.getInteger(map, "period_end");
	            Integer times= Commons.getInteger(map, "times");
	            intervalMap.put("trade_period", trade_period);
	            intervalMap.put("times", times);
	            intervalMap.put("period_start", period_start);
	            intervalMap.put("period_end", period_end);
		 }
		 return intervalMap;
	}
}
