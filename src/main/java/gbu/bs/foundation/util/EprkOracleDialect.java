package gbu.bs.foundation.util;

import org.hibernate.dialect.Oracle10gDialect;
import org.hibernate.dialect.function.ClassicCountFunction;

/**
 * Oracle dialect with the Hibernate 2 style count(*): BaseBusinessBO casts HQL count results to
 * Integer, which Hibernate 3.2's own count (Long) would break.
 */
public class EprkOracleDialect extends Oracle10gDialect {

	public EprkOracleDialect() {
		super();
		registerFunction("count", new ClassicCountFunction());
	}
}
