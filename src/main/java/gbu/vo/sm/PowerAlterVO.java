/*
 * Holds one power change record and its detail rows, and implements ParentValueObject so generic
 * code can reach the parent table by name and the detail rows as an array of child sets.
 * getChildren wraps the single detail set in a one-element array and setChildren takes it back
 * from index 0, so the two must keep the same slot order if another child set is added. source_pk
 * keys the object whose power changed, and the operator fields record who made the change and
 * when.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 权限变更记录 (table eprk_poweralter) with its rows PowerAlter_bVO; code/name name the org or user whose power changed.
 */
public class PowerAlterVO extends AbstractValueObject implements ParentValueObject {

	public String pk_poweralter;	// 主键
	public String source_pk;	// 变更对象主键
	public String code;	// 编码
	public String name;	// 名称
	public String alter_reason;	// 变更原因
	/**
	 * This is a raw Set with no element type; only the field comment ties it to PowerAlter_bVO, so
	 * readers cast each element.
	 */
	public Set powerAlter_bset;	// 变更明细 PowerAlter_bVO
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间

	public String getPrimaryKey() {
		return pk_poweralter;
	}

	public void setPrimaryKey(String key) {
		this.pk_poweralter = key;
	}

	/**
	 * Returns a fixed table name to generic code working through ParentValueObject.
	 */
	public String getParentTableName() {
		return "eprk_poweralter";
	}

	/** Child sets in the order powerAlter_bset; setChildren reads the same order. */
	public Set[] getChildren() {
		return new Set[] { powerAlter_bset };
	}

	public void setChildren(Set[] children) {
		// Only index 0 is read: an empty array throws ArrayIndexOutOfBoundsException, and any
		// further entries are ignored.
		this.powerAlter_bset = children[0];
	}

	public String getPk_poweralter() {
		return pk_poweralter;
	}

	public void setPk_poweralter(String pk_poweralter) {
		this.pk_poweralter = pk_poweralter;
	}

	public String getSource_pk() {
		return source_pk;
	}

	public void setSource_pk(String source_pk) {
		this.source_pk = source_pk;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlter_reason() {
		return alter_reason;
	}

	public void setAlter_reason(String alter_reason) {
		this.alter_reason = alter_reason;
	}

	public Set getPowerAlter_bset() {
		return powerAlter_bset;
	}

	public void setPowerAlter_bset(Set powerAlter_bset) {
		this.powerAlter_bset = powerAlter_bset;
	}

	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}
}
