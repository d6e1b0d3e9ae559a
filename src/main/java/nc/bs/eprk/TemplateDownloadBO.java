/*
 * Serves import template columns and template bytes. Each call is handed to a fresh File_upBO, and
 * the one added step maps a business type to its import id through the import configuration.
 */
package nc.bs.eprk;

import gbu.bs.eai.excel.WorksheetEntry;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.util.foundation.config.ConfigFactory;

import nc.itf.eprk.TemplateDownload;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 模板下载：导入编号的列与模板，同文件导入（File_upBO）
 */
public class TemplateDownloadBO extends BaseBusinessBO implements TemplateDownload {

	public String[] getInputFields(String id, String businesstype) {
		// Columns of the import identified by id.
		return new File_upBO().getInputFields(id, businesstype);
	}

	/**
	 * 按业务类型（导入配置的 billtype）找到导入编号，取其列；找不到时按导入编号取
	 */
	public String[] getInputFields(String businesstype) {
		// Walks every vo element of the import configuration file.
		NodeList vos = ConfigFactory.getXmlConfig(File_upBO.CONFIGFILE).getElementsByTagName("vo");
		for (int i = 0; i < vos.getLength(); i++) {
			Element vo = (Element) vos.item(i);
			NodeList billtype = vo.getElementsByTagName("billtype");
			// The first vo whose first billtype equals the business type wins; its id attribute
			// becomes the import id.
			if (billtype.getLength() > 0 && businesstype.equals(billtype.item(0).getTextContent())) {
				return getInputFields(vo.getAttribute("id"), businesstype);
			}
		}
		// With no match, the business type is treated as an import id and passed with a null
		// business type.
		return getInputFields(businesstype, null);
	}

	public WorksheetEntry getInputFields2(String id, String tradetype) {
		// Only the first worksheet entry returned is used.
		return new File_upBO().getInputFields2(id, tradetype)[0];
	}

	public byte[] getTemplateByte(String title, String id, String businesstype) {
		return new File_upBO().getTemplateByte(title, id, businesstype);
	}

	public byte[] getPayMonthsTemplateByte(String title, String id, String pathKey, String businesstype,
			boolean seperateFile) {
		return new File_upBO().getPayMonthsTemplateByte(title, id, pathKey, businesstype, seperateFile);
	}
}
