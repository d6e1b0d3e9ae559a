/*
 * Moves processing records through audit, submission to a higher org, return and summing. Each
 * state change first sets who, where and when from the client environment, then calls process,
 * which saves the record and appends a numbered log row through saveInfoLog. The batch methods
 * auditAll, allSubmitTo, backAll and auditSumAll call through getInstance() rather than this. sum
 * creates a bag and a processing record that share one primary key, and hangs the selected records
 * under it. unsum detaches them. sumtoBusiness attaches top-level records and everything under
 * them to a new business application.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.BlobUtils;
import gbu.bs.foundation.util.ServerBeanFactoryUtils;
import gbu.bs.foundation.workflow.NomalExcute;
import gbu.vo.foundation.BusinessException;

import java.math.BigDecimal;
import java.util.List;

import nc.itf.eprk.InfoProcess;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_bagVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Info_manage_logVO;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Info_status;

/**
 * 信息处理档（eprk_info_process，按 pk_parent_bag 成树）：审核机构把下级的信息汇总成包（Info_bagVO 与代表它的处理档同一主键），
 * 审核、提交到上级、回退、汇总到业务申请。流程执行记录由 WorkFlowNewInterceptor 按 billdefname = 'InfoProcess' 生成与推进。
 */
public class InfoProcessBO extends BaseBusinessBO implements InfoProcess {

	/** 经过拦截器（流程）的本服务，供拦截器和批量操作调用。 */
	public static InfoProcess getInstance() {
		// The bean is looked up on every call and cast to the InfoProcess interface. Calling it
		// instead of this is what sends a nested call through the container's wrapper, whereas a
		// plain this.audit would bypass it.
		return (InfoProcess) ServerBeanFactoryUtils.getApplicationContext().getBean("infoProcessBO");
	}

	public Info_processVO audit(final Info_processVO vo) {
		// The constant is on the left, so a record with a null status fails the check and throws
		// this message rather than a NullPointerException.
		if (!Info_status.TO_AUDIT.getShort().equals(vo.getInfo_status()))
			throw new BusinessException("只有待审核的信息才能审核！");
		// The audit fields are set before process, so the single save persists them together with
		// the log.
		vo.setLastaudit_org(getClientENV().getCurOrg());
		vo.setPk_lastaudit(getClientENV().getCurUser());
		vo.setLastaudit_date(getClientENV().getWorkDate());
		vo.setLastaudit_time(getDateTime());
		return process(vo, "审核");
	}

	/**
	 * 个人信息变更的审核（信息审核对 PersoninfoAlter 调用）：经本服务审核（流程），终审时变更记到人员上。
	 */
	public Info_processVO spAudit(final Info_processVO vo) {
		// Because of getInstance, a call on a plain instance of this class still reaches the
		// wrapped audit, and the status check there still applies.
		return getInstance().audit(vo);
	}

	public Info_processVO submitTo(final Info_processVO vo, final String pk_org) {
		// SumbitToExcute 按执行记录自身的 operate_code、pk_org 定出目标机构的审核步骤：从各自的步骤带上
		getJdbcTemplate().update("update eprk_workflow_execute ex set ex.pk_org = (select s.pk_org from eprk_workflow_step s where s.pk_workflow_step = ex.pk_workflow_step), "
				+ "ex.operate_code = (select o.operate_code from eprk_workflow_step s inner join eprk_trade_operate o on o.pk_trade_operate = s.pk_trade_operate "
				+ "where s.pk_workflow_step = ex.pk_workflow_step) where ex.source_bill in (select si.pk_info_process from eprk_v_sub_info_process si where si.root_pk_info = ?)",
				new Object[] { vo.getPk_info_process() });
		vo.setSubmit_org(getClientENV().getCurOrg());
		vo.setPk_submiter(getClientENV().getCurUser());
		vo.setSubmit_date(getClientENV().getWorkDate());
		vo.setSubmit_time(getDateTime());
		return process(vo, "提交到");
	}

	public Object[] allSubmitTo(final Object[] vos, final String pk_org) {
		// Results keep the input order. The first item that throws stops the loop, and the items
		// after it are not processed.
		Object[] result = new Object[vos.length];
		for (int i = 0; i < vos.length; i++)
			result[i] = getInstance().submitTo((Info_processVO) vos[i], pk_org);
		return result;
	}

