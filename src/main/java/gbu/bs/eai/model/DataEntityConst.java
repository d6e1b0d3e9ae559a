/*
 * Entity type codes RECORD, ELEMENT_FIELD and ATTRIBUTE_FIELD, plus the ABSTACT_ROOT name string.
 */
package gbu.bs.eai.model;

public interface DataEntityConst { 
	public final static int RECORD=0;
	public final static int ELEMENT_FIELD=1;
	public final static int ATTRIBUTE_FIELD=2;
	
	public final static String ABSTACT_ROOT="__ABSTACT_ROOT";	
}
