/*
 * Assembles the request map for a settlement order. It loads the Balance_contrVO named by
 * pk_balance_contr in basinfoMap and takes the application number from it. The trustee group and
 * trustee numbers come from the business summary row joined with its corporation. The process file
 * is uploaded to the JFDH or JFYH folder depending on whether the balance type is LACK or OVER.
 * The result has the same Main and File shape that the other operators return.
 */
package nc.bs.eprk.gendata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.ShouTuoOperate;
import nc.vo.eprk.Balance_contrVO;
import nc.vo.eprk.enumtype.BalanceType;

import org.apache.commons.lang.StringUtils;

/**
 * 首拓接口 结算单
 */
public class ShouTuoBalanceContrOperator extends ShouTuoOperate {

	public Map operate(String pk_business_sum, String type_code, Map basinfoMap)
			throws Exception {
		//type_code=Edit_XXX 截取掉类型前缀
		if(StringUtils.isNotBlank(type_code) && type_code.startsWith("Edit_")){
			type_code = type_code.replace("Edit_", "");
		}
		Map mainMap = new HashMap();
		mainMap.putAll(basinfoMap);

		// basinfoMap must carry pk_balance_contr, since the settlement record is loaded by that
		// key.
		String pk_balance_contr = (String) basinfoMap.get("pk_balance_contr");
		Balance_contrVO payordervo = getHibernateTemplate()
				.load(Balance_contrVO.class, pk_balance_contr);

		StringBuffer fileSql = new StringBuffer();
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo, t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_sum t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_sum=?");

		Map businessSum = this.getJdbcTemplate().queryForMap(
				fileSql.toString(), new Object[] { pk_business_sum });

		// AppNo is read from the settlement record, so the business_apply_no selected from the
		// summary row is not used.
		String AppNo = payordervo.getBusiness_apply_no();
		String sum_org_trustee_group_no = (String) businessSum
				.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");

		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);

		mainMap.put("AppNo", AppNo);

		List fileData = new ArrayList();

		if (payordervo != null) {
			String blob_filepath = payordervo.getProcess_filepath();

			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap
					.get("trustee_manage_org_no");

			String orgDatePath = (trustee_manage_org_no + "/" + getDate());

			// A file is uploaded only when the process path is non-blank and a balance type is
			// set. LACK selects JFDH and OVER selects JFYH, and any other balance type adds
			// nothing to File.
			if (!StringUtils.isBlank(blob_filepath)
					&& payordervo.getBalance_type() != null) {
				int tag = payordervo.getBalance_type().intValue();
				if (tag == BalanceType.LACK.getShort().shortValue()) {
					String path = orgDatePath + "/" + "JFDH";
					String fileName = payordervo.getProcess_filename();
					Map file = uploadFile(path, fileName, blob_filepath, "JFDH",
							OrganNo);

					fileData.add(file);
				}

				if (tag == BalanceType.OVER.getShort().shortValue()) {
					String path = orgDatePath + "/" + "JFYH";
					String fileName = payordervo.getProcess_filename();
					Map file = uploadFile(path, fileName, blob_filepath, "JFYH",
							OrganNo);

					fileData.add(file);
				}
			}
		}
		// File holds at most one descriptor, because a balance type can equal only one of LACK or
		// OVER.
		mainMap.put("Main", mainMap);
		mainMap.put("File", fileData);

		return mainMap;
	}
}
