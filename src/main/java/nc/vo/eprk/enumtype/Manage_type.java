/*
 * Roles a party can hold, coded 0 to 4: trustor, trustee, account manager, investment manager and
 * custodian.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Manage_type extends EnumType {

	/**
	 * Fixes the serialization version so serialized instances keep matching as this class changes.
	 */
	private static final long serialVersionUID = 4305202761839214620L;

	/**委托人**/
	public  static final Manage_type TRUST=new Manage_type(0,"委托人");

	/**受托人**/
	public static final Manage_type TRUSTEE=new Manage_type(1, "受托人");
	
	/**账户管理人**/
	public static final Manage_type ACCOUNT_MANAGER=new Manage_type(2,"账户管理人");
	
	/**投资管理人**/
	public static final Manage_type INVESTOR=new Manage_type(3,"投资管理人");
	
	/**托管人**/
	public static final Manage_type TUOGUANREN=new Manage_type(4, "托管人");
	
	public Manage_type(int value,String name){
		super(value,name);
	}
}