	public Info_processVO back(final Info_processVO vo) {
		// No status check is made here, unlike audit.
		vo.setBack_status(Billstatus.BACK.getShort());
		return process(vo, "退回");
	}

	public Object[] backAll(final Object[] vos) {
		Object[] result = new Object[vos.length];
		for (int i = 0; i < vos.length; i++)
			result[i] = getInstance().back((Info_processVO) vos[i]);
		return result;
	}

	public boolean definedWorkflow(final String pk_org, final String pk_businesstype) {
		return new InfoManageBO().definedWorkflow(pk_org, pk_businesstype);
	}

	public boolean isSumOrg(final String pk_org, final String pk_businesstype) {
		return new InfoManageBO().isSumOrg(pk_org, pk_businesstype);
	}

	public String getOperCount(final int uploadrows, final String pk_businesstype) {
		return new InfoManageBO().getOperCount(uploadrows, pk_businesstype);
	}

	public void saveInfoLog(final Info_processVO vo, final String operation) {
		Info_manage_logVO log = new Info_manage_logVO();
		log.setOperate_org(getClientENV().getCurOrg());
		log.setPk_operator(getClientENV().getCurUser());
		log.setOperate_date(getClientENV().getWorkDate());
		log.setOperate_time(getDateTime());
		// The log links both the processing entity and its key, and saveInfoLog's serial query
		// matches on that key.
		log.setPk_info_process(vo);
		log.setPk_info(vo.getPk_info_process());
		// 包的处理档与包同一主键：它的处理也记在包的日志里（信息采集日志、明细中的操作日志按 pk_info_manage 查）
		if ("InfoManage".equals(vo.getInfotype()))
			log.setPk_info_manage(getHibernateTemplate().load(Info_manageVO.class, vo.getPk_info_process()));
		log.setProcess_business(operation);
		log.setProcess_opinion(vo.getProcess_opinion());
		// The next serial is the largest one logged for this key, as pk_info or pk_info_manage,
		// plus one. For example, existing serials 1 to 3 give 4, and no rows gives nvl 0, so 1.
		long serial = getJdbcTemplate().queryForLong("select nvl(max(serial_no), 0) from eprk_info_manage_log where pk_info = ? or pk_info_manage = ?",
				new Object[] { vo.getPk_info_process(), vo.getPk_info_process() });
		log.setSerial_no(new Long(serial + 1));
		getHibernateTemplate().save(log);
		// The flush writes the insert and its generated key before the JDBC blob reset, which
		// finds the row by pk_info_manage_log.
		getHibernateTemplate().flush();
		BlobUtils.resetBlob("eprk_info_manage_log", "process_blob", log.getPk_info_manage_log(), "pk_info_manage_log", new byte[0], getJdbcTemplate());
		// Detaches the log so the session no longer tracks it after the blob is written directly.
		getHibernateTemplate().evict(log);
	}

	public Object[] getNextOrgAndOperate(final String pk_businesstype, final String pk_org, final String operate_code) {
		return new InfoManageBO().getNextOrgAndOperate(pk_businesstype, pk_org, operate_code);
	}

	public Object[] getPriorOrgAndOperate(final String pk_info_process) {
		return new InfoManageBO().getPriorOrgAndOperate(pk_info_process);
	}

	public Object[] auditAll(final Object[] vos) {
		Object[] result = new Object[vos.length];
		for (int i = 0; i < vos.length; i++)
			result[i] = getInstance().audit((Info_processVO) vos[i]);
		return result;
	}

