/*
 * Replaces the #corpwhere# placeholder in a query with a company filter on alias c: either the
 * single company in pk_corporation, or that company plus every company below it in
 * eprk_corp_relation.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.querymodel.ParamRepair;

import java.util.Map;

public class CorpWhereRepair implements ParamRepair{

	public String repair(String sql, Map condition) {
		String contain_sub = (String) condition.get("contain_sub");
		String pk_corporation = (String) condition.get("pk_corporation");
		// contain_sub must be present, and only the exact text 'N', quotes included, selects the
		// single-company filter.
		if (contain_sub.equals("'N'")) {
			String pk = "c.pk_corporation = " + pk_corporation;
			sql = sql.replace("#corpwhere#", pk);
		} else { // 包括下级子公司
			// 递归查询下级公司
			String pk = "select cr.pk_corporation from eprk_corp_relation cr start with cr.pk_corporation = "
					+ pk_corporation
					+ " connect by prior cr.pk_corporation = cr.pk_parent "
					+ " union select "
					+ pk_corporation + " from dual";
			pk = "c.pk_corporation in ( " + pk + " ) ";
			sql = sql.replace("#corpwhere#", pk);
		}
		return sql;
	}

}
