/*
 * Reads the XML parts of an xlsx package with SAX and turns them into plain Java collections: the
 * workbook's sheet list, the sheet relationships, the shared strings, the merge ranges, the styles
 * and finally the cell rows of one sheet. Each public method builds a new parser that rejects
 * DOCTYPE declarations, runs one inner handler over the stream, closes the stream and returns what
 * the handler collected. The calls depend on each other. The list from getWorkbook is filled in by
 * getSheets, and the arrays and map from getShareData, getMergeData and getStyle are the inputs to
 * getData. ParseData fills skipped columns, resolves shared-string indexes, copies merged values
 * and applies number and date formats.
 */
package gbu.bs.eai.excel;

import gbu.vo.foundation.lang.UFDate;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 使用 SAX 解析 Excel 2007 (xlsx) 中的各个 XML 部件
 */
public class Excel2007ParseService {
    	
	// return format;List<List<String>> 每行一个单元格值列表
	public List getData(InputStream xmlStream, Object[] share, Object[] mergedata, Map StyleMap)throws Exception {
		// Produces one List of Strings per `<row>` element, with the rows in document order. Rows
		// that have no `<row>` element are not added, and a row's list ends at its last `<c>`, so
		// rows can differ in length.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		SAXParser parser = factory.newSAXParser();
		ParseData handler = new ParseData(share, mergedata, StyleMap);
		parser.parse(xmlStream, handler);
		// This line runs only when parse returns normally; an exception from parse propagates
		// before the stream is closed.
		xmlStream.close();
		return handler.getRowList();
	}

