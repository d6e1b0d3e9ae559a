package gbu.bs.foundation.util;

import java.util.Collections;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.engine.query.ParameterMetadata;
import org.hibernate.type.EntityType;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * HibernateTemplate of the business objects. HQL such as "from Account_ruleVO vo where vo.pk_org = ?"
 * compares a many-to-one reference (OrgRefVO) with a parameter and is called with the bare key
 * (a String); such a value is bound by the referenced entity's key type, i.e. against the foreign-key
 * column. Every other value is bound as HibernateTemplate binds it.
 */
public class RefKeyHibernateTemplate extends HibernateTemplate {

	public RefKeyHibernateTemplate(org.hibernate.SessionFactory sessionFactory) {
		super(sessionFactory);
	}

	public List find(final String queryString, final Object... values) {
		return executeWithNativeSession(new HibernateCallback<List>() {
			public List doInHibernate(Session session) {
				Query query = session.createQuery(queryString);
				prepareQuery(query);
				SessionFactoryImplementor factory = (SessionFactoryImplementor) session.getSessionFactory();
				ParameterMetadata meta = factory.getQueryPlanCache()
						.getHQLQueryPlan(queryString, false, Collections.EMPTY_MAP).getParameterMetadata();
				for (int i = 0; values != null && i < values.length; i++) {
					Type expected = i < meta.getOrdinalParameterCount() ? meta.getOrdinalParameterExpectedType(i + 1) : null;
					Type key = expected != null && expected.isEntityType()
							? ((EntityType) expected).getIdentifierOrUniqueKeyType(factory) : null;
					if (key != null && values[i] != null && !expected.getReturnedClass().isInstance(values[i])
							&& key.getReturnedClass().isInstance(values[i]))
						query.setParameter(i, values[i], key);
					else
						query.setParameter(i, values[i]);
				}
				return query.list();
			}
		});
	}
}
