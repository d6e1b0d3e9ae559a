/*
 * Runs the scheduled contribution calculation for each first-level organisation and stores
 * per-period contribution details together with any calculation errors. start() schedules one
 * hourly Task per first-level org on a shared Timer. From 20:00 onward, a Task checks whether the
 * group's plan pay day matches the current workday and whether no detail rows exist yet for the
 * period. If both hold, it calls autoCaculate inside a callback passed to independenceTrasaction
 * and lockProcess. autoCaculate evaluates every contribution rule for every eligible person in
 * each sub-org, saving summary VOs for orgs that succeeded and error VOs (through the
 * saveErrMassage overloads) for the rest.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.foundation.lang.UFDateTime;
import gbu.vo.sm.OrgVO;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletContext;

import nc.bs.eprk.RuleCalBO;
import nc.bs.eprk.rulecal.NullRuleParam;
import nc.bs.eprk.rulecal.RuleCalErrMessages;
import nc.bs.eprk.rulecal.RuleCalMap;
import nc.bs.eprk.rulecal.RuleCalSumException;
import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.Contr_detailVO;
import nc.vo.eprk.Contr_detail_errVO;
import nc.vo.eprk.Contr_person_detailVO;
import nc.vo.eprk.Contr_person_detail_errVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.eprk.enumtype.Param_sum_scope;
import nc.vo.eprk.enumtype.Pay_period;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Rule_type;
import nc.vo.eprk.enumtype.Sumstatus;
import nc.vo.eprk.refvo.PersonRefVO;

import ognl.OgnlRuntime;
import ognl.RuleCalMapPropertyAccessor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.web.context.WebApplicationContext;

/**
 * Spring calls setApplicationContext on this bean, which captures the ServletContext that each
 * timer Task later installs into SessionContext before querying.
 */
public class AutoGenContrDetailBO extends BaseBusinessBO implements ApplicationContextAware{
	private final Log _logger = LogFactory.getLog(getClass());
	/**
	 * The constructor is protected, so instances come from the container or from main in this
	 * class.
	 */
	protected AutoGenContrDetailBO() {}
	/**
	 * Set in setApplicationContext; it stays null until Spring calls that method, and Task.run
	 * reads it on every tick.
	 */
	ServletContext servletContext = null;
	/**
	 * A single java.util.Timer runs all scheduled Tasks one after another on its one background
	 * thread, so a long calculation delays the next group's tick.
	 */
	private Timer timer = new Timer();
	/**
	 * Maps each first-level org pk to its scheduled Task. A repeated pk replaces the map entry,
	 * but both tasks stay scheduled.
	 */
	private Map taskMap = new HashMap();

	/**
	 * Timer task bound to one first-level (group) org. Each tick decides on its own whether this
	 * period's calculation is due.
	 */
	class Task extends TimerTask {
		String group_org;


		public Task(String group_org){
			this.group_org = group_org;
		}

		/**
		 * The session setup is repeated here because this code runs on the Timer thread, not on
		 * the thread that ran setApplicationContext.
		 */
		@Override
		public void run() {
			String dataSourceName = "design";
        	SessionContext.getSessionContext().setServletContext(servletContext);
    		SessionContext.getSessionContext().initDataSourceByName(dataSourceName);	
			  UFDateTime handlDate = new UFDateTime(getDateTime());
		        int hour = handlDate.getHour();
		        // Ticks before 20:00 do nothing. Since tasks repeat hourly, a pay day gets about
		        // four attempts, at hours 20 to 23.
		        if(hour < 20){
		            return;
		        }
			// The plan is matched by the group org pk. Zero plans or more than one plan means
			// nothing is calculated for this group.
			List list = getHibernateTemplate().find(" from PlanVO plan where plan.pk_org = ? ",this.group_org);
			if(list.size() == 1){
				PlanVO planvo = (PlanVO)list.get(0);
				Short pay_period = planvo.getPay_period();
				UFDate uftoday = new UFDate(getWorkday());
				// A plan without a pay period is treated as monthly.
				if(pay_period == null)
					pay_period = Pay_period.MONTH.getShort();
				// The pay day is compared with the workday from getWorkday, not the wall-clock
				// date used for the hour check above.
				if(pay_period != null && planvo.getPay_day() != null && contrDayMatch(uftoday,pay_period,planvo.getPay_day().intValue())){
					// Strips dashes and keeps the first six characters, so a workday written as
					// yyyy-MM-dd becomes the yyyyMM period key.
					final String yearmonth = getWorkday().replaceAll("-", "").substring(0, 6);
					// Counts detail rows already stored for any org whose one_level_org is this
					// group in this period. A nonzero count skips the run, so a successful
					// calculation is not repeated on later hourly ticks.
					int calcount = getJdbcTemplate().queryForInt("select count(*) from eprk_contr_detail t inner join sm_org s on t.pk_org = s.pk_org where s.one_level_org = ? and t.period = ? ",
							new Object[] {this.group_org,yearmonth});
					if(calcount == 0){
						independenceTrasaction(new TransactionCallback() {
							public Object doInTransaction(TransactionStatus status) {
								try{
									// The lock key is built per group org. The same key recurs on
									// every tick for this group.
									String lockpk = "AutoContrCal" + group_org;
									return lockProcess(lockpk,"Admin", new RunnableWithReturn(){
										public Object run(){
											return autoCaculate(Task.this.group_org,yearmonth);
										}
									});
									
								}
								catch(RuntimeException e){
									// A RuntimeException is logged and the callback returns null,
									// so the failure does not propagate out of run() and the next
									// hourly tick can retry while the count is still zero.
									_logger.info(group_org + " 计算缴费失败！");
									_logger.error(e.getMessage(),e);
								}
								return null;
							}
						});
					}
				}
			}
		}

	}
	/**
	 * Casts to WebApplicationContext, so a non-web context fails here with ClassCastException. The
	 * context is also published under the root web-context attribute of the servlet context.
	 */
	public void setApplicationContext(ApplicationContext applicationcontext) throws BeansException {
		servletContext = ((org.springframework.web.context.WebApplicationContext)applicationcontext).getServletContext();
		servletContext.setAttribute(org.springframework.web.context.WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, applicationcontext);
		
		String dataSourceName = "design";
    	SessionContext.getSessionContext().setServletContext(servletContext);
		SessionContext.getSessionContext().initDataSourceByName(dataSourceName);
	}
	
