/*
 * Tells apart the two annuity account ledgers by integer code: 1 for account assets and 2 for
 * account fees.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Account_book_type extends EnumType {
	private static final long serialVersionUID = 1L;
public	Account_book_type(int value, String name){
	super(value,name);
   }
   public static final Account_book_type PROPERTY = new Account_book_type(1,
			"年金账户资产"); 
   public static final Account_book_type FEE = new Account_book_type(2,
	"年金账户费用"); 
}
