/*
 * Maintains one participating-unit record per system org and moves it through submission. pending
 * collects units in NORMAL or SUM status; they are exported as Excel or text, and markSubmitted
 * moves them to UNBACK or UNEDITBACK and records the application number. A feedback file or an
 * external receipt supplies the account unit number, and affirm then moves a waiting unit that has
 * one to BACK; back and backUnSubmit step back from those states. The org-scoped queries share
 * UNDER_ORG, which limits units to confirmed orgs under a root org.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import nc.itf.eprk.Corporation;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

/**
 * 单位信息（参加计划的单位，每个系统机构一条，见 OrgBO.saveOrUpdateCorporation/initCorporation）。
 * 状态流转：录入/已修改 → 提交（待反馈/修改待反馈，记申请编号）→ 反馈文件填入账务单位编号 → 确认（处理完毕）。
 */
public class CorporationBO extends BaseBusinessBO implements Corporation {

	/** 待提交的单位：录入或已修改 */
	private static final String TO_SUBMIT = " vo.billstatus in (" + Billstatus.NORMAL.getShort() + ","
			+ Billstatus.SUM.getShort() + ") ";

	/** 机构 pk_org 及其下已确认机构的单位 */
	private static final String UNDER_ORG = " vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org = ? and sub.billstatus = "
			+ Billstatus.BACK.getShort() + ") ";

