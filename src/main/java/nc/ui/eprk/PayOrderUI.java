/*
 * Swing management screen for payment orders (Payment_orderVO) built on BaseManagerUI. init points
 * the bill form's attachment panes at their blob columns and runs the first query, and getBillForm
 * lazily builds the form model whose converters tie each *_filename property to stored blob bytes.
 * The action methods take the table selection or the current bill object and hand orders to the
 * PaymentOrder service in paymentOrder for batch payment, sending back or uploading a receipt with
 * the actual arrival date and amount, then refresh rows or re-query. The download actions ask for
 * a folder and write each selected order's stored attachment there, fetching the bytes by
 * pk_payment_order through the business proxy. The is*Able methods report whether an action is
 * enabled, either fixed or computed from the selection's filenames and payment status, and
 * getInitWhere supplies the base query filter for the user's organisation.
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

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.PaymentOrder;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.enumtype.AcctProcessResult;
import nc.vo.eprk.enumtype.Back_process;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class PayOrderUI extends BaseManagerUI {
	/**
	 * Service that carries out the payment operations. Nothing in this class assigns it, so it
	 * must be set from outside before onReadExcel, onIssuedPayNotifi, onBack, onSendTrustee or
	 * onUpPayNotification run, or those calls throw NullPointerException.
	 */
	public PaymentOrder paymentOrder;

	@Override
	public Object newFormObject() {
		Payment_orderVO vo = new Payment_orderVO();

		return vo;
	}

	@Override
	public void init() {

		// The query panel's status combo is filled with a placeholder entry plus the SEND and
		// SUBMITED labels, so the query filter offers only those two statuses.
		JComboBox comboBox = (JComboBox) getQueryCardPanel()
				.getFieldJComponent("vo.payment_status");
		ComboBoxUtil.setItems(
				comboBox,
				new Object[] { "请选择", Payment_status.SEND.getLabel(),
						Payment_status.SUBMITED.getLabel() });
		 
		// 原支付通知表信息
		BlobRefPane refPane = (BlobRefPane) getBillForm().getFormComponent(
				"receive_blob_filename");
		// Each BlobRefPane is given the table, the blob column and the key column that hold its
		// attachment. The component names looked up here are the same *_filename properties that
		// getBillForm registers converters for.
		refPane.setTable_name("EPRK_PAYMENT_ORDER");
		refPane.setBlob_fieldName("receive_blob");
		refPane.setPk_fieldName("pk_payment_order");

		// 支付通知回执及信息清单附表	
		BlobRefPane confirmrefPane = (BlobRefPane) getBillForm()
				.getFormComponent("payment_notifi_blob_filename");
		confirmrefPane.setTable_name("eprk_payment_order");
		confirmrefPane.setBlob_fieldName("PAYMENT_NOTIFICATION_BLOB");
		confirmrefPane.setPk_fieldName("pk_payment_order");

		// 	原支付通知回执及信息清单（退票单）附表
		BlobRefPane confirmrefPane2 = (BlobRefPane) getBillForm()
		                      				.getFormComponent("bill_collector_blob_filename");
		confirmrefPane2.setTable_name("eprk_payment_order");
		confirmrefPane2.setBlob_fieldName("BILL_COLLECTOR_BLOB");
		confirmrefPane2.setPk_fieldName("pk_payment_order");

		// 原支付通知附表数据
		BlobRefPane confirmrefPane3 = (BlobRefPane) getBillForm()
		                      				.getFormComponent("pay_notification_blob_filename");
		confirmrefPane3.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane3.setBlob_fieldName("pay_notification_blob");
		confirmrefPane3.setPk_fieldName("pk_payment_order");
		
		//不成功生成应付单，把附件信息标出	
		BlobRefPane confirmrefPane4 = (BlobRefPane) getBillForm()
		                      				.getFormComponent("payable_blob_filename");
		confirmrefPane4.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane4.setBlob_fieldName("payable_blob");
		confirmrefPane4.setPk_fieldName("pk_payment_order");
		
		//上传支付通知回执附表
		BlobRefPane confirmrefPane5 = (BlobRefPane) getBillForm()
		                      				.getFormComponent("payment_blob_confrim_filename");
		confirmrefPane5.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane5.setBlob_fieldName("payment_blob_confrim");
		confirmrefPane5.setPk_fieldName("pk_payment_order");		
	
		//上传支付回执通知
		BlobRefPane confirmrefPane6 = (BlobRefPane) getBillForm()
		                      				.getFormComponent("up_down_blob_filename");
		confirmrefPane6.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane6.setBlob_fieldName("up_down_blob");
		confirmrefPane6.setPk_fieldName("pk_payment_order");	
		
		// Runs the first query only after every pane has been configured.
		onQuery();
	}

	@Override
	public BillForm getBillForm() {
		// Built once and cached in billForm, so the converters and the validator are registered
		// only on the first call, and later calls return the same instance.
		if (billForm == null) {
			// Only the first field-definition source and the first form definition of the bill
			// definition are used.
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];

			AbstractValueObject initObject = (AbstractValueObject) newFormObject();
			// The seed object is given the key "temp" before the form model is created from it.
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel)FormModelHelper.createFormModel(initObject);

			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			// Each registration pairs a *_filename property with two converters.
			// Pub_blobRefVOToStringConverter gets the matching *bytes property, and
			// ToPub_blobRefVOConverter gets table EPRK_PAYMENT_ORDER, key pk_payment_order and the
			// blob column. The remaining registrations below follow the same pattern.
			formModel.registerPropertyConverter(
					"receive_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"receive_blobbytes"),
					new ToPub_blobRefVOConverter(formModel,
							"EPRK_PAYMENT_ORDER", "pk_payment_order",
							"receive_blob"));

			formModel.registerPropertyConverter(
					"payment_notifi_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"payment_notification_blob_blobbytes"),
					new ToPub_blobRefVOConverter(formModel,
							"EPRK_PAYMENT_ORDER", "pk_payment_order",
							"payment_notification_blob"));	
				formModel.registerPropertyConverter(
								"bill_collector_blob_filename",
								new Pub_blobRefVOToStringConverter(formModel,
										"bill_collector_blobbytes"),
								new ToPub_blobRefVOConverter(formModel,
										"EPRK_PAYMENT_ORDER", "pk_payment_order",
										"bill_collector_blob"));
				
				formModel.registerPropertyConverter(
						"pay_notification_blob_filename",
						new Pub_blobRefVOToStringConverter(formModel,
								"pay_notification_blobbytes"),
						new ToPub_blobRefVOConverter(formModel,
								"EPRK_PAYMENT_ORDER", "pk_payment_order",
								"pay_notification_blob"));	
				
				formModel.registerPropertyConverter(
						"payable_blob_filename",
						new Pub_blobRefVOToStringConverter(formModel,
								"payable_blobbytes"),
						new ToPub_blobRefVOConverter(formModel,
								"EPRK_PAYMENT_ORDER", "pk_payment_order",
								"payable_blob"));
				formModel.registerPropertyConverter(
						"payment_blob_confrim_filename",
						new Pub_blobRefVOToStringConverter(formModel,
								"payment_blob_confrim_blobbytes"),
						new ToPub_blobRefVOConverter(formModel,
								"EPRK_PAYMENT_ORDER", "pk_payment_order",
								"payment_blob_confrim"));	
				
				formModel.registerPropertyConverter(
						"up_down_blob_filename",
						new Pub_blobRefVOToStringConverter(formModel,
								"up_down_blobbytes"),
						new ToPub_blobRefVOConverter(formModel,
								"EPRK_PAYMENT_ORDER", "pk_payment_order",
								"up_down_blob"));	
				
				
			// Rules come from createRulesSource, bound to the same field definitions, and the
			// validator is attached to the form model before BillForm wraps it.
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);

			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);
			formModel.setValidator(rulesValidator);

			this.billForm =  new BillForm(formDef, fds, formModel, this);
		}
		return this.billForm;
	}
	
	
	/**
	 * 读取excel，直接上传
	 */
	public void onReadExcel() {		
		// Delegates entirely to the service; no selection or file from this screen is passed
		// along.
		paymentOrder.readFileinfos();
	}
	
	/**
	 * 	下载支付通知附表（支付不成功时附带应付单附件）
	 */
	public void onIssuedPayNotification() {
		// Asks for a folder and, for each selected order that has a
		// pay_notification_blob_filename, writes one file into the subfolder "支付通知" under it.
		Object[] selectedvos = getBillTable().getSelectedObjects();
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		// Only non-files (folders) are shown, and together with DIRECTORIES_ONLY the chooser
		// returns a folder.
		FileFilter filerfilter = new FileFilter() {

			@Override
			public boolean accept(File f) {
				return !f.isFile();
			}

			@Override
			public String getDescription() {
				return "目录";
			}
		};
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);
		// Cancelling, or ending with no selection, aborts before anything is written. Otherwise
		// the chosen folder is remembered as the user's export directory.
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;

		if (jFileChooser.getSelectedFile() == null)
			return;

		String path = jFileChooser.getSelectedFile().getPath();
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());

		// Becomes true after the first successful write and decides whether the completion message
		// appears. Skipped orders and declined overwrites leave it unchanged.
		boolean hasExport = false;
		try {

			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getPay_notification_blob_filename();
				// Orders without a stored filename are skipped silently.
				if (refcode != null) {
					File file = null;

					// The stored name is resolved under the subfolder, and isInsideDir rejects
					// names that leave it. For example, with path C:\out and refcode "..\a.pdf"
					// the file resolves to C:\out\a.pdf, which is outside C:\out\支付通知\, so that
					// order is skipped.
					file = new File(path + "\\" +"支付通知"
							, refcode);
					if (!isInsideDir(new File(path + "\\" +"支付通知"), file))
						continue;
					// An existing file is overwritten only if the user answers Yes; otherwise the
					// order is skipped. For a new file the parent folders are created first.
					if (file.exists()) {
						int subResult = JOptionPane.showConfirmDialog(this,
								"支付通知文件已存在,是否覆盖?", "请注意!",
								JOptionPane.YES_NO_OPTION);
						if (subResult != JOptionPane.YES_OPTION)
							continue;
					} else {
						file.getParentFile().mkdirs();
					}
					FileOutputStream out2 = null;
					try {
						// Writes the notification attachment fetched by pk. If process_result
						// equals AcctProcessResult.FAIL, the payable attachment's bytes are
						// appended to the same file, so the file holds both byte streams back to
						// back.
						out2 = new FileOutputStream(file);
						String pk = logvo.getPk_payment_order();
						//支付通知附表
						out2.write(getBusinessProxy().getBytes(
								"eprk_payment_order", "pk_payment_order",
								"pay_notification_blob", pk));
						// 支付不成功时追加应付单附件
						if(logvo.getProcess_result()!=null&&logvo.getProcess_result().equals(AcctProcessResult.FAIL.getShort())){
							out2.write(getBusinessProxy().getBytes(
									"eprk_payment_order", "pk_payment_order",
									"payable_blob", pk));
						}
					
						out2.flush();
						out2.close();
						hasExport = true;
					} catch (FileNotFoundException e) {
						// A file that cannot be opened is reported and the loop moves on to the
						// next order. Any other exception aborts the whole download as a
						// RuntimeException, and files already written stay on disk.
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						// Closes the stream on the exception paths; on success it was already
						// closed above, and closing a FileOutputStream a second time has no
						// effect.
						if (out2 != null)
							try { out2.close(); } catch (IOException ignored) { }
					}

				}
			}
			if (hasExport)
				JOptionPane.showMessageDialog(this, "下载完毕!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	
	/**
	 * 将选中的支付单置为已提交并批量支付
	 */
	public void onIssuedPayNotifi() {
		// Marks each selected order SUBMITED locally before the batch call, so the service
		// receives them already in that state. Unlike onSendTrustee, the call runs directly on the
		// calling thread.
		Object[] selectedvos = getBillTable().getSelectedObjects();
		for (int i = 0; i < selectedvos.length; i++) {
			Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
			logvo.setPayment_status(Payment_status.SUBMITED.getShort());
		}
		selectedvos = paymentOrder.batchPayment(selectedvos);
		// Rows are refreshed from the array that batchPayment returns rather than from the input,
		// so the table shows the service's results.
		for (int i = 0; i < selectedvos.length; i++) {
			Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
			this.refreshBillObject(logvo);
		}
		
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
	 * 下载支付通知及清单
	 */
	public boolean isPayNotificationAble() {
		return true;
	}
	
	/**
	 * 下载支付通知及清单状态设置
	 */
	public boolean isDownloadPayNotificationAble() {
		// Enabled only when at least one row is selected and every selected order has a
		// pay_notification_blob_filename; a single order without one disables the action. The
		// selection is fetched again on each loop pass.
		boolean downloadPayNotificationAble = true;
		if(getBillTable().getSelectedObjects().length > 0){
			for(int i =0; i <getBillTable().getSelectedObjects().length ; i++){
				Payment_orderVO  infovo = (Payment_orderVO) getBillTable().getSelectedObjects()[i];
				if(infovo.getPay_notification_blob_filename() == null){
					return downloadPayNotificationAble = false;
				}
			}
	  }else{
			return downloadPayNotificationAble = false;
		}
		
		return downloadPayNotificationAble;
	}
	
	
	/**
	 * 确认支付通知及清单（不可用）
	 */
	public boolean isConfirmPaymentNotifiAble() {
		return false;
	}
	
	/**
	 * 下载支付通知及清单
	 */
	public boolean isDownloadPaymentNotifiAble() {
		return false;
	}
	
	
	
	/**
	 * 打回
	 */
	public void onBack() {
		
		// Works on the current bill object rather than the table selection. It passes the
		// Back_process.PayOrderUI code as the originating screen, then re-queries so the list
		// reflects the returned order.
		Payment_orderVO vo = (Payment_orderVO) getBillObject();
		paymentOrder.back(vo,Back_process.PayOrderUI.getShortCode());

		onQuery();
	}

	/**
	 * 批量支付
	 */
	public void onSendTrustee() {
	
		// final so that the anonymous RunnableWithReturn can read it. Each order's status is set
		// to SUBMITED before the service call.
		final Object[] vos = getBillTable().getSelectedObjects();
		for (int i = 0; i < vos.length; i++) {
			Payment_orderVO vo = (Payment_orderVO) vos[i];
			vo.setPayment_status(Payment_status.SUBMITED.getShort());
		}
		// The batch call is handed to BannerDialog.process with this screen as parent, and its
		// return value is cast back to Object[]. The refresh loop below uses that returned array.
		Object[] vos1 = (Object[]) BannerDialog.process(new RunnableWithReturn() {

			public Object run() {
				return paymentOrder.batchPayment(vos);
			}
		}, this);

		for (int i = 0; i < vos1.length; i++) {
			Payment_orderVO vo = (Payment_orderVO) vos1[i];
			this.refreshBillObject(vo);
		}
	}
	/**
	 * 上传支付通知回执及清单，并录入实际到账日期和金额
	 */
	public void onUpPayNotification() {
		
		// Keeps the validation loop running until the input is valid or the dialog is cancelled or
		// closed.
		boolean flag = true;
		Payment_orderVO vo = (Payment_orderVO) getBillObject();
		
		// If a receipt is already attached, the user must confirm a second upload; any answer
		// other than Yes aborts.
		if(vo.getUp_down_blob_filename()!=null&&show_YESNO_DLG("您已经上传了支付通知回执及清单，是否再次上传！")!=JOptionPane.YES_OPTION){
			return;
		}
		
		// A three-row grid holding the arrival date, the amount and the file picker, each with its
		// label.
		JPanel panel1 = new JPanel(new GridLayout(3, 2));
        JLabel l1 = new JLabel("实际到账日期*(如2012-01-01)");
        JLabel l2 = new JLabel("实际到账金额*");
        JTextField field1 = new JTextField();
        JTextField field2 = new JTextField();
        FileChooserPane filePane = new FileChooserPane();
        
        filePane.setOpaque(false);
        filePane.setPreferredSize(new Dimension(200,25));
        field1.setPreferredSize(new Dimension(200,25));
        field2.setPreferredSize(new Dimension(200,25));
        panel1.add(l1);panel1.add(field1);
        panel1.add(l2);panel1.add(field2);
        panel1.add(new JLabel("上传支付通知回执及清单*："));panel1.add(filePane);
       
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(panel1);
        File selectedFile = null;
        // The first display happens before the loop. The loop shows the same panel again after
        // errors, so the values already entered stay in the fields.
        int option = JOptionPane.showConfirmDialog(this, panel,
                " 请选择要上传支付通知回执及清单！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
        // 输入有误时重新弹出对话框，直到输入正确或取消
        while (flag) {
            if (option == JOptionPane.OK_OPTION) {
            	
        		// All problems are collected in sb1 so that one error dialog lists every one of
        		// them.
        		StringBuffer sb1 = new StringBuffer();	
        	            	
        		if("".equals(field1.getText().trim())){
					sb1.append("实际到账日期 必填!\n");
				}else{
					// Only the shape is checked: four digits, a dash, one or two digits, a dash,
					// one or two digits. "2012-1-5" passes and "2012/01/01" fails, while
					// "2012-13-40" also passes.
					Pattern YEARMONTH_PERIOD = Pattern.compile("^(\\d{4})(-)(\\d{1,2})(-)(\\d{1,2})$");				
					boolean tag = YEARMONTH_PERIOD.matcher(field1.getText().trim()).matches();
					    if (!tag) {
					    	sb1.append("实际到账日期格式填写错误!\n");
						}
				}
        		
        		if("".equals(field2.getText().trim())){
					sb1.append("实际到账金额 必填!\n");
				}else{
					try{
						// The amount must parse as a BigDecimal. "1200.50" passes, while "1,200"
						// throws NumberFormatException and is reported.
						new BigDecimal(field2.getText().trim());
					}catch(NumberFormatException ex){
						sb1.append("实际到账金额格式填写错误!\n");
					}
				};
						
                selectedFile = filePane.getSelectedFile();	
                if (selectedFile == null) {
                	sb1.append("没有选择要上传的支付通知回执及清单");
                } else if (selectedFile.getName().lastIndexOf(".") == -1) {
                	sb1.append("您上传的附件不支持,请重新选择");
                }

                // If there are errors they are shown and the panel is offered again; otherwise the
                // loop ends after this pass.
                if (sb1.length() != 0) {
                    this.show_Err_DLG(sb1.toString());
                    option = JOptionPane.showConfirmDialog(this, panel,
                            " 请选择要上传支付通知回执及清单！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
                } else {
                    flag = false;
                }
            }
            // Cancel or close stops the loop. After OK, continue goes back to the loop test, which
            // either validates the new input or exits once flag is false.
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
                flag = false;
            } else {
                continue;
            }
        }
        // Only a dialog accepted with valid input goes on to the upload.
        if (option != JOptionPane.OK_OPTION) {
            return;
        }
		
		if("".equals(field2.getText())){
			vo.setReality_cash(null);
		}else{
			// The amount is stored as a BigDecimal parsed from the trimmed text, and the date
			// below is kept as the trimmed string.
			vo.setReality_cash(new BigDecimal(field2.getText().trim()));
		}
		
		if("".equals(field1.getText())){
			vo.setReality_date(null);
		}else{
			vo.setReality_date(field1.getText().trim());
		}
		
		// The whole file is read into memory and stored under its bare name. The status is set to
		// CONFIRM before the order is sent to the service.
		byte[] bytes = FileUtils.readFile(selectedFile);
		vo.setBack_notifi_blobbytes(bytes);
		vo.setBack_notifi_blob_filename(selectedFile.getName());
		vo.setPayment_status(Payment_status.CONFIRM.getShort());
		
		vo = paymentOrder.uploadBackPaynotifi(vo);
	
		// The list is re-queried so that it reflects the uploaded order.
		onQuery();
	}
	
	/**
	 * 	下载支付通知及清单（盖章件）
	 */
	public void onDownPayNotification() {
		// Same flow as onIssuedPayNotification, but the name comes from pay_notifi_blob_filename,
		// the subfolder is "支付通知及清单(盖章件)", and only one blob is written per order.
		Object[] selectedvos = getBillTable().getSelectedObjects();
	
		 boolean isZip = false; 
		 if(isZip){
			  this.downloadToZipFile(selectedvos); 
			  return; 
			 }
		 

		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		FileFilter filerfilter = new FileFilter() {
			@Override
			public boolean accept(File f) {
				return !f.isFile();
			}

			@Override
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
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());
	
		
		
		boolean hasExport = false;
		try {

			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i];
				String refcode = logvo.getPay_notifi_blob_filename();
				if (refcode != null) {
					File file = null;

					file = new File(path + "\\" +"支付通知及清单(盖章件)"
							, refcode);
					// Names whose canonical path leaves the stamped-copy subfolder are skipped,
					// just as in the other download paths.
					if (!isInsideDir(new File(path + "\\" +"支付通知及清单(盖章件)"), file))
						continue;
					if (file.exists()) {
						int subResult = JOptionPane.showConfirmDialog(this,
								refcode+"文件已存在,是否覆盖?", "请注意!",
								JOptionPane.YES_NO_OPTION);
						if (subResult != JOptionPane.YES_OPTION)
							continue;
					} else {
						file.getParentFile().mkdirs();
					}
					FileOutputStream out2 = null;
					try {
						out2 = new FileOutputStream(file);
						String pk = logvo.getPk_payment_order();
						// Writes the bytes fetched by pk from the pay_notifin_blob column, with no
						// payable attachment appended.
						out2.write(getBusinessProxy().getBytes(
								"eprk_payment_order", "pk_payment_order",
								"pay_notifin_blob", pk));
						out2.flush();
						out2.close();
						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						if (out2 != null)
							try { out2.close(); } catch (IOException ignored) { }
					}

				}
			}
			if (hasExport)
				JOptionPane.showMessageDialog(this, "下载完毕!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		
	
	}
	
	
	/**
     * 下载支付通知附表
     */
	public void onDownloadPayNotification() {
		// Passes the current selection on to downloadFiles.
		Object[] selectedvos = getBillTable().getSelectedObjects();
		downloadFiles(selectedvos);
	} 
	/**
	 * Writes each selected order's pay_notification_blob straight into the chosen folder, with no
	 * subfolder. The folder already exists, so no directories are created.
	 */
	private void downloadFiles(Object[] selectedvos) {
		 boolean isZip = false; 
		 if(isZip) {
			  this.downloadToZipFile(selectedvos); 
			  return;
		 }
		 
		JFileChooser jFileChooser = new JFileChooser();

		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		FileFilter filerfilter = new FileFilter() {
			@Override
			public boolean accept(File f) {// 只显示目录结点
				return !f.isFile();
			}

			@Override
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
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());

		boolean hasExport = false;
	
		
		try {

			for (int i = 0; i < selectedvos.length; i++) {
				Payment_orderVO logvo = (Payment_orderVO) selectedvos[i]; 
				String refcode = logvo.getPay_notification_blob_filename();
				if (refcode != null) {
					File file = null;
					// The name is resolved directly under the chosen folder. For example, path
					// C:\out with refcode "n.pdf" gives C:\out\n.pdf, while "..\n.pdf" falls
					// outside and is skipped.
					file = new File(path, refcode);
					if (!isInsideDir(new File(path), file))
						continue;
					if (file.exists()) {
						int subResult = JOptionPane.showConfirmDialog(this,
								refcode + "文件已存在,是否覆盖?", "请注意!",
								JOptionPane.YES_NO_OPTION);
						if (subResult != JOptionPane.YES_OPTION)
							continue;
					}

					FileOutputStream out2 = null;
					try {
						out2 = new FileOutputStream(file);
						String pk = logvo.getPk_payment_order();				

						out2.write(getBusinessProxy().getBytes(
								"eprk_payment_order", "pk_payment_order",
								"pay_notification_blob", pk));					
					
						out2.flush();
						out2.close();
						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						if (out2 != null)
							try { out2.close(); } catch (IOException ignored) { }
					}

				}
			}
			if (hasExport)
				JOptionPane.showMessageDialog(this, "下载完毕!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	/**
	 * Both paths are canonicalised, which resolves "." and ".." segments. A separator is appended
	 * to the base so that a sibling such as C:\out2\a does not match base C:\out. Canonicalisation
	 * can throw IOException, which callers catch in their outer catch and rethrow as
	 * RuntimeException.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	private void downloadToZipFile(Object[] selectedvos) {
		 JFileChooser jFileChooser = new  JFileChooser();
			jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
			FileFilter filerfilter=new FileFilter() {			
				@Override
				public boolean accept(File file) {
					if(file.isDirectory()){
						return true;
						}
					String filename = file.getName();
					int index = filename.lastIndexOf('.');
					if(index>0&&index<filename.length()-1){
						String suffix = filename.substring(index+1).toLowerCase();
						if(suffix.equals("zip")){
							return true;
						}
					}
					return false;
				}			
				@Override
				public String getDescription() {
					return "zip文件 (*.zip)";
				}
		    };
		    jFileChooser.setFileFilter(filerfilter);
			if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) return;
			if(jFileChooser.getSelectedFile()==null)  return;
			String path = jFileChooser.getSelectedFile().getPath();
			if(!path.endsWith(".zip")){
				path = path+".zip";
			}
			ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile().getParentFile());
			boolean hasExport = false;
			try {
				OutputStream outstream = new ZipOutputStream(new FileOutputStream(path));
				for(int i = 0;i<selectedvos.length;i++){
					Payment_orderVO logvo =(Payment_orderVO) selectedvos[i];
					String refcode = logvo.getPay_notification_blob_filename();
					if(refcode == null) continue;			
					((ZipOutputStream) outstream).putNextEntry(new ZipEntry(refcode));
					try {
						
						String pk = logvo.getPk_payment_order();						
						outstream.write(getBusinessProxy().getBytes("eprk_payment_order","pk_payment_order","pay_notification_blob", pk));
						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					}			
				}
				((ZipOutputStream) outstream).closeEntry();
				((ZipOutputStream) outstream).flush();
				((ZipOutputStream) outstream).close();
				if (hasExport)
					JOptionPane.showMessageDialog(this, "下载完毕!");
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException(ex);
			}
	}
	
	/**
	 * 发送托付
	 */
	public boolean isSendTrusteeAble() {
		// Enabled only when at least one order is selected and every selected order has a
		// notification filename and a payment status equal to SEND.
		boolean sendTrusteeAble = true;
		if(getBillTable().getSelectedObjects().length > 0){
			for(int i =0; i <getBillTable().getSelectedObjects().length ; i++){
				Payment_orderVO  infovo = (Payment_orderVO) getBillTable().getSelectedObjects()[i];
				if(infovo.getPay_notification_blob_filename() == null || Payment_status.SEND.getShort().shortValue() != infovo.getPayment_status().shortValue()){
					return sendTrusteeAble = false;
				}
			}
	  }else{
			return sendTrusteeAble = false;
		}
		
		return sendTrusteeAble;
	}
	
	
	
	/**
	 * 已发托付 上传支付回执 提交
	 */
	public boolean isPayNotificationConfirmAble() {
		return true;
	}

	@Override
	public String getInitWhere() {
		
		// A user whose org equals the client's "group_org" value sees orders of sub-organisations
		// under that root whose OrgSub billstatus is BACK. Any other user sees only their own
		// organisation. Both filters require type PAY, but the excluded status codes differ: 0, 2,
		// 3 and 5 for the group, and 0 through 5 otherwise, so codes 1 and 4 show up only for the
		// group.
		if( getClientENV().getPk_org().equals( getClientENV().getValue("group_org")) ){
			// 集团用户：查询下级组织的支付单
			return " vo.pk_business_sum.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"
			+ getClientENV().getPk_org() + 
			 "' and sub.billstatus = "+Billstatus.BACK.getShort()+" )   and vo.payment_type="+Payment_type.PAY.getShortCode()+" and vo.payment_status not in (0,2,3,5)";
	
		}else{
			// 其他用户：查询本组织的支付单
			return " vo.pk_business_sum.pk_org = '" + getClientENV().getPk_org()
			+ "'   and vo.payment_type="+Payment_type.PAY.getShortCode()+" and vo.payment_status not in (0,1,2,3,4,5)";
		}
		
	}
	
	
	/**
	 * 下载支付回执通知及清单
	 */
	public boolean isDownloadPayNotificationConfirmAble() {
		return false;
	}
	
	public boolean isUpBillCollectorNotiAble() {
		return false;
	}
	

	
	public boolean isDownBillCollectorNotiAble() {
		return false;
	}
	
	/**
	 * 清算划款通知
	 */
	public boolean isPayNotifiAble() {
		return false;
	}
	
	
	/**
	 * 上传清算划款通知
	 */
	public boolean isUploadPayNotifiAble() {
		return false;
	}
	/**
	 * 下载清算划款通知
	 */
	public boolean isDownPayNotifiAble() {
		// Checks pay_notifi_blob_filename, the same field onDownPayNotification reads, and is
		// enabled only when every selected order has one.
		boolean downPayNotifiAble = true;
		if(getBillTable().getSelectedObjects().length > 0){
			for(int i =0; i <getBillTable().getSelectedObjects().length ; i++){
				Payment_orderVO  infovo = (Payment_orderVO) getBillTable().getSelectedObjects()[i];
				if(infovo.getPay_notifi_blob_filename() == null){
					return downPayNotifiAble = false;
				}
			}
	  }else{
			return downPayNotifiAble = false;
		}
		
		return downPayNotifiAble;
	}
	
	/**
	 * 上传清算划款通知
	 */
	public boolean isUpPayNotifiAble() {
		// Enabled only when at least one order is selected and every selected order is SUBMITED.
		boolean upPayNotifiAble = true;
		if(getBillTable().getSelectedObjects().length > 0){
			for(int i =0; i <getBillTable().getSelectedObjects().length ; i++){
				Payment_orderVO  infovo = (Payment_orderVO) getBillTable().getSelectedObjects()[i];
				if(Payment_status.SUBMITED.getShort().shortValue() != infovo.getPayment_status().shortValue()){
					return upPayNotifiAble = false;
				}
			}
	  }else{
			return upPayNotifiAble = false;
		}
		
		return upPayNotifiAble;
	}
	
	
	/**
	 * 打回
	 */
	 public boolean isBackAble() {
		 // The send-back action is always enabled, whatever the selection.
		 return true;
	 }
	 

	
}