	/**
	 * 汇总：选中的信息装入本机构的一个新包（Info_bagVO 与代表它的处理档同一主键），包待审核。
	 */
	public Info_processVO sum(final Info_processVO[] vos) {
		// An empty selection is rejected before vos[0] is read below.
		if (vos.length == 0)
			throw new BusinessException("请选择单据");
		Info_bagVO bag = new Info_bagVO();
		Info_processVO sum = new Info_processVO();
		int persons = 0;
		BigDecimal cash = new BigDecimal(0);
		for (int i = 0; i < vos.length; i++) {
			// Each record is compared with the first. The periods are not compared, so the bag
			// takes the first record's yearmoth.
			if (!vos[i].getPk_businesstype().getPk().equals(vos[0].getPk_businesstype().getPk()))
				throw new BusinessException("只能对同一个业务类型的数据进行汇总!");
			// Missing counts and amounts add zero. For example, persons 3, null and 2 give 5, and
			// cash 10.5 and null give 10.5.
			persons += vos[i].getApply_persons() == null ? 0 : vos[i].getApply_persons().intValue();
			cash = cash.add(vos[i].getTotal_cash() == null ? new BigDecimal(0) : vos[i].getTotal_cash());
		}
		bag.setPk_businesstype(vos[0].getPk_businesstype());
		bag.setApply_persons(new Integer(persons));
		bag.setTotal_cash(cash);
		bag.setYearmoth(vos[0].getYearmoth());
		bag.setSerial_no(genCustemSeq("B"));
		bag.setSum_org(getClientENV().getCurOrg());
		bag.setPk_sumer(getClientENV().getCurUser());
		bag.setSum_date(getClientENV().getWorkDate());
		bag.setSum_time(getDateTime());
		bag.setInfo_status(Info_status.TO_AUDIT.getShort());
		bag.setBillstatus(Billstatus.AUDITING.getShort());
		bag.setDatastatus(Datastatus.NORMAL.getShort());
		// The bag is saved first so that its key exists. The processing record then reuses that
		// key, which is how the two rows share one primary key.
		getHibernateTemplate().save(bag);

		sum.setPk_info_process(bag.getPk_info_bag());
		sum.setInfotype("InfoBag");
		sum.setPk_businesstype(bag.getPk_businesstype());
		sum.setApply_persons(bag.getApply_persons());
		sum.setTotal_cash(cash);
		sum.setYearmoth(bag.getYearmoth());
		sum.setSerial_no(bag.getSerial_no());
		sum.setSum_org(bag.getSum_org());
		sum.setPk_sumer(bag.getPk_sumer());
		sum.setSum_date(bag.getSum_date());
		sum.setSum_time(bag.getSum_time());
		sum.setOperate_org(getClientENV().getCurOrg());
		sum.setPk_operator(getClientENV().getCurUser());
		sum.setOperate_date(getClientENV().getWorkDate());
		sum.setOperate_time(getDateTime());
		sum.setInfo_status(bag.getInfo_status());
		sum.setBillstatus(bag.getBillstatus());
		sum.setDatastatus(bag.getDatastatus());
		getHibernateTemplate().save(sum);
		for (int i = 0; i < vos.length; i++) {
			// Each selected record gets the bag's key as its parent, which builds the tree that
			// eprk_v_sub_info_process walks.
			vos[i].setPk_parent_bag(sum.getPk_info_process());
			getHibernateTemplate().saveOrUpdate(vos[i]);
		}
		// infotype is InfoBag, so saveInfoLog does not link an Info_manageVO for this log.
		saveInfoLog(sum, "汇总");
		return sum;
	}

	/**
	 * 取消汇总：包内信息脱离此包，代表包的处理档删除（包本身与执行记录由 WorkFlowNewInterceptor 删除）。
	 */
	public Info_processVO unsum(final Info_processVO vo) {
		// Only direct children are found. They are loaded entities, so clearing their parent is
		// written by the flush that follows.
		List subs = getHibernateTemplate().find("from Info_processVO vo where vo.pk_parent_bag = ?", vo.getPk_info_process());
		for (int i = 0; i < subs.size(); i++)
			((Info_processVO) subs.get(i)).setPk_parent_bag(null);
		// The flush writes the cleared parent links before the JDBC deletes remove the row they
		// pointed to.
		getHibernateTemplate().flush();
		// The logs that reference this record are deleted before the record itself.
		getJdbcTemplate().update("delete from eprk_info_manage_log where pk_info = ?", new Object[] { vo.getPk_info_process() });
		getJdbcTemplate().update("delete from eprk_info_process where pk_info_process = ?", new Object[] { vo.getPk_info_process() });
		return vo;
	}

