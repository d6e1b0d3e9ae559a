/*
 * Turns packages awaiting processing into one business application, and undoes that for single
 * packages. sum validates and totals the packages in newApplication, then for each package
 * executes its pending Sum step at this org, links it to the application and logs it. newOrder
 * then creates a receivable or payable order from the application. backBusinessWithRemark reverses
 * one package: its Sum step becomes pending again, the application's count and totals shrink, and
 * a still-unissued order is rebuilt. The other methods read related records and zip application
 * files.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.workflow.WorkFlowInterceptor;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.InfoManageSum;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.IsCreateBillCollector;
import nc.vo.eprk.enumtype.IsUpload;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;
import nc.vo.eprk.enumtype.Sum_process_status;

/**
 * 业务申请汇总：汇总机构把待处理的信息采集包汇总成一笔业务申请（eprk_business_sum），执行包的汇总步骤，
 * 包转为待反馈；申请书下载、批量汇总得到申请文件（GenApplyDataBO）的 zip。
 */
public class InfoManageSumBO extends BaseBusinessBO implements InfoManageSum {

	public Info_manageVO[] sum(final Info_manageVO[] vos) {
		// newApplication checks every package's status before the application is saved, so a wrong
		// status stops the batch before any package is touched.
		Business_sumVO sumvo = newApplication(vos);
		WorkFlowInterceptor workflow = new WorkFlowInterceptor();
		InfoManageBO infoManage = new InfoManageBO();
		for (int i = 0; i < vos.length; i++) {
			Info_manageVO vo = vos[i];
			// Each package must have exactly one pending Sum step at the current org; otherwise
			// the batch stops with that package's serial in the message.
			List steps = getJdbcTemplate().queryForList(
					"select pk_workflow_execute from eprk_view_workflow_execute where source_bill = ? and operate_code = ? and pk_org = ? and if_will_execute = 'Y'",
					new Object[] { vo.getPk_info_manage(), "Sum", getClientENV().getPk_org() });
			if (steps.size() != 1)
				throw new BusinessException("本机构不是信息采集包" + vo.getSerial_no() + "的汇总机构！");
			vo.setPk_business_sum(sumvo.getPk_business_sum());
			vo.setInfo_status(Info_status.TO_REPLY.getShort());
			vo.setBillstatus(Billstatus.UNBACK.getShort());
			getHibernateTemplate().saveOrUpdate(vo);
			// The step is executed through WorkFlowInterceptor after the package is saved with its
			// application link and new statuses.
			workflow.excuteStep((String) ((Map) steps.get(0)).get("pk_workflow_execute"), vo);
			infoManage.saveInfoLog(vo, "汇总");
		}
		// The order is built once, after every package carries the application key.
		newOrder(sumvo);
		return vos;
	}

	/**
	 * 申请的收付单（待下发）：缴费类业务（PaymentGenCmb 按其生成缴费数据）生成缴费单（应收），由缴费通知下发处理；
	 * 待遇领取类业务按申请中各领取单据的支取明细（eprk_draw_b）生成支付单（应付），由支付通知下发处理。
	 */
	void newOrder(Business_sumVO sumvo) {
		Payment_orderVO order = new Payment_orderVO();
		// The flush lets the SQL below see the pk_business_sum values just set on the packages.
		getHibernateTemplate().flush();
		// Sums the draw detail lines over every package of the application; with no matching lines
		// all three sums are null.
		Map draw = getJdbcTemplate().queryForMap(
				"select sum(b.person_cash) person_cash, sum(b.corp_cash) corp_cash, sum(b.cash) cash from eprk_draw_b b, eprk_draw d, eprk_info_manage m"
						+ " where b.source_bill = d.pk_draw and d.pk_info_manage = m.pk_info_manage and m.pk_business_sum = ?",
				new Object[] { sumvo.getPk_business_sum() });
		// For the three listed business types the order is a PAYMENT carrying the application
		// total. Other types get a PAY order only when draw details exist, and otherwise no order
		// is made. Example: an unlisted type with no eprk_draw_b rows has a null cash sum and
		// returns without saving.
		if (Arrays.asList(new String[] { "ContrList", "PaySpecial", "KeepContr" }).contains(sumvo.getPk_businesstype().getPk())) {
			order.setTotal_cash(sumvo.getTotal_cash());
			order.setPayment_type(Payment_type.PAYMENT.getShort());
		} else if (draw.get("cash") != null) {
			order.setPerson_total_cash((BigDecimal) draw.get("person_cash"));
			order.setOrg_total_cash((BigDecimal) draw.get("corp_cash"));
			order.setTotal_cash((BigDecimal) draw.get("cash"));
			order.setPayment_type(Payment_type.PAY.getShort());
		} else
			return;
		// Org, period, operator and time come from the application; SUMED is the status that
		// backBusinessWithRemark later looks for when rebuilding.
		order.setPk_business_sum(sumvo);
		order.setPk_org(sumvo.getPk_org());
		order.setYear_month(sumvo.getContr_period());
		order.setPayment_status(Payment_status.SUMED.getShort());
		order.setIsCreateBillCollector(IsCreateBillCollector.NO.getShort());
		order.setPk_operator(sumvo.getPk_operator());
		order.setOperate_date(sumvo.getOperate_date());
		order.setOperate_time(sumvo.getOperate_time());
		getHibernateTemplate().save(order);
	}

