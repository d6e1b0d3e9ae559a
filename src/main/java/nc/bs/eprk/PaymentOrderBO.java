/*
 * Runs the processing steps of payment orders in eprk_payment_order. Most steps read the order's
 * stored status by JDBC through status() or check(), compare it with the status the step expects,
 * set the next status where the step owns that change, and end in save(). save updates the order,
 * flushes, and then rewrites each attachment column for which bytes were supplied. Notice files
 * are plain text built by notice(), receipt files are picked up from a directory by readFileinfos,
 * and uploadBillCollectorNotice keeps one open short or over payment record per business sum.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.BlobUtils;
import gbu.util.foundation.FileUtils;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Map;

import nc.itf.eprk.PaymentOrder;
import nc.vo.eprk.Balance_contrVO;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.enumtype.BalanceStatus;
import nc.vo.eprk.enumtype.BalanceType;
import nc.vo.eprk.enumtype.Back_process;
import nc.vo.eprk.enumtype.IsCreateBillCollector;
import nc.vo.eprk.enumtype.Payment_status;

/**
 * 缴费单（应收 payment_type 0）与支付单（应付 1），eprk_payment_order，每张对应一个业务汇总（eprk_business_sum）。
 * 界面在调用前把单据置为下一步的状态，这里按库中的当前状态检查这一步能否做，再保存：
 * 缴费：待下发 → 下发缴费通知（生成缴款通知书）→ 待确认 → 缴费确认（缴费金额不能超过应缴合计）→ 待上传 → 生成收账通知 →
 * 收账通知上传（盖章件）→ 待发送 → 发送托管人 → 待处理 → 收账回执上载（实际到账金额）→ 处理完毕；
 * 到账金额与应缴合计不等时记一条未处理的短缴/溢缴（eprk_balance_contr，短溢缴处理）。
 * 支付：待下发 → 下发支付通知 → 待上传 → 生成支付通知及清单 → 上传（盖章件）→ 待发送 → 发送托管人 → 待处理 →
 * 支付回执上载 → 待确认 → 支付确认 → 处理完毕。
 * 附件的字节（*_blobbytes）写入各自的 BLOB 列（映射中 BLOB 列不随单据更新）。文件发往托管人由托管交换完成。
 */
public class PaymentOrderBO extends BaseBusinessBO implements PaymentOrder {

	/**
	 * Table and key column names that save() passes to BlobUtils.resetBlob to address the order's
	 * row.
	 */
	private static final String TABLE = "eprk_payment_order";

	private static final String PK = "pk_payment_order";

	/** 受托人放回执文件的目录：文件名为 单据主键[_任意].扩展名 */
	private static File receiveDir() {
		// Taken from the system property eprk.paymentorder.dir; the default data/paymentorder is
		// relative, so it resolves against the process's working directory.
		return new File(System.getProperty("eprk.paymentorder.dir", "data/paymentorder"));
	}

	/**
	 * 读取回执目录下的文件，作为对应单据的实时数据（个人名册、缴费成功）附件存入；读完的文件移入其下 done 目录。
	 */
	public void readFileinfos() {
		File dir = receiveDir();
		// listFiles gives null when the path is missing or not a directory, which is reported as a
		// missing directory.
		File[] files = dir.listFiles();
		if (files == null)
			throw new BusinessException("回执目录" + dir.getAbsolutePath() + "不存在！");
		for (int f = 0; f < files.length; f++) {
			if (!files[f].isFile())
				continue;
			// The key is the name up to the first underscore or dot, e.g. ABC_1.txt and ABC.pdf
			// both give ABC.
			String pk = files[f].getName().replaceAll("[_.].*$", "");
			Payment_orderVO vo = getHibernateTemplate().get(Payment_orderVO.class, pk);
			// An unknown key stops the run with an exception; files handled before it have already
			// been moved to done.
			if (vo == null)
				throw new BusinessException("回执文件" + files[f].getName() + "：单据" + pk + "不存在！");
			vo.setReceive_blob_filename(files[f].getName());
			vo.setReceive_blobbytes(FileUtils.readFile(files[f]));
			// Saving comes before the move, so a file whose save throws stays in the directory for
			// the next run.
			save(vo);
			File done = new File(dir, "done");
			done.mkdirs();
			files[f].renameTo(new File(done, files[f].getName()));
		}
	}

