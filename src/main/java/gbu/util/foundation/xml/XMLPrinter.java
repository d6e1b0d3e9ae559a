/*
 * Turns a DOM node and its subtree into indented XML text, and escapes text for attribute and
 * element content. The stream overload wraps the caller's stream in a UTF-8 writer and passes it
 * to the writer overload. That overload recurses into children with level + 1 for each nested
 * element and writes two spaces per level.
 */
package gbu.util.foundation.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes a DOM tree as indented UTF-8 XML text, and escapes text for XML attribute values.
 */
public class XMLPrinter {

	private static final String INDENT = "  ";

	/** Writes the tree to the stream (UTF-8) and flushes; the stream stays open. */
	public static void printDOMTree(OutputStream out, Node node, int level) {
		try {
			// Closing this writer would close out, so it is only flushed; without the flush,
			// buffered text would never reach the stream.
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
			printDOMTree(writer, node, level);
			writer.flush();
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static void printDOMTree(PrintWriter out, Node node, int level) {
		switch (node.getNodeType()) {
		case Node.DOCUMENT_NODE:
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			for (Node n = ((Document) node).getFirstChild(); n != null; n = n.getNextSibling()) {
				printDOMTree(out, n, level);
			}
			break;
		case Node.ELEMENT_NODE:
			indent(out, level);
			out.print("<" + node.getNodeName());
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Node a = attrs.item(i);
				out.print(" " + a.getNodeName() + "=\"" + getXMLString(a.getNodeValue()) + "\"");
			}
			// Only an element with no child nodes at all, not even whitespace text, is written as
			// <name attr="v"/>.
			if (!node.hasChildNodes()) {
				out.println("/>");
				break;
			}
			// Text-only content is written inline and untrimmed, so <a> x </a> keeps its spaces;
			// any other child, CDATA or a comment included, puts the element on indented lines.
			if (onlyText(node)) {
				out.print(">" + getXMLString(node.getTextContent()));
			} else {
				out.println(">");
				for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
					printDOMTree(out, n, level + 1);
				}
				indent(out, level);
			}
			out.println("</" + node.getNodeName() + ">");
			break;
		case Node.TEXT_NODE:
			// Trimmed so the whitespace between the indented elements of parsed input is not
			// printed again; text that ends up empty is skipped.
			String text = node.getNodeValue().trim();
			if (text.length() > 0) {
				indent(out, level);
				out.println(getXMLString(text));
			}
			break;
		case Node.CDATA_SECTION_NODE:
			indent(out, level);
			// CDATA and comment bodies are written as they are, without escaping.
			out.println("<![CDATA[" + node.getNodeValue() + "]]>");
			break;
		case Node.COMMENT_NODE:
			indent(out, level);
			out.println("<!--" + node.getNodeValue() + "-->");
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			indent(out, level);
			out.println("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
			break;
		// Other node types, such as document types and entity references, are left out.
		default:
			break;
		}
	}

	/** The text with &amp; &lt; &gt; &quot; &apos; written as entities. */
	public static String getXMLString(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static boolean onlyText(Node node) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.TEXT_NODE) {
				return false;
			}
		}
		return true;
	}

	private static void indent(PrintWriter out, int level) {
		for (int i = 0; i < level; i++) {
			out.print(INDENT);
		}
	}
}
