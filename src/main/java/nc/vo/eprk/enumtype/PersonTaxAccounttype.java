/*
 * Tax split choices across several personal accounts: code 1 applies the default 3001/3002 split
 * named in its label, code 2 deducts from one chosen account.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 表示在多个个人账户下，对于拆分税额的不同处理方式。
 */
public class PersonTaxAccounttype extends EnumType {

	public PersonTaxAccounttype(int value, String name) {
		super(value, name);
	}

	/** 默认拆税 */
	public static final PersonTaxAccounttype DEFAULT = new PersonTaxAccounttype(1, "默认3001、3002拆税");

	/** 指定一个账户扣税 */
	public static final PersonTaxAccounttype APPOINTED = new PersonTaxAccounttype(2, "指定一个账户扣税");
}
