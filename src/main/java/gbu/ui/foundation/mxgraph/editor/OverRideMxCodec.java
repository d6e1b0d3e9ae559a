package gbu.ui.foundation.mxgraph.editor;

import com.mxgraph.io.mxCodec;

import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * mxCodec whose id lookup reads from a map built once per codec, instead of searching the document
 * on each call.
 */
public class OverRideMxCodec extends mxCodec {

	Map idNodeMap;

	public OverRideMxCodec() {
	}

	public OverRideMxCodec(Document document) {
		super(document);
	}

	/**
	 * Returns the XML node with the given ID, looked up in an index of all
	 * nodes carrying an id attribute that is built on first use.
	 * 
	 * @param id String that contains the ID of the required node.
	 * @return Returns the node with the given ID.
	 */
	@Override
	public Node getElementById(String id) {
		// The index reflects the document at the first lookup, and later changes are not seen.
		// With duplicate ids the later node in document order wins. An unknown id returns null.
		if (idNodeMap == null) {
			XPath xpath = XPathFactory.newDefaultInstance().newXPath();
			NodeList nodelist;
			try {
				nodelist = (NodeList) xpath.evaluate("//*[@id]", document, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
				// XPath failures are rethrown unchecked, so callers need no checked handling.
				throw new RuntimeException(e);
			}

			idNodeMap = new HashMap();
			for (int i = 0; i < nodelist.getLength(); i++) {
				Element item = (Element) nodelist.item(i);
				idNodeMap.put(item.getAttribute("id"), item);
			}
		}
		return (Node) idNodeMap.get(id);
	}

}