	/**
	 * Decides whether today is the pay day for the given period. HALF_YEAR matches only in months
	 * 1 and 7 and YEAR only in month 1, each on an exact day match. QUARTER (months 1, 4, 7, 10)
	 * and MONTH also match on the last day of the month when pay_day exceeds it. pay_day must be
	 * non-null because it is unboxed.
	 */
	public boolean contrDayMatch(UFDate uftoday,Short pay_period,Integer pay_day){
		    if (Pay_period.HALF_YEAR.getShort().equals(pay_period)) {
		        int month = uftoday.getMonth();
		        // Double negation: this branch is entered only when the month is 1 or 7.
		        if (!((month != 1) && (month != 7))) {

		            if (uftoday.getDay() == pay_day.intValue()) {
		                return true;
		            }

		        }
		    }
		    else if (Pay_period.QUARTER.getShort().equals(pay_period)) {
		        int month = uftoday.getMonth();
		        // The second test treats today as the month's last day when tomorrow has a greater
		        // month number, so a pay_day of 31 still fires in a 30-day quarter month.
		        if (month == 1 || month == 4 || month == 7 || month == 10) {
		            if (uftoday.getDay() == pay_day.intValue()) {
		                return true;
		            }
		            else if ((uftoday.getDateAfter(1)).getMonth() > uftoday.getMonth() && pay_day.intValue() > uftoday.getDay()) {
		                return true;
		            }
		        }
		    }
		    else if (Pay_period.YEAR.getShort().equals(pay_period)) {
		        int month = uftoday.getMonth();
		        if (month == 1 && uftoday.getDay() == pay_day.intValue()) {
		            return true;
		        }
		    }
		    else if (Pay_period.MONTH.getShort().equals(pay_period)) {
		    	// Example: if today is the 29th, tomorrow falls in the next month, and pay_day is
		    	// 31, the exact match fails, but tomorrow's month is greater and 31 > 29, so the
		    	// method returns true. main prints this case.
		    	if (uftoday.getDay() == pay_day.intValue()) {
		            return true;
		        }
		        else if ((uftoday.getDateAfter(1)).getMonth() > uftoday.getMonth() && pay_day.intValue() > uftoday.getDay()) {
		            return true;
		        }
		    }
		    return false;
	   }
	
	/**
	 * Manual check of contrDayMatch for a pay_day past the end of a short month; it exits the JVM
	 * when done.
	 */
	public static void main(String [] args){
		AutoGenContrDetailBO bo = new AutoGenContrDetailBO();
		System.out.println(bo.contrDayMatch(new UFDate("2008-02-29"),Pay_period.MONTH.getShort(),new Integer(31)));
		System.exit(0);
	}

