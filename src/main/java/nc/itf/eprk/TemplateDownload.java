package nc.itf.eprk;

import gbu.bs.eai.excel.WorksheetEntry;
import gbu.itf.foundation.BaseBusiness;

public interface TemplateDownload extends BaseBusiness {
	/**
	 * Overloaded; the one-argument form takes no trade type.
	 */
	public String[] getInputFields(String filename,String tradetype);
	
	public String[] getInputFields(String filename);
	
	public WorksheetEntry getInputFields2(String filename, String tradetype);
	
	public byte[] getTemplateByte(String filename,String tradetype,String formerapplyNo);
	
	/**
	 * calcYear and yearTimes are passed as strings, not numbers; the boolean chooses between
	 * separate and combined output.
	 */
	public byte[] getPayMonthsTemplateByte(String fileName, String tradeCode, String calcYear, String yearTimes, 
			boolean seperateFile);
}
