/*
 * Maintains each group's enterprise annuity plan and moves it through its bill states. save stamps
 * the operator. save also sends a confirmed plan (BACK) back to SUM, so submit picks it up again.
 * submit exports every NORMAL or SUM plan of the group to a spreadsheet. In the same loop it moves
 * SUM to UNEDITBACK and NORMAL to UNBACK. affirm accepts only those two waiting states and moves
 * the plan to BACK. confirm is the receipt path into affirm. queryPlanVO returns an unsaved plan
 * carrying only the org when the group has none. startCallShoutuo always throws.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import nc.itf.eprk.Plan;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

/**
 * 企业年金计划：每个集团（一级机构）一份，集团机构确认时由 OrgBO.initPlan 生成（初始化数据）。
 * 状态流转同单位信息：录入/已修改 → 提交（待反馈/修改待反馈）→ 确认（处理完毕）。
 */
public class PlanBO extends BaseBusinessBO implements Plan {

	/**
	 * An HQL fragment matching NORMAL or SUM. It carries spaces on both sides so it can follow
	 * "and" directly.
	 */
	private static final String TO_SUBMIT = " vo.billstatus in (" + Billstatus.NORMAL.getShort() + ","
			+ Billstatus.SUM.getShort() + ") ";

	public PlanVO save(PlanVO plan) {
		// Code uniqueness is checked only when a non-empty code is given.
		if (plan.getCode() != null && plan.getCode().length() > 0)
			checkUniqueFields(plan, new String[] { "code" }, new String[] { "计划编号" });
		// 处理完毕的计划修改后需重新提交
		if (plan.getPk_plan() != null && Billstatus.BACK.getShort().equals(plan.getBillstatus()))
			plan.setBillstatus(Billstatus.SUM.getShort());
		// Every save overwrites the operator, the workday and the time.
		plan.setPk_operator(getClientENV().getCurUser());
		plan.setOperate_date(getWorkday());
		plan.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(plan);
		return plan;
	}

	/** 初始化的计划第一次保存后成为正常数据。 */
	public PlanVO changeDataStatus(PlanVO planVO) {
		// Reloads the plan by key, so only the stored record's data status is looked at and
		// changed. Only INIT becomes NORMAL; any other status is returned unchanged.
		PlanVO vo = getHibernateTemplate().get(PlanVO.class, planVO.getPk_plan());
		if (Datastatus.INIT.getShort().equals(vo.getDatastatus())) {
			vo.setDatastatus(Datastatus.NORMAL.getShort());
			getHibernateTemplate().saveOrUpdate(vo);
		}
		return vo;
	}

	public PlanVO affirm(PlanVO planVO) {
		// Accepts UNBACK and UNEDITBACK, the two states submit produces. Any other status,
		// including BACK, throws.
		if (!Billstatus.UNBACK.getShort().equals(planVO.getBillstatus())
				&& !Billstatus.UNEDITBACK.getShort().equals(planVO.getBillstatus()))
			throw new BusinessException("计划不是待反馈状态，不能确认");
		planVO.setBillstatus(Billstatus.BACK.getShort());
		planVO.setPk_checker(getClientENV().getCurUser());
		planVO.setCheck_date(getWorkday());
		planVO.setCheck_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(planVO);
		// A "确认" log entry is written after the plan is saved with its checker and check time.
		log("确认", planVO.getPk_plan(), "Plan", getClientENV().getCurUser().getPk(), null, getWorkday());
		return planVO;
	}

	/**
	 * 集团（参数为集团机构主键，登录时传 one_level_org）的计划；集团尚未确认、还没有计划时返回只带机构的空计划（未保存）。
	 */
	public PlanVO queryPlanVO(String pk_org) {
		// When several plans exist, the one with the lowest pk_plan is returned.
		List list = getHibernateTemplate().find("from PlanVO vo where vo.pk_org.pk = ? order by vo.pk_plan", pk_org);
		if (list.size() > 0)
			return (PlanVO) list.get(0);
		PlanVO vo = new PlanVO();
		vo.setPk_org(new gbu.vo.eprk.refvo.OrgRefVO(pk_org));
		return vo;
	}

