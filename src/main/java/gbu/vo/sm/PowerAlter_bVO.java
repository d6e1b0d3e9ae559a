/*
 * Detail row of a power change. It points back to its parent PowerAlterVO and wraps one
 * AbstractValueObject, delegating its key and function point to that wrapped object. It also
 * reports its child table, key field and parent key field names as ChildrenValueObject requires.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ChildrenValueObject;
import gbu.vo.foundation.base.ParentValueObject;

/**
 * 权限变更明细VO
 * 
 * 
 */
@SuppressWarnings("serial")
public class PowerAlter_bVO extends AbstractValueObject implements ChildrenValueObject {

	public PowerAlterVO powerAlterVO;
	
	public AbstractValueObject powerVO;

	/**
	 * Returns null instead of failing when no power VO is attached.
	 */
	public String getPrimaryKey() {
		if (this.powerVO != null) {
			return powerVO.getPrimaryKey();
		}
		return null;
	}

	public void setPrimaryKey(String key) {
		// Writes through the wrapped object's generic set under the property name "primaryKey";
		// with no power VO attached, the key is dropped.
		if (this.powerVO != null) {
			powerVO.set("primaryKey", key);
		}
	}

	public String getChildrenTableName() {
		return " PowerAlter_b";
	}

	public String getPKFieldName() {
		return "powerVO.pk";
	}

	public String getParentPKFieldName() {
		return "PowerAlter.pk";
	}

	/**
	 * Returns the same reference as getPowerAlterVO, so the parent link exists only after
	 * setPowerAlterVO has been called.
	 */
	public ParentValueObject getParentValueObject() {
		return this.powerAlterVO;
	}

	/**
	 * @return the powerAlterVO
	 */
	public PowerAlterVO getPowerAlterVO() {
		return powerAlterVO;
	}

	/**
	 * @param powerAlterVO the powerAlterVO to set
	 */
	public void setPowerAlterVO(PowerAlterVO powerAlterVO) {
		this.powerAlterVO = powerAlterVO;
	}

	/**
	 * @return the powerVO
	 */
	public AbstractValueObject getPowerVO() {
		return powerVO;
	}

	/**
	 * @param powerVO the powerVO to set
	 */
	public void setPowerVO(AbstractValueObject powerVO) {
		this.powerVO = powerVO;
	}
	
	public String getPk_founction()
	{
	    // Reads "pk_founction" by name from the wrapped object. Unlike getPrimaryKey, it does not
	    // check for null, so it throws NullPointerException when powerVO is unset, and
	    // ClassCastException if the value is not a String.
	    return (String)powerVO.get("pk_founction");
	}
	
}