	public CorporationVO save(CorporationVO vo) {
		// The name must not be used by a unit of any other org; a conflict throws before anything
		// is written.
		String error = checkUniqueOrgName(vo.getPk_org(), vo.getName());
		if (error != null)
			throw new BusinessException(error);
		// 已处理完毕的单位修改后需重新提交
		if (vo.getPk_corporation() != null && Billstatus.BACK.getShort().equals(vo.getBillstatus()))
			vo.setBillstatus(Billstatus.SUM.getShort());
		stamp(vo);
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(CorporationVO vo) {
		// Deletion needs a non-initial record that is still NORMAL, meaning it has never been
		// submitted.
		if (Datastatus.INIT.getShort().equals(vo.getDatastatus()))
			throw new BusinessException("初始化数据不能删除");
		if (!Billstatus.NORMAL.getShort().equals(vo.getBillstatus()))
			throw new BusinessException("已提交的单位不能删除");
		getHibernateTemplate().delete(vo);
	}

	public CorporationVO groupCodeSetSave(CorporationVO vo) {
		String group = getGroup_org(getClientENV().getPk_org());
		// When the login org has a group, only the group's own unit may be given a group code.
		if (group != null && !group.equals(vo.getPk_org()))
			throw new BusinessException("只能设置本集团的编码");
		checkUniqueFields(vo, new String[] { "corp_no" }, new String[] { "集团编码" });
		stamp(vo);
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	/** 机构的单位信息；机构尚无单位记录时返回只带机构的空单位（未保存）。 */
	public CorporationVO queryCorpVO(String id) {
		// When several units exist for the org, the one with the lowest key is returned. Without
		// any, an unsaved unit carrying only pk_org is returned, so the result is never null.
		List list = getHibernateTemplate().find("from CorporationVO vo where vo.pk_org = ? order by vo.pk_corporation", id);
		if (list.size() > 0)
			return (CorporationVO) list.get(0);
		CorporationVO vo = new CorporationVO();
		vo.setPk_org(id);
		return vo;
	}

	public String checkUniqueOrgName(String pk_orgMag, String org_name) {
		// A null name is not checked. Otherwise the method counts units with the same name whose
		// org is missing or different.
		if (org_name == null)
			return null;
		int n = getJdbcTemplate().queryForInt(
				"select count(*) from eprk_corporation where name = ? and (pk_org is null or pk_org <> ?)",
				new Object[] { org_name, pk_orgMag == null ? "" : pk_orgMag });
		return n > 0 ? "[单位名称]" + org_name + "已经存在" : null;
	}

	/** 单位所属集团已启用、但尚未设定取值的规则参数。 */
	public String checkRuleParamHasSet(CorporationVO curCorp) {
		if (curCorp == null || curCorp.getPk_org() == null)
			return null;
		// Checks the group org of the unit's org. The message embeds the list's text form, for
		// example 规则参数[A, B]尚未设置.
		List names = getJdbcTemplate().queryForList(
				"select name from eprk_rule_parameter where pk_org = ? and enabled = 'Y' and rule_key_values is null order by code",
				new Object[] { getGroup_org(curCorp.getPk_org()) }, String.class);
		return names.isEmpty() ? null : "规则参数" + names + "尚未设置";
	}

	public int getSubmitCorpNum(String pkOrg) {
		return ((Number) getHibernateTemplate().find(
				"select count(*) from CorporationVO vo where" + UNDER_ORG + "and" + TO_SUBMIT, pkOrg).get(0)).intValue();
	}

	public int getCanAffirmCorpNum(String pkOrg) {
		// Counts the units that affirm would accept: waiting status and an account unit number
		// present.
		return ((Number) getHibernateTemplate().find(
				"select count(*) from CorporationVO vo where" + UNDER_ORG + "and vo.billstatus in (" + Billstatus.UNBACK.getShort()
						+ "," + Billstatus.UNEDITBACK.getShort() + ") and vo.account_corp_no is not null", pkOrg).get(0)).intValue();
	}

	public String getApply_no() {
		return genCustemSeq("DW");
	}

	public String getSerial_no() {
		return String.valueOf(getJdbcTemplate().queryForLong("select seq_serial_no.nextval from dual"));
	}

	/** 建账模式取集团单位的设置，未设置为 null（界面按 0 独立建账）。 */
	public Integer getAccModel() {
		// queryCorpVO never returns null, so a group without a unit record also yields null here.
		CorporationVO group = queryCorpVO(getGroup_org(getClientENV().getPk_org()));
		return group.getBuild_acc_model() == null ? null : Integer.valueOf(group.getBuild_acc_model().intValue());
	}

	/** 待提交单位的 Excel 清单（不改状态）。 */
	public byte[] downloadExlFile(String pk_org, String applyNo) {
		return toExcel(pending(pk_org), applyNo);
	}

	/** 修改待反馈单位的 Excel 清单。 */
	public byte[] downloadAlterExlFile(String pk_org, String applyNo) {
		return toExcel(getHibernateTemplate().find("from CorporationVO vo where" + UNDER_ORG + "and vo.billstatus = "
				+ Billstatus.SUM.getShort() + " order by vo.corp_no", pk_org), applyNo);
	}

	/** 导出待提交单位并置为待反馈，记录申请编号。 */
	public byte[] submit(String pk_org, String applyNo) {
		List list = pending(pk_org);
		// The file is built before statuses change; if building it throws, no unit is marked.
		byte[] bytes = toExcel(list, applyNo);
		markSubmitted(list, applyNo);
		return bytes;
	}

	public Map submitBoc(String pk_org, String applyNo, String serial_no) {
		List list = pending(pk_org);
		Map map = new HashMap();
		// The text holds the application number on its first line and one pipe-separated unit per
		// line; count is the number of units included.
		map.put("Conrpotion", toText(list, applyNo));
		map.put("count", Integer.valueOf(list.size()));
		markSubmitted(list, applyNo);
		return map;
	}

	public Map submitAlterBoc(String pk_org, String applyNo) {
		// Uses the same pending set as submitBoc, which already includes SUM units.
		return submitBoc(pk_org, applyNo, null);
	}

	public void submitProcess(String pk_org, String applyNo, byte[] contents, String fileName) {
		// The uploaded file is stored as applyNo_fileName before the pending units are marked.
		saveFileToDir(contents, applyNo + "_" + fileName, "PubBlobFilePath", "corporation");
		markSubmitted(pending(pk_org), applyNo);
	}

	/** 提交文件存盘；通知受托人系统的报文不在本系统内。 */
	public void uploadFileAndSendMessage(String serial_no, String fileName, byte[] contents, String submitType) {
		saveFileToDir(contents, fileName, "PubBlobFilePath", "corporation/" + submitType);
	}

	/** 反馈模板：每行 单位编号,账务单位编号。 */
	public byte[] getTemplateByte() {
		return "单位编号,账务单位编号\r\n".getBytes(StandardCharsets.UTF_8);
	}

	/** 读反馈文件，为待反馈单位填入账务单位编号；返回填入的单位数。 */
	public String confirm(String pk_org, byte[] confirm) {
		int count = 0;
		// Lines may end in CRLF or LF. Fields are split on a comma, pipe or tab with the spaces
		// around them, so "A1 , B2" gives A1 and B2.
		String[] lines = new String(confirm, StandardCharsets.UTF_8).split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			String[] f = lines[i].trim().split("\\s*[,|\t]\\s*");
			// Skips lines with fewer than two fields, an empty field, or the template header.
			if (f.length < 2 || f[0].length() == 0 || f[1].length() == 0 || f[0].equals("单位编号"))
				continue;
			// Only waiting units under the org get the number, and their status does not change;
			// affirm is a separate step.
			List list = getHibernateTemplate().find("from CorporationVO vo where" + UNDER_ORG + "and vo.corp_no = ? and vo.billstatus in ("
					+ Billstatus.UNBACK.getShort() + "," + Billstatus.UNEDITBACK.getShort() + ")", new Object[] { pk_org, f[0] });
			for (Iterator it = list.iterator(); it.hasNext();) {
				CorporationVO vo = (CorporationVO) it.next();
				vo.setAccount_corp_no(f[1]);
				getHibernateTemplate().saveOrUpdate(vo);
				// Each updated unit counts, so a unit number matching several units adds more than
				// one.
				count++;
			}
		}
		return String.valueOf(count);
	}

	/** 外部系统回执：参数 corpId 与 account_corp_no。 */
	public boolean confirm(Map params, String serviceStatusURL) {
		CorporationVO vo = getHibernateTemplate().get(CorporationVO.class, (String) params.get("corpId"));
		if (vo == null)
			return false;
		// An absent account_corp_no keeps the stored one, and affirm then requires that some value
		// is present.
		if (params.get("account_corp_no") != null)
			vo.setAccount_corp_no((String) params.get("account_corp_no"));
		affirm(vo);
		return true;
	}

	public void confirm(String corpId) {
		affirm(getHibernateTemplate().load(CorporationVO.class, corpId));
	}

	public CorporationVO affirm(CorporationVO vo) {
		// The checks match getCanAffirmCorpNum, so a counted unit can be affirmed.
		if (!Billstatus.UNBACK.getShort().equals(vo.getBillstatus()) && !Billstatus.UNEDITBACK.getShort().equals(vo.getBillstatus()))
			throw new BusinessException("单位不是待反馈状态，不能确认");
		if (vo.getAccount_corp_no() == null)
			throw new BusinessException("单位尚无账务单位编号，不能确认");
		vo.setBillstatus(Billstatus.BACK.getShort());
		vo.setPk_checker(getClientENV().getCurUser());
		vo.setCheck_date(getWorkday());
		vo.setCheck_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		log("确认", vo.getPk_corporation(), "Corporation", getClientENV().getCurUser().getPk(), null, getWorkday());
		return vo;
	}

	/** 处理完毕的单位回退到待反馈。 */
	public CorporationVO back(CorporationVO vo) {
		if (!Billstatus.BACK.getShort().equals(vo.getBillstatus()))
			throw new BusinessException("只有处理完毕的单位可以回退");
		// The account unit number and application number are kept, so the unit can be affirmed
		// again.
		vo.setBillstatus(Billstatus.UNBACK.getShort());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	/** 待反馈的单位撤回提交，回到录入。 */
	public CorporationVO backUnSubmit(CorporationVO corp) {
		if (!Billstatus.UNBACK.getShort().equals(corp.getBillstatus()) && !Billstatus.UNEDITBACK.getShort().equals(corp.getBillstatus()))
			throw new BusinessException("只有待反馈的单位可以撤回");
		// Both waiting states return to NORMAL, and the application number is cleared.
		corp.setBillstatus(Billstatus.NORMAL.getShort());
		corp.setBusiness_apply_no(null);
		getHibernateTemplate().saveOrUpdate(corp);
		return corp;
	}

	public CorporationVO getVOByApplyno(String applyNo) {
		List list = getHibernateTemplate().find("from CorporationVO vo where vo.business_apply_no = ?", applyNo);
		return list.isEmpty() ? null : (CorporationVO) list.get(0);
	}

	/** 申请编号下各单位：单位编号 → 账务单位编号。 */
	public Map getAccountCorpNo(String lsh) {
		Map map = new HashMap();
		Iterator it = getHibernateTemplate().find("from CorporationVO vo where vo.business_apply_no = ?", lsh).iterator();
		while (it.hasNext()) {
			CorporationVO vo = (CorporationVO) it.next();
			// If units share a unit number, the last one read wins.
			map.put(vo.getCorp_no(), vo.getAccount_corp_no());
		}
		return map;
	}

	/** 计划（编号）所属集团的单位信息：pk_org → 单位。 */
	public Map getVOByRootPlanno(String planno) {
		Map map = new HashMap();
		// The root org becomes the org of the plan with this code; UNDER_ORG has a single "= ?",
		// so only the root parameter is replaced.
		Iterator it = getHibernateTemplate().find("from CorporationVO vo where" + UNDER_ORG.replace("= ?",
				"= (select p.pk_org.pk from PlanVO p where p.code = ?)"), planno).iterator();
		while (it.hasNext()) {
			CorporationVO vo = (CorporationVO) it.next();
			map.put(vo.getPk_org(), vo);
		}
		return map;
	}

	private List pending(String pk_org) {
		return getHibernateTemplate().find("from CorporationVO vo where" + UNDER_ORG + "and" + TO_SUBMIT + "order by vo.corp_no", pk_org);
	}

	private void markSubmitted(List list, String applyNo) {
		for (Iterator it = list.iterator(); it.hasNext();) {
			CorporationVO vo = (CorporationVO) it.next();
			// A changed unit (SUM) becomes UNEDITBACK, and a new one becomes UNBACK; both record
			// the application number.
			vo.setBillstatus(Billstatus.SUM.getShort().equals(vo.getBillstatus()) ? Billstatus.UNEDITBACK.getShort()
					: Billstatus.UNBACK.getShort());
			vo.setBusiness_apply_no(applyNo);
			getHibernateTemplate().saveOrUpdate(vo);
		}
	}

	private void stamp(CorporationVO vo) {
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
	}

	/**
	 * row returns its values in this column order, so HEAD and row must change together.
	 */
	private static final String[] HEAD = { "单位编号", "单位名称", "组织机构代码", "法人代表", "联系人", "电话", "地址", "账务单位编号" };

	private static String[] row(CorporationVO vo) {
		return new String[] { vo.getCorp_no(), vo.getName(), vo.getOrg_code(), vo.getLegal_person(), vo.getLinkman(),
				vo.getPhone(), vo.getAddress(), vo.getAccount_corp_no() };
	}

	private byte[] toText(List list, String applyNo) {
		StringBuffer sb = new StringBuffer(applyNo + "\r\n");
		for (Iterator it = list.iterator(); it.hasNext();) {
			String[] r = row((CorporationVO) it.next());
			for (int i = 0; i < r.length; i++)
				sb.append(i > 0 ? "|" : "").append(r[i] == null ? "" : r[i]);
			sb.append("\r\n");
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private byte[] toExcel(List list, String applyNo) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			WritableWorkbook wb = Workbook.createWorkbook(bos);
			// Without an application number the sheet gets a fixed name. The header takes row 0
			// and the units start at row 1.
			WritableSheet sheet = wb.createSheet(applyNo == null ? "单位信息" : applyNo, 0);
			for (int c = 0; c < HEAD.length; c++)
				sheet.addCell(new Label(c, 0, HEAD[c]));
			int r = 1;
			for (Iterator it = list.iterator(); it.hasNext(); r++) {
				String[] v = row((CorporationVO) it.next());
				for (int c = 0; c < v.length; c++)
					sheet.addCell(new Label(c, r, v[c] == null ? "" : v[c]));
			}
			wb.write();
			wb.close();
			return bos.toByteArray();
		} catch (Exception e) {
			throw new BusinessException("生成单位信息文件出错：" + e.getMessage());
		}
	}
}
