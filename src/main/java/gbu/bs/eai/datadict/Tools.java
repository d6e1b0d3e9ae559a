/*
 * Static helpers for reading DOM elements and table definitions: the text of a named sub-element,
 * the mapping of a column's database type to a Java type name, the linked column for a sub-table,
 * and capitalising a string.
 */
package gbu.bs.eai.datadict;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Tools {

    /**
     * 得到子节点的文本
     */
    static public String getSubElementText(Element el, String name) {
        // getElementsByTagName searches all descendants, not only direct children, and the first
        // match in document order is used. A missing element, or one that does not start with
        // text, gives an empty string.
        if (el.getElementsByTagName(name).getLength() == 0)
            return "";

        Element sub = (Element) el.getElementsByTagName(name).item(0);

        if (sub.getFirstChild() != null &&
                sub.getFirstChild().getNodeType() == Node.TEXT_NODE)
            return sub.getFirstChild().getNodeValue().trim();

        return "";
    }


    /**
     * 得到某表字段的类型
     */
    static public String getColType(String type, String code, int length) {
        // Order matters: CHAR of length 1 becomes Boolean, and SMALLINT and BIGINT are tested
        // before INT because both contain INT. Matching is by substring, so VARCHAR of length 1 is
        // also Boolean.
        if (type.toUpperCase().indexOf("CHAR") >= 0 &&
                length == 1)
            return "Boolean";

        if (type.toUpperCase().indexOf("SMALLINT") >= 0)
            return "Short";

        if (type.toUpperCase().indexOf("BIGINT") >= 0)
            return "Long";

        if (type.toUpperCase().indexOf("INT") >= 0)
            return "Integer";

        if (type.toUpperCase().indexOf("NUM") >= 0 ||
                type.toUpperCase().indexOf("DECIMAL") >= 0 ||
                type.toUpperCase().indexOf("FLOAT") >= 0 ||
                type.toUpperCase().indexOf("REAL") >= 0)
            return "BigDecimal";

        // A date-named column of length 10 gives String, the same as the fallback.
        if (code.endsWith("date") && length == 10)
            return "String";



        return "String";
    }

    /**
     * 得到子表的父节点
     */
    static public Element getSubTableElement(Element tabEl) {
        // Only a table element whose third ancestor is c:LinkDst qualifies. The element one level
        // above that supplies its first c:LinkSrc, whose first o:Column is returned; otherwise the
        // result is null.
        if (tabEl.getParentNode().getParentNode().getParentNode().getNodeName().equals(
                "c:LinkDst")) {
            Element linkEl = (Element) tabEl.getParentNode().getParentNode().
                    getParentNode().getParentNode();

            Element sourceEl = (Element) linkEl.getElementsByTagName("c:LinkSrc").
                    item(0);

            NodeList nl = sourceEl.getElementsByTagName("o:Column");
            if (nl.getLength()>0) {
                return (Element)nl.item(0);
            }
        }

        return null;
    }


    /**
     * 得到字符串：首字母转成大写
     */
    static public String getNormalString(String s) {
        // An empty string throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
}
