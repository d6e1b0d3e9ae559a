/*
 * Builds a RECORD named "abc" with ten ELEMENT_FIELD children, child0 to child9, through
 * addChildDataEntity, serializes it with a plain XStream and prints the XML.
 */
package gbu.bs.eai.model;

import com.thoughtworks.xstream.XStream;

public class TestDataEntity {
	public TestDataEntity() {
	}
	public static void main(String[] args) {
		XStream xs=new XStream();
		DataEntity de=new DataEntity();
		de.setEntityType(DataEntity.RECORD);
		de.setName("abc");
		
		for(int i=0;i<10;i++){
			DataEntity child=new DataEntity();
			child.setEntityType(DataEntity.ELEMENT_FIELD);
			child.setName("child" + i);
			de.addChildDataEntity(child);
		}	
		String s=xs.toXML(de);
		System.out.println( s);
	}
}
