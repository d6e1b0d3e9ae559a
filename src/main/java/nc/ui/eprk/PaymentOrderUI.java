/*
 * Drives a Swing management screen for payment orders. It builds the bill form with converters
 * that link each attachment's filename property to a stored blob, and limits the default query to
 * the user's organisation. It also enables or disables actions from the status of the selected
 * rows. init configures the seven attachment panes against EPRK_PAYMENT_ORDER and then runs the
 * first query, so getBillForm must already yield a form holding those components. Actions read the
 * table selection, then either call the injected paymentOrder service and re-query, or fetch blobs
 * through the business proxy and write them to a user-chosen location.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.vo.foundation.base.AbstractValueObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.PaymentOrder;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class PaymentOrderUI extends BaseManagerUI {

	/**
	 * Not assigned anywhere in this class, so it must be set from outside before
	 * onIssuedPaymentNotifi or onReadExcel runs; otherwise those calls throw NullPointerException.
	 */
	public PaymentOrder paymentOrder;

	@Override
	public Object newFormObject() {
		// Each call yields a fresh empty value object; getBillForm uses one as the form's initial
		// object.
		return new Payment_orderVO();
	}

	@Override
	public void init() {
		// The status combo holds only a placeholder at index 0 and the SUMED label at index 1, so
		// setting index 1 preselects SUMED instead of the placeholder.
		JComboBox boxPayment_status = (JComboBox) this.getQueryCardPanel()
				.getFieldJComponent("vo.payment_status");
		ComboBoxUtil.setItems(boxPayment_status, new Object[] { "请选择",
				Payment_status.SUMED.getLabel() });
		boxPayment_status.setSelectedIndex(1);

		// Each attachment pane is told the table, blob column and key column that hold its file;
		// all seven panes use pk_payment_order as the key column.
		BlobRefPane receive_blob_filename = (BlobRefPane) this.getBillForm().getFormComponent("receive_blob_filename");
		receive_blob_filename.setTable_name("EPRK_PAYMENT_ORDER");
		receive_blob_filename.setBlob_fieldName("receive_blob");
		receive_blob_filename.setPk_fieldName("pk_payment_order");
		
		BlobRefPane paymentNotice = (BlobRefPane) this.getBillForm()
				.getFormComponent("payment_notifi_blob_filename");
		paymentNotice.setTable_name("eprk_payment_order");
		paymentNotice.setBlob_fieldName("PAYMENT_NOTIFICATION_BLOB");
		paymentNotice.setPk_fieldName("pk_payment_order");

		BlobRefPane billCollectorPanel = (BlobRefPane) this.getBillForm().getFormComponent("bill_collector_blob_filename");
		billCollectorPanel.setTable_name("eprk_payment_order");
		billCollectorPanel.setBlob_fieldName("BILL_COLLECTOR_BLOB");
		billCollectorPanel.setPk_fieldName("pk_payment_order");

		
		BlobRefPane payNotificationRefPane = (BlobRefPane) this.getBillForm().getFormComponent("pay_notification_blob_filename");
		payNotificationRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		payNotificationRefPane.setBlob_fieldName("pay_notification_blob");
		payNotificationRefPane.setPk_fieldName("pk_payment_order");
		
		BlobRefPane payableRefPane = (BlobRefPane) this.getBillForm().getFormComponent("payable_blob_filename");
		payableRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		payableRefPane.setBlob_fieldName("payable_blob");
		payableRefPane.setPk_fieldName("pk_payment_order");
		
		BlobRefPane paymentBlobConfirmRefPane = (BlobRefPane) this.getBillForm().getFormComponent("payment_blob_confrim_filename");
		paymentBlobConfirmRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		paymentBlobConfirmRefPane.setBlob_fieldName("payment_blob_confrim");
		paymentBlobConfirmRefPane.setPk_fieldName("pk_payment_order");
		
		BlobRefPane upDownRefPane = (BlobRefPane) this.getBillForm().getFormComponent("up_down_blob_filename");
		upDownRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		upDownRefPane.setBlob_fieldName("up_down_blob");
		upDownRefPane.setPk_fieldName("pk_payment_order");
		
		// Runs the first query only after every pane has its table and column settings.
		this.onQuery();
	}

	@Override
	public BillForm getBillForm() {
		// Built lazily on the first call and cached in billForm, so init and later callers all
		// share the same form and model.
		if (billForm == null) {
			FieldDefSource[] fieldDeferences = this.getBillDef()
					.getFieldDefSources();
			// Only the first field definition source and first form definition are used, so both
			// arrays must be non-empty.
			FieldDefSource fds = fieldDeferences[0];

			FormDef formDef = this.getBillDef().getFormDefs()[0];

			AbstractValueObject initObject = (AbstractValueObject) this
					.newFormObject();
			// Gives the initial object the placeholder key "temp" so it has a non-null primary key
			// before the form model wraps it.
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
					.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			// For each attachment property, the first converter renders the filename from a
			// companion ...blobbytes property. The second turns an edited value back into a blob
			// reference in EPRK_PAYMENT_ORDER keyed by pk_payment_order. Property names here must
			// match the component names looked up in init.
			formModel.registerPropertyConverter("receive_blob_filename",new Pub_blobRefVOToStringConverter(formModel, "receive_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "receive_blob"));
			formModel.registerPropertyConverter(
					"payment_notifi_blob_filename", new Pub_blobRefVOToStringConverter(
							formModel, "payment_notification_blob_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER",
							"pk_payment_order", "payment_notification_blob"));
			formModel.registerPropertyConverter("bill_collector_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"bill_collector_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER",
							"pk_payment_order", "bill_collector_blob"));
			formModel.registerPropertyConverter("pay_notification_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"pay_notification_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER",
							"pk_payment_order", "pay_notification_blob"));
			
			formModel.registerPropertyConverter("payable_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"payable_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER",
							"pk_payment_order", "payable_blob"));
			
			formModel.registerPropertyConverter("payment_blob_confrim_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"payment_blob_confrim_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER",
							"pk_payment_order", "payment_blob_confrim"));
			
			formModel.registerPropertyConverter("up_down_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"up_down_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER",
							"pk_payment_order", "up_down_blob"));
			
			// Rules read the same first field source fds as the face descriptor, so labels and
			// validation come from one definition.
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);

			formModel.setValidator(rulesValidator);

			// The form receives this UI as owner together with the validated model.
			billForm = new BillForm(formDef, fds, formModel,this);
		}

		return billForm;

	}

	@Override
	public String getInitWhere() {
		// pk_org must be non-null, since equals is called on it.
		String pk_org = this.getClientENV().getPk_org();
		ClientENV clientENV = this.getClientENV();
		getClientENV();
		// When the user's org equals the group_org environment value, the clause covers every
		// sub-org whose root is that org and whose billstatus matches BACK. Otherwise only the
		// user's own org is covered. Both branches admit only PAYMENT-type orders. Status 0 is
		// excluded only in the second branch, so a status-0 order is listed for a group user but
		// not for an ordinary org user.
		if (pk_org.equals(clientENV.getValue("group_org"))) {
			String conditon = " vo.pk_business_sum.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"
					+ this.getClientENV().getPk_org()
					+ "' and sub.billstatus = " + Billstatus.BACK.getShort() + " ) "
					+ " and vo.payment_type="
					+ Payment_type.PAYMENT.getShortCode() + " and vo.payment_status not in (1,2,3,4,5)";
			return conditon;
		} else {
			return " vo.pk_business_sum.pk_org = '"
					+ this.getClientENV().getPk_org() + "' "
					+ "  and vo.payment_type="
					+ Payment_type.PAYMENT.getShortCode() + " and vo.payment_status not in (0,1,2,3,4,5)";
		}

	}

	public boolean isPayNotificationConfirmAble()
	{
		return false;
	}
	
	/**
	 * Sends the notice only when something is selected, but re-queries in every case so the table
	 * reflects any changed statuses.
	 */
	public void onIssuedPaymentNotifi()
	{
		Object[] selecteds = this.getBillTable().getSelectedObjects();
		if (selecteds.length > 0) {
			paymentOrder.batchPaymentNotice(selecteds);
		}
		this.onQuery();
	}
	 
	public void onDownloadBillCollNotifi()
	{
		Object[] selectedvos = this.getBillTable().getSelectedObjects();
		this.downloadFiles(selectedvos);
	}
	
	private void downloadFiles(Object[] selectedvos)
	{
		// zip export is switched off; files are written one by one into a chosen directory
		boolean isZip = false;
		if (isZip) {
			downloadToZipFile(selectedvos);
			return;
		}

		// Hiding regular files and using directories-only mode makes the user pick a target
		// folder; that folder becomes the new default export directory.
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		FileFilter fileFilter = new FileFilter() {
			public boolean accept(File file) {
				return !file.isFile();
			}

			public String getDescription() {
				return "目录";
			}
		};
		jFileChooser.setFileSelectionMode(jFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(fileFilter);
		// Cancelling or choosing nothing returns before any file is written.
		if (jFileChooser.showSaveDialog(this) == jFileChooser.CANCEL_OPTION) {
			return;
		}
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}
		String path = jFileChooser.getSelectedFile().getPath();
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());

		boolean hasExport = false;
		try {
			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
				// Orders without a bill collector filename are skipped; the stored filename
				// becomes the output file's name inside the chosen folder.
				String refcode = logvo.getBill_collector_blob_filename();

				if (refcode != null) {
					File file = null;
					file = new File(path, refcode);
					// A name resolving outside the chosen folder, such as "../x.pdf", is skipped.
					if (!isInsideDirectory(new File(path), file)) {
						continue;
					}
					// An existing file is overwritten only after a Yes answer; any other answer
					// skips that order.
					if (file.exists()) {
						int subResult = JOptionPane.showConfirmDialog(this,
								refcode + "文件已存在,是否覆盖?", "请注意!",
								JOptionPane.YES_NO_OPTION);
						if (subResult != JOptionPane.YES_OPTION) {
							continue;
						}
					}
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(file);
						// The bytes are looked up by the row's pk_business_sum in the
						// bill_collector_blob column, so getPk_business_sum() must return a
						// non-null object.
						String pk = logvo.getPk_business_sum().getPk_business_sum();
						out.write(this.getBusinessProxy().getBytes("eprk_payment_order",
								"pk_business_sum", "bill_collector_blob",
										pk));
						out.flush();
						// The later close in finally is harmless, because closing an already
						// closed FileOutputStream has no effect.
						out.close();
						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

				}
			}
			// The completion message appears only if at least one file was written.
			if (hasExport) {
				JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
	 * stops a sibling such as /data/export2 from matching base /data/export/. The folder itself
	 * also fails, because its canonical path lacks that separator. An IOException from
	 * canonicalisation propagates to the caller's outer catch, which turns it into a
	 * RuntimeException.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Writes the same bill collector blobs as entries of one zip archive, each entry named after
	 * the stored filename.
	 */
	private void downloadToZipFile(Object[] selectedvos) {
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		FileFilter fileFilter = new FileFilter() {
			// Accepts folders and names with a non-empty extension equal to zip in any case. For
			// example, "a.ZIP" passes, while ".zip" fails because the dot must not be the first
			// character, and "a." fails because nothing follows the dot.
			public boolean accept(File file) {
				if (file.isDirectory()) {
					return true;
				}
				String filename = file.getName();
				int index = filename.lastIndexOf('.');
				if (index > 0 && index < filename.length() - 1) {
					String suffix = filename.substring(index + 1).toLowerCase();
					if (suffix.equals("zip")) {
						return true;
					}
				}
				return false;
			}

			public String getDescription() {
				return "zip文件 (*.zip)";
			}
		};
		jFileChooser.setFileFilter(fileFilter);
		if (jFileChooser.showSaveDialog(this) == jFileChooser.CANCEL_OPTION) {
			return;
		}
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}
		String path = jFileChooser.getSelectedFile().getPath();
		// A name without the suffix gets it appended, so "orders" becomes "orders.zip".
		if (!path.endsWith(".zip")) {
			path += ".zip";
		}
		// The parent folder of the chosen file, not the file itself, becomes the default export
		// directory.
		ClientENV.getInstance().setUserExportDir(
				jFileChooser.getSelectedFile().getParentFile());

		boolean hasExport = false;
		try {
			OutputStream outstream = new ZipOutputStream(new FileOutputStream(
					path));
			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getBill_collector_blob_filename();
				// Orders without a filename add no entry, so the archive can end up empty.
				if (refcode != null) {
					((ZipOutputStream) outstream)
							.putNextEntry(new ZipEntry(refcode));
					try {
						String pk = logvo.getPk_business_sum().getPk_business_sum();
						outstream.write(this.getBusinessProxy().getBytes("eprk_payment_order",
								"pk_business_sum", "bill_collector_blob",
										pk));
						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					}
				}
			}
			((ZipOutputStream) outstream).closeEntry();
			((ZipOutputStream) outstream).flush();
			((ZipOutputStream) outstream).close();

			if (hasExport) {
				JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * True only for a non-empty selection in which every order has SUMED status. A null status
	 * counts as not SUMED, because equals is called on the SUMED value. For example, [SUMED,
	 * SUMED] gives true, while [SUMED, 0] returns false at the second row.
	 */
	public boolean isPaymentNotificationAble() {
		boolean paymentNotificationAble = true;
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				Payment_orderVO infovo = (Payment_orderVO) this.getBillTable()
						.getSelectedObjects()[i];
				if (!Payment_status.SUMED.getShort().equals(
						infovo.getPayment_status())) {
					paymentNotificationAble = false;
					return paymentNotificationAble;
				}
			}
		} else {
			paymentNotificationAble = false;
		}

		return paymentNotificationAble;
	}
	
	/**
	 * The inverse per-row test: true only for a non-empty selection where no order is SUMED. A
	 * single SUMED row makes the result false, so this action and the payment notice are never
	 * both enabled for the same selection.
	 */
	public boolean isDownloadBillCollectorNotiAble()
	{
		boolean downloadBillCollectorNotiAble = true;
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				Payment_orderVO infovo = (Payment_orderVO) this.getBillTable()
						.getSelectedObjects()[i];
				if (Payment_status.SUMED.getShort().equals(
						infovo.getPayment_status())) {
					downloadBillCollectorNotiAble = false;
					return downloadBillCollectorNotiAble;
				}
			}
		} else {
			downloadBillCollectorNotiAble = false;
		}

		return downloadBillCollectorNotiAble;
	}
	
