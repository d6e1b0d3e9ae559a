/*
 * Integer-coded set of four equity holders with codes 0 to 3: individual employee, employee
 * enterprise, enterprise, and plan.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Equity_subject extends EnumType {
	public Equity_subject(int code, String label) {
		super(code, label);
	}
    /**
     * 员工个人
     */
	public final static Equity_subject EMPLOYEEIND = new Equity_subject(0,"员工个人");
	
    /**
     * 员工企业
     */
	public final static Equity_subject EMPLOYEECORP = new Equity_subject(1,"员工企业");
	
    /**
     * 企业
     */
	public final static Equity_subject CORPSPEC = new Equity_subject(2,"企业");
	
    /**
     * 计划
     */
	public final static Equity_subject PLAN = new Equity_subject(3,"计划");
}
