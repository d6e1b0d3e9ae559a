/*
 * Builds the special-contribution application data for one business summary. The query returns one
 * row per PaySpecial contribution line. getPersonList folds those rows into one row per person
 * with qsh, gsh and ze totals, and GenApplyDataBO.partitionList on pk_org splits them into lists.
 * The first row of each list then receives the six column totals, the grand total in cash, the
 * person count and the file name. Only listData is returned.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/*
 * 特殊缴费生成数据
 */
public class PaySpecialCsg extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		String personSql = new String();
		// The inner joins drop any line that lacks a person, org, identity type, info record or
		// account type. The plan subquery takes max(name) per org, so each line meets at most one
		// plan. The zero columns give every row a starting value for the totals added later.
		personSql=  "select ep.name,\n"
			+ "       contr.pk_org,\n"
			+ "       ep.pk_person,\n"
			+ "       it.identity_name,\n"
			+ "       ep.identity_no,\n"
			+ "       eat.code,\n"
			+ "       info.yearmoth,\n"
			+ "       info.yearmoth_start,\n"
			+ "       0 \tqsq,\n"
			+ "       0  qsy,\n"
			+ "       0  qsh,\n"
			+ "       0  gsq,\n"
			+ "       0  gsy,\n"
			+ "       0  gsh,\n"
			+ "       contr.cash    cash,\n"
			+ "       0\tze,\n"
			+ "       so1.org_name,\n"
			+ "       pl.name plan_name,\n"
			+ "       info.pk_business_sum\n"
			+ "  from eprk_contr_list contr\n"
			+ " inner join eprk_person ep on contr.pk_person = ep.pk_person\n"
			+ " inner join sm_org so1 on so1.pk_org = contr.pk_org\n"
			+ " inner join (select pk_org, max(name) name from eprk_plan group by pk_org) pl on pl.pk_org =\n"
			+ "                            (select so.one_level_org\n"
			+ "                               from sm_org so\n"
			+ "                              where so.pk_org = contr.pk_org)\n"
			+ " inner join eprk_identity_type it on it.pk_identity_type =\n"
			+ "                                     ep.pk_identity_type\n"
			+ " inner join eprk_info_manage info on contr.pk_info_manage =\n"
			+ "                                     info.pk_info_manage\n"
			+ " inner join eprk_accounttype eat on contr.pk_accounttype =\n"
			+ "                                     eat.pk_accounttype\n"
			+ " where info.pk_business_sum =? and info.pk_businesstype = 'PaySpecial'";
		List personList = getJdbcTemplate().queryForList(personSql,new Object[]{pkBusinessSum});
		personList = getPersonList(personList);
		List[] lists = GenApplyDataBO.partitionList(personList,"pk_org");
		for(int i=0;i<lists.length;i++){
			List personCountList = new ArrayList();
			BigDecimal qy = new BigDecimal("0");
			BigDecimal qh = new BigDecimal("0");
			BigDecimal qq = new BigDecimal("0");
			BigDecimal gq = new BigDecimal("0");
			BigDecimal gh = new BigDecimal("0");
			BigDecimal gy = new BigDecimal("0");
			List l = lists[i];
			for(Iterator itr = l.iterator();itr.hasNext();){
				Map tempMap = (Map)itr.next();
				qy = qy.add((BigDecimal)tempMap.get("qsy"));
				qh = qh.add((BigDecimal)tempMap.get("qsh"));
				qq = qq.add((BigDecimal)tempMap.get("qsq"));
				gq = gq.add((BigDecimal)tempMap.get("gsq"));
				gh = gh.add((BigDecimal)tempMap.get("gsh"));
				gy = gy.add((BigDecimal)tempMap.get("gsy"));
				String pk_person = (String)tempMap.get("pk_person");
				if(!personCountList.contains(pk_person)){
					personCountList.add(pk_person);
				}
			}
			Map map = (Map)l.get(0);
			map.put("qy",qy.toString());
			map.put("qh",qh.toString());
			map.put("qq",qq.toString());
			map.put("gq",gq.toString());
			map.put("gh",gh.toString());
			map.put("gy",gy.toString());
			// The first row's cash is overwritten with the sum of the six totals, as a string. For
			// example, persons with qsh 130/gsh 50 and qsh 20 give qh 150, gh 50 and cash 200.
			// qsq, qsy, gsq and gsy stay at the query's 0 because no step fills them.
			map.put("cash",gy.add(qy).add(qh).add(qq).add(gq).add(gh).toString());
			// getPersonList leaves one row per pk_person, so this count equals the list's size.
			map.put("person_count", String.valueOf(personCountList.size()));
		}
		for(int i=0;i<lists.length;i++){
			List list = lists[i];
			Map map0 = (Map)list.get(0);
			// Each list needs a first row to carry the file name.
			String fileName = (String)map0.get("ORG_NAME")+"_"+"特殊缴费_"+basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
		}
		Map paramMap = new HashMap();
		paramMap.put("listData", lists);
		return paramMap;
	}
	
	/**
	 * Merges rows by pk_person and reuses the first row's map. qsh and gsh add up the cash of the
	 * rows whose code starts with 3 or 4, and ze sums every row. For example, rows 301/100,
	 * 401/50 and 302/30 give qsh 130, gsh 50 and ze 180.
	 */
	private List getPersonList(List lists){
		List l = new ArrayList();
		Map personMap = new HashMap();
		for(int j =0;j<lists.size();j++){
			Map m  = (Map)lists.get(j);
			String pk_person = (String)m.get("pk_person");
			if(!personMap.containsKey(pk_person)){
				String code = (String)m.get("code");
				BigDecimal cash = (BigDecimal)m.get("cash");
				// Only the first row's map is kept and mutated. Its code decides whether its cash
				// starts qsh or gsh; the other column keeps the query's 0.
				if(code.startsWith("3")){
					m.put("qsh",cash);
				}
				if(code.startsWith("4")){
					m.put("gsh", cash);
				}
				BigDecimal zonge = cash;
				m.put("ze", zonge);
				personMap.put(pk_person, m);
			}else{
				Map map = (Map)personMap.get(pk_person);
				String code = (String)m.get("code");
				BigDecimal cash = (BigDecimal)m.get("cash");
				if(code.startsWith("3")){
					// Relies on qsh already holding a BigDecimal, either the query's 0 or the
					// first row's cash.
					map.put("qsh",((BigDecimal)map.get("qsh")).add(cash));
				}
				if(code.startsWith("4")){
					map.put("gsh", ((BigDecimal)map.get("gsh")).add(cash));
				}
				BigDecimal zonge = ((BigDecimal)map.get("ze")).add(cash);
				map.put("ze", zonge);
				personMap.put(pk_person, map);
			}
		}
		// Values come out in HashMap iteration order, so persons are in no fixed order relative to
		// the query.
		Iterator iterator = personMap.values().iterator();
		while(iterator.hasNext()){
			Map object =(Map) iterator.next();
			l.add(object);
		}
		return l;
	}

}
