/*
 * Parent contract that exposes its child sets as an array, along with its table name.
 */
package gbu.vo.foundation.base;

import java.util.Set;

public interface  ParentValueObject {

	public Set[] getChildren();

	public void setChildren(Set[] children);

	public String getParentTableName();


}
