/*
 * Drives a Swing screen for payment orders of the pay type: it restricts the query to summed
 * orders, binds seven file-name fields to blob columns of EPRK_PAYMENT_ORDER, and exposes button
 * handlers. The handlers mark orders for upload, send them to the trustee, or export stored blobs
 * to disk. Most handlers follow one pattern: read the table's selected rows, act on each row, then
 * call onQuery to reload the table. The isXxxAble methods decide whether each button is enabled,
 * either from fixed values or by checking the current selection. The default query filter comes
 * from getInitWhere, which depends on whether the login org is the group org.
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
import nc.vo.eprk.enumtype.AcctProcessResult;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/**
 * 付款支付通知
 */
public class PayOrderIssuedUI extends BaseManagerUI {
    
	/**
	 * Service used by onReadExcel, onIssuedPayNotifi and onSendTrustee; nothing in this class
	 * assigns it, so it must be set before those handlers run.
	 */
	public PaymentOrder paymentOrder;
	
	
	/**
	 * Supplies the blank object that getBillForm wraps in its form model, so the form's properties
	 * are those of Payment_orderVO.
	 */
	public Object newFormObject() {
		return new Payment_orderVO();
	}
	
	// 初始化界面的一些参数
	public void init(){
		// 设置单据状态为已汇总
		JComboBox comboBox =(JComboBox) getQueryCardPanel().getFieldJComponent("vo.payment_status");
		// The query combo box is left offering only a placeholder and the summed-status label, so
		// users can only narrow the query to summed orders.
		comboBox.setSelectedItem(Payment_status.SUMED.getLabel());
		ComboBoxUtil.setItems(comboBox,new Object[]{"请选择",Payment_status.SUMED.getLabel()});
		
		// 设置支付通知函文件名控件
		BlobRefPane refPane = (BlobRefPane) getBillForm().getFormComponent("receive_blob_filename");
		// Each pane gets a table, blob column and key column so it can read and store the file for
		// the current row by its pk_payment_order value.
		refPane.setTable_name("EPRK_PAYMENT_ORDER");
		refPane.setBlob_fieldName("receive_blob");
		refPane.setPk_fieldName("pk_payment_order");
		
		// 设置汇款通知函文件名控件
		BlobRefPane confirmrefPane = (BlobRefPane) getBillForm().getFormComponent("payment_notifi_blob_filename");
		confirmrefPane.setTable_name("eprk_payment_order");
		confirmrefPane.setBlob_fieldName("PAYMENT_NOTIFICATION_BLOB");
		confirmrefPane.setPk_fieldName("pk_payment_order");
		
		// 设置托收凭证文件名控件
		BlobRefPane confirmrefPane2 = (BlobRefPane) getBillForm().getFormComponent("bill_collector_blob_filename");
		confirmrefPane2.setTable_name("eprk_payment_order");
		confirmrefPane2.setBlob_fieldName("BILL_COLLECTOR_BLOB");
		confirmrefPane2.setPk_fieldName("pk_payment_order");
		
		// 设置支付通知及清单文件名控件
		BlobRefPane confirmrefPane3 = (BlobRefPane) getBillForm().getFormComponent("pay_notification_blob_filename");
		confirmrefPane3.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane3.setBlob_fieldName("pay_notification_blob");
		confirmrefPane3.setPk_fieldName("pk_payment_order");
		
		// 设置失败反馈清单文件名控件
		BlobRefPane confirmrefPane4 = (BlobRefPane) getBillForm().getFormComponent("payable_blob_filename");
		confirmrefPane4.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane4.setBlob_fieldName("payable_blob");
		confirmrefPane4.setPk_fieldName("pk_payment_order");
		
		// 设置财务通知及清单文件名控件
		BlobRefPane confirmrefPane5 = (BlobRefPane) getBillForm().getFormComponent("payment_blob_confrim_filename");
		confirmrefPane5.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane5.setBlob_fieldName("payment_blob_confrim");
		confirmrefPane5.setPk_fieldName("pk_payment_order");
		
		// 设置上下打包文件名控件
		BlobRefPane confirmrefPane6 = (BlobRefPane) getBillForm().getFormComponent("up_down_blob_filename");
		confirmrefPane6.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane6.setBlob_fieldName("up_down_blob");
		confirmrefPane6.setPk_fieldName("pk_payment_order");
		
		// 查询
		onQuery();
	}
	