	/** 集团下还有未处理完毕的退休领取的机构。 */
	public List HasUnBackRetirePay(String pk_org) {
		// Lists the distinct orgs under the root (through eprk_v_suborg) that have a draw bill not
		// at BACK. The null test is needed because "<> ?" alone never matches a NULL status.
		return getJdbcTemplate().queryForList(
				"select distinct d.pk_org from eprk_draw d where d.pk_org in (select s.pk_org from eprk_v_suborg s where s.root_org = ?)"
						+ " and (d.billstatus is null or d.billstatus <> ?)",
				new Object[] { pk_org, Billstatus.BACK.getShort() }, String.class);
	}

	public int getSubmitPlanNum(String pk) {
		// count(*) comes back as a Number. It is counted for the group org resolved by
		// getGroup_org.
		return ((Number) getHibernateTemplate().find("select count(*) from PlanVO vo where vo.pk_org.pk = ? and" + TO_SUBMIT,
				getGroup_org(pk)).get(0)).intValue();
	}

	public String getApply_no() {
		return genCustemSeq("JH");
	}

	/** 导出集团待提交的计划并置为待反馈。 */
	public byte[] submit(String pk_org, String sheetName) {
		// Sheet row 0 holds the header, and each plan takes the next row from 1. A plan's status
		// changes right after its row is written.
		List list = getHibernateTemplate().find("from PlanVO vo where vo.pk_org.pk = ? and" + TO_SUBMIT, getGroup_org(pk_org));
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			WritableWorkbook wb = Workbook.createWorkbook(bos);
			// A null sheet name falls back to "计划信息".
			WritableSheet sheet = wb.createSheet(sheetName == null ? "计划信息" : sheetName, 0);
			String[] head = { "计划编号", "计划名称", "受托人", "参加计划日期", "账户管理人" };
			for (int c = 0; c < head.length; c++)
				sheet.addCell(new Label(c, 0, head[c]));
			int r = 1;
			for (Iterator it = list.iterator(); it.hasNext(); r++) {
				PlanVO vo = (PlanVO) it.next();
				String[] v = { vo.getCode(), vo.getName(), vo.getTrust_name(), vo.getJoin_plan_date(), vo.getAccount_admin() };
				for (int c = 0; c < v.length; c++)
					sheet.addCell(new Label(c, r, v[c] == null ? "" : v[c]));
				vo.setBillstatus(Billstatus.SUM.getShort().equals(vo.getBillstatus()) ? Billstatus.UNEDITBACK.getShort()
						: Billstatus.UNBACK.getShort());
				getHibernateTemplate().saveOrUpdate(vo);
			}
			// The workbook must be written and closed before toByteArray, or the returned bytes
			// would be incomplete.
			wb.write();
			wb.close();
			return bos.toByteArray();
		} catch (BusinessException e) {
			// A BusinessException passes through unchanged. Any other failure is wrapped with the
			// file-error message.
			throw e;
		} catch (Exception e) {
			throw new BusinessException("生成计划信息文件出错：" + e.getMessage());
		}
	}

	/** 外部系统回执：参数 pk_plan，确认该计划。 */
	public boolean confirm(Map map, String applyNo) {
		// The plan key is read from map entry "pk_plan". An unknown key returns false without any
		// change.
		PlanVO vo = getHibernateTemplate().get(PlanVO.class, (String) map.get("pk_plan"));
		if (vo == null)
			return false;
		// affirm throws when the plan is not waiting for feedback, so a receipt for an already
		// confirmed plan fails.
		affirm(vo);
		return true;
	}

	/** 原申请是否已报送受托人（业务汇总中有该申请编号）。 */
	public boolean isCallShoutuo(String formerApplyNo) {
		// True when at least one business-summary row carries the given apply number.
		return getJdbcTemplate().queryForInt("select count(*) from eprk_business_sum where business_apply_no = ?",
				new Object[] { formerApplyNo }) > 0;
	}

	/** 调用外部受托人系统（nc.bs.eprk.ShouTuoOperate 一族，本系统内不可用）。 */
	public void startCallShoutuo(String formerApplyNo, String applyNo, String userName) {
		// Always throws, with a message naming applyNo, and sends nothing.
		throw new BusinessException("受托人系统接口不可用，申请" + applyNo + "未报送");
	}
}
