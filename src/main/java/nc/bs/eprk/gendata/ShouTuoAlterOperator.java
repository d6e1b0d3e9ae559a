/*
 * Assembles the request map for an alteration submission. It starts from a copy of the caller's
 * basinfoMap and adds an application number, the trustee group and trustee numbers of the owning
 * organisation, an edor_type code chosen from the business type, and a list of uploaded attachment
 * descriptors. The three-argument operate routes the call. A null business code with type
 * Corporation or Plan goes to the two-argument operate, which takes the organisation from the
 * client environment and the files as byte arrays from basinfoMap. An is_bag flag of true goes to
 * operateBag, which reads eprk_business_bag instead of eprk_business_sum. Every attachment is sent
 * through the inherited uploadFile and collected under File.
 */
package nc.bs.eprk.gendata;

import gbu.ui.foundation.util.ClientENV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.ShouTuoOperate;
import nc.vo.eprk.enumtype.BusinessTypeEnum;

import org.apache.commons.lang.StringUtils;

/**
 * 变更投保员
 */
public class ShouTuoAlterOperator extends ShouTuoOperate {

	/**
	 * Entry point that picks one of three paths; businessCode is the pk_business_sum key on the
	 * main path.
	 */
	public Map operate(String businessCode, String type_code, Map basinfoMap)
			throws Exception {
		if (businessCode == null
				&& ("Corporation".equals(type_code) || "Plan".equals(type_code))) {
			return this.operate(type_code, basinfoMap);
		}
		// basinfoMap must hold a Boolean under is_bag, because a missing value cannot be unboxed
		// here and throws NullPointerException.
		if (((Boolean) basinfoMap.get("is_bag"))) {
			return this.operateBag(businessCode, type_code, basinfoMap);
		}

		//type_code=Edit_XXX 截取掉类型前缀
		if(StringUtils.isNotBlank(type_code) && type_code.startsWith("Edit_")){
			// replace removes every occurrence of Edit_, so Edit_X becomes X and can then match
			// the BusinessTypeEnum codes below.
			type_code = type_code.replace("Edit_", "");
		}
		Map mainMap = new HashMap();
		mainMap.putAll(basinfoMap);

		StringBuffer fileSql = new StringBuffer();
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo, t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_sum t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_sum=?");

		// The column aliases make the row's keys AppNo and sum_org, and the join supplies the
		// corporation's trustee numbers for this business summary.
		Map businessSum = this.getJdbcTemplate().queryForMap(
				fileSql.toString(), new Object[] { businessCode });

		String AppNo = (String) businessSum.get("AppNo");
		String sum_org_trustee_group_no = (String) businessSum
				.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		
		// TYPE_PSN maps to XZ, TYPE_PSN_IN to ZR and TYPE_KEEP to BL, and the eight listed
		// alteration types map to YG. Any other or null type leaves whatever edor_type basinfoMap
		// already held, since mainMap started as its copy.
		if (type_code != null)
			if (type_code.equals(BusinessTypeEnum.TYPE_PSN.getCode())) {
				mainMap.put("edor_type", "XZ");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_PSN_IN
					.getCode())) {
				mainMap.put("edor_type", "ZR");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_KEEP.getCode())) {
				mainMap.put("edor_type", "BL");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_PSN_INFO_ALT
					.getCode())) {
				mainMap.put("edor_type", "YG");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_PSN_ID_ALT
					.getCode())) {
				mainMap.put("edor_type", "YG");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_BEN_ALT
					.getCode())
					|| type_code.equals(BusinessTypeEnum.TYPE_INNER_MOVE
							.getCode())
					|| type_code.equals(BusinessTypeEnum.TYPE_KEEP_RETURN
							.getCode())
					|| type_code.equals(BusinessTypeEnum.TYPE_FREEZE_THAW
							.getCode())
					|| type_code
							.equals(BusinessTypeEnum.TYPE_INNER_MOVE_BELONG_ALT
									.getCode())
					|| type_code.equals(BusinessTypeEnum.TYPE_BASE_PAY_EDIT
							.getCode())) {
				mainMap.put("edor_type", "YG");
			}
		mainMap.put("AppNo", AppNo);
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);

		List fileData = new ArrayList();

		// Attachments are added only when the summary row exists and has columns.
		if ((businessSum != null) && (businessSum.values().size() > 0)) {
			String blob_filepath = (String) businessSum.get("blob_filepath");

			String submit_filepath = (String) businessSum.get("submit_filepath");
			String other_blob_filepath = (String) businessSum
					.get("other_blob_filepath");

			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap
					.get("trustee_manage_org_no");

			// For example, trustee_manage_org_no A and a getDate() result D give the prefix A/D,
			// so the detail file lands under A/D/BGMX.
			String orgDatePath = (trustee_manage_org_no + "/" + getDate());

			// The three stored files are checked independently, so any subset can be uploaded and
			// a blank path just skips its entry.
			if (!StringUtils.isBlank(blob_filepath)) {
				String path = orgDatePath + "/" + "BGMX";
				String fileName = (String) businessSum.get("blob_filename");
				Map file = uploadFile(path, fileName, blob_filepath, "BGMX",
						OrganNo);

				fileData.add(file);
			}

			if (!StringUtils.isBlank(submit_filepath)) {
				String path = orgDatePath + "/" + "BGSQ";
				String fileName = (String) businessSum.get("submit_blobname");
				Map file = uploadFile(path, fileName, submit_filepath, "BGSQ",
						OrganNo);

				fileData.add(file);
			}

			if (!StringUtils.isBlank(other_blob_filepath)) {
				String path = orgDatePath + "/" + "QTWJ";
				String fileName = (String) businessSum.get("other_blobname");
				Map file = uploadFile(path, fileName, other_blob_filepath, "QTWJ",
						OrganNo);

				fileData.add(file);
			}
		}
		// The caller gets the combined fields at top level and again under Main, with the upload
		// results list under File, which may be empty.
		mainMap.put("Main", mainMap);
		mainMap.put("File", fileData);

		return mainMap;
	}

	/**
	 * Handles the Corporation and Plan types, which have no business summary row; despite its
	 * name, businessCode carries the type code here. The files come from basinfoMap as byte arrays
	 * rather than as stored paths.
	 */
	public Map operate(String businessCode, Map basinfoMap) throws Exception {
		//type_code=Edit_XXX 截取掉类型前缀
		if(StringUtils.isNotBlank(businessCode) && businessCode.startsWith("Edit_")){
			businessCode = businessCode.replace("Edit_", "");
		}
		Map mainMap = new HashMap();
		mainMap.putAll(basinfoMap);

		StringBuffer fileSql = new StringBuffer();
		fileSql.append(" select ec.trustee_grp_no, ec.trustee_no from eprk_corporation ec where ec.pk_org = ?");

		String pk_org = null;
		// Corporation uses the current organisation's pk and Plan uses the group_org environment
		// value; any other code leaves pk_org null for the query.
		if (businessCode.equals("Corporation"))
			pk_org = getClientENV().getCurOrg().getPk();
		else if (businessCode.equals("Plan")) {
			ClientENV clientENV = getClientENV();
			pk_org = (String) clientENV.getValue("group_org");
		}

		Map businessSum = this.getJdbcTemplate().queryForMap(
				fileSql.toString(), new Object[] { pk_org });

		// The application number is taken from basinfoMap, not from the database.
		String AppNo = (String) basinfoMap.get("to_shoutuo_apply_no");
		String sum_org_trustee_group_no = (String) businessSum
				.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		// Both Corporation and Plan reach this point with a non-null code, so each gets edor_type
		// QY.
		if (businessCode != null) {
			mainMap.put("edor_type", "QY");
		}

		mainMap.put("AppNo", AppNo);
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);

		List fileData = new ArrayList();

		// Empty or missing byte arrays produce no upload, so File may be an empty list.
		byte[] blob_file = (byte[]) basinfoMap.get("to_shoutuo_file_path");
		byte[] upfile = (byte[]) basinfoMap.get("to_shoutuo_upfile_path");
		String upfilename = (String) basinfoMap.get("to_shoutuo_upfile_name");

		String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
		String trustee_manage_org_no = (String) basinfoMap
				.get("trustee_manage_org_no");

		String orgDatePath = (trustee_manage_org_no + "/" + getDate());

		if ((blob_file != null) && (blob_file.length > 0)) {
			String path = orgDatePath + "/" + "BGSQ";
			String fileName = (String) basinfoMap.get("to_shoutuo_file_name");
			Map file = uploadFile(path, fileName, blob_file, "BGSQ", OrganNo);
			System.out.println();

			fileData.add(file);
		}

		// The extra uploaded file is stored under the BGSQ folder but is tagged QTWJ.
		if ((upfile != null) && (upfile.length > 0)) {
			String path = orgDatePath + "/" + "BGSQ";
			Map file = uploadFile(path, upfilename, upfile, "QTWJ", OrganNo);
			System.out.println();

			fileData.add(file);
		}

		mainMap.put("Main", mainMap);
		mainMap.put("File", fileData);

		return mainMap;
	}
	
	/**
	 * Same steps as the main path of the three-argument operate, but businessCode is a
	 * pk_business_bag key and the row comes from eprk_business_bag.
	 */
	public Map operateBag(String businessCode, String type_code, Map basinfoMap) throws Exception {
		//type_code=Edit_XXX 截取掉类型前缀
		if(StringUtils.isNotBlank(type_code) && type_code.startsWith("Edit_")){
			type_code = type_code.replace("Edit_", "");
		}
		Map mainMap = new HashMap();
		mainMap.putAll(basinfoMap);

		StringBuffer fileSql = new StringBuffer();
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo, t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_bag t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_bag =?");

		Map businessSum = this.getJdbcTemplate().queryForMap(
				fileSql.toString(), new Object[] { businessCode });

		String AppNo = (String) businessSum.get("AppNo");
		String sum_org_trustee_group_no = (String) businessSum
				.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		
		if (type_code != null)
			if (type_code.equals(BusinessTypeEnum.TYPE_PSN.getCode())) {
				mainMap.put("edor_type", "XZ");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_PSN_IN
					.getCode())) {
				mainMap.put("edor_type", "ZR");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_KEEP.getCode())) {
				mainMap.put("edor_type", "BL");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_PSN_INFO_ALT
					.getCode())) {
				mainMap.put("edor_type", "YG");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_PSN_ID_ALT
					.getCode())) {
				mainMap.put("edor_type", "YG");
			} else if (type_code.equals(BusinessTypeEnum.TYPE_BEN_ALT
					.getCode())
					|| type_code.equals(BusinessTypeEnum.TYPE_INNER_MOVE
							.getCode())
					|| type_code.equals(BusinessTypeEnum.TYPE_KEEP_RETURN
							.getCode())
					|| type_code.equals(BusinessTypeEnum.TYPE_FREEZE_THAW
							.getCode())
					|| type_code
							.equals(BusinessTypeEnum.TYPE_INNER_MOVE_BELONG_ALT
									.getCode())
					|| type_code.equals(BusinessTypeEnum.TYPE_BASE_PAY_EDIT
							.getCode())) {
				mainMap.put("edor_type", "YG");
			}
		mainMap.put("AppNo", AppNo);
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);

		List fileData = new ArrayList();

		if ((businessSum != null) && (businessSum.values().size() > 0)) {
			String blob_filepath = (String) businessSum.get("blob_filepath");

			String submit_filepath = (String) businessSum.get("submit_filepath");
			String other_blob_filepath = (String) businessSum
					.get("other_blob_filepath");

			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap
					.get("trustee_manage_org_no");

			String orgDatePath = (trustee_manage_org_no + "/" + getDate());

			if (!StringUtils.isBlank(blob_filepath)) {
				String path = orgDatePath + "/" + "BGMX";
				String fileName = (String) businessSum.get("blob_filename");
				Map file = uploadFile(path, fileName, blob_filepath, "BGMX",
						OrganNo);

				fileData.add(file);
			}

			if (!StringUtils.isBlank(submit_filepath)) {
				String path = orgDatePath + "/" + "BGSQ";
				String fileName = (String) businessSum.get("submit_blobname");
				Map file = uploadFile(path, fileName, submit_filepath, "BGSQ",
						OrganNo);

				fileData.add(file);
			}

			if (!StringUtils.isBlank(other_blob_filepath)) {
				String path = orgDatePath + "/" + "QTWJ";
				String fileName = (String) businessSum.get("other_blobname");
				Map file = uploadFile(path, fileName, other_blob_filepath,
						"QTWJ", OrganNo);

				fileData.add(file);
			}
		}
		mainMap.put("Main", mainMap);
		mainMap.put("File", fileData);

		return mainMap;
	}
}
