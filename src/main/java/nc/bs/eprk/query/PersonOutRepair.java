/*
 * Fills the identity type, identity number, plan code, organization scope and name tokens of a
 * person SQL template, using " 1 = 1" for a blank value. Each condition value goes through
 * ConditionVO.literal before being concatenated. The session organization, used as the default
 * tree root, is quoted directly.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.query.ConditionVO;

import java.util.Map;

/**
 * 人员迁出查询组织权限控制
 * 
 */
public class PersonOutRepair extends BaseBusinessBO implements ParamRepair {

	/**
	 * pk_identity_type, identity_no, plan_code and name must be in the map, at least as empty
	 * strings, because they are compared with equals and have no null check.
	 */
	public String repair(String sql, Map condition) {

		String de_pk_org = SessionContext.getSessionContext().getClientenv()
				.getPk_org();// 默认组织

		String pk_org = (String) condition.get("pk_org");
		String plan_code = (String) condition.get("plan_code");
		String identity_type = (String) condition.get("pk_identity_type");
		String identity_no = (String) condition.get("identity_no");
		String name = (String) condition.get("name");
		String isContainSub = (String) condition.get("isContainSub");
		
		if (identity_type.equals("")) {
			sql = sql.replace("#identity_type#", " 1 = 1");
		} else {
			sql = sql.replace("#identity_type#", " p.pk_identity_type = "
					+ ConditionVO.literal(identity_type));
		}
		if (identity_no.equals("")) {
			sql = sql.replace("#identity_no#", " 1 = 1");
		} else {
			// If the character third from the end is x or X, both the lower-case and upper-case
			// forms of the whole number are accepted. A number shorter than three characters
			// throws StringIndexOutOfBoundsException.
			String in = identity_no.substring(identity_no.length() - 3,
					identity_no.length() - 2);
			if (in.equalsIgnoreCase("x")) {
				sql = sql.replace("#identity_no#", " p.identity_no = "
						+ ConditionVO.literal(identity_no.toLowerCase()) + " or"
						+ " p.identity_no = " + ConditionVO.literal(identity_no.toUpperCase()));
			} else {
				sql = sql.replace("#identity_no#", " p.identity_no = "
						+ ConditionVO.literal(identity_no));
			}
		}
		if (plan_code.equals("")) {
			sql = sql.replace("#plan_code#", " 1 = 1");
		} else {
			sql = sql.replace("#plan_code#", " p.plan_code = " + ConditionVO.literal(plan_code));
		}
		
		// Only the exact text 'Y' includes sub-organizations. With a blank pk_org, both branches
		// walk the session organization's subtree; only an explicit pk_org without the flag
		// narrows the filter to one organization.
		if ("'Y'".equals(isContainSub)) {
			if ("".equals(pk_org) || pk_org == null) {
				sql = sql
						.replace(
								"#pk_org#",
								" p.pk_org in (select pk_org from sm_org so  start with so.pk_org = '"
										+ de_pk_org
										+ "' connect by prior so.pk_org = so.parent_pk)");
			} else {
				sql = sql
						.replace(
								"#pk_org#",
								" p.pk_org in (select pk_org from sm_org so  start with so.pk_org = "
										+ ConditionVO.literal(pk_org)
										+ " connect by prior so.pk_org = so.parent_pk)");
			}
		} else {
			if ("".equals(pk_org) || pk_org == null) {
				sql = sql
						.replace(
								"#pk_org#",
								" p.pk_org in (select pk_org from sm_org so  start with so.pk_org = '"
										+ de_pk_org
										+ "' connect by prior so.pk_org = so.parent_pk)");
			} else {
				sql = sql.replace("#pk_org#", " p.pk_org = " + ConditionVO.literal(pk_org));
			}
		}

		if (name.equals("")) {
			sql = sql.replace("#name#", " 1 = 1");
		} else {
			sql = sql.replace("#name#", " p.name like " + ConditionVO.literal(name));
		}
		return sql;
	}
}
