package gbu.bs.eprk;

import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * Serial numbers from database sequences, e.g. the BUSINESSSUM number in the names of the files
 * the gendata classes produce.
 */
public class SequenceUtils {

	/**
	 * Next value of the database sequence, as decimal digits left-padded with '0' to the length;
	 * a longer value keeps its last length digits. Runs on the template's (transaction's) session.
	 */
	public static String genFixLengthSeqNO(final String seqName, int length, HibernateTemplate hibernateTemplate) {
		if (!seqName.matches("[A-Za-z][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("Illegal sequence name: " + seqName);
		}
		Object value = hibernateTemplate.execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				return session.createSQLQuery("select " + seqName + ".nextval from dual").uniqueResult();
			}
		});
		String digits = String.valueOf(((Number) value).longValue());
		if (digits.length() >= length) {
			return digits.substring(digits.length() - length);
		}
		StringBuffer sb = new StringBuffer(length);
		for (int i = digits.length(); i < length; i++) {
			sb.append('0');
		}
		return sb.append(digits).toString();
	}
}
