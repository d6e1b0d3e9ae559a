/*
 * Builds apply data for one business batch by first reading its Business_sumVO through Hibernate
 * and dispatching on the business-type key. "IdentifyinfoAlter" runs the identity-change query and
 * "PersoninfoAlter" runs the personal-info-change query; any other type, or a missing batch, gives
 * null. Both branches have the same shape: query the rows, stamp each with a validate_date from
 * getWorkday(), split them into per-pk_org lists via GenApplyDataBO.partitionList, and write a
 * formatted payment_ym into the caller's base map. The base map is changed in place and also
 * returned under "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_sumVO;

/**
 * 生成申请数据:人员证件信息调整
 *
 */
public class IdentifyinfoAlterGenCmb extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum,
								 Map basinfoMap) {
		String pk_businesstype = null;// 业务类型
		// Only the first matching summary is used. An empty result returns null before any SQL
		// runs, so callers must handle a null map.
		List infomanageList = this.getHibernateTemplate().find(" from Business_sumVO where pk_business_sum = ? ",new Object[] { pkBusinessSum });
		if(null!=infomanageList&&infomanageList.size()>0){
		Business_sumVO sumVO=(Business_sumVO)infomanageList.get(0);
			pk_businesstype = sumVO.getPk_businesstype().getPk();
		}else{
			return null;
		}
		// The null check comes before equals. A type that matches neither branch returns null
		// rather than an empty result.
		if(null!=pk_businesstype&&pk_businesstype.equals("IdentifyinfoAlter")){
			return getIdentifyinfoAlterData(pkBusinessSum, basinfoMap);//人员证件调整
		}else if(null!=pk_businesstype&&pk_businesstype.equals("PersoninfoAlter")){
			return getPersoninfoAlterData(pkBusinessSum, basinfoMap);//人员信息调整
		}else{
			return null;
		}
	}
