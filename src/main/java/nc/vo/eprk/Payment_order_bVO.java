/*
 * Holds one detail row of a payment order: the person, account name, account number, bank and base
 * amount, plus a reference back to the owning Payment_orderVO. Its primary key is
 * pk_payment_order_b, reached by both the generic and the named key accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.PersonRefVO;

/**
 * <p><strong>本类功能描述：实体 用于存放从数据库中查询的结果，作为查询后的返回值，以及更新操作的参数，数据传输对象。</strong></p>
 *
 **/
public class Payment_order_bVO extends AbstractValueObject {

	public String pk_payment_order_b;
	public PersonRefVO pk_person;
	/**
	 * 缴款
	 */
	public Payment_orderVO pk_payment_order;
	/**
	 * 开户名
	 */
	public java.lang.String account_name;
	/**
	 * 银行账号
	 */
	public java.lang.String account_code;
	/**
	 * 银行
	 */
	public java.lang.String bank_name;
	/**
	 * 基数
	 */
	public java.math.BigDecimal pay_person_cash;

	/**
	 * Returns the parent object itself rather than its key, so this row and the parent's detail
	 * set can refer to each other.
	 */
	public Payment_orderVO getPk_payment_order() {
		return pk_payment_order;
	}
	public void setPk_payment_order(Payment_orderVO pk_payment_order) {
		this.pk_payment_order = pk_payment_order;
	}
	public String getPk_payment_order_b() {
		return pk_payment_order_b;
	}
	public void setPk_payment_order_b(String pk_payment_order_b) {
		this.pk_payment_order_b = pk_payment_order_b;
	}
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	public java.lang.String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(java.lang.String account_name) {
		this.account_name = account_name;
	}

	public java.lang.String getAccount_code() {
		return account_code;
	}

	public void setAccount_code(java.lang.String account_code) {
		this.account_code = account_code;
	}
 
	public java.lang.String getBank_name() {
		return bank_name;
	}

	public void setBank_name(java.lang.String bank_name) {
		this.bank_name = bank_name;
	}
	public java.math.BigDecimal getPay_person_cash() {
		return pay_person_cash;
	}
	public void setPay_person_cash(java.math.BigDecimal pay_person_cash) {
		this.pay_person_cash = pay_person_cash;
	}
	/**
	 * Uses the same field as getPk_payment_order_b, so setting the key through either setter
	 * changes both views.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_payment_order_b;
	}
	@Override
	public void setPrimaryKey(String pk) {
		this.pk_payment_order_b = pk;
	}

}
