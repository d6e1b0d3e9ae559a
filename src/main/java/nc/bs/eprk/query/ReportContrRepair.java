/*
 * Fills report placeholders. The organisation becomes either one quoted id or its sm_org subtree,
 * #status#, #three# and #two# get fixed literals, and the subordinates flag and period follow. The
 * period defaults to the current month as yyyyMM.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.query.ConditionVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class ReportContrRepair extends BaseBusinessBO implements ParamRepair{

	/**
	 * Accepts only null or one single-quoted value without inner quotes, such as 'abc'; anything
	 * else throws IllegalArgumentException.
	 */
	private static String quotedLiteral(String value) {
		if (value != null && !value.trim().matches("'[^']*'"))
			throw new IllegalArgumentException("Invalid query parameter: " + value);
		return value;
	}

	@Override
	public String repair(String sql, Map condition) {

		SessionContext.getSessionContext().getClientenv();
		
		
		String pk_org = (String) condition.get("pk_org");
		String isContainSub = (String) condition.get("isContainSub");
		String period = (String) condition.get("operate_date");
		
		// With subordinates, only the text "=#pk_org#" is replaced, equals sign included, by an in
		// subquery. An empty pk_org leaves #pk_org# unreplaced in either branch.
		if ("'Y'".equals(isContainSub)) {
			// 选了为Y
			if (!"".equals(pk_org))
				sql = sql.replaceAll("=#pk_org#"," in (select pk_org from sm_org so " 
						+ " start with so.pk_org = "+quotedLiteral(pk_org)+" connect by prior so.pk_org = so.parent_pk)");
		} else if (!"".equals(pk_org)) {
			// 未选包含下级
			sql = sql.replaceAll("#pk_org#", quotedLiteral(pk_org));
		}
		sql= sql.replaceAll("#status#","'1'");
	
		sql= sql.replaceAll("#three#","'300'");
		
		sql= sql.replaceAll("#two#","'200'");

		//是否包含下级
		if(isContainSub!=null&&!"".equals(isContainSub)){
			sql= sql.replace("#isContainSub#", quotedLiteral(isContainSub));
		}else
			sql = sql.replace("#isContainSub#", "''");
		
		if (!"".equals(period))	sql = sql.replaceAll("#period#",ConditionVO.literal(period));
		else {
			//未指定期间时取当前年月
			Calendar calendar =Calendar.getInstance();

			SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMM");
			String nowDate = sdFormat.format(calendar.getTime());
			
			// The default period goes in unquoted, unlike a supplied one.
			sql = sql.replaceAll("#period#",nowDate);
		}
	
		return sql;	
		}

	}
