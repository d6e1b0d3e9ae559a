/*
 * Converts input data into an XML DOM and then into a target form, using an XSLT stylesheet tied
 * to a mapping file. After setMapFile, initialise (or clone on an uninitialised instance) parses
 * the MappingInfo, loads the matching .xsl and compiles it into template, which every transform
 * needs. A run builds a source DOM from a Document, XML, Excel or CSV input according to the
 * mapping's source type, then applies the stylesheet; doTransform can then turn the result into
 * objects through XmlToVO. The run's MappingContext sits in a static ThreadLocal so stylesheet
 * code can reach it through getMappingContext.
 */
package gbu.bs.eai.mapping;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.excel.CsvToXml;
import gbu.bs.eai.excel.Excel2007ToXml;
import gbu.bs.eai.excel.ExcelToXml;
import gbu.bs.eai.excel.Worksheet;
import gbu.bs.eai.function.FuncCache;
import gbu.bs.eai.transformers.XmlToVO;
import gbu.bs.eai.util.EaiFileUtils;
import gbu.util.foundation.xml.XMLPrinter;
import gbu.util.foundation.xml.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import net.sf.saxon.TransformerFactoryImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 数据从一个格式转换为另外一个格式，使用xslt来管理转换信息
 */
public class DataMapping implements Cloneable {

	/**
	 * Compiled stylesheet built by initialise; it stays null until then, and clone uses that null
	 * to decide whether to initialise the copy.
	 */
	Templates template = null;
	private String mapFile;
	
	private MappingInfo mappingInfo;

	/**
	 * Holds the MappingContext of the run on each thread. getSourceDoc and xsltTransform set it
	 * and do not clear it afterwards, so it keeps the last context until the next run on that
	 * thread.
	 */
	public static ThreadLocal mappingContextLocal = new ThreadLocal();

	static TransformerFactory factory;
	
	private Source source;
	public Source getSource() {
		return source;
	}
	public void setSource(Source source) {
		this.source = source;
	}
	public Templates getTemplate() {
		return template;
	}
	public void setTemplate(Templates template) {
		this.template = template;
	}
	public static String xslNS = "http://www.w3.org/1999/XSL/Transform";
	/**
	 * Lazily creates one Saxon factory shared by all instances; synchronized so that concurrent
	 * first calls still create only one. Stylesheets it compiles are parsed with the Xerces SAX
	 * parser class.
	 */
	public static synchronized TransformerFactory getTransformerFactory() {
		if (factory == null) {
			TransformerFactoryImpl newFactory = new TransformerFactoryImpl();
			newFactory.getConfiguration().setStyleParserClass("org.apache.xerces.parsers.SAXParser");
			factory = newFactory;
		}
		return factory;
	}

	public static MappingContext getMappingContext() {
		return (MappingContext) mappingContextLocal.get();
	}

	/**
	 * Requires mapFile. A MappingInfo already given through setMappingInfo is kept; otherwise it
	 * is parsed from mapFile. Runtime exceptions pass through and checked ones are wrapped in
	 * EaiException.
	 */
	public void initialise() {
		try {
			if (this.mapFile == null)
				throw new EaiException("mapFile is null");
			// 加载映射文件
			if (mappingInfo == null) {
				mappingInfo = MappingInfo.parseMappingInfo(mapFile);
			}

			source = getStreamSource();

			// 生成转换模板
			template = getTransformerFactory().newTemplates(source);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new EaiException(ex);
		}
	}


	/**
	 * Same pipeline as doTransform, but always returns the DOM and also dumps the source and
	 * result DOMs to temp/sourceoutput.xml and temp/targetoutput.xml, overwriting them on every
	 * call.
	 */
	public Document doTransformToDoc(Object src,MappingContext context) {
		try {
			
			System.out.println(
					"begin data Transform " + new java.util.Date()+
					":"+(new java.util.Date()).getTime());
			// 生成原始的转换XML DOM，根据映射文件和xml源或excel构造此DOM
			Document sourceDoc = getSourceDoc(src,context);
			outLogFile(sourceDoc,"sourceoutput");
			
			// 使用DOM的方式进行转换
			Document targetdoc = xsltTransform(sourceDoc,context);
			outLogFile(targetdoc,"targetoutput");
			
			return targetdoc;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new EaiException(ex);
		}
	}
	
	public Object doTransform(Object src,MappingContext context) {
		try {
			
			System.out.println(
				"begin data Transform " + new java.util.Date()+
				":"+(new java.util.Date()).getTime());
			// 生成原始的转换XML DOM，根据映射文件和xml源或excel构造此DOM
			Document sourceDoc = getSourceDoc(src,context);
			
			
			// 使用DOM的方式进行转换
			Document targetdoc = xsltTransform(sourceDoc,context);
			
			// With no target type, null is returned. A type not ending in vo returns the DOM as
			// is. A type ending in vo is turned into objects by XmlToVO using the mapping's target
			// path.
			if (this.mappingInfo.getTargettype()==null)
				return null;
			if (!this.mappingInfo.getTargettype().endsWith("vo"))
				return targetdoc;
			XmlToVO xmltovo = new XmlToVO(mappingInfo.getTargetpath());
			System.out.println(
					"begin target Transform " + new java.util.Date()+
					":"+(new java.util.Date()).getTime());
			Object targetvos = xmltovo.transformer(targetdoc);
			System.out.println(
					"end target Transform " + new java.util.Date()+
					":"+(new java.util.Date()).getTime());

			return targetvos;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new EaiException(ex);
		}
	}