	/**
	 * 汇总机构把包汇总成一笔业务申请，执行包的汇总步骤，包与包内的信息转为待反馈。
	 */
	public Info_processVO[] sumtoBusiness(final Info_processVO[] vos) {
		InfoManageSumBO manageSum = new InfoManageSumBO();
		// The application is created once for the whole batch, and its key is stamped on every
		// record.
		Business_sumVO sumvo = manageSum.newApplication(vos);
		for (int i = 0; i < vos.length; i++) {
			vos[i].setPk_business_sum(sumvo.getPk_business_sum());
			vos[i].setInfo_status(Info_status.TO_REPLY.getShort());
			vos[i].setBillstatus(Billstatus.UNBACK.getShort());
			process(vos[i], "汇总");
			// The flush sends the pending entity writes for this record to the database before the
			// two JDBC updates that touch the same tables.
			getHibernateTemplate().flush();
			// 包内的信息随包进入这笔申请（申请的数据按信息处理档的 pk_business_sum 取各业务单据）
			getJdbcTemplate().update("update eprk_info_process set pk_business_sum = ?, info_status = ?, billstatus = ? where pk_info_process in "
					+ "(select si.pk_info_process from eprk_v_sub_info_process si where si.root_pk_info = ?)", new Object[] { sumvo.getPk_business_sum(),
					vos[i].getInfo_status(), vos[i].getBillstatus(), vos[i].getPk_info_process() });
			// 其中的信息采集包（与处理档同一主键）同样
			getJdbcTemplate().update("update eprk_info_manage set pk_business_sum = ?, info_status = ?, billstatus = ? where pk_info_manage in "
					+ "(select si.pk_info_process from eprk_v_sub_info_process si where si.root_pk_info = ?)", new Object[] { sumvo.getPk_business_sum(),
					vos[i].getInfo_status(), vos[i].getBillstatus(), vos[i].getPk_info_process() });
			// Runs once per top-level record, after that record's sub-records have been updated.
			new NomalExcute().excute(vos[i]);
		}
		// Called once, after every record has been attached to the application.
		manageSum.newOrder(sumvo);
		return vos;
	}

	public Info_processVO check(final Info_processVO vo) {
		// Only the checked flag is set and saved. Unlike process, no log row is written.
		vo.setChecked(Boolean.TRUE);
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public Object[] checkAll(final Object[] vos) {
		// Calls check directly rather than through getInstance, and returns the same array.
		for (int i = 0; i < vos.length; i++)
			check((Info_processVO) vos[i]);
		return vos;
	}

	public Info_processVO uncheck(final Info_processVO vo) {
		vo.setChecked(Boolean.FALSE);
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public Object[] uncheckAll(final Object[] vos) {
		for (int i = 0; i < vos.length; i++)
			uncheck((Info_processVO) vos[i]);
		return vos;
	}

	/**
	 * 审核汇总（汇总机构的审核）：选中的信息汇总成本机构的一个包（信息汇总步骤），再审核这个包，包带着其中的信息沿集团的流程走到下一步，
	 * 如单个信息的审核。
	 */
	public Object[] auditSumAll(final Object[] vos) {
		Info_processVO[] toSum = new Info_processVO[vos.length];
		// Copies the untyped array into a typed one. An element that is not an Info_processVO
		// throws ArrayStoreException here.
		System.arraycopy(vos, 0, toSum, 0, vos.length);
		// sum rejects an empty or mixed-type selection. The bag it returns is in TO_AUDIT status,
		// which is exactly what audit requires on the next step.
		Info_processVO bag = getInstance().sum(toSum);
		// The first record's opinion is carried over so that audit's log row, which reads
		// process_opinion, records it for the bag.
		bag.setProcess_opinion(toSum[0].getProcess_opinion());
		// The result holds only the audited bag, not the selected records.
		return new Object[] { getInstance().audit(bag) };
	}

	public byte[] getAccessoriesFromDir(final String filePK) {
		return new InfoManageLogBO().getAccessoriesFromDir(filePK);
	}

	private Info_processVO process(Info_processVO vo, String operation) {
		// The record is saved before logging because the log row references it.
		getHibernateTemplate().saveOrUpdate(vo);
		saveInfoLog(vo, operation);
		return vo;
	}
}