/**
 * 人员证件调整生成申请数据
 * @param pkBusinessSum
 * @param basinfoMap
 * @return
 */
	public Map getIdentifyinfoAlterData(String pkBusinessSum,
			 Map basinfoMap) {
		// period is fetched once for payment_ym, while the loop below calls getWorkday() again for
		// every row, so the two values come from separate calls.
		String period = getWorkday();
		
		StringBuffer psnSql = new StringBuffer();
		// When the identity-type key equals the fixed key in the CASE, the number is upper-cased.
		// This applies both to the change record's value (new_identity_no, with type code
		// id_type_b) and to the current person's value (identity_no, with id_type).
		psnSql.append(" select eia.name_sub new_name, case eia.pk_identity_type  when '0001AA1000000000IK7N'  then upper(eia.identity_no_sub)   else eia.identity_no_sub     end  as new_identity_no  ,eit1.identity_code  id_type_b, eia.pk_person  ,");
		psnSql.append(" o.pk_org,o.org_code,o.org_name,ep.name,  case ep.pk_identity_type when '0001AA1000000000IK7N' then upper(ep.identity_no) else ep.identity_no end  as identity_no  ,eit.identity_code id_type");
		psnSql.append(" from eprk_identifyinfo_alter eia");
		psnSql.append(" left join eprk_info_manage eim on eia.pk_info_manage=eim.pk_info_manage");
		psnSql.append(" left join sm_org o on o.pk_org=eia.pk_org");
		psnSql.append(" left join eprk_person ep on ep.pk_person=eia.pk_person");
		psnSql.append(" left join eprk_identity_type eit on ep.pk_identity_type=eit.pk_identity_type");
		psnSql.append(" left join eprk_identity_type eit1 on eia.pk_identity_type=eit1.pk_identity_type where eim.pk_business_sum=?");
		
		List personList = getJdbcTemplate().queryForList(psnSql.toString(),new Object[] { pkBusinessSum });
		
	
		for (int i = 0; i < personList.size(); i++) {
			Map map=(Map)personList.get(i);			
				map.put("validate_date", getWorkday());//生效日期
		}	
		List[] AllList=null;	
		// Grouping is by the pk_org column, so listData becomes an array of lists rather than one
		// flat list.
		AllList = GenApplyDataBO.partitionList(personList, "pk_org");
		
		//缴费年月
		if(period!=null && !"".equals(period)){//缴费年月
			// The fixed offsets expect at least 10 characters, with the year at 0-3, the month at
			// 5-6 and the day at 8-9. A shorter string makes substring throw
			// StringIndexOutOfBoundsException. The parts are joined with the Chinese year, month
			// and day markers.
			String paymentYear = period.substring(0,4);
			String paymentMonth = period.substring(5,7);
			String paymentDate = period.substring(8,10);
			basinfoMap.put("payment_ym", paymentYear+"年"+paymentMonth+"月"+paymentDate+"日");
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap",basinfoMap);
		returnMap.put("listData",AllList);
		
		return returnMap;
	}
	/**
	 * 人员信息调整生成申请数据
	 * @param pkBusinessSum
	 * @param basinfoMap
	 * @return
	 */
	public Map getPersoninfoAlterData(String pkBusinessSum,Map basinfoMap){
		StringBuffer psnSql = new StringBuffer();
		String period = getWorkday();
		
		psnSql.append("  select epa.code alter_code,");
		psnSql.append("  epa.birthday alter_birthday,");
		psnSql.append("  epa.employed_date alter_employed_date,");
		psnSql.append("  epa.join_date alter_join_date,");
		psnSql.append("  epa.join_plan_date alter_join_plan_date ,");
		psnSql.append("  epa.email alter_email,");
		psnSql.append("  epa.telephone alter_telephone,");
		psnSql.append("  epa.pk_org ,");
		psnSql.append("  epa.gender alter_gender,");
		// A personal-info change has no new name or number. So new_name, new_identity_no and
		// id_type_b repeat the current person values, giving the rows the same new_ columns as the
		// identity-change query, while the changed fields come out with the alter_ prefix.
		psnSql.append("  o.pk_org,o.org_code,o.org_name,ep.name,case ep.pk_identity_type  when '0001AA1000000000IK7N' then upper(ep.identity_no) else ep.identity_no end  as identity_no ,eit.identity_code id_type,ep.name new_name,case ep.pk_identity_type  when '0001AA1000000000IK7N' then upper(ep.identity_no) else ep.identity_no end  as new_identity_no,eit.identity_code id_type_b");
		psnSql.append("  from eprk_personinfo_alter epa");
		psnSql.append("  left join eprk_person ep on ep.pk_person=epa.pk_person");
		psnSql.append("  left join eprk_info_manage eim on epa.pk_info_manage=eim.pk_info_manage");
		psnSql.append("  left join eprk_identity_type eit on ep.pk_identity_type=eit.pk_identity_type");
		psnSql.append("   left join sm_org o on o.pk_org=epa.pk_org where eim.pk_business_sum=?");
		
		List personList = getJdbcTemplate().queryForList(psnSql.toString(),new Object[] { pkBusinessSum });
		
		// Same per-row stamping as the identity branch: each row gets its own getWorkday() call.
		for (int i = 0; i < personList.size(); i++) {
			Map map=(Map)personList.get(i);			
				map.put("validate_date", getWorkday());//生效日期
		}	
		List[] AllList=null;	
		AllList = GenApplyDataBO.partitionList(personList, "pk_org");
		//缴费年月
		if(period!=null && !"".equals(period)){//缴费年月
			String paymentYear = period.substring(0,4);
			String paymentMonth = period.substring(5,7);
			String paymentDate = period.substring(8,10);
			basinfoMap.put("payment_ym", paymentYear+"年"+paymentMonth+"月"+paymentDate+"日");
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap",basinfoMap);
		returnMap.put("listData",AllList);
		
		return returnMap;
	}
}
