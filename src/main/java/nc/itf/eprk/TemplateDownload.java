package nc.itf.eprk;

import gbu.bs.eai.excel.WorksheetEntry;
import gbu.itf.foundation.BaseBusiness;

public interface TemplateDownload extends BaseBusiness {
	/**
	 * Overloaded; the one-argument form takes no id.
	 */
	public String[] getInputFields(String id,String businesstype);
	
	public String[] getInputFields(String businesstype);
	
	public WorksheetEntry getInputFields2(String id, String tradetype);
	
	public byte[] getTemplateByte(String title,String id,String businesstype);
	
	/**
	 * pathKey picks the mapping (path1 to path4) of the import id; the boolean chooses between
	 * separate and combined output.
	 */
	public byte[] getPayMonthsTemplateByte(String title, String id, String pathKey, String businesstype, 
			boolean seperateFile);
}
