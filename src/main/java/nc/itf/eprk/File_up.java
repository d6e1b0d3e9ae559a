package nc.itf.eprk;

import gbu.bs.eai.excel.WorksheetEntry;
import gbu.itf.foundation.BaseBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.File_upVO;

public interface File_up extends BaseBusiness {

	File_upVO save(File_upVO vo, String type);

	byte[] findFile(File_upVO vo);

	byte[] findFile2(File_upVO vo);

	byte[] findErrFile(File_upVO vo);

	byte[] findWarnFile(File_upVO vo);

	byte[] findErrFile2(File_upVO vo);

	File_upVO findFile_upVO(String pk);

	/**
	 * delete is overloaded on File_upVO and String; a bare null argument is ambiguous.
	 */
	void delete(File_upVO vo);

	void delete(String pk);

	/**
	 * params is declared as HashMap, so callers cannot pass other Map implementations.
	 */
	String exec(File_upVO file, String factoryName, HashMap params);

	File_upVO inputdiscard(File_upVO vo, String table);

	/**
	 * tempSheet is a Long wrapper and params is a raw Map.
	 */
	String[] validate(File_upVO file, String type, Long tempSheet, Map params);

	String[] getInputFields(String tableName, String string);

	String[] getContrListFields(String tableName, String hashtableName);

	/**
	 * Returns excel WorksheetEntry objects rather than plain field names.
	 */
	WorksheetEntry[] getInputFields2(String tableName, String hashtableName);

	byte[] getTemplateByte(String review_name, String string, String period);

	byte[] getExportByte(String review_name, String string, String date, List personvos);

	/**
	 * titles is an array and datas is an array of raw Lists; element types are unchecked.
	 */
	byte[] getExportByteTitles(String[] titles, String review_name,
			String string, List[] datas);

	String[] getCustomField4Org(String tableName, String pkOrg);

	/**
	 * Four String arguments and a primitive boolean; passing the Strings in the wrong order still
	 * compiles.
	 */
	byte[] getPayMonthsTemplateByte(String review_name, String string, String infoManage, String type, boolean number);

}