	// return format;Object[] String[]
	public Object[] getShareData(InputStream xmlStream)throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		SAXParser parser = factory.newSAXParser();
		ParseShareData handler = new ParseShareData();
		parser.parse(xmlStream, handler);
		xmlStream.close();
		// The array holds one String per `<si>`, in document order, so the number stored in a
		// t="s" cell indexes it directly.
		return handler.getRowList().toArray();
	}

	// return format;Object[] String[]
	public Object[] getMergeData(InputStream xmlStream)throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		SAXParser parser = factory.newSAXParser();
		ParseMergeData handler = new ParseMergeData();
		parser.parse(xmlStream, handler);
		xmlStream.close();
		// Each element is a range reference of the form "A1:C3", as ParseData.getFromMerge and
		// isTopLeftCell expect.
		return handler.getRowList().toArray();
	}

	// return format ;List<HashMap> 每项含 r:id 与 name
	public List getWorkbook(InputStream xmlStream)throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		SAXParser parser = factory.newSAXParser();
		Parseworkbook handler = new Parseworkbook();
		parser.parse(xmlStream, handler);
		xmlStream.close();
		// Each map holds the sheet's "r:id" and "name", in workbook order; getSheets later adds
		// "xml_name" to these same maps.
		return handler.getRowList();
	}

	// 结果直接写回传入的 sheets 列表中（xml_name）
	public void getSheets(InputStream xmlStream, List sheets)throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		SAXParser parser = factory.newSAXParser();
		// Nothing is returned because the handler writes into the maps that the caller passes in.
		ParseRelationship handler = new ParseRelationship(sheets);
		parser.parse(xmlStream, handler);
		xmlStream.close();
	}
	// 样式信息解析 Map: numFmts -> Map<String, String>，
        // cellXfs -> List<HashMap<String,String>>（每项含 numFmtId）
	public Map getStyle(InputStream xmlStream)throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		SAXParser parser = factory.newSAXParser();
		ParseStyle handler = new ParseStyle();
		parser.parse(xmlStream, handler);
		xmlStream.close();
		// A key is present only if its element occurred, so getData's callers may pass a map
		// without "numFmts" or "cellXfs", and transferCell then leaves values unformatted.
		return handler.getReultMap();
	}
	// 数据的解析
	public class ParseData extends DefaultHandler {

            private List rowList = null;
            private List colList = null;
            /**
             * Holds the column letter expected next in the current row. It is reset to A at each
             * row and advanced after every real or filler cell, and it drives the gap filling in
             * startElement.
             */
            private String col_Point = "A";
            /**
             * Holds the attributes of the cell being parsed; "not_null" = "1" marks a value
             * already copied from a merge's top-left cell.
             */
            private Map dataMap = null;
            /**
             * Holds the last opened element and is cleared at every end tag, so characters only
             * collects text that sits directly inside `<v>`.
             */
            private String preTag = null;
            private Object[] sharedStrings = null;
            private Object[] mergedata = null;
            private boolean haveMerge = false;		//标记是否有合并单元格  
            /**
             * Maps the top-left reference of a merge range to that cell's final formatted value.
             * The lookups for the other cells of the range depend on the top-left cell having
             * ended earlier in the document.
             */
            private Map mergeValueMap = null;
            private Map numFmts = null;
            private List cellXfs = null;
            /**
             * Collects the text of `<v>`, because SAX may split one text node across several
             * characters calls.
             */
            private StringBuffer str;

            public ParseData(Object[] share, Object[] merge, Map StyleMap) {
                this.sharedStrings = share;
                this.mergedata = merge;
                if(StyleMap != null)
                {
                    this.numFmts = (Map) StyleMap.get("numFmts");
                    this.cellXfs = (List) StyleMap.get("cellXfs");
                }
                if(this.mergedata != null)
                {
                    // Merge handling is on only when the merge array is non-null and non-empty.
                    haveMerge = merge.length > 0 ; 
                }    
            }
            // Results
            public List getRowList() {
                return rowList;
            }
            // 开始
            @Override
            public void startDocument() throws SAXException {
                    rowList = new ArrayList();
                    mergeValueMap = new HashMap();
            }
            // 开头标签
            @Override
            public void startElement(String uri, String localName, String qName,
                    Attributes attributes) throws SAXException {
                    if ("row".equals(qName)) {
                            colList = new ArrayList();
                            col_Point = "A";
                    }
                    if ("c".equals(qName)) {
                            dataMap = new HashMap();
                            str = new StringBuffer();
                            // 当前坐标和上一个坐标相比如果不是紧挨着，中间坐标添加空值
                            String file_r = attributes.getValue("r");// 如A2，s,t分别是存储的序列号和类型
                            // Splitting on letters leaves the digits as the last piece. For
                            // example, "AB12" splits into "", "" and "12", giving row "12", and
                            // the next line gives column "AB".
                            String row_num = file_r.split("[(a-zA-z)*]")[file_r.split("[(a-zA-z)*]").length - 1];//坐标行号2
                            String col = file_r.substring(0, file_r.length() - row_num.length());//坐标大写字母A

                            // Cells that are missing from the XML are filled here. If col_Point is
                            // B and the cell is "D5", fillers are added for B5 and C5, and
                            // col_Point ends at D.
                            if (!(col_Point.equals(col))) {
                                    while (this.isMaxer(col, col_Point)) {
                                            String tempCell = col_Point + row_num;
                                            String topleftcell = null;
                                            // A filler inside a merge range, other than its
                                            // top-left cell, takes the top-left value; any other
                                            // filler is "".
                                            if (haveMerge
                                                            && !isTopLeftCell(mergedata, tempCell)
                                                            && (topleftcell = (String) getFromMerge(mergedata,
                                                                            tempCell)) != null && !topleftcell.equals("")) {
                                                    colList.add((String) mergeValueMap.get(topleftcell));
                                            } else {
                                                    colList.add("");
                                                    dataMap = new HashMap();
                                            }
                                            col_Point = getNextCol(col_Point);
                                    }
                            }
                            // "s" is an index into the cellXfs list from getStyle, and "t" is the
                            // cell type, where "s" means the value is a shared-string index.
                            dataMap.put("r", attributes.getValue("r"));//设置坐标
                            dataMap.put("s", attributes.getValue("s"));//设置存储的序列号
                            dataMap.put("t", attributes.getValue("t"));//设置坐标的类型
                            // 设置合并单元格
                            if (haveMerge && !isTopLeftCell(mergedata, file_r)) {
                                    String topleftcell = (String) getFromMerge(mergedata, file_r);
                                    if (topleftcell != null && !topleftcell.equals("")) {
                                            //非左上角的合并也从左上角传递值过来
                                            str.append((String) mergeValueMap.get(topleftcell));
                                            dataMap.put("not_null", "1");
                                    }
                            }
                    }
                    preTag = qName;// 存储当前元素
            }
            // 结束标签
            @Override
            public void endElement(String uri, String localName, String qName)
                            throws SAXException {
                    if ("c".equals(qName)) {
                            String value = null;

                            // The value is resolved in this order: shared-string lookup or raw
                            // text, then trim, then style formatting, then storing it for the
                            // merge copies.
                            if (!"1".equals(dataMap.get("not_null"))) {
                                    if (dataMap.get("t") != null
                                                    && dataMap.get("t").equals("s")) {
                                            // For t="s" the collected text must be an integer
                                            // index; empty or non-numeric text makes parseInt
                                            // throw NumberFormatException, which ends the parse.
                                            value = (String) sharedStrings[Integer.parseInt(str
                                                            .toString())];
                                    } else {
                                            value = str.toString();
                                    }
                                    if (value != null && value.length() > 0){
                                            value = value.trim();
                                    } else {
                                            value = "";
                                    }

                                    String s = ((String)dataMap.get("s"));
                                    if(s !=  null &&  !s.equals("")){
                                            // A non-numeric "s" attribute would make the Integer
                                            // constructor throw NumberFormatException.
                                            value = transferCell(value , new Integer(s)); 
                                    }
                                    // The value is stored after formatting, so the copies in the
                                    // merge range get the same formatted text as the top-left
                                    // cell.
                                    if (haveMerge && isTopLeftCell(mergedata, (String) dataMap.get("r"))) {
                                            mergeValueMap.put(dataMap.get("r"), value);
                                    }
                            } else {
                                    value = str.toString();
                            }

                            colList.add(value);

                            str = null;
                            dataMap = null;
                            // The column is advanced so that the gap check for the next `<c>`
                            // compares against the column after this one.
                            col_Point = getNextCol(col_Point);
                    }
                    if ("row".equals(qName)) {
                            // Columns after the last `<c>` of the row are not padded.
                            rowList.add(colList);
                            colList = null;
                    }
                    preTag = null;
            }
             //取得内容
            @Override
            public void characters(char[] ch, int start, int length)
                            throws SAXException {
                    // 在这里只需要取值标签v中的内容，其他的忽略
                    if (preTag != null) {
                            String content = new String(ch, start, length);
                            if ("v".equals(preTag)) {
                                    str.append(content);
                            }
                    }
            }

            // 返回包含该单元格的合并区域的左上角单元格，不在任何合并区域内时返回null
            private Object getFromMerge(Object[] merge, String cell_name) {
                    // Finds the first range in merge that contains the cell and returns that
                    // range's top-left reference, or null if no range contains it.
                    String row_num = cell_name.split("[(a-zA-z)*]")[cell_name
                                    .split("[(a-zA-z)*]").length - 1];
                    String col_char = cell_name.substring(0, cell_name.length()
                                    - row_num.length());
                    String topLeftCell = null;
                    String bottomRightCell = null;
                    String[] row_range = null;// 起止行号
                    String[] col_range = null;// 起止列号

                    for (int k = 0; k < merge.length; k++) {
                            String ref = (String) merge[k];
                            String[] ref_cells = ref.split(":");
                            // 合并区域时左上角和右下角单元格坐标
                            topLeftCell = ref_cells[0];
                            bottomRightCell = ref_cells[1];
                            row_range = new String[] {
                                            topLeftCell.split("[(a-zA-z)*]")[topLeftCell
                                                            .split("[(a-zA-z)*]").length - 1],
                                            bottomRightCell.split("[(a-zA-z)*]")[bottomRightCell
                                                            .split("[(a-zA-z)*]").length - 1] };
                            col_range = new String[] {
                                            topLeftCell.substring(0, topLeftCell.length()
                                                            - row_range[0].length()),
                                            bottomRightCell.substring(0, bottomRightCell.length()
                                                            - row_range[1].length()) };
                            // Columns are compared by length first and then alphabetically,
                            // because "AA" comes after "Z" as a column but before it as a string.
                            // For example, "B3" in "A2:C4" has row 3 within 2 to 4, and B lies
                            // between A and C, so the result is "A2".
                            if (Integer.parseInt(row_num) >= Integer.parseInt(row_range[0])
                                            && Integer.parseInt(row_num) <= Integer.parseInt(row_range[1])
                                            && col_char.length() >= col_range[0].length()
                                            && col_char.length() <= col_range[1].length()
                                            && (col_char.length() != col_range[0].length()
                                                            || col_char.compareTo(col_range[0]) >= 0)
                                            && (col_char.length() != col_range[1].length()
                                                            || col_char.compareTo(col_range[1]) <= 0)) {
                                    return topLeftCell;
                            }
                    }
                    return null;
            }

            /**
             * Increments a column name in base 26 with carry: "A" becomes "B", "Z" becomes "AA",
             * "AZ" becomes "BA" and "ZZ" becomes "AAA". An empty or null input gives "A".
             */
            private String getNextCol(String now) {
                    if(now == null || now.equals(""))
                            return "A";
                    char[] nows = now.toCharArray();
                    char lastChar = nows[nows.length - 1];
                    if (lastChar == 'Z') {
                            return getNextCol(new String(nows).substring(0,
                                            nows.length - 1)) + "A";
                    } else {
                            lastChar ++;
                            return new String(nows).substring(0, nows.length - 1)
                                            + lastChar;
                    }
            }

            /**
             * Returns true only when max is a strictly later column than min, that is, when it is
             * longer, or the same length and alphabetically greater.
             */
            private boolean isMaxer(String max, String min) {
                    if(max.length() < min.length()) return false;
                    else if(max.length() == min.length() && max.compareTo(min) <= 0) return false;
                    else return true;
            }     
             //转换属性  
            private String transferCell (String str,int S_num){
                // The string is returned unchanged when style data is missing or the style index
                // lies beyond cellXfs.
                if (this.cellXfs == null || cellXfs.size() <= 0 || S_num >= cellXfs.size() || this.numFmts == null)
                    return str;
                if(!isNumberic(str))
                    return str;
                
        	// The list position equals the s attribute, because ParseStyle adds one entry per
        	// `<xf>` inside `<cellXfs>`, in order.
        	Map temp = (Map) cellXfs.get(S_num);
                String numFmtId = (String)temp.get("numFmtId");
                if(numFmtId == null || "".equals(numFmtId))
                    return str;
                // Only ids declared in the styles part's `<numFmts>` are found here; any other id
                // leaves the value unchanged.
                String formatCode = (String)numFmts.get(numFmtId);
                if(formatCode == null || "".equals(formatCode))
                    return str;
                // A format code that starts with "yyyy" or ends with "yy" is treated as a date
                // serial.
                if(formatCode.startsWith("yyyy") || formatCode.endsWith("yy"))
                {
                    if(str.contains("-")) // 如果本身就是时间格式就不再转换
                        return str ;   
                    else
                    {
                        UFDate ufdate = new UFDate("1900-01-01");
                        // The serial is cut to an integer, so any time-of-day fraction is dropped,
                        // and the serial minus 2 is passed as the day offset from 1900-01-01.
                        ufdate = ufdate.getDateAfter((int) Double.parseDouble(str) - 2);
                        return ufdate.toString();
                    }
                }else if(formatCode.contains(".0"))
                {
                    formatCode = StringFilter(formatCode);
                    DecimalFormat df = new DecimalFormat(formatCode);
                    return df.format(new Double(str));
                }
                else
                    return str;
                
            }
            // 判断是否是数值型
            private boolean isNumberic(String str)
            {
                if(str == null || "".equals(str))
                {
                    return false;
                }
                // Matches only strings of two or more characters made of a digit followed by
                // digits or dots. "12" and "3.5" match, but "7", "-1" and "1E5" do not, and such
                // values are never formatted.
                Pattern pattern = Pattern.compile("[\\d]+[\\d.]+");
                return pattern.matcher(str).matches();
            }
            public String StringFilter(String str)   throws PatternSyntaxException 
            {
                // 清除掉所有特殊字符
                String regEx="[\\\\\"¥`~!@US$%^&*()+=|_{}<>/?~！@￥%……& amp*（）——+|{}【】‘；：”“’。，、？]";
                // Every character in the class is removed, including the letters U, S, a, m, p and
                // the space, so a code containing them changes before it reaches DecimalFormat.
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                return m.replaceAll("").trim();
            }     
            private boolean isTopLeftCell(Object[] merge, String cell_name) {
                    // A cell is the top-left of a range when it equals the part before ":" in any
                    // ref; a null or empty merge array gives false.
                    if (merge != null && merge.length > 0) {
                            for (int k = 0; k < merge.length; k++) {
                                    String ref = (String) merge[k];
                                    String[] ref_cells = ref.split(":");
                                    String topLeftCell = ref_cells[0];// 合并区域的左上角单元格坐标
                                    if (topLeftCell.equals(cell_name)) {
                                            return true;
                                    }
                            }
                    }
                    return false;
            }
            
	}
	// 共享字符串的解析
	public class ParseShareData extends DefaultHandler {

		private List rowList = null;

		private String preTag = null;
		private StringBuffer str;

		// Results
		public List getRowList() {
			return rowList;
		}

		// 开始
		@Override
		public void startDocument() throws SAXException {
			rowList = new ArrayList();
		}

		// 开头标签
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			preTag = qName;
			// A new buffer is started for each shared-string item, and its index in rowList is the
			// number used by t="s" cells.
			if ("si".equals(qName)) {
				str = new StringBuffer();
			}
		}

		// 结束标签
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if ("si".equals(qName)) {
				rowList.add(str.toString());
				str = null;
			}
			preTag = null;
		}

		// 取得内容
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (preTag != null) {
				String content = new String(ch, start, length);
				// Text from every `<t>` inside the `<si>` is appended, so rich-text runs join into
				// one string.
				if ("t".equals(preTag)) {
					str.append(content);
				}
			}
		}
	}

	// 合并单元格区域的解析
	public class ParseMergeData extends DefaultHandler {

		private List rowList = null;

		private String preTag = null;

		// Results
		public List getRowList() {
			return rowList;
		}

		// 开始
		@Override
		public void startDocument() throws SAXException {
			rowList = new ArrayList();
		}

		// 开头标签
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			preTag = qName;
			if ("mergeCell".equals(qName)) {
				// Only the ref attribute is kept, one entry per `<mergeCell>`, in document order.
				rowList.add(attributes.getValue("ref"));
			}
		}

		// 结束标签
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			preTag = null;
		}

		// 取得内容
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
		}
	}

	// 工作簿中工作表列表的解析
	public class Parseworkbook extends DefaultHandler {

		private List rowList = null;

		private String preTag = null;

		// Results
		public List getRowList() {
			return rowList;
		}

		// 开始
		@Override
		public void startDocument() throws SAXException {
			rowList = new ArrayList();
		}

		// 开头标签
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			preTag = qName;

			if ("sheet".equals(qName)) {
				Map map = new HashMap();
				// The relationship id is read by the literal qualified name "r:id", which is the
				// key that ParseRelationship matches against.
				map.put("r:id", attributes.getValue("r:id"));
				map.put("name", attributes.getValue("name"));
				rowList.add(map);
			}
		}

		// 结束标签
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			preTag = null;
		}

		// 取得内容
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

		}
	}

	// 工作表关系的解析
	public class ParseRelationship extends DefaultHandler {

		private String preTag = null;
		private List sheets = null;

		public ParseRelationship(List sheetmap) {
			sheets = sheetmap;
		}

		// 开始
		@Override
		public void startDocument() throws SAXException {
		}

		// 开头标签
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			preTag = qName;
			if ("Relationship".equals(qName)) {
				// The Relationship's Id is matched against each sheet's "r:id"; the search stops
				// at the first match, and relationships that match no sheet change nothing.
				for(int i = 0; i < sheets.size(); i++)
				{
					Map map = (HashMap)sheets.get(i);
					if(map.get("r:id").equals(attributes.getValue("Id")))
					{
						// Only the second path segment of Target is kept, so
						// "worksheets/sheet1.xml" becomes "sheet1.xml"; a Target without "/"
						// throws ArrayIndexOutOfBoundsException.
						map.put("xml_name", attributes.getValue("Target").split("/")[1]);
						break;
					}
				}			
			}
		}

		// 结束标签
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			preTag = null;
		}

		// 取得内容
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

		}
	}
	// 样式标签解析类
	public class ParseStyle extends DefaultHandler {

		private List cellXfsList = null ;
		private Map numFmts = null;
		private String preTag = null;
		/**
		 * The flags limit collection to `<xf>` elements inside `<cellXfs>` and `<numFmt>` elements
		 * inside `<numFmts>`, so other `<xf>` lists do not shift the indexes.
		 */
		private boolean cellXfsFlag = false;
		private boolean numFmtsFlag = false;
		private Map resMap = new HashMap();
		public Map getReultMap() {
		        return resMap ;
		}

		// 开始
		@Override
		public void startDocument() throws SAXException {
		}

		// 开头标签
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			preTag = qName;
			if ("numFmts".equals(qName)) {
                                numFmts = new HashMap();
                                numFmtsFlag = true;
			}
                        if("numFmt".equals(qName) && numFmtsFlag == true)
                        {
                            // Format id is mapped to format code, and transferCell looks these
                            // codes up by a cell style's numFmtId.
                            numFmts.put(attributes.getValue("numFmtId"), attributes.getValue("formatCode"));
                        }
                        if ("cellXfs".equals(qName)) {
                                cellXfsList = new ArrayList();
                                cellXfsFlag = true;
			}
                        if("xf".equals(qName) && cellXfsFlag == true)
                        {
                            Map temp = new HashMap();
                            // Only numFmtId is kept; an `<xf>` without it stores null, and
                            // transferCell then leaves the value as it is.
                            temp.put("numFmtId",attributes.getValue("numFmtId"));
                            cellXfsList.add(temp);
                        }
		}

		// 结束标签
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
                        if ("numFmts".equals(qName)) {
                            // The finished map is put into resMap and the flag is cleared, so
                            // `<numFmt>` elements outside this block are ignored.
                            resMap.put("numFmts", numFmts);
                            numFmts = null;
                            numFmtsFlag = false;
			}
			 if ("cellXfs".equals(qName)) {
                                // The list goes into resMap in document order, so list index i
                                // matches cell style s="i".
                                resMap.put("cellXfs", cellXfsList);
                                cellXfsList = null ;
                                cellXfsFlag = false;
			 }
			preTag = null;
		}

		// 取得内容
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

		}
	}
}
