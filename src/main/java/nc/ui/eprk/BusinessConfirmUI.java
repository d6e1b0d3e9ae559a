/*
 * Builds a management screen for business-sum application packages, with a list filtered by
 * getInitWhere and a card form holding three stored-file fields. When the node map asks for it,
 * the form card also gets a read-only detail tab. Toolbar actions work on the selected rows or the
 * current bill object: submit with processor details, cancel the sum, confirm with a feedback
 * file, download a template, resend email and open detail or upload windows. Server work runs
 * through process(...) with a named operation, or through the businessSum proxy for load and save.
 * Each returned object is passed back through refreshBillObject, and the detail tab reads
 * infosInitWhere, which switchToCardView sets before each query.
 */
package nc.ui.eprk;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.l2fprod.common.swing.JTaskPane;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.FileChooserPane;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIComboBox;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.FileUtils;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import nc.itf.eprk.BusinessSum;
import nc.ui.eprk.dialog.BusinessSumSubmitDialog;
import nc.ui.eprk.ref.EmailRef;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.enumtype.BusinessTypeEnum;
import nc.vo.eprk.enumtype.IsUpload;
import nc.vo.eprk.enumtype.Sum_process_status;
import nc.vo.eprk.refvo.EmailRefVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class BusinessConfirmUI extends BaseManagerUI {
	
	/**
	 * Returned by getBusinessProxy and called directly for load, save and getInputFields, so every
	 * action that uses it needs it assigned first.
	 */
	public  BusinessSum  businessSum;
	
	@Override
	public Object newFormObject() {
		 // Each new form object starts with the client's current organisation as pk_org.
		 Business_sumVO  vo = new  Business_sumVO();
		 vo.setPk_org(getClientENV().getCurOrg());
		 return vo;
	}

	@Override
	public BaseBusiness getBusinessProxy() {
		return businessSum;
	}
	
	/**
	 * Builds a CardLayout with two cards. "VIEW" holds the optional query panel above the list,
	 * and "FORM" holds the scrolling bill form. When showInfo is on, "FORM" instead holds a tab
	 * pane with the form and an embedded detail UI. The screen opens on "VIEW".
	 */
	@Override
	protected JComponent createControl() {
		JTaskPane tablePanel = new JTaskPane();
		tablePanel.setLayout(new BorderLayout());
		tablePanel.setOpaque(false);
		if (getQueryPanel() != null) {
			tablePanel.add(getQueryPanel(), BorderLayout.NORTH);
		}
		tablePanel.add(getListMainPanel(), BorderLayout.CENTER);

		layout = new CardLayout();
		managerPanel = new JPanel(layout);
	    cardScrollPane=new JScrollPane(getBillForm().getControl());  
	    // showInfo turns on only when the node map holds exactly the string "true" under showInfo.
	    // Otherwise linkui stays null, and switchToCardView checks for that.
	    if (getNodeMap()!=null){
	    	if("true".equals(getNodeMap().get("showInfo"))){
	    		showInfo = true;
	    	}
	    }
	    if (this.showInfo){
	    	// The anonymous subclass reads infosInitWhere each time it queries, so a filter set
	    	// later in switchToCardView takes effect without rebuilding this UI.
	    	linkui = new InfoManageSumUI(){ 
	    		@Override
	    		public String getInfoInitWhere() { 
	    			return BusinessConfirmUI.this.infosInitWhere; 
	    		}
	    		@Override
	    		public String getBillDefName(){
	    			return "InfoManageSum";
	    		}
	    	 };
	    	FramePanel fp = createUIFramePanel(linkui);
	    	// With its query panel hidden, the detail list is driven only by the filter built from
	    	// the current sum's key.
	    	linkui.getInfoQueryPanel().setVisible(false);
	    	detialtabpane = new JTabbedPane();
	    	detialtabpane.add(cardScrollPane,"申请包信息");
	    	detialtabpane.add(fp,"申请包明细");
	    	managerPanel.add(detialtabpane, "FORM");
	    }else{
	    	managerPanel.add(cardScrollPane, "FORM");
	    }
		listScrollPane = new JScrollPane(tablePanel);
		managerPanel.add(tablePanel, "VIEW");

		layout.show(managerPanel, "VIEW");

		// 设置缺省的最小窗体
		setMinimumSize(new Dimension(0, 0));

		return managerPanel;
	}
	
	@Override
	public void switchToCardView(Object formObject) {
	super.switchToCardView(formObject);
	 if (linkui!=null){
	    	linkui.switchToListView();
	    	detialtabpane.setSelectedIndex(0);
	    	if (this.billObject!=null){
	    		Business_sumVO sumvo = (Business_sumVO)this.getBillObject();
	    		infosInitWhere =" pk_business_sum = '" + sumvo.getPk_business_sum() + "' ";
	    		
	    		linkui.onInfoQuery();  
	    	}
	  }
	}
	/**
	 * Wraps a bill UI in a read-only FramePanel whose filter set holds only the "Query" button.
	 * The steps run in this order: add, initialize, addClientPanel, then postInit. onInfoManageSum
	 * repeats the same order for its dialog.
	 */
	private FramePanel createUIFramePanel(BaseBillUI linkui) {
        FramePanel fp = new FramePanel();
        fp.setBButtonPower(true);
        String button = "Query";
        Set buttonset = new HashSet();
        if (button != null) {
            // Splitting "Query" on commas gives one entry, so the filter set is {"Query"}.
            String[] buttons = button.split(",");
            for (int i = 0; i < buttons.length; i++) {
                buttonset.add(buttons[i]);
            }
        }
        fp.setFilterButtons(buttonset);
        fp.setReadonly(true);
        
        fp.add(linkui);
        fp.initialize();
        fp.addClientPanel(linkui);
        linkui.postInit();
        return fp;
    }
	
	@Override
	public void init() {
		super.init();
		BlobRefPane refPane = (BlobRefPane)this.getBillForm().getFormComponent("blob_filename");
		refPane.setTable_name("eprk_business_sum");
		refPane.setBlob_fieldName("sum_blob");
		refPane.setFile_path("blob_filepath");
		refPane.setPk_fieldName("pk_business_sum");
		
		BlobRefPane confirmrefPane = (BlobRefPane)this.getBillForm().getFormComponent("confirm_filename");
		confirmrefPane.setTable_name("eprk_business_sum");
		confirmrefPane.setBlob_fieldName("confirm_blob");
		confirmrefPane.setPk_fieldName("pk_business_sum");
		
		BlobRefPane confirmrefPane2 = (BlobRefPane)this.getBillForm().getFormComponent("confirm_filename2");
		confirmrefPane2.setTable_name("eprk_business_sum");
		confirmrefPane2.setBlob_fieldName("confirm_blob2");
		confirmrefPane2.setPk_fieldName("pk_business_sum");
	}
	
	@Override
	public BillForm getBillForm() {
		if (billForm == null) {
			FieldDefSource fds = this.getBillDef().getFieldDefSources()[0];
			FormDef formDef = this.getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject)this.newFormObject();
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel)FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			formModel.registerPropertyConverter("blob_filename", 
					new Pub_blobRefVOToStringConverter(formModel,"sum_blobbytes"), 
					new ToPub_blobRefVOConverter(formModel,"eprk_business_sum","pk_business_sum","sum_blob"));
			formModel.registerPropertyConverter("confirm_filename", 
					new Pub_blobRefVOToStringConverter(formModel,"confirm_blobbytes"), 
					new ToPub_blobRefVOConverter(formModel,"eprk_business_sum","pk_business_sum","confirm_blob"));
			formModel.registerPropertyConverter("confirm_filename2", 
					new Pub_blobRefVOToStringConverter(formModel,"confirm_blobbytes2"), 
					new ToPub_blobRefVOConverter(formModel,"eprk_business_sum","pk_business_sum","confirm_blob2"));
			BillRuleSource billRuleSource = this.createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,billRuleSource);
			formModel.setValidator(rulesValidator);
			billForm = new BillForm(formDef,fds,formModel,this);
		}	
		return billForm;
	}
	
	/**
	 * Builds one prompt line per selected package with its serial number and count, then asks
	 * yes/no. It then loads the current user and shows the processor dialog at 400x530. Only if
	 * that dialog reports it executed, the processor fields are copied to all selected rows,
	 * "submitAll" is sent once with the whole array, and each returned object is refreshed.
	 */
	public void onSubmit () {
		Object[] selectedObjects = getBillTable().getSelectedObjects();
		StringBuffer infoMessage = new StringBuffer();
	    for (int i = 0; i < selectedObjects.length; i++) {
	    	infoMessage.append("汇总批号为");
	    	Business_sumVO svo = (Business_sumVO)selectedObjects[i];
	    	infoMessage.append(svo.getSum_serialno());
	    	infoMessage.append("的业务申请包共有");
	    	infoMessage.append(svo.getSum_count() + "个");
	    	infoMessage.append("\r\n");
	    }
	    // The closing question follows the last line break, so it appears on its own line,
	    // starting with a comma.
	    infoMessage.append(",是否确定提交管理人？");
	    if (this.show_YESNO_DLG(infoMessage.toString()) != JOptionPane.YES_OPTION)
	    	return;
	    String pk_user = getClientENV().getCurUser().getPk();
	    UserVO user = (UserVO)businessSum.load(UserVO.class,pk_user);
	    BusinessSumSubmitDialog dialog = new BusinessSumSubmitDialog(this,user,new Dimension(400,530));
	    dialog.showModal();
	    if (!dialog.isExe())
	    	return;
	    Business_sumVO dialogvo = dialog.getFormVO();
	    // For example, with two packages selected, both get the same processor, identity type,
	    // phone, apply serial number and contract period from the single dialog.
	    for (int i = 0; i < selectedObjects.length; i++) {
	    	Business_sumVO currBillObject = (Business_sumVO)selectedObjects[i];
	    	currBillObject.setProcessor(dialogvo.getProcessor());
	    	currBillObject.setProcessor_identitytype(dialogvo.getProcessor_identitytype());
	    	currBillObject.setProcessor_phone(dialogvo.getProcessor_phone());
	    	currBillObject.setApply_serialno(dialogvo.getApply_serialno());
	    	currBillObject.setContr_period(dialogvo.getContr_period());
	    }
	    // The result is cast to Object[], so the "submitAll" operation must return an array of
	    // package objects.
	    Object[] returnobjs = (Object[])process("submitAll",new Object[]{selectedObjects});
	    for (int i = 0; i < returnobjs.length; i++) {
 			Business_sumVO newobj = (Business_sumVO)returnobjs[i];
 			this.refreshBillObject(newobj);
 		}
	} 
    
	/**
	 * Works on the current bill object, not on the table selection, and replaces it with the
	 * object that "cancelsum" returns.
	 */
	public void onCancelSum () {
		if (this.show_YESNO_DLG("是否确定取消汇总") != JOptionPane.YES_OPTION) {
			return ;
		}
		Object newobj = this.process("cancelsum",new Object[]{getBillObject()});
		refreshBillObject(newobj);
	}
	/**
	 * Asks for a required feedback file and an optional attachment in one OK/Cancel dialog. The
	 * first line of the feedback file is read as comma-separated fields: field 0 is the
	 * application number and field 1 is the outcome. A number that differs from the package stops
	 * the action. A failed outcome, or FALSE from "confirmfileForUI", leads to the option of
	 * sending the package back with "backStatus". Any other result is refreshed into the screen.
	 */
	public void onConfirm() {
		JPanel panel1 = new JPanel();
		panel1.add(new JLabel("反馈文件*："));
		FileChooserPane filePane = new FileChooserPane();
		filePane.setOpaque(false);
		filePane.setPreferredSize(new Dimension(200,25));
		panel1.add(filePane);
		
		JPanel panel2 = new JPanel();
		panel2.add(new JLabel(" 附  件  ："));
		final FileChooserPane filePane2 = new FileChooserPane();
		
		filePane2.setOpaque(false);
		filePane2.setPreferredSize(new Dimension(200,25));
		panel2.add(filePane2);
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(panel1);
		panel.add(panel2);
		if (JOptionPane.showConfirmDialog(this,panel," 请选择要反馈的文件 ",JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE,null) != JOptionPane.OK_OPTION) {
			return;
		}
		File selectedFile = filePane.getSelectedFile();
		File selectedFile2 = filePane2.getSelectedFile();
		if (selectedFile == null) {
			this.show_MSG_DLG("没有选择要反馈的文件");
			return;
		}
		byte[] bytes = FileUtils.readFile(selectedFile);
		// Example: a first line "N1,失败" gives bfail true and oneLine ["N1","失败"]. If the package's
		// business_apply_no is N1, the check passes, the server confirm is skipped and the
		// send-back prompt appears.
		boolean bfail = isFailFile(bytes);
		String[] oneLine = getOneLine(bytes);
		Business_sumVO sumVO = (Business_sumVO)getBillObject();
		// For an empty file, getOneLine returns two nulls, so the number check is skipped. For an
		// empty first line, "".split(",") gives [""], so "" is compared with the package number.
		if (oneLine != null && oneLine[0] != null) {
			if (!sumVO.getBusiness_apply_no().equals(oneLine[0])) {
				this.show_MSG_DLG("文件中的业务申请编号于所选择的的业务申请包不一致");
				return;
			}
		}
		// The argument layout is: package, feedback file name, feedback bytes, attachment name,
		// attachment bytes. The last two are null when no attachment was chosen.
		Object[] args = null;
		if (selectedFile2 == null) {
			args = new Object[]{sumVO,selectedFile.getName(),bytes,null,null};
		} else {
			args = new Object[]{sumVO,selectedFile.getName(),bytes,selectedFile2.getName(),FileUtils.readFile(selectedFile2)};
		}
		Object returnobj = null;
		if (bfail) {
			returnobj = Boolean.FALSE;
		} else {
			returnobj = this.process("confirmfileForUI",args);
		}
		if (returnobj.equals(Boolean.FALSE)) {
			if (this.show_OKCANCEL_DLG("相关管理人业务申请处理失败，如果确认此反馈操作，则业务申请将返回到业务申请处理岗。") == JOptionPane.OK_OPTION) {
				// "backStatus" gets the same five arguments as the confirm call, with the
				// attachment read from disk again. If the user cancels this prompt, nothing is
				// sent and the screen is not refreshed.
				returnobj = this.process("backStatus",new Object[]{sumVO,selectedFile.getName(),bytes,selectedFile2 == null ? null : selectedFile2.getName(),selectedFile2 == null ? null : FileUtils.readFile(selectedFile2)});
				this.refreshBillObject(returnobj);
			}
			
		} else {
			refreshBillObject(returnobj);
		}
	}
	
	/**
	 * Decodes the bytes with the platform default charset and reads only the first line. It
	 * returns true only when the second comma-separated field equals 失败 exactly. Examples:
	 * "N1,失败,x" gives true, "N1" gives false, and empty bytes give false. An IOException is
	 * rethrown unchecked.
	 */
	private boolean isFailFile(byte[] bytes) {
		BufferedReader bufferreader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));
		String firstline = null;
		boolean isFail = false;
		try {
			firstline = bufferreader.readLine();
			if (firstline == null) 
				return false;
			String[] fins = firstline.split(",");
			if (fins.length >= 2) {
				if ("失败".equals(fins[1])) {
					isFail = true;
				}
			}
			bufferreader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return isFail;
	}
	/**
	 * Uses the same decoding as isFailFile and returns the split first line. For empty bytes it
	 * returns a fresh two-element array of nulls. Trailing empty fields are dropped by split, so
	 * "N1," gives just ["N1"]. onConfirm reads only index 0, so that is enough there.
	 */
	private String[] getOneLine(byte[] bytes) {
		BufferedReader bufferreader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));
		String firstline = null;
		String[] fins = new String[2];
		try {
			firstline = bufferreader.readLine();
			if (firstline == null) 
				return fins;
			fins = firstline.split(",");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return fins;
	}
	
	/**
	 * Filter fragment read by the embedded detail UI, set only in switchToCardView.
	 */
	private String infosInitWhere;
	
	/**
	 * Non-null only when showInfo was on at createControl.
	 */
	private InfoManageSumUI linkui;
	
	private JTabbedPane detialtabpane;
	
	private boolean showInfo;

	/**
	 * Opens a separate 800x622 detail window, offset 100 pixels right and down from this screen's
	 * window. Its detail UI is filtered by the current bill object's primary key and is built in
	 * the same order as createUIFramePanel. The query runs before the window is shown. A
	 * BusinessException from setup or the query is shown as a message instead.
	 */
	public void onInfoManageSum () {
		InfoManageSumUI linkui = new InfoManageSumUI(){ 
	    	@Override
	    	public String getInfoInitWhere() { 
	    		// The key is read when the query runs, so a bill object must be current at that
	    		// moment.
	    		return " pk_business_sum = '" + BusinessConfirmUI.this.getBillObject().getPrimaryKey() + "' ";
	    	} 
	    	@Override
	    	public String getBillDefName(){
	    		return "InfoManageSum";
	    	}
	    };
	    try {
		    JDialog dialog = ComponentUtil.createDialog(this, "汇总明细界面", false);
		    dialog.setSize(800,622);
		    Window window = ComponentUtil.getWindowForComponent(this);
		    dialog.setLocation(window.getLocation().x + 100,window.getLocation().y + 100);
		    FramePanel fp = new FramePanel();
		    dialog.getContentPane().add(fp);
	        fp.setBButtonPower(true);
	        String button = "Query";
	        Set buttonset = new HashSet();
	        if (button != null) {
	            String[] buttons = button.split(",");
	            for (int i = 0; i < buttons.length; i++) {
	                buttonset.add(buttons[i]);
	            }
	        }
	        fp.setFilterButtons(buttonset);
	        fp.setReadonly(true);
	        fp.add(linkui);
	        fp.initialize();
	        fp.addClientPanel(linkui);
	        linkui.postInit();
			linkui.onInfoQuery();
			dialog.setVisible(true);
	    } catch (BusinessException e) {
	    	JOptionPane.showMessageDialog(this, e.getMessage());
	    } 
	}
	
	/**
	 * In the condition below, "and" binds tighter than "or". The isUpload test therefore applies
	 * only to the SUMED branch, while SUBMITED and REPPLAYED rows match whatever their isUpload
	 * value.
	 */
	@Override
	public String getInitWhere() {
		// The list shows only organisations under the client's root organisation, and only
		// packages that are submitted or replied, or pending and not in 业务申请上传 (isUpload
		// 已提交处理岗 or none), to be sent to the account manager, again after a failure.
		return " vo.pk_org in (select ovo.pk_org from OrgSub ovo where" +
						" ovo.root_org =  '" + this.getClientENV().getPk_org() + "')" +
						"  and (vo.sum_process_status = " + Sum_process_status.SUBMITED.getShort() + 
						" or vo.sum_process_status = " + Sum_process_status.SUMED.getShort() + " and (vo.isUpload = " + IsUpload.No.getShort() + " or vo.isUpload is null)" + 
						" or vo.sum_process_status = " + Sum_process_status.REPPLAYED.getShort() + ") ";
	}
	/**
	 * Created on the first save and then kept, so later saves reopen in the same place with the
	 * same filter.
	 */
	JFileChooser fileChooser;
	/**
	 * Writes a text template. The first line is the header "<业务申请编号>,<成功或失败>" followed by CRLF.
	 * The second line is the input field names from getInputFields for the package's business
	 * type, joined by commas, with no trailing newline. getBytes() uses the platform default
	 * charset.
	 */
	public void onDownloadTemplet(){
		String dest_path = getDestPath();
		// isBlank covers both "" (dialog cancelled or no file picked) and null (overwrite
		// declined), so both end the action silently.
		if (StringUtils.isBlank(dest_path)) {
			return;
		}
		Business_sumVO sumvo = (Business_sumVO)this.getBillObject();
		StringBuffer writeStr = new StringBuffer();
		writeStr.append("<业务申请编号>,").append("<成功或失败>").append("\r\n");
		String[] strings = businessSum.getInputFields(sumvo.getPk_businesstype().getPk());
		if (strings != null && strings.length > 0) {
			String rowString = StringUtils.join(strings, ",");
			writeStr.append(rowString);
		}
		File fs = null;
		FileOutputStream fos = null;
		try {
			fs = new File(dest_path);
			fos = new FileOutputStream(fs);
			fos.write(writeStr.toString().getBytes());
			fos.flush();
			fos.close();
			this.show_MSG_DLG("模板保存成功!");
		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("保存模板时发生异常!");
		}
		
	}
	
	/**
	 * Returns the chosen path with ".txt" added when missing. It returns "" when the dialog is not
	 * approved or no file is picked, and null when the user answers No to overwrite. Closing the
	 * overwrite prompt any other way also leaves "". The export directory is updated only after a
	 * confirmed overwrite.
	 */
	private String getDestPath(){	
		
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new ExportFilter("txt"));
			fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		} 
		int result = fileChooser.showSaveDialog(null);
		fileChooser.getFileFilter().getDescription();
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		if (file != null) {
			if (result == JFileChooser.APPROVE_OPTION) {
				File tFile = new File(addSuffix(file));
				if (tFile.exists()) {
					int subResult = JOptionPane.showConfirmDialog(this,
							"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
					if (subResult == JOptionPane.YES_OPTION) {
						fPath = tFile.getPath();
						ClientENV.getInstance().setUserExportDir(tFile);
					} 
					else if(subResult == JOptionPane.NO_OPTION){
						fPath = null;
					}
				} else {
					fPath = tFile.getPath();
				}
			}
		}
		return fPath;
	}
	
	/**
	 * The check is case-insensitive. "plan" becomes "plan.txt", while "PLAN.TXT" is kept as it is.
	 */
	private String addSuffix(File file) {
		if (!file.getPath().toLowerCase().endsWith(".txt")) {
			return file.getPath() + ".txt";
		} else {
			return file.getPath();
		}
	}

	
	@Override
	public void setInitByPara(String para){
		super.setInitByPara(para);
		if (para.indexOf("=")>0){
			String  [] paraArray = para.split(" and ");
			for (int i=0;i<paraArray.length;i++){
				String  wherepart = paraArray[i];
				String [] strs = wherepart.split("=");
				if(strs[0].trim().equals("pk_businesstype")){
					if (this.getQueryCardPanel().getFieldJComponent("pk_businesstype")!=null && this.getQueryCardPanel().getFieldJComponent("pk_businesstype") instanceof UIRefPane ){
							UIRefPane businesstypeRefPane = (UIRefPane)this.getQueryCardPanel().getFieldJComponent("pk_businesstype") ;
		    				businesstypeRefPane.setPK(strs[1].trim().replaceAll("'", ""));
		    			   
		    		}else if (this.getQueryCardPanel().getFieldJComponent("pk_businesstype")!=null && this.getQueryCardPanel().getFieldJComponent("pk_businesstype") instanceof UIComboBox ){
		    				UIComboBox businesstypeRefPane = (UIComboBox)this.getQueryCardPanel().getFieldJComponent("pk_businesstype") ;
		    				businesstypeRefPane.setSelectedItem(EnumUtil.getLabel(BusinessTypeEnum.class, strs[1].trim().replaceAll("'", "")));
		    			   
		    		}
				}
			}
		}
	}
	
	/**
	 * The email dialog returns the saved objects, or null on cancel. Each returned object is
	 * refreshed, and its email password is copied onto the loaded user, so the last object's
	 * password wins. "sendEmail" then gets all objects plus that user. Rows listed in the reply's
	 * "list" entry are refreshed, and a non-empty "msg" is shown.
	 */
	public void onResend(){
		Object[] objects = this.resendEmailDialog(this.getBillTable().getSelectedObjects());
		if(objects != null){
			String pk_user = getClientENV().getCurUser().getPk();
			UserVO user = (UserVO)businessSum.load(UserVO.class,pk_user);
			for (int i = 0; i < objects.length; i++) {
				Business_sumVO newobj = (Business_sumVO)objects[i];
				this.refreshBillObject(newobj);
				user.setEmail_password(newobj.getEmail_password());
			}
			Map map = (Map) this.process("sendEmail", new Object[]{objects,user});
			String msg = (String) map.get("msg");
			Object[] vos = (Object[]) map.get("list");
			if(vos!=null)
			for (int i = 0; i < vos.length; i++) {
				Business_sumVO newobj = (Business_sumVO)vos[i];
				this.refreshBillObject(newobj);
			}
			// A null msg falls through safely, because "".equals(null) is false and the msg!=null
			// check then stops the dialog.
			if(!"".equals(msg) && msg!=null)
				this.show_MSG_DLG(msg);
		}
		
	}
	/**
	 * 重新发送邮件对话框
	 */
	private Object[] resendEmailDialog(Object[] vos){
		// Loads the current user and collects recipients, sender, password and content in one
		// OK/Cancel dialog. On OK, each non-empty comma-separated recipient and the sender text
		// are checked with PublicCheck. Any bad address throws a BusinessException listing it.
		// Objects are updated and saved only when a sender was picked or at least one valid
		// recipient remains. Otherwise the input array is returned unchanged.
		UserVO uservo = (UserVO)businessSum.load(UserVO.class,this.getClientENV().getCurUser().getPk());
		CellConstraints cc = new CellConstraints();
		JPanel panel = new JPanel(new BorderLayout(0,5));
		JPanel contentPanel = new JPanel();
		// One column with content rows 1, 3, 5, 7, 9 and 11, separated by 5dlu gaps. These match
		// the cc.xy(1, n) positions used below.
		FormLayout flowLayout = new FormLayout("fill:250dlu:g", "d,5dlu,d,5dlu,d,5dlu,d,5dlu,d,5dlu,d");
		contentPanel.setLayout(flowLayout);
		JLabel recLab = new JLabel("收件人：");
		final JTextField field = new JTextField();
		field.setToolTipText("多个收件人以英文逗号分隔");
		
		JLabel selRecLab = new JLabel("选择收件人：");
		final UIRefPane recRef = new UIRefPane();
		recRef.setRefModel(new EmailRef());
		// The recipient picker shows email_type 0 entries, while the sender picker below shows
		// type 1.
		recRef.getRefModel().addWherePart(" email_type = 0 ");
		JPanel selRecPanel = new JPanel(new FormLayout("fill:max(50dlu;pref), 14dlu:grow(20)", "fill:max(14dlu;pref)"));
		selRecPanel.add(selRecLab, cc.xy(1, 1));
		selRecPanel.add(recRef,cc.xy(2, 1));
		contentPanel.add(selRecPanel, cc.xy(1, 1));
		
		recRef.addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				String receive_email = field.getText();
				String pk = recRef.getRefPK();
				if(pk != null){
					// Example: with "a@x" in the field and picked code "b@y", the field becomes
					// "a@x,b@y". If the joined text would be 256 characters or more, the field is
					// set back to its old text.
					String receive_email_temp = "".equals(receive_email)?recRef.getRefCode():receive_email+","+recRef.getRefCode();
					if(receive_email_temp.length()<256)
						receive_email = receive_email_temp;
					field.setText(receive_email);
				}	
			}
		});
		
		JPanel recePanel = new JPanel(new FormLayout("fill:max(50dlu;pref), 14dlu:grow(20)", "fill:max(14dlu;pref)"));
		recePanel.add(recLab, cc.xy(1, 1));
		recePanel.add(field, cc.xy(2, 1));
		contentPanel.add(recePanel, cc.xy(1, 3));
		
		
		JLabel selSendLab = new JLabel("选择发件人：");
		final UIRefPane sendRef = new UIRefPane();
		sendRef.setRefModel(new EmailRef());
		sendRef.getRefModel().addWherePart(" email_type = 1 ");
		JPanel sendPanel = new JPanel(new FormLayout("fill:max(50dlu;pref), 14dlu:grow(20)", "fill:max(14dlu;pref)"));
		sendPanel.add(selSendLab,cc.xy(1, 1));
		sendPanel.add(sendRef,cc.xy(2, 1));
		contentPanel.add(sendPanel, cc.xy(1, 5));
		
		JLabel senderLabel = new JLabel("发件人：");
		final JTextField senderText = new JTextField();
		senderText.setEditable(false);
		JPanel senderPanel = new JPanel(new FormLayout("fill:max(50dlu;pref), 14dlu:grow(20)", "fill:max(14dlu;pref)"));
		senderPanel.add(senderLabel,cc.xy(1, 1));
		senderPanel.add(senderText,cc.xy(2, 1));
		contentPanel.add(senderPanel, cc.xy(1, 7));
		
		JLabel emailPwdLabel = new JLabel("邮箱密码：");
		final JPasswordField emailPwdText = new JPasswordField();
		emailPwdText.setEditable(true);
		JPanel emailPwdPanel = new JPanel(new FormLayout("fill:max(50dlu;pref), 14dlu:grow(20)", "fill:max(14dlu;pref)"));
		emailPwdPanel.add(emailPwdLabel,cc.xy(1, 1));
		emailPwdPanel.add(emailPwdText,cc.xy(2, 1));
		contentPanel.add(emailPwdPanel, cc.xy(1, 9));
		
		// Prefilled from the user record, so sending works without picking a sender.
		senderText.setText(uservo.getEmail());
		emailPwdText.setText(uservo.getEmail_password());
		sendRef.addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				if(sendRef.getRefPK()!=null){				
					senderText.setText(sendRef.getRefCode());
					// Picking a sender also loads that entry's stored password into the password
					// field, replacing the user's.
					EmailRefVO tempRef = (EmailRefVO)businessSum.load(EmailRefVO.class,sendRef.getRefPK());
					emailPwdText.setText(tempRef.getPassword());	
				}				
			}
		});
		
		JLabel conLab = new JLabel("内容：");
		JTextArea conTex = new JTextArea(7,20);
		JScrollPane scrPanel = new JScrollPane(conTex,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel conPanel = new JPanel(new FormLayout("fill:max(50dlu;pref), 14dlu:grow(20)", "fill:max(14dlu;pref)"));
		conPanel.add(conLab, cc.xy(1, 1));
		conPanel.add(scrPanel,cc.xy(2, 1));
		contentPanel.add(conPanel, cc.xy(1, 11));
		
		
		panel.setOpaque(false);
		contentPanel.setSize(800, 300);
		field.setPreferredSize(new Dimension(200,25));
		panel.add(contentPanel, BorderLayout.CENTER);
		boolean flag = false;
		if (JOptionPane.showConfirmDialog(this,panel," 请填写邮件信息！ ",JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE,null) != JOptionPane.OK_OPTION) {
			return null;
		}
		String pk_send = sendRef.getRefPK();
		String receivers = field.getText();
		String reces = "";
		String content = conTex.getText();
		String sender = senderText.getText();	
		EmailRefVO senderRef = null;
		if(pk_send!=null && !"".equals(pk_send)){
			senderRef = (EmailRefVO)businessSum.load(EmailRefVO.class,pk_send);
		}
		if(receivers!=null && !"".equals(receivers)){
			String errMsg = "";
			String[] receive = receivers.split(",");
			for (int i = 0; i < receive.length; i++) {
				if(!"".equals(receive[i])){
					if(!PublicCheck.checkEmailAddress(receive[i])){
						errMsg += "邮箱地址:"+receive[i]+" 格式不正确！\n";
					}else{
						// Only valid, non-empty entries are kept. For example, "a@x,,b@y" gives
						// "a@x,b@y".
						reces = "".equals(reces)?receive[i]:(reces+","+receive[i]); 
					}
				}
			}
			if(!errMsg.equals("")){
				throw new BusinessException(errMsg);
			}
		}
		if(StringUtils.isNotBlank(sender)){
			if(!PublicCheck.checkEmailAddress(sender)){
				throw new BusinessException("邮箱地址:"+sender+" 格式不正确！\n");
			}
		}
		
		if((senderRef != null) || !"".equals(reces)){
			for (int i = 0; i < vos.length; i++) {
				Business_sumVO vo = (Business_sumVO)vos[i];
				// The user's own address and server are the default, and a picked sender overrides
				// both.
				vo.setEmail_sender(uservo.getEmail());
				vo.setSend_server(uservo.getEmail_srv_addr());
				if(senderRef != null){
					vo.setEmail_sender(senderRef.getCode());
					vo.setSend_server(senderRef.getServer());
				}
				vo.setEmail_password(emailPwdText.getText());
				if(!"".equals(reces)){
					vo.setReceivers(reces);
				}
				if(content != null && !"".equals(content)){
					vo.setContent(content);
				}	
				// Each saved object replaces its slot in the array, and the array is then passed
				// back to onResend.
				vos[i] = businessSum.save(vo);
			}
		}
		return vos;
	}
	
	/**
	 * Sets the "id" entry of tempNodeMap to "34", creating the map if needed. It then opens the
	 * file upload UI for the current business type in a window titled 个人计划编号反馈.
	 */
	public void onConfirmOutcode(){
		if (tempNodeMap == null) 
		   tempNodeMap = new HashMap();
		tempNodeMap.put("id", "34");
		File_upUI fileupui = new File_upUI(getBusinesstype());
		ComponentUtil.showBillUI(this, "个人计划编号反馈", fileupui, null, false, true);
	}
}
