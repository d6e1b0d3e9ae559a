/*
 * Builds draw data for a business summary and picks the queries by the summary's business type,
 * which is loaded through Hibernate. "DeadDraw" runs the death-draw query and splits the rows by
 * org. "RamDraw" runs the retirement-draw query once for each draw type found under the summary.
 * "Pay" sends the death draw type to the death query and every other type to the retirement query.
 * The last two paths join the results and split them by org and then by other_template_flag. Each
 * path returns lists under "listData" and basinfoMap under "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.enumtype.Draw_type;

public class OneDrawGenCmb extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum ,Map basinfoMap) {
		String pk_businesstype = null;
		List infomanageList = getHibernateTemplate().find(
				" from Business_sumVO where pk_business_sum=?",
				new Object[]{pk_business_sum});
		if(infomanageList != null  && infomanageList.size()>0){
			Business_sumVO sumVO=(Business_sumVO) infomanageList.get(0);
			pk_businesstype = sumVO.getPk_businesstype().getPk();
			
			Map returnMap = new HashMap();
			List[] allLists=null;
			// The type key is compared as exact, case-sensitive text. A null key matches no branch
			// and reaches the null return below.
			if(pk_businesstype != null && pk_businesstype.equals("DeadDraw")){
				//查询数据
				List personList =queryData_DeadDraw(pk_business_sum ,basinfoMap);
				//按单位分list
				 allLists = GenApplyDataBO.partitionList(personList, "pk_org");
				 returnMap.put("listData", allLists);
					returnMap.put("paramMap",basinfoMap);
					return returnMap;
				
			}else if(pk_businesstype != null && pk_businesstype.equals("RamDraw")){
				List list_other= new ArrayList();
				// getPayType gives one row per distinct draw_type. Rows with a null type are
				// skipped, and each type's result is appended in the order the rows arrive.
				List l =getPayType(pk_business_sum);
				for (Iterator iterator_type = l.iterator(); iterator_type.hasNext();) {
					Map m = (Map) iterator_type.next();
					if(m.get("draw_type")!=null){
						//查询数据
						List personList_other = queryData_RamDraw(pk_business_sum ,basinfoMap,m.get("draw_type").toString());
						list_other.addAll(personList_other);
					}
				}
				//按单位、模板分list
				 allLists = GenApplyDataBO.partitionList(list_other, "pk_org");
				 // Rows whose other_template_flag is set, the retire-many rows, end up in lists
				 // apart from plain rows of the same org.
				 List[] allList = GenApplyDataBO.partListByTemplet(allLists, "pk_org", "other_template_flag");
					returnMap.put("listData", allList);
					returnMap.put("paramMap",basinfoMap);
					return returnMap;
			//根据领取类型来查询	
			}else if(pk_businesstype != null && pk_businesstype.equals("Pay")){
				List list_other= new ArrayList();
				List l =getPayType(pk_business_sum);
				// The set removes repeated type codes. Its iteration order is not fixed, so the
				// order in which type results are appended can vary from run to run.
				Set set = new HashSet();
				for (Iterator iterator_type = l.iterator(); iterator_type.hasNext();) {
					Map m = (Map) iterator_type.next();
					if(m.get("draw_type")!=null){
						set.add(m.get("draw_type").toString());
					}
				}
			
			for (Iterator iterator = set.iterator(); iterator.hasNext();) {
				String draw_type = (String) iterator.next();
				// queryData_DeadDraw applies its own fixed draw_type filter instead of taking this
				// code, so the code only decides which query runs.
				if(draw_type.equals(Draw_type.DEAD_DRAW.getCode())){
					list_other.addAll(queryData_DeadDraw(pk_business_sum ,basinfoMap));
					continue;
				}
				list_other.addAll(queryData_RamDraw(pk_business_sum ,basinfoMap,draw_type));
			}
			//按单位、模板分list
			 allLists = GenApplyDataBO.partitionList(list_other, "pk_org");
			 List[] allList = GenApplyDataBO.partListByTemplet(allLists, "pk_org", "other_template_flag");
				returnMap.put("listData", allList);
				returnMap.put("paramMap",basinfoMap);
				return returnMap;
			}
			// A summary whose type matches none of the three branches returns null, and so does a
			// summary that is not found, below.
			return null;
		}
		
		return null;
		
		
		
	}
	
	/**
	 * 取得死亡领取人员清单
	 * @param pk_business_sum
	 * @param basinfoMap
	 * @return
	 */
	private  List queryData_DeadDraw(String pk_business_sum,Map basinfoMap){
		//取得领取人员清单
		StringBuffer psnSql=new StringBuffer();
		// distinct folds the duplicates that the join to eprk_belong_proportion produces for
		// people with several proportion rows, since no column of that table is selected. The
		// belong rate is fixed at 100% for every row.
		psnSql.append("select distinct d.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       p.name,");
		psnSql.append("       idt.identity_code id_type,");
		// For one fixed identity-type key, identity numbers are upper-cased, for both the
		// beneficiary and the person; numbers of other types keep their stored case.
		psnSql.append("       case ebi.pk_identity_type when '0001AA1000000000IK7N'");
		psnSql.append("       then upper(ebi.identity_no) else ebi.identity_no end  as id_no,");
		psnSql.append("       it.identity_code id_type_b,");
		psnSql.append("       case p.pk_identity_type when '0001AA1000000000IK7N'");
		psnSql.append("       then upper(p.identity_no) else p.identity_no end  as identity_no,");
		psnSql.append("       d.province,");
		psnSql.append("       d.city,");
		psnSql.append("       b.bank_name,");
		psnSql.append("       ebi.account_name,");
		psnSql.append("       ebi.account_code,");
		psnSql.append("       ebi.province,");
		psnSql.append("       ebi.city,");
		psnSql.append("       ebi.beneficiary_name,");
		psnSql.append("       '100%' belong_rate");
		psnSql.append("  from eprk_draw d");
		psnSql.append("  left join sm_org so on d.pk_org = so.pk_org");
		psnSql.append("  left join eprk_person p on d.pk_person = p.pk_person");
		psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_belong_proportion ebp on p.pk_person = ebp.pk_person");
		// The beneficiary join is on the draw, so a draw with several beneficiaries yields one row
		// per beneficiary.
		psnSql.append("  left join eprk_beneficiary_info ebi on d.pk_draw = ebi.pk_dead_draw");
		psnSql.append("  left join eprk_identity_type it on it.pk_identity_type=ebi.pk_identity_type");
		psnSql.append("  left join eprk_bank b on ebi.pk_bank = b.pk_bank");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = d.pk_info_manage");
		psnSql.append("  where info.pk_business_sum=? and d.draw_type='0'");
		List personList=this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pk_business_sum});
		
		return personList;
	}
	
	/***
	 * 取得退休领取人员清单
	 * @param pk_business_sum
	 * @param basinfoMap
	 * @param drawtype
	 * @return
	 */
	private List queryData_RamDraw(String pk_business_sum ,Map basinfoMap,String drawtype){
		//取得领取人员清单
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select d.pk_org,");
		psnSql.append("       so.org_code,");
		// Only the retire-many draw type adds the other_template_flag column. The later split by
		// template relies on it, and the loop below names files from it.
		if(drawtype.equals(Draw_type.RETIRE_MANY_DRAW.getCode())){
			psnSql.append("     'cmb/PeriodDraw_cmb' other_template_flag,");
		}
		psnSql.append("       so.org_name,");
		psnSql.append("       p.name,");
		psnSql.append("       idt.identity_code id_type,");
		psnSql.append("       case p.pk_identity_type when '0001AA1000000000IK7N'");
		psnSql.append("       then upper(p.identity_no) else p.identity_no end  as identity_no,");
		// The stored proportion is scaled by 100, so 0.5 becomes 50, and the loop below turns that
		// into "50%".
		psnSql.append("       ebp.belong_rate * 100 belong_rate,");
		psnSql.append("       d.province,");
		psnSql.append("       d.city,");
		psnSql.append("       b.bank_name,");
		psnSql.append("       d.account_name,");
		psnSql.append("       d.account_code,");
		psnSql.append("       d.draw_freq,");
		psnSql.append("       d.draw_mode,");
		psnSql.append("       d.fix_draw_num,");
		psnSql.append("       d.first_draw_sum");
		psnSql.append("  from eprk_draw d");
		psnSql.append("  left join sm_org so on d.pk_org = so.pk_org");
		psnSql.append("  left join eprk_person p on d.pk_person = p.pk_person");
		psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		// Unlike the death query, proportions are matched to the draw itself through source_bill,
		// not to the person.
		psnSql.append("  left join eprk_belong_proportion ebp on d.pk_draw = ebp.source_bill");
		psnSql.append("  left join eprk_bank b on d.pk_bank = b.pk_bank");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = d.pk_info_manage");
		psnSql.append("  where info.pk_business_sum=? and d.draw_type ");
		// in (?) binds a single value, so each call returns the rows of exactly one draw type.
		psnSql.append("  in (?)");
		psnSql.append("  order by pk_org,name,identity_no");
		List personList=this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pk_business_sum, drawtype});
		//设置文件名及归属比例
		for (Iterator iterator = personList.iterator(); iterator.hasNext();) {
			Map m = (Map) iterator.next();
			if(m.get("other_template_flag") != null ){
				// The file name is the org name followed by the retirement-instalment suffix; a
				// null org_name gives the text "null" in front.
				String file_name = m.get("org_name")+"——退休分期领取";
				m.put("file_name", file_name );
			}
			// Rows without a proportion get "100%"; otherwise a % sign is appended, so 50 becomes
			// "50%".
			if(m.get("belong_rate")==null){
				m.put("belong_rate", "100%");
			}else{
				m.put("belong_rate", m.get("belong_rate")+"%");
			}
		}
		return personList;
	}
	
	//取得业务下的领取类型
	private List getPayType(String pk_business_sum){
		StringBuffer psnSql=new StringBuffer();
		// The inner join keeps only draws that have an info-manage record. distinct gives one row
		// per draw_type, null included, and the callers skip the null row.
		psnSql.append("select distinct d.draw_type");
		psnSql.append("  from eprk_draw d");
		psnSql.append(" inner join eprk_info_manage info on d.pk_info_manage = info.pk_info_manage");
		psnSql.append(" where info.pk_business_sum=?");
		return this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pk_business_sum});
	}
	
}
