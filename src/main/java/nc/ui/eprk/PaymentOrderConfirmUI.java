/*
 * Provides a Swing screen for reviewing payment orders of the PAYMENT type that belong to the
 * client's organization, excluding statuses 0, 1, 2 and 4. init binds seven attachment panes and
 * the status combo, and getBillForm builds a cached form model that maps each *_filename property
 * to its blob column of EPRK_PAYMENT_ORDER keyed by pk_payment_order. The action handlers pass the
 * selected or current Payment_orderVO to the PaymentOrder service, then either requery the list or
 * refresh the one row with the VO the service returns. Download handlers read blobs through
 * getBusinessProxy().getBytes into a directory the user picks, and that directory is saved in
 * ClientENV as the next starting point. The is...Able methods return a fixed value, or check that
 * the selection is non-empty and that every selected row meets one condition.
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

import nc.itf.eprk.Corporation;
import nc.itf.eprk.PaymentOrder;
import nc.itf.sm.Org;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.enumtype.Back_process;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class PaymentOrderConfirmUI extends BaseManagerUI{
	/**
	 * Service behind every order action here; handlers dereference it without a null check, so it
	 * must be set before any of them runs.
	 */
	public PaymentOrder paymentOrder;
	/**
	 * Supplies the CorporationVO whose bank account details onConfirmPaymentNotifi prefills.
	 */
	public Corporation corporation;
	public Org org_2;
	@Override
	public Object newFormObject() {
		return new Payment_orderVO();
		
	}
	
	@Override
	public void init() {

		// The status query combo offers a "请选择" prompt followed by only the CONFIRM and Upload
		// labels.
		JComboBox comboBox = (JComboBox) getQueryCardPanel()
				.getFieldJComponent("vo.payment_status");
		ComboBoxUtil.setItems(comboBox, new Object[] { "请选择",
				Payment_status.CONFIRM.getLabel(),Payment_status.Upload.getLabel()});
		
		// Each pane receives the table, blob column and primary-key column it reads for the
		// current row; the six blocks below follow the same pattern for the other attachments.
		BlobRefPane refPane = (BlobRefPane) getBillForm().getFormComponent("receive_blob_filename");
		refPane.setTable_name("EPRK_PAYMENT_ORDER");
		refPane.setBlob_fieldName("receive_blob");
		refPane.setPk_fieldName("pk_payment_order");
		
		BlobRefPane confirmrefPane = (BlobRefPane) getBillForm().getFormComponent("payment_notifi_blob_filename");
		confirmrefPane.setTable_name("eprk_payment_order");
		confirmrefPane.setBlob_fieldName("PAYMENT_NOTIFICATION_BLOB");
		confirmrefPane.setPk_fieldName("pk_payment_order");

		BlobRefPane confirmrefPane2 = (BlobRefPane) getBillForm().getFormComponent("bill_collector_blob_filename");
		confirmrefPane2.setTable_name("eprk_payment_order");
		confirmrefPane2.setBlob_fieldName("BILL_COLLECTOR_BLOB");
		confirmrefPane2.setPk_fieldName("pk_payment_order");
		
		BlobRefPane confirmrefPane3 = (BlobRefPane) getBillForm().getFormComponent("pay_notification_blob_filename");
		confirmrefPane3.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane3.setBlob_fieldName("pay_notification_blob");
		confirmrefPane3.setPk_fieldName("pk_payment_order");
		
		BlobRefPane confirmrefPane4 = (BlobRefPane) getBillForm().getFormComponent("payable_blob_filename");
		confirmrefPane4.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane4.setBlob_fieldName("payable_blob");
		confirmrefPane4.setPk_fieldName("pk_payment_order");
		
		BlobRefPane confirmrefPane5 = (BlobRefPane) getBillForm().getFormComponent("payment_blob_confrim_filename");
		confirmrefPane5.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane5.setBlob_fieldName("payment_blob_confrim");
		confirmrefPane5.setPk_fieldName("pk_payment_order");
		
		BlobRefPane confirmrefPane6 = (BlobRefPane) getBillForm().getFormComponent("up_down_blob_filename");
		confirmrefPane6.setTable_name("EPRK_PAYMENT_ORDER");
		confirmrefPane6.setBlob_fieldName("up_down_blob");
		confirmrefPane6.setPk_fieldName("pk_payment_order");
		
		// Loads the list using the getInitWhere filter.
		onQuery();
	}
	
	
	@Override
	public BillForm getBillForm() {

		if (billForm == null) {
			// Only the first field-def source and the first form definition are used.
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];

			AbstractValueObject initObject = (AbstractValueObject) newFormObject();
			// The template object gets the placeholder key "temp" before the model wraps it.
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
					.createFormModel(initObject);

			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			// Each filename property gets a converter pair: the forward one reads the named *bytes
			// property for display, and the reverse one builds a blob reference for
			// EPRK_PAYMENT_ORDER, pk_payment_order and the given blob column; the same pattern
			// repeats for all seven attachments.
			formModel.registerPropertyConverter("receive_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"receive_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"receive_blob"));
			formModel.registerPropertyConverter("payment_notifi_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"payment_notification_blob_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"payment_notification_blob"));
			formModel.registerPropertyConverter("bill_collector_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"bill_collector_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"bill_collector_blob"));
			formModel.registerPropertyConverter("pay_notification_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"pay_notification_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"pay_notification_blob"));
			formModel.registerPropertyConverter("payable_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"payable_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"payable_blob"));
			formModel.registerPropertyConverter("payment_blob_confrim_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"payment_blob_confrim_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"payment_blob_confrim"));
			formModel.registerPropertyConverter("up_down_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"up_down_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "EPRK_PAYMENT_ORDER", "pk_payment_order",
							"up_down_blob"));
			// Validation rules come from createRulesSource and are bound to the same field
			// definitions as the form faces.
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);
			formModel.setValidator(rulesValidator);
			
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return billForm;

	}
	
	/**
	 * Asks the service to create collector notices for the selected rows, then saves each returned
	 * notice as a file named by its bill_collector_blob_filename in a directory the user picks,
	 * and refreshes each saved row.
	 */
	public void onBillCollectorNotifi(){
		// Declared final so the anonymous runnable can capture the selection.
		final Object[] payment_orderVOs = this.getBillTable().getSelectedObjects();
		// BannerDialog.process runs the service call with this screen as the parent and hands back
		// the result, which is cast to Payment_orderVO[].
		Payment_orderVO[]	vos = (Payment_orderVO[]) BannerDialog.process(new RunnableWithReturn() {
				public Object run() {
					return paymentOrder.createBillCollectorNotice(payment_orderVOs);
				}
			}, this);
	
		if(vos.length>0){
			
			JFileChooser jFileChooser = new JFileChooser();
			jFileChooser.setCurrentDirectory(ClientENV.getInstance()
					.getUserExportDir());

			// Accepts anything that is not a regular file, so only folders are listed.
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
			// Only CANCEL returns here; an ERROR result reaches the null-selection check below.
			if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
				return;
			}

			if (jFileChooser.getSelectedFile() == null) {
				return;
			}

			String path = jFileChooser.getSelectedFile().getPath();

			// Remembers the chosen folder as the next default export directory.
			ClientENV.getInstance().setUserExportDir(
					jFileChooser.getSelectedFile());
			
			for (int i = 0; i < vos.length; i++) {
				final Payment_orderVO pv = vos[i];
				// 保存收账通知
				FileOutputStream outSum = null;
				File fileSum = null;
				try {
					// Rejects a stored filename whose canonical path falls outside the chosen
					// folder.
					fileSum = resolveInDirectory(new File(path),
							pv.getBill_collector_blob_filename());
					if (fileSum.exists()) {
						int subResult = JOptionPane.showConfirmDialog(this,
								pv.getBill_collector_blob_filename() + "文件已存在,是否覆盖?", "请注意!",
								JOptionPane.YES_NO_OPTION);
						if (subResult != JOptionPane.YES_OPTION) {
							// Declining an overwrite ends the whole handler: later notices are not
							// written, this row is not refreshed and no completion message
							// appears.
							return;
						}
					} else {
						fileSum.getParentFile().mkdirs();
					}
					outSum = new FileOutputStream(fileSum);
					String pk = pv.getPk_payment_order();
					// Fetches the bill_collector_blob bytes of this order by its pk_payment_order.
					outSum.write(getBusinessProxy().getBytes("eprk_payment_order", "pk_payment_order", "bill_collector_blob",pk));
					outSum.flush();
				} catch (IOException ex) {
					ex.printStackTrace();
					// Any I/O failure aborts the loop as an unchecked exception after the stream
					// is closed in finally.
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
				// Updates the listed row with the VO the service returned, not with the selection.
				refreshBillObject(pv);
			
			}
			JOptionPane.showMessageDialog(this, "下载完毕!");
		
		}else{
			JOptionPane.showMessageDialog(this, "没有数据下载!");
		}
	
	}
	
	@Override
	public String getInitWhere() {
		
		return " vo.pk_business_sum.pk_org = '"+getClientENV().getPk_org()+"' "
				+" and vo.payment_type="+Payment_type.PAYMENT.getShortCode()
				+"  and vo.payment_status not in (0,1,2,4)";
	}


	
	
	/**
	 * Attaches one chosen file to the current order as its up_bill_collector attachment, sets the
	 * status to SEND, saves it through upBillCollectorNotice and requeries the whole list.
	 */
	public void onUpBillCollNotifi() {
		Payment_orderVO vo = (Payment_orderVO) this.getBillObject();
		
		// A non-null filename means an earlier upload; the user must confirm before it is
		// replaced.
		if(vo.getUp_bill_collector_filename()!=null){
			if(show_YESNO_DLG("您已经上传了收账通知，是否再次上传！")!=JOptionPane.YES_OPTION) return;
		}
		
		
		
		JPanel panel1 = new JPanel();


		panel1.add(new JLabel("上传收账通知*："));
		FileChooserPane filePane = new FileChooserPane();
		filePane.setOpaque(false);
		filePane.setPreferredSize(new Dimension(200, 25));
		panel1.add(filePane);
		
		// 多个JPanel垂直放置
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(panel1);

		int sure = JOptionPane.showConfirmDialog(this, panel,
				" 请选择要上传收账通知 "
				, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null);
		
		// Cancel or closing the dialog leaves the VO unchanged.
		if (sure != JOptionPane.OK_OPTION) {
			return;
		}
		
		File selectedFile = filePane.getSelectedFile();
		if(selectedFile == null){
			show_MSG_DLG("没有选择要上传的收账通知");
			return;
		}
		// The whole file is read into memory and travels on the VO.
		byte[] bytes = FileUtils.readFile(selectedFile);
		vo.setUp_bill_collector_blobbytes(bytes);
		vo.setUp_bill_collector_filename(selectedFile.getName());
		// The status is set on the client before the service call, so the service receives SEND
		// with the bytes.
		vo.setPayment_status(Payment_status.SEND.getShort());
		vo = paymentOrder.upBillCollectorNotice(vo);
		// Reloads every row instead of refreshing only this one.
		onQuery();
		
	}
	
	
	
	public void onDownloadBillCollNotifi() {
		
	}
	
	/**
	 * Writes each selected order's PAYMENT_NOTIFICATION_BLOB into a "缴费通知" subfolder of a folder
	 * the user picks, naming each file by payment_notifi_blob_filename.
	 */
	private void downloadFiles(Object[] selectedvos) {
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
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
			return;
		}

		if (jFileChooser.getSelectedFile() == null) {
			return;
		}

		String path = jFileChooser.getSelectedFile().getPath();

		ClientENV.getInstance().setUserExportDir(
				jFileChooser.getSelectedFile());
		
		boolean hasExport = false;
		
		try {
			
		// Rows with no notification filename are skipped, so a selection without attachments ends
		// with no message at all.
		for(int i = 0; i< selectedvos.length;i++){
			
			final Payment_orderVO logvo = (Payment_orderVO)selectedvos[i];
			
			final String refcode = logvo.getPayment_notifi_blob_filename();
			
				if(refcode==null)continue;
				File file = null;
				// The filename is checked against the subfolder, not the chosen folder.
				file = resolveInDirectory(new File(path + "\\" + "缴费通知"),refcode);

				if (file.exists()) {
					// The prompt does not name the file, and declining skips only this row, unlike
					// onBillCollectorNotifi, which stops.
					int subResult = JOptionPane.showConfirmDialog(this,"缴费通知文件已存在,是否覆盖?", "请注意!",JOptionPane.YES_NO_OPTION);
					if (subResult != JOptionPane.YES_OPTION) {
						continue;
					}
				} else {
					// Creates the subfolder on the first write into it.
					file.getParentFile().mkdirs();
				}
				FileOutputStream out = null;

				try {
					out = new FileOutputStream(file);
					String pk = logvo.getPk_payment_order();
					out.write(getBusinessProxy().getBytes("eprk_payment_order", "pk_payment_order", "PAYMENT_NOTIFICATION_BLOB",pk));
					out.flush();
					// The extra close in finally repeats this one, which a FileOutputStream
					// tolerates.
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
			
			// The completion message appears only if at least one file was written.
			if (hasExport)
				JOptionPane.showMessageDialog(this, "下载完毕!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		
	}
	
	/**
	 * Returns name resolved under dir, or throws IOException if its canonical path leaves dir; for
	 * dir /tmp/out and name "../x.pdf" the path is /tmp/x.pdf, which lacks the /tmp/out/ prefix
	 * and is rejected.
	 */
	private static File resolveInDirectory(File dir, String name) throws IOException {
		File file = new File(dir, name);
		String dirPath = dir.getCanonicalPath();
		// The trailing separator stops a sibling such as /tmp/outer/a from passing the prefix test
		// for /tmp/out.
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(dirPath)) {
			throw new IOException("无效的文件名: " + name);
		}
		return file;
	}
	
	/**
	 * Packs each selected order's notification blob into one zip, with one entry per order named
	 * by payment_notifi_blob_filename.
	 */
	private void downloadToZipFile(Object[] selectedvos){
		
		
JFileChooser jFileChooser = new JFileChooser();
		
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		
		FileFilter filerfilter = new FileFilter() {

        
            //Accept only zip files.
            @Override
            public boolean accept(File file){
                // Folders stay visible so the user can navigate.
                if (file.isDirectory()) {
                    return true;
                }
                String filename = file.getName();
                int index = filename.lastIndexOf('.');
                // The suffix needs a dot that is neither first nor last: "a.ZIP" passes as "zip",
                // while ".zip" (dot at index 0) and "a." fail.
                if (index > 0 && index < filename.length() - 1) {
                    String suffix = filename.substring(index + 1).toLowerCase();
                    if (suffix.equals("zip"))
                        return true;
                }
                return false;
            }
            
            //The description of this filter
            @Override
            public String getDescription(){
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

		final ZipOutputStream outstream;
		String path = jFileChooser.getSelectedFile().getPath();

		// Adds the extension when missing, so "report" becomes "report.zip".
		if(!path.endsWith(".zip"))path=path+".zip";
		// Remembers the folder that holds the zip, not the zip itself.
		ClientENV.getInstance().setUserExportDir(
				jFileChooser.getSelectedFile().getParentFile());
		
		boolean hasExport = false;
		
		try {
			
			outstream =  new ZipOutputStream(
					new FileOutputStream(path)
					);
			
		for(int i = 0; i< selectedvos.length;i++){
			
			final Payment_orderVO logvo = (Payment_orderVO)selectedvos[i];
			
			final String refcode = logvo.getPayment_notifi_blob_filename();
			
				if(refcode==null)continue;
				// putNextEntry also closes the previous entry, so one closeEntry after the loop
				// finishes the last one.
				outstream.putNextEntry(new ZipEntry(refcode));

				try {
					
					// Looks the blob up by the business sum's key in the pk_business_sum column,
					// not by the order key.
					String pk = logvo.getPk_business_sum().getPk_business_sum();
					outstream.write(getBusinessProxy().getBytes("eprk_payment_order", "pk_business_sum", "PAYMENT_NOTIFICATION_BLOB",pk));
					hasExport = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(this, e.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
					throw new RuntimeException(ex);
				}
			}
			outstream.closeEntry();
			outstream.flush();
			outstream.close();
			
			if (hasExport)
				JOptionPane.showMessageDialog(this, "下载完毕!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Sends the current order back through the service, tagged with this screen's Back_process
	 * short code, then requeries.
	 */
	public void onBack() {
		Payment_orderVO vo = (Payment_orderVO) getBillObject();
		paymentOrder.back(vo,Back_process.PaymentOrderConfirmUI.getShortCode());
		this.onQuery();
	}
	/**
	 * Fixed true whatever the selection.
	 */
	public boolean isDownloadBillCollectorNotiAble() {
		return true;
	}
	
	/**
	 * Attaches a chosen file to the current order's up_down blob, sets the status to REPPLAYED,
	 * saves it through uploadBillCollectorNotice and refreshes only this row with the returned VO.
	 */
	public void onUploadBillCollNotifi(){
		
		Payment_orderVO vo = (Payment_orderVO) this.getBillObject();
		
		// The re-upload prompt here checks up_down_blob_filename, not the field onUpBillCollNotifi
		// checks.
		if(vo.getUp_down_blob_filename()!=null){
			if(show_YESNO_DLG("您已经上传了收账通知，是否再次上传！")!=JOptionPane.YES_OPTION) return;
		}
		
		
		
		JPanel panel1 = new JPanel();


		panel1.add(new JLabel("上传收账通知*："));
		FileChooserPane filePane = new FileChooserPane();
		filePane.setOpaque(false);
		filePane.setPreferredSize(new Dimension(200, 25));
		panel1.add(filePane);
		
		// 多个JPanel垂直放置
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(panel1);

		int sure = JOptionPane.showConfirmDialog(this, panel,
				" 请选择要上传收账通知 "
				, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null);
		
		if (sure != JOptionPane.OK_OPTION) {
			return;
		}
		
		File selectedFile = filePane.getSelectedFile();
		if(selectedFile == null){
			show_MSG_DLG("没有选择要上传的收账通知");
			return;
		}
		byte[] bytes = FileUtils.readFile(selectedFile);
		vo.setUp_down_blobbytes(bytes);
		vo.setUp_down_blob_filename(selectedFile.getName());
		vo.setPayment_status(Payment_status.REPPLAYED.getShort());
		vo = paymentOrder.uploadBillCollectorNotice(vo);
		this.refreshBillObject(vo);
		
	}
	
	
	public boolean isPaymentNotificationAble() {
		return true;
	}
	/**
	 * True only when at least one row is selected and every selected row's status equals Upload's
	 * short value; for statuses [Upload, CONFIRM] it stops at the second row with false.
	 */
	public boolean isBillCollectorNotiAble() {
		boolean billCollectorNotiAble = true;
		
		if(this.getBillTable().getSelectedObjects().length>0){
			for(int i =0;i<this.getBillTable().getSelectedObjects().length;i++){
				Payment_orderVO infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				// The comparison is called on the constant, so a row with a null status counts as
				// a mismatch.
				if(!Payment_status.Upload.getShort().equals(infovo.getPayment_status())){
					billCollectorNotiAble = false;
					return billCollectorNotiAble;
				}
			}
		}else{
			billCollectorNotiAble = false;
			return billCollectorNotiAble;
		}
		
		
		return billCollectorNotiAble;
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
	 * Passes the current selection to downloadFiles.
	 */
	public void onDownloadPaymentNotifi(){
		Object[] selectedvos = this.getBillTable().getSelectedObjects();
		
		downloadFiles(selectedvos);
		
	}
	/**
	 * Fixed false; the handful of is...Able methods below that return a constant ignore the
	 * selection.
	 */
	public boolean isDownloadPayNotificationConfirmAble() {
		return false;
	}
	public boolean isSendTrusteeAble() {
		return false;
	}
	
	
	/**
	 * Collects payer account details, an amount, an optional date and an optional attachment for
	 * the first selected order, then sends the order and the edited corporation VO to
	 * confirmPayment and refreshes the row.
	 */
	public void onConfirmPaymentNotifi(){
		
		// Only the first selected row is used; with no selection this index throws.
		Payment_orderVO vo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[0];

		// The corporation is looked up by the organization of the order's business sum.
		CorporationVO cv = corporation.queryCorpVO(vo.getPk_business_sum().getPk_org().getPk());
		 JLabel l1 = new JLabel("付款账户名称*");
		 JLabel l2 = new JLabel("付款账户号*");
		 JLabel l3 = new JLabel("付款账户开户行*");
		 JLabel l5 = new JLabel("缴费日期(如2012-01-01)");
		 JLabel l6 = new JLabel("缴费金额*");
		 JTextField field = new JTextField();
		 // Null account details show as empty fields, which validation then rejects.
		 if(cv.getAccount_name()!=null){
			 field.setText(cv.getAccount_name());
		 }else{
			 field.setText("");
		 }
		 JTextField field1 = new JTextField();
		 if(cv.getAccount_code()!=null){
			 field1.setText(cv.getAccount_code());
		 }else{
			 field1.setText("");
		 }
		 JTextField field2 = new JTextField();
		 if(cv.getBank_name()!=null){
			 field2.setText(cv.getBank_name());
		 }else{
			 field2.setText("");
		 }
		 JTextField field3 = new JTextField();
		 JTextField field4 = new JTextField();
		 field3.setText("");field4.setText("");
		 
		 JLabel l4 = new JLabel("附件");
		 FileChooserPane filePane = new FileChooserPane();
		 filePane.setOpaque(false);

		// Six label and field rows in two columns: name, account number, bank, amount, date and
		// attachment.
		JPanel panel = new JPanel(new GridLayout(6, 2));
		panel.setOpaque(false);
		
		field.setPreferredSize(new Dimension(200, 25));
		field1.setPreferredSize(new Dimension(200, 25));
		field2.setPreferredSize(new Dimension(200, 25));
		field3.setPreferredSize(new Dimension(200, 25));
		field4.setPreferredSize(new Dimension(200, 25));
		panel.add(l1);  panel.add(field);
		panel.add(l2); panel.add(field1);
		panel.add(l3); panel.add(field2);
		panel.add(l6); panel.add(field4);
		panel.add(l5); panel.add(field3);
		panel.add(l4); panel.add(filePane);
		
		filePane.setPreferredSize(new Dimension(200, 25));
		int option = JOptionPane.showConfirmDialog(this, panel, " 请输入付款账户！ ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
		File selectedFile = null;
		boolean flag = true;

		// Re-shows the same panel until the input is valid or the user cancels, so typed values
		// survive each retry.
		while (flag) {
			if (option == JOptionPane.OK_OPTION) {
				StringBuffer sb1 = new StringBuffer();
				

				if ("".equals(field.getText().trim()))
					sb1.append("付款账户名称不能为空!" + "\n");
				if ("".equals(field1.getText().trim()))
					sb1.append("付款账户编号不能为空!" + "\n");
				if ("".equals(field2.getText().trim()))
					sb1.append("付款账户开户行不能为空!" + "\n");
				if(!"".equals(field3.getText().trim())){
					// The date is optional, but if given it must be 4 digits, a hyphen, 1 or 2
					// digits, a hyphen and 1 or 2 digits: "2012-1-5" passes, "2012/01/01" fails,
					// and only digit counts are checked.
					Pattern YEARMONTH_PERIOD = Pattern.compile("^(\\d{4})(-)(\\d{1,2})(-)(\\d{1,2})$");
					boolean tag = YEARMONTH_PERIOD.matcher(
							field3.getText().trim()).matches();
					if (!tag)
						sb1.append("缴费日期格式填写错误!"+"\n");
				}
				if ("".equals(field4.getText().trim()))
					sb1.append("缴费金额不能为空!"+"\n");
				else{
					try {
						// Parsed only to validate; "1000.50" passes and "1,000" fails, and the
						// value is parsed again when it is stored.
						BigDecimal cash = new BigDecimal(field4.getText().trim());
					} catch (NumberFormatException ex) {
						sb1.append("缴费金额格式填写错误!"+"\n");
					}
				}
				selectedFile = filePane.getSelectedFile();
				// An attachment name without any dot, such as "scan", is refused.
				if(selectedFile!=null && selectedFile.getName().lastIndexOf(".")==-1){
					sb1.append("您上传的附件不支持,请重新选择");
				}

				if (sb1.length() != 0) {
					show_Err_DLG(sb1.toString());
					option = JOptionPane.showConfirmDialog(this, panel,
							" 请输入付款账户！ ", JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.PLAIN_MESSAGE, null);
					
				} else {
					flag = false;
				}
			}
			// Cancel or closing the dialog ends the loop; a valid OK ends it through the flag
			// above.
			if ((option == JOptionPane.CANCEL_OPTION)
					|| (option == JOptionPane.CLOSED_OPTION)) {
				flag = false;
			}
		}
		
		if (option != JOptionPane.OK_OPTION) {
			return;
		}

		byte[] bytes = null;
		if (selectedFile != null) {
			bytes = FileUtils.readFile(selectedFile);
		}

		String account_name = field.getText().trim();
		String account_code = field1.getText().trim();
		String bank_name = field2.getText().trim();
		String payment_date = field3.getText().trim();
		String payment_cash = field4.getText().trim();
		
		// The edited account details go to the service with the order, and this screen does not
		// save the corporation VO itself.
		cv.setAccount_name(account_name);
		cv.setAccount_code(account_code);
		cv.setBank_name(bank_name);
		vo.setPayment_blob_confrim_blobbytes(bytes);
		// With no attachment the bytes stay null and the filename is stored as empty.
		vo.setPayment_blob_confrim_filename(selectedFile != null ? selectedFile
				.getName() : "");
		
		vo.setPayment_cash(new BigDecimal(payment_cash));
		vo.setPayment_date(payment_date);
		Payment_orderVO pvo = paymentOrder.confirmPayment(vo, cv);
		refreshBillObject(pvo);
	}
	/**
	 * True only when the selection is non-empty and every selected row has CONFIRM status.
	 */
	public boolean isConfirmPaymentNotifiAble() {
		boolean confirmPaymentNotifiAble = true;
		
		if(this.getBillTable().getSelectedObjects().length>0){
			for(int i =0;i<this.getBillTable().getSelectedObjects().length;i++){
				Payment_orderVO infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if(!Payment_status.CONFIRM.getShort().equals(infovo.getPayment_status())){
					confirmPaymentNotifiAble = false;
					return confirmPaymentNotifiAble;
				}
			}
		}else{
			confirmPaymentNotifiAble = false;
			return confirmPaymentNotifiAble;
		}
		
		return confirmPaymentNotifiAble;
	}
	
	public boolean isDownloadPaymentNotifiAble() {
		return true;
	}
	public boolean isPayNotificationConfirmAble() {
		return false;
	}
	
	/**
	 * True only when the selection is non-empty and every selected row already has a bill
	 * collector filename.
	 */
	public boolean isUpBillCollectorNotiAble() {
		boolean upBillCollectorNotiAble = true;
		if(this.getBillTable().getSelectedObjects().length>0){
			for(int i =0;i<this.getBillTable().getSelectedObjects().length;i++){
				Payment_orderVO infovo = (Payment_orderVO) this.getBillTable().getSelectedObjects()[i];
				if(infovo.getBill_collector_blob_filename()==null){
					upBillCollectorNotiAble = false;
					return upBillCollectorNotiAble;
				}
			}
		}else{
			upBillCollectorNotiAble = false;
			return upBillCollectorNotiAble;
		}
		
		return upBillCollectorNotiAble;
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
	
	/**
	 * Fixed true, so onBack's availability does not depend on the selection.
	 */
	public boolean isBackAble() {
		return true;
	}
}
