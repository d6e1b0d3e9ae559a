/*
 * Status of a personal account: normal 0, closed 1, retained 2 and sealed 3; NORMAL alone has no
 * label comment above it.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class PersonAccountStatus extends EnumType {

	public PersonAccountStatus(int value,String name){
		super(value, name);
	}
	public static final PersonAccountStatus NORMAL = new PersonAccountStatus(0, "正常");
	/**销户**/
	public static final PersonAccountStatus LOGOUT = new PersonAccountStatus(1, "销户");
	/**保留**/
	public static final PersonAccountStatus PRESERVE = new PersonAccountStatus(2, "保留");
	/**封存**/
	public static final PersonAccountStatus ENCAPSULATION = new PersonAccountStatus(3, "封存");
	
}
