/*
 * Exercises the fund-side services as beans from a server context built once for the class. A
 * payment order goes from notice through confirmation, the collector notice and the receipt, with
 * the short or over balance the receipt leaves and its processing. A pay order goes through its
 * steps, each tried once in a state that is refused. Encash files are scanned from a directory,
 * then downloaded and confirmed, and report files, account books and account reports are stored
 * and read back. Each test starts from ContributionsTest's setup and borrows its templates.
 * Statuses are read back from the table with JDBC, and refused checks that a step throws
 * BusinessException with the expected text.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.ref.Pub_blobRefVO;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;

import nc.itf.eprk.AccReport;
import nc.itf.eprk.AccountBook;
import nc.itf.eprk.BalanceContr;
import nc.itf.eprk.Encashorder;
import nc.itf.eprk.PaymentOrder;
import nc.itf.eprk.ReportFile;
import nc.vo.eprk.Acc_reportVO;
import nc.vo.eprk.Account_bookVO;
import nc.vo.eprk.Balance_contrVO;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.EncashorderVO;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.Report_fileVO;
import nc.vo.eprk.enumtype.BalanceStatus;
import nc.vo.eprk.enumtype.BalanceType;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.IsCreateBillCollector;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 缴费支付、通知处理与账户报表 through the services as WEB-INF/applicationContext.xml joins them: a payment order and a
 * pay order through their steps (each step refused in the wrong state), the short/over amount of a receipt, the
 * trustee's notices, and the report files.
 */
public class FundFlowsTest {

	/**
	 * Built on the first bean lookup and kept for every later test in the JVM.
	 */
	static GenericApplicationContext context;

	HibernateTemplate db;

	JdbcTemplate jdbc;

	/**
	 * Only the seven named beans are built, on the test database. Later calls reuse the same
	 * context, so a service keeps its singleton instance across tests.
	 */
	static Object bean(String name) {
		if (context == null) {
			GenericApplicationContext ctx = DatabaseMappingTest.serverBeans(new String[] { "paymentOrderBO",
					"balanceContrBO", "encashorderBO", "payorderBO", "reportFileBO", "accReportBO", "accountBookBO" });
			context = ctx;
		}
		return context.getBean(name);
	}

	@Before
	public void start() throws Exception {
		// Reuses ContributionsTest's database setup and takes its HibernateTemplate and
		// JdbcTemplate, so every test starts from the state that setup leaves.
		ContributionsTest as = new ContributionsTest();
		as.start();
		db = as.db;
		jdbc = as.jdbc;
	}

	/**
	 * Saves a business sum carrying the apply number, then an order linked to it on org 0001 with
	 * a total of 100 in status SUMED. The balances helper finds short and over rows through that
	 * business sum.
	 */
	Payment_orderVO order(String applyNo, Payment_type type) {
		Business_sumVO sum = new Business_sumVO();
		sum.setPk_org(new OrgRefVO("0001"));
		sum.setBusiness_apply_no(applyNo);
		db.save(sum);
		Payment_orderVO vo = new Payment_orderVO();
		vo.setPk_business_sum(sum);
		vo.setPk_org(new OrgRefVO("0001"));
		vo.setYear_month("201001");
		vo.setTotal_cash(new BigDecimal("100"));
		vo.setPayment_type(type.getShort());
		vo.setPayment_status(Payment_status.SUMED.getShort());
		db.save(vo);
		return vo;
	}

