/*
 * Builds the submission data map for one business summary record or a bag of them, counting
 * persons and attaching files. operate dispatches on the is_bag flag and on the business type with
 * Edit_ removed: draw records are counted per draw type, PersonOut records without that split, and
 * a bag path mirrors each. Every path runs a totals query, then one union-all query with a branch
 * per trustee number or organisation, then reads the summary or bag row and uploads up to three
 * stored files through inherited uploadFile. The result merges base info with the totals and
 * carries Main, Detail and File entries. repeatArgs supplies positional arguments because the base
 * count SQL is pasted into the text several times, each copy with its own placeholder.
 */
package nc.bs.eprk.gendata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.ShouTuoOperate;

import org.apache.commons.lang.StringUtils;

/**
 * Overrides operate from ShouTuoOperate and relies on its getJdbcTemplate, uploadFile and getDate;
 * it has no fields, so every call builds its own SQL strings and result map.
 */
public class ShouTuoPayOperator  extends ShouTuoOperate {

	/**
	 * basinfoMap must hold a Boolean under is_bag, since unboxing a missing value throws
	 * NullPointerException. When it is true the call goes unchanged to operateBag, which reads
	 * pk_business_sum as a bag key; otherwise the key names one business summary row.
	 */
	@Override
	public Map operate(String pk_business_sum, String pk_businesstype,
			Map basinfoMap) throws Exception {
		boolean isBag = (Boolean) basinfoMap.get("is_bag");
		if(isBag) {
			return operateBag(pk_business_sum, pk_businesstype, basinfoMap);
		}
		// replace removes every occurrence of Edit_, not only the leading one, so Edit_PersonOut
		// becomes PersonOut and takes the same path as the plain type.
		if(StringUtils.isNotBlank(pk_businesstype) && pk_businesstype.startsWith("Edit_")) {
			pk_businesstype = pk_businesstype.replace("Edit_", "");
		}
		if (pk_businesstype.equals("PersonOut")) {
			return operatePersonout(pk_business_sum, pk_businesstype, basinfoMap);
		}
		// Draw types 1, 2, 4 and 5 count as retire, 0 as death and 3 as abroad; appnum sums every
		// draw type, so a row with any other type counts only toward appnum.
		String retireSql = "t.draw_type in ('1','2','4','5')";
		String deathSql = "t.draw_type='0'";
		String abroadSql = "t.draw_type='3'";

		StringBuffer allSql = new StringBuffer();
		// Counts persons per draw type and trustee number for the summary; trustee_no is also
		// aliased as pk_org, so later filters on t.pk_org select by trustee number, not by the
		// organisation key of the draw row.
		allSql.append(" select count(t.pk_person) c, t.draw_type draw_type, ec.trustee_no pk_org, ec.trustee_no trustee_no");
		allSql.append(" from eprk_draw t");
		allSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		allSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		allSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		allSql.append(" where ebs.pk_business_sum=?");
		allSql.append(" group by t.draw_type, ec.trustee_no");

		StringBuffer mainSql = new StringBuffer();
		mainSql.append(" select");
		// Each of the four scalar subqueries embeds allSql with its own placeholder and sums its c
		// column under one draw-type condition. For groups ('1', T1, 3), ('0', T1, 2) and ('3',
		// T2, 1) the row is appnum 6, retire 3, death 2, abroad 1.
		mainSql.append(" (select decode( sum(c) ,'',0,sum(c) ) retire from ("+allSql+") t) appnum");
		mainSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+allSql+") t where "+retireSql+") retire");
		mainSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) death from ("+allSql+") t where "+deathSql+") death");
		mainSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) abroad from ("+allSql+") t where "+abroadSql+") abroad");
		mainSql.append(" from dual");
		// repeatArgs(4, key) yields four copies of the key, one per copy of allSql in the text;
		// adding or removing a subquery means changing this count to match.
		Map mainMap = (Map)getJdbcTemplate().queryForMap(mainSql.toString(), repeatArgs(4, pk_business_sum));
		// Base info is merged after the counts, so a basinfoMap key named like a count column
		// replaces it; othernum is put afterwards, so on this path it always ends up as "0".
		mainMap.putAll(basinfoMap);
		mainMap.put("othernum", "0");

		StringBuffer detailSql = new StringBuffer();
		StringBuffer allPk_org = new StringBuffer();
		// Lists each distinct trustee number reached through the summary's draw rows; one union
		// all branch is built per entry.
		allPk_org.append(" select ec.trustee_no pk_org");
		allPk_org.append(" from eprk_draw t");
		allPk_org.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		allPk_org.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		allPk_org.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		allPk_org.append(" where ebs.pk_business_sum=?");
		allPk_org.append(" group by ec.trustee_no");
		List<Map<String, Object>> allOrg = getJdbcTemplate().queryForList(allPk_org.toString(), new Object[] {pk_business_sum});
		List<Object> detailArgs = new ArrayList<Object>();
		for (int i = 0; i < allOrg.size(); i++) {
			String pk_org = (String) allOrg.get(i).get("pk_org");
			// psql narrows allSql to one trustee number and so carries two placeholders: the
			// summary key inside allSql, then pk_org.
			String psql = "select * from ("+allSql+") t where t.pk_org=?";
			if(i!=0) {
				detailSql.append(" union all ");
			}
			detailSql.append(" select");
			// trust_orgno takes max over rows that all share one trustee number, which yields that
			// number; the four count columns repeat the main query's split for this trustee alone.
			detailSql.append(" (select max(trustee_no) from ("+psql+")) trust_orgno");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+psql+") t) appnum");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+psql+") t where "+retireSql+") retire");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) death from ("+psql+") t where "+deathSql+") death");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) abroad from ("+psql+") t where "+abroadSql+") abroad");
			detailSql.append(" ,'0' othernum");
			detailSql.append(" from dual");
			// Five copies of psql per branch need ten arguments in the order key, org, key, org
			// and so on; with two trustees the list holds twenty, matching the placeholders left
			// to right across the union.
			detailArgs.addAll(Arrays.asList(repeatArgs(5, pk_business_sum, pk_org)));
		}
		// With no trustees detailSql stays empty, so the query is skipped instead of being run on
		// empty text; DetailSummaryCount is the number of Detail rows, stored as a string.
		List<Map<String, Object>> detailData = allOrg.isEmpty() ? new ArrayList<Map<String, Object>>() : getJdbcTemplate().queryForList(detailSql.toString(), detailArgs.toArray());
		mainMap.put("DetailSummaryCount", ""+detailData.size());

		StringBuffer fileSql = new StringBuffer();
		// Reads the summary row itself for the apply number, the trustee group and trustee number
		// of its own organisation, and three stored file paths with their names.
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo, t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_sum t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_sum=?");
		Map businessSum = getJdbcTemplate().queryForMap(fileSql.toString(), new Object[] {pk_business_sum});
		String AppNo = (String) businessSum.get("AppNo");
		String sum_org_trustee_group_no = (String) businessSum.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		// AppNo and the two sum_org_ entries describe the summary's own organisation, apart from
		// the per-trustee numbers in Detail.
		mainMap.put("AppNo", AppNo);
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);
		List<Map> fileData = new ArrayList();
		if(businessSum!=null && businessSum.values().size()>0) {
			String blob_filepath = (String) businessSum.get("blob_filepath");
			String submit_filepath = (String) businessSum.get("submit_filepath");
			String other_blob_filepath = (String) businessSum.get("other_blob_filepath");
			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap.get("trustee_manage_org_no");
			// Every upload goes under trustee_manage_org_no from basinfoMap, then getDate(), then
			// a ZFSQ or ZFCL folder; OrganNo is taken from trustee_curorg_no in basinfoMap.
			String orgDatePath = trustee_manage_org_no+"/"+getDate();
			// Blank or null paths are skipped, so File holds zero to three entries in the order
			// blob, submit, other; the first two share folder and type ZFSQ, the third uses ZFCL.
			if(!StringUtils.isBlank(blob_filepath)) {
				String path = orgDatePath+"/"+"ZFSQ";
				String fileName = (String) businessSum.get("blob_filename");
				Map file = uploadFile(path, fileName, blob_filepath, "ZFSQ", OrganNo);
				fileData.add(file);
			}
			if(!StringUtils.isBlank(submit_filepath)) {
				String path = orgDatePath+"/"+"ZFSQ";
				String fileName = (String) businessSum.get("submit_blobname");
				Map file = uploadFile(path, fileName, submit_filepath, "ZFSQ", OrganNo);
				fileData.add(file);
			}
			if(!StringUtils.isBlank(other_blob_filepath)) {
				String path = orgDatePath+"/"+"ZFCL";
				String fileName = (String) businessSum.get("other_blobname");
				Map file = uploadFile(path, fileName, other_blob_filepath, "ZFCL", OrganNo);
				fileData.add(file);
			}
		}
		// Main refers to this same map object, not a copy, so everything on mainMap, including
		// Detail and File put next, is also reachable through Main.
		mainMap.put("Main", mainMap);
		mainMap.put("Detail", detailData);
		mainMap.put("File", fileData);

		return mainMap;
	}

	/**
	 * Counts come from person-out rows with no draw-type split, so retire, death and abroad are
	 * fixed at '0' and othernum equals appnum, both overall and per Detail row.
	 */
	private Map operatePersonout(String pk_business_sum, String pk_businesstype,
			Map basinfoMap) throws Exception {
		StringBuffer allSql = new StringBuffer();
		// Here pk_org is the real organisation key, so Detail rows are per organisation; two
		// organisations sharing a trustee number give two Detail rows.
		allSql.append(" select count(t.pk_person) c,  t.pk_org pk_org, ec.trustee_no trustee_no");
		allSql.append(" from eprk_person_out t");
		allSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		allSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		allSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		allSql.append(" where ebs.pk_business_sum=?");
		allSql.append(" group by  t.pk_org, ec.trustee_no");

		StringBuffer mainSql = new StringBuffer();
		mainSql.append(" select");
		mainSql.append(" (select decode( sum(c) ,'',0,sum(c) ) retire from ("+allSql+") t) appnum");
		mainSql.append(" ,'0' retire");
		mainSql.append(" ,'0' death");
		mainSql.append(" ,'0' abroad");
		mainSql.append(" from dual");
		// The main query embeds allSql once, so a single argument fills it.
		Map mainMap = (Map)getJdbcTemplate().queryForMap(mainSql.toString(), new Object[] {pk_business_sum});
		// OTHERNUM is copied from appnum before basinfoMap is merged, so a same-named key in
		// basinfoMap would replace it; the key is in capitals here while the draw path uses
		// othernum.
		mainMap.put("OTHERNUM", mainMap.get("appnum"));
		mainMap.putAll(basinfoMap);

		StringBuffer detailSql = new StringBuffer();
		StringBuffer allPk_org = new StringBuffer();
		// This list has no corporation join, so it can include an organisation that psql, which
		// inner-joins eprk_corporation, finds no rows for; that branch then gets a null
		// trust_orgno.
		allPk_org.append(" select t.pk_org");
		allPk_org.append(" from eprk_person_out t");
		allPk_org.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		allPk_org.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		allPk_org.append(" where ebs.pk_business_sum=?");
		allPk_org.append(" group by t.pk_org");
		List<Map<String, Object>> allOrg = getJdbcTemplate().queryForList(allPk_org.toString(), new Object[] {pk_business_sum});
		List<Object> detailArgs = new ArrayList<Object>();
		for (int i = 0; i < allOrg.size(); i++) {
			String pk_org = (String) allOrg.get(i).get("pk_org");
			String psql = "select * from ("+allSql+") t where t.pk_org=?";
			if(i!=0) {
				detailSql.append(" union all ");
			}
			detailSql.append(" select");
			detailSql.append(" (select max(trustee_no) from ("+psql+")) trust_orgno");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+psql+") t) appnum");
			detailSql.append(" ,'0' retire");
			detailSql.append(" ,'0' death");
			detailSql.append(" ,'0' abroad");
			// othernum repeats the appnum subquery, giving three psql copies per branch and so
			// repeatArgs(3, key, org), six arguments.
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+psql+") t) othernum");
			detailSql.append(" from dual");
			detailArgs.addAll(Arrays.asList(repeatArgs(3, pk_business_sum, pk_org)));
		}
		List<Map<String, Object>> detailData = allOrg.isEmpty() ? new ArrayList<Map<String, Object>>() : getJdbcTemplate().queryForList(detailSql.toString(), detailArgs.toArray());
		mainMap.put("DetailSummaryCount", ""+detailData.size());

		StringBuffer fileSql = new StringBuffer();
		// The file block matches operate: the same summary row, the same three uploads and the
		// same folders.
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo, t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_sum t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_sum=?");
		Map businessSum = getJdbcTemplate().queryForMap(fileSql.toString(), new Object[] {pk_business_sum});
		String AppNo = (String) businessSum.get("AppNo");
		String sum_org_trustee_group_no = (String) businessSum.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		mainMap.put("AppNo", AppNo);
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);
		List<Map> fileData = new ArrayList();
		if(businessSum!=null && businessSum.values().size()>0) {
			String blob_filepath = (String) businessSum.get("blob_filepath");
			String submit_filepath = (String) businessSum.get("submit_filepath");
			String other_blob_filepath = (String) businessSum.get("other_blob_filepath");
			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap.get("trustee_manage_org_no");
			String orgDatePath = trustee_manage_org_no+"/"+getDate();
			if(!StringUtils.isBlank(blob_filepath)) {
				String path = orgDatePath+"/"+"ZFSQ";
				String fileName = (String) businessSum.get("blob_filename");
				Map file = uploadFile(path, fileName, blob_filepath, "ZFSQ", OrganNo);
				fileData.add(file);
			}
			if(!StringUtils.isBlank(submit_filepath)) {
				String path = orgDatePath+"/"+"ZFSQ";
				String fileName = (String) businessSum.get("submit_blobname");
				Map file = uploadFile(path, fileName, submit_filepath, "ZFSQ", OrganNo);
				fileData.add(file);
			}
			if(!StringUtils.isBlank(other_blob_filepath)) {
				String path = orgDatePath+"/"+"ZFCL";
				String fileName = (String) businessSum.get("other_blobname");
				Map file = uploadFile(path, fileName, other_blob_filepath, "ZFCL", OrganNo);
				fileData.add(file);
			}
		}
		mainMap.put("Main", mainMap);
		mainMap.put("Detail", detailData);
		mainMap.put("File", fileData);
		return mainMap;
	}

	/**
	 * pk_business_sum holds a bag key here, and every count covers all summaries listed for that
	 * bag in eprk_business_bag_b. The method strips Edit_ itself because operate branches here
	 * before its own stripping, and it is public so it can also be called directly.
	 */
	public Map operateBag(String pk_business_sum, String pk_businesstype, Map basinfoMap) throws Exception {
		if(StringUtils.isNotBlank(pk_businesstype) && pk_businesstype.startsWith("Edit_")) {
			pk_businesstype = pk_businesstype.replace("Edit_", "");
		}
		if (pk_businesstype.equals("PersonOut")) {
			return operatePersonoutBag(pk_business_sum, pk_businesstype, basinfoMap);
		}
		String retireSql = "t.draw_type in ('1','2','4','5')";
		String deathSql = "t.draw_type='0'";
		String abroadSql = "t.draw_type='3'";

		StringBuffer allSql = new StringBuffer();
		allSql.append(" select count(t.pk_person) c, t.draw_type draw_type, ec.trustee_no pk_org, ec.trustee_no trustee_no");
		allSql.append(" from eprk_draw t");
		allSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		allSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		allSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		// The bag key stands in the single placeholder of allSql, so the argument counts for the
		// main and Detail queries stay as in operate.
		allSql.append(" where ebs.pk_business_sum in (select pk_business_sum from eprk_business_bag_b ebbb where ebbb.pk_business_bag=?)");
		allSql.append(" group by t.draw_type, ec.trustee_no");

		StringBuffer mainSql = new StringBuffer();
		mainSql.append(" select");
		mainSql.append(" (select decode( sum(c) ,'',0,sum(c) ) retire from ("+allSql+") t) appnum");
		mainSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+allSql+") t where "+retireSql+") retire");
		mainSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) death from ("+allSql+") t where "+deathSql+") death");
		mainSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) abroad from ("+allSql+") t where "+abroadSql+") abroad");
		mainSql.append(" from dual");
		// Four copies of the bag key, one per copy of allSql.
		Map mainMap = (Map)getJdbcTemplate().queryForMap(mainSql.toString(), repeatArgs(4, pk_business_sum));
		mainMap.putAll(basinfoMap);
		mainMap.put("othernum", "0");

		StringBuffer detailSql = new StringBuffer();
		StringBuffer allPk_org = new StringBuffer();
		allPk_org.append(" select ec.trustee_no pk_org");
		allPk_org.append(" from eprk_draw t");
		allPk_org.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		allPk_org.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		allPk_org.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		// Trustee numbers are gathered over all summaries in the bag, so one Detail row covers a
		// trustee across the whole bag.
		allPk_org.append(" where ebs.pk_business_sum in (select pk_business_sum from eprk_business_bag_b ebbb where ebbb.pk_business_bag=?)");
		allPk_org.append(" group by ec.trustee_no");
		List<Map<String, Object>> allOrg = getJdbcTemplate().queryForList(allPk_org.toString(), new Object[] {pk_business_sum});
		List<Object> detailArgs = new ArrayList<Object>();
		for (int i = 0; i < allOrg.size(); i++) {
			String pk_org = (String) allOrg.get(i).get("pk_org");
			String psql = "select * from ("+allSql+") t where t.pk_org=?";
			if(i!=0) {
				detailSql.append(" union all ");
			}
			detailSql.append(" select");
			detailSql.append(" (select max(trustee_no) from ("+psql+")) trust_orgno");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+psql+") t) appnum");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+psql+") t where "+retireSql+") retire");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) death from ("+psql+") t where "+deathSql+") death");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) abroad from ("+psql+") t where "+abroadSql+") abroad");
			detailSql.append(" ,'0' othernum");
			detailSql.append(" from dual");
			detailArgs.addAll(Arrays.asList(repeatArgs(5, pk_business_sum, pk_org)));
		}
		List<Map<String, Object>> detailData = allOrg.isEmpty() ? new ArrayList<Map<String, Object>>() : getJdbcTemplate().queryForList(detailSql.toString(), detailArgs.toArray());
		mainMap.put("DetailSummaryCount", ""+detailData.size());

		StringBuffer fileSql = new StringBuffer();
		// File data come from the bag row in eprk_business_bag, not from any member summary, so
		// AppNo, the trustee fields and the uploads belong to the bag.
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo, t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_bag t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_bag=?");
		Map businessSum = getJdbcTemplate().queryForMap(fileSql.toString(), new Object[] {pk_business_sum});
		String AppNo = (String) businessSum.get("AppNo");
		String sum_org_trustee_group_no = (String) businessSum.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		mainMap.put("AppNo", AppNo);
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);
		List<Map> fileData = new ArrayList();
		if(businessSum!=null && businessSum.values().size()>0) {
			String blob_filepath = (String) businessSum.get("blob_filepath");
			String submit_filepath = (String) businessSum.get("submit_filepath");
			String other_blob_filepath = (String) businessSum.get("other_blob_filepath");
			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap.get("trustee_manage_org_no");
			String orgDatePath = trustee_manage_org_no+"/"+getDate();
			if(!StringUtils.isBlank(blob_filepath)) {
				String path = orgDatePath+"/"+"ZFSQ";
				String fileName = (String) businessSum.get("blob_filename");
				Map file = uploadFile(path, fileName, blob_filepath, "ZFSQ", OrganNo);
				fileData.add(file);
			}
			if(!StringUtils.isBlank(submit_filepath)) {
				String path = orgDatePath+"/"+"ZFSQ";
				String fileName = (String) businessSum.get("submit_blobname");
				Map file = uploadFile(path, fileName, submit_filepath, "ZFSQ", OrganNo);
				fileData.add(file);
			}
			if(!StringUtils.isBlank(other_blob_filepath)) {
				String path = orgDatePath+"/"+"ZFCL";
				String fileName = (String) businessSum.get("other_blobname");
				Map file = uploadFile(path, fileName, other_blob_filepath, "ZFCL", OrganNo);
				fileData.add(file);
			}
		}
		mainMap.put("Main", mainMap);
		mainMap.put("Detail", detailData);
		mainMap.put("File", fileData);

		return mainMap;
	}

	/**
	 * Reached only from operateBag; persons are counted across all summaries in the bag, grouped
	 * per organisation key, and file data come from the bag row.
	 */
	private Map operatePersonoutBag(String pk_business_bag, String pk_businesstype, Map basinfoMap) throws Exception {
		StringBuffer allSql = new StringBuffer();
		allSql.append(" select count(t.pk_person) c,  t.pk_org pk_org, ec.trustee_no trustee_no");
		allSql.append(" from eprk_person_out t");
		allSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		allSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		allSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		allSql.append(" where ebs.pk_business_sum in (select pk_business_sum from eprk_business_bag_b ebbb where ebbb.pk_business_bag=?)");
		allSql.append(" group by  t.pk_org, ec.trustee_no");

		StringBuffer mainSql = new StringBuffer();
		mainSql.append(" select");
		mainSql.append(" (select decode( sum(c) ,'',0,sum(c) ) retire from ("+allSql+") t) appnum");
		mainSql.append(" ,'0' retire");
		mainSql.append(" ,'0' death");
		mainSql.append(" ,'0' abroad");
		mainSql.append(" from dual");
		Map mainMap = (Map)getJdbcTemplate().queryForMap(mainSql.toString(), new Object[] {pk_business_bag});
		mainMap.put("OTHERNUM", mainMap.get("appnum"));
		mainMap.putAll(basinfoMap);

		StringBuffer detailSql = new StringBuffer();
		StringBuffer allPk_org = new StringBuffer();
		allPk_org.append(" select t.pk_org");
		allPk_org.append(" from eprk_person_out t");
		allPk_org.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		allPk_org.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		allPk_org.append(" where ebs.pk_business_sum in (select pk_business_sum from eprk_business_bag_b ebbb where ebbb.pk_business_bag=?)");
		allPk_org.append(" group by t.pk_org");
		// Organisation keys are collected over the whole bag without the corporation join, as in
		// operatePersonout.
		List<Map<String, Object>> allOrg = getJdbcTemplate().queryForList(allPk_org.toString(), new Object[] {pk_business_bag});
		List<Object> detailArgs = new ArrayList<Object>();
		for (int i = 0; i < allOrg.size(); i++) {
			String pk_org = (String) allOrg.get(i).get("pk_org");
			String psql = "select * from ("+allSql+") t where t.pk_org=?";
			if(i!=0) {
				detailSql.append(" union all ");
			}
			detailSql.append(" select");
			detailSql.append(" (select max(trustee_no) from ("+psql+")) trust_orgno");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+psql+") t) appnum");
			detailSql.append(" ,'0' retire");
			detailSql.append(" ,'0' death");
			detailSql.append(" ,'0' abroad");
			detailSql.append(" ,(select decode( sum(c) ,'',0,sum(c) ) retire from ("+psql+") t) othernum");
			detailSql.append(" from dual");
			// Six arguments per branch: bag key then organisation key, three times over.
			detailArgs.addAll(Arrays.asList(repeatArgs(3, pk_business_bag, pk_org)));
		}
		List<Map<String, Object>> detailData = allOrg.isEmpty() ? new ArrayList<Map<String, Object>>() : getJdbcTemplate().queryForList(detailSql.toString(), detailArgs.toArray());
		mainMap.put("DetailSummaryCount", ""+detailData.size());

		StringBuffer fileSql = new StringBuffer();
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo, t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_bag t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_bag=?");
		// Reads the bag row for AppNo, the trustee fields and the three file paths.
		Map businessSum = getJdbcTemplate().queryForMap(fileSql.toString(), new Object[] {pk_business_bag});
		String AppNo = (String) businessSum.get("AppNo");
		String sum_org_trustee_group_no = (String) businessSum.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		mainMap.put("AppNo", AppNo);
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);
		List<Map> fileData = new ArrayList();
		if(businessSum!=null && businessSum.values().size()>0) {
			String blob_filepath = (String) businessSum.get("blob_filepath");
			String submit_filepath = (String) businessSum.get("submit_filepath");
			String other_blob_filepath = (String) businessSum.get("other_blob_filepath");
			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap.get("trustee_manage_org_no");
			String orgDatePath = trustee_manage_org_no+"/"+getDate();
			if(!StringUtils.isBlank(blob_filepath)) {
				String path = orgDatePath+"/"+"ZFSQ";
				String fileName = (String) businessSum.get("blob_filename");
				Map file = uploadFile(path, fileName, blob_filepath, "ZFSQ", OrganNo);
				fileData.add(file);
			}
			if(!StringUtils.isBlank(submit_filepath)) {
				String path = orgDatePath+"/"+"ZFSQ";
				String fileName = (String) businessSum.get("submit_blobname");
				Map file = uploadFile(path, fileName, submit_filepath, "ZFSQ", OrganNo);
				fileData.add(file);
			}
			if(!StringUtils.isBlank(other_blob_filepath)) {
				String path = orgDatePath+"/"+"ZFCL";
				String fileName = (String) businessSum.get("other_blobname");
				Map file = uploadFile(path, fileName, other_blob_filepath, "ZFCL", OrganNo);
				fileData.add(file);
			}
		}
		mainMap.put("Main", mainMap);
		mainMap.put("Detail", detailData);
		mainMap.put("File", fileData);
		return mainMap;
	}

	/**
	 * Concatenates values times over into one array: repeatArgs(2, "a", "b") gives [a, b, a, b],
	 * matching SQL whose placeholders alternate in that order; times 0 or no values gives an empty
	 * array.
	 */
	private static Object[] repeatArgs(int times, Object... values) {
		Object[] args = new Object[times * values.length];
		for (int i = 0; i < times; i++) {
			// Each pass writes one full copy at offset i * values.length, so copies sit end to end
			// without overlap.
			System.arraycopy(values, 0, args, i * values.length, values.length);
		}
		return args;
	}

}
