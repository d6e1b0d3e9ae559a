/*
 * For the group taken from the client environment, looks up which custom field holds the tax
 * amount in the KeepContr and PaySpecial business types. Each field name, prefixed with "t.", is
 * substituted into its own placeholder. The literal 0 is used instead when no such field is
 * defined, so the template stays valid and sums nothing.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.ui.foundation.util.ClientENV;

import java.util.List;
import java.util.Map;

/**
 * 摘要：SQL模板修正
 * 功能：将集团自定义字段中的税费额字段替换进SQL,未定义时取0
 * 
 */
public class ContrSumRepair extends BaseBusinessBO implements ParamRepair {

	public String repair(String sql, Map condition) {
		ClientENV clientENV = getClientENV();
		getClientENV();
		String group_code = (String) clientENV.getValue("group_org");
		// -----------------------------缴费补/退款(KeepContr)--------------------------//
		String KeepContr_sql = " select ecf.field_name from eprk_custom_field ecf where ecf.pk_org ='"+ group_code + "' and ecf.pk_businesstype='KeepContr' and ecf.custom_name='税费额'";
		List KeepContr_tax = getJdbcTemplate().queryForList(KeepContr_sql);
		// -----------------------------补费申报录入(PaySpecial)--------------------------//
		String PaySpecial_sql = " select ecf.field_name from eprk_custom_field ecf where ecf.pk_org ='"+ group_code+ "' and ecf.pk_businesstype='PaySpecial' and ecf.custom_name='税费额'";
		List PaySpecial_tax = getJdbcTemplate().queryForList(PaySpecial_sql);
		//缴费补/退款(KeepContr)中申报的补/缴税费
		String KeepContrTaxField = "0";
		if(KeepContr_tax.size() > 0){
			// Only the first matching row is read, through the upper-case key FIELD_NAME.
			KeepContrTaxField = (String) ((Map) KeepContr_tax.get(0)).get("FIELD_NAME");
			KeepContrTaxField = "t."+KeepContrTaxField;
		}
		//补费申报录入(PaySpecial)中申报的补/缴税费
		String PaySpecialTaxField = "0";
		if(PaySpecial_tax.size() > 0){
			PaySpecialTaxField = (String) ((Map) PaySpecial_tax.get(0)).get("FIELD_NAME");
			PaySpecialTaxField = "t."+PaySpecialTaxField;
		}
		// Every occurrence is replaced, so a field num_define3 yields t.num_define3 and an
		// undefined field yields 0.
		sql = sql.replaceAll("#keepcontr_tax#", KeepContrTaxField); // 缴费补/退款（KeepContr）
		sql = sql.replaceAll("#payspecial_tax#", PaySpecialTaxField); // 补费申报录入（PaySpecial）
		return sql;
	}

}
