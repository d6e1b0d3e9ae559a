/*
 * Import dialog whose confirm step runs synchronously through the File_up_withResult service. When
 * the service returns a list, the imported rows are kept in dataList so callers can read them
 * after the window closes.
 */
package nc.ui.eprk;

import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.BusinessException;

import java.util.HashMap;
import java.util.List;

import nc.itf.eprk.File_up_withResult;
import nc.vo.eprk.File_upVO;
import nc.vo.eprk.enumtype.File_status;

import org.apache.commons.lang.StringUtils;

public class File_up_withResultUI extends File_upUI {

	public File_up_withResult file_up_result;

	/**
	 * 记录导入的数据
	 */
	public List dataList = null;
	
	public File_up_withResultUI(){
		super();
	}

	public File_up_withResultUI(String pk_businesstype) {
		super(pk_businesstype);

	}

	/**
	 * Reuses the File_up bill definition, so this dialog shows the parent's form.
	 */
	@Override
	public String getBillDefName() {
		return "File_up";
	}

	@Override
	public void onExec() {
		readeConfigFile();
		File_upVO vo = (File_upVO) obj;
		if (vo == null) {
			throw new BusinessException("请选择导入文件！");
		}
		if(getBillForm().getValue("imp_count")==null){
			throw new BusinessException("请输入导入记录数！");
		}
		int file_status = vo.getFile_status().intValue();
		// 检验是否通过
		if (File_status.VALIDATED.getShort().intValue() != file_status) {
			throw new BusinessException("请先进行校验！");
		}
		
		HashMap map = new HashMap();
		String id = (String) tempNodeMap.get("id");
		map.put("fileup_businesstype", getInputBusiness());
		// The return value decides the outcome. A String is shown and keeps the window open unless
		// blank; a List is stored in dataList and closes the window; null also closes it. The file
		// record is deleted in each of these cases.
		Object returnobj = process(file_up_result, "execute", new Object[] { vo, id, map });
		if (returnobj != null) {
			if (returnobj instanceof String) {
				show_MSG_DLG(returnobj.toString());
			}else if(returnobj instanceof List){
				hasInputed = true;
				dataList = (List)returnobj;
				show_MSG_DLG("确认成功!");
			}
		}
		if (obj != null) {
			file_up_result.delete(((File_upVO) obj).getPk_file_up());
		}
		obj = null;
		if(returnobj == null || StringUtils.isBlank(returnobj.toString()) || returnobj instanceof List) {
			ComponentUtil.getWindowForComponent(File_up_withResultUI.this).dispose();
		}
	}

}