	/** 下发缴费通知：待下发的缴费单生成缴款通知书，置为待确认 */
	public Object[] batchPaymentNotice(Object[] objs) {
		for (int i = 0; i < objs.length; i++) {
			Payment_orderVO vo = (Payment_orderVO) objs[i];
			check(vo, Payment_status.SUMED, "已下发，不能重复下发");
			// save() writes these bytes into the payment_notification_blob column.
			vo.setPayment_notification_blob_blobbytes(notice("缴款通知书", vo));
			vo.setPayment_notifi_blob_filename("缴款通知书_" + vo.getPk_payment_order() + ".txt");
			vo.setPayment_status(Payment_status.CONFIRM.getShort());
			save(vo);
		}
		return objs;
	}

	/** 导入的付款委托（支付单）批量下发：待下发的支付单置为待上传 */
	public Object[] batchPayNotice(Object[] objs) {
		// The upload status is set before batchPayment, whose transition check accepts it only
		// when the stored status is SUMED.
		for (int i = 0; i < objs.length; i++)
			((Payment_orderVO) objs[i]).setPayment_status(Payment_status.Upload.getShort());
		return batchPayment(objs);
	}

	/** 收账回执上载：记下实际到账日期、金额和回执；到账与应缴不等时记短缴/溢缴 */
	public Payment_orderVO uploadBillCollectorNotice(Payment_orderVO p) {
		// Only the SUMED and CONFIRM statuses are refused; any later stored status, a finished one
		// included, accepts the receipt.
		Short status = status(p);
		if (Payment_status.SUMED.getShort().equals(status) || Payment_status.CONFIRM.getShort().equals(status))
			throw new BusinessException("单据" + label(p) + "尚未确认缴费，不能上载收账回执！");
		save(p);
		// Runs after save with the amounts on p, so a repeated upload replaces the earlier open
		// record.
		recordBalance(p);
		return p;
	}

	/** 生成收账通知：待上传的缴费单生成收账通知文件，返回各单据供下载 */
	public Payment_orderVO[] createBillCollectorNotice(Object[] objs) {
		Payment_orderVO[] vos = new Payment_orderVO[objs.length];
		for (int i = 0; i < objs.length; i++) {
			vos[i] = (Payment_orderVO) objs[i];
			check(vos[i], Payment_status.Upload, "不是待上传状态，不能生成收账通知");
			vos[i].setBill_collector_blobbytes(notice("收账通知", vos[i]));
			vos[i].setBill_collector_blob_filename("收账通知_" + vos[i].getPk_payment_order() + ".txt");
			// Marks the notice as generated, which uploadStamped requires before it accepts the
			// stamped copy.
			vos[i].setIsCreateBillCollector(IsCreateBillCollector.YES.getShort());
			save(vos[i]);
		}
		return vos;
	}

	/** 缴费确认：记下付款账户（存回企业）、缴费金额、日期和附件，置为待上传；已确认的不能再确认 */
	public Payment_orderVO confirmPayment(Payment_orderVO vo, CorporationVO co) {
		check(vo, Payment_status.CONFIRM, "已确认，不能重复确认");
		// Only an amount above the total is refused; a missing amount or total skips the test.
		if (vo.getPayment_cash() != null && vo.getTotal_cash() != null && vo.getPayment_cash().compareTo(vo.getTotal_cash()) > 0)
			throw new BusinessException("缴费金额" + vo.getPayment_cash().toPlainString() + "超过应缴合计"
					+ vo.getTotal_cash().stripTrailingZeros().toPlainString() + "！");
		if (co != null)
			getHibernateTemplate().merge(co);
		vo.setPayment_status(Payment_status.Upload.getShort());
		// Clears the generated flag, so the collection notice has to be generated after each
		// confirmation.
		vo.setIsCreateBillCollector(IsCreateBillCollector.NO.getShort());
		return save(vo);
	}

