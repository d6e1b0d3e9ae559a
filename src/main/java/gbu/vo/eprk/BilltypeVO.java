/*
 * Records a bill type: its key, the data table it uses, its display name, and an enable status
 * held as a Short.
 */
package gbu.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class BilltypeVO extends AbstractValueObject {
	public String pk_billtype;
	/**
	 * 数据表名
 	 */
	public String table_name;

	/**
	 * 单据名称
	 */
	public String bill_name;

	/**
	 * 是否启用标志
	 */
	public Short billstatus;

	/**
	 * The primary key is pk_billtype itself, so setPrimaryKey and setPk_billtype write the same
	 * field.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_billtype;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_billtype = key;
	}


	public String getPk_billtype() {
		return pk_billtype;
	}

	public void setPk_billtype(String pk_bill) {
		this.pk_billtype = pk_bill;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getBill_name() {
		return bill_name;
	}

	public void setBill_name(String bill_name) {
		this.bill_name = bill_name;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}
}