	/**
	 * Passes only if the step throws BusinessException and its message contains the given text.
	 */
	static void refused(Runnable step, String message) {
		try {
			step.run();
			fail("not refused: " + message);
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	/**
	 * Goes to the table rather than the VO. Different drivers return different numeric types, so
	 * the value is read as Number.
	 */
	short status(Payment_orderVO vo) {
		return ((Number) jdbc.queryForMap("select payment_status from eprk_payment_order where pk_payment_order = ?",
				new Object[] { vo.getPk_payment_order() }).get("payment_status")).shortValue();
	}

	/**
	 * Balance rows are keyed by the business sum, not by the order.
	 */
	List balances(Payment_orderVO vo) {
		return db.find("from Balance_contrVO vo where vo.pk_business_sum = ?", vo.getPk_business_sum().getPk_business_sum());
	}

	@Test
	public void paymentOrderFromNoticeToReceiptWithItsShortAndOverAmount() {
		final PaymentOrder service = (PaymentOrder) bean("paymentOrderBO");
		final Payment_orderVO vo = order("F-PAYMENT", Payment_type.PAYMENT);

		// Moves the order from SUMED to CONFIRM and stores a notice blob. The blob is GBK text
		// with the apply number and the total printed with two decimals (100.00).
		service.batchPaymentNotice(new Object[] { vo });
		assertEquals(Payment_status.CONFIRM.getShort().shortValue(), status(vo));
		String notice = new String(service.getBytes("eprk_payment_order", "pk_payment_order", "PAYMENT_NOTIFICATION_BLOB",
				vo.getPk_payment_order()), java.nio.charset.Charset.forName("GBK"));
		assertTrue(notice, notice.startsWith("缴款通知书") && notice.contains("F-PAYMENT") && notice.contains("100.00"));

		vo.setPayment_cash(new BigDecimal("120"));
		// A payment cash above the total is refused, and the message quotes both amounts (120 and
		// 100).
		refused(() -> service.confirmPayment(vo, null), "缴费金额120超过应缴合计100");
		vo.setPayment_cash(new BigDecimal("100"));
		// A payment equal to the total is accepted and moves the order to Upload; a second
		// confirmation is then refused.
		service.confirmPayment(vo, null);
		assertEquals(Payment_status.Upload.getShort().shortValue(), status(vo));
		refused(() -> service.confirmPayment(vo, null), "单据F-PAYMENT已确认，不能重复确认！");

		// The collector notice cannot be uploaded before createBillCollectorNotice has been
		// called.
		refused(() -> service.upBillCollectorNotice(vo), "尚未生成通知");
		service.createBillCollectorNotice(new Object[] { vo });
		// createBillCollectorNotice sets the flag on the VO that was passed in.
		assertEquals(IsCreateBillCollector.YES.getShort(), vo.getIsCreateBillCollector());
		// From here on, each step is preceded by setting the status that step expects on the VO.
		vo.setPayment_status(Payment_status.SEND.getShort());
		service.upBillCollectorNotice(vo);
		vo.setPayment_status(Payment_status.SUBMITED.getShort());
		service.batchPayment(new Object[] { vo });
		assertEquals(Payment_status.SUBMITED.getShort().shortValue(), status(vo));

		vo.setPayment_status(Payment_status.REPPLAYED.getShort());
		// The receipt of 90 against a total of 100 leaves one LACK balance of 100 - 90 = 10.
		vo.setReality_cash(new BigDecimal("90"));
		vo.setUp_down_blobbytes("receipt".getBytes());
		service.uploadBillCollectorNotice(vo);
		assertEquals(Payment_status.REPPLAYED.getShort().shortValue(), status(vo));
		assertArrayEquals("receipt".getBytes(), service.getBytes("eprk_payment_order", "pk_payment_order", "up_down_blob", vo.getPk_payment_order()));
		List balances = balances(vo);
		assertEquals(1, balances.size());
		Balance_contrVO lack = (Balance_contrVO) balances.get(0);
		assertEquals(BalanceType.LACK.getShort(), lack.getBalance_type());
		assertEquals(0, new BigDecimal("10").compareTo(lack.getBalance_cash()));

		// A second receipt of 105 replaces the earlier balance instead of adding one: there is
		// still a single row, now OVER by 105 - 100 = 5.
		vo.setReality_cash(new BigDecimal("105"));
		service.uploadBillCollectorNotice(vo);
		balances = balances(vo);
		assertEquals(1, balances.size());
		final Balance_contrVO over = (Balance_contrVO) balances.get(0);
		assertEquals(BalanceType.OVER.getShort(), over.getBalance_type());
		assertEquals(0, new BigDecimal("5").compareTo(over.getBalance_cash()));

		final BalanceContr balanceContr = (BalanceContr) bean("balanceContrBO");
		over.setProcess_type(Short.valueOf((short) 60));
		over.setProcess_filename("process.txt");
		// Processing stores the file and marks the balance PROCESSED; a second process call on the
		// same balance is refused.
		balanceContr.process(over, "process".getBytes());
		assertEquals(BalanceStatus.PROCESSED.getShort(), ((Balance_contrVO) balances(vo).get(0)).getBalance_status());
		refused(() -> balanceContr.process(over, "again".getBytes()), "此笔短溢缴已处理完毕！");
		vo.setReality_cash(new BigDecimal("100"));
		// An even receipt of 100 leaves no new short or over amount.
		service.uploadBillCollectorNotice(vo);
		assertEquals("a processed balance stays, an even receipt adds none", 1, balances(vo).size());
	}

	@Test
	public void payOrderStepsAreRefusedInTheWrongState() {
		final PaymentOrder service = (PaymentOrder) bean("paymentOrderBO");
		final Payment_orderVO vo = order("F-PAY", Payment_type.PAY);
		vo.setPayment_status(Payment_status.REPPLAYED.getShort());
		// A pay order in REPPLAYED cannot be moved by batchPayment; the refusal names both the
		// current state and the target state.
		refused(() -> service.batchPayment(new Object[] { vo }), "单据F-PAY的状态为待下发，不能改为处理完毕！");

		vo.setPayment_status(Payment_status.Upload.getShort());
		// The first call, without the collector flag, is accepted. The second call, with the flag
		// set to YES, produces the pay notification blob and its file name.
		service.batchPayment(new Object[] { vo });
		vo.setIsCreateBillCollector(IsCreateBillCollector.YES.getShort());
		service.batchPayment(new Object[] { vo });
		assertNotNull(vo.getPay_notification_blob_filename());
		assertTrue(new String(service.getBytes("eprk_payment_order", "pk_payment_order", "pay_notification_blob", vo.getPk_payment_order()),
				java.nio.charset.Charset.forName("GBK")).startsWith("支付通知及清单"));
		service.uploadPaynotifi(vo);
		// Uploading the pay notification moves the order to SEND.
		assertEquals(Payment_status.SEND.getShort().shortValue(), status(vo));
		service.sendTOTrustee(vo);
		// sendTOTrustee works once; after that the order is no longer waiting to be sent, and a
		// second send is refused.
		refused(() -> service.sendTOTrustee(vo), "不是待发送状态，不能发送托管人！");
		vo.setPayment_status(Payment_status.CONFIRM.getShort());
		service.uploadBackPaynotifi(vo);

		// Confirmation moves the order to REPPLAYED and fills the reality cash with the total of
		// 100.
		Object[] confirmed = service.payOrderConfirmVOs(new Object[] { vo });
		assertEquals(Payment_status.REPPLAYED.getShort().shortValue(), status(vo));
		assertEquals(0, new BigDecimal("100").compareTo(((Payment_orderVO) confirmed[0]).getReality_cash()));
		refused(() -> service.payOrderConfirm(vo), "单据F-PAY已确认，不能重复确认！");
		// Once the order is confirmed, back is refused for this return code.
		refused(() -> service.back(vo, (short) 4), "已处理完毕，不能退回！");
	}

	@Test
	public void trusteeEncashOrderIsReadDownloadedAndConfirmedOnce() throws Exception {
		// The order exists only so the scan can match the apply number in the file name.
		order("F-ENCASH", Payment_type.PAY);
		File dir = new File("target/encashorder");
		dir.mkdirs();
		// The file name is the apply number and the amount joined by an underscore; the scan reads
		// the cash of 250 from it.
		FileOutputStream out = new FileOutputStream(new File(dir, "F-ENCASH_250.00.txt"));
		out.write("encash".getBytes());
		out.close();
		File unknown = new File(dir, "A-NOSUCH_1.txt");
		unknown.createNewFile();
		// Points the scan at this directory; the property must be set before scanEncashOrder runs.
		System.setProperty("eprk.encashorder.dir", dir.getPath());
		final Encashorder service = (Encashorder) bean("encashorderBO");
		service.scanEncashOrder();
		assertTrue("a file of an unknown apply number stays, the others are read", unknown.exists());
		List rows = db.find("from EncashorderVO vo where vo.business_apply_no = ?", "F-ENCASH");
		final EncashorderVO vo = (EncashorderVO) rows.get(0);
		assertEquals(0, new BigDecimal("250").compareTo(vo.getCash()));
		// The scan leaves the row in status 1; download returns the file's bytes and moves the VO
		// to status 2.
		assertEquals(Short.valueOf((short) 1), vo.getEncash_status());
		assertArrayEquals("encash".getBytes(), service.download(vo));
		assertEquals(Short.valueOf((short) 2), vo.getEncash_status());
		vo.setAffirm_filename("list.txt");
		service.affirm(vo, "list".getBytes());
		// Only the first affirm is accepted for an encash row.
		refused(() -> service.affirm(vo, "list".getBytes()), "此笔支付已确认，不能重复确认！");
	}

	@Test
	public void reportFilesAccountBooksAndAccountReports() throws Exception {
		ReportFile reportFile = (ReportFile) bean("reportFileBO");
		Report_fileVO file = new Report_fileVO();
		file.setReport_name("r.xls");
		file.setReport_bytes("report".getBytes());
		// The bytes are read back by table, key column, data column and path column names. This
		// lets the service take them from a file path or from the row itself.
		reportFile.save(file);
		assertArrayEquals("report".getBytes(), reportFile.getBytesFromDirOrData("eprk_report_file", "pk_report_file", "null",
				file.getPk_report_file(), "report_path"));
		reportFile.delete(file);

		AccountBook accountBook = (AccountBook) bean("accountBookBO");
		Account_bookVO book = new Account_bookVO();
		Pub_blobRefVO blob = new Pub_blobRefVO();
		blob.setCode("eprk_account_book");
		blob.setName("book.pdf");
		blob.setTempfile("book".getBytes());
		book.setPk_pub_blob(blob);
		// The account book's file goes into the shared pub_blob table under the code
		// eprk_account_book and is read back from there.
		accountBook.save(book);
		assertArrayEquals("book".getBytes(), accountBook.getBytesFromDirOrData("eprk_pub_blob", "pk_pub_blob", "data",
				book.getPk_pub_blob().getPk(), "filepath"));

		final AccReport accReport = (AccReport) bean("accReportBO");
		File route = new File("target/acc-report.xls");
		FileOutputStream out = new FileOutputStream(route);
		out.write("acc".getBytes());
		out.close();
		Acc_reportVO report = new Acc_reportVO();
		report.setReport_no("B1");
		// downloadReport reads the bytes from the absolute path stored in report_route.
		report.setReport_route(route.getAbsolutePath());
		report.setDatastatus(Short.valueOf((short) 1));
		db.save(report);
		assertArrayEquals("acc".getBytes(), accReport.downloadReport(report));
		// Discarding is done by batch number and sets the bill status to DISCARDED; a second
		// discard finds no live batch and is refused.
		accReport.discard("B1");
		assertEquals(Billstatus.DISCARDED.getShort(), db.get(Acc_reportVO.class, report.getPk_acc_report()).getBillstatus());
		refused(() -> accReport.discard("B1"), "报表批号B1不存在或已作废！");
	}
}
