/*
 * Parses temp/aaaa5.xml, converts it through DataConvertor.DocToDoc with the stylesheet path
 * temp/aaaa5.xsl, and prints the result tree to standard output; any failure prints a stack trace.
 */
package gbu.bs.eai.mapping;

import gbu.util.foundation.xml.XMLPrinter;
import gbu.util.foundation.xml.XMLUtils;

import java.io.PrintWriter;

import org.w3c.dom.Document;

public class Test {

    public static void main(String[] args) {
        new Test();
        try {
            Document src = XMLUtils.getDocumentBuilder().parse("temp/aaaa5.xml");

            Document tar = DataConvertor.DocToDoc(src, "temp/aaaa5.xsl");
            XMLPrinter.printDOMTree(new PrintWriter(System.out, true), tar, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
