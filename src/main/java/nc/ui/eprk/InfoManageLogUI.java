/*
 * Manager screen for info-management log records that also saves the attachments of selected rows
 * into a local directory. init points the attachment reference pane at the log table's key, blob
 * and file-path columns. The form model gets a converter for blob_filename built on those names.
 * On download, checkCanDownload rejects duplicate names and selections without any named
 * attachment. downloadFiles then asks for a directory and writes each file, with bytes read
 * through the business proxy by table, columns and primary key.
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
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.InfoManageLog;
import nc.vo.eprk.Info_manage_logVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class InfoManageLogUI extends BaseManagerUI {
	/**
	 * Remote business interface for the log records. Unlike the list field name suggests,
	 * downloads here go through getBusinessProxy().
	 */
	public InfoManageLog infoManageLog;
	
	public void init(){
		super.init();
		BlobRefPane refPane =(BlobRefPane) this.getBillForm().getFormComponent("blob_filename");
		refPane.setTable_name("eprk_info_manage_log");
		refPane.setBlob_fieldName("process_blob");
		refPane.setPk_fieldName("pk_info_manage_log");
		// The table and column names set here are the same ones passed to getBytesFromDirOrData in
		// downloadFiles and, apart from the file-path column, to the converter in getBillForm.
		refPane.setFile_path("filepath");
	}
	
	public Object newFormObject() {
		Info_manage_logVO vo = new Info_manage_logVO();
		vo.setOperate_org(getClientENV().getCurOrg());
		return vo;
	}
	
	public BillForm getBillForm() {
	    // Created lazily once and cached; init relies on it to look up the blob_filename
	    // component.
	    if (this.billForm == null) {
	      FieldDefSource fds = this.getBillDef().getFieldDefSources()[0];
	      FormDef formDef = this.getBillDef().getFormDefs()[0];
	      
	      //获得初始化的对象
	      AbstractValueObject initObject = (AbstractValueObject) this.newFormObject();
	      initObject.setPrimaryKey("temp");
	      
	      //获得空模型,后期绑定
	      DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
	      formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
	      
	     //注册转换器

		  formModel.registerPropertyConverter(	"blob_filename", 
				  new Pub_blobRefVOToStringConverter(formModel,"blob_bytes"), 
				  new ToPub_blobRefVOConverter(formModel, "eprk_info_manage_log", "pk_info_manage_log", "process_blob"));	  	
	      
	      //--设置组件校验器  (规则)
	      BillRuleSource billRuleSource = createRulesSource();
	      billRuleSource.setFieldDefSource(fds);
	      RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
	      formModel.setValidator(rulesValidator);
	      
	      billForm = new BillForm(formDef, fds, formModel, this);
	      
	    }
	    return billForm;
	  }

	
	public String getFinalSql(String hql){
		String finalsql = super.getFinalSql(hql);
		// Ordering by serial_no is appended after whatever the base class builds.
		return finalsql+" order by vo.serial_no ";
	}
	
	public void onDownload(){
		Object[] selectedvos = this.getBillTable().getSelectedObjects();
		//检查选中的附件是否重名、是否有附件
		checkCanDownload(selectedvos);
		//下载文件附件
		downloadFiles(selectedvos);
	}
	
	//下载文件附件
	private void downloadFiles(Object [] selectedvos){
		//选择导出目录
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		
		// Directories and not-yet-existing paths pass this filter; regular files do not.
		FileFilter filerfilter = new FileFilter(){
			public boolean accept(File f) {
				return !f.isFile(); 
			}
			public String getDescription() {
				return "目录";
			}
		};
		
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);
		
		// Canceling the dialog or choosing nothing ends the download with no file written.
		if(jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION){
			return;
		}
		if(jFileChooser.getSelectedFile()==null){
			return;
		}
		final String path =jFileChooser.getSelectedFile().getPath();		
		// The chosen directory is remembered for the next chooser.
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());
	
		//逐个写出附件
		boolean hasExport = false;
		try{
			for(int i=0;i<selectedvos.length;i++){
				Info_manage_logVO logvo = (Info_manage_logVO)selectedvos[i];
				String refcode = logvo.getBlob_filename();
				if (refcode != null) {
					File file = null;
					file =new File(path, refcode);
					// Names that resolve outside the chosen directory after canonicalisation, such
					// as "../x", are reported and skipped.
					if(!isInsideDir(new File(path), file)){
						JOptionPane.showMessageDialog(this, refcode + "文件名无效,已跳过!");
						continue;
					}
					if(file.exists()){
						int subResult = JOptionPane.showConfirmDialog(this,  refcode + "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
						// Only an explicit Yes overwrites an existing file.
						if (subResult != JOptionPane.YES_OPTION) {
							continue;	
						}
					}
					
					//写文件
					FileOutputStream out2 = null;
					try {
						out2 = new FileOutputStream(file);
						
						String pk = logvo.getPk_info_manage_log();
						// Bytes are fetched by table, key column, blob column, this row's key and
						// the file-path column, matching the pane setup in init.
						out2.write(this.getBusinessProxy().getBytesFromDirOrData("eprk_info_manage_log","pk_info_manage_log","process_blob",pk,"filepath"));
						out2.close();
						hasExport = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(this, e.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					} finally {
						// Closes the stream when the write path ended early. An IOException from
						// this close is printed and not rethrown.
						if (out2 != null) {
							try {
								out2.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}	
			}
			// Shown only when at least one file was actually written.
			if(hasExport){
				JOptionPane.showMessageDialog(this, "下载完毕!");
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * The trailing separator makes /out/a count as inside /out but keeps /outside/a out.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	private void checkCanDownload(Object[] selectedvos) {
		//选中的附件里有重名的则不允许一次下载
		HashSet filenameset = new HashSet();
		HashSet nullnameset = new HashSet();
		for(int i=0;i<selectedvos.length;i++){
			Info_manage_logVO logvo = (Info_manage_logVO)selectedvos[i];
			// Blank names are not counted as attachments. A repeated non-blank name throws on its
			// second occurrence.
			if(StringUtils.isBlank(logvo.getBlob_filename())){
				nullnameset.add(logvo);
			}else{
				if(filenameset.contains(logvo.getBlob_filename())){
					throw new BusinessException("所选附件有文件名重复的，请分多次下载！");
				}
				filenameset.add(logvo.getBlob_filename());
			}
		}
		//一个附件都没有
		if (filenameset.size()==0) {
			throw new BusinessException("没有附件可下载");
		}
	}
}