	/**
	 * Builds the form once and caches it in billForm; later calls return the same instance, so
	 * converters and validator are registered only on the first call.
	 */
	public BillForm getBillForm() {
		if (billForm == null) {
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject) newFormObject();
			// Gives the blank object a non-null primary key before the form model is created from
			// it.
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			// 注册指示性文字
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			// 设置支付通知函模板附件Converter
			formModel.registerPropertyConverter("receive_blob_filename", new Pub_blobRefVOToStringConverter(formModel, "receive_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "receive_blob"));
			// 设置汇款通知函汇款通知文件附件Converter
			formModel.registerPropertyConverter("payment_notifi_blob_filename", new Pub_blobRefVOToStringConverter(formModel,
					"payment_notification_blob_blobbytes"), new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
					"payment_notification_blob"));
			// 设置托收凭证附件Converter
			formModel.registerPropertyConverter("bill_collector_blob_filename", new Pub_blobRefVOToStringConverter(formModel,
					"bill_collector_blobbytes"), new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
					"bill_collector_blob"));
			// 设置支付通知及清单文件名Converter
			formModel.registerPropertyConverter("pay_notification_blob_filename", new Pub_blobRefVOToStringConverter(formModel,
					"pay_notification_blobbytes"), new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
					"pay_notification_blob"));
			// 设置失败反馈清单文件名Converter
			formModel.registerPropertyConverter("payable_blob_filename", new Pub_blobRefVOToStringConverter(formModel,
					"payable_blobbytes"), new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "payable_blob"));
			// 设置财务通知及清单文件名Converter
			formModel.registerPropertyConverter("payment_blob_confrim_filename", new Pub_blobRefVOToStringConverter(formModel,
					"payment_blob_confrim_blobbytes"), new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
					"payment_blob_confrim"));
			// 设置上下打包文件Converter
			formModel.registerPropertyConverter("up_down_blob_filename", new Pub_blobRefVOToStringConverter(formModel,
					"up_down_blobbytes"), new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "up_down_blob"));
			// Validation rules read the same field definitions as the form, so the validator and
			// the form agree on field names.
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			// The BillForm is created last so it receives the model with all seven filename
			// converters and the validator already attached.
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return billForm;
	}
	
	// 解析excel文件
	public void onReadExcel(){
		// Delegates Excel parsing entirely to the payment-order service; this screen does no file
		// handling here.
		paymentOrder.readFileinfos();
	}
	  
	// 将选中单据置为上传状态并批量提交
	public void onIssuedPayNotifi() {

		// Sets the upload status on the selected objects in memory; the whole array is then
		// submitted in one batch call, and the re-query replaces the table contents with the
		// stored state.
		Object[] vos = getBillTable().getSelectedObjects();

		for (int i = 0; i < vos.length; i++) {
			Payment_orderVO vo = (Payment_orderVO) vos[i];

			vo.setPayment_status((Payment_status.Upload.getShort()));

		}
		paymentOrder.batchPayment(vos);
		onQuery();
	}
	
	// 导出支付通知及清单到所选目录
	public void onIssuedPayNotification() {
		// Exports each selected order's notification list into a subfolder named 支付通知及清单 under a
		// chosen directory, appending the failure list when the order failed.
		Object[] selectedvos = getBillTable().getSelectedObjects();
		JFileChooser jFileChooser = new JFileChooser();

		jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());

		// The filter hides regular files so the chooser shows only directories, matching
		// DIRECTORIES_ONLY.
		FileFilter filerfilter = new FileFilter() {

			public boolean accept(File f) {

				if (f.isFile()) {
					return false;
				} else {
					return true;
				}
			}

			public String getDescription() {
				return "目录";
			}
		};
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);

		int result = jFileChooser.showSaveDialog(this);

		// Cancelling or closing with no selection ends the export before anything is written.
		if (result == JFileChooser.CANCEL_OPTION) {
			return;

		}

		if (jFileChooser.getSelectedFile() == null) {
			return;
		}

		String path = jFileChooser.getSelectedFile().getPath();
		// Remembers the chosen directory so the next chooser opens there.
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());

		boolean hasExport = false;
		try {
			for (int i = 0; i < selectedvos.length; i++) {

				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];

				String refcode = logvo.getPay_notification_blob_filename();

				// Orders without a notification filename are skipped silently; they do not count
				// toward hasExport.
				if (refcode != null) {

					File file = null;

					File dir = new File(path + "\\" + "支付通知及清单");
					file = new File(dir, refcode);

					// Skips any filename whose canonical path leaves the subfolder, for example a
					// name like ..\x.xls resolving to the parent directory.
					if (!isWithinDirectory(dir, file)) {
						continue;
					}

					// Overwrite is asked per file; answering No skips only that order. For a new
					// file the subfolder is created first so the streams can open.
					if (file.exists()) {

						int subResult = javax.swing.JOptionPane.showConfirmDialog(this, "支付通知及清单文件已存在,是否覆盖?", "请注意!",
								JOptionPane.YES_NO_OPTION);

						if (subResult != JOptionPane.YES_OPTION) {
							continue;
						}

					} else {
						file.getParentFile().mkdirs();
					}

					FileOutputStream out2 = null;
					FileOutputStream out = null;
					try {

						// out2 truncates the file and writes at its start; out, opened in append
						// mode, writes after whatever is already in the file, so the failure list
						// lands after the notification bytes in the same file.
						out2 = new FileOutputStream(file);
						out = new FileOutputStream(file, true);

						String pk = logvo.getPk_payment_order();
						out2.write(getBusinessProxy().getBytes("eprk_payment_order", "pk_payment_order", "pay_notification_blob", pk));
						// The failure list is added only when the processing result equals the
						// FAIL code; a null result writes just the notification.
						if (logvo.getProcess_result() != null && logvo.getProcess_result().equals(AcctProcessResult.FAIL.getShort())) {
							out.write(getBusinessProxy().getBytes("eprk_payment_order", "pk_payment_order", "payable_blob", pk));
						}

						out2.flush();

						out.flush();

						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						// Both streams are closed even on error; an IOException from close reaches
						// the outer catch and is rethrown as a RuntimeException.
						if (out2 != null) {
							out2.close();
						}
						if (out != null) {
							out.close();
						}
					}
				}

			}

			// The completion message appears once, and only if at least one file was written.
			if (hasExport) {
				javax.swing.JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);

		}
	}
	
	/**
	 * These availability checks return true without looking at the selection, so their buttons
	 * stay enabled.
	 */
	public boolean isPaymentNotificationAble() {
		return true;
	}

	public boolean isDownloadBillCollectorNotiAble() {
		return true;
	}

	public boolean isBillCollectorNotiAble() {
		return true;
	}

	public boolean isUploadBillCollectorNotiAble() {
		return true;
	}

	public boolean isPayNotificationAble() {
		return true;
	}

	/**
	 * Enabled only when at least one row is selected and every selected order has a notification
	 * filename; an empty selection returns false.
	 */
	public boolean isDownloadPayNotificationAble() {// 下载支付通知及清单

		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				Payment_orderVO infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (!(infovo.getPay_notification_blob_filename() != null)) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public boolean isConfirmPaymentNotifiAble() {// 财务确认
		return false;
	}

	public boolean isDownloadPaymentNotifiAble() {// 下载财务通知及清单

		return false;
	}

	// 发送托管 按钮事件
	public void onSendTrustee() {

		// Sends each selected order in its own service call, in selection order, then reloads the
		// table once.
		Object[] selectedvos = getBillTable().getSelectedObjects();

		for (int i = 0; i < selectedvos.length; i++) {

			paymentOrder.sendTOTrustee((Payment_orderVO) selectedvos[i]);
		}
		onQuery();
	}

	// 下载支付通知及清单 按钮事件
	public void onDownloadPayNotification() {
		// Writes only the notification blob for each selected order, with no failure list
		// appended.
		Object[] selectedvos = getBillTable().getSelectedObjects();
		downloadFiles(selectedvos);
	}

	private void downloadFiles(Object[] selectedvos) {
		boolean isZip = false;
		if (isZip) {
			downloadToZipFile(selectedvos);
			return;
		}

		// Files go straight into the chosen directory, not into a subfolder as in
		// onIssuedPayNotification, with the filename taken from the order.
		JFileChooser jFileChooser = new JFileChooser();

		jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());

		FileFilter filerfilter = new FileFilter() {

			public boolean accept(File f) {

				if (f.isFile()) {
					return false;
				} else {
					return true;
				}
			}

			public String getDescription() {
				return "目录";
			}
		};
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);

		int result = jFileChooser.showSaveDialog(this);

		if (result == JFileChooser.CANCEL_OPTION) {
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

				String refcode = logvo.getPay_notification_blob_filename();

				if (refcode != null) {

					File file = null;

					file = new File(path + "\\" + refcode);

					// Checked against the chosen directory itself, so a filename pointing outside
					// it is skipped.
					if (!isWithinDirectory(new File(path), file)) {
						continue;
					}

					// Declining overwrite skips that order and keeps the existing file unchanged.
					if (file.exists()) {
						int subResult = javax.swing.JOptionPane.showConfirmDialog(this, refcode + "文件已存在,是否覆盖?", "请注意!",
								JOptionPane.YES_NO_OPTION);
						if (subResult != JOptionPane.YES_OPTION) {
							continue;
						}
					}

					FileOutputStream out2 = null;
					try {

						out2 = new FileOutputStream(file);

						String pk = logvo.getPk_payment_order();
						out2.write(getBusinessProxy().getBytes("eprk_payment_order", "pk_payment_order", "pay_notification_blob", pk));

						out2.flush();

						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						if (out2 != null) {
							out2.close();
						}
					}
				}

			}

			if (hasExport) {
				javax.swing.JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);

		}
	}

	/**
	 * Compares canonical paths, which resolve .. segments. The trailing separator prevents a false
	 * match such as base C:\out\b accepting C:\out\bc\x, because C:\out\bc\x does not start with
	 * C:\out\b\.
	 */
	private boolean isWithinDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Writes every selected order's notification blob into one zip archive, one entry per order
	 * named by its notification filename.
	 */
	private void downloadToZipFile(Object[] selectedvos) {
		JFileChooser jFileChooser = new JFileChooser();

		jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());

		FileFilter filerfilter = new FileFilter() {

			// Accepts directories for navigation and files whose extension, compared
			// case-insensitively, is zip; the index checks reject names like .zip and report. that
			// have no name before the dot or no suffix after it.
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

		jFileChooser.setFileFilter(filerfilter);

		int result = jFileChooser.showSaveDialog(this);

		if (result == JFileChooser.CANCEL_OPTION) {
			return;
		}

		if (jFileChooser.getSelectedFile() == null) {
			return;
		}

		String path = jFileChooser.getSelectedFile().getPath();

		// A chosen name without the suffix gets it added, so orders becomes orders.zip.
		if (!path.endsWith(".zip")) {
			path = path + ".zip";
		}

		// Remembers the folder containing the archive rather than the archive itself.
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile().getParentFile());

		boolean hasExport = false;
		try {
			// Every write below goes through this zip stream, so each order's bytes land in the
			// entry opened just before them.
			OutputStream outstream = new ZipOutputStream(new FileOutputStream(path));

			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getPay_notification_blob_filename();
				if (refcode != null) {
					((ZipOutputStream) outstream).putNextEntry(new ZipEntry(refcode));
					try {
						String pk = logvo.getPk_payment_order();
						outstream.write(getBusinessProxy().getBytes("eprk_payment_order", "pk_payment_order", "pay_notification_blob", pk));
						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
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
				javax.swing.JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	// 发送托管按钮是否可用：选中单据均有支付通知及清单且为已汇总状态
	public boolean isSendTrusteeAble() {

		// Compares primitive short values of the summed code and the order's status; an empty
		// selection disables the button.
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				Payment_orderVO infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (!(infovo.getPay_notification_blob_filename() != null && Payment_status.SUMED.getShort().shortValue() == infovo
						.getPayment_status().shortValue())) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public boolean isPayNotificationConfirmAble() {

		return true;
	}

	/**
	 * Builds the default where clause from the login org: the group org sees orders whose summary
	 * org is listed under it in OrgSub with the BACK bill status, other orgs see only their own.
	 */
	public String getInitWhere() {
		// Both branches keep only the PAY payment type. The group branch still lists orders with
		// payment_status 0, while the other branch excludes 0 as well as 1 to 5.
		if (getClientENV().getPk_org().equals(getClientENV().getValue("group_org"))) {
			return " vo.pk_business_sum.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '" 
			+ getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort() 
			+ " )   and vo.payment_type=" + Payment_type.PAY.getShortCode() 
			+ " and vo.payment_status not in (1,2,3,4,5)";
		}
		else {
			return " vo.pk_business_sum.pk_org = '" + getClientENV().getPk_org() + "'   and vo.payment_type=" + Payment_type.PAY.getShortCode() 
			+ " and vo.payment_status not in (0,1,2,3,4,5)";
		}
	}

	public boolean isDownloadPayNotificationConfirmAble() {

		return false;
	}

	public boolean isUpBillCollectorNotiAble() {// 上传托收凭证

		return false;
	}

	public boolean isDownBillCollectorNotiAble() {// 下载托收凭证

		return false;
	}

	// 选中单据均为已汇总状态时可用
	public boolean isPayNotifiAble() {

		// Compares the summed code and each order's status by their string forms, so both must be
		// the same short value to enable the button.
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				Payment_orderVO infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (!Payment_status.SUMED.getShort().toString().equals(infovo.getPayment_status().toString())) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public boolean isUploadPayNotifiAble() { // 上传付款通知及清单

		return false;
	}

	public boolean isDownPayNotifiAble() { // 下载付款通知及清单

		return false;
	}

	public boolean isUpPayNotifiAble() { // 上传付款通知及清单

		return false;
	}

	public boolean isBackAble() { // 退回

		return false;

	}
}