	/**
	 * Loads every first-level org and gives each its own Task. The first task starts after 1 s,
	 * the second after 2 s, and so on, and each repeats every 3,600,000 ms (one hour).
	 */
	public void start() {

		List groupList = this.getHibernateTemplate().find("from OrgVO vo where vo.org_level = ? ",Org_level.FIRST_LEVEL.getShort());
		int i = 1;
		for (Iterator iterator = groupList.iterator(); iterator.hasNext();) {
			OrgVO groupOrgVO = (OrgVO) iterator.next();
			Task task = new Task(groupOrgVO.getPk_org());
			taskMap.put(groupOrgVO.getPk_org(), task);
			timer.schedule(task, i * 1000, 60 * 60 * 1000);
			i++;
		}

	}
    

	
	/**
	 * 缴费核算
	 * @param group_org 集团机构
	 * @param yearMonth 计算期间（年月）
	 */
	public List autoCaculate(String group_org,String yearMonth) {
		
		
		//注册规则计算用的属性访问器
		OgnlRuntime.setPropertyAccessor(RuleCalMap.class,new RuleCalMapPropertyAccessor());
		
		// Result list holding the Contr_detailVO summaries that passed. It is saved in one
		// saveOrUpdateAll call after all orgs are processed and then returned.
		List retList = new ArrayList();
		// The org pks to calculate for this group. The batch setter below and the main loop both
		// index into this array.
		final String[] calOrgs = getQueryPk_orgs(group_org);
		
		RuleCalBO ruleCal = new RuleCalBO();
		
		int errcalorgcount = 0;
		
		// Records pk_rule_set values whose group-scope summation already failed. It lives across
		// all orgs of this run, so each such failure is saved only once per run.
		Set groupsumSet = new HashSet(); 
		String workday = getWorkday();
		ruleCal.setCacluate_date(workday);
		
		final String yearmonth = yearMonth;
		
		// Binds (pk_org, period) for each calculation org. getBatchSize equals the org count, so
		// both deletes below remove the old error rows for every org of this run.
		BatchPreparedStatementSetter paramstatemenetSetter = new BatchPreparedStatementSetter(){
			
			public int getBatchSize() {
				return calOrgs.length;
			}
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				ps.setString(1, calOrgs[i]);
				ps.setString(2, yearmonth);
			}
			
		};
		
		// Person-level error rows point to their summary row through pk_contr_detail_err, so they
		// are deleted before the summary rows.
		getJdbcTemplate().batchUpdate("delete from eprk_contr_person_detail_err where pk_org = ? and period = ? ", paramstatemenetSetter);
		getJdbcTemplate().batchUpdate("delete from eprk_contr_detail_err where pk_org = ? and period = ? ", paramstatemenetSetter);
		

