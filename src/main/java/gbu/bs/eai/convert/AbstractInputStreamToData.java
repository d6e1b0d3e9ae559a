/*
 * Base for converters that turn raw input into rows of name-to-value maps. Its convert returns
 * null, so subclasses override it. The main method loads a mapping resource from the class path
 * and unmarshals it with JAXB as a Worksheet. It fails with a RuntimeException when the resource
 * is missing or unmarshals to null.
 */
package gbu.bs.eai.convert;

import gbu.bs.eai.excel.Worksheet;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import nc.bs.eprk.ApplayConfirmBO;

public abstract class AbstractInputStreamToData implements InputStreamToData {

    @Override
    public List<Map<String, String>> convert(String path, Object src, Map map, StringBuffer errMsg, StringBuffer warnMsg) {
        return null;
    }

    public static void main(String[] args) {
        URL url = ApplayConfirmBO.class.getClassLoader().getResource("eai-root/applyconfirm/PersonBalanceBoc_A.excel");
        if (url == null) {
            throw new RuntimeException("eai映射路径未找到文件！");
        }
        Object o = null;
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(Worksheet.class);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // The stream is closed in finally, so it is released even when unmarshalling throws.
            InputStream in = url.openStream();
            try {
                o = unmarshaller.unmarshal(in);
            } finally {
                in.close();
            }
            if (o == null) {
                throw new RuntimeException("eai映射文件内容为空！");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