	/** 发送托管人：待发送的单据置为待处理（文件经托管交换发出） */
	public Payment_orderVO sendTOTrustee(Payment_orderVO p) {
		check(p, Payment_status.SEND, "不是待发送状态，不能发送托管人");
		p.setPayment_status(Payment_status.SUBMITED.getShort());
		return save(p);
	}

	/** 支付确认：待确认的支付单置为处理完毕，记下复核人；未填实付金额时以应付合计为回单金额 */
	public Payment_orderVO payOrderConfirm(Payment_orderVO p) {
		check(p, Payment_status.CONFIRM, "已确认，不能重复确认");
		// A missing actual amount defaults to the total cash.
		if (p.getReality_cash() == null)
			p.setReality_cash(p.getTotal_cash());
		p.setPk_checker(getClientENV().getCurUser());
		p.setCheck_date(getWorkday());
		p.setCheck_time(getDateTime());
		p.setPayment_status(Payment_status.REPPLAYED.getShort());
		return save(p);
	}

	/** 收账通知（盖章件）上传：须已生成收账通知，界面已置为待发送 */
	public Payment_orderVO upBillCollectorNotice(Payment_orderVO p) {
		// Unlike uploadPaynotifi, this leaves the status as the client set it.
		return uploadStamped(p);
	}

	/** 支付通知及清单（盖章件）上传：须已生成支付通知，置为待发送 */
	public Payment_orderVO uploadPaynotifi(Payment_orderVO p) {
		// The status set here is only on p; the check in uploadStamped reads the stored row, which
		// must still be in the upload status.
		p.setPayment_status(Payment_status.SEND.getShort());
		return uploadStamped(p);
	}

	private Payment_orderVO uploadStamped(Payment_orderVO p) {
		check(p, Payment_status.Upload, "不是待上传状态，不能上传盖章件");
		// The flag comes from the stored row rather than from p, so the test depends on what
		// earlier steps saved.
		Map row = getJdbcTemplate().queryForMap("select is_create_bill_collector from eprk_payment_order where pk_payment_order = ?",
				new Object[] { p.getPk_payment_order() });
		if (!IsCreateBillCollector.YES.getShort().equals(shortOf(row.get("is_create_bill_collector"))))
			throw new BusinessException("单据" + label(p) + "尚未生成通知，请先生成！");
		return save(p);
	}

	/** 支付回执及清单上载：待处理的支付单记下回执，界面已置为待确认 */
	public Payment_orderVO uploadBackPaynotifi(Payment_orderVO p) {
		check(p, Payment_status.SUBMITED, "不是待处理状态，不能上载支付回执");
		return save(p);
	}

	/**
	 * 经办：保存界面改过的单据。状态只能不变，或 待下发→待上传（下发支付通知）、待发送→待处理（发送托管人）。
	 * 支付单标为已生成通知而还没有支付通知时，生成支付通知及清单。
	 */
	public Object[] batchPayment(Object[] objs) {
		for (int i = 0; i < objs.length; i++) {
			Payment_orderVO vo = (Payment_orderVO) objs[i];
			Short from = status(vo);
			Short to = vo.getPayment_status();
			// Allowed are an unchanged non-null status, SUMED to Upload and SEND to SUBMITED; e.g.
			// stored SEND with client SUBMITED passes, stored SEND with client REPPLAYED throws,
			// and a null target always throws.
			if (!(to != null && to.equals(from) || Payment_status.SUMED.getShort().equals(from) && Payment_status.Upload.getShort().equals(to)
					|| Payment_status.SEND.getShort().equals(from) && Payment_status.SUBMITED.getShort().equals(to)))
				throw new BusinessException("单据" + label(vo) + "的状态为" + statusLabel(from) + "，不能改为" + statusLabel(to) + "！");
			// The pay notice is generated once: only when the flag is set and the order has no pay
			// notice file name yet.
			if (IsCreateBillCollector.YES.getShort().equals(vo.getIsCreateBillCollector()) && vo.getPay_notification_blob_filename() == null) {
				vo.setPay_notification_blobbytes(notice("支付通知及清单", vo));
				vo.setPay_notification_blob_filename("支付通知及清单_" + vo.getPk_payment_order() + ".txt");
			}
			// The array is filled in place with the saved orders and then returned.
			objs[i] = save(vo);
		}
		return objs;
	}

