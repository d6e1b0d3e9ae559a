/*
 * Client screen for listing, exporting and updating payment orders stored in EPRK_PAYMENT_ORDER.
 * init binds seven file panes to blob columns of that table, and getBillForm builds the form model
 * whose converters pair with the same field keys, so the two must be kept in step. The action
 * methods work on the rows selected in the bill table or on the current bill object. They call the
 * paymentOrder service to generate notices, store an uploaded receipt, submit orders or send one
 * back, and use the business proxy to fetch blob bytes into a directory the user picks. The
 * is*Able methods enable or disable each button from the selected rows' payment status and
 * file-name fields. All export methods share the last-used export directory held in ClientENV.
 */
package nc.ui.eprk;

import gbu.itf.foundation.RunnableWithReturn;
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
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.util.foundation.FileUtils;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.Corporation;
import nc.itf.eprk.PaymentOrder;
import nc.itf.sm.Org;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.enumtype.Back_process;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.IsCreateBillCollector;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/**
 * Management screen for payment orders; the framework supplies the query panel, bill table and
 * form, and this class adds the file actions and the button-enable checks.
 */
public class PaymentOrderUploadUI extends BaseManagerUI {
	/**
	 * Service behind every server-side step here: generating bill collector notices, storing an
	 * uploaded receipt, batch submission and sending a row back.
	 */
	public PaymentOrder paymentOrder;

	/**
	 * Used only in onBillCollectorNotifi, which calls it for the first selected row's organisation
	 * and ignores the result.
	 */
	public Corporation corporation;

	public Org org;

	@Override
	public Object newFormObject() {
		return new Payment_orderVO();
	}

	@Override
	public void init() {
		// 查询面板中付款状态下拉框赋值
		JComboBox comboBox = (JComboBox) getQueryCardPanel().getFieldJComponent("vo.payment_status");
		comboBox.setSelectedItem(Payment_status.SEND.getLabel());
		ComboBoxUtil.setItems(comboBox, new Object[] { "请选择", Payment_status.SEND.getLabel(), Payment_status.SUBMITED.getLabel() });

		// 获取billform中指定字段
		BlobRefPane refPane = (BlobRefPane) getBillForm().getFormComponent("receive_blob_filename");
		refPane.setTable_name("EPRK_PAYMENT_ORDER");
		refPane.setBlob_fieldName("receive_blob");
		refPane.setPk_fieldName("pk_payment_order");

		BlobRefPane paymentNotifiRefPane = (BlobRefPane) getBillForm().getFormComponent("payment_notifi_blob_filename");
		paymentNotifiRefPane.setTable_name("eprk_payment_order");
		paymentNotifiRefPane.setBlob_fieldName("PAYMENT_NOTIFICATION_BLOB");
		paymentNotifiRefPane.setPk_fieldName("pk_payment_order");

		BlobRefPane billCollectorRefPane = (BlobRefPane) getBillForm().getFormComponent("bill_collector_blob_filename");
		billCollectorRefPane.setTable_name("eprk_payment_order");
		billCollectorRefPane.setBlob_fieldName("BILL_COLLECTOR_BLOB");
		billCollectorRefPane.setPk_fieldName("pk_payment_order");

		BlobRefPane payNotificationRefPane = (BlobRefPane) getBillForm().getFormComponent("pay_notification_blob_filename");
		payNotificationRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		payNotificationRefPane.setBlob_fieldName("pay_notification_blob");
		payNotificationRefPane.setPk_fieldName("pk_payment_order");

		BlobRefPane payableRefPane = (BlobRefPane) getBillForm().getFormComponent("payable_blob_filename");
		payableRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		payableRefPane.setBlob_fieldName("payable_blob");
		payableRefPane.setPk_fieldName("pk_payment_order");

		BlobRefPane paymentConfirmRefPane = (BlobRefPane) getBillForm().getFormComponent("payment_blob_confrim_filename");
		paymentConfirmRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		paymentConfirmRefPane.setBlob_fieldName("payment_blob_confrim");
		paymentConfirmRefPane.setPk_fieldName("pk_payment_order");

		BlobRefPane upDownRefPane = (BlobRefPane) getBillForm().getFormComponent("up_down_blob_filename");
		upDownRefPane.setTable_name("EPRK_PAYMENT_ORDER");
		upDownRefPane.setBlob_fieldName("up_down_blob");
		upDownRefPane.setPk_fieldName("pk_payment_order");

		// Runs the first query only after all panes are configured, so the rows it loads display
		// with working file panes.
		onQuery();
	}

