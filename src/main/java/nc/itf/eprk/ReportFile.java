/*
 * Declares save and delete operations for Report_fileVO records on top of BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Report_fileVO;

public interface ReportFile extends BaseBusiness {
	public  Report_fileVO save(Report_fileVO report_fileVO);
	
	public void delete(Report_fileVO report_fileVO);
	
}
