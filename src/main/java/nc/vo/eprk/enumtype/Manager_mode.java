/*
 * String-coded management modes: "01" paid on behalf, "02" deducted internally, "03" other and
 * "04" per contract; every code is a zero-padded two-digit string.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

/**
 * 管理式
 */
public class Manager_mode extends StringEnumType {
	
	public Manager_mode(String value, String name){
		super(value, name);
	}

	
	public static final Manager_mode REPLACE_CONTR = new Manager_mode("01","代缴");
	
	public static final Manager_mode INNER_DEDUCT = new Manager_mode("02","内扣");
	
	public static final Manager_mode OTHER = new Manager_mode("03","其他");
	
	public static final Manager_mode ACCORD_CONTRACT = new Manager_mode("04","依照合同");
	
}
