/*
 * Runs a two-stage import for an uploaded file: validate, then exec. Both stages run as long tasks
 * that may finish in the background, and each task is labelled with the package serial number and
 * a readable business-type name. onValidate sends the selected File_upVO, the entered record count
 * and the form's file paths. Its callback reloads the VO into obj and, when the task has moved to
 * the background with no error text, starts exec itself. onExec requires VALIDATED status; on
 * success it deletes the uploaded file record and closes the window. needDeleteFile is cleared
 * when validation is still running at return, so closing the dialog keeps the file.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.util.CallResult;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.ResultCallBack;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.asyn.ClientTaskInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import nc.vo.eprk.File_upVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.BusinessTypeEnum;
import nc.vo.eprk.enumtype.File_status;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

public class File_up_backUI extends File_upUI {
	/**
	 * Cache for getInputBusinessName; null means the label has not been resolved yet.
	 */
	private String inputBusinessName;
	/**
	 * Stays true unless onValidate returns before its callback has run; afterClose reads it to
	 * decide whether the parent's close handling runs.
	 */
	private boolean needDeleteFile = true;
	
	/**
	 * The business type is set after button filtering and becomes the fileup_businesstype value
	 * that both stages send.
	 */
	public  File_up_backUI(String businesstype) {
		super();
		filterButton();
		setInputBusiness(businesstype);
	}
	
	/**
	 * The background exec started from onValidate's callback runs against this proxy, the file_up
	 * service.
	 */
	@Override
	public BaseBusiness getBusinessProxy(){
		return file_up;
	}
	
	/**
	 * Skipping super.afterClose while needDeleteFile is false keeps the parent's close handling
	 * from running while a background validation may still need the file.
	 */
	@Override
	protected void afterClose() {
		if(needDeleteFile) super.afterClose();
	}
	
	@Override
	public void onExec() {
		readeConfigFile();
		File_upVO vo = (File_upVO) obj;
		if (vo == null) {
			throw new BusinessException("请选择导入文件！");
		}
		if(getBillForm().getValue("imp_count") == null ) {
			throw new BusinessException("请输入导入记录数！");
		}
		int file_status = vo.getFile_status().intValue();
		// 检验是否通过
		if (File_status.VALIDATED.getShort().intValue() != file_status) {
			throw new BusinessException("请先进行校验！");
		}
		
		// The server receives the package key, the account date and the business type code in this
		// map; id is read from the shared tempNodeMap.
		Map map = new HashMap();
		map.put("pk_info_manage", pk_info_manage);
		map.put("account_date",account_date);
		String id = (String) tempNodeMap.get("id");
		map.put("fileup_businesstype", getInputBusiness());
		
		// Loaded only to put the package serial number into the task's display name.
		Info_manageVO infovo = (Info_manageVO) file_up.load(Info_manageVO.class, getPk_info_manage());
		processLong("exec", new Object[] { vo, id, map }, new ClientTaskInfo(getPk_info_manage(), "信息采集包(" + infovo.getSerial_no() + "):" + getInputBusinessName() + "导入校验"), new ResultCallBack() {
			public void callback(CallResult result) {
				// Only a foreground, successful result while the panel is visible is handled; a
				// background result does nothing here. A non-empty return value is a message to
				// show, while a null or empty one means the import was confirmed.
				if (!result.isBackgroud() && isVisible() && result.isSuccess()) {
					Object returnobj = result.getCallResult();
					if (returnobj != null && !"".equals(returnobj)) {
						show_MSG_DLG(returnobj.toString());
					} else {
						hasInputed = true;
						show_MSG_DLG("确认成功!");
					}
					// After any foreground success, with or without a message, the file record is
					// deleted and obj cleared, so another run needs a new file.
					if (obj != null) {
						file_up.delete(((File_upVO) obj).getPk_file_up());
					}
					obj = null;
					// The window closes only on a blank result, for example null or "  "; a
					// returned message leaves it open.
					if(returnobj == null || StringUtils.isBlank(returnobj.toString())) {
						ComponentUtil.getWindowForComponent(File_up_backUI.this).dispose();
					}

				} else if (!result.isBackgroud() && isVisible() && !result.isSuccess()) {
					handleException((Throwable) result.getCallResult());
				}
			}
		});
	}
	
	@Override
	public void onValidate() {
		readeConfigFile();
		File_upVO vo = (File_upVO) obj;
		if (vo == null) {
			throw new BusinessException("请选择导入文件！");
		}
		if(getBillForm().getValue("imp_count") == null){
			throw new BusinessException("请输入导入记录数！");
		}
	
		// The entered record count is sent as its own argument, apart from map.
		Long imp_count = (Long)getBillForm().getValue("imp_count");
		Map map = new HashMap();
		
		map.put("fileup_businesstype", getInputBusiness());
		map.put("pk_info_manage", pk_info_manage);
		map.put("account_date",account_date);
		// file1name is used without a null check, while file3name and file4name may be absent from
		// the form, which leaves their paths null.
		BlobRefPane file_modePane = (BlobRefPane) getBillForm().getFormComponent("file1name");
		String file_path = (String) file_modePane.getClientProperty("FILEPATH");
		BlobRefPane file_modePane3 = (BlobRefPane) getBillForm().getFormComponent("file3name");
		String file_path3 = null;
		if(file_modePane3!=null){
			file_path3 = (String) file_modePane3.getClientProperty("FILEPATH");
		}
		BlobRefPane file_modePane4 = (BlobRefPane) getBillForm().getFormComponent("file4name");
		String file_path4 = null;
		if (file_modePane4 != null) {
			file_path4 = (String) file_modePane4.getClientProperty("FILEPATH");
		}
		map.put("file_path", file_path);
		map.put("file_path3", file_path3);
		map.put("file_path4", file_path4);
		// Sent as a string, for example "12" for a 12-row detail table.
		map.put("rowcount", "" + detailTable.getModel().getRowCount());
		
		// 标记回调是否已执行
		final HashMap flagMap = new HashMap();
		flagMap.put("validate_done_or_not", false);
		
		Info_manageVO infovo = (Info_manageVO) file_up.load(Info_manageVO.class, getPk_info_manage());
		processLong("validate", new Object[] { vo, id, imp_count, map }, new ClientTaskInfo(getPk_info_manage(), "信息采集包(" + infovo.getSerial_no() + "):" + getInputBusinessName() + "导入校验"), new ResultCallBack() {
			@SuppressWarnings("unchecked")
			public void callback(CallResult result) {
				System.out.println("Line 149");
				// obj is refreshed from the server before any branch, so the status stored by
				// validation is what a later onExec checks.
				File_upVO file_upvo = file_up.findFile_upVO(vo.getPk_file_up());
				obj = file_upvo;
				
				flagMap.put("validate_done_or_not", true);
				if (!result.isBackgroud() && isVisible() && result.isSuccess()) {
					// A foreground result is a two-element array, with errors at [0] and warnings
					// at [1]; each is shown only if non-empty. The success message appears only
					// when the status is VALIDATED and no warning file name is set.
					String[] errAndWarn = (String[]) result.getCallResult();
					if (errAndWarn[0] != null && !"".equals(errAndWarn[0])) {
						show_Err_DLG(errAndWarn[0]);
					}
					if (errAndWarn[1] != null && !"".equals(errAndWarn[1])) {
						show_WARNING_DLG(new String(errAndWarn[1]));
					}
					if (File_status.VALIDATED.getShort().equals(file_upvo.getFile_status())
							&& file_upvo.getWaring_filename() == null) {
						show_MSG_DLG("校验成功!");
					}
					changeButtonState();
				} else if (!result.isBackgroud() && isVisible() && !result.isSuccess()) {
					handleException((Throwable) result.getCallResult());
				} else if (result.isBackgroud()) {
					// In the background branch, error text stores the task id in ClientENV under
					// clienttaskid. Without errors, the freshly loaded VO goes straight to exec
					// through processBack, with an empty callback so no dialog appears.
					String[] errAndWarn = (String[]) result.getCallResult();
					if (errAndWarn[0] != null && !"".equals(errAndWarn[0])) {
						ClientENV.getInstance().setValue("clienttaskid", id);
					} else {
						File_upVO fvo = (File_upVO) file_up.load(File_upVO.class, vo.getPk_file_up());
						processBack(getBusinessProxy(), "exec", new Object[] { fvo, id, map },
								new ClientTaskInfo(getPk_info_manage(), "信息采集包(" + infovo.getSerial_no() + "):" + getInputBusinessName() + "导入确认"),
								new ResultCallBack() {
									public void callback(CallResult result) {
									}
								});
						
					}
				}
			}
		});
		
		// A false flag here means validation went to the background, so the file is kept on close
		// and the dialog is hidden rather than disposed.
		boolean f = (Boolean) flagMap.get("validate_done_or_not");
		if (!f) {
			needDeleteFile = false;
			JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(this);
			dialog.setVisible(false);
		}
	}
	
	/**
	 * Resolves the business type code to its BusinessTypeEnum label by linear search, once, and
	 * caches it in inputBusinessName. A code with no matching enum entry is shown as the code
	 * itself.
	 */
	public String getInputBusinessName() {
		if(this.inputBusinessName == null ) {
			LabeledEnumResolver enumResolver = new StaticLabeledEnumResolver();
			String label = this.inputBusiness;
			Collection enumCollection = enumResolver.getLabeledEnumSet(BusinessTypeEnum.class);
			Iterator iterator = enumCollection.iterator();
			while (iterator.hasNext()) {
				LabeledEnum labelEnum = (LabeledEnum) iterator.next();
				if(labelEnum.getCode().equals(this.inputBusiness)) {
					label = labelEnum.getLabel();
					break;
				}
			}
			this.inputBusinessName = label;
		}
		return this.inputBusinessName;
	}
}
