/*
 * Drives an information-collection package through entry, submission, audit, submit-to, return and
 * discard, moving rows of eprk_workflow_execute and keeping the package's info_status and
 * billstatus in step. Each action sets the package fields and saves through process, which stamps
 * the current org, user and time and appends a numbered log row whose blob holds the attachment.
 * Submission also mirrors the package into an eprk_info_process row with the same key.
 * followProcess copies status back from that row and fires the business type's last-audit hook
 * when the row first reaches the to-process status. Batch methods call the single-package method
 * on the Spring bean once per element.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.BlobUtils;
import gbu.bs.foundation.util.ServerBeanFactoryUtils;
import gbu.bs.foundation.workflow.InfoManageInterceptor;
import gbu.itf.eprk.AfterInfoLastAudit;
import gbu.util.foundation.BeanPropertiesUtils;
import gbu.vo.eprk.enumtype.Workflow_status;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.InfoManage;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Info_manage_logVO;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.refvo.TradeOperateRefVO;

/**
 * 信息采集包（eprk_info_manage）：录入、提交、审核、回退、作废。流程的执行记录由 WorkFlowInterceptor 生成和推进
 * （eprk_workflow_source_bill_gen 中 billdefname = 'InfoManage' 的行），业务类的前后处理由 InfoManageInterceptor 调用；
 * 每一步写一条信息采集日志（eprk_info_manage_log），附件存在日志的 process_blob 中。
 */
public class InfoManageBO extends BaseBusinessBO implements InfoManage {

	public Info_manageVO save(final Info_manageVO vo) {
		// A null key marks a new package: it gets the current org unless one is set, plus the
		// user, date, time, a generated serial and the entry statuses. An existing package is
		// saved as given.
		if (vo.getPk_info_manage() == null) {
			if (vo.getOperate_org() == null)
				vo.setOperate_org(getClientENV().getCurOrg());
			vo.setPk_operator(getClientENV().getCurUser());
			vo.setOperate_date(getClientENV().getWorkDate());
			vo.setOperate_time(getDateTime());
			vo.setSerial_no(genCustemSeq(""));
			vo.setInfo_status(Info_status.ADD.getShort());
			vo.setBillstatus(Billstatus.NORMAL.getShort());
			vo.setDatastatus(Datastatus.NORMAL.getShort());
		}
		// saveOrUpdate assigns the key of a new package, which the blob write and the log below
		// need.
		getHibernateTemplate().saveOrUpdate(vo);
		if (vo.getBlobbytes() != null && vo.getBlobbytes().length > 0) {
			// Flushing first makes the package row exist in the database before BlobUtils writes
			// its last_blob column over JDBC. A log row is written only when an attachment was
			// supplied.
			getHibernateTemplate().flush();
			BlobUtils.resetBlob("eprk_info_manage", "last_blob", vo.getPk_info_manage(), "pk_info_manage", vo.getBlobbytes(), getJdbcTemplate());
			saveInfoLog(vo, "保存");
		}
		return vo;
	}

	public void delete(final Info_manageVO vo) {
		// Log rows reference the package, so they are removed before the package itself is loaded
		// and deleted.
		getJdbcTemplate().update("delete from eprk_info_manage_log where pk_info_manage = ?", new Object[] { vo.getPk_info_manage() });
		getHibernateTemplate().delete(getHibernateTemplate().load(Info_manageVO.class, vo.getPk_info_manage()));
	}

	public void deleteAll(final Object[] vos) {
		for (int i = 0; i < vos.length; i++)
			proxy().delete((Info_manageVO) vos[i]);
	}

	public Info_manageVO audit(final Info_manageVO vo) {
		// The status is checked before the workflow lookup, so a package not awaiting audit is
		// rejected even if its step is at this org.
		if (!Info_status.TO_AUDIT.getShort().equals(vo.getInfo_status()))
			throw new BusinessException("只有待审核的信息采集包才能审核！");
		// Throws unless exactly one pending step exists and it belongs to the current org; the
		// returned step is not needed here.
		currentStepOfThisOrg(vo);
		vo.setLastaudit_org(getClientENV().getCurOrg());
		vo.setPk_lastaudit(getClientENV().getCurUser());
		vo.setLastaudit_date(getClientENV().getWorkDate());
		vo.setLastaudit_time(getDateTime());
		// The last-audit fields are set before process saves the package, so the saved row carries
		// them.
		return process(vo, "审核");
	}

