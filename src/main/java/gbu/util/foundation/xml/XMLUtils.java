package gbu.util.foundation.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers: a fresh namespace-unaware document builder, element navigation that skips text
 * and comment nodes, element text and adding a text child element.
 */
public class XMLUtils {

	/** A new builder per call, so callers may set their own entity resolver on it. */
	public static DocumentBuilder getDocumentBuilder() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
	}

	public static Element getFirstChildElement(Node parent) {
		return getFirstChildElement(parent, null);
	}

	/** First child element with this tag name (any name when null), or null. */
	public static Element getFirstChildElement(Node parent, String name) {
		if (parent == null) {
			return null;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (matches(n, name)) {
				return (Element) n;
			}
		}
		return null;
	}

	/** Last child element with this tag name (any name when null), or null. */
	public static Element getLastChildElement(Node parent, String name) {
		if (parent == null) {
			return null;
		}
		for (Node n = parent.getLastChild(); n != null; n = n.getPreviousSibling()) {
			if (matches(n, name)) {
				return (Element) n;
			}
		}
		return null;
	}

	public static Element getNextSiblingElement(Node node) {
		return getNextSiblingElement(node, null);
	}

	/** Next sibling element with this tag name (any name when null), or null. */
	public static Element getNextSiblingElement(Node node, String name) {
		if (node == null) {
			return null;
		}
		for (Node n = node.getNextSibling(); n != null; n = n.getNextSibling()) {
			if (matches(n, name)) {
				return (Element) n;
			}
		}
		return null;
	}

	/** Trimmed text of the element (all text and CDATA below it), null for no element. */
	public static String getElementText(Element element) {
		if (element == null) {
			return null;
		}
		String text = element.getTextContent();
		return text == null ? null : text.trim();
	}

	/** Text of the first child element with this name, null when there is no such child. */
	public static String getFirstChildElementText(Node parent, String name) {
		return getElementText(getFirstChildElement(parent, name));
	}

	/** Appends &lt;name&gt;value&lt;/name&gt; to the parent (no text node for a null value). */
	public static Element addChildElement(Element parent, String name, String value) {
		Document doc = parent.getOwnerDocument();
		Element child = doc.createElement(name);
		if (value != null) {
			child.appendChild(doc.createTextNode(value));
		}
		parent.appendChild(child);
		return child;
	}

	private static boolean matches(Node n, String name) {
		return n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(n.getNodeName()));
	}
}
