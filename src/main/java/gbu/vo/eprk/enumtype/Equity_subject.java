/*
 * Kind of equity holder: code 0 an individual employee, 1 an employee enterprise, 2 an enterprise
 * and 3 a plan.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 股权主体
 */
public class Equity_subject extends EnumType {

	/**
	 * The constructor is public, so callers can build kinds beyond the four constants declared
	 * here.
	 */
	public Equity_subject(int value, String desc) {
		super(value, desc);
	}
	/** 员工个人 */
	public static final Equity_subject EMPLOYEEIND = new Equity_subject(0, "员工个人");
	/** 员工企业 */
	public static final Equity_subject EMPLOYEECORP = new Equity_subject(1, "员工企业");
	/** 企业 */
	public static final Equity_subject CORPSPEC = new Equity_subject(2, "企业");
	/** 计划 */
	public static final Equity_subject PLAN = new Equity_subject(3, "计划");
}
