/*
 * Child-side contract that names its parent key field, its own key field, its parent object and
 * its table.
 */
package gbu.vo.foundation.base;

public interface ChildrenValueObject {

	public String getParentPKFieldName();

	public String getPKFieldName();

	public ParentValueObject getParentValueObject();

	public String getChildrenTableName();
}