	/** 退回：单据从所在处理步骤退回上一步（原因记在备注） */
	public Payment_orderVO back(Payment_orderVO p, short status) {
		Payment_status to;
		// The back process code picks the target: the payment-order confirm and pay-order process
		// screens go back to SUMED, pay-order confirm to SUBMITED, any other code to Upload.
		if (status == Back_process.PaymentOrderConfirmUI.getShortCode() || status == Back_process.PayOrderProcessUI.getShortCode())
			to = Payment_status.SUMED;
		else if (status == Back_process.PayOrderConfirmUI.getShortCode())
			to = Payment_status.SUBMITED;
		else
			to = Payment_status.Upload;
		// Only a finished order is refused; the stored status is not otherwise compared with the
		// target.
		if (Payment_status.REPPLAYED.getShort().equals(status(p)))
			throw new BusinessException("单据" + label(p) + "已处理完毕，不能退回！");
		p.setPayment_status(to.getShort());
		// Going back also clears the generated flag, so notices have to be generated again.
		p.setIsCreateBillCollector(IsCreateBillCollector.NO.getShort());
		return save(p);
	}

	/** 支付确认（多张） */
	public Object[] payOrderConfirmVOs(Object[] objs) {
		for (int i = 0; i < objs.length; i++)
			objs[i] = payOrderConfirm((Payment_orderVO) objs[i]);
		return objs;
	}

	/** 保存单据，再把带来的附件字节写入各自的 BLOB 列 */
	private Payment_orderVO save(Payment_orderVO vo) {
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		vo.setPk_operator(getClientENV().getCurUser());
		getHibernateTemplate().update(vo);
		// The flush sends the Hibernate update before the JDBC BLOB writes below touch the same
		// row.
		getHibernateTemplate().flush();
		// Column name and byte pairs; only pairs with bytes are written, so a null leaves that
		// stored attachment unchanged.
		Object[][] blobs = { { "receive_blob", vo.getReceive_blobbytes() },
				{ "payment_notification_blob", vo.getPayment_notification_blob_blobbytes() },
				{ "bill_collector_blob", vo.getBill_collector_blobbytes() }, { "payable_blob", vo.getPayable_blobbytes() },
				{ "pay_notification_blob", vo.getPay_notification_blobbytes() }, { "up_down_blob", vo.getUp_down_blobbytes() },
				{ "payment_blob_confrim", vo.getPayment_blob_confrim_blobbytes() }, { "up_bill_collector", vo.getUp_bill_collector_blobbytes() },
				{ "pay_notifin_blob", vo.getPay_notifi_blobbytes() }, { "back_notifin_blob", vo.getBack_notifi_blobbytes() } };
		for (int i = 0; i < blobs.length; i++)
			if (blobs[i][1] != null)
				BlobUtils.resetBlob(TABLE, (String) blobs[i][0], vo.getPk_payment_order(), PK, (byte[]) blobs[i][1], getJdbcTemplate());
		return vo;
	}

