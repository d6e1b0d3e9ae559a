/*
 * Parent value object whose child sets can also be replaced one at a time by index, with the child
 * class for each index exposed.
 */
package gbu.vo.foundation.base;

import java.util.Set;

public interface ChildRestableValueObject extends ParentValueObject{

	public void setChildren(Set[] children);

	public void setChildren(int index,Set children);

	public Class getChildrenClass(int index);

}
