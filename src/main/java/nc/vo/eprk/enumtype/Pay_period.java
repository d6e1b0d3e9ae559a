/*
 * Contribution frequency categories: yearly 2, half-yearly 3, quarterly 4, monthly 5 and irregular
 * 8; codes 0, 1, 6 and 7 have no constant here.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 缴费期限类别
 */
public class Pay_period extends EnumType {

	public Pay_period(int value, String name) {
		super(value, name);
	}
	/**年缴**/
	public static final Pay_period YEAR=new Pay_period(2,"年缴");
	/**半年缴**/
	public static final Pay_period HALF_YEAR=new Pay_period(3,"半年缴");
	/**季缴**/
	public static final Pay_period QUARTER=new Pay_period(4,"季缴");
	/**月缴**/
	public static final Pay_period MONTH=new Pay_period(5,"月缴");
	/**不定期**/
	public static final Pay_period UN_APPOINT=new Pay_period(8,"不定期缴费");
}
