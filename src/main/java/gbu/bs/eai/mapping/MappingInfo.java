/*
 * Loads a data-exchange mapping from an XML file under "eai-root/" and holds its four settings
 * plus the parsed source and target data entities. parseMappingInfo reads the root element's
 * sourcepath, sourcetype, targetpath and targettype child texts. Then, only when a type equals
 * "excel", it deserializes the file that path names, also under "eai-root/", into a DataEntity
 * with the shared XStream. Checked failures surface as EaiException.
 */
package gbu.bs.eai.mapping;

import com.thoughtworks.xstream.XStream;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.model.DataEntity;
import gbu.bs.eai.util.EaiFileUtils;
import gbu.bs.eai.util.EaiXStreamFactory;
import gbu.util.foundation.xml.XMLUtils;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * 定义数据交换配置项！
 * <li>sourcepath:源数据实体配置文件
 * <li>sourcetype:源文件类型,目前支持excel,other
 * <li>targetpath:目标数据实体配置文件
 * <li>targettype:目标文件类型,目前支持excel,other
 */
public class MappingInfo {
    String sourcepath;
    String sourcetype;
    String targetpath;
    String targettype;
    DataEntity sourceDataEntity;
    DataEntity targetDataEntity;

	public String getSourcepath() {
		return sourcepath;
	}
	public String getSourcetype() {
		return sourcetype;
	}
	public String getTargetpath() {
		return targetpath;
	}
	public String getTargettype() {
		return targettype;
	}
	
	public DataEntity getSourceDataEntity() {
		return sourceDataEntity;
	}

	public DataEntity getTargetDataEntity() {
		return targetDataEntity;
	}
	
	public void setTargettype(String targettype) {
		this.targettype = targettype;
	}
	
	public void setTargetpath(String targetpath) {
		this.targetpath = targetpath;
	}
	
	public void setSourcetype(String sourcetype) {
		this.sourcetype = sourcetype;
	}
	
	public void setSourcepath(String sourcepath) {
		this.sourcepath = sourcepath;
	}
	
	public void setSourceDataEntity(DataEntity sourceDataEntity) {
		this.sourceDataEntity = sourceDataEntity;
	}
	
	public void setTargetDataEntity(DataEntity targetDataEntity) {
		this.targetDataEntity = targetDataEntity;
	}
	/**
	 * The name is prefixed with "eai-root/", so "a.xml" is opened as "eai-root/a.xml".
	 */
	public static MappingInfo parseMappingInfo(String mappingfile) {
        String file = "eai-root/" + mappingfile;
        Document doc = null;
        try {
            InputStream in = EaiFileUtils.getFileInputStream(file);
            // A null stream is reported as an EaiException instead of reaching the parser.
            if (in == null) {
                throw new EaiException("转换配置文件未找到");
            }
            try {
                doc = XMLUtils.getDocumentBuilder().parse(in);
            } finally {
                // Closing in finally releases the stream even when parsing throws.
                in.close();
            }
            Element root = doc.getDocumentElement();
            MappingInfo info = new MappingInfo();
            info.setSourcepath(XMLUtils.getFirstChildElementText(root, "sourcepath"));
            info.setSourcetype(XMLUtils.getFirstChildElementText(root, "sourcetype"));
            info.setTargetpath(XMLUtils.getFirstChildElementText(root, "targetpath"));
            info.setTargettype(XMLUtils.getFirstChildElementText(root, "targettype"));
            XStream xs = EaiXStreamFactory.getXStream();
            // Only the exact lower-case "excel" loads an entity; a null or other type leaves it
            // null, so callers must check it before use.
            if ("excel".equals(info.sourcetype)) {
                info.sourceDataEntity = (DataEntity) xs.fromXML(EaiFileUtils.getFileContent("eai-root/" + info.getSourcepath()));
            }
            if ("excel".equals(info.targettype)) {
                info.targetDataEntity = (DataEntity) xs.fromXML(EaiFileUtils.getFileContent("eai-root/" + info.getTargetpath()));
            }
            return info;
        } catch (RuntimeException ex) {
            // Runtime exceptions pass through unwrapped; checked ones, such as parse or I/O
            // failures, are wrapped in EaiException below.
            throw ex;
        } catch (Exception ex) {
            throw new EaiException(ex);
        }
    }

}