	/** 本机构汇总待处理的信息采集包或信息处理档（同一业务类型）的一笔新业务申请（待处理），人数、金额为各包之和。 */
	Business_sumVO newApplication(AbstractValueObject[] vos) {
		int persons = 0;
		BigDecimal cash = new BigDecimal(0);
		for (int i = 0; i < vos.length; i++) {
			if (!Info_status.TO_PROCESS.getShort().equals(vos[i].get("info_status")))
				throw new BusinessException("只有待处理的单据才能汇总！");
			// Null persons or cash count as 0: packages with 3 persons and 100.00, and with null
			// persons and 50.00, give 3 persons and 150.00.
			persons += vos[i].get("apply_persons") == null ? 0 : ((Integer) vos[i].get("apply_persons")).intValue();
			cash = cash.add(vos[i].get("total_cash") == null ? new BigDecimal(0) : (BigDecimal) vos[i].get("total_cash"));
		}
		Business_sumVO sumvo = new Business_sumVO();
		sumvo.setApply_persons(new Integer(persons));
		sumvo.setTotal_cash(cash);
		sumvo.setPk_org(getClientENV().getCurOrg());
		// Business type and contribution period are taken from the first element only.
		sumvo.setPk_businesstype(converBusinesstype((BusinesstypeRefVO) vos[0].get("pk_businesstype")));
		sumvo.setSum_process_status(Sum_process_status.SUMED.getShort());
		sumvo.setSum_count(new Integer(vos.length));
		sumvo.setSum_serialno(genCustemSeq("SQ"));
		sumvo.setContr_period((String) vos[0].get("yearmoth"));
		sumvo.setPk_operator(getClientENV().getCurUser());
		sumvo.setOperate_date(getClientENV().getWorkDate());
		sumvo.setOperate_time(getDateTime());
		// 集团的单据处理设置要单位上传确认文件时，申请先待下载申请书（业务申请上传列出它）
		if (getJdbcTemplate().queryForInt("select count(*) from eprk_billstatus_set where pk_type = ? and pk_org = ? and is_need_org_upload_affirm_file = 'Y'",
				new Object[] { sumvo.getPk_businesstype().getPk(), getGroup_org(getClientENV().getPk_org()) }) > 0)
			sumvo.setIsUpload(IsUpload.YES.getShort());
		// Saved here so that the packages can take its key.
		getHibernateTemplate().save(sumvo);
		return sumvo;
	}

	public Info_manageVO[] sumAll(final Info_manageVO[] vos) {
		return sum(vos);
	}

	public List getPersonInfo(final String pk_info_manage) {
		return getHibernateTemplate().find("from Person_outVO vo where vo.pk_info_manage.pk_info_manage = ?", pk_info_manage);
	}

	public List getReservePersonInfo(final String pk_info_manage) {
		return getHibernateTemplate().find("from KeepVO vo where vo.pk_info_manage.pk_info_manage = ?", pk_info_manage);
	}

	public List getFreezeThawInfo(final String[] sumTemplistPks) {
		// The named parameter binds the whole key array into the in list.
		return getHibernateTemplate().findByNamedParam("from Freeze_thawVO vo where vo.pk_info_manage.pk_info_manage in (:pks)", "pks", sumTemplistPks);
	}

	/**
	 * 该业务类型在机构所属集团的单据状态设置中的成功状态（参数依调用方：业务类型、机构）。
	 */
	public Short getSuccess_status(final String pk_businesstype, final String pk_org) {
		List list = getJdbcTemplate().queryForList("select success_status from eprk_billstatus_set where pk_type = ? and pk_org = ?",
				new Object[] { pk_businesstype, getGroup_org(pk_org) });
		// Returns null when the group has no setting for the type; with several rows the first is
		// used.
		return list.isEmpty() ? null : new Short(((Number) ((Map) list.get(0)).get("success_status")).shortValue());
	}

	/**
	 * 某月（业务截止期）本集团业务申请的文件打成的 zip（GenApplyDataBO.genMonthFiles：有按月生成类的业务类型一起生成，其余各申请自己的文件）。
	 */
	public byte[] sumMonth(final String yearmoth) {
		return BusinessSumBO.zip(new GenApplyDataBO().genMonthFiles(yearmoth));
	}