	/**
	 * Requires the template set by initialise, and makes a new Transformer from it on every call.
	 * Before the transform starts, the context is published on the thread and given the source DOM
	 * under the key sourceDoc.
	 */
	public Document xsltTransform(Document sourceDoc,MappingContext context) {
		Document targetdoc = XMLUtils.getDocumentBuilder().newDocument();

		System.out.println(
				"begin xslt Transform " + new java.util.Date()+
				":"+(new java.util.Date()).getTime());
		Transformer transformer;
		try {
			mappingContextLocal.set(context);
			context.setPropertie("sourceDoc",sourceDoc);
			transformer = template.newTransformer();
			transformer.transform(new DOMSource(sourceDoc), new DOMResult(targetdoc));
		} catch (TransformerException ex) {
			throw new EaiException(ex);
		} finally {
			// the row marked by the stylesheet (Common.row) ends with the transform
			MappingContext.setLastXPathContext(null);
		}
		System.out.println(
				"end.. xslt Transform " + new java.util.Date()+
				":"+(new java.util.Date()).getTime());
		return targetdoc;
	}
	
	/**
	 * Runs the same transform as xsltTransform after looking up the first page element, which must
	 * exist or a NullPointerException follows. It does not reset the last XPath context
	 * afterwards.
	 */
	public Document xsltTransform222(Document sourceDoc,MappingContext context) {
		NodeList childs = sourceDoc.getElementsByTagName("page");
		Node pageNode = childs.item(0);
		pageNode.getChildNodes();
		Document targetdoc = XMLUtils.getDocumentBuilder().newDocument();

		System.out.println(
				"begin xslt Transform " + new java.util.Date()+
				":"+(new java.util.Date()).getTime());
		Transformer transformer;
		try {
			mappingContextLocal.set(context);
			context.setPropertie("sourceDoc",sourceDoc);
			transformer = template.newTransformer();
			transformer.transform(new DOMSource(sourceDoc), new DOMResult(targetdoc));
		} catch (TransformerException ex) {
			throw new EaiException(ex);
		}
		System.out.println(
				"end.. xslt Transform " + new java.util.Date()+
				":"+(new java.util.Date()).getTime());
		return targetdoc;
	}

	/**
	 * A Document input is returned as is, before the thread-local context is set. Source type def
	 * parses XML, and excel reads the worksheet definition from the mapping info; any other type,
	 * vo included, leaves the result null.
	 */
	public Document getSourceDoc(Object src,MappingContext context) {
		Document sourceDoc = null;
		
		if (src instanceof Document)
			return (Document)src;
		try {
			mappingContextLocal.set(context);
			//生成原始的转换XML DOM，根据映射文件和xml源或excel构造此DOM


			if (mappingInfo.getSourcetype().equals("def")) {
				sourceDoc = getSourceDocFromXml(src);
			}
			else if (mappingInfo.getSourcetype().equals("excel")) {
				Worksheet page = (Worksheet)mappingInfo.getSourceDataEntity();
				sourceDoc = getSourceDocFromExcel(src, page);
			} else if (mappingInfo.getSourcetype().equals("vo")) {
			}
			return sourceDoc;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new EaiException(ex);
		}
	}