	/**
	 * 个人信息变更的审核（信息审核对 PersoninfoAlter 调用）：经本服务审核（流程、业务类前后处理），终审时变更记到人员上。
	 */
	public Info_manageVO spAudit(final Info_manageVO vo) {
		return proxy().audit(vo);
	}

	public Info_manageVO[] sum(final Info_manageVO[] vos) {
		return new InfoManageSumBO().sum(vos);
	}

	/**
	 * 提交：只有录入状态的包可提交；执行本机构的保存步骤（WorkFlowInterceptor）后状态按下一步确定。
	 */
	public Info_manageVO commit(final Info_manageVO vo) {
		// Only a package in entry status passes, so a second commit of the same package is
		// rejected.
		if (!Info_status.ADD.getShort().equals(vo.getInfo_status()))
			throw new BusinessException("该信息采集包已提交，不能重复提交！");
		vo.setInfo_status(Info_status.TO_AUDIT.getShort());
		vo.setBillstatus(Billstatus.AUDITING.getShort());
		// 提交时带上包的附件（提交日志中的附件计入流程附件数）
		if (vo.getBlobbytes() == null && vo.getLast_blob_name() != null)
			vo.setBlobbytes(getBytes("eprk_info_manage", "pk_info_manage", "last_blob", vo.getPk_info_manage()));
		// process must run before saveInfoProcess, because it fills process_date and process_time,
		// which become the submit date and time of the info-process row.
		process(vo, "提交");
		saveInfoProcess(vo);
		return vo;
	}

	/**
	 * 提交的包以同一主键（pk_info_process = pk_info_manage，infotype 'InfoManage'）进入信息处理：信息采集提交/审核/汇总、
	 * 业务申请汇总（新）/处理按它列出，流程步骤（eprk_v_info_process）按 pk_parent_bag 把它带进包。再次提交时更新它。
	 */
	private void saveInfoProcess(Info_manageVO vo) {
		// The row is looked up by the package key, so a resubmission updates the same row instead
		// of creating another.
		Info_processVO info = getHibernateTemplate().get(Info_processVO.class, vo.getPk_info_manage());
		// The existing row's ts is kept aside because copyProperties copies the package's fields,
		// its ts included, onto the row; it is restored right after the copy.
		Date ts = info == null ? null : info.getTs();
		if (info == null)
			info = new Info_processVO();
		BeanPropertiesUtils.copyProperties(vo, info);
		info.setTs(ts);
		info.setPk_info_process(vo.getPk_info_manage());
		info.setInfotype("InfoManage");
		info.setSubmit_org(getClientENV().getCurOrg());
		info.setPk_submiter(getClientENV().getCurUser());
		info.setSubmit_date(vo.getProcess_date());
		info.setSubmit_time(vo.getProcess_time());
		getHibernateTemplate().saveOrUpdate(info);
		getHibernateTemplate().flush();
		// The blob is always rewritten, with an empty array when the package has no attachment, so
		// a resubmission without one clears the earlier attachment.
		BlobUtils.resetBlob("eprk_info_process", "last_blob", info.getPk_info_process(), "pk_info_process",
				vo.getBlobbytes() == null ? new byte[0] : vo.getBlobbytes(), getJdbcTemplate());
	}

	public Object[] commitAll(final Object[] vos) {
		// Results keep the input order: result[i] belongs to vos[i].
		Object[] result = new Object[vos.length];
		for (int i = 0; i < vos.length; i++)
			result[i] = proxy().commit((Info_manageVO) vos[i]);
		return result;
	}

	public Info_manageVO discard(final Info_manageVO vo) {
		// Discard sets both statuses and saves with a log; it does not change any workflow-execute
		// rows.
		vo.setInfo_status(Info_status.TO_DISCARDED.getShort());
		vo.setBillstatus(Billstatus.DISCARDED.getShort());
		return process(vo, "作废");
	}

	public Object[] discardAll(final Object[] vos) {
		Object[] result = new Object[vos.length];
		for (int i = 0; i < vos.length; i++)
			result[i] = proxy().discard((Info_manageVO) vos[i]);
		return result;
	}