	/**
	 * 一笔业务申请的文件打成的 zip：同报送管理人按计划的账户管理人生成、上传 FTP 的各文件（isAll 不再区分）。
	 */
	public byte[] createExportApplyFile(String pk_business_sum, boolean isAll) {
		return BusinessSumBO.zip(new GenApplyDataBO().genApplyFiles(pk_business_sum));
	}

	public byte[] createExportApplyFile1(String pk_business_sum, boolean isAll) {
		return createExportApplyFile(pk_business_sum, isAll);
	}

	public List getAllBlob(final String pk_org, final String pk_info_manage) {
		// Lists only logs written by pk_org that carry a file name, in log serial order.
		return getJdbcTemplate().queryForList(
				"select log.pk_info_manage_log, log.blob_filename from eprk_info_manage_log log where log.operate_org = ? and log.pk_info_manage = ? and log.blob_filename is not null order by log.serial_no",
				new Object[] { pk_org, pk_info_manage });
	}

	public byte[] sumallMonth(final String yearmoth, String account_date, String account_end_time) {
		return sumMonth(yearmoth);
	}

	public String backBusiness(String pk_business_sum, String pk_infomanage, String timestamp) {
		return backBusinessWithRemark(pk_business_sum, pk_infomanage, timestamp, null);
	}

	/**
	 * 把一个包从业务申请中退回到汇总机构的汇总步骤：时间戳不符时返回提示，成功返回空串。
	 */
	public String backBusinessWithRemark(String pk_business_sum, String pk_infomanage, String timestamp, String remark) {
		Info_manageVO vo = getHibernateTemplate().load(Info_manageVO.class, pk_infomanage);
		// A null timestamp skips the check; otherwise it must equal String.valueOf of the
		// package's current ts.
		if (timestamp != null && !timestamp.equals(String.valueOf(vo.getTs())))
			return "信息采集包" + vo.getSerial_no() + "已被修改，请刷新后再操作！";
		// The Sum step becomes pending again, and the package goes back to the to-process statuses
		// it had before summing.
		backToSum(pk_infomanage);
		vo.setPk_business_sum(null);
		vo.setInfo_status(Info_status.TO_PROCESS.getShort());
		vo.setBillstatus(Billstatus.UNSUM.getShort());
		vo.setProcess_opinion(remark);
		getHibernateTemplate().saveOrUpdate(vo);
		// The application's count drops by one and its persons and cash by this package's values,
		// null counting as 0. Example: 5 packages, 12 persons and 300.00, minus a package of 2
		// persons and 40.00, give 4, 10 and 240.00.
		getJdbcTemplate().update("update eprk_business_sum set sum_count = sum_count - 1, apply_persons = nvl(apply_persons, 0) - ?,"
				+ " total_cash = nvl(total_cash, 0) - ? where pk_business_sum = ?", new Object[] {
				vo.get("apply_persons") == null ? new Integer(0) : vo.get("apply_persons"),
				vo.get("total_cash") == null ? new BigDecimal(0) : vo.get("total_cash"), pk_business_sum });
		Business_sumVO sumvo = getHibernateTemplate().get(Business_sumVO.class, pk_business_sum);
		getHibernateTemplate().refresh(sumvo); // 撤销汇总时申请已在会话中：取回上面改过的人数、金额
		// Only orders still in SUMED status are replaced: they are deleted, and newOrder builds
		// one from the reduced totals. Its flush makes the cleared package link visible, so this
		// package's draw details drop out. Orders in other statuses stay as they are, and no new
		// one is made.
		List orders = getHibernateTemplate().find("from Payment_orderVO vo where vo.pk_business_sum.pk_business_sum = ? and vo.payment_status = ?",
				new Object[] { pk_business_sum, Payment_status.SUMED.getShort() });
		if (!orders.isEmpty()) {
			getHibernateTemplate().deleteAll(orders);
			newOrder(sumvo);
		}
		// The log carries the remark, since process_opinion was set from it above.
		new InfoManageBO().saveInfoLog(vo, "退回");
		return "";
	}

	/** 单据（信息采集包或信息处理档）的汇总步骤重新待执行。 */
	void backToSum(String source_bill) {
		// Every Sum step of the source bill is reset, whatever org it belongs to.
		getJdbcTemplate().update(
				"update eprk_workflow_execute t set t.excute_status = 0, t.if_will_execute = 'Y', t.if_last_execute = 'N' where t.source_bill = ? and t.pk_workflow_step in "
						+ "(select s.pk_workflow_step from eprk_workflow_step s inner join eprk_trade_operate o on o.pk_trade_operate = s.pk_trade_operate where o.operate_code = ?)",
				new Object[] { source_bill, "Sum" });
	}
}
