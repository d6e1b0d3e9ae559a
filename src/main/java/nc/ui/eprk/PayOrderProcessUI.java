/*
 * Swing management screen for payment orders of type PAY in the client's organisation. It lists
 * the orders, builds a bill form whose attachment fields are bound to blob columns of
 * EPRK_PAYMENT_ORDER, and runs business actions through the PaymentOrder service held in
 * paymentOrder. init wires the attachment panes and runs the first query, while getBillForm lazily
 * builds and caches the form model with its converters and validator. Action handlers call the
 * service and then refresh rows or re-query; download handlers fetch blob bytes through
 * getBusinessProxy and write them under a folder the user picks. The is...Able methods either
 * inspect the current table selection or return fixed values.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.FileChooserPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.util.foundation.FileUtils;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.PaymentOrder;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.enumtype.AcctProcessResult;
import nc.vo.eprk.enumtype.Back_process;
import nc.vo.eprk.enumtype.IsCreateBillCollector;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

@SuppressWarnings("serial")
public class PayOrderProcessUI extends BaseManagerUI {

	/**
	 * Service that every business action on this screen goes through (reading files, batch
	 * collection, uploads, sending to trustee, returning); it is not assigned here, so it must be
	 * set before any handler runs.
	 */
	public PaymentOrder paymentOrder;

	@Override
	public Object newFormObject() {
		// Supplies the empty value object that getBillForm uses as the initial form object.
		return new Payment_orderVO();
	}

	@Override
	public void init() {
		// Restricts the status filter on the query card to a placeholder entry plus the Upload
		// status label, so the user can only filter on that one status.
		JComboBox comboBox = (JComboBox) getQueryCardPanel()
				.getFieldJComponent("vo.payment_status");
		comboBox.setSelectedItem(Payment_status.Upload.getLabel());
		ComboBoxUtil.setItems(comboBox,
				new Object[] { "请选择", Payment_status.Upload.getLabel() });
		// 收款通知
		BlobRefPane refPane = (BlobRefPane) getBillForm().getFormComponent(
				"receive_blob_filename");
		// Each attachment pane gets the table, blob column and primary-key column it reads from
		// and writes to; all of them key rows by pk_payment_order.
		refPane.setTable_name("EPRK_PAYMENT_ORDER");
		refPane.setBlob_fieldName("receive_blob");
		refPane.setPk_fieldName("pk_payment_order");
		// 付款通知
		BlobRefPane paymentNotifiRefPane = (BlobRefPane) getBillForm()
				.getFormComponent("payment_notifi_blob_filename");
		paymentNotifiRefPane.setTable_name("eprk_payment_order");
		paymentNotifiRefPane.setBlob_fieldName("PAYMENT_NOTIFICATION_BLOB");
		paymentNotifiRefPane.setPk_fieldName("pk_payment_order");
		// 托收
		BlobRefPane billCollectorRefPane = (BlobRefPane) getBillForm()
				.getFormComponent("bill_collector_blob_filename");
		billCollectorRefPane.setTable_name("eprk_payment_order");
		billCollectorRefPane.setBlob_fieldName("BILL_COLLECTOR_BLOB");
		billCollectorRefPane.setPk_fieldName("pk_payment_order");
		// 支付通知
		BlobRefPane payNotificationRefPane = (BlobRefPane) getBillForm()
				.getFormComponent("pay_notification_blob_filename");
		payNotificationRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		payNotificationRefPane.setBlob_fieldName("pay_notification_blob");
		payNotificationRefPane.setPk_fieldName("pk_payment_order");
		BlobRefPane payableRefPane = (BlobRefPane) getBillForm()
				.getFormComponent("payable_blob_filename");
		payableRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		payableRefPane.setBlob_fieldName("payable_blob");
		payableRefPane.setPk_fieldName("pk_payment_order");
		// 收款确认通知
		BlobRefPane paymentBlobConfirmRefPane = (BlobRefPane) getBillForm()
				.getFormComponent("payment_blob_confrim_filename");
		paymentBlobConfirmRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		paymentBlobConfirmRefPane.setBlob_fieldName("payment_blob_confrim");
		paymentBlobConfirmRefPane.setPk_fieldName("pk_payment_order");
		// 上下款明细
		BlobRefPane upDownRefPane = (BlobRefPane) getBillForm()
				.getFormComponent("up_down_blob_filename");
		upDownRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		upDownRefPane.setBlob_fieldName("up_down_blob");
		upDownRefPane.setPk_fieldName("pk_payment_order");
		
		// 刷新
		onQuery();
	}

	@Override
	public BillForm getBillForm() {
		// The form is built once and cached in billForm; later calls return the same instance, so
		// converters and the validator are registered a single time.
		if (billForm == null) {
			// Only the first field-definition source and the first form definition are used, for
			// both the face descriptors and the validation rules.
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject) newFormObject();
			// The placeholder key "temp" gives the initial object a non-null primary key before
			// any real row is bound.
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
					.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			// 收款通知
			formModel
					.registerPropertyConverter(
							"receive_blob_filename",
							new Pub_blobRefVOToStringConverter(formModel,
									"receive_blobbytes"),
							new ToPub_blobRefVOConverter(formModel,
									"EPRK_PAYMENT_ORDER",
									"pk_payment_order", "receive_blob"));
			// 付款通知
			formModel
					.registerPropertyConverter(
							"payment_notifi_blob_filename",
							new Pub_blobRefVOToStringConverter(formModel,
									"payment_notification_blob_blobbytes"),
							new ToPub_blobRefVOConverter(formModel,
									"EPRK_PAYMENT_ORDER", "pk_payment_order",
									"payment_notification_blob"));
			// 托收
			formModel
					.registerPropertyConverter(
							"bill_collector_blob_filename",
							new Pub_blobRefVOToStringConverter(formModel,
									"bill_collector_blobbytes"),
							new ToPub_blobRefVOConverter(formModel,
									"EPRK_PAYMENT_ORDER",
									"pk_payment_order", "bill_collector_blob"));
			// 支付通知
			formModel
					.registerPropertyConverter(
							"pay_notification_blob_filename",
							new Pub_blobRefVOToStringConverter(formModel,
									"pay_notification_blobbytes"),
							new ToPub_blobRefVOConverter(formModel,
									"EPRK_PAYMENT_ORDER", "pk_payment_order",
									"pay_notification_blob"));
			formModel
					.registerPropertyConverter(
							"payable_blob_filename",
							new Pub_blobRefVOToStringConverter(formModel,
									"payable_blobbytes"),
							new ToPub_blobRefVOConverter(formModel,
									"EPRK_PAYMENT_ORDER", "pk_payment_order",
									"payable_blob"));
			// 收款通知确认
			formModel
					.registerPropertyConverter(
							"payment_blob_confrim_filename",
							new Pub_blobRefVOToStringConverter(formModel,
									"payment_blob_confrim_blobbytes"),
							new ToPub_blobRefVOConverter(formModel,
									"EPRK_PAYMENT_ORDER", "pk_payment_order",
									"payment_blob_confrim"));
			// 上下款明细
			formModel
					.registerPropertyConverter(
							"up_down_blob_filename",
							new Pub_blobRefVOToStringConverter(formModel,
									"up_down_blobbytes"),
							new ToPub_blobRefVOConverter(formModel,
									"EPRK_PAYMENT_ORDER", "pk_payment_order",
									"up_down_blob"));

			// Validation rules are bound to the same field definitions as the form, so the
			// RulesValidator checks the fields that the form actually shows.
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);
			formModel.setValidator(rulesValidator);
			// Construction passes this screen as the owner, so the form can call back into this
			// UI.
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return billForm;
	}

	/**
	 * 读取excel
	 */
	public void onReadExcel() {
		// Delegates entirely to the service; nothing on the screen is refreshed afterwards.
		paymentOrder.readFileinfos();
	}

	/**
	 * 发托收通知
	 */
	public void onIssuedPayNotification() {
		Object[] selectedvos = getBillTable().getSelectedObjects();
		// 更新是否已发托收
		for (int i = 0; i < selectedvos.length; i++) {
			Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
			logvo.setIsCreateBillCollector(IsCreateBillCollector.YES
					.getShort());
		}
		// 发起托收
		selectedvos = paymentOrder.batchPayment(selectedvos);
		for (int i = 0; i < selectedvos.length; i++)
			refreshBillObject(selectedvos[i]);

		// The folder prompt comes after the batch call, so cancelling it skips only the file
		// export; the collection has already been issued and the rows refreshed.
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		FileFilter filerfilter = new FileFilter() {
			public boolean accept(File f) {
				// Hides plain files, so only directories are listed in the chooser.
				return !f.isFile();
			}

			public String getDescription() {
				return "目录";
			}
		};
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		if (jFileChooser.getSelectedFile() == null)
			return;
		String path = jFileChooser.getSelectedFile().getPath();
		// Remembers the chosen directory as the default starting point for the next export.
		ClientENV.getInstance().setUserExportDir(
				jFileChooser.getSelectedFile());

		boolean hasExport = false;
		try {
			// 遍历所有的选择的行

			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getPay_notification_blob_filename();
				String code = logvo.getPayable_blob_filename();

				if (refcode != null) {
					// Files go into a fixed subfolder under the chosen directory, which is created
					// on demand through mkdirs when the target file is missing.
					File folder = new File(path + "\\" + "支付通知及清单");
					File file = null;
					// A name that would resolve outside the subfolder yields null, and that row is
					// skipped without any message.
					file = resolveInFolder(folder, refcode);
					if (file == null) {
						continue;
					}
					if (!file.exists()) {
						file.getParentFile().mkdirs();
					}
					// 处理失败的话把payable清单也导出
					if(logvo.getProcess_result() != null && logvo.getProcess_result().equals(
							AcctProcessResult.FAIL.getShort())
							&& code != null && resolveInFolder(folder, code) != null){
						File file1 = null;
						FileOutputStream out = null;
						file1 = resolveInFolder(folder, code);
						if (!file1.exists()) {
							file1.getParentFile().mkdirs();
						}
						try {
							String pk = logvo.getPk_payment_order();
							out = new FileOutputStream(file1);
							// Bytes are fetched per row by table, key column, blob column and this
							// row's primary key.
							out.write(getBusinessProxy().getBytes(
									"eprk_payment_order", "pk_payment_order", "payable_blob", pk));
							out.flush();
	
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							JOptionPane.showMessageDialog(this, e.getMessage());
						} catch (Exception ex) {
							ex.printStackTrace();
							throw new RuntimeException(ex);
						} finally {
							if (out != null)
								out.close();
						}
					}
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(file);
						String pk = logvo.getPk_payment_order();
						out.write(getBusinessProxy().getBytes(
								"eprk_payment_order", "pk_payment_order",
								"pay_notification_blob", pk));
						if(logvo.getProcess_result() != null && logvo.getProcess_result().equals(
								AcctProcessResult.FAIL.getShort())){
							
						}
						out.flush();

						// Only a successful notification write marks the export as done; a payable
						// file written alone does not trigger the completion message.
						hasExport = true;

					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						if (out != null)
							out.close();
					}
				}
			}

			if (hasExport) {
				JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

	}

	/**
	 * 上传收账通知及清单
	 */
	public void onUploadPayNotification() {
		Payment_orderVO vo = (Payment_orderVO) getBillObject();
		// A re-upload is confirmed when the record already has an up/down detail file name;
		// declining ends the action with no change.
		if (vo.getUp_down_blob_filename() != null) {
			if (show_YESNO_DLG("您已经上传了收账通知及清单，是否再次上传！") != JOptionPane.YES_OPTION) {
				return;
			}
		}
		// 打开文件选择对话框
		JPanel panel1 = new JPanel();
		panel1.add(new JLabel("上传收账通知及清单*："));
		FileChooserPane filePane = new FileChooserPane();
		filePane.setOpaque(false);
		// Fixed 200x25 size so the chooser field has a usable width inside the option dialog.
		filePane.setPreferredSize(new Dimension(200, 25));
		panel1.add(filePane);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(panel1);

		int result = JOptionPane.showConfirmDialog(this, panel,
				" 请选择要上传收账通知及清单 ", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null);
		if (result != JOptionPane.OK_OPTION) {
			return;
		}
		File selectedFile = filePane.getSelectedFile();
		// Pressing OK without picking a file shows a message and uploads nothing.
		if (selectedFile == null) {
			show_MSG_DLG("没有选择要上传的收账通知及清单");
			return;
		}

		// The whole file is read into memory and stored, together with its bare name, on the
		// record's pay notification fields before the service call.
		byte[] bytes = FileUtils.readFile(selectedFile);
		vo.setPay_notifi_blobbytes(bytes);
		vo.setPay_notifi_blob_filename(selectedFile.getName());
		vo = paymentOrder.uploadPaynotifi(vo);
		// The list is reloaded from the query instead of refreshing the single row with the
		// returned object.
		onQuery();

	}

	/**
	 * 退回
	 */
	public void onBack() {
		Payment_orderVO vo = (Payment_orderVO) getBillObject();
		// Passes the Back_process code for this screen, so the service knows which step the order
		// is returned from.
		paymentOrder.back(vo, Back_process.PayOrderProcessUI.getShortCode());
		onQuery();

	}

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

	/**
	 * Enabled only when at least one row is selected and no selected row has its collection flag
	 * equal to the YES code; a null flag counts as not issued.
	 */
	public boolean isPayNotificationAble() {
		boolean payNotificationAble = true;
		if (getBillTable().getSelectedObjects().length > 0) {
			// 遍历所有的选择的行
			for (int i = 0; i < getBillTable().getSelectedObjects().length; i++) {
				Payment_orderVO infovo = (Payment_orderVO)getBillTable().getSelectedObjects()[i];
				//如果已发托收，则不能上传付款通知
				if (infovo.getIsCreateBillCollector() != null && IsCreateBillCollector.YES.getShortCode() == infovo.getIsCreateBillCollector().shortValue()) {
					payNotificationAble = false;
					return payNotificationAble;
				}
			}

		} else {
			payNotificationAble = false;
		}
		return payNotificationAble;
	}

	/**
	 * Enabled only when rows are selected and every selected row has a pay notification file name;
	 * the first row without one disables the action.
	 */
	public boolean isDownloadPayNotificationAble() {
		boolean downloadPayNotificationAble = true;
        if (getBillTable().getSelectedObjects().length > 0) {
            // 遍历所有的选择的行
            for (int i = 0; i < getBillTable().getSelectedObjects().length; i++) {
            	Payment_orderVO infovo = (Payment_orderVO)getBillTable().getSelectedObjects()[i];
                if (infovo.getPay_notification_blob_filename() == null) {
                    downloadPayNotificationAble = false;
                    return downloadPayNotificationAble;
                }
            }
        }
        else {
        	downloadPayNotificationAble = false;
        }
        return downloadPayNotificationAble;
	}

	public boolean isConfirmPaymentNotifiAble() {
		return false;
	}

	public boolean isDownloadPaymentNotifiAble() {
		return false;
	}

	public void onSendTrustee() {
		Object[] selectedvos = getBillTable().getSelectedObjects();
		// Each order is sent with its own service call, and the list is re-queried once after all
		// sends finish.
		for (int i = 0; i < selectedvos.length; i++) {
			paymentOrder.sendTOTrustee((Payment_orderVO) selectedvos[i]);
		}
		onQuery();
	}
	
	/**
	 * 下载支付通知
	 */
	public void onDownloadPayNotification() {
		Object[] selectedvos = getBillTable().getSelectedObjects();
		downloadFiles(selectedvos);
	}
	/**
	 * Writes each selected row's pay notification blob directly into the chosen directory, asking
	 * before it overwrites an existing file of the same name.
	 */
	private void downloadFiles(Object[] selectedvos) {
		boolean isZip = false;
		if (isZip) {
			downloadToZipFile(selectedvos);
			return;
		}
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		FileFilter filerfilter = new FileFilter() {
			public boolean accept(File f) {
				return !f.isFile();
			}

			public String getDescription() {
				return "目录";
			}
		};
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		if (jFileChooser.getSelectedFile() == null)
			return;
		// 选择目录
		String path = jFileChooser.getSelectedFile().getPath();
		ClientENV.getInstance().setUserExportDir(
				jFileChooser.getSelectedFile());

		boolean hasExport = false;
		try {
			// 遍历所有的选择的行

			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getPay_notification_blob_filename();

				if (refcode != null) {
					File file = null;
					// Unlike the issue export, there is no subfolder here; a name that escapes the
					// chosen directory makes the row be skipped silently.
					file = resolveInFolder(new File(path), refcode);
					if (file == null) {
						continue;
					}
					if (file.exists()) {
						int subResult = JOptionPane.showConfirmDialog(this,
								refcode + "文件已存在,是否覆盖?", "请注意!",
								JOptionPane.YES_NO_OPTION);
						// Declining the overwrite skips only this row; the other rows are still
						// exported.
						if (subResult != JOptionPane.YES_OPTION) {
							continue;
						}
					}
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(file);
						String pk = logvo.getPk_payment_order();
						out.write(getBusinessProxy().getBytes(
								"eprk_payment_order", "pk_payment_order",
								"pay_notification_blob", pk));
						out.flush();
						out.close();
						hasExport = true;

					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						if (out != null)
							out.close();
					}
				}
			}

			if (hasExport) {
				JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	/**
	 * Returns the child file only if its canonical path lies strictly inside the folder. For
	 * example, with folder /exp, the name a.pdf gives /exp/a.pdf, which starts with /exp/ and is
	 * returned; ../a.pdf gives /a.pdf and "." gives /exp, neither of which starts with /exp/, so
	 * both return null.
	 */
	private static File resolveInFolder(File folder, String name) throws IOException {
		File file = new File(folder, name);
		String folderPath = folder.getCanonicalPath();
		// The trailing separator stops a sibling such as /exp2/a.pdf from matching the folder
		// prefix /exp.
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath) ? file : null;
	}
	/**
	 * Writes every selected row that has a pay notification file name into a single zip archive,
	 * using that file name as the entry name.
	 */
	private void downloadToZipFile(Object[] selectedvos) {
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		FileFilter filerfilter = new FileFilter() {
			public boolean accept(File file) {
				if (file.isDirectory()) {
					return true;
				}
				String filename = file.getName();
				int index = filename.lastIndexOf('.');
				// Accepts only names with a non-empty extension after the last dot, compared
				// case-insensitively with zip; a name such as ".zip" has its dot at index 0 and is
				// rejected.
				if ((index > 0) && (index < (filename.length() - 1))) {
					String suffix = filename.substring(index + 1).toLowerCase();
					if (suffix.equals("zip"))
						return true;
				}
				return false;
			}

			public String getDescription() {
				return "zip文件 (*.zip)";
			}
		};

		jFileChooser.setFileFilter(filerfilter);
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		if (jFileChooser.getSelectedFile() == null)
			return;
		// 要下载的文件路径
		String path = jFileChooser.getSelectedFile().getPath();
		// The .zip suffix is appended when it is missing, and the parent of the chosen file
		// becomes the next default export directory.
		if (!path.endsWith(".zip")) {
			path = path + ".zip";
		}
		ClientENV.getInstance().setUserExportDir(
				jFileChooser.getSelectedFile().getParentFile());

		boolean hasExport = false;
		try {
			OutputStream outstream = new ZipOutputStream(new FileOutputStream(
					path));
			// 遍历所有的选择的行

			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getPay_notification_blob_filename();

				if (refcode != null) {
					((ZipOutputStream) outstream).putNextEntry(new ZipEntry(
							refcode));
					try {
						String pk = logvo.getPk_payment_order();
						outstream.write(getBusinessProxy().getBytes(
								"eprk_payment_order", "pk_payment_order",
								"pay_notification_blob", pk));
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
	 * Enabled only when rows are selected and every selected row both has a pay notification file
	 * name and has a payment status equal to the SUMED code.
	 */
	public boolean isSendTrusteeAble() {
		boolean sendTrusteeAble = true;
        if (getBillTable().getSelectedObjects().length > 0) {
            // 遍历所有的选择的行
            for (int i = 0; i < getBillTable().getSelectedObjects().length; i++) {
            	Payment_orderVO infovo = (Payment_orderVO)getBillTable().getSelectedObjects()[i];
                if (infovo.getPay_notification_blob_filename() == null || Payment_status.SUMED.getShort().shortValue() != infovo.getPayment_status().shortValue()) {
                	sendTrusteeAble = false;
                    return sendTrusteeAble;
                }
            }

        }
        else {
        	sendTrusteeAble = false;
        }
        return sendTrusteeAble;
	}

	public boolean isPayNotificationConfirmAble() {
		return true;
	}
	/**
	 * 查询时的初始条件
	 */
	@Override
	 public String getInitWhere()
    {
        // Base filter for every query: the current client organisation, payment type PAY, and a
        // payment status outside the five listed codes. The organisation key is concatenated
        // straight into the query text.
        return " vo.pk_business_sum.pk_org = '" + getClientENV().getPk_org()+"'" 
        		+ "   " +"and vo.payment_type=" 
        		+ Payment_type.PAY.getShortCode() 
        		+ " and vo.payment_status not in ("
        		+ "0,2,3,1,4)";
    }

	public boolean isDownloadPayNotificationConfirmAble() {
		return false;
	}

	
	public boolean isUpBillCollectorNotiAble() {
		return false;
	}

	
	public boolean isDownBillCollectorNotiAble() {
		return false;
	}

	
	public boolean isPayNotifiAble() {
		return false;
	}

	
	public boolean isUploadPayNotifiAble() {
		// Enabled only when rows are selected and no selected row has its collection flag equal to
		// the NO code; a row with a null flag does not block the action.
		boolean uploadPayNotifiAble = true;
		if (getBillTable().getSelectedObjects().length > 0) {
			// 遍历所有的选择的行
			for (int i = 0; i < getBillTable().getSelectedObjects().length; i++) {
				Payment_orderVO infovo = (Payment_orderVO)getBillTable().getSelectedObjects()[i];
				//如果未发托收，则不能上传付款通知
				if (infovo.getIsCreateBillCollector() != null && IsCreateBillCollector.NO.getShortCode() == infovo.getIsCreateBillCollector().shortValue()) {
					uploadPayNotifiAble = false;
					return uploadPayNotifiAble;
				}
			}
			
		} else {
			uploadPayNotifiAble = false;
		}
		return uploadPayNotifiAble;
	}

	
	public boolean isDownPayNotifiAble() {
		return false;
	}

	public boolean isUpPayNotifiAble() {
		return false;
	}

	/**
	 * Always enabled; onBack itself applies no selection check and uses getBillObject.
	 */
	public boolean isBackAble() {
		return true;
	}

}
