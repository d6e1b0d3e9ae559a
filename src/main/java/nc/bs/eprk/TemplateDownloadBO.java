package nc.bs.eprk;

import gbu.bs.eai.excel.WorksheetEntry;
import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.TemplateDownload;

/**
 * 模板下载：导入编号的列与模板，同文件导入（File_upBO）
 */
public class TemplateDownloadBO extends BaseBusinessBO implements TemplateDownload {

	public String[] getInputFields(String filename, String tradetype) {
		return new File_upBO().getInputFields(filename, tradetype);
	}

	public String[] getInputFields(String filename) {
		return getInputFields(filename, null);
	}

	public WorksheetEntry getInputFields2(String filename, String tradetype) {
		return new File_upBO().getInputFields2(filename, tradetype)[0];
	}

	public byte[] getTemplateByte(String filename, String tradetype, String formerapplyNo) {
		return new File_upBO().getTemplateByte(filename, tradetype, formerapplyNo);
	}

	public byte[] getPayMonthsTemplateByte(String fileName, String tradeCode, String calcYear, String yearTimes,
			boolean seperateFile) {
		return new File_upBO().getPayMonthsTemplateByte(fileName, tradeCode, calcYear, yearTimes, seperateFile);
	}
}
