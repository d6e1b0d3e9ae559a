/*
 * Contract for uploaded files described by File_upVO, covering saving, executing and validating an
 * upload. It fetches the upload's file, error and warning contents as byte arrays and produces
 * template and export workbooks. Field lists come back as String arrays, or as WorksheetEntry
 * arrays from the excel package.
 */
package nc.itf.eprk;

import gbu.bs.eai.excel.WorksheetEntry;
import gbu.itf.foundation.BaseBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.File_upVO;

public interface File_up extends BaseBusiness {

	/**
	 * Besides the VO, save takes a type string.
	 */
	File_upVO save(File_upVO vo, String type);

	byte[] findFile(File_upVO vo);

	byte[] findFile2(File_upVO vo);

	byte[] findErrFile(File_upVO vo);

	byte[] findWarnFile(File_upVO vo);

	byte[] findErrFile2(File_upVO vo);

	File_upVO findFile_upVO(String pk);

	void delete(File_upVO vo);

	/**
	 * delete is overloaded to take either a VO or a bare key string.
	 */
	void delete(String pk);

	/**
	 * params is declared as a concrete HashMap, so a caller holding only a Map cannot pass it
	 * without a cast.
	 */
	String exec(File_upVO file, String id, HashMap params);

	File_upVO inputdiscard(File_upVO vo, String id);

	/**
	 * impCount is a Long wrapper and params is a raw Map.
	 */
	String[] validate(File_upVO file, String id, Long impCount, Map params);

	String[] getInputFields(String id, String businesstype);

	String[] getContrListFields(String id, String businesstype);

	WorksheetEntry[] getInputFields2(String id, String hashtableName);

	byte[] getTemplateByte(String review_name, String id, String businesstype);

	byte[] getExportByte(String review_name, String id, String subtitle, List personvos);

	/**
	 * datas is an array of raw Lists passed alongside the titles array.
	 */
	byte[] getExportByteTitles(String[] titles, String review_name,
			String subtitle, List[] datas);

	String[] getCustomField4Org(String id, String businesstype);

	/**
	 * Five positional parameters, four of them Strings, with a trailing boolean that is easy to
	 * misread at call sites.
	 */
	byte[] getPayMonthsTemplateByte(String review_name, String id, String pathKey, String businesstype, boolean number);

}
