/*
 * Produces draw data split by organization for export. One query reads every draw record under the
 * business summary and turns status, draw mode and frequency codes into text labels, with the
 * vesting ratio fixed at 100. The rows are partitioned on pk_org, and the first row of each
 * partition gets a file name built from the org name, a fixed label and the application number
 * taken from basinfoMap. Only listData is returned, and it holds the array of partitions.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class RamDrawCsg extends BaseBusinessBO implements GenDataInterface{
	
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT PL.NAME PLAN_NAME, ");
		sb.append("       ORG.ORG_NAME, ");
		sb.append("       PSN.NAME, ");
		sb.append("       PSN.PK_ORG, ");
		sb.append("       IDT.IDENTITY_NAME, ");
		sb.append("       PSN.IDENTITY_NO, ");
		sb.append("       DECODE(PSN.PERSON_STATUS,0,'正常',1,'离职',2,'出国定居',3,'退休',4,'死亡',5,'其他') PERSON_STATUS, ");
		sb.append("       100 VEST_RATIO, ");
		sb.append("       DECODE(DW.DRAW_MODE, '01', '定期', '02', '定额',  '03', '不定期') DRAW_MODE, ");
		sb.append("       DW.fix_draw_num, ");
		sb.append("       DW.DRAW_MONTH, ");
		sb.append("       DW.once_draw_sum, ");
		sb.append("       '' PAY_UNIT, ");
		sb.append("       DECODE(DW.DRAW_FREQ, '02', '月领', '03', '季度','05', '年领') DRAW_FREQ, ");
		sb.append("       BANK.BANK_NAME, ");
		sb.append("       DW.ACCOUNT_NAME, ");
		sb.append("       DW.ACCOUNT_CODE ");
		sb.append(" FROM EPRK_DRAW DW ");
		sb.append(" LEFT JOIN EPRK_PERSON PSN ON DW.PK_PERSON = PSN.PK_PERSON ");
		sb.append(" left JOIN EPRK_IDENTITY_TYPE IDT ON PSN.PK_IDENTITY_TYPE = IDT.PK_IDENTITY_TYPE ");
		sb.append(" LEFT JOIN SM_ORG ORG ON DW.PK_ORG = ORG.PK_ORG ");
		// Because this is an inner join, a draw appears only when a plan exists for the
		// first-level org of its own org, and it appears once for each such plan.
		sb.append(" INNER JOIN EPRK_PLAN PL ON PL.PK_ORG = (SELECT SO.ONE_LEVEL_ORG FROM SM_ORG SO WHERE SO.PK_ORG = DW.PK_ORG) ");
		sb.append(" LEFT JOIN EPRK_INFO_MANAGE INFO ON DW.PK_INFO_MANAGE = INFO.PK_INFO_MANAGE ");
		sb.append(" LEFT JOIN EPRK_BANK BANK ON DW.PK_BANK = BANK.PK_BANK ");
		// This filter also drops draws whose info-manage record is missing, even though that join
		// is a left join.
		sb.append(" WHERE INFO.pk_business_sum = ? ");
		
		
		List personList = getJdbcTemplate().queryForList(sb.toString(), new Object[]{pkBusinessSum});
		
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
			// Every partition must hold at least one row, since get(0) is taken without a check.
			for(int i =0 ;i<lists.length;i++){

				List list = lists[i];
				Map map0 = (Map) list.get(0);
				String fileName = (String)map0.get("org_name")+"_退休、出国、期领改趸领_"+basinfoMap.get("business_apply_no");
				map0.put("file_name", fileName);
			}
		
		Map paramMap = new HashMap();
		paramMap.put("listData", lists);

		return paramMap;
	}
}