	private Document getSourceDocFromExcel(Object src, Worksheet page)
    	throws BiffException, IOException,EaiException {
		// Only byte arrays, Files and Strings are accepted, and a String is always read as CSV
		// text.
		if (!(src instanceof byte[]) && !(src instanceof File) &&
				!(src instanceof String))
			throw new EaiException("不支持的源类型");
		//07 excel的格式识别
		if (src instanceof byte[]) {
			byte[] bytedata = (byte[])src;
			// A byte array longer than two bytes whose first two bytes are 80 and 75 goes to
			// Excel2007ToXml; any other array falls through to the checks below.
			if (bytedata.length > 2 && (bytedata[0] == 80 && bytedata[1] == 75)) {
				Excel2007ToXml excel2007ToXml = new Excel2007ToXml(page,bytedata);
				return (Document)excel2007ToXml.transformer();
			}
			
		}
		//判断文件装入的文件定义
		boolean iscsv = false;
		Workbook workbook = null;
		String csvdata = null;
		if (src instanceof File) {
			File file = (File)src;
			// Names ending in XLS, in any case, are read by jxl. Every other file is read whole
			// and decoded with the platform charset as CSV.
			if (file.getName().toUpperCase().endsWith("XLS"))
				workbook = Workbook.getWorkbook((File) src);
			else {
				iscsv = true;
				csvdata = new String(EaiFileUtils.readFile((File)src));
			}
		} else if (src instanceof byte[]) {
			byte[] bytedata = (byte[])src;
			// Arrays starting with bytes -48 and -49 are read by jxl with enlarged buffer settings
			// and its garbage collection disabled. Other arrays are decoded as UTF-8 CSV text.
			if (bytedata.length > 2 && (bytedata[0] == -48 && bytedata[1] == -49)) {
				
				WorkbookSettings workbookWetting = new WorkbookSettings();
				workbookWetting.setInitialFileSize(512000);
				workbookWetting.setArrayGrowSize(512000);
				workbookWetting.setGCDisabled(true);
				workbook= Workbook.getWorkbook(new ByteArrayInputStream((byte[])src),workbookWetting);
			}
			else {
				iscsv = true;
				csvdata = new String((byte[])src,"UTF-8");
			}
		} else {
			iscsv = true;
			csvdata = (String)src;
		}
		if (iscsv) {
			CsvToXml csvToXml = new CsvToXml(page);
			return (Document) csvToXml.transformer(csvdata);
		}
		// Reaching here means iscsv is false, so one of the jxl branches above has set workbook.
		ExcelToXml excelToXml = new ExcelToXml(page);
		try {
			return (Document) excelToXml.transformer(workbook);
		} finally {
			// The workbook is closed once ExcelToXml is done with it; the CSV paths open none.
			workbook.close();
		}
		
	}
	

    /**
     * A File or byte array is parsed directly. A String is first turned into bytes with the
     * platform default charset, so how non-ASCII text is parsed depends on that charset.
     */
    private Document getSourceDocFromXml(Object src)
		throws EaiException, IOException, SAXException {
		Document sourceDoc;
		if (src instanceof File)
		    sourceDoc = XMLUtils.getDocumentBuilder().parse((File)src);
		else if (src instanceof byte[]) {
		    byte[] sourcedata = (byte[])src;
		    sourceDoc = XMLUtils.getDocumentBuilder().parse(new ByteArrayInputStream(sourcedata));
		}
		else if (src instanceof Document)
			 sourceDoc=(Document)src;
		else if (src instanceof String) {
			byte[] sourcedata = ((String)src).getBytes();
			sourceDoc = XMLUtils.getDocumentBuilder().parse(new ByteArrayInputStream(sourcedata));
		}
		    
		else throw new EaiException("不支持的源类型");
		return sourceDoc;
	}
    
	public String getMapFile() {
		return mapFile;
	}

	

	public MappingInfo getMappingInfo() {
		return mappingInfo;
	}

	
	public void setMapFile(String mapFile) {
		this.mapFile = mapFile;
	}

	
	public void setMappingInfo(MappingInfo mappingInfo) {
		this.mappingInfo = mappingInfo;
	}

	
	
	
	
	private Source getStreamSource() {
		// Derives the stylesheet path from the map file: map/excel-vo.map gives
		// eai-root/map/excel-vo.xsl. A mapFile with no dot makes substring throw
		// StringIndexOutOfBoundsException, which is rethrown unchanged.
		String xsltFile = "eai-root/"+mapFile.substring(0,mapFile.lastIndexOf("."))+".xsl";
		try {
			InputStream in = EaiFileUtils.getFileInputStream(xsltFile);
			if (in==null)
				throw new EaiException("转换配置文件xsl未找到");
			try {
				Document doc = XMLUtils.getDocumentBuilder().parse(in);
				return new DOMSource(doc);
			}
			finally {
				in.close();
			}
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new EaiException(ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The copy is shallow, so mappingInfo, template and source are shared with the original.
		// initialise runs only when no template exists yet, so cloning an initialised instance
		// does not reparse anything.
		DataMapping x = (DataMapping)super.clone();
		try {
			if (x.template==null)
				x.initialise();
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new CloneNotSupportedException(e.getMessage());
		}
		return x;
	}
	
	/**
	 * Clears the function cache and reloads eai-root/context.ini into the global properties;
	 * contexts created earlier keep the values they copied.
	 */
	public static void clearCache() {
		FuncCache.clearCache();
		MappingContext.initGlobalContext();
	}
	
	/**
	 * Loads map/excel-vo.map and compiles its stylesheet, printing any failure.
	 */
	public static void main(String args[]) {
		DataMapping d = new DataMapping();
		d.mapFile = "map/excel-vo.map";
		try {
			d.initialise();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Writes the DOM to temp/ plus fileName plus .xml under the working directory, creating temp
	 * if needed. I/O failures are printed and swallowed, so this logging does not stop a
	 * transform.
	 */
	private void outLogFile(Document doc, String fileName){
		try {
			File file = new File("temp");
			file.mkdirs();
			String name = "temp/"+fileName+".xml";
			FileOutputStream output = new FileOutputStream(name);
			try {
				XMLPrinter.printDOMTree(output, doc,0);
			} finally {
				output.close();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}    
		
	}
}