	@Override
	public BillForm getBillForm() {
		// Built once and cached in billForm; later calls return the same instance. Only the first
		// field-definition source and the first form definition are used.
		if (billForm == null) {
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject) this.newFormObject();
			// 初始对象使用临时主键 "temp"
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			// 注入转换器：vo与实际界面的转换
			formModel.registerPropertyConverter("receive_blob_filename", new Pub_blobRefVOToStringConverter(formModel, "receive_blobbytes"), new ToPub_blobRefVOConverter(formModel,
					"EPRK_PAYMENT_ORDER", "pk_payment_order", "receive_blob"));

			formModel.registerPropertyConverter("payment_notifi_blob_filename", new Pub_blobRefVOToStringConverter(formModel, "payment_notification_blob_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "payment_notification_blob"));

			formModel.registerPropertyConverter("bill_collector_blob_filename", new Pub_blobRefVOToStringConverter(formModel, "bill_collector_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "bill_collector_blob"));

			formModel.registerPropertyConverter("pay_notification_blob_filename", new Pub_blobRefVOToStringConverter(formModel, "pay_notification_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "pay_notification_blob"));

			formModel.registerPropertyConverter("payable_blob_filename", new Pub_blobRefVOToStringConverter(formModel, "payable_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "payable_blob"));

			formModel.registerPropertyConverter("payment_blob_confrim_filename", new Pub_blobRefVOToStringConverter(formModel, "payment_blob_confrim_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "payment_blob_confrim"));

			formModel.registerPropertyConverter("up_down_blob_filename", new Pub_blobRefVOToStringConverter(formModel, "up_down_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order", "up_down_blob"));

			// Validation rules use the same field definitions as the face source, so field labels
			// and rules stay consistent.
			BillRuleSource billRuleSource = this.createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			// The converters and validator must be registered before the BillForm is created from
			// this model.
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return billForm;
	}

	/**
	 * 生成收账通知并下载到本地目录
	 */
	public void onBillCollectorNotifi() {

		// At least one row must be selected; the first row is used only for the corporation
		// lookup, while all selected rows go to the server.
		Payment_orderVO vo = (Payment_orderVO) getBillTable().getSelectedObjects()[0];
		final Object[] payment_orderVOs = getBillTable().getSelectedObjects();

		corporation.queryCorpVO(vo.getPk_business_sum().getPk_org().getPk());
		// BannerDialog runs the server call with a progress banner and returns its result: the
		// orders for which a notice was generated.
		Payment_orderVO[] vos = (Payment_orderVO[]) BannerDialog.process(new RunnableWithReturn() {
			@Override
			public Object run() {
				return paymentOrder.createBillCollectorNotice(payment_orderVOs);
			}
		}, this);

		// An empty result skips the directory chooser and shows the "no data" message.
		if (vos.length > 0) {
			// 进入下载地址
			JFileChooser jFileChooser = new JFileChooser();
			jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
			// Directory-only chooser; the filter hides plain files so only folders are listed.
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
			// Cancelling the dialog or ending with no selection leaves the method before anything
			// is written.
			if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
				return;
			}
			if (jFileChooser.getSelectedFile() == null) {
				return;
			}
			String path = jFileChooser.getSelectedFile().getPath();
			// Remembers the chosen folder as the starting point for the next export.
			ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());

			for (int i = 0; i < vos.length; i++) {

				Payment_orderVO pv = vos[i];

				FileOutputStream outSum = null;
				File fileSum = null;

				try {
					// baseName strips any directory part of the stored name, so the file always
					// lands directly in the chosen folder.
					fileSum = new File(path, baseName(pv.getBill_collector_blob_filename()));
					if (fileSum.exists()) {
						int subResult = JOptionPane.showConfirmDialog(this, pv.getBill_collector_blob_filename() + "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
						// Declining to overwrite returns from the whole method: later notices are
						// not written and no completion message is shown.
						if (subResult != JOptionPane.YES_OPTION) {
							return;
						}
					} else {
						// 发现本地无此文件夹自动新建文件夹
						fileSum.getParentFile().mkdirs();
					}
					outSum = new FileOutputStream(fileSum);
					String pk = pv.getPk_payment_order();
					// Bytes come straight from the bill_collector_blob column of the row with this
					// key.
					outSum.write(getBusinessProxy().getBytes("eprk_payment_order", "pk_payment_order", "bill_collector_blob", pk));

					outSum.flush();
				} catch (IOException ex) {
					ex.printStackTrace();
					// Any I/O failure aborts the loop and is rethrown unchecked; the finally block
					// still closes the stream first.
					throw new RuntimeException(ex);
				} finally {
					if (outSum != null) {
						try {
							outSum.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Refreshes the table row from the returned object so its new notice fields are
				// shown.
				this.refreshBillObject(pv);

			}
			JOptionPane.showMessageDialog(this, "下载完毕!");
		} else {
			JOptionPane.showMessageDialog(this, "没有数据下载!");
		}
	}

	@Override
	public String getInitWhere() {
		// 判断当前用户是不是集团
		if (getClientENV().getPk_org().equals(getClientENV().getValue("group_org"))) {
			return " vo.pk_business_sum.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '" + getClientENV().getPk_org() + "' and sub.billstatus = "
					+ Billstatus.BACK.getShort() + " )   and vo.payment_type=" + Payment_type.PAYMENT.getShortCode() + " and vo.payment_status not in (0,2,3,5)";
		} else {
			return " vo.pk_business_sum.pk_org = '" + getClientENV().getPk_org() + "'    and vo.payment_type=" + Payment_type.PAYMENT.getShortCode()
					+ " and vo.payment_status not in (0,1,4,2,3,5)";
		}
	}

	/**
	 * 下载收账回执
	 */
	public void onDownloadBillCollNotifi() {
		// Downloads the uploaded receipts (up_down_blob) of all selected rows.
		Object[] selectedvos = getBillTable().getSelectedObjects();
		downloadFiles(selectedvos);
	}

	/**
	 * 退回
	 */
	public void onBack() {
		// Sends the current bill back, passing the code that marks this screen as the origin of
		// the return. The list is queried again afterwards so it reflects the row's new state.
		Payment_orderVO vo = (Payment_orderVO) getBillObject();
		// 退回流程
		paymentOrder.back(vo, Back_process.PaymentOrderUploadUI.getShortCode());
		this.onQuery();
	}

	/*******************************************************************************************************************
	 **** <i>File Download</i>.
	 *******************************************************************************************************************
	 */
	private void downloadFiles(Object[] selectedvos) {
		// 进入下载地址
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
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
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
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
				String refcode = logvo.getUp_down_blob_filename();
				// Rows with no uploaded receipt are skipped silently.
				if (refcode != null) {
					File file = null;
					{

						file = new File(path + "\\" + "收账回执", baseName(refcode));
						if (file.exists()) {
							int subResult = JOptionPane.showConfirmDialog(this,"收账回执文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
							if (subResult != JOptionPane.YES_OPTION) {
								// Unlike onBillCollectorNotifi, declining an overwrite skips only
								// this row and goes on with the rest.
								continue;
							}
						} else {
							// 发现本地无此文件夹自动新建文件夹
							file.getParentFile().mkdirs();
						}
					}

					FileOutputStream out = null;
					try {
						out = new FileOutputStream(file);
						String pk = logvo.getPk_payment_order();
						// Besides the blob column, the call names the up_down_blob_filepath column
						// for the same row.
						out.write(getBusinessProxy().getBytesFromDirOrData("eprk_payment_order", "pk_payment_order", "up_down_blob", pk,"up_down_blob_filepath"));
					
						out.flush();
						// Set only after a successful write; if nothing was written, no message is
						// shown at all.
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
			if (hasExport) {
				JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 取文件名中最后一级名称，去掉目录部分
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String result = idx >= 0 ? name.substring(idx + 1) : name;
		if (".".equals(result) || "..".equals(result)) {
			return "_";
		}
		return result;
	}

	@SuppressWarnings("unused")
	private void downloadToZipFile(Object[] selectedvos) {

		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		FileFilter filerfilter = new FileFilter() {
			public boolean accept(File file) {
				// 对于文件夹不过滤
				if (file.isDirectory()) {
					return true;
				}
				// 只显示zip
				// 得到文件名
				String filename = file.getName();
				// 生成文件后缀
				int index = filename.lastIndexOf('.');
				if (index > 0 && index < filename.length() - 1) {
					String suffix = filename.substring(index + 1).toLowerCase();
					// 如果是zip返回真
					if (suffix.equals("zip"))
						return true;
				}
				return false;

			}

			// 文件类型的描述字段
			public String getDescription() {
				// 定义这个字段将显示在打开文件的窗口里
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
		if (!path.endsWith(".zip"))
			path = path + ".zip";
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile().getParentFile());

		boolean hasExport = false;
		try {
			OutputStream outstream = new ZipOutputStream(new FileOutputStream(path));
			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getUp_down_blob_filename();
				if (refcode != null) {
					((ZipOutputStream) outstream).putNextEntry(new ZipEntry(refcode));
					try {
						String pk = logvo.getPk_business_sum().getPk_business_sum();
						outstream.write(getBusinessProxy().getBytesFromDirOrData("eprk_payment_order", "pk_payment_order", "up_down_blob", pk, "up_down_blob_filepath"));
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
	 * 下载收账通知(收账回执)按钮权限
	 */
	public boolean isDownloadBillCollectorNotiAble() {
		// Enabled only when the selection is non-empty and every selected row has status REPPLAYED
		// with an isCreateBillCollector value other than NO. The first row that fails disables the
		// button.
		boolean result = true;
		Payment_orderVO infovo;
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (Payment_status.REPPLAYED.getShort().equals(infovo.getPayment_status())
						&& IsCreateBillCollector.NO.getShort().shortValue() != infovo.getIsCreateBillCollector().shortValue()) {
					result = true;
				} else {
					result = false;
					break;
				}
			}
		} else {
			return false;
		}
		return result;
	}

	/**
	 * 上传收账通知(收账回执)
	 */
	public void onUploadBillCollNotifi() {
		// Works on the current bill object, not the table selection.
		boolean flag = true;
		Payment_orderVO vo = (Payment_orderVO) getBillObject();

		// 已上传过收账回执时由用户确认是否再次上传
		if (vo.getUp_down_blob_filename() != null) {
			if (show_YESNO_DLG("您已经上传了收账回执，是否再次上传！") != JOptionPane.YES_OPTION) {
				return;
			}
		}
		// 输入窗口开始
		JLabel l1 = new JLabel("实际到账日期*(如2012-01-01)");
		JLabel l2 = new JLabel("实际到账金额*");
		JTextField field1 = new JTextField();
		JTextField field2 = new JTextField();

		JLabel l3 = new JLabel("上传收账回执*：");
		FileChooserPane filePane = new FileChooserPane();
		filePane.setOpaque(false);

		filePane.setPreferredSize(new Dimension(200, 25));
		field1.setPreferredSize(new Dimension(200, 25));
		field2.setPreferredSize(new Dimension(200, 25));

		// Three label/field rows: actual arrival date, actual amount and the receipt file.
		JPanel panel = new JPanel(new GridLayout(3, 2));
		panel.add(l1);
		panel.add(field1);
		panel.add(l2);
		panel.add(field2);
		panel.add(l3);
		panel.add(filePane);
		File selectedFile = null;

		int option = JOptionPane.showConfirmDialog(this, panel, " 请选择要上传收账回执！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
		// 如果点击确定则校验，否则直接返回
		while (flag) {
			// 如果输入的 数据不合法则重新输入
			if (option == JOptionPane.OK_OPTION) {

				StringBuffer sb = new StringBuffer();
				// Empty input is reported here. Otherwise the regex checks only the digit layout:
				// "2012-1-5" passes and "2012/01/01" fails.
				if ("".equals(field1.getText().trim())) {
					sb.append("实际到账日期 必填!" + "\n");
				} else {
					// 增加实际到账日期的校验
					Pattern YEARMONTH_PERIOD = Pattern.compile("^(\\d{4})(-)(\\d{1,2})(-)(\\d{1,2})$");

					boolean tag = YEARMONTH_PERIOD.matcher(field1.getText().trim()).matches();
					if (!tag) {
						sb.append("实际到账日期格式填写错误!" + "\n");
					}
				}

				if ("".equals(field2.getText().trim())) {
					sb.append("实际到账金额 必填!" + "\n");
				} else {
					// 增加实际金额的判断

					try {
						// Any text BigDecimal accepts passes, such as "1000.50"; "1,000" is
						// rejected.
						new BigDecimal(field2.getText().trim());
					} catch (NumberFormatException n) {
						sb.append("实际到账金额格式填写错误!" + "\n");
					}
				}

				selectedFile = filePane.getSelectedFile();
				if (selectedFile == null) {
					sb.append("没有选择要上传的收账回执");
				} else if (selectedFile.getName().lastIndexOf(".") == -1) {
					sb.append("您上传的附件不支持,请重新选择");
				}

				// All problems are collected and shown in one error dialog before asking again.
				if (sb.length() != 0) {
					this.show_Err_DLG(sb.toString());
					option = JOptionPane.showConfirmDialog(this, panel, " 请选择要上传收账回执！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
				} else {
					flag = false;
				}
			}
			// 否则直接返回
			if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
				flag = false;
			}
		}
		// Anything but OK here means the user gave up, so nothing is changed.
		if (option != JOptionPane.OK_OPTION) {
			return;
		}

		// Validation has already ensured both fields are non-empty, so the else branches run,
		// storing the trimmed text.
		if ("".equals(field2.getText())) {
			vo.setReality_cash(null);
		} else {
			vo.setReality_cash(new BigDecimal(field2.getText().trim()));
		}
		if ("".equals(field1.getText())) {
			vo.setReality_date(null);
		} else {
			vo.setReality_date(field1.getText().trim());
		}
		// The whole file is read into memory and stored on the object with its simple name. Status
		// is set to REPPLAYED before the server call, and the returned object replaces the row.
		byte[] bytes = FileUtils.readFile(selectedFile);
		vo.setUp_down_blobbytes(bytes);
		vo.setUp_down_blob_filename(selectedFile.getName());
		vo.setPayment_status(Payment_status.REPPLAYED.getShort());
		vo = paymentOrder.uploadBillCollectorNotice(vo);
		this.refreshBillObject(vo);

	}

	/**
	 * 下载收账通知（盖章件）
	 */
	public void onDownBillCollNotifi() {
		// Same flow as downloadFiles, but for the stamped bill collector notice. It uses the
		// up_bill_collector_filename name and the up_bill_collector blob, and writes into a
		// "收账通知（盖章件）" subfolder.
		Object[] selectedvos = getBillTable().getSelectedObjects();
		// 进入下载地址
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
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
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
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
				String refcode = logvo.getUp_bill_collector_filename();
				if (refcode != null) {
					File file = null;
					{

						file = new File(path + "\\" + "收账通知（盖章件）", baseName(refcode));
						if (file.exists()) {
							int subResult = JOptionPane.showConfirmDialog(this,"收账通知（盖章件）已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
							if (subResult != JOptionPane.YES_OPTION) {
								// Declining an overwrite skips only this row.
								continue;
							}
						} else {
							// 发现本地无此文件夹自动新建文件夹
							file.getParentFile().mkdirs();
						}
					}

					FileOutputStream out = null;
					try {
						out = new FileOutputStream(file);
						String pk = logvo.getPk_payment_order();
						// Unlike downloadFiles, the bytes are read from the blob column alone,
						// with no file-path column.
						out.write(getBusinessProxy().getBytes("eprk_payment_order", "pk_payment_order", "up_bill_collector", pk));
						out.flush();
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
			if (hasExport) {
				JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

	}

	/**
	 * 委托提交
	 */
	public void onSendTrustee() {
		// The selected objects themselves are set to SUBMITED before the batch call.
		final Object[] vos = getBillTable().getSelectedObjects();

		for (int i = 0; i < vos.length; i++) {
			Payment_orderVO vo = (Payment_orderVO) vos[i];
			// 设置为委托状态
			vo.setPayment_status(Payment_status.SUBMITED.getShort());
		}
		// The service returns the processed orders, and each is refreshed in the table.
		Object[] vos1 = (Object[]) BannerDialog.process(new RunnableWithReturn() {
			@Override
			public Object run() {
				return paymentOrder.batchPayment(vos);
			}
		}, this);

		for (int i = 0; i < vos1.length; i++) {
			Payment_orderVO vo = (Payment_orderVO) vos1[i];
			refreshBillObject(vo);
		}

	}

	/**
	 * "付款通知的管理"
	 */
	public boolean isPaymentNotificationAble() {
		// Returns true whatever the selection.
		return true;
	}

	/**
	 * 申请收账通知按钮是否可用
	 */
	public boolean isBillCollectorNotiAble() {
		// Enabled only with a non-empty selection in which no row is REPPLAYED and no row already
		// has a notice created (isCreateBillCollector YES).
		boolean result = true;
		Payment_orderVO infovo;
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (Payment_status.REPPLAYED.getShort().equals(infovo.getPayment_status())
						|| (IsCreateBillCollector.YES.getShort().shortValue() == infovo.getIsCreateBillCollector().shortValue())) {
					result = false;
					break;
				}
			}
		} else {
			return false;
		}
		return result;
	}

	/**
	 * 判断上传是否可以使用
	 * 
	 */
	public boolean isUploadBillCollectorNotiAble() {

		// Enabled only when every selected row is SUBMITED; an empty selection disables it.
		boolean result = true;
		Payment_orderVO infovo;
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (!(Payment_status.SUBMITED.getShort().equals(infovo.getPayment_status()))) {
					result = false;
					break;
				}
			}
		} else {
			return false;
		}
		return result;

	}

	/**
	 * 付款通知的确认
	 */
	public boolean isPayNotificationAble() {
		return true;
	}

	/**
	 * 下载付款通知
	 */
	public boolean isDownloadPayNotificationAble() {
		return true;
	}

	/**
	 * 申请付款通知的确认
	 */
	public boolean isConfirmPaymentNotifiAble() {
		// This and the other constant-false checks keep their buttons disabled on this screen
		// whatever is selected.
		return false;
	}

	/**
	 * 下载付款通知的确认
	 */
	public boolean isDownloadPaymentNotifiAble() {
		return false;
	}


	/**
	 * 下载付款通知确认件
	 */
	public boolean isDownloadPayNotificationConfirmAble() {
		return false;
	}

	/**
	 * 委托提交按钮是否可用
	 */
	public boolean isSendTrusteeAble() {
		// Enabled only when every selected row has SEND status, with the row status compared to
		// the SEND short code.
		boolean result = true;
		Payment_orderVO infovo;
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (Payment_status.SEND.getShortCode() == infovo.getPayment_status()) {
					result = true;
				} else {
					result = false;
					break;
				}
			}
		} else {
			return false;
		}
		return result;
	}

	/**
	 * 判断是否可用
	 */
	public boolean isPayNotificationConfirmAble() {
		return false;
	}

	/**
	 * 判断是否可用
	 * 
	 */
	public boolean isUpBillCollectorNotiAble() {
		return false;
	}

	/**
	 * 下载收账通知(盖章件)
	 */
	public boolean isDownBillCollectorNotiAble() {
		// Enabled only when every selected row has a stamped notice file name, which is what
		// onDownBillCollNotifi exports.
		boolean result = true;
		Payment_orderVO infovo;
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (infovo.getUp_bill_collector_filename() != null) {
					result = true;
				} else {
					result = false;
					break;
				}
			}
		} else {
			return false;
		}
		return result;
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

	/**
	 * 退回按钮可用性的判断
	 */
	public boolean isBackAble() {
		// Returning is allowed only when no selected row has an uploaded receipt yet; one row with
		// a receipt disables the button.
		boolean result = true;
		Payment_orderVO infovo;
		if (this.getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < this.getBillTable().getSelectedObjects().length; i++) {
				infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if (infovo.getUp_down_blob_filename() != null) {

					result = false;
					break;
				}

			}
		} else {
			return false;
		}
		return result;
	}
}