	/**
	 * 提交到选定机构：执行本机构的当前步骤，跳过到该机构审核步骤之间的步骤（执行状态 2），该机构的审核步骤成为待执行。
	 */
	public Info_manageVO submitTo(final Info_manageVO vo, final String pk_org) {
		// The walk starts from the package's single pending step; willExecute throws if there is
		// none or more than one.
		Map current = willExecute(vo.getPk_info_manage());
		List chain = new ArrayList();
		Map step = current;
		// Follows next_step links from the pending step until it reaches an Audit step at pk_org,
		// collecting every step passed, with the pending step at index 0. Example: pending Save at
		// A, then Audit at B, then Audit at C. Choosing C gives the chain [A-Save, B-Audit] and
		// stops at C's Audit step.
		while (step != null && !(pk_org.equals(step.get("pk_org")) && "Audit".equals(step.get("operate_code")))) {
			chain.add(step);
			List next = getJdbcTemplate().queryForList(STEP_SQL + "pk_workflow_step = ?", new Object[] { vo.getPk_info_manage(), step.get("next_step") });
			// A missing next step ends the walk with null.
			step = next.isEmpty() ? null : (Map) next.get(0);
		}
		// The target is checked before any execute row is updated, so an org outside the chain
		// leaves the workflow unchanged.
		if (step == null)
			throw new BusinessException("所选机构不是本包流程中的审核机构！");
		// The pending step is recorded as executed by the current user, with status 1 and
		// last-executed Y.
		getJdbcTemplate().update("update eprk_workflow_execute t set t.excute_status = 1, t.if_will_execute = 'N', t.if_last_execute = 'Y', t.executor = ?, t.execute_date = ?, t.execute_time = ? where t.pk_workflow_execute = ?",
				new Object[] { getClientENV().getCurUser().getPk(), getClientENV().getWorkDate(), getDateTime(), current.get("pk_workflow_execute") });
		// The loop starts at 1 because index 0 is the pending step already marked executed above.
		// The remaining steps get status 2 and are neither pending nor last; in the example only
		// B-Audit is skipped.
		for (int i = 1; i < chain.size(); i++)
			setExecute((String) ((Map) chain.get(i)).get("pk_workflow_execute"), "2", "N", "N");
		// The target Audit step becomes the only pending step.
		setExecute((String) step.get("pk_workflow_execute"), "0", "Y", "N");
		// Audit maps to the awaiting-audit statuses, which are also written to any info-process
		// row of the package.
		setStatusByStep(vo, "Audit");
		return process(vo, "提交到");
	}

	public Object[] allSubmitTo(final Object[] vos, final String pk_org) {
		Object[] result = new Object[vos.length];
		for (int i = 0; i < vos.length; i++)
			result[i] = proxy().submitTo((Info_manageVO) vos[i], pk_org);
		return result;
	}

	/**
	 * 退回到上一操作节点：当前待执行步骤复原，上一已执行步骤重新成为待执行。
	 */
	public Info_manageVO back(final Info_manageVO vo) {
		// Only the org holding the pending step may return the package.
		Map current = currentStepOfThisOrg(vo);
		// Throws when no executed step points to the current one, that is, at the first step.
		Map prior = priorStep(vo.getPk_info_manage(), current);
		// The current step stops being pending, and the prior step is reset to not executed and
		// made pending, so it must be executed again.
		setExecute((String) current.get("pk_workflow_execute"), "0", "N", "N");
		setExecute((String) prior.get("pk_workflow_execute"), "0", "Y", "N");
		// The statuses follow the step returned to: Save gives entry, Sum gives to-process, and
		// anything else gives awaiting audit.
		setStatusByStep(vo, (String) prior.get("operate_code"));
		// Returning also detaches the package from any business application.
		vo.setPk_business_sum(null);
		return process(vo, "退回");
	}

	public Object[] backAll(final Object[] vos) {
		Object[] result = new Object[vos.length];
		for (int i = 0; i < vos.length; i++)
			result[i] = proxy().back((Info_manageVO) vos[i]);
		return result;
	}

	/**
	 * 本机构保存步骤的下一步骤所在机构（参数依调用方：业务类型、机构）。
	 */
	public OrgRefVO getCommitOrg(String pk_businesstype, String pk_org) {
		// Takes element 0 of the {org, operation} pair.
		return (OrgRefVO) getNextOrgAndOperate(pk_businesstype, pk_org, "Save")[0];
	}