	/** 到账金额与应缴合计不等时记一条未处理的短缴/溢缴（重新上载时替换未处理的那条） */
	private void recordBalance(Payment_orderVO p) {
		Business_sumVO sum = p.getPk_business_sum();
		// Nothing is removed or recorded when either amount or the business sum is missing.
		if (p.getReality_cash() == null || p.getTotal_cash() == null || sum == null)
			return;
		// The sum's open (ADD) records are removed first, so a repeated upload replaces rather
		// than adds; records in other statuses are kept.
		getJdbcTemplate().update("delete from eprk_balance_contr where pk_business_sum = ? and balance_status = ?",
				new Object[] { sum.getPk_business_sum(), BalanceStatus.ADD.getShort() });
		// diff is actual minus total: e.g. 900 against 1000 records LACK of 100, 1100 records OVER
		// of 100, and equal amounts record nothing.
		BigDecimal diff = p.getReality_cash().subtract(p.getTotal_cash());
		if (diff.signum() == 0)
			return;
		Balance_contrVO balance = new Balance_contrVO();
		balance.setPk_org(sum.getPk_org());
		balance.setPk_business_sum(sum.getPk_business_sum());
		balance.setBusiness_apply_no(sum.getBusiness_apply_no());
		balance.setBalance_type((diff.signum() < 0 ? BalanceType.LACK : BalanceType.OVER).getShort());
		balance.setBalance_cash(diff.abs());
		balance.setBalance_status(BalanceStatus.ADD.getShort());
		balance.setPk_operator(getClientENV().getCurUser());
		balance.setOperate_date(getWorkday());
		balance.setOperate_time(getDateTime());
		getHibernateTemplate().save(balance);
	}

	private Short status(Payment_orderVO p) {
		// Read from the database row by JDBC, so checks compare against the stored status and not
		// the one the client set on p.
		return shortOf(getJdbcTemplate().queryForMap("select payment_status from eprk_payment_order where pk_payment_order = ?",
				new Object[] { p.getPk_payment_order() }).get("payment_status"));
	}

	private static Short shortOf(Object value) {
		// The column value may arrive as any Number type, so it is narrowed to Short; Short.equals
		// is false for an Integer of the same value.
		return value == null ? null : Short.valueOf(((Number) value).shortValue());
	}

	private void check(Payment_orderVO p, Payment_status expected, String what) {
		if (!expected.getShort().equals(status(p)))
			throw new BusinessException("单据" + label(p) + what + "！");
	}

	private static String statusLabel(Short code) {
		Payment_status[] all = { Payment_status.SUMED, Payment_status.SUBMITED, Payment_status.REPPLAYED, Payment_status.CONFIRM,
				Payment_status.SEND, Payment_status.Upload };
		for (int i = 0; i < all.length; i++)
			if (all[i].getShort().equals(code))
				return all[i].getLabel();
		// Codes not in the list, null included, print as their string form.
		return String.valueOf(code);
	}

	/** 单据在提示中的称呼：业务申请号，没有时为年月 */
	private static String label(Payment_orderVO p) {
		Business_sumVO sum = p.getPk_business_sum();
		// Falls back to year_month, which prints as null when that is missing too.
		return sum != null && sum.getBusiness_apply_no() != null ? sum.getBusiness_apply_no() : String.valueOf(p.getYear_month());
	}

	/** 通知文件：单位、业务申请号、年月与金额 */
	private static byte[] notice(String title, Payment_orderVO p) {
		Business_sumVO sum = p.getPk_business_sum();
		// The org comes from the business sum when the order has one, otherwise from the order
		// itself.
		OrgRefVO org = sum != null ? sum.getPk_org() : p.getPk_org();
		StringBuffer text = new StringBuffer(title).append("\r\n");
		text.append("单位：").append(org == null ? "" : org.getCode() + " " + org.getName()).append("\r\n");
		text.append("业务申请号：").append(label(p)).append("\r\n");
		text.append("年月：").append(p.getYear_month() == null ? "" : p.getYear_month()).append("\r\n");
		text.append("个人金额：").append(cash(p.getPerson_total_cash())).append("\r\n");
		text.append("单位金额：").append(cash(p.getOrg_total_cash())).append("\r\n");
		text.append("合计金额：").append(cash(p.getTotal_cash())).append("\r\n");
		try {
			// The text is encoded as GBK with CRLF line ends.
			return text.toString().getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String cash(BigDecimal c) {
		// Amounts print with two decimals rounded half up, e.g. 12.345 gives 12.35; null prints as
		// an empty string.
		return c == null ? "" : c.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
