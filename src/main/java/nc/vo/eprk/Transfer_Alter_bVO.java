package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

/**
 * 移转信息修改申报值对象
 * 
 */
@SuppressWarnings("serial")
public class Transfer_Alter_bVO extends AbstractValueObject {
	/**
	 * Primary key field, shared by getPrimaryKey/setPrimaryKey and
	 * getPk_transfer_alter_b/setPk_transfer_alter_b.
	 */
	public String pk_transfer_alter_b;
	/**
	 * Holds the whole parent object, not a key string. Setting it does not add this row to the
	 * parent's transfer_alterSet, so both sides must be linked separately.
	 */
	public Transfer_AlterVO pk_transfer_alter; // 移转信息修改申请
	public String alter_item; // 修改项目
	/**
	 * The before and after values are kept as strings whatever the type of the altered item.
	 */
	public String alter_pre; // 修改前
	public String alter_sub; // 修改后
	public String validate_date; // 生效日期
	public String alter_date; // 修改日期
	public String alter_field;

	@Override
	public String getPrimaryKey() {
		return pk_transfer_alter_b;
	}

	@Override
	public void setPrimaryKey(String pk) {
		this.pk_transfer_alter_b = pk;
	}

	/**
	 * @return the pk_transfer_alter_b
	 */
	public String getPk_transfer_alter_b() {
		return pk_transfer_alter_b;
	}

	/**
	 * @param pk_transfer_alter_b
	 *            the pk_transfer_alter_b to set
	 */
	public void setPk_transfer_alter_b(String pk_transfer_alter_b) {
		this.pk_transfer_alter_b = pk_transfer_alter_b;
	}

	/**
	 * @return the pk_transfer_alter
	 */
	public Transfer_AlterVO getPk_transfer_alter() {
		return pk_transfer_alter;
	}

	/**
	 * @param pk_transfer_alter
	 *            the pk_transfer_alter to set
	 */
	public void setPk_transfer_alter(Transfer_AlterVO pk_transfer_alter) {
		this.pk_transfer_alter = pk_transfer_alter;
	}

	/**
	 * @return the alter_item
	 */
	public String getAlter_item() {
		return alter_item;
	}

	/**
	 * @param alter_item
	 *            the alter_item to set
	 */
	public void setAlter_item(String alter_item) {
		this.alter_item = alter_item;
	}

	/**
	 * @return the alter_pre
	 */
	public String getAlter_pre() {
		return alter_pre;
	}

	/**
	 * @param alter_pre
	 *            the alter_pre to set
	 */
	public void setAlter_pre(String alter_pre) {
		this.alter_pre = alter_pre;
	}

	/**
	 * @return the alter_sub
	 */
	public String getAlter_sub() {
		return alter_sub;
	}

	/**
	 * @param alter_sub
	 *            the alter_sub to set
	 */
	public void setAlter_sub(String alter_sub) {
		this.alter_sub = alter_sub;
	}

	/**
	 * @return the validate_date
	 */
	public String getValidate_date() {
		return validate_date;
	}

	/**
	 * @param validate_date
	 *            the validate_date to set
	 */
	public void setValidate_date(String validate_date) {
		this.validate_date = validate_date;
	}

	/**
	 * @return the alter_date
	 */
	public String getAlter_date() {
		return alter_date;
	}

	/**
	 * @param alter_date
	 *            the alter_date to set
	 */
	public void setAlter_date(String alter_date) {
		this.alter_date = alter_date;
	}

	public String getAlter_field() {
		return alter_field;
	}

	public void setAlter_field(String alter_field) {
		this.alter_field = alter_field;
	}

}
