/*
 * Runs an XSLT stylesheet over a DOM and returns the output as a new DOM. The two overloads differ
 * only in whether the stylesheet is given as a DOM or as a URL, and both get their Transformer
 * from XsltCache.
 */
package gbu.bs.eai.mapping;

import gbu.util.foundation.xml.XMLUtils;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

/**
 * 数据转换器，将接口数据的文件传送或转换为一定格式，不限于文件
 */
public class DataConvertor {

	public static Document DocToDoc(Document sourceDoc,Document xsltDoc)
			throws TransformerConfigurationException,TransformerException {
		javax.xml.transform.Transformer transformer = XsltCache.getTransformer(xsltDoc);
		Document doc2 = XMLUtils.getDocumentBuilder().newDocument();
		// Output goes into a fresh empty Document from XMLUtils, not into sourceDoc. Transform
		// failures propagate as TransformerException.
		transformer.transform(new DOMSource(sourceDoc), new DOMResult(doc2));
		return doc2;
	}
	public static Document DocToDoc(Document sourceDoc,String xsltURL)
		throws TransformerConfigurationException,TransformerException {
		javax.xml.transform.Transformer transformer = XsltCache.getTransformer(xsltURL);
		Document doc2 = XMLUtils.getDocumentBuilder().newDocument();
		transformer.transform(new DOMSource(sourceDoc), new DOMResult(doc2));
		return doc2;
	}
}
