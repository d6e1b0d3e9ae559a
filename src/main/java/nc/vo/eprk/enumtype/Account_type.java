/*
 * Integer codes for account kinds: 2001 for the public account, 3001 for the employer-contribution
 * part of a personal account and 4001 for the personal-contribution part.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Account_type extends EnumType {
     public Account_type(int value,String name){
    	 super(value,name);
     }
     public static final Account_type GROUP = new Account_type(2001,
			"公共账户"); 
     public static final Account_type CORP = new Account_type(3001,
				"个人账户单位缴费部分"); 
     public static final Account_type PERSON = new Account_type(4001,
			"个人账户个人缴费部分"); 
}