	public boolean definedWorkflow(final String pk_org, final String pk_businesstype) {
		// True when the org has a Save step in its group's defined workflow.
		return groupStep(pk_org, "Save") != null;
	}

	public boolean isSumOrg(final String pk_org, final String pk_businesstype) {
		// The same lookup with the Sum operation: true when the org is a summarizing step.
		return groupStep(pk_org, "Sum") != null;
	}

	/**
	 * 处理前的校验：没有选中信息采集包时返回提示，可以处理时返回空串。
	 */
	public String getOperCount(final int uploadrows, final String pk_businesstype) {
		return uploadrows > 0 ? "" : "请选择要处理的信息采集包！";
	}

	public void saveInfoLog(final Info_manageVO vo, final String operation) {
		Info_manage_logVO log = new Info_manage_logVO();
		log.setOperate_org(getClientENV().getCurOrg());
		log.setPk_operator(getClientENV().getCurUser());
		log.setOperate_date(getClientENV().getWorkDate());
		log.setOperate_time(getDateTime());
		log.setPk_info_manage(vo);
		log.setProcess_business(operation);
		log.setProcess_opinion(vo.getProcess_opinion());
		// A missing attachment is written as an empty array, and the file name is set only when
		// there are bytes.
		byte[] bytes = vo.getBlobbytes() == null ? new byte[0] : vo.getBlobbytes();
		if (bytes.length > 0)
			log.setBlob_filename(vo.getLast_blob_name());
		// Serial numbers are counted per package as max + 1, and nvl turns "no rows" into 0, so
		// the first log of a package gets 1.
		long serial = getJdbcTemplate().queryForLong("select nvl(max(serial_no), 0) from eprk_info_manage_log where pk_info_manage = ?",
				new Object[] { vo.getPk_info_manage() });
		log.setSerial_no(new Long(serial + 1));
		getHibernateTemplate().save(log);
		// The flush makes the log row exist before the JDBC blob write keyed on its new key.
		getHibernateTemplate().flush();
		BlobUtils.resetBlob("eprk_info_manage_log", "process_blob", log.getPk_info_manage_log(), "pk_info_manage_log", bytes, getJdbcTemplate());
		// After the JDBC blob write the log is detached from the Hibernate session.
		getHibernateTemplate().evict(log);
	}

	/**
	 * 本机构某操作步骤的下一步骤：{下一机构, 下一操作}（参数依调用方：业务类型、机构、本机构的操作）。
	 */
	public Object[] getNextOrgAndOperate(final String pk_businesstype, final String pk_org, final String operate_code) {
		Map step = groupStep(pk_org, operate_code);
		List next = step == null || step.get("next_step") == null ? new ArrayList() : getJdbcTemplate().queryForList(
				"select pk_org, pk_trade_operate from eprk_workflow_step where pk_workflow_step = ?", new Object[] { step.get("next_step") });
		// Both "no step for this org and operation" and "step without a next step" end here with
		// the same message.
		if (next.isEmpty())
			throw new BusinessException("请对当前信息采集业务进行流程定义！");
		return orgAndOperate((Map) next.get(0));
	}

	public Object[] getPriorOrgAndOperate(final String pk_infomanage) {
		// Uses the package's single pending step and the executed step before it; either lookup
		// can throw.
		return orgAndOperate(priorStep(pk_infomanage, willExecute(pk_infomanage)));
	}

	public Object[] auditAll(final Object[] vos) {
		Object[] result = new Object[vos.length];
		for (int i = 0; i < vos.length; i++)
			result[i] = proxy().audit((Info_manageVO) vos[i]);
		return result;
	}

	/**
	 * 包中该业务类型的单据（业务类型的表中 pk_info_manage 为该包的行）。
	 */
	public List getExportList(final String pk_info_manage, final String pk_businesstype) {
		// queryForObject needs exactly one row for the business type, and the returned table name
		// is then placed into the select.
		String table = getJdbcTemplate().queryForObject("select table_name from eprk_businesstype where pk_businesstype = ?",
				new Object[] { pk_businesstype }, String.class);
		return getJdbcTemplate().queryForList("select * from " + table + " where pk_info_manage = ?", new Object[] { pk_info_manage });
	}

