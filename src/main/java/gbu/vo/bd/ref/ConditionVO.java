/*
 * Holds filter values for a reference query in public fields (a where clause, two levels, a user
 * id and a node id) and hands them out by string key.
 */
package gbu.vo.bd.ref;

import gbu.vo.foundation.CircularlyAccessibleValueObject;

public class ConditionVO extends CircularlyAccessibleValueObject {
    public String where=null;
    public Integer bl=null;
    public Integer el=null;
    public String userid=null;
    public String nodeid=null;

public String[] getAttributeNames() {
    return null;
}
/**
 * Matches the key case-sensitively against five fixed names and returns the matching field. Any
 * other key gives null, and a null key throws NullPointerException because equals is called on it.
 */
public java.lang.Object getAttributeValue(String attributeName) {

	if (attributeName.equals("BeginLevel"))
		return bl;
	if (attributeName.equals("EndLevel"))
		return el;
	if (attributeName.equals("where"))
		return where;
	if (attributeName.equals("useid"))
		return userid;
	if (attributeName.equals("node"))
		return nodeid;

	return null;
}
public java.lang.String getEntityName() {
	return null;
}
public void setAttributeValue(String attributeName, java.lang.Object value) {}
}
