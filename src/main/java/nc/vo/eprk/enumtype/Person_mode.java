/*
 * String-coded transfer-out modes for a person: "01" is a normal transfer out and "02" a transfer
 * out with retention.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Person_mode extends StringEnumType {
	
	public Person_mode(String value, String name) {
		super(value, name);
	}
	/**正常转出**/
	public static final Person_mode NORMAL_OUT=new Person_mode("01","正常转出");
	/**保留转出**/
	public static final Person_mode RESERVE_OUT=new Person_mode("02","保留转出");
}
