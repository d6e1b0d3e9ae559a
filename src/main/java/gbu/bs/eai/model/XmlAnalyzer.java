/*
 * Builds a DataEntity tree that describes the shape of an XML DOM node. A document is unwrapped to
 * its root element. Each element is classified by isGroup as a record, whose attributes and
 * non-text children are converted recursively, or as a plain element field, and attributes become
 * attribute fields. Sibling elements that share a name and entity type are merged into one child
 * marked repeatable, so the tree describes structure rather than holding every instance.
 */
package gbu.bs.eai.model;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlAnalyzer {
    public XmlAnalyzer() {
    }

    /**
     * Returns null for node types other than document, element and attribute, such as comments or
     * processing instructions; the child loop below skips those nulls.
     */
    public static DataEntity convertXmlNodeToDataEntity(Node node) {

        if (node.getNodeType() == Node.DOCUMENT_NODE) {
            return convertXmlNodeToDataEntity( ( (Document) node).
                                              getDocumentElement());
        }

        DataEntity de = new DataEntity();
        de.setName(node.getNodeName());
        // Default type for fields; records reset it to null below, then back to "string" when they
        // have no children or a single text child.
        de.setDataType("string");

        if (node.getNodeType() == Node.ELEMENT_NODE) {
            if (isGroup(node)) {
                de.setEntityType(DataEntity.RECORD);
                de.setDataType(null);

                // A group can get here with no content, e.g. <a x="1"/> is a group only because of
                // its attribute, so it keeps the "string" type; <a x="1">text</a> does the same
                // through the next check.
                if (!node.hasChildNodes()) {
                    de.setDataType("string");
                }

                if ( (node.getChildNodes().getLength() == 1)
                    && node.getFirstChild().getNodeType() == Node.TEXT_NODE
                    ) {
                    de.setDataType("string");
                }

                // Attributes are added first and without the duplicate check, so they come before
                // element children in the child list.
                for (int i = 0; i < node.getAttributes().getLength(); i++) {
                    DataEntity child = convertXmlNodeToDataEntity(node.
                        getAttributes().item(i));
                    de.addChildDataEntity(child);
                }

                for (int i = 0; i < node.getChildNodes().getLength(); i++) {
                    Node childNode = node.getChildNodes().item(i);

                    // Text nodes, including whitespace between elements, are skipped here; text
                    // only matters through isGroup.
                    if (childNode.getNodeType() != Node.TEXT_NODE) {
                        DataEntity child = convertXmlNodeToDataEntity(childNode);

                        if (child != null) {
                            // The lookup matches on both name and entity type. E.g. three <item>
                            // siblings yield one child entity with repeatable set; the later
                            // instances are dropped, so their own sub-elements are not merged in.
                            DataEntity oldchild = de.getChildDataEntity(child.
                                getName(), child.getEntityType());

                            if (oldchild == null) {
                                de.addChildDataEntity(child);
                            } else {
                                oldchild.setRepeatable(true);
                            }
                        }
                    }
                }
            } else {
                // is Element
                de.setEntityType(DataEntity.ELEMENT_FIELD);
            }
        } else if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
            de.setEntityType(DataEntity.ATTRIBUTE_FIELD);
        } else {
            return null;
        }

        return de;
    }

    /**
     * 是否为组元素
     * @param node Node
     * @return boolean
     */
    public static boolean isGroup(Node node) {
        // An element is a group when it has attributes, or has children other than one text node:
        // <a>1</a> and <a/> are not groups, while <a><b/></a> and <a x="1"/> are.
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            return false;
        } else if (node.hasAttributes()) { // 节点具有属性集合
            return true;
        } else if (!node.hasChildNodes()) {
            return false;
        } else if ( (node.getChildNodes().getLength() == 1)
                   && node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
            return false;
        } else {
            return true;
        }
    }
}