	public List[] getExportLists(final String pk_info_manage, final String pk_businesstype) {
		return new List[] { getExportList(pk_info_manage, pk_businesstype) };
	}

	/**
	 * 包的附件：该包最近一条带此文件名的日志中的附件。
	 */
	public byte[] getAccessoriesFromDir(final String pk_jobset, final String pk_info_manage, final String fileName) {
		// Picks the highest serial among this package's logs with the file name, then the largest
		// key among those with that serial; with no match max yields null.
		String pk_log = getJdbcTemplate().queryForObject(
				"select max(pk_info_manage_log) from eprk_info_manage_log where pk_info_manage = ? and blob_filename = ? and serial_no = "
						+ "(select max(serial_no) from eprk_info_manage_log where pk_info_manage = ? and blob_filename = ?)",
				new Object[] { pk_info_manage, fileName, pk_info_manage, fileName }, String.class);
		if (pk_log == null)
			throw new BusinessException("没有找到文件。");
		return getBytesFromDirOrData("eprk_info_manage_log", "pk_info_manage_log", "process_blob", pk_log, "filepath");
	}

	public void saveAccessoriesToDir(final Info_manageVO vo) {
		// The stored name is the package key, a hyphen and the attachment name, so key K and file
		// a.zip give K-a.zip.
		saveFileToDir(vo.getBlobbytes(), vo.getPk_info_manage() + "-" + vo.getLast_blob_name(), "PubBlobFilePath", "infomanage");
	}

	/** 记下本机构的处理人、保存包并写日志。 */
	private Info_manageVO process(Info_manageVO vo, String operation) {
		vo.setCurr_process_org(getClientENV().getCurOrg());
		vo.setPk_curr_processor(getClientENV().getCurUser());
		vo.setProcess_date(getClientENV().getWorkDate());
		vo.setProcess_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		saveInfoLog(vo, operation);
		return vo;
	}

	/** 与 WorkFlowInterceptor 相同的对应：汇总→待处理，保存→录入，其余→待审核；已提交的包的处理档随之改状态。 */
	private void setStatusByStep(Info_manageVO vo, String operate_code) {
		// Sum gives TO_PROCESS/UNSUM, Save gives ADD/NORMAL, and any other code, Audit included,
		// gives TO_AUDIT/AUDITING.
		if ("Sum".equals(operate_code)) {
			vo.setInfo_status(Info_status.TO_PROCESS.getShort());
			vo.setBillstatus(Billstatus.UNSUM.getShort());
		} else if ("Save".equals(operate_code)) {
			vo.setInfo_status(Info_status.ADD.getShort());
			vo.setBillstatus(Billstatus.NORMAL.getShort());
		} else {
			vo.setInfo_status(Info_status.TO_AUDIT.getShort());
			vo.setBillstatus(Billstatus.AUDITING.getShort());
		}
		// Updates the info-process row with the same key; before the first submission no such row
		// exists and nothing changes.
		getJdbcTemplate().update("update eprk_info_process set info_status = ?, billstatus = ? where pk_info_process = ?",
				new Object[] { vo.getInfo_status(), vo.getBillstatus(), vo.getPk_info_manage() });
	}

	/**
	 * 包的处理档（同一主键）在信息处理中走到下一步（WorkFlowNewInterceptor）：包随之改状态；到待处理即终审通过，
	 * 与经本服务审核时一样调用业务类的终审后处理（InfoManageInterceptor 中为该业务类型登记的 AfterInfoLastAudit）。
	 */
	public void followProcess(Info_processVO info) {
		// load expects a package whose key equals the info-process key.
		Info_manageVO vo = getHibernateTemplate().load(Info_manageVO.class, info.getPk_info_process());
		// Computed before the package statuses are overwritten. It is true only when the process
		// row has reached TO_PROCESS and the package had not, so repeating the call with the same
		// status does not fire the hook again.
		boolean lastAudit = Info_status.TO_PROCESS.getShort().equals(info.getInfo_status()) && !info.getInfo_status().equals(vo.getInfo_status());
		vo.setInfo_status(info.getInfo_status());
		vo.setBillstatus(info.getBillstatus());
		getHibernateTemplate().saveOrUpdate(vo);
		// The hook is chosen from the interceptor's map by the package's business type key. A type
		// with no entry, or whose BO does not implement AfterInfoLastAudit, gets no call.
		Object businessBO = ((InfoManageInterceptor) ServerBeanFactoryUtils.getApplicationContext().getBean("infoManageInterceptor")).getBusinessBOMap().get(
				vo.getPk_businesstype().getPk());
		if (lastAudit && businessBO instanceof AfterInfoLastAudit)
			((AfterInfoLastAudit) businessBO).afterInfoLastAudit(vo);
	}

