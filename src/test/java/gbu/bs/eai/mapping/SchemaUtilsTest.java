/*
 * Parses a small XML document, derives data entities from it with XmlAnalyzer, builds an XML
 * Schema from them with SchemaUtils, writes that schema out as text and validates the same
 * document against it. The test fails if validation throws.
 */
package gbu.bs.eai.mapping;

import gbu.bs.eai.model.XmlAnalyzer;
import gbu.util.foundation.xml.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The schema made from the entities of a document (XmlAnalyzer), written out, takes that document.
 */
public class SchemaUtilsTest {

	@Test
	public void aRecordWithTextAndAttributesKeepsItsText() throws Exception {
		// Each person carries both an id attribute and text, and memo sits beside the repeated
		// person. The schema must therefore allow text on an element that has attributes, or
		// validation rejects Zhang San.
		String xml = "<persons><person id=\"1\">Zhang San</person><person id=\"2\">Li Si</person><memo>two</memo></persons>";
		Document doc = XMLUtils.getDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		StringWriter schema = new StringWriter();
		// A transformer with no stylesheet copies the schema DOM into the writer unchanged.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(SchemaUtils.generateSchemaDoc(XmlAnalyzer.convertXmlNodeToDataEntity(doc))),
				new StreamResult(schema));
		// validate returns normally when the document fits and throws otherwise, so no assert is
		// needed.
		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(new StringReader(schema.toString()))).newValidator()
				.validate(new StreamSource(new StringReader(xml)));
	}
}
