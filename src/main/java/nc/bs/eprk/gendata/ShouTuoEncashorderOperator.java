/*
 * Builds the payload for a withdrawal return order. It combines the base info map, AppNo taken
 * from the order loaded by basinfoMap's pk_encashorder key, and the trustee group and trustee
 * numbers from the summary's corporation record. At most one confirmation file is uploaded, and no
 * Detail entry is produced.
 */
package nc.bs.eprk.gendata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.ShouTuoOperate;
import nc.vo.eprk.EncashorderVO;

import org.apache.commons.lang.StringUtils;

/**
 * 代付提回处理
 * 
 */
public class ShouTuoEncashorderOperator extends ShouTuoOperate {

	public Map operate(String pk_business_sum, String pk_businesstype, Map basinfoMap) throws Exception {
		if (StringUtils.isNotBlank(pk_businesstype) && pk_businesstype.startsWith("Edit_")) {
			pk_businesstype = pk_businesstype.replace("Edit_", "");
		}

		Map mainMap = new HashMap<>();
		mainMap.putAll(basinfoMap);

		// 根据代付提回行PK查询数据
		String pk_encashorder = (String) basinfoMap.get("pk_encashorder");
		// Callers must put pk_encashorder in basinfoMap. The AppNo below comes from this order,
		// not from the summary row.
		EncashorderVO encashorder = getHibernateTemplate().load(EncashorderVO.class, pk_encashorder);

		// 第一步查询业务编号、集团信托机构号、信托机构号
		StringBuffer fileSql = new StringBuffer();
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo,"
				+ " t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_sum t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_sum=?");
		// Only the trustee numbers are taken from this row; its file columns are not read here.
		Map businessSum = getJdbcTemplate().queryForMap(fileSql.toString(),
				new Object[] { pk_business_sum });// 查到join结果
		String AppNo = encashorder.getBusiness_apply_no();
		String sum_org_trustee_group_no = (String) businessSum.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		// These are put after the base info merge, so they override same-named basinfoMap keys.
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);
		mainMap.put("AppNo", AppNo);

		List<Map<String, String>> fileData = new ArrayList<>();
		if (encashorder != null) {
			String blob_filepath = encashorder.getAffirm_filepath();
			// 提回不生成明细表
			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap.get("trustee_manage_org_no");
			String orgDatePath = trustee_manage_org_no + "/" + getDate();
			// 确认文件
			if (!StringUtils.isBlank(blob_filepath)) {
				// The confirmation file is stored in the ZGHZ folder but uploaded with type code
				// ZFQD; a blank path leaves File empty.
				String path = orgDatePath + "/" + "ZGHZ";
				String fileName = encashorder.getAffirm_filename();
				Map file = uploadFile(path, fileName, blob_filepath, "ZFQD", OrganNo);
				fileData.add(file);
			}

		}

		mainMap.put("Main", mainMap);
		mainMap.put("File", fileData);

		return mainMap;
	}

}
