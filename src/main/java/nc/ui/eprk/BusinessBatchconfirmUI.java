/*
 * Manages batch-confirm records in a list and card UI built on BaseManagerUI: it wires three
 * blob-backed file fields into the form model and their reference panes, limits the initial list
 * to unconfirmed records of the client's organization or its sub-organizations, and runs
 * confirmation on the business proxy inside a banner dialog. The dlg field holds the one pending
 * dialog, and dlgParamMap links that dialog to the objects it was started with, so onBatchConfirm,
 * onConfirm, onSeeBack and the result callbacks all share that state. The paths that finish a run
 * set dlg back to null. The batch callbacks also re-query. Enablement checks split the actions
 * between list mode and card mode.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.MyBannerDialog;
import gbu.ui.sm.desktop.DeskTop;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.query.ConditionVO;

import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.BusinessBatchconfirm;
import nc.vo.eprk.Business_batchconfirmVO;
import nc.vo.eprk.enumtype.AcctProcessResult;
import nc.vo.eprk.enumtype.ConfrimProcessResult;
import nc.vo.eprk.enumtype.Sum_process_status;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class BusinessBatchconfirmUI extends BaseManagerUI {
	/**
	 * Proxy returned by getBusinessProxy and used for confirming, follow-up queries, blob download
	 * and file-info reload; it is public and not assigned in this class, so it must be set before
	 * init runs, because init reaches readFileinfos through onQuery.
	 */
	public BusinessBatchconfirm businessBatchconfirm;
	JFileChooser  fileChooser;
	/**
	 * Dialog of the confirmation run still pending; while it is non-null, onBatchConfirm refuses
	 * to start another batch and onSeeBack can bring it back.
	 */
	private MyBannerDialog dlg;
	/**
	 * Set to true by either confirm action and only read through isConfirmed; nothing here resets
	 * it.
	 */
	private boolean confirmed; //业务申请是否确认过了 

	public Object newFormObject() {
		return new Business_batchconfirmVO();
	}	
	
	public BaseBusiness getBusinessProxy() {
		return businessBatchconfirm;
	}
	/**
	 * All three panes point at the same table and primary-key column, each with its own blob
	 * column, matching the converters registered in getBillForm; the casts require those
	 * components to be BlobRefPane instances.
	 */
	public void init() {
		BlobRefPane refPane = (BlobRefPane) getBillForm().getFormComponent("processfail_filename");
		refPane.setTable_name("eprk_business_batchconfirm");
		refPane.setBlob_fieldName("processfail_blob");
		refPane.setPk_fieldName("pk_business_batchconfirm");
		
		BlobRefPane confirmrefPane = (BlobRefPane) getBillForm().getFormComponent("confirm_filename");
		confirmrefPane.setTable_name("eprk_business_batchconfirm");
		confirmrefPane.setBlob_fieldName("confirm_blob");
		confirmrefPane.setPk_fieldName("pk_business_batchconfirm");
		
		BlobRefPane confirmrefPane2 = (BlobRefPane) getBillForm().getFormComponent("confirm_filename2");
		confirmrefPane2.setTable_name("eprk_business_batchconfirm");
		confirmrefPane2.setBlob_fieldName("confirm_blob2");
		confirmrefPane2.setPk_fieldName("pk_business_batchconfirm");
		
		this.onQuery();
		
	}
	
	/**
	 * Builds the form only on the first call, from the first field-def and form-def sources, and
	 * afterwards returns the cached billForm.
	 */
	public BillForm getBillForm() {
		if (billForm == null) {
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			AbstractValueObject initObject =(AbstractValueObject)newFormObject();
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			// Each file-name property gets a converter pair: the string side reads the matching
			// *_blobbytes property, and the reverse side targets table eprk_business_batchconfirm
			// keyed by pk_business_batchconfirm with the given blob column; these pairs must stay
			// aligned with the panes configured in init.
			formModel.registerPropertyConverter("processfail_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"processfail_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "eprk_business_batchconfirm", "pk_business_batchconfirm", "processfail_blob"));
			
			formModel.registerPropertyConverter("confirm_filename",
					new Pub_blobRefVOToStringConverter(formModel,
							"confirm_blobbytes"), new ToPub_blobRefVOConverter(
							formModel, "eprk_business_batchconfirm", "pk_business_batchconfirm", "confirm_blob"));
			
			formModel.registerPropertyConverter("confirm_filename2",
					new Pub_blobRefVOToStringConverter(formModel,
							"confirm_blobbytes2"), new ToPub_blobRefVOConverter(
							formModel, "eprk_business_batchconfirm", "pk_business_batchconfirm", "confirm_blob2"));
			
			// The validator is attached before the BillForm is built, using rules bound to the
			// same field defs.
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,billRuleSource);
			formModel.setValidator(rulesValidator);
			billForm = new BillForm(formDef,fds,formModel,this);
		}
		return billForm;
	}
	/**
	 * Keeps a record only when its process result is UNCONFIRM and either its summary's org has
	 * the client org as root org, or the record's own org is the client org and it has no
	 * read-only summary link; the client org is placed directly inside the quotes.
	 */
	public String getInitWhere(){
		//选择 待处理的以及本组织的单据
		return " exists ( select ivo.id from Business_batchconfirmVO ivo where ivo.id = vo.id" +
				" and (ivo.pk_business_sum.pk_org in (" +
				" select ovo.pk_org from OrgSub ovo where ovo.root_org =  '"+getClientENV().getPk_org()+"" +
				"') or ( ivo.pk_org='"+getClientENV().getPk_org()+"" +
				"' and ivo.pk_business_sum_readonly is null) )" +
				" and ivo.process_result = " +
				ConfrimProcessResult.UNCONFIRM.getShort() +
				" )" ;
	}
	/**
	 * Maps each banner dialog to the selected objects it was created for; it supplies the
	 * in-progress count and onSeeBack's arguments, and no entry is removed here.
	 */
	private Map dlgParamMap = new HashMap();
	/**
	 * Cached button arrays, built on the first call of getFilterCardButton and
	 * getFilterListButton.
	 */
	String[] filterCardButtons;
	String[] filterListButtons;
	/**
	 * 批量确认上传反馈信息
	 * 
	 */
	public void onBatchConfirm(){
		Object[] selectedObject = getBillTable().getSelectedObjects();
		// An empty selection returns before confirmed or dlg are touched.
		if(selectedObject.length==0)
			return;
		
		confirmed = true;
		// When a batch dialog is still pending, the count of that batch's objects is reported and
		// its dialog is re-shown instead of starting a second run.
		if(dlg !=null){
			show_MSG_DLG("已经有 "+((Object[])dlgParamMap.get(dlg)).length+" 个业务申请正在批量反馈确认，请等待完成后再进行此操作！");
			dlg.setVisible(true);
			return ;
		}else{
			// The runnable passes the results to backBatchConfirm before returning them; on
			// failure backBatchConfirmException clears state first, then the exception is
			// rethrown, wrapped in a RuntimeException if it is checked, so the dialog receives it.
			dlg = MyBannerDialog.createBannerDialog(new RunnableWithReturn() {
				
				public Object run() {
					try {
						Object[] retObjs = businessBatchconfirm.batchConfirm(selectedObject);
						backBatchConfirm(retObjs);
						return retObjs;
					} catch (Exception e) {
						backBatchConfirmException(e);
						if(e instanceof RuntimeException)
							throw (RuntimeException)e;
						else 
							throw new RuntimeException(e);
					}
				}
				
			},null, false);
		}
		// The dialog is registered before being shown so that later calls can look up its objects.
		dlgParamMap.put(dlg, selectedObject);
		dlg.autoclose = true;
		dlg.setVisible(true);

	}
	/**
	 * Pushes each returned object into the table, then tallies outcomes: an account FAIL counts as
	 * a failure whatever the process result; with account SUCESESS, a process SUCESESS counts as
	 * success and a process FAIL as failure; any other mix counts only toward the total.
	 */
	public void backBatchConfirm(Object[] retObjs){
		System.out.println(retObjs.length);
		Object[] returnObjs = retObjs;
		
		for(int i=0;i<returnObjs.length;i++){
			getBillTable().updateTableObject(returnObjs[i]);
		}
		
		//如果只有一条，更新表体的同时还要更新表头
		if(returnObjs.length==1)
			refreshBillObject(returnObjs[0]);
		
		int total = returnObjs.length; 			//总数目
		int success = 0; 	//处理成功的数目
		int process_err = 0; //处理失败的数目
		int account_err = 0; //记账处理失败的数目
		
		// Example: results with account FAIL, with account and process success, and with account
		// success but process UNCONFIRM give total 3, success 1 and failures 1.
		for(int i=0;i<returnObjs.length;i++){
			Business_batchconfirmVO batchvo = (Business_batchconfirmVO)returnObjs[i];
			if(AcctProcessResult.FAIL.getShort().equals(batchvo.getAcct_process_result())){
				account_err ++;
			}else if(AcctProcessResult.SUCESESS.getShort().equals(batchvo.getAcct_process_result())){
				if(ConfrimProcessResult.SUCESESS.getShort().equals(batchvo.getProcess_result())) {
					success ++;
				}else if(ConfrimProcessResult.FAIL.getShort().equals(batchvo.getProcess_result())){
					process_err++;
				}
			}
		}
		
		String success_str = "";
		String process_err_str = "";
		String account_err_str = "";
		if(success!=0){
			success_str = success+"条处理成功";
		}
		// The failure line sums process and account failures; empty parts still keep their line
		// breaks in the message.
		if(process_err+account_err!=0){
			process_err_str = process_err+account_err+"条处理失败";
		}
		String r = "一共处理"+total+"条"+"\n"+success_str+"\n"+process_err_str+"\n"+account_err_str;
		this.show_MSG_DLG_DeskTop(r);
		// Clearing dlg lets a new batch start, and the list is re-queried to show the new states.
		dlg = null;
		onQuery();
	}
	
	/**
	 * Only prints the trace, clears dlg so another batch can start, and re-queries; the dialog
	 * receives the rethrown exception from the runnable.
	 */
	public void backBatchConfirmException(Exception e){	
		e.printStackTrace();
		dlg = null;
		onQuery();
	}	
	
	/**
	 * Confirms the single card-mode object through the same proxy call but without the batch
	 * callbacks; the result is read right after setVisible, so the code expects the dialog to
	 * return only once the run has ended.
	 */
	public void onConfirm() {
		Object billObject = this.getBillObject();
		if(billObject==null)
			return;
		Object[] selectedObject = new Object[]{billObject};
		confirmed = true;
		dlg = MyBannerDialog.createBannerDialog(new RunnableWithReturn() {
			public Object run() {
				return businessBatchconfirm.batchConfirm(selectedObject);
			}
		},null, false);
		dlgParamMap.put(dlg, selectedObject);
		dlg.setVisible(true);
		
		// When the user sent the dialog to the back, dlg stays set so that onSeeBack can show it
		// again later.
		if (dlg.isBBack()) return;
		// A failure captured by the dialog is rethrown after dlg is cleared; a throwable that is
		// not a RuntimeException is wrapped.
		if (dlg.getThrowable() != null) {
			Throwable t = dlg.getThrowable();
			dlg = null;
			if (t instanceof RuntimeException ) {
				RuntimeException ex=(RuntimeException)t;
				throw ex;
			}
			throw new RuntimeException(t);
		}
		
		// The selection holds one object, so one returned object refreshes the card.
		Object[] returnObjs = (Object[])dlg.getRs();
		if(returnObjs.length==1)
			refreshBillObject(returnObjs[0]);
		// When the dialog does not close itself and is still visible, its OK button is enabled and
		// focused and the banner icon is cleared so the user can dismiss it.
		if (!dlg.autoclose && dlg.isVisible()) {
			dlg.getOk().setEnabled(true);
			dlg.getOk().transferFocus();
			dlg.getBannerLabel().setIcon(null);
		}
		dlg = null;
	}
	/**
	 * Acts only while a dialog is pending: it calls querySeccessConfirmed with that dialog's
	 * objects, clears the back flag and shows the dialog again, then handles the outcome as
	 * onConfirm does but re-queries the list instead of refreshing one object.
	 */
	public void onSeeBack(){
		if(dlg !=null){
			Object[] runObjects = (Object[])dlgParamMap.get(dlg);
			this.businessBatchconfirm.querySeccessConfirmed(runObjects);
			dlg.setBBack(false);
			dlg.setVisible(true);
			if (dlg.isBBack()) return;
			if (dlg.getThrowable() != null) {
				if (dlg.getThrowable() instanceof RuntimeException ) {
					RuntimeException ex=(RuntimeException)dlg.getThrowable();
					throw ex;
				}
				throw new RuntimeException(dlg.getThrowable());
			}
			System.out.println(dlg.getRs());
			Object[] returnObjs = (Object[])dlg.getRs();
			onQuery();
			if (!dlg.autoclose && dlg.isVisible()) {
				dlg.getOk().setEnabled(true);
				dlg.getOk().transferFocus();
				dlg.getBannerLabel().setIcon(null);
			}
			dlg = null;
		}
	}
	
		/**
	 * 判断是否能够批量确认
	 * 1、列表模式
	 * 2、选中的单据是已提交的单据
	 * 3、选中的单据上传上次是为失败的 处理结果为   = ‘ConfrimProcessResult.UNCONFIRM.getShort()’
	 * 4、没有选中的时候不能反馈确认
	 * 
	 */
	public boolean isBatchConfirmable(){
		// A null summary and a null process result both pass; a single failing record disables the
		// whole batch.
		if(isIscard())
			return false;
		Object[] selectedObject = getBillTable().getSelectedObjects();
		if(selectedObject.length==0)
			return false;
		for(int i=0;i<selectedObject.length;i++){
			Business_batchconfirmVO batchvo = (Business_batchconfirmVO)selectedObject[i];
			if(batchvo.getPk_business_sum()!=null &&
					!Sum_process_status.SUBMITED.getShort().equals(batchvo.getPk_business_sum().getSum_process_status())){
				return false;
			}
			if(batchvo.getProcess_result()!=null && !ConfrimProcessResult.UNCONFIRM.getShort().equals(batchvo.getProcess_result())){
				return false;
			}
		}
		return true;
	}
		/**
		 * 判断是否能够确认
		 * 1、卡片模式
		 * 2、选中的单据是已提交的单据
		 * 3、选中的单据上传上次是为失败的 处理结果为   = ‘ConfrimProcessResult.UNCONFIRM.getShort()’
		 * 4、没有选中的时候不能反馈确认
		 * 
		 */
		public boolean isConfirmable(){
			// Applies the same per-record rules as isBatchConfirmable, to the card's billObject
			// instead of the list selection.
			if(!isIscard())
				return false;
			if(billObject==null)
				return false;
			Business_batchconfirmVO batchvo = (Business_batchconfirmVO)billObject;
			if(batchvo.getPk_business_sum()!=null &&
					!Sum_process_status.SUBMITED.getShort().equals(batchvo.getPk_business_sum().getSum_process_status())){
				return false;
			}
			if(batchvo.getProcess_result()!=null && !ConfrimProcessResult.UNCONFIRM.getShort().equals(batchvo.getProcess_result())){
				return false;
			}
			return true;
		}	
		
		/**
		 * 删除
		 */
		public void onDelete(){
			if (show_YESNO_DLG("是否确定删除") != JOptionPane.YES_OPTION) {
				return;
			}
			Object[] objtoDel = getBillTable().getSelectedObjects();
			// The whole selection is passed as one argument to deleteAll; afterwards each object
			// is removed from the table, and card mode returns to the list.
			process("deleteAll",new Object[] { objtoDel });
			for (int i = 0; i < objtoDel.length; i++)
				getBillTable().handleDeletedObject(objtoDel[i]);
			if (isIscard())
				onReturn();
		}
		/**
		 * 判断是否单据删除
		 */
		public boolean isDeletable(){
			// Unlike the confirm checks, summary status is not considered here; a null or
			// UNCONFIRM process result on every selected record is enough.
			Object[] selectedObject = 
				getBillTable().getSelectedObjects();
			if(selectedObject.length==0)
				return false;
			for(int i=0;i<selectedObject.length;i++){
				Business_batchconfirmVO batchvo = (Business_batchconfirmVO)selectedObject[i];
				if(batchvo.getProcess_result()!=null
						&&
						!ConfrimProcessResult.UNCONFIRM.getShort().equals(batchvo.getProcess_result())
				){
					return false;
				}
			}
			return true;
		}
		/**
		 * 下载反馈文件
		 * 
		 */
		public void onDownloadFail(){
			// The chosen directory is remembered as the user's export directory. The
			// PROCESSFAIL_BLOB bytes of the current bill are written to a file named by
			// processfail_filename inside it.
			Business_batchconfirmVO confirmvo = (Business_batchconfirmVO)getBillObject();
			JFileChooser jFileChooser = new  JFileChooser();
			jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
			FileFilter filerfilter = new FileFilter(){

				@Override
				public boolean accept(File f) {
					// Hides plain files so only directories are listed.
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
			ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());
			
			boolean b = false;
			try {
				    File file = null;
					b = true;
					file = new File(path + "\\" + confirmvo.getProcessfail_filename());
					// An existing file is overwritten only after a YES answer.
					if (file.exists()) {
						int  subResult = JOptionPane.showConfirmDialog(this,
										"文件已存在,是否覆盖?", "请注意!",
										JOptionPane.YES_NO_OPTION);
						if (subResult != JOptionPane.YES_OPTION) {
							return;
						}
					}
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(file);
						String pk = confirmvo.getPk_business_batchconfirm();
						// 把字节数组放到流对象中，直接放到磁盘中.
						out.write(businessBatchconfirm.getBytes("eprk_business_batchconfirm",
								"pk_business_batchconfirm", "PROCESSFAIL_BLOB",pk));
						JOptionPane.showMessageDialog(this, "下载完毕!");
						out.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch(Exception ex){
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
			}catch(Exception ex){
				ex.printStackTrace();
				throw new RuntimeException(ex);
			}
		}
		public boolean isConfirmed(){
			return confirmed;
		}
		
		@Override
		protected String[] getFilterCardButton() {
			// Appends "BatchConfirm" to the base array on the first call and caches the result, so
			// later changes to the base array are not seen.
			if(this.filterCardButtons==null)
				this.filterCardButtons = (String[]) ArrayUtils.addAll(super.getFilterCardButton(), new String[]{"BatchConfirm"});
			return this.filterCardButtons;
		}
		@Override
		protected String[] getFilterListButton() {
			// Same caching as getFilterCardButton, adding "Confirm" to the list-mode array.
			if(this.filterListButtons == null)
				this.filterListButtons = (String[]) ArrayUtils.addAll(super.getFilterListButton(), new String[]{"Confirm"});
			return this.filterListButtons;
		}
		public void onQuery(){
			// The file information is reloaded on the proxy before every base query, including the
			// one from init and the ones after each batch.
			this.businessBatchconfirm.readFileinfos();
			super.onQuery();
		}
		public QueryCardPanel getQueryCardPanel() {
			// The panel is built once from the first query def, and only when query defs exist;
			// otherwise null is returned. Its where-clause comes from buildQueryWhere.
			if (queryCard==null&&billDef.getQueryDefs()!=null&&billDef.getQueryDefs().length>0){
				QueryDef def =billDef.getQueryDefs()[0];
				if (def!=null){
					queryCard= new QueryCardPanel(def,2,getClientENV().getPk_org()){
						protected String getWhereSQL(ConditionVO[] tempVos){
							return buildQueryWhere(tempVos);
						}
					};
				}
			}
			return queryCard;
		}
		/**
		 * 在桌面上显示提示信息
		 * 
		 */
		public void show_MSG_DLG_DeskTop(String message){
			JEditorPane editpane = new JEditorPane();
			editpane.setText(message);
			editpane.setEditable(false);
			editpane.setBackground(JOptionPane.getFrameForComponent(DeskTop.getDesktop()).getBackground());
			editpane.setPreferredSize(new Dimension(360, 120));
			JScrollPane jspane = new JScrollPane(editpane);
			jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			JOptionPane.showMessageDialog(DeskTop.getDesktop(),jspane ,"提示",JOptionPane.INFORMATION_MESSAGE);
		}
		
		/**
		 * 构造查询条件
		 */
	    private String buildQueryWhere(ConditionVO[] conditions) {
	    	// With no conditions the method returns null. A business-type condition equal to
	    	// "00000ZHIFU" becomes a filter on confirm_filename beginning with J.
	    	if (conditions==null||conditions.length==0) return null;
			String str="";
			for(int i=0;i<conditions.length; i++){
	    		
	    		if(conditions[i].getFieldCode().equals("vo.pk_business_sum.pk_businesstype")){
	    			if ("00000ZHIFU".equals(conditions[i].getValue())) {
	    				str+=" and vo.confirm_filename like 'J%' ";
	    				continue;
	    			}
	    		}
	    		// 字段名不以 vo. 开头时临时补上前缀
	    		String oldfieldcode = conditions[i].getFieldCode();  
	    		if(!conditions[i].getFieldCode().startsWith("vo.")){
	    			conditions[i].setFieldCode("vo."+conditions[i].getFieldCode());
	    		}
	    		str+=conditions[i].getSQLStr();
	    		// 处理完后再把改回 去
	    		conditions[i].setFieldCode(oldfieldcode);
			}
	    	// The " 1 = 1 " prefix lets every appended fragment start with its own connective, as
	    	// the " and " fragment above does.
	    	str=" 1 = 1 "+str;
	    	return str;
	
		}
}
