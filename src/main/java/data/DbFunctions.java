package data;

/**
 * TO_DEC and TO_BASE, the number-base functions of the target schema that the migration's SQL
 * calls (OrgMove: the next 4-character base-36 org key). Registered in db/schema.sql.
 */
public class DbFunctions {

	/** to_dec('00AA', 36) = 370 */
	public static Long toDec(String s, Integer base) {
		return s == null ? null : Long.valueOf(Long.parseLong(s.trim(), base.intValue()));
	}

	/** to_base(370, 36) = 'AA' */
	public static String toBase(Long n, Integer base) {
		return n == null ? null : Long.toString(n.longValue(), base.intValue()).toUpperCase();
	}
}