		// Each org is handled on its own with fresh flags, a fresh summary VO and a fresh error
		// collector. An org is added to retList only if it has rules, no summation error and at
		// least one person row left.
		for(int i =0; i < calOrgs.length; i++){
			boolean hasGroupSumErr = false; //是不有集团级 汇总规则 计算失败
			boolean hasOrgSumErr = false; //是否有 中心级 汇总规则计算失败
			boolean hasErr = false;
			boolean hasRuleSet = false;
			Contr_detailVO vo = new Contr_detailVO();
			
			StringBuffer rulesetErrBuffer = new StringBuffer();
			
			String calOrg = calOrgs[i];
			RuleCalErrMessagesCollect callErrCollect = new RuleCalErrMessagesCollect();
			
			Set orgsumSet = new HashSet();
			try {
				ruleCal.setCal_org(calOrg);
				
				vo.setSumstatus(Sumstatus.NOTSUMED.getShort());
				vo.setDatastatus(Datastatus.NORMAL.getShort());
				vo.setPeriod(yearMonth);
				vo.setCaculate_date(workday);
				
				// Flushing and then clearing per org writes pending error rows and empties the
				// Hibernate session, so entities loaded for the previous org do not accumulate.
				getHibernateTemplate().flush();
				getHibernateTemplate().clear();
				vo.setPk_org(new OrgRefVO(calOrg));
				vo.setContr_person_detailset(new ArraySet());
				
				System.out.println("开始 查询 账户规则 " + new Date() + ":" + new Date().getTime());
				List rulevos = getHibernateTemplate().find("from Account_ruleVO rulevo where rulevo.rule_type = ? and rulevo.pk_org = ? ",new Object[]{Rule_type.CONTR.getShort(),calOrg});
				System.out.println("查询 账户规则 完成 " + new Date() + ":" + new Date().getTime());
				// With no rules, the org still reaches the error-saving step below, where the
				// buffered text produces a Contr_detail_errVO. hasRuleSet=false keeps it out of
				// retList.
				if(rulevos.size() == 0){
					_logger.error("cal_org:" + calOrg + ",规则设置未设定");
					rulesetErrBuffer.append("未定义规则");
					hasRuleSet = false;
				}
				else hasRuleSet = true;
				
				System.out.println("开始 查询 个人 " + new Date() + ":" + new Date().getTime());
				List personList = getHibernateTemplate().find(" from PersonVO where pk_org = ? and person_status  = ?  and contr_status = ? and effect_date <= ?",new Object[]{calOrg,PersonStatus.EFFECT.getShort(),ContrStatus.NORMAL.getShort(),workday});
				// With no eligible person, one error row is saved and the org is skipped without
				// counting it in errcalorgcount.
				if(personList.size() == 0){
					Contr_detail_errVO errVO = new Contr_detail_errVO();
					errVO.setPeriod(yearMonth);
					errVO.setPk_org(new OrgRefVO(calOrg));
					errVO.setCaculate_date(getWorkday());
					errVO.setErr_msg("没有可计算的人！");
					getHibernateTemplate().saveOrUpdate(errVO);
					continue;
				}
				
				//预先加载本机构的人员引用
				getHibernateTemplate().find(" from PersonRefVO where pk_org = ? ",calOrg);
				
				System.out.println("查询 个人 完毕 " + new Date() + ":" + new Date().getTime());
				
				System.out.println("begin org cal " + new Date() + ":" + new Date().getTime());
				// The person list is loaded into the rule calculator before any rule is evaluated.
				ruleCal.addPersonIndividualParamValues(personList);
				
				for (Iterator ruleIterator = rulevos.iterator(); ruleIterator.hasNext();) {
					Account_ruleVO rulevo = (Account_ruleVO) ruleIterator.next();
					
					//排除 编码以2开头的账户
					if(rulevo.getPk_account_type().getCode().startsWith("2"))
						continue;
					
					// Resolves which rule sets drive the three calculation types. Without a main
					// set, both general and tax sets are required. With a main set, the general
					// set wins, and the tax set is read only when general is absent.
					String pk_rule_set_general = null;
					String pk_rule_set_tax = null;
					String pk_rule_set = null;
					
					if(rulevo.getPk_rule_set() == null){
						//判断缴付规则是否设置正确
						if(rulevo.getPk_rule_set_general() == null || rulevo.getPk_rule_set_tax() == null) {
							String rulesetErrString = "计算机构:" + calOrg + ",账户编号 :" + rulevo.getPk_account_type().getCode() + " 规则设置不正确";
							_logger.error(rulesetErrString);
							rulesetErrBuffer.append("账户编号 :" + rulevo.getPk_account_type().getCode() + " 规则设置不正确\r\n");
							continue;
						}
						
						pk_rule_set_general = rulevo.getPk_rule_set_general().getPk();
						pk_rule_set_tax = rulevo.getPk_rule_set_tax().getPk();
						
					}
					else {
						pk_rule_set = rulevo.getPk_rule_set().getPk();
						if(rulevo.getPk_rule_set_general() != null ){
							pk_rule_set_general = rulevo.getPk_rule_set_general().getPk();
						}
						else if(rulevo.getPk_rule_set_tax() != null){
							pk_rule_set_tax = rulevo.getPk_rule_set_tax().getPk();
						}
					}
						
					
			    	// One context per calculation type. The calculator writes its per-rule results
			    	// back into these maps ("rule_errinfos", "nullparams"), which are read after
			    	// the person loop, so they are rebuilt for each rule.
			    	Map context = new HashMap();
			    	context.put("account_rule", rulevo);
			    	context.put("cacu_type", "normal");
			    	context.put("pk_rule_set", pk_rule_set);
	    			context.put("track_err",Boolean.TRUE);
			    	context.put("errorcontinue", Boolean.TRUE);
			    	context.put("c_caculate_date",workday);
			    	
			    	Map context_tax = new HashMap();
			    	context_tax.put("account_rule", rulevo);
			    	context_tax.put("cacu_type", "tax");
			    	context_tax.put("pk_rule_set", pk_rule_set_tax);
	    			context_tax.put("track_err",Boolean.TRUE);
			    	context_tax.put("errorcontinue", Boolean.TRUE);
			    	context_tax.put("c_caculate_date",workday);
			    	
			    	Map context_genenal = new HashMap();
			    	context_genenal.put("account_rule", rulevo);
			    	context_genenal.put("cacu_type", "genenal");
			    	context_genenal.put("pk_rule_set", pk_rule_set_general);
	    			context_genenal.put("track_err",Boolean.TRUE);
			    	context_genenal.put("errorcontinue", Boolean.TRUE);
			    	context_genenal.put("c_caculate_date",workday);
			    	
					// One Contr_person_detailVO per person and rule. It joins the summary only if
					// evaluation does not throw RuleCalSumException.
					for (Iterator iterator = personList.iterator(); iterator.hasNext();) {
						PersonVO personvo = (PersonVO) iterator.next();
						Contr_person_detailVO pdVO = new Contr_person_detailVO();
						pdVO.setPeriod(vo.getPeriod());
						
						pdVO.setPk_accounttype(rulevo.getPk_account_type());
						
						pdVO.setDatastatus(Datastatus.NORMAL.getShort());
						pdVO.setPk_person(getHibernateTemplate().get(PersonRefVO.class, personvo.getPk_person()));
						try{
							if(pk_rule_set != null){
								BigDecimal personContr = ruleCal.cacluateRuleValue(personvo, context);
								// Amounts are rounded to 2 decimals, HALF_UP, so 12.345 becomes
								// 12.35. A null result stays null and is skipped by the
								// derived-value checks.
								if(personContr != null)
								personContr = personContr.setScale(2,BigDecimal.ROUND_HALF_UP);
								pdVO.setCash(personContr);
								// Tax is derived as before minus after. Example: general 100.00
								// and main 80.00 give cash_tax 20.00.
								if(pk_rule_set_general != null){
									BigDecimal personContr_b = ruleCal.cacluateRuleValue(personvo, context_genenal);
									if(personContr_b != null)
									personContr_b = personContr_b.setScale(2,BigDecimal.ROUND_HALF_UP);
									pdVO.setCash_before(personContr_b);
									if(pdVO.getCash_before() != null && pdVO.getCash() != null)
									pdVO.setCash_tax(pdVO.getCash_before().subtract(pdVO.getCash()));
								}
								else if(pk_rule_set_tax != null){
									// Pre-tax is derived as after plus tax. Example: main 80.00
									// and tax 20.00 give cash_before 100.00.
									BigDecimal personContr_t = ruleCal.cacluateRuleValue(personvo, context_tax);
									if(personContr_t != null)
									personContr_t = personContr_t.setScale(2,BigDecimal.ROUND_HALF_UP);
									pdVO.setCash_tax(personContr_t);
									if(pdVO.getCash() != null && pdVO.getCash_tax() != null)
										pdVO.setCash_before(pdVO.getCash().add(pdVO.getCash_tax()));
								}
								else {
									// With only a main set, tax is zero and pre-tax equals
									// after-tax.
									if(pdVO.getCash() != null)
										pdVO.setCash_tax(new BigDecimal("0"));
									pdVO.setCash_before(pdVO.getCash());
								}
							}
							else {
								// Without a main set, after-tax is general minus tax. Example:
								// 100.00 - 15.00 = 85.00. If either part is null, cash stays
								// unset.
								BigDecimal personContr_b = ruleCal.cacluateRuleValue(personvo, context_genenal);
								if(personContr_b != null)
								personContr_b = personContr_b.setScale(2,BigDecimal.ROUND_HALF_UP);
								pdVO.setCash_before(personContr_b);
								
								
								BigDecimal personContr_t = ruleCal.cacluateRuleValue(personvo, context_tax);
								if(personContr_t != null)
								personContr_t = personContr_t.setScale(2,BigDecimal.ROUND_HALF_UP);

								pdVO.setCash_tax(personContr_t); 
								
								if(personContr_b != null && personContr_t != null)
									pdVO.setCash(personContr_b.subtract(personContr_t));
							}
							// Links the row both ways, to its parent VO and the parent's set, so
							// the row travels with vo when retList is saved.
							pdVO.setSumstatus(Sumstatus.NOTSUMED.getShort());
							pdVO.setPk_contr_detail(vo);
							pdVO.setPk_org(calOrg);
							vo.getContr_person_detailset().add(pdVO);
						}
						catch (RuleCalSumException e) {
							// A summation failure marks the whole org as failed, so it will not
							// enter retList. The person is dropped because the add above is
							// skipped.
							e.printStackTrace();
							
							
							// Any scope other than GROUP counts as an org-level summation error.
							if(e.getSum_scope() == Param_sum_scope.GROUP.getShortCode())
								hasGroupSumErr = true;
							else hasOrgSumErr = true;
							
							Map map = e.getContext();
							
							// The continue statements here move to the next person. A failed
							// summation rule set is saved once per group run for GROUP scope and
							// once per org for ORG scope.
							if(e.getSum_scope() == Param_sum_scope.GROUP.getShortCode()){
									if(groupsumSet.contains(map.get("pk_rule_set")))
										continue;
								}
								if(e.getSum_scope() == Param_sum_scope.ORG.getShortCode()){
									if(orgsumSet.contains(map.get("pk_rule_set")))
										continue;
							}

							// Follows the parentcontext links up to the outermost context, whose
							// cacu_type (normal/tax/genenal) tells which of the three top-level
							// contexts failed.
							Map temp;
							for(temp = map ; temp.get("parentcontext") != null; temp = (Map)temp.get("parentcontext")) {
							}
							Map rootcontext = temp;
							String cacu_type = (String)rootcontext.get("cacu_type");
							// Error rows are grouped by each person's own org inside
							// parttionErrList, which may differ from calOrg for a group-scope sum.
							saveErrMassage(workday, yearMonth,rulevo,cacu_type,e.getRuleCalErrMessages());
							
							// Recorded only after saving, so the first failure of each rule set is
							// the one persisted.
							if(e.getSum_scope() == Param_sum_scope.GROUP.getShortCode()){
								groupsumSet.add(map.get("pk_rule_set"));
							}
							if(e.getSum_scope() == Param_sum_scope.ORG.getShortCode()){
								orgsumSet.add(map.get("pk_rule_set"));
							}
								
							
						}
						
					}
					
					// Collects the per-rule outcome of all three contexts into callErrCollect. Any
					// non-empty null-parameter map or person error map sets hasErr for this org.
					RuleCalErrMessages calErrMessage = (RuleCalErrMessages)context.get("rule_errinfos");
					RuleCalErrMessages calErrMessage_g = (RuleCalErrMessages)context_genenal.get("rule_errinfos");
					
					RuleCalErrMessages calErrMessage_t = (RuleCalErrMessages)context_tax.get("rule_errinfos");
					Map nullparamsMap = (Map)context.get("nullparams");
					Map nullparamsMap_g = (Map)context_genenal.get("nullparams");
					Map nullparamsMap_t = (Map)context_tax.get("nullparams");
					
					if(nullparamsMap != null && nullparamsMap.size() > 0) {
						callErrCollect.collectNullParamErrMessage(nullparamsMap);
						hasErr = true;
					}
					if(calErrMessage != null && calErrMessage.getPersonErrMsgs().size() > 0 ){
						callErrCollect.collectCallErrMessage(rulevo,"normal", calErrMessage);
						hasErr = true;
					}
					if(nullparamsMap_g != null && nullparamsMap_g.size() > 0) {
						callErrCollect.collectNullParamErrMessage(nullparamsMap_g);
						hasErr = true;
					}
					if(calErrMessage_g != null && calErrMessage_g.getPersonErrMsgs().size() > 0 ){
						callErrCollect.collectCallErrMessage(rulevo,"genenal", calErrMessage_g);
						hasErr = true;
					}
					if(nullparamsMap_t != null && nullparamsMap_t.size() > 0) {
						callErrCollect.collectNullParamErrMessage(nullparamsMap_t);
						hasErr = true;
					}
					if(calErrMessage_t != null && calErrMessage_t.getPersonErrMsgs().size() > 0 ){
						callErrCollect.collectCallErrMessage(rulevo,"tax", calErrMessage_t);
						hasErr = true;
					}
					
				}
				System.out.println("end   org cal " + new Date() + ":" + new Date().getTime() + " 总共：" +  personList.size() + "个人");
				

				
				// Person rows with any collected error are removed afterwards, in a separate list,
				// because removing during the iteration would break the iterator.
				List errCalbList = new ArrayList();
				
				for (Iterator detailIterator = vo.getContr_person_detailset().iterator(); detailIterator.hasNext();) {
					Contr_person_detailVO bvo = (Contr_person_detailVO) detailIterator.next();
					if( callErrCollect.personErrMap.containsKey(bvo.getPk_person().getPk()) 
					     || callErrCollect.personnullParmaMap.containsKey(bvo.getPk_person().getPk())	){
						errCalbList.add(bvo);
					}
				}
				// After this, the summary holds only persons with no rule or null-parameter error
				// in any rule.
				vo.getContr_person_detailset().removeAll(errCalbList);
				
				
				// Rule-set configuration errors take precedence. When the buffer has text, only
				// this summary error row is written, and the per-person errors collected this
				// round are not saved.
				if(rulesetErrBuffer.length() > 0){
					hasErr = true;
					Contr_detail_errVO errVO = new Contr_detail_errVO();
					errVO.setCaculate_date(workday);
					errVO.setPeriod(yearMonth);
					errVO.setPk_org(new OrgRefVO(calOrg));
					errVO.setErr_msg(rulesetErrBuffer.toString());
					getHibernateTemplate().saveOrUpdate(errVO);
				}
				else if(callErrCollect.personErrMap.size() > 0 || callErrCollect.personnullParmaMap.size() > 0){
					// Writes one summary error row with one child row per failing person; see the
					// four-argument saveErrMassage.
					hasErr = true;
					saveErrMassage(workday, calOrg, yearMonth,callErrCollect);
				}
				
				
				// Only orgs that reach this point are counted. Orgs with no eligible person were
				// skipped above, and a RuleCalSumException from outside the person loop jumps past
				// it.
				if(hasErr){
					errcalorgcount++;
				}
				
			} catch (RuleCalSumException e2) {
			}
			// Totals are built from the remaining rows. Null amounts are skipped, so two rows with
			// cash 80 and 50 plus one with null cash give cash_after 130.
			if(!hasOrgSumErr && !hasGroupSumErr && hasRuleSet && vo.getContr_person_detailset().size() > 0){
				retList.add(vo);
				BigDecimal cash_before = new BigDecimal(0);
				BigDecimal cash_tax = new BigDecimal(0);
				BigDecimal cash_after = new BigDecimal(0);
				
				Set personset = new HashSet();
				for (Iterator detailIterator = vo.getContr_person_detailset().iterator(); detailIterator.hasNext();) {
					Contr_person_detailVO bvo = (Contr_person_detailVO) detailIterator.next();
					if(bvo.getCash_before() != null)
						cash_before = cash_before.add(bvo.getCash_before());
					if(bvo.getCash_tax() != null)
					    cash_tax = cash_tax.add(bvo.getCash_tax());
					if(bvo.getCash() != null)
					    cash_after = cash_after.add(bvo.getCash());
					// Counts distinct person pks, so a person with rows for several account types
					// counts once.
					personset.add(bvo.getPk_person().getPk());
				}
				
				vo.setCash_after(cash_after);
				vo.setCash_before(cash_before);
				vo.setCash_tax(cash_tax);
				vo.setPerson_count(new Integer(personset.size()));
				
			}
		}
		