	private void setExecute(String pk_workflow_execute, String status, String will, String last) {
		getJdbcTemplate().update("update eprk_workflow_execute t set t.excute_status = ?, t.if_will_execute = ?, t.if_last_execute = ? where t.pk_workflow_execute = ?",
				new Object[] { status, will, last, pk_workflow_execute });
	}

	/**
	 * The text ends with "and ", so each caller appends one condition; the first parameter is
	 * always the package key as source_bill.
	 */
	private static final String STEP_SQL = "select pk_workflow_execute, pk_workflow_step, next_step, pk_org, operate_code from eprk_view_workflow_execute where source_bill = ? and ";

	/** 包的待执行步骤。 */
	private Map willExecute(String source_bill) {
		List list = getJdbcTemplate().queryForList(STEP_SQL + "if_will_execute = 'Y'", new Object[] { source_bill });
		// Zero pending steps and several pending steps are both rejected.
		if (list.size() != 1)
			throw new BusinessException("该信息采集包没有待处理的流程步骤！");
		return (Map) list.get(0);
	}

	/** 包的待执行步骤，须在本机构。 */
	private Map currentStepOfThisOrg(Info_manageVO vo) {
		Map current = willExecute(vo.getPk_info_manage());
		// The check compares the client's pk_org with the org of the pending step.
		if (!getClientENV().getPk_org().equals(current.get("pk_org")))
			throw new BusinessException("该信息采集包当前不在本机构处理！");
		return current;
	}

	/** 当前步骤之前已执行的步骤。 */
	private Map priorStep(String source_bill, Map current) {
		// The prior step is an executed (status 1) step whose next_step is the current step; if
		// several match, the first row returned is used.
		List list = getJdbcTemplate().queryForList(
				"select pk_workflow_execute, pk_org, pk_trade_operate, operate_code from eprk_view_workflow_execute where source_bill = ? and next_step = ? and excute_status = 1",
				new Object[] { source_bill, current.get("pk_workflow_step") });
		if (list.isEmpty())
			throw new BusinessException("已是流程的第一步，不能回退！");
		return (Map) list.get(0);
	}

	/** 机构在其集团已定义流程中某操作的步骤。 */
	private Map groupStep(String pk_org, String operate_code) {
		// Only group-level definitions count: the definition belongs to the org's group, has no
		// business type and is not in NOT_DEFINED status. The step must be at pk_org with the
		// given operation code. The first row is taken, and null is returned when none matches.
		List list = getJdbcTemplate().queryForList(
				"select st.pk_workflow_step, st.next_step from eprk_workflow_step st inner join eprk_workflow_define de on st.pk_workflow_define = de.pk_workflow_define "
						+ " inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate "
						+ " where de.pk_businesstype is null and de.pk_org = ? and de.workflow_status != ? and st.pk_org = ? and tr.operate_code = ?",
				new Object[] { getGroup_org(pk_org), Workflow_status.NOT_DEFINED.getShort(), pk_org, operate_code });
		return list.isEmpty() ? null : (Map) list.get(0);
	}

	private Object[] orgAndOperate(Map step) {
		// Both entries are Hibernate load results for the step's org and trade-operation keys.
		return new Object[] { getHibernateTemplate().load(OrgRefVO.class, (String) step.get("pk_org")),
				getHibernateTemplate().load(TradeOperateRefVO.class, (String) step.get("pk_trade_operate")) };
	}

	/** 批量操作逐个经过本服务的拦截器（流程、业务类前后处理）。 */
	private InfoManage proxy() {
		return (InfoManage) ServerBeanFactoryUtils.getApplicationContext().getBean("infoManageBO");
	}
}
