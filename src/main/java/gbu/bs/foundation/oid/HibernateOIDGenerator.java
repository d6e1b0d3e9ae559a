package gbu.bs.foundation.oid;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * The id comes from the current session context's data source and corp, not from the Hibernate
 * session.
 */
public class HibernateOIDGenerator implements IdentifierGenerator {

	public Serializable generate(SessionImplementor session, Object object) throws HibernateException {
		return OIDGenerator.getOID();
	}

}