		_logger.info("计算完成！");
		
		if(errcalorgcount > 0){
			_logger.error(group_org + "共有" + errcalorgcount + "个机构 缴费计算失败！");
		}
		
		// All successful summaries are saved in one call at the end. Error rows were already saved
		// during the loop.
		getHibernateTemplate().saveOrUpdateAll(retList);
				
		return retList;
		
	}

	/**
	 * Merges per-rule calculation errors and missing-parameter reports into one entry per person
	 * pk for the org being calculated. The linked maps keep the order in which persons were first
	 * seen.
	 */
	public class RuleCalErrMessagesCollect{
		
		/**
		 * key为个人pk
		 */
		private Map personErrMap = new LinkedHashMap();
		/**
		 * Person pk mapped to a LinkedHashSet of missing-parameter objects; duplicates reported by
		 * several rules or types collapse into one entry.
		 */
		private Map personnullParmaMap = new LinkedHashMap(); 
		
		/**
		 * Appends one line per failing person: the account code, a label for the calculation type,
		 * and the message. A null message set adds nothing.
		 */
		public void collectCallErrMessage(Account_ruleVO rulevo,String cacu_type,RuleCalErrMessages calErrMessage){
			
			Map err = calErrMessage==null?new HashMap():calErrMessage.getPersonErrMsgs();
			for (Iterator iterator = err.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String pk_person = (String)entry.getKey();
				
				if(!this.personErrMap.containsKey(pk_person))
					this.personErrMap.put(pk_person, new StringBuffer());
				
				StringBuffer collectErrBuffer =(StringBuffer)this.personErrMap.get(pk_person);
				String errMsg = (String)entry.getValue();
				
				// "tax" maps to 税, "genenal" to 税前, and any other type, such as "normal", to 税后.
				String cacu_type_des = cacu_type.equals("tax")?"税":cacu_type.equals("genenal")?"税前":"税后";
				collectErrBuffer.append("账户：" + rulevo.getPk_account_type().getCode() + " [" + cacu_type_des  + "规则：" +errMsg + "]\r\n");
				
			}
		}
		
		/**
		 * The map keys are PersonVO objects and the values are collections of missing parameters;
		 * both are merged under the person's pk.
		 */
		public void collectNullParamErrMessage(Map nullparamsMap){
			for (Iterator iterator = nullparamsMap.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				PersonVO personvo = (PersonVO)entry.getKey();
				Collection nullfields = (Collection)entry.getValue();
				
				if(!personnullParmaMap.containsKey(personvo.getPk_person()))
					personnullParmaMap.put(personvo.getPk_person(), new LinkedHashSet());
				
				Set nullparams = (Set)personnullParmaMap.get(personvo.getPk_person());
				nullparams.addAll(nullfields);
			}
		}
	}
	
	/**
	 * 生成计算错误 信息
	 * @param caculateDate
	 * @param calOrg
	 * @param yearMonth
	 * @param callErrCollect
	 */
	private void saveErrMassage(String caculateDate, String calOrg, String yearMonth,RuleCalErrMessagesCollect callErrCollect) {
		

		// Writes one Contr_detail_errVO for the org, with one child row per failing person.
		// Missing-parameter errors take precedence over rule errors for the same person. This
		// removes entries from the collector's own personErrMap.
		Map nullparamsMap = callErrCollect.personnullParmaMap;
		Map err = callErrCollect.personErrMap;
		
		ArraySet tosavelist = new ArraySet();
		
		for (Iterator iterator = nullparamsMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String pk_person = (String)entry.getKey();
			Set nullparams = (Set)entry.getValue();
			// A person with an empty parameter set is skipped here and keeps any rule-error entry
			// for the second loop.
			if(nullparams.size() == 0)
				continue;
			// Removing the person from the rule-error map ensures each person gets exactly one
			// child row.
			err.remove(pk_person);
			Contr_person_detail_errVO errvo = new Contr_person_detail_errVO();
			errvo.setPeriod(yearMonth);
			errvo.setPk_org(calOrg);
			errvo.setPk_person(new PersonRefVO(pk_person));
			StringBuffer errMsgBuffer = new StringBuffer();
			for (Iterator nullparamIterator = nullparams.iterator(); nullparamIterator.hasNext();) {
				NullRuleParam nullparam = (NullRuleParam) nullparamIterator.next();
				// Parameters whose names start with "s_" are left out of the message. If all of
				// them start with "s_", the row is saved with an empty message.
				if(nullparam.getName().startsWith("s_"))continue;
				
				errMsgBuffer.append(nullparam.getParamdesc() + ",");
				errMsgBuffer.append("不可为空!");
					
				}
			String errMsg = errMsgBuffer.toString();
			// Messages are cut to 680 characters plus "...", so at most 683 characters are stored.
			if(errMsg.length()> 680)
				errMsg = errMsg.substring(0,680) + "...";
			errvo.setErr_msg(errMsg);
			tosavelist.add(errvo);
		}
		
		// Remaining persons have only rule errors; the StringBuffer built by the collector becomes
		// the message.
		for (Iterator errIterator = err.entrySet().iterator(); errIterator.hasNext();) {
			Map.Entry entry = (Map.Entry) errIterator.next();
			String pk_person = (String)entry.getKey();
			String errMsg = entry.getValue().toString();
			
			Contr_person_detail_errVO errvo = new Contr_person_detail_errVO();
			errvo.setPeriod(yearMonth);
			errvo.setPk_org(calOrg);
			errvo.setPk_person(new PersonRefVO(pk_person));
			if(errMsg.length()> 680)
				errMsg = errMsg.substring(0,680) + "...";
			errvo.setErr_msg(errMsg);
			tosavelist.add(errvo);
			
		}
		
		// Children are linked to the summary row and the summary gets the child set; only the
		// summary is passed to saveOrUpdate. Nothing is written when no person row was built.
		if(tosavelist.size() > 0){
			Contr_detail_errVO errVO = new Contr_detail_errVO();
			errVO.setPeriod(yearMonth);
			errVO.setCaculate_date(caculateDate);
			errVO.setPk_org(new OrgRefVO(calOrg));
			errVO.setErr_msg("共有" + tosavelist.size() + "个人缴费计算失败！");
			for (Iterator iterator = tosavelist.iterator(); iterator.hasNext();) {
				Contr_person_detail_errVO pvo = (Contr_person_detail_errVO) iterator.next();
				pvo.setPk_contr_detail_err(errVO);
			}
			errVO.setContr_person_detail_errset(tosavelist);
			getHibernateTemplate().saveOrUpdate(errVO);
			
		}
		
	}
	
	/**
	 * 生成计算错误 信息
	 * @param caculateDate
	 * @param yearMonth
	 * @param rulevo
	 * @param cacu_type
	 * @param ruleCalErrMessages
	 */
	private void saveErrMassage(String caculateDate, String yearMonth,Account_ruleVO rulevo,String cacu_type,RuleCalErrMessages ruleCalErrMessages) {
		
		// Writes one summary error row per org partition for a failed summation rule set, naming
		// the rule in the message.
		ArraySet[] partiionLists = parttionErrList(ruleCalErrMessages);
		for(int i = 0; i < partiionLists.length; i++){
			
			ArraySet tosavelist = partiionLists[i];
			if(tosavelist.size() > 0){
				Contr_detail_errVO errVO = new Contr_detail_errVO();
				errVO.setPeriod(yearMonth);
				errVO.setCaculate_date(caculateDate);
				// Each partition holds only rows for one org, so the first child's org stands for
				// all of them.
				errVO.setPk_org(new OrgRefVO(((Contr_person_detail_errVO)tosavelist.get(0)).getPk_org()));
				errVO.setErr_msg("计算汇总参数：" + ruleCalErrMessages.getRule_name() + " 汇总失败");
				for (Iterator iterator = tosavelist.iterator(); iterator.hasNext();) {
					Contr_person_detail_errVO pvo = (Contr_person_detail_errVO) iterator.next();
					pvo.setPeriod(yearMonth);
					pvo.setPk_contr_detail_err(errVO);
				}
				errVO.setContr_person_detail_errset(tosavelist);
				getHibernateTemplate().saveOrUpdate(errVO);
				
			}
		}
	}
	
	/**
	 * 按人员所属机构对计算错误分组
	 */
	private ArraySet[] parttionErrList(RuleCalErrMessages ruleCalErrMessages) {
		// Groups person errors by the org of each person, as looked up in getPersonMap. Every pk
		// in the error map needs an entry there, or getPk_org is called on null.
		if(ruleCalErrMessages == null)
			return new ArraySet[0];
		Map err = ruleCalErrMessages.getPersonErrMsgs();
		Map personMap = ruleCalErrMessages.getPersonMap();
		
		Map listMap = new LinkedHashMap();
		
		for (Iterator iterator = err.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String pk_person = (String)entry.getKey();
			String errMsg = (String)entry.getValue();
			PersonVO personinfo = (PersonVO)personMap.get(pk_person);
			
			// The first error for an org creates its list, and the LinkedHashMap keeps orgs in
			// first-seen order.
			if(listMap.get(personinfo.getPk_org().getPk()) == null)
				listMap.put(personinfo.getPk_org().getPk(), new ArraySet());
			
			ArraySet tosavelist = (ArraySet)listMap.get(personinfo.getPk_org().getPk());
			
			Contr_person_detail_errVO errvo = new Contr_person_detail_errVO();
			errvo.setPk_org(personinfo.getPk_org().getPk());
			errvo.setPk_person(new PersonRefVO(pk_person));
			if(errMsg.length()> 680)
				errMsg = errMsg.substring(0,680) + "...";
			errvo.setErr_msg(errMsg);
			tosavelist.add(errvo);
		}
		
		// Returns one ArraySet per org, in first-seen order; the array is empty when there were no
		// errors.
		return (ArraySet[])listMap.values().toArray(new ArraySet[0]);
		
	}
    

	
}
