/*
 * Manages payment orders of type PAYMENT and moves their collection-notice attachment, the
 * up_down_blob column of EPRK_PAYMENT_ORDER, between client and server. init binds seven
 * attachment panes to their blob columns and runs the first query, whose filter comes from
 * getInitWhere. getBillForm lazily builds the card form, with converters between file-name
 * properties and blob references. Downloads fetch each selected row's bytes through the business
 * proxy and write them into a chosen directory or zip file. onUploadBillCollNotifi reads a local
 * file into the current order and hands it to the paymentOrder service. The is…Able methods each
 * return a boolean, constant in all but one.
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

import nc.itf.eprk.Corporation;
import nc.itf.eprk.PaymentOrder;
import nc.itf.sm.Org;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class PaymentOrderDownloadAndUploadUI extends BaseManagerUI {
	/**
	 * Service that stores an uploaded collection notice; called by onUploadBillCollNotifi.
	 */
	public PaymentOrder paymentOrder;
	public Corporation corporation;
	public Org org;

	@Override
	public Object newFormObject() {
		return new Payment_orderVO();
	}

	@Override
	public void init() {
		// Presets the query panel's status combo to the SUBMITED label before the onQuery call at
		// the end of this method.
		JComboBox comboBox = (JComboBox) this.getQueryCardPanel().getFieldJComponent("vo.payment_status");
		comboBox.setSelectedItem(Payment_status.SUBMITED.getLabel());
		// 初始化收款通知附件输入框
		BlobRefPane refPane = (BlobRefPane) this.getBillForm().getFormComponent("receive_blob_filename");
		// Each pane is given a table, the blob column holding the file and the primary-key column
		// identifying the row. The same three settings repeat for every attachment field below.
		refPane.setTable_name("EPRK_PAYMENT_ORDER");
		refPane.setBlob_fieldName("receive_blob");
		refPane.setPk_fieldName("pk_payment_order");
		// 初始化付款通知附件输入框
		BlobRefPane paymentNotifiRefPane = (BlobRefPane) this.getBillForm()
				.getFormComponent("payment_notifi_blob_filename");
		paymentNotifiRefPane.setTable_name("eprk_payment_order");
		paymentNotifiRefPane.setBlob_fieldName("PAYMENT_NOTIFICATION_BLOB");
		paymentNotifiRefPane.setPk_fieldName("pk_payment_order");
		// 初始化收款回单附件输入框
		BlobRefPane billCollectorRefPane = (BlobRefPane) this.getBillForm()
				.getFormComponent("bill_collector_blob_filename");
		billCollectorRefPane.setTable_name("eprk_payment_order");
		billCollectorRefPane.setBlob_fieldName("BILL_COLLECTOR_BLOB");
		billCollectorRefPane.setPk_fieldName("pk_payment_order");
		// 初始化付款通知回执附件输入框
		BlobRefPane payNotificationRefPane = (BlobRefPane) this.getBillForm()
				.getFormComponent("pay_notification_blob_filename");
		payNotificationRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		payNotificationRefPane.setBlob_fieldName("pay_notification_blob");
		payNotificationRefPane.setPk_fieldName("pk_payment_order");
		// 初始化应付附件输入框
		BlobRefPane payableRefPane = (BlobRefPane) this.getBillForm().getFormComponent("payable_blob_filename");
		payableRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		payableRefPane.setBlob_fieldName("payable_blob");
		payableRefPane.setPk_fieldName("pk_payment_order");
		// 初始化付款确认附件输入框
		BlobRefPane paymentBlobConfirmRefPane = (BlobRefPane) this.getBillForm()
				.getFormComponent("payment_blob_confrim_filename");
		paymentBlobConfirmRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		paymentBlobConfirmRefPane.setBlob_fieldName("payment_blob_confrim");
		paymentBlobConfirmRefPane.setPk_fieldName("pk_payment_order");
		// 初始化上传下载附件
		BlobRefPane upDownRefPane = (BlobRefPane) this.getBillForm().getFormComponent("up_down_blob_filename");
		upDownRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		upDownRefPane.setBlob_fieldName("up_down_blob");
		upDownRefPane.setPk_fieldName("pk_payment_order");
		// Runs only after every pane is configured.
		this.onQuery();

	}

	@Override
	public BillForm getBillForm() {
		// Built once and cached in billForm; later calls return the same form.
		if (billForm == null) {
			FieldDefSource fds = this.getBillDef().getFieldDefSources()[0];
			FormDef formDef = this.getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject) this.newFormObject();
			// The template object gets the primary key "temp" before the form model is created
			// from it.
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			// Each converter pair serves one *_filename property. The display side reads the
			// matching *blobbytes property, and the reverse side builds a blob reference from
			// table, key column and blob column. Of the seven fields bound in init, up_down and
			// payment_blob_confrim get no pair here.
			formModel.registerPropertyConverter("receive_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "receive_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "receive_blob"));
			formModel.registerPropertyConverter("payment_notifi_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "payment_notification_blob_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"payment_notification_blob"));
			formModel.registerPropertyConverter("bill_collector_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "bill_collector_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"bill_collector_blob"));
			formModel.registerPropertyConverter("pay_notification_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "pay_notification_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"pay_notification_blob"));
			formModel.registerPropertyConverter("payable_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "payable_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "payable_blob"));
			// Validation rules come from createRulesSource, bound to the same field definitions as
			// the form.
			BillRuleSource billRuleSource = this.createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return billForm;
	}

	@Override
	public String getInitWhere() {
		String pk_org = this.getClientENV().getPk_org();
		// pk_org must be non-null because equals is called on it. The group branch applies when it
		// equals the "group_org" environment value.
		if (pk_org.equals(this.getClientENV().getValue("group_org"))) {
			// Group branch: matches orders whose business sum belongs to any organization under
			// this root whose OrgSub row has billstatus BACK. Example: root "G" with subs "S1"
			// (BACK) and "S2" (another status) lists only S1's orders.
			return " vo.pk_business_sum.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"
					+ this.getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort()
					+ " )   and vo.payment_type=" + Payment_type.PAYMENT.getShortCode();
		} else {
			// Any other organization sees only orders whose business sum carries exactly its
			// pk_org. Both branches restrict payment_type to PAYMENT's short code.
			return " vo.pk_business_sum.pk_org = '" + this.getClientENV().getPk_org()
					+ "'   and vo.payment_type=" + Payment_type.PAYMENT.getShortCode();
		}
	}

	/**
	 * 下载收款通知
	 */
	public void onDownloadBillCollNotifi() {
		Object[] selectedvos = this.getBillTable().getSelectedObjects();
		// Uses the directory download; rows without a stored notice file name are skipped inside
		// it.
		this.downloadFiles(selectedvos);
	}

	// 将收账通知逐个下载到所选目录
	private void downloadFiles(Object[] selectedvos) {
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		FileFilter filerfilter = new FileFilter() {
			// Hides plain files so only directories are listed, matching DIRECTORIES_ONLY below.
			public boolean accept(File f) {
				if (f.isFile())
					return false;
				else
					return true;
			}

			public String getDescription() {
				return "目录";
			}
		};
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);
		// Only an explicit cancel returns here. Other dialog results continue if a file is
		// selected, which is checked next.
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
			return;
		}
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}
		String path = jFileChooser.getSelectedFile().getPath();
		// Remembers the chosen directory as the next default export location.
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());
		boolean hasExport = false;
		try {
			Payment_orderVO logvo = null;
			File file = null;
			FileOutputStream fileOut = null;
			for (int i = 0; i < selectedvos.length; i++) {
				logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getUp_down_blob_filename();
				if (refcode != null) {
					// Files go into a "收账通知" subfolder of the chosen directory, named after the
					// stored file name. Example: directory D:\out and name a.pdf give
					// D:\out\收账通知\a.pdf.
					file = new File(path + "\\" + "收账通知", refcode);
					if (file.exists()) {
						int subResult = JOptionPane.showConfirmDialog(this, "收账通知文件已存在,是否覆盖?", "请注意!",
								JOptionPane.YES_NO_OPTION);
						// Declining skips only this row; the loop moves on to the next one.
						if (subResult != JOptionPane.YES_OPTION) {
							continue;
						}
					} else {
						// Creates the subfolder on first use; an existing file means its folder
						// already exists.
						file.getParentFile().mkdirs();
					}
					try {
						fileOut = new FileOutputStream(file);
						String pk = logvo.getPk_payment_order();
						// Passes the table, key column, blob column, this order's primary key and
						// the file-path column to the business proxy, and writes the returned
						// bytes whole.
						fileOut.write(this.getBusinessProxy().getBytesFromDirOrData("eprk_payment_order", "pk_payment_order",
								"up_down_blob", pk, "up_down_blob_filepath"));
						fileOut.flush();
						fileOut.close();
						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						if (fileOut != null) {
							try {
								fileOut.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// The completion message appears only when at least one file was written.
			if (hasExport) {
				JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	// 将收账通知打包下载为zip文件
	private void downloadToZipFile(Object[] selectedvos) {
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		FileFilter filerfilter = new FileFilter() {
			public boolean accept(File file) {
				// Directories stay visible for navigation. Other files pass only with a non-empty
				// "zip" suffix in any case, e.g. "a.ZIP" passes while ".zip" and "a.zip." do not.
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
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
			return;
		}
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}
		String path = jFileChooser.getSelectedFile().getPath();
		// Appends the suffix when it is missing, e.g. "notices" becomes "notices.zip".
		if (!path.endsWith(".zip")) {
			path = path + ".zip";
		}
		// Remembers the zip's parent folder, not the zip itself, as the export location.
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile().getParentFile());
		OutputStream outstream = null;
		boolean hasExport = false;
		try {
			outstream = new ZipOutputStream(new FileOutputStream(path));
			Payment_orderVO logvo = null;
			for (int i = 0; i < selectedvos.length; i++) {
				logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getUp_down_blob_filename();
				// Each row with a stored file name becomes one entry named after that file.
				// putNextEntry ends the previous entry, so only the last entry is closed after the
				// loop.
				if (refcode != null) {
					((ZipOutputStream) outstream).putNextEntry(new ZipEntry(refcode));
					try {
						String pk = logvo.getPk_business_sum().getPk_business_sum();
						outstream.write(this.getBusinessProxy().getBytesFromDirOrData("eprk_payment_order", "pk_payment_order",
								"up_down_blob", pk, "up_down_blob_filepath"));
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

	public boolean isDownloadBillCollectorNotiAble() {
		boolean downloadBillCollectorNotiAble = true;
		// Returns false when nothing is selected, or when any selected row's billstatus equals
		// Payment_status.SUMED's short code, stopping at the first such row. Example: three rows
		// with the second at SUMED give false.
		if (this.getBillTable().getSelectedObjects().length > 0) {// 获取被选中的所有数据
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				Payment_orderVO infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (Payment_status.SUMED.getShort().equals(infovo.getBillstatus())) {
					downloadBillCollectorNotiAble = false;
					break;
				}
			}
		} else {
			downloadBillCollectorNotiAble = false;
		}
		return downloadBillCollectorNotiAble;
	}

	public boolean isBillCollectorNotiAble() {
		return true;
	}

	public void onUploadBillCollNotifi() {
		// Works on the order currently shown. A file name already present triggers a confirmation
		// before it is replaced.
		Payment_orderVO vo = (Payment_orderVO) this.getBillObject();
		if (vo.getUp_down_blob_filename() != null) {
			if (this.show_YESNO_DLG("您已经上传了收账通知，是否再次上传！") != JOptionPane.YES_OPTION) {
				return;
			}
		}
		// A one-row panel with a label and a file picker goes into an OK/Cancel dialog; anything
		// but OK aborts.
		JPanel panel1 = new JPanel();
		panel1.add(new JLabel("上传收账通知*："));
		FileChooserPane filePane = new FileChooserPane();
		filePane.setOpaque(false);
		filePane.setPreferredSize(new Dimension(200, 25));
		panel1.add(filePane);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(panel1);

		if (JOptionPane.showConfirmDialog(this, panel, " 请选择要上传收账通知 ", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}

		File selectedFile = filePane.getSelectedFile();
		// Pressing OK without choosing a file only shows a message.
		if (selectedFile == null) {
			this.show_MSG_DLG("没有选择要上传的收账通知");
			return;
		}
		// Reads the whole file into memory; the bytes and the file name are set on the VO
		// together.
		byte[] bytes = FileUtils.readFile(selectedFile);
		vo.setUp_down_blobbytes(bytes);
		vo.setUp_down_blob_filename(selectedFile.getName());
		// 付款回执已上传
		vo.setPayment_status(Payment_status.REPPLAYED.getShort());
		vo = this.paymentOrder.uploadBillCollectorNotice(vo);
		// The VO returned by the service, not the local one, becomes the shown object.
		refreshBillObject(vo);
	}

	public boolean isPaymentNotificationAble() {
		return true;
	}

	public boolean isUploadBillCollectorNotiAble() {
		return true;
	}

	public boolean isPayNotificationAble() {
		return true;
	}

	public boolean isDownloadPayNotificationAble() {
		return true;
	}

	/**
	 * This flag and every flag after it in the class return false; the earlier constant flags
	 * return true.
	 */
	public boolean isConfirmPaymentNotifiAble() {
		return false;
	}

	public boolean isDownloadPaymentNotifiAble() {
		return false;
	}

	public boolean isDownloadPayNotificationConfirmAble() {
		return false;
	}

	/**
	 *送托管 
	 */
	public boolean isSendTrusteeAble() {
		return false;
	}

	public boolean isPayNotificationConfirmAble() {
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
		return false;
	}

	public boolean isDownPayNotifiAble() {
		return false;
	}

	public boolean isUpPayNotifiAble() {
		return false;
	}
}
