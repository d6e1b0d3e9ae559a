/*
 * Fills the card-payment order query's placeholders, substituting 1 = 1 when a condition is empty
 * and falling back to the session organisation's subtree when no org is chosen.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;

import java.util.Map;

/**
 * 划卡订单查询
 */
public class PaymentOrderRepair extends BaseBusinessBO implements ParamRepair {

	@Override
	public String repair(String sql, Map condition) {

		String de_pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
		String pk_org = (String)condition.get("pk_org");
		String business_apply_no = (String)condition.get("business_apply_no");
		String payment_status = (String)condition.get("payment_status");
		String payment_type = (String)condition.get("payment_type");
		String isContainSub = (String)condition.get("isContainSub");
		
		
		// business_apply_no, payment_status and payment_type must be non-null. The search text
		// here starts with a space, so #business_apply_no# is only replaced where the template has
		// a space before it.
		if(business_apply_no.equals("")){
			sql = sql.replace(" #business_apply_no#", " 1=1 ");
		}else{
			sql = sql.replace(" #business_apply_no#", " ebs.business_apply_no = " + business_apply_no);
		}
	
	
		if(payment_status.equals("")){
			sql = sql.replace("#payment_status#", " 1 = 1");
		}else {
			sql = sql.replace("#payment_status#", " epo.payment_status = "+payment_status+"");
		}
		
		if(payment_type.equals("")){
			sql = sql.replace("#payment_type#", " 1 = 1");
		}else {
			sql = sql.replace("#payment_type#", " epo.payment_type = "+payment_type+"");
		}
		
		//组织带子查询
		if("'Y'".equals(isContainSub)){
			if(!"".equals(pk_org) && pk_org != null){
				sql = sql.replace("#pk_org#", " ebs.pk_org in (select pk_org from sm_org so  start with so.pk_org = " + pk_org + " connect by prior so.pk_org = so.parent_pk)");
			}else{
				sql = sql.replace("#pk_org#", " ebs.pk_org in (select pk_org from sm_org so  start with so.pk_org = '" + de_pk_org + "' connect by prior so.pk_org = so.parent_pk)");
			}
		}else{
			// Without sub-organisations a chosen org is matched exactly, but an empty one still
			// widens to the session org and all its descendants through CONNECT BY on parent_pk.
			if(!"".equals(pk_org) && pk_org != null){
				sql = sql.replace("#pk_org#", " ebs.pk_org = " + pk_org);
			}else{
				sql = sql.replace("#pk_org#", " ebs.pk_org in (select pk_org from sm_org so  start with so.pk_org = '" + de_pk_org + "' connect by prior so.pk_org = so.parent_pk)");
			}
		}
		
		
		return sql;
	}

}
