/*
 * Compiles XSLT stylesheets with Saxon into Templates once and returns a new Transformer on each
 * call. One static Hashtable, shared by both getTransformer methods, maps a URL string or a
 * Document object to its Templates. The check and insert run while holding the table's lock, and
 * the later lookup runs outside it. clearCache empties the table so later calls compile again.
 */
package gbu.bs.eai.mapping;

import gbu.util.foundation.xml.XMLUtils;

import java.util.Hashtable;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.w3c.dom.Document;

public class XsltCache {
	static Hashtable cache = new Hashtable();
	static TransformerFactory factory = new TransformerFactoryImpl();

	
	public static Transformer getTransformer(String url) throws TransformerConfigurationException{
		Templates pss = null;
		synchronized (cache) {
			if (cache.get(url) == null) {
				Document xsldoc=null;
				try{
					xsldoc = XMLUtils.getDocumentBuilder().parse(url);
				}catch(Exception ex){
					ex.printStackTrace();
					throw new TransformerConfigurationException(ex);
				}
				pss = factory.newTemplates(new DOMSource(xsldoc));
				System.out.println(url);
				cache.put(url, pss);
			}
		}
		pss = (Templates) cache.get(url);
		return pss.newTransformer();
  }
	/**
	 * Document keys are matched by the Document's own equals and hashCode.
	 */
	public static Transformer getTransformer(Document doc) throws TransformerConfigurationException{
		 Templates pss =null;
		 synchronized(cache){
			 if (cache.get(doc) == null) {
				  pss = factory.newTemplates(new DOMSource(doc)); 
				  cache.put(doc, pss);
			 }
		 }
		 pss=(Templates)cache.get(doc);
		 return pss.newTransformer();

  }
  public static void clearCache() {
    cache.clear();
  }
}
