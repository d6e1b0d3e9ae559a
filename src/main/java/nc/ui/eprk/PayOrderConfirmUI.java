/*
 * Manager view for confirming payment orders. init limits the query status choice to CONFIRM,
 * binds seven attachment filename fields to blob columns keyed by pk_payment_order, and runs the
 * first query. getBillForm builds the form model once, with converters for those same seven
 * fields. Confirmation sends the selection to a backend process and refreshes the orders it
 * returns, Back hands the current order to the PaymentOrder service, and download packs the
 * selected orders' attachments into one zip. The is...Able methods answer either from the current
 * selection or with a constant.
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
import java.io.OutputStream;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.PaymentOrder;
import nc.vo.eprk.Payment_orderVO;
import nc.vo.eprk.enumtype.Back_process;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class PayOrderConfirmUI extends BaseManagerUI{

	/**
	 * Service that onBack calls; it must be set before Back is used.
	 */
	public PaymentOrder paymentOrder;
	
	public Object newFormObject() {
		return new Payment_orderVO();
	}
	
	public void init(){
		// The query panel's status field must be a JComboBox; its items are cut down to a
		// placeholder entry and the CONFIRM label.
		JComboBox comboBox = (JComboBox)this.getQueryCardPanel().getFieldJComponent("vo.payment_status");
		comboBox.setSelectedItem(Payment_status.CONFIRM.getLabel());
		ComboBoxUtil.setItems(comboBox, new Object[]{"请选择",Payment_status.CONFIRM.getLabel()});
		
		// Each BlobRefPane is given the table, blob column and key column it reads from. The
		// component names match the filename properties that getBillForm registers converters for.
		BlobRefPane refPane = (BlobRefPane) this.getBillForm().getFormComponent("receive_blob_filename");
        refPane.setTable_name("EPRK_PAYMENT_ORDER");
        refPane.setBlob_fieldName("receive_blob");
        refPane.setPk_fieldName("pk_payment_order");
        
        BlobRefPane confirmrefPane = (BlobRefPane) this.getBillForm().getFormComponent("payment_notifi_blob_filename");
        confirmrefPane.setTable_name("eprk_payment_order");
        confirmrefPane.setBlob_fieldName("PAYMENT_NOTIFICATION_BLOB");
        confirmrefPane.setPk_fieldName("pk_payment_order");
        
        BlobRefPane confirmrefPane2 = (BlobRefPane) this.getBillForm().getFormComponent("bill_collector_blob_filename");
        confirmrefPane2.setTable_name("eprk_payment_order");
        confirmrefPane2.setBlob_fieldName("BILL_COLLECTOR_BLOB");
        confirmrefPane2.setPk_fieldName("pk_payment_order");
        
        BlobRefPane confirmrefPane3 = (BlobRefPane) this.getBillForm().getFormComponent("pay_notification_blob_filename");
        confirmrefPane3.setTable_name("EPRK_PAYMENT_ORDER");
        confirmrefPane3.setBlob_fieldName("pay_notification_blob");
        confirmrefPane3.setPk_fieldName("pk_payment_order");
        
        BlobRefPane confirmrefPane4 = (BlobRefPane) this.getBillForm().getFormComponent("payable_blob_filename");
        confirmrefPane4.setTable_name("EPRK_PAYMENT_ORDER");
        confirmrefPane4.setBlob_fieldName("payable_blob");
        confirmrefPane4.setPk_fieldName("pk_payment_order");
        
        BlobRefPane confirmrefPane5 = (BlobRefPane) this.getBillForm().getFormComponent("payment_blob_confrim_filename");
        confirmrefPane5.setTable_name("EPRK_PAYMENT_ORDER");
        confirmrefPane5.setBlob_fieldName("payment_blob_confrim");
        confirmrefPane5.setPk_fieldName("pk_payment_order");
        
        BlobRefPane confirmrefPane6 = (BlobRefPane) this.getBillForm().getFormComponent("up_down_blob_filename");
        confirmrefPane6.setTable_name("EPRK_PAYMENT_ORDER");
        confirmrefPane6.setBlob_fieldName("up_down_blob");
        confirmrefPane6.setPk_fieldName("pk_payment_order");

        		
		// The list is loaded as the last step, after every pane has been configured.
		onQuery();
	}
	
	@Override
	public BillForm getBillForm() {
		// Built once and cached in billForm; later calls return the same instance.
		if (this.billForm == null) {
			// Only the first field definition source and the first form definition are used, both
			// for face descriptors and for validation.
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			// 先建一个临时VO，用它初始化表单模型
			AbstractValueObject initObject = (AbstractValueObject) newFormObject();
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
					
			//注册转换器
			formModel.registerPropertyConverter("receive_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel,"receive_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER","pk_payment_order","receive_blob"));
			
			// Like the registration above, each pair converts between a filename property and its
			// stored attachment. The display converter is given the matching *_blobbytes property,
			// and the reverse converter is given the table, key column and blob column.
			formModel.registerPropertyConverter("payment_notifi_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "payment_notification_blob_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER","pk_payment_order","payment_notification_blob"));
					
			formModel.registerPropertyConverter("bill_collector_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "bill_collector_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER","pk_payment_order","bill_collector_blob"));
			
			formModel.registerPropertyConverter("pay_notification_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "pay_notification_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER","pk_payment_order","pay_notification_blob"));
			
			formModel.registerPropertyConverter("payable_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "payable_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER","pk_payment_order","payable_blob"));
			
			formModel.registerPropertyConverter("payment_blob_confrim_filename",
					new Pub_blobRefVOToStringConverter(formModel, "payment_blob_confrim_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER","pk_payment_order","payment_blob_confrim"));
			
			formModel.registerPropertyConverter("up_down_blob_filename",
					new Pub_blobRefVOToStringConverter(formModel, "up_down_blobbytes"),
					new ToPub_blobRefVOConverter(formModel, "EPRK_PAYMENT_ORDER","pk_payment_order","up_down_blob"));
		
			// Validation rules are built from the same field definitions as the face source, and
			// only then is the form created around this model.
			BillRuleSource billRuleSource = createRulesSource();
		    billRuleSource.setFieldDefSource(fds);
		    RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return this.billForm;
	}
	
	public String getInitWhere() {
		// Keeps orders whose business summary belongs to the client's organisation and whose type
		// is the PAY code, and excludes status codes 0, 1, 2, 4 and 5.
		return " vo.pk_business_sum.pk_org = '"+this.getClientENV().getPk_org()+"'    and vo.payment_type="+Payment_type.PAY.getShortCode()+" and vo.payment_status not in (0,1,2,4,5)";
	}
	
	public void onPayNotificationConfirm() {
		Object[] selectedObjects = getBillTable().getSelectedObjects();
		
		
		
		// The backend process returns the updated orders, and each one replaces its row through
		// refreshBillObject.
		Object[] returnobjs = (Object[]) this.process("payOrderConfirmVOs",
				new Object[] {selectedObjects });//执行后台操作，返回更新过的VO
 	    //刷新头数据

		if(returnobjs!=null){

		    for (int i = 0; i < returnobjs.length; i++) {
	
		        Payment_orderVO newobj = (Payment_orderVO) returnobjs[i];
	
		        this.refreshBillObject(newobj);
	
		    }

		}
		// The success message and the requery run even when the process returns null.
		JOptionPane.showMessageDialog(this, "支付确认成功！");
		onQuery();
	}
	
	public void onBack(){
		
		// Acts on the current bill object rather than on the table selection, and passes along
		// this view's Back_process code.
		Payment_orderVO vo = (Payment_orderVO) this.getBillObject();
		paymentOrder.back(vo , Back_process.PayOrderConfirmUI.getShortCode());
		
		//刷新界面数据
		onQuery();
	}
	
	//付款通知下载
	public void onDownloadPayConfirm(){

		// The selected orders go to downloadFiles, which writes them into one zip archive.
		Object[] selectedvos = this.getBillTable().getSelectedObjects();
		downloadFiles(selectedvos);
	}
	/**
	 * 下载文件
	 * @param selectedvos 待下载的实体
	 */
	private void downloadFiles(Object[] selectedvos) {
		boolean isZip = true;
		if (isZip) {
			downloadToZipFile(selectedvos);
			return;
		}
		JFileChooser jFileChooser = new JFileChooser();// 文件选择对话框
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
                .getUserExportDir());// 设置当前目录为登陆环境中的export目录
		javax.swing.filechooser.FileFilter filerfilter = new javax.swing.filechooser.FileFilter() {//对话框过滤器

            public boolean accept(File f) {
                // 设置被过滤掉的文件
                if (f.isFile())
                    return false;
                // 只支持目录
                else
                    return true;
            }

            public String getDescription() {
                return "目录";
            }
        };
        jFileChooser.setFileSelectionMode(jFileChooser.DIRECTORIES_ONLY);//只选着目录
        jFileChooser.setFileFilter(filerfilter);
        if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {  //取消则返回
            return;
        }
        if(jFileChooser.getSelectedFile() == null){ //是否已经选着文件
        	return;
        }
        String path = jFileChooser.getSelectedFile().getPath();
        ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());
        boolean hasExport = false;//是否已导出文件
        try{
	        for (int i = 0; i < selectedvos.length ; i++) {
	        	Payment_orderVO logvo = (Payment_orderVO)selectedvos[i];
	        	String refcode = logvo.getUp_down_blob_filename();

	        	if (refcode != null){
	        		File file = null;  
	        		file = new File(path + "\\" + refcode); //新建文件

	        		if (file.exists()) {
	        			//文件已存在确定是否覆盖
	        			int subResult = JOptionPane.showConfirmDialog(this,
	        					refcode + "文件已存在,是否覆盖?", "请注意!",
	        					JOptionPane.YES_NO_OPTION);
	        			if (subResult != JOptionPane.YES_OPTION) {
	        				continue; //跳过此次循环
	        			}
	        			
	        		}
	        		FileOutputStream out2 = null;
	        		try {
	        			out2 = new FileOutputStream(file);
	        			String pk = logvo.getPk_payment_order();
	        			out2.write(this.getBusinessProxy().getBytesFromDirOrData("eprk_payment_order","pk_payment_order","up_down_blob",pk,"up_down_blob_filepath"));
	        			out2.flush();
	        			out2.close();
	        			hasExport = true;
	        		} catch (FileNotFoundException e) {
	        			e.printStackTrace();
	        			JOptionPane.showMessageDialog(this, e.getMessage());
	        		}catch(Exception ex){
	        			ex.printStackTrace();
	        			throw new RuntimeException(ex);
	        		}
	        	}
	        }
	        if(hasExport) {
	        	javax.swing.JOptionPane.showMessageDialog(this, "下载完毕!");
	        }
        }catch(Exception ex) {
    		ex.printStackTrace();
    		throw new RuntimeException(ex);
    	}
    }
	/**
	 * 下载zip文件包
	 */
	private void downloadToZipFile(Object[] selectedvos) {
		
        // The chooser starts in the remembered export directory and shows directories and names
        // ending in .zip.
        JFileChooser jFileChooser = new JFileChooser();// 文件选择对话框
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
                .getUserExportDir());// 设置当前目录为登陆环境中的export目录
		javax.swing.filechooser.FileFilter filerfilter = new javax.swing.filechooser.FileFilter() {//对话框过滤器
			public boolean accept(File file) {//if是否是.zip文件   
            	if (file.isDirectory()) {   
            		return true;   
            	}   
            	String filename = file.getName();   
            	int index=filename.lastIndexOf('.');   
            	// The suffix must follow a dot that is neither the first nor the last character.
            	// For example, report.ZIP passes after lowercasing, but .zip and report. do not.
            	if (index > 0&&index<filename.length() -1) {   
            		String suffix = filename.substring(index+1).toLowerCase();   
            		if(suffix.equals("zip")){       //比较是否是.zip   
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
        // Cancelling, or choosing no file, returns without creating anything.
        if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {  //取消则返回
            return;
        }
        if(jFileChooser.getSelectedFile() == null){ //是否已经选着文件
        	return;
        }
        String path = jFileChooser.getSelectedFile().getPath();
        // Adds the extension when it is absent, so orders becomes orders.zip.
        if(!path.endsWith(".zip")) {
        	path = path +".zip";
        }
        // The chosen file's parent folder is remembered as the next starting directory.
        ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile().getParentFile());
        boolean hasExport = false;//是否已导出文件
        try{
        	// One stream holds every entry, and the archive file is created at the chosen path
        	// before any order is read.
        	OutputStream outstream = new ZipOutputStream(new FileOutputStream(path));
	        for (int i = 0; i < selectedvos.length ; i++) {

	        	Payment_orderVO logvo = (Payment_orderVO)selectedvos[i];
	        	// Each order adds up to two entries, named by its stored filenames: the up_down
	        	// blob, read with getBytesFromDirOrData, and the back notice blob, read with
	        	// getBytes.
	        	String refcode = logvo.getUp_down_blob_filename();// 付款通知
	        	String code = logvo.getBack_notifi_blob_filename();//清单回执

	        	try {
	        		if(refcode!=null){//给下载文件起名
	        			((ZipOutputStream) outstream).putNextEntry(new ZipEntry(refcode));
	        			String pk = logvo.getPk_payment_order();
	        			// Bytes go into the current entry, and the next putNextEntry closes that
	        			// entry before starting the following one.
	        			outstream.write(this.getBusinessProxy().getBytesFromDirOrData("eprk_payment_order","pk_payment_order","up_down_blob",pk,"up_down_blob_filepath"));
	        		}
	        		if(code!=null){
	        			((ZipOutputStream) outstream) .putNextEntry(new ZipEntry(code));
	        			String pk = logvo.getPk_payment_order();
	        			outstream.write(this.getBusinessProxy().getBytes("eprk_payment_order","pk_payment_order","back_notifin_blob",pk));
	        		}

	        		// Set for any order whose fetches did not throw, so the completion message
	        		// appears once at least one order has been handled.
	        		hasExport = true;
	        	} catch (FileNotFoundException e) {
	        		// A FileNotFoundException is reported and the loop moves on to the next order.
	        		e.printStackTrace();
	        		JOptionPane.showMessageDialog(this, e.getMessage());
	        	}catch(Exception ex){
	        		// Any other failure closes the stream, deletes the partial archive and aborts
	        		// the whole download.
	        		ex.printStackTrace();
	        		try {
	        			outstream.close();
	        		} catch (Exception closeEx) {
	        			closeEx.printStackTrace();
	        		}
	        		new File(path).delete();
	        		throw new RuntimeException(ex);
	        	}
	        }
	    ((ZipOutputStream) outstream).closeEntry();
	    ((ZipOutputStream) outstream).flush();
	    ((ZipOutputStream) outstream).close();
        // Only a message; the archive has already been closed by this point.
        if(hasExport) {
        	javax.swing.JOptionPane.showMessageDialog(this, "下载完毕!");
        }
        }catch(Exception ex) {
    		ex.printStackTrace();
    		throw new RuntimeException(ex);
    	}
    }
	
	public void onDownloadPayNotification(){
		
	}
	
	/**
	 * Returns true regardless of the selection.
	 */
	public boolean isPaymentNotificationAble(){
		return true;
	}
	public boolean isDownloadBillCollectorNotiAble(){
		return true;
	}
	public boolean isBillCollectorNotiAble(){
		return true;
	}
	public boolean isUploadBillCollectorNotiAble(){
		return true;
	}
	public boolean isPayNotificationAble(){
		return true;
	}
	public boolean isDownloadPayNotificationAble(){
		return true;
	}
	
	
	
	/**
	 * Returns false regardless of the selection.
	 */
	public boolean isConfirmPaymentNotifiAble(){
		return false;
	}
	
	public boolean isDownloadPaymentNotifiAble(){
		return false;
	}
	
	public boolean isSendTrusteeAble(){
		return false;
	}
	
	/**
	 * True only when the selection is non-empty and every selected order's status equals the
	 * CONFIRM short code; the first mismatch ends the loop with false.
	 */
	public boolean isPayNotificationConfirmAble(){
		boolean payNotificationConfirmAble = true;
		if(this.getBillTable().getSelectedObjects().length>0){
			
				for(int i=0;i<this.getBillTable().getSelectedObjects().length;i++){
					Payment_orderVO infovo = (Payment_orderVO)this.getBillTable().getSelectedObjects()[i];

						if(Payment_status.CONFIRM.getShort().equals(infovo.getPayment_status())){
							payNotificationConfirmAble = true;
							
						}else{
							payNotificationConfirmAble = false;
							break;
						}
			
				}
		}else{
			payNotificationConfirmAble = false;			
		}

		return payNotificationConfirmAble;
		
	}
	
	/**
	 * An empty selection gives false; otherwise the result is false at the first order that has
	 * neither an up_down filename nor a back notice filename.
	 */
	public boolean isDownloadPayNotificationConfirmAble(){
		boolean downloadPayNotificationConfirmAble = true;
		if(this.getBillTable().getSelectedObjects().length>0){
			
				for(int i=0;i<this.getBillTable().getSelectedObjects().length;i++){
					Payment_orderVO infovo = (Payment_orderVO)this.getBillTable().getSelectedObjects()[i];

						//每条选中记录至少要有一个可下载的附件
						if (infovo.getUp_down_blob_filename() != null || infovo.getBack_notifi_blob_filename() != null){
							downloadPayNotificationConfirmAble = true;
							
						}else{
							downloadPayNotificationConfirmAble = false;
							break;
						}
			
				}
		}else{
			downloadPayNotificationConfirmAble = false;			
		}

		return downloadPayNotificationConfirmAble;
	}
	
	public boolean isUpBillCollectorNotiAble(){
		return false;
	}
	
	public boolean isDownBillCollectorNotiAble(){
		return false;
	}
	
	public boolean isPayNotifiAble(){
		return false;
	}
	
	public boolean isUploadPayNotifiAble(){
		return false;
	}
	
	public boolean isDownPayNotifiAble(){
		return false;
	}
	
	public boolean isUpPayNotifiAble(){
		return false;
	}
	
	/**
	 * False for an empty selection, or when any selected order's status matches the REPPLAYED code
	 * when both are compared as strings; orders with a null status do not block. For example, with
	 * three orders selected and the second one REPPLAYED, the loop stops at index 1 and returns
	 * false.
	 */
	public boolean isBackAble(){
		boolean backAble = true;
		if(this.getBillTable().getSelectedObjects().length>0){
			
				for(int i=0;i<this.getBillTable().getSelectedObjects().length;i++){
					Payment_orderVO infovo = (Payment_orderVO)this.getBillTable().getSelectedObjects()[i];
						if(infovo.getPayment_status()!=null){
							if(Payment_status.REPPLAYED.getCode().toString().equals(infovo.getPayment_status().toString())){
								backAble = false;
								break;
							}
						}
				}
		}else{
			backAble = false;			
		}

		return backAble;
	}
}
