/*
 * Supplies Hibernate identifiers for persisted objects. It keeps a primary key that an
 * AbstractValueObject already carries and otherwise draws a new one from OIDGenerator.
 */
package gbu.bs.foundation.oid;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

public class HibernateOIDGenerator implements IdentifierGenerator {

	public Serializable generate(SessionImplementor session, Object object) throws HibernateException {
		// a key the business object assigned itself (OrgBO's base-36 org keys) is kept
		if (object instanceof gbu.vo.foundation.base.AbstractValueObject && ((gbu.vo.foundation.base.AbstractValueObject) object).getPrimaryKey() != null && ((gbu.vo.foundation.base.AbstractValueObject) object).getPrimaryKey().length() > 0)
			return ((gbu.vo.foundation.base.AbstractValueObject) object).getPrimaryKey();
		// Draws from the data source and corp code of the current SessionContext, so a session
		// context must be available when Hibernate saves.
		return OIDGenerator.getOID();
	}

}
