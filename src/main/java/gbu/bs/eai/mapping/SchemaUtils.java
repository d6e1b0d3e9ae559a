package gbu.bs.eai.mapping;

import gbu.bs.eai.model.DataEntity;
import gbu.util.foundation.xml.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SchemaUtils {
	public static String schemaNS="http://www.w3.org/2001/XMLSchema";
	/**
	 * Builds an XML Schema document whose root holds one top-level declaration for the given
	 * entity tree.
	 */
	public static Document generateSchemaDoc(DataEntity dataEntity){
		Document doc=XMLUtils.getDocumentBuilder().newDocument();
		Element root=doc.createElementNS(schemaNS,"schema");
		root.setAttribute("attributeFormDefault", "unqualified");
		root.setAttribute("attributeFormDefault", "unqualified");
		root.setAttribute("elementFormDefault", "qualified");
		root.setAttribute("xmlns:xs", schemaNS);
		root.setPrefix("xs");
		Element el=generateElement(doc,dataEntity);
		root.appendChild(el);
		doc.appendChild(root);
		return doc;
	}
	/**
	 * ATTRIBUTE_FIELD becomes xs:attribute and ELEMENT_FIELD becomes an xs:element, both typed
	 * "xs:" plus dataType (e.g. "string" gives "xs:string"). Any other type becomes an element
	 * with complexType/sequence built recursively from its children, or with a dataType
	 * complexType/simpleContent/extension of "xs:" plus dataType holding its attributes.
	 */
	public static Element generateElement(Document doc,DataEntity dataEntity){
		Element root=null;
		if(dataEntity.getEntityType()==DataEntity.ATTRIBUTE_FIELD){
			root=doc.createElementNS(schemaNS,"attribute");
			root.setAttribute("type", "xs:"+dataEntity.getDataType());
		}else if(dataEntity.getEntityType()==DataEntity.ELEMENT_FIELD){
			root=doc.createElementNS(schemaNS,"element");
			root.setAttribute("type", "xs:"+dataEntity.getDataType());
		}else{ 
			root=doc.createElementNS(schemaNS,"element");
			Element el_complexType=doc.createElementNS(schemaNS,"complexType");
			el_complexType.setPrefix("xs");
			root.appendChild(el_complexType);
			Element el_all=doc.createElementNS(schemaNS,dataEntity.getDataType()==null?"sequence":"extension");
			el_all.setPrefix("xs");
			if(dataEntity.getDataType()==null)el_complexType.appendChild(el_all);
			else{
				// A record with a dataType holds text of that type and only attributes:
				// simpleContent extending the type, the attributes inside the extension.
				el_all.setAttribute("base", "xs:"+dataEntity.getDataType());
				Element el_simpleContent=doc.createElementNS(schemaNS,"simpleContent");
				el_simpleContent.setPrefix("xs");
				el_simpleContent.appendChild(el_all);
				el_complexType.appendChild(el_simpleContent);
			}
			DataEntity[] des=dataEntity.getChildDataEntitys();	
			for(int i=0;i<des.length;i++){
				Element el=generateElement(doc,des[i]);
				// Attributes go under complexType after the sequence, because schema requires
				// attributes after the content model.
				if(des[i].getEntityType()==DataEntity.ATTRIBUTE_FIELD && dataEntity.getDataType()==null)el_complexType.appendChild(el);
				else el_all.appendChild(el);
			}
		}
		root.setPrefix("xs");
		root.setAttribute("name", dataEntity.getName());
		if(dataEntity.isRepeatable())root.setAttribute("maxOccurs", "unbounded");
		return root;
	}
}