//====================不可使用
	public boolean isSendTrusteeAble()
	{
		return false;
	}
	public boolean isBillCollectorNotiAble()
	{
		return false;
	}
	public boolean isUploadBillCollectorNotiAble()
	{
		return false;
	}
	public boolean isPayNotificationAble()
	{
		return false;
	}
	public boolean isDownloadPayNotificationAble()
	{
		return false;
	}
	public boolean isConfirmPaymentNotifiAble()
	{
		return false;
	}
	public boolean isDownloadPaymentNotifiAble()
	{
		return false;
	}
	
	public boolean isDownloadPayNotificationConfirmAble()
	{
		return false;
	}
	public boolean isUpBillCollectorNotiAble()
	{
		return false;
	}
	public boolean isDownBillCollectorNotiAble()
	{
		return false;
	}
	public boolean isPayNotifiAble()
	{
		return false;
	}
	public boolean isUploadPayNotifiAble()
	{
		return false;
	}
	public boolean isDownPayNotifiAble()
	{
		return false;
	}
	public boolean isUpPayNotifiAble()
	{
		return false;
	}
	public boolean isBackAble()
	{
		return false;
	}
	public void onReadExcel()
	{
		// Calls the service without arguments; it reads nothing from the table selection.
		paymentOrder.readFileinfos();
	}
}
