/*
 * Abstract base for business service classes, giving subclasses shared data access through
 * Hibernate and Spring JDBC templates built per call from the thread's SessionContext data source
 * and session factory. Query helpers pass HQL through repairSql and checkList, so marker handling,
 * a default ordering and the optional getQueryClass type check apply before results return.
 * Concurrency uses an in-memory BusinessLock mirrored by rows in eprk_lock (acquireLock, freeLock,
 * lockProcess) and optimistic timestamp checks in loadObject and loadVO. Work day, accounting
 * month and per-org day-end status are kept as ServletContext attributes and filled lazily on
 * first read. The rest covers operation and change logs, blob and file storage, sequence-based
 * codes, org-tree lookups over sm_org, custom field settings and workflow step checks.
 */
package gbu.bs.foundation;

import gbu.bs.foundation.oid.OIDGenerator;
import gbu.bs.foundation.util.BlobUtils;
import gbu.bs.foundation.util.BusinessLock;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DbmsOutput;
import gbu.bs.foundation.util.PropertiesUtils;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConfigUtil;
import gbu.vo.eprk.Business_logVO;
import gbu.vo.eprk.enumtype.End_status;
import gbu.vo.eprk.refvo.BilltypeRefVO;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.BusinesstypeSupRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.querymodel.QueryDefVO;
import gbu.vo.foundation.base.BusinessLockVO;
import gbu.vo.foundation.base.ChildrenValueObject;
import gbu.vo.foundation.base.Pub_blobVO;
import gbu.vo.foundation.ref.Pub_blobRefVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.sql.DataSource;

import nc.ui.eprk.ref.Custom_refdataRef;
import nc.vo.eprk.AlteratelogVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.Custom_field_settingVO;
import nc.vo.eprk.Table_lockVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Field_status;
import nc.vo.eprk.refvo.PlanRefVO;

import oracle.sql.BLOB;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 所有业务类都必须从这里继承 此类实现对具体业务进行控制,并实现基本功能
 * 
 */
public abstract class BaseBusinessBO implements BaseBusiness {

	/**
	 * Logger named after the runtime subclass; the log methods write each operation here before
	 * persisting it.
	 */
	private final Log _logger = LogFactory.getLog(getClass());

	/**
	 * Database product type found once by getDatabaseType and shared by every instance; it stays
	 * set even when detection failed.
	 */
	private static String dbType;

	/**
	 * 取得支持Hibernate的HibernateTemplate
	 * 
	 * @param dataSource
	 * @return
	 */
	protected HibernateTemplate getHibernateTemplate(DataSource dataSource) {

		// Resolves the session factory bound to the given data source and wraps it in a new
		// RefKeyHibernateTemplate on every call.
		SessionFactory sessionFactory = DataSourceUtils
				.getSessionFactory(dataSource);
		return new gbu.bs.foundation.util.RefKeyHibernateTemplate(sessionFactory);
	}

	protected HibernateTemplate getHibernateTemplate() {
		// Uses the session factory of the current thread's SessionContext; nearly every method in
		// this class goes through this overload.
		return new gbu.bs.foundation.util.RefKeyHibernateTemplate(SessionContext.getSessionContext()
				.getSessionFactory());
	}

	/**
	 * 取得支持Jdbc的SpringJdbcTemplate
	 * 
	 * @param dataSource
	 * @return
	 */
	protected JdbcTemplate getJdbcTemplate(DataSource dataSource) {

		return new JdbcTemplate(dataSource);
	}

	protected JdbcTemplate getJdbcTemplate() {
		// Built over the SessionContext data source, so JDBC and Hibernate calls here address the
		// same database.
		return new JdbcTemplate(SessionContext.getSessionContext()
				.getDataSource());
	}

	public String getOID() {
		return OIDGenerator.getOID();
	}

	/**
	 * 这里执行查询指定对象（HSQL）的操作,将结果转换为指定对象（VO）,
	 */
	public List query(String hql) {
		// The HQL passes through repairSql first, which may insert temp-process rows and append an
		// order by; then only the first result row is type-checked.
		return checkList(getHibernateTemplate().find(repairSql(hql)));
	}

	/**
	 * 这里执行查询指定带参数对象（HSQL）的操作,将结果转换为指定对象（VO）,
	 */
	public List queryWithParams(String hql, Object[] param) {
		// Same path as query, with param bound by position to the ? placeholders of the repaired
		// HQL.
		return checkList(getHibernateTemplate().find(repairSql(hql), param));
	}

	/**
	 * 这里执行查询指定对象（SQL）的操作,将结果转换为指定对象（Map）,
	 */
	public List jdbcQuery(String sql) {
		return getJdbcTemplate().queryForList(sql);
	}

	/**
	 * 这里执行查询指定对象（SQL）的操作,将结果转换为指定对象（Map）,
	 */
	public List jdbcQueryWithParams(String sql, Object[] param) {
		return getJdbcTemplate().queryForList(sql, param);
	}

	public List hibernateSQLQuery(final String nativeSql, Class voClass) {

		// getCurrentSession needs a Hibernate session already bound to the current context; rows
		// are mapped onto voClass through addEntity.
		SQLQuery sqlQuery = getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createSQLQuery(nativeSql).addEntity(
						voClass);
		return sqlQuery.list();
	}

	public List hibernateSQLQueryWithParams(final String nativeSql,
			Object[] param, Class voClass) {

		SQLQuery sqlQuery = getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createSQLQuery(nativeSql).addEntity(
						voClass);
		// Parameters are bound by 0-based position in array order; param must not be null.
		for (int j = 0; j < param.length; j++) {
			sqlQuery.setParameter(j, param[j]);
		}
		return sqlQuery.list();
	}

	protected Class getQueryClass() {
		// Returning null turns the checkClass guard off; a subclass returns its VO class to
		// restrict what loads and query results may contain.
		return null;
	}

	protected Object checkVO(Object vo) {
		// Checks the runtime class of vo against getQueryClass; vo must not be null.
		checkClass(vo.getClass());
		return vo;
	}

	protected void checkClass(Class clszz) {
		// Passes when no query class is set or when clszz is that class or a subtype; for example,
		// with getQueryClass returning A, loading a B that does not extend A throws.
		Class clazz = getQueryClass();
		if (clazz == null) {
			return;
		}
		if (clazz.isAssignableFrom(clszz)) {
			return;
		}
		throw new RuntimeException("非法操作");
	}

	protected List checkList(List list) {
		// Only the first element is checked; an empty list passes unchecked.
		if (list.size() > 0) {
			checkVO(list.get(0));
		}
		return list;
	}
	protected List checkChildList(List list) {
		// For child rows the check runs on the parent of the first element, so the list must hold
		// ChildrenValueObject instances.
		if (list.size() > 0) {
			ChildrenValueObject vo = (ChildrenValueObject)list.get(0);
			checkVO(vo.getParentValueObject());
		}
		return list;
	}

	/**
	 * Example: "from X vo where vo.p in (select pk_info_process from
	 * eprk_temp_process)#in_eprk_temp_process#P1" runs insertTempProcess("P1") and keeps the left
	 * part. A marker at position 0 is not recognised, because the test is > 0.
	 */
	protected String repairSql(String hql) {
		// 如果在sql包含特殊标志
		if (hql.indexOf("#in_eprk_temp_process#") > 0) {
			String[] sqlAndPk_info_process = hql
					.split("#in_eprk_temp_process#");
			hql = sqlAndPk_info_process[0];
			String pk_info_process = sqlAndPk_info_process[1];
			this.insertTempProcess(pk_info_process);
		}
		// With no " ORDER " in the upper-cased text, a query that starts with FROM and contains "
		// VO" gets " order by vo.id", so "from X vo" becomes "from X vo order by vo.id"; select
		// queries are returned unchanged.
		String temp = hql.toUpperCase();
		int order = temp.indexOf(" ORDER ");
		// 如果执行的是From
		if (order == -1 && temp.startsWith("FROM") && temp.indexOf(" VO") > 0) {
			return hql + " order by vo.id";
		}
		return hql;
	}

	/**
	 * 重新从数据库中装载指定对象如果不存在则抛出异常
	 */
	public Object loadObject(Object obj) {
		// Optimistic concurrency check: the caller's copy must still carry the timestamp it was
		// read with.
		checkVO(obj);
		List list = getHibernateTemplate().find(
				"from " + obj.getClass().getName() + " vo where vo.id = ?",
				((AbstractValueObject) obj).getPrimaryKey());

		if (list.size() > 0) {
			AbstractValueObject vo = (AbstractValueObject) list.get(0);
			// 检查时间戳
			getHibernateTemplate().persist(vo);
			// The fetched entity is passed to persist before the check. Timestamps are compared on
			// the first 18 characters of their text, so a difference after that position still
			// counts as equal, and a null timestamp on either side throws.
			if (vo.getTs().toString().substring(0, 18).equals(
					((AbstractValueObject) obj).getTs().toString().substring(0,
							18))) {
				return vo;
			} else {
				throw new BusinessException("单据已经被其他人修改或删除请刷新后重新操作");
			}
		} else {
			// No row with this key means the record was deleted after the caller read it.
			throw new BusinessException("单据已经被其他人删除请刷新后重新操作");
		}
	}

	/**
	 * 重新从数据库中装载指定对象如果不存则抛出异常,用于保证在数据被修改时数据的一致性
	 */
	public Object loadVO(Object obj) {
		// Same lookup and 18-character timestamp comparison as loadObject, without the persist
		// call; returns the current database copy, not the argument.
		checkVO(obj);
		List list = getHibernateTemplate().find(
				"from " + obj.getClass().getName() + " vo where vo.id = ?",
				((AbstractValueObject) obj).getPrimaryKey());

		if (list.size() > 0) {
			AbstractValueObject vo = (AbstractValueObject) list.get(0);
			// 检查时间戳
			if (vo.getTs().toString().substring(0, 18).equals(
					((AbstractValueObject) obj).getTs().toString().substring(0,
							18))) {
				return vo;
			} else {
				throw new BusinessException("单据已经被其他人修改或删除请刷新后重新操作");
			}
		} else {
			throw new BusinessException("单据已经被其他人删除请刷新后重新操作");
		}
	}

	/**
	 * 查看该表中的数据的量
	 */
	public int queryCount(Class clazz, String hql) {

		// repairSql runs first, so a FROM query already ends with " order by vo.id" and a marker
		// past position 0 has been consumed.
		String sql = repairSql(hql);
		// Turns the query into a count: "select a from X vo ..." becomes "select count(*) from X
		// vo ..." by cutting at the first "from", and a FROM query is simply prefixed.
		if (sql.toLowerCase().startsWith("select ")) {
			sql = "select count(*) " + sql.substring(sql.toLowerCase()
					.indexOf("from"));
		} else {
			sql = "select count(*) " + sql;
		}
		// 如果在sql包含特殊标志
		if (sql.indexOf("#in_eprk_temp_process#") > 0) {
			// A marker at position 0 is skipped by repairSql, but after the count prefix it sits
			// past index 0, so it is split off and processed here.
			String[] sqlAndPk_info_process = sql
					.split("#in_eprk_temp_process#");
			sql = sqlAndPk_info_process[0];
			String pk_info_process = sqlAndPk_info_process[1];
			this.insertTempProcess(pk_info_process);
		}
		// 计数与排序无关（如日志界面在查询后加的 order by）
		int order = sql.toLowerCase().lastIndexOf(" order by ");
		// Drops a trailing order by unless a ")" follows it (inside a subquery) or parameters
		// follow it. Example: "from X vo" arrives as "select count(*) from X vo order by vo.id"
		// and is cut to "select count(*) from X vo".
		if (order > 0 && sql.indexOf(")", order) < 0 && sql.indexOf("#parameter#", order) < 0) {
			sql = sql.substring(0, order);
		}
		List list = null;
		// Parameters travel inline after #parameter# separators: "... vo.a =
		// ?#parameter#v1#parameter#v2" runs the text before the first separator with the string
		// values v1 and v2.
		if (sql.indexOf("#parameter#") > 0) {
			String[] hq = sql.split("#parameter#");
			Object[] values = new Object[hq.length - 1];
			for (int i = 0; i < hq.length - 1; i++) {
				values[i] = hq[i + 1];
			}
			list = getHibernateTemplate().find(hq[0], values);
		} else {
			list = getHibernateTemplate().find(sql);
		}
		// An empty result gives 0; otherwise the first value must be an Integer or the cast fails.
		if (list.size() == 0) {
			return 0;
		}
		return ((Integer) list.get(0)).intValue();
	}

	/**
	 * Fills eprk_temp_process with pk_info_process and every descendant reached through
	 * pk_parent_bag in eprk_v_info_process by an Oracle hierarchical query, so a query carrying
	 * the marker can join on that table. Returns the inserted row count.
	 */
	private int insertTempProcess(String pk_info_process) {
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("insert into eprk_temp_process ");
		insertSql.append("  select info.pk_info_process ");
		insertSql.append("    from eprk_v_info_process info ");
		insertSql.append("   start with info.pk_info_process = ? ");
		insertSql.append("  connect by info.pk_parent_bag = prior info.pk_info_process ");
		int result = getJdbcTemplate().update(insertSql.toString(),
				new Object[] { pk_info_process });
		return result;
	}
	private int deleteTempProcess(AbstractValueObject vo) {
		return getJdbcTemplate().update("delete from eprk_temp_process");
	}

	/**
	 * 利用条件查询取得下层的VO对象
	 */
	public List queryChileren(String parentPkName, String parentPk,
			Class childclass, int first, int max) {
		// parentPkName goes into the SQL restriction as raw column text and parentPk is bound as a
		// string; first and max page the result.
		List list = getHibernateTemplate().findByCriteria(
				DetachedCriteria.forClass(childclass).add(
						Restrictions.sqlRestriction(parentPkName + "=?",
								parentPk, Hibernate.STRING)), first, max);
		return list;
	}

	public int queryChilerenCount(ChildrenValueObject child) {
		// Counts children of the same class whose parent column, named by getParentPKFieldName,
		// equals the parent's primary key.
		List list = getHibernateTemplate().find(
				"select count(*) from " + child.getClass().getName()
						+ " where " + child.getParentPKFieldName() + " = ?",
				((AbstractValueObject) child.getParentValueObject())
						.getPrimaryKey());
		return ((Integer) list.get(0)).intValue();
	}

	/**
	 * 这里根据指定条件,分页执行查询
	 * 
	 * @param hql
	 *            查询条目
	 * @param first
	 *            开始条目
	 * @param max
	 *            每页条数
	 * @return
	 */
	public List pageQuery(String hql, final int first, final int max) {

		// Runs in a native Hibernate session so paging applies in the database. repairSql is not
		// called, so no default ordering is added, but the temp-process marker is handled the same
		// way.
		List list = (List) getHibernateTemplate().executeWithNativeSession(
				new HibernateCallback() {
					public Object doInHibernate(Session session)
							throws HibernateException {
						String sql = hql;
						// 如果在sql包含特殊标志
						if (sql.indexOf("#in_eprk_temp_process#") > 0) {
							String[] sqlAndPk_info_process = sql
									.split("#in_eprk_temp_process#");
							sql = sqlAndPk_info_process[0];
							String pk_info_process = sqlAndPk_info_process[1];
							insertTempProcess(pk_info_process);
						}
						// Without #parameter# the split gives one part and no parameters; with it,
						// the parts after the first are bound as strings by 0-based position, so
						// "...?#parameter#A" binds A to position 0.
						String hq[] = sql.split("#parameter#");
						Object values[] = new Object[hq.length - 1];
						for (int i = 0; i < hq.length - 1; i++) {
							values[i] = hq[i + 1];
						}
						Query queryObject = session.createQuery(hq[0]);

						for (int i = 0; i < values.length; i++) {
							queryObject.setString(i, (String) values[i]);
						}
						// first is the 0-based row offset and max the page size: first 20 and max
						// 10 return rows 21 to 30.
						queryObject.setFirstResult(first);
						queryObject.setMaxResults(max);

						return queryObject.list();
					}

				});
		return checkList(list);
	}

	/**
	 * 这里执行查询操作,将结果转换为指定对象(VO)
	 * 
	 * @param clazz
	 *            VO对象类型
	 * @param pk
	 *            数据库主键
	 * @return
	 */
	public Object load(Class clazz, String pk) {
		// get returns null when no row has pk, unlike loadObject, which throws.
		checkClass(clazz);
		return getHibernateTemplate().get(clazz, pk);
	}

	/**
	 * 取得数据库级别的单据顺序号
	 * 
	 * @return
	 */
	protected Long genSeq() {
		// Takes the next value of the Oracle sequence SEQ_BILL_NO; each call consumes a number, so
		// gaps appear when a result goes unused.
		long l = getJdbcTemplate().queryForLong(
				"SELECT SEQ_BILL_NO.NEXTVAL FROM DUAL");
		return new Long(l);
	}

	/**
	 * 生成自定义的单据序列号
	 * 
	 * @param prefix
	 *            前缀
	 * @return
	 */
	protected String genCustemSeq(String prefix) {
		Long seq = genSeq();
		// Joins the prefix, the client work date without dashes and the unpadded sequence: prefix
		// "P", work date "YYYY-MM-DD" and sequence 7 give "PYYYYMMDD7".
		return prefix + getClientENV().getWorkDate().replaceAll("-", "") + seq;
	}

	/**
	 * 保存历史单据
	 * 
	 * @param vo
	 *            脏数据
	 * @return
	 */
	protected void saveAlterateLog(Object vo) {
		// A record without a primary key has no stored version, so there is nothing to log.
		if (((AbstractValueObject) vo).getPrimaryKey() == null) {
			return;
		}
		String pk = ((AbstractValueObject) vo).getPrimaryKey();
		// Reads the stored row before the caller's changes are saved; this old state is what goes
		// into the log.
		Object old = getHibernateTemplate().get(vo.getClass(), pk);
		String classname = vo.getClass().getName();
		// Derives the bill definition name from the class name: "a.b.Abc_defVO" becomes
		// ".Abc_defVO", then "Abc_def" after dropping the dot and the last two characters, then
		// "Abcdef" once underscores are removed.
		classname = classname.substring(classname.lastIndexOf("."));
		String billName = classname.substring(1, classname.length() - 2);
		billName = billName.replaceAll("_", "");
		XMLVOUtil utill = new XMLVOUtil(vo, getClientENV());
		String fileType = utill.getBillDef(billName).getTitle();
		AlteratelogVO alteratelogvo = new AlteratelogVO();

		alteratelogvo.setSource_bill(pk);
		alteratelogvo.setAlterate_date(getClientENV().getWorkDate());
		alteratelogvo.setAlterate_time(getDateTime());
		alteratelogvo.setPk_alterator(getClientENV().getCurUser());
		// The file name is the bill title plus the current date-time, with colons replaced by
		// dots.
		String fileName = fileType + getDateTime() + ".xml";
		alteratelogvo.setFile_name(fileName.replaceAll(":", "."));
		alteratelogvo.setFile_type(fileType);
		alteratelogvo.setPk_org(getClientENV().getCurOrg().getPk());
		try {
			// The row is first saved with an empty Oracle LOB and flushed, so the insert reaches
			// the database before BlobUtils writes the XML into file_content by primary key.
			alteratelogvo.setFile_content(BLOB.empty_lob());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		getHibernateTemplate().saveOrUpdate(alteratelogvo);
		getHibernateTemplate().flush();
		String xml = utill.createBeforeAlt((AbstractValueObject) old);
		// getBytes encodes the XML with the platform default charset.
		byte[] doc = xml.getBytes();
		String tableName = "eprk_alteratelog";
		String fieldName = "file_content";
		String pkName = "pk_alteratelog";
		BlobUtils.setBlob(tableName, fieldName, alteratelogvo.getPk_alteratelog(),
				pkName, doc, this.getJdbcTemplate());
		// clear detaches every entity in the session, so objects the caller loaded earlier are no
		// longer managed after this call.
		getHibernateTemplate().clear();
	}

	/**
	 * 保存历史单据
	 * 
	 * @param vo
	 *            脏数据
	 * @param billName
	 *            单据定义名称
	 * @return
	 */
	protected void saveAlterateLog(Object vo, String billName) {
		// Same steps as the one-argument form, except the caller gives the bill definition name
		// instead of it being derived from the class name.
		if (((AbstractValueObject) vo).getPrimaryKey() == null) {
			return;
		}
		String pk = ((AbstractValueObject) vo).getPrimaryKey();
		Object old = getHibernateTemplate().get(vo.getClass(), pk);
		XMLVOUtil utill = new XMLVOUtil(vo, getClientENV());
		String fileType = utill.getBillDef(billName).getTitle();
		AlteratelogVO alteratelogvo = new AlteratelogVO();

		alteratelogvo.setSource_bill(pk);
		alteratelogvo.setAlterate_date(getClientENV().getWorkDate());
		alteratelogvo.setAlterate_time(getDateTime());
		alteratelogvo.setPk_alterator(getClientENV().getCurUser());

		String fileName = fileType + getDateTime() + ".xml";

		alteratelogvo.setFile_name(fileName.replaceAll(":", "."));
		alteratelogvo.setFile_type(fileType);
		alteratelogvo.setPk_org(getClientENV().getCurOrg().getPk());
		try {
			alteratelogvo.setFile_content(BLOB.empty_lob());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		getHibernateTemplate().saveOrUpdate(alteratelogvo);
		getHibernateTemplate().flush();
		String xml = utill.createBeforeAlt((AbstractValueObject) old);
		byte[] doc = xml.getBytes();
		String tableName = "eprk_alteratelog";
		String fieldName = "file_content";
		String pkName = "pk_alteratelog";
		BlobUtils.setBlob(tableName, fieldName, alteratelogvo.getPk_alteratelog(),
				pkName, doc, this.getJdbcTemplate());
		getHibernateTemplate().clear();
	}

	@SuppressWarnings("unused")
	protected void saveAlterateLog(AbstractValueObject oldvo,
			AbstractValueObject vo) {
		if (vo.getPrimaryKey() == null) {
			return;
		}
		String pk = vo.getPrimaryKey();
	}

	/**
	 * 生成指定业务表，指定字段的流水号
	 * 
	 * @param tablename
	 * @param col
	 * @param length
	 * @return
	 */
	protected String genCode(final String tablename, final String col,
			final int length) {
		// The table name is the lock key, so two code generations for the same table cannot
		// overlap; when the key is held, a BusinessException is raised instead of waiting.
		return (String) lockProcess(tablename, getClientENV().getCurUser()
				.getPrimaryKey(), new RunnableWithReturn() {
			public Object run() {
				String sql = "select trim(max(" + col + ")) from " + tablename;

				String max = getJdbcTemplate().queryForObject(sql,
						java.lang.String.class);
				// The next code is the numeric maximum plus one, or 1 when the column is empty; a
				// non-numeric maximum makes parseInt throw.
				int imax = max == null ? 1 : Integer.parseInt(max) + 1;
				String pattern = "";
				for (int i = 0; i < length; i++) {
					pattern = pattern + "0";
				}
				// length zeros form the padding pattern: with length 4, a maximum of "0041" gives
				// 42 and then "0042". A number wider than length is printed in full, not cut.
				DecimalFormat df = new DecimalFormat(pattern);
				return df.format(imax);
			}
		});
	}

	/**
	 * 检查单据数据唯一性
	 * 
	 * @param vo
	 *            被检查的单据
	 * @param strFields
	 *            判断唯一性的字段名称数组
	 * @param fieldsName
	 *            字段名称数组
	 */
	protected void checkUniqueFields(AbstractValueObject vo,
			String[] strFields, String[] fieldsName) {
		checkUniqueFields(vo, strFields, fieldsName, null);
	}

	/**
	 * 检查单据数据唯一性
	 * 
	 * @param vo
	 *            被检查的单据
	 * @param strFields
	 *            判断唯一性的字段名称数组
	 * @param fieldsName
	 *            字段名称数组
	 * @param where
	 *            sql语句过滤条件
	 */
	protected void checkUniqueFields(AbstractValueObject vo,
			String[] strFields, String[] fieldsName, String where) {
		// Builds "( f1 = ? and f2 = ? )" from the non-null field names; the values are read from
		// vo in the same order.
		String strCond = getSqlString(vo, strFields, "and");

		Object[] strValues = new Object[strFields.length];
		for (int i = 0; i < strFields.length; i++) {
			if (strFields[i] != null) {
				Object objTemp = vo.get(strFields[i]);
				// Each named field must have a value; a null one aborts with the display name
				// found at the same index in fieldsName.
				if (vo.get(strFields[i]) == null) {
					throw new BusinessException(fieldsName[i] + "为空");
				}
				strValues[i] = objTemp;
			}
		}

		// When vo already has a key, the record itself is excluded by vo.id <> ?, and its key
		// becomes the first parameter ahead of the field values.
		String pk = (vo.getPrimaryKey() == null) ? "" : "vo.id <> ? and ";
		Object[] params = strValues;
		if (vo.getPrimaryKey() != null) {
			params = new Object[strValues.length + 1];
			params[0] = vo.getPrimaryKey();
			System.arraycopy(strValues, 0, params, 1, strValues.length);
		}
		// A non-null where is appended as raw HQL after an and; in this overload an empty string
		// is not treated as absent.
		List list = getHibernateTemplate().find(
				"from " + vo.getClass().getName() + " vo where " + pk
						+ strCond + ((where != null) ? " and " + where : ""),
				params);
		// More than one match gets its own message; exactly one match reports each field's display
		// name and value.
		if (list != null && list.size() != 0) {
			if (list.size() > 1) {
				throw new BusinessException("单据中已经存在多条重复");
			}
			StringBuffer msg = new StringBuffer();
			for (int i = 0; i < strFields.length; i++) {
				msg.append(fieldsName[i] + ":" + vo.get(strFields[i]) + " ");
			}
			throw new BusinessException("单据中已经存在" + msg.toString());
		}
	}

	/**
	 * 检查单据数据唯一性
	 * 
	 * @param vo
	 *            被检查的单据
	 * @param fieldsName
	 *            判断唯一性的字段名称数组
	 * @param where
	 *            sql语句过滤条件
	 */
	protected boolean checkUniqueFields(AbstractValueObject vo,
			String[] fieldsName, String where) {
		// Same query as the throwing overload, but fieldsName serves as the property names, an
		// empty where is ignored, and the result is a flag that is true when another record
		// already holds these values.
		String strCond = getSqlString(vo, fieldsName, "and");

		Object[] strValues = new Object[fieldsName.length];
		for (int i = 0; i < fieldsName.length; i++) {
			if (fieldsName[i] != null) {
				Object objTemp = vo.get(fieldsName[i]);
				if (vo.get(fieldsName[i]) == null) {
					throw new BusinessException(fieldsName[i] + "为空");
				}
				strValues[i] = objTemp;
			}
		}

		String pk = (vo.getPrimaryKey() == null) ? "" : "vo.id <> ? and ";
		Object[] params = strValues;
		if (vo.getPrimaryKey() != null) {
			params = new Object[strValues.length + 1];
			params[0] = vo.getPrimaryKey();
			System.arraycopy(strValues, 0, params, 1, strValues.length);
		}
		List list = getHibernateTemplate().find(
				"from " + vo.getClass().getName() + " vo where " + pk
						+ strCond
						+ ((where == null || "".equals(where)) ? "" : " and "
								+ where), params);
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 拼装SQL查询语句。
	 * 
	 * @param vo
	 *            AbstractValueObject 被检查的单据
	 * @param strFields
	 *            String[] 字段名称数组
	 * @param strAndOr
	 *            String
	 * @return String
	 */
	private String getSqlString(AbstractValueObject vo, String[] strFields,
			String strAndOr) {
		// Example: {"code","name"} with "and" gives "( code = ?  and name = ? )"; null entries are
		// skipped, and an all-null or empty array gives "( )".
		boolean bFirst;
		String strCond = "( ";

		bFirst = false;
		for (int i = 0; i < strFields.length; i++) {
			if (strFields[i] != null) {
				if (!(bFirst)) {
					strCond = strCond + strFields[i];
					bFirst = true;
				} else {
					strCond = strCond + " " + strAndOr + " " + strFields[i];
				}
				strCond = strCond + " = ? ";
			}
		}
		strCond = strCond + ")";
		return strCond;
	}

	/**
	 * 获得业务锁
	 * 
	 * @param lockpk
	 *            锁主键
	 * @param pk_user
	 *            用户主键
	 */
	protected boolean acquireLock(String lockpk, String pk_user) {
		// Locking has two layers, the in-process BusinessLock registry and a row in eprk_lock; a
		// blank key is rejected before either is touched.
		if (lockpk == null || lockpk.trim().length() == 0) {
			throw new NullPointerException("lockpk不能为空");
		}
		// When the in-memory registry refuses the key, false is returned without querying the
		// table.
		if (!BusinessLock.acquireLock(lockpk)) {
			return false;
		}
		List count = getJdbcTemplate().queryForList(
				"select pk_lock from eprk_lock where pk_lock=?",
				new Object[] { lockpk });
		// An existing eprk_lock row means the key is held, so no row is added.
		if (count.size() > 0) {
			return false;
		}

		Date date = new Date();
		// The database row stores the time as text, while the registered BusinessLockVO keeps the
		// same moment as a Date.
		String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		getJdbcTemplate().update(
				"insert into eprk_lock(pk_lock,pk_user,ts) values(?,?,?)",
				new Object[] { lockpk, pk_user, ts });

		BusinessLockVO vo = new BusinessLockVO();
		vo.setPk_lock(lockpk);
		vo.setPk_user(pk_user);
		vo.setTs(date);
		BusinessLock.regLock(vo);

		return true;
	}

	/**
	 * 释放业务锁
	 * 
	 * @param lockpk
	 *            需释放的业务锁主键
	 */
	protected void freeLock(String lockpk) {
		// Releases both layers, in-memory first and then the eprk_lock row; lockProcess calls it
		// only when its own acquire succeeded.
		BusinessLock.freeLock(lockpk);
		getJdbcTemplate().update(
				"delete from eprk_lock where pk_lock=?",
				new Object[] { lockpk });
	}

	/**
	 * 业务流程处理，自动判断，获得业务锁才能处理
	 * 
	 * @param lockpk
	 *            锁主键
	 * @param pk_user
	 *            用户主键
	 * @param runnable
	 *            业务流程处理接口实现类
	 */
	protected void lockProcess(String lockpk, String pk_user,
			Runnable runnable) {
		// lock stays false when acquisition fails, so the finally block never frees a lock this
		// call did not take.
		boolean lock = false;
		try {
			lock = acquireLock(lockpk, pk_user);
			if (!lock) {
				throw new BusinessException("业务锁,稍后执行");
			}
			// The lock is released in finally whether run completes or throws.
			runnable.run();
		} finally {
			if (lock) {
				freeLock(lockpk);
			}
		}
	}

	/**
	 * 业务流程处理，自动判断，获得业务锁才能处理
	 * 
	 * @param lockpk
	 *            锁主键
	 * @param pk_user
	 *            用户主键
	 * @param runnable
	 *            业务流程处理接口实现类
	 */
	protected Object lockProcess(String lockpk, String pk_user,
			RunnableWithReturn runnable) {
		// Same as the Runnable form, but run's result is returned to the caller.
		boolean lock = false;
		try {
			lock = acquireLock(lockpk, pk_user);
			if (!lock) {
				throw new BusinessException("业务锁,稍后执行");
			}
			return runnable.run();
		} finally {
			if (lock) {
				freeLock(lockpk);
			}
		}
	}

	/**
	 * 根据指定主键，字段名称，判断数据被引用情况
	 * 
	 * @param fieldValue
	 *            主键
	 * @param fieldName
	 *            字段名称
	 */
	protected void referenceCheck(String fieldValue, String fieldName) {
		String warning = "该数据被引用，无法进行该操作!";
		referenceCheck(fieldValue,fieldName,warning);
	}
	
	/**
	 * 根据指定主键，字段名称，判断数据被引用情况,自定义提示信息
	 * 
	 * @param fieldValue
	 *            主键
	 * @param fieldName
	 *            字段名称
	 * @param warning
	 * 			      提示信息
	 */
	protected void referenceCheck(String fieldValue, String fieldName,String warning) {
		// getTableName yields two parallel rows: reference[0][i] is a table and reference[1][i]
		// the column in it that refers to fieldName. Each pair is counted in turn, and the first
		// nonzero count throws warning.
		String[][] reference = ConfigUtil.getTableName(fieldName);
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		for (int i = 0; i < reference[0].length; i++) {
			String sql = "select count(*) from " + reference[0][i] + " where " + reference[1][i]
					+ " = ? ";
			int count = jdbcTemplate.queryForInt(sql, new Object[] { fieldValue });
			if (count > 0)
				throw new BusinessException(warning);
		}
	}

	/*
	 * 根据指定主键，字段名称，判断数据被引用情况,排除指定主键
	 * 
	 * @param currentPkName
	 *            当前主键名称
	 * @param currentPk
	 *            当前主键值
	 * @param refPk
	 *            主键
	 * @param fieldName
	 *            字段名称
	 */
	protected void referenceCheck(String currentPkName, String currentPk,String refPk, String fieldName) {
		// Same scan, but rows whose currentPkName column equals currentPk are ignored, so a record
		// is not counted as referencing itself.
		String warning = "该数据被引用，无法进行该操作!";
		String[][] reference = ConfigUtil.getTableName(fieldName);
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		for (int i = 0; i < reference[0].length; i++) {
			String sql = "select count(*) from " + reference[0][i] + " where " + reference[1][i]
					+ " = ? and " + currentPkName + " != ?";
			int count = jdbcTemplate.queryForInt(sql, new Object[] { refPk, currentPk });
			if (count > 0) {
				throw new BusinessException(warning);
			}
		}
	}

	/*
	 * 获取当前操作用户 使用方法：getClientENV().getCurUser();
	 */
	@SuppressWarnings("deprecation")
	public ClientENV getClientENV() {
		return SessionContext.getSessionContext().getClientenv();
	}

	/*
	 * 
	 * 获取当前系统时间
	 */
	public String getDateTime() {
		// Current server time as "yyyy-MM-dd HH:mm:ss"; getTs returns the same format.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/*
	 * 
	 * 获取当前日期
	 */
	public String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/*
	 * 
	 * 获取当前时间戳
	 */
	public String getTs() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/*
	 * 
	 * 获取当前业务日
	 */
	public String getWorkday() {
		// The work day lives in the ServletContext and is shared by every session of the
		// application; the first read seeds it with today's date.
		initWorkday();
		return (String) SessionContext.getSessionContext().getServletContext()
				.getAttribute("workday");
	}

	/*
	 * 
	 * 获取当前会计月份
	 */
	public String getCurMonth() {
		// The month is recomputed from the work day on every read.
		initCurMont();
		return (String) SessionContext.getSessionContext().getServletContext()
				.getAttribute("curmonth");
	}

	/*
	 * 
	 * 获取当前业务日日结状态(实际日结/系统日结)
	 */
	public Short getWorkday_status() {
		initWorkday();
		Object status = SessionContext.getSessionContext().getServletContext()
				.getAttribute("workday_status");
		// initWorkday seeds the status with an empty string, which is not a Short, so this returns
		// null until a Short is stored.
		return status instanceof Short ? (Short) status : null;
	}

	/*
	 * 业务日初始化，取当前系统日期
	 */
	public void setWorkday() {
		// Unlike initWorkday, this resets the work day to today and clears the status even when a
		// value is already stored.
		String workDay = (String) SessionContext.getSessionContext()
				.getServletContext().getAttribute("workday");
		SessionContext.getSessionContext().getServletContext().setAttribute(
				"workday", this.getDate());
		SessionContext.getSessionContext().getServletContext().setAttribute(
				"workday_status", "");
	}

	public void setCurMonth() {
	}

	/**
	 * 系统第一次启动时 或者 业务日第一次被读取 初始化系统内业务日
	 */
	private void initWorkday() {
		// 如果是第一次访问，取当前系统日期
		String workDay = (String) SessionContext.getSessionContext()
				.getServletContext().getAttribute("workday");
		// Only the first access, when no work day is stored, writes today's date and an empty
		// status.
		if (workDay == null) {
			SessionContext.getSessionContext().getServletContext()
					.setAttribute("workday", this.getDate());
			SessionContext.getSessionContext().getServletContext()
					.setAttribute("workday_status", "");
		}
	}

	/**
	 * 会计月份被读取时 初始化系统内会计月份
	 */
	private void initCurMont() {
		initWorkday();
		// 根据业务日期截取当前月份
		String workDay = (String) SessionContext.getSessionContext()
				.getServletContext().getAttribute("workday");
		// Keeps year and month, so "YYYY-MM-DD" becomes "YYYYMM"; the work day must have this
		// layout.
		workDay = workDay.substring(0, 4) + workDay.substring(5, 7);
		SessionContext.getSessionContext().getServletContext().setAttribute(
				"curmonth", workDay);
	}

	/**
	 * 初始化各机构日结状态
	 */
	public void initOrgDayEndStatus() {
		// Caches each org's day-end status for the current work day under "orgstatus" plus the org
		// key; the work day goes into the HQL as a quoted literal.
		List list = getHibernateTemplate().find(
				"select org.id,vo.end_status from DayendVO as vo inner join vo.pk_org as org where workday = '"
						+ getWorkday() + "'");
		for (int i = 0; i < list.size(); i++) {
			Object[] temp = (Object[]) list.get(i);
			SessionContext.getSessionContext().getServletContext()
					.setAttribute("orgstatus" + temp[0], temp[1]);
		}
	}

	/**
	 * 获得机构的日结状态
	 * 
	 * @param pk_org
	 *            机构主键
	 * @return
	 */
	public boolean getOrgDayEndStatus(String pk_org) {
		// A cache miss reloads the status of every org once; if the org is still missing, it has
		// no day-end row for this work day and the call fails.
		Short orgstatus = (Short) SessionContext.getSessionContext()
				.getServletContext().getAttribute("orgstatus" + pk_org);
		if (orgstatus == null) {
			this.initOrgDayEndStatus();
			orgstatus = (Short) SessionContext.getSessionContext()
					.getServletContext().getAttribute("orgstatus" + pk_org);
			if (orgstatus == null) {
				throw new RuntimeException("没有该机构的网点日结信息");
			}
		}
		return orgstatus.shortValue() == End_status.END.getShort().shortValue();
	}

	/**
	 * 记录单据流转日志
	 * 
	 * @param operate
	 *            动作(eprk_workflow_operate)
	 * @param billpk
	 *            被操作单据
	 * @param billtype
	 *            被操作单据类型
	 * @param pk_user
	 *            操作用户
	 * @param pk_grantor
	 *            授权用户
	 * @param workday
	 *            业务日
	 */
	public void log(String operate, String billpk, String billtype,
			String pk_user, String pk_grantor, String workday) {
		log(operate, billpk, billtype, pk_user, pk_grantor, workday,
				this.getClientENV().getPk_org());
	}
	public void log(String operate, String billpk, String billtype,
			String pk_user, String pk_grantor, String workday,String pk_org) {

		// The operation goes to the application log first and is then saved as a Business_logVO
		// row.
		_logger.info(operate + "-" + billpk + "-" + billtype + "-" + pk_user
				+ "-" + pk_grantor + "-" + workday);
		Business_logVO vo = new Business_logVO();
		vo.setBusiness_name(operate);
		vo.setSource_bill(billpk);
		BilltypeRefVO billvo = new BilltypeRefVO();
		billvo.setPk(billtype);
		vo.setSource_billtype(billvo);
		// A null user clears the operator; a null grantor leaves the grantor unset.
		if (pk_user != null) {
			UserRefVO user = new UserRefVO();
			user.setPk(pk_user);
			vo.setPk_operator(user);
		} else {
			vo.setPk_operator(null);
		}
		if (pk_grantor != null) {
			UserRefVO grantor = new UserRefVO();
			grantor.setPk(pk_grantor);
			vo.setPk_grantor(grantor);
		}
		vo.setOperate_date(workday);
		// The time is the current server time but the date is the workday argument, so the two can
		// name different days.
		vo.setOperate_time(this.getTs());
		vo.setPk_org(pk_org);
		getHibernateTemplate().saveOrUpdate(vo);
	}
	
	public void log(String operate, String billpk, String billtype,
			String pk_user, String pk_grantor, String workday,String pk_org,String remark) {
		
		// Same as the seven-argument form, plus the remark.
		_logger.info(operate + "-" + billpk + "-" + billtype + "-" + pk_user
				+ "-" + pk_grantor + "-" + workday);
		Business_logVO vo = new Business_logVO();
		vo.setBusiness_name(operate);
		vo.setSource_bill(billpk);
		BilltypeRefVO billvo = new BilltypeRefVO();
		billvo.setPk(billtype);
		vo.setSource_billtype(billvo);
		if (pk_user != null) {
			UserRefVO user = new UserRefVO();
			user.setPk(pk_user);
			vo.setPk_operator(user);
		} else {
			vo.setPk_operator(null);
		}
		if (pk_grantor != null) {
			UserRefVO grantor = new UserRefVO();
			grantor.setPk(pk_grantor);
			vo.setPk_grantor(grantor);
		}
		vo.setRemark(remark);
		vo.setOperate_date(workday);
		vo.setOperate_time(this.getTs());
		vo.setPk_org(pk_org);
		getHibernateTemplate().saveOrUpdate(vo);
	}
	
	/**
	 * 获取数据库类型
	 * @return
	 */
	public synchronized String getDatabaseType(){
		// Detected once from connection metadata; the connection is released in finally even when
		// reading the metadata fails.
		if(dbType==null){
			Connection con = null;
			String dpn = "";
			try {
				con = org.springframework.jdbc.datasource.DataSourceUtils
						.getConnection(SessionContext.getSessionContext()
								.getDataSource());
				dpn = con.getMetaData().getDatabaseProductName();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				org.springframework.jdbc.datasource.DataSourceUtils
						.releaseConnection(con, SessionContext
								.getSessionContext().getDataSource());
			}
			// Matching is by substring of the upper-cased product name. If the metadata could not
			// be read, the name stays empty, the result is "UNKOWNDATABASE", and later calls keep
			// that value.
			if (dpn.toUpperCase().indexOf("DB2") != -1) {
				dbType = "DB2";
			} else if (dpn.toUpperCase().indexOf("ORACLE") != -1) {
				dbType = "ORACLE";
			} else {
				dbType = "UNKOWNDATABASE";
			}
		}
		return dbType;
	}
	/**
	 * 开启一个新的独立事务的环境
	 */
	@SuppressWarnings("unchecked")
	public Object independenceTrasaction(TransactionCallback callback){

		// Points the session context at the data source named "design" before its transaction
		// manager is fetched; the current servlet context is first set again on the same session
		// context.
		String dataSourceName = "design";

		ServletContext servletContext = SessionContext.getSessionContext()
				.getServletContext();
		SessionContext.getSessionContext().setServletContext(servletContext);
		SessionContext.getSessionContext().initDataSourceByName(dataSourceName);

		PlatformTransactionManager platformTransactionManager = DataSourceUtils
				.getTransactionManager();
		TransactionTemplate transactionTemplate = new TransactionTemplate(
				platformTransactionManager);
		// REQUIRES_NEW suspends any running transaction and commits or rolls back the callback's
		// work on its own, so that work outlives a later rollback of the caller.
		transactionTemplate
				.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRES_NEW);
		return transactionTemplate.execute(callback);

	}

	/**
	 * 保存VO与blob
	 * @param vo
	 * @param blobvo
	 */
	public void saveBlob(AbstractValueObject vo,Pub_blobRefVO blobvo,String tablename,String blobFiledName){
		// vo is saved first, so it has the primary key that the blob record points back to.
		this.getHibernateTemplate().saveOrUpdate(vo);
		if(blobvo==null){
			return;
		}
		// A code without a new temporary file means the existing attachment is kept and vo stays
		// as saved.
		if(blobvo.getTempfile()==null && blobvo.getCode()!=null){
			//没有文件，不需要压入blob字段
			return;
		}
		// From here the field is cleared; with no code it stays null, which drops the attachment
		// reference.
		vo.set(blobFiledName, null);
		if(blobvo.getCode()!=null){
			Pub_blobVO pubblobvo = new Pub_blobVO();
			pubblobvo.setFilename(blobvo.getCode());
			pubblobvo.setPk_source(vo.getPrimaryKey());
			pubblobvo.setSource_table(tablename);
			pubblobvo.setColumn_name(blobFiledName);
			// The disk copy is named table-key-filename and stored in a subfolder named for
			// today's date (yyyyMMdd) under the PubBlobFilePath directory.
			String fileName = tablename+"-"+pubblobvo.getPk_source()+"-"+pubblobvo.getFilename(); 
			
			String split = new SimpleDateFormat("yyyyMMdd").format(new Date());
			File file = saveFileToDir(blobvo.getTempfile(), fileName,"PubBlobFilePath",split);
			pubblobvo.setFilepath(file.getAbsolutePath());//设置blob文件的路径

			// Inserts the blob record with the bytes, then loads its reference by the new key and
			// links it to the field.
			BlobUtils.insertPublicBlob(pubblobvo, blobvo.getTempfile(), this
					.getHibernateTemplate(), this.getJdbcTemplate(), this
					.getDatabaseType());
			//塞一个blob关联
			Pub_blobRefVO refvo = this.getHibernateTemplate().get(Pub_blobRefVO.class, pubblobvo.getPk_pub_blob());
			vo.set(blobFiledName, refvo);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void saveblob(AbstractValueObject vo,List blobs,String tablename,List names){
		// blobs and names are parallel lists read by index, so names needs at least as many
		// entries as blobs.
		this.getHibernateTemplate().saveOrUpdate(vo);
		for(int i=0; i<blobs.size(); i++){
			String blobFiledName = (String) names.get(i);
			Pub_blobRefVO blobvo  = (Pub_blobRefVO) blobs.get(i);
			if(blobvo==null){
				continue;
			}
			// Null entries are skipped. A code without a temporary file links the given reference
			// as it is; otherwise the field is cleared and, when a code exists, a new blob record
			// is inserted and linked. Unlike saveBlob, no disk copy is written and no column name
			// is stored.
			if(blobvo.getTempfile()==null && blobvo.getCode()!=null){
				//没有文件，不需要压入blob字段
				vo.set(blobFiledName, blobvo);
			}else if(blobvo!=null){
				vo.set(blobFiledName, null);
				if(blobvo.getCode()!=null){
					Pub_blobVO pubblobvo = new Pub_blobVO();
					pubblobvo.setFilename(blobvo.getCode());
					pubblobvo.setPk_source(vo.getPrimaryKey());
					pubblobvo.setSource_table(tablename);
					BlobUtils.insertPublicBlob(pubblobvo, blobvo
							.getTempfile(), this.getHibernateTemplate(), this
							.getJdbcTemplate(), this.getDatabaseType());
					
					//塞一个blob关联
					Pub_blobRefVO refvo = this.getHibernateTemplate().get(Pub_blobRefVO.class, pubblobvo.getPk_pub_blob());
					vo.set(blobFiledName, refvo);
				}
			}
		}
	}
	
	
	/**
	 * 根据主键获得pub_blob中的数据
	 * @param pk_pub_blob
	 * @return
	 */
	public byte[] getBytes(String pk_pub_blob) {
		return BlobUtils
				.queryByte("eprk_pub_blob", "data", pk_pub_blob, "pk_pub_blob",
						this.getJdbcTemplate());
	}
	
	public void delectPub_blob(String pk_pub_blob){
		// Deletes only the eprk_pub_blob row; records that link to it are not changed here.
		getJdbcTemplate().update(
				"delete from eprk_pub_blob where pk_pub_blob = ?",
				new Object[] { pk_pub_blob });
	}

	/**
	 * 查询定义 query/querydef/<queryId>.xml
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
		return QueryUtils.xml2QueryDef("query/querydef/" + queryId + ".xml");
	}

	/**
	 * 根据主键获得blob中的数据
	 * @param table_name 业务表名
	 * @param pk_field 业务表主键名
	 * @param blob_field 存放blob数据的字段名
	 * @param pk 当前数据主键值
	 * @return
	 */
	public byte[] getBytes(String table_name, String pk_field, String blob_field, String pk) {
		// Table, column and key names go into the SQL that BlobUtils builds; pk is the key value.
		return BlobUtils.queryByte(table_name, blob_field, pk,
				pk_field, this.getJdbcTemplate());
	}
	
	/**
	 * 从blob字段或本地文件系统获得文件信息
	 * @param table_name 业务表名
	 * @param pk_field 业务表主键名
	 * @param filePath_field 存放文件路径字段名
	 * @param pk 当前数据主键值
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public byte[] getBytesFromDir(String table_name, String pk_field, String filePath_field, String pk) {
		byte[] b = null;
		String sql = "select " + filePath_field + " from " + table_name +
					" where " + pk_field + " = ?";
		// queryForMap expects exactly one row; zero or several rows make Spring throw
		// IncorrectResultSizeDataAccessException.
		Map rm = this.getJdbcTemplate().queryForMap(sql, new Object[] {pk});
		if(rm != null){
			// A non-null value that is not a String means the column holds data rather than a
			// path, so the bytes are read straight from that same column.
			if(rm.get(filePath_field) != null && !(rm.get(filePath_field) instanceof String)){
				b=getBytes(table_name, pk_field,filePath_field, pk);
			}else{
				String filePath = (String)rm.get(filePath_field);
				// A non-blank path is read from disk, and a missing file fails.
				if(filePath!=null && !filePath.trim().equals("")) {
					File file = new File(filePath);
					if (!file.exists()) {
						throw new RuntimeException("没有找到文件。");
					}
					InputStream is = null;
					try {
						is = new FileInputStream(file);
						// The buffer is sized from available() and filled by a single read.
						b = new byte[is.available()];
						is.read(b);
					}catch(Exception e){
						throw new RuntimeException(e);
					}finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								throw new RuntimeException(e);
							}
						}
					}
				}else {
					// 没有文件路径时从对应的blob字段读取
					if(filePath_field.equalsIgnoreCase("BLOB_FILEPATH")){
						// With no path, the bytes come from a fixed partner column: BLOB_FILEPATH
						// maps to sum_blob, SUBMIT_FILEPATH to submit_blob and other_blob_filepath
						// to other_blob; any other field name returns null.
						b = getBytes(table_name, pk_field, "sum_blob", pk);
					}else if(filePath_field.equalsIgnoreCase("SUBMIT_FILEPATH")){
						b = getBytes(table_name, pk_field, "submit_blob", pk);
					}else if(filePath_field.equalsIgnoreCase("other_blob_filepath")){
						b = getBytes(table_name, pk_field, "other_blob", pk);
					}
				}
			}
		}
		return b;
	}
	/**
	 * 根据主键获得blob中的数据，如果本地有该文件优先读取该文件
	 * @param table_name 业务表名
	 * @param pk_field 业务表主键名
	 * @param blob_fieldName 存放blob数据的字段名(注意：这里不是路径)
	 * @param pk 当前数据主键值
	 * @param file_path  存放文件路径的字段名
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public byte[] getBytesFromDirOrData(String table_name,String pk_field,String blob_fieldName,String pk,String file_path){
		byte[] b = null;
		String sql = "select " + file_path + " from " + table_name +
		" where " + pk_field + " = ?";
		Map map = getJdbcTemplate().queryForMap(sql, new Object[] { pk }); 
		// A non-null path wins over the blob column, and the file must exist or a
		// BusinessException is raised; with no value, the blob column blob_fieldName is read
		// instead.
		if(map != null && map.get(file_path) != null){
			String filePath = (String) map.get(file_path);
			System.out.println(filePath);
			File file = new File(filePath);
			if (!file.exists()) {
				throw new BusinessException("没有找到文件。");
			}
			InputStream is = null;
			try {
				is = new FileInputStream(file);
				b = new byte[is.available()];
				is.read(b);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}else{
			b = getBytes(table_name, pk_field, blob_fieldName, pk);
		}
		return b;
	}
	/**
	 * 执行存储过程
	 * @param callString 带需要执行的参数
	 * @param callback 返回需要的格式
	 * @return
	 */	
	@SuppressWarnings("unchecked")
	public Object executePRC(String callString,CallableStatementCallback callback){
		
		// The DbmsOutput helper is used only when the system property DbmsOutput is "true";
		// otherwise the call goes straight to the JdbcTemplate.
		if(System.getProperty("DbmsOutput")!=null && System.getProperty("DbmsOutput").equals("true")){
			// Spring's DataSourceUtils returns the transaction-bound connection when one exists,
			// and the helper is attached to that connection.
			Connection conn =org.springframework.jdbc.datasource.DataSourceUtils
			.getConnection(SessionContext.getSessionContext().getDataSource());
			DbmsOutput dbmsOutput = null;
			try {
				dbmsOutput = new DbmsOutput(conn);
				// The helper is enabled with the argument 1000000 before the call.
				dbmsOutput.enable(1000000);
				return getJdbcTemplate().execute(callString, callback);
			} catch (SQLException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally{
				try {
					// show and close run after the call even when it fails; the connection is
					// released last, in the inner finally.
					dbmsOutput.show();
					dbmsOutput.close();
				} catch (SQLException e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				} finally {
					org.springframework.jdbc.datasource.DataSourceUtils
							.releaseConnection(conn, SessionContext
									.getSessionContext().getDataSource());
				}
			} 
			
		}else{
			return getJdbcTemplate().execute(callString, callback);
		}
		
	}
	/**
	 * 利用oracle序列获取订单流程号
	 * @return 流程号
	 */
	@SuppressWarnings("deprecation")
	public String getCT_SEQ(){
		String seq = "";
		// Year and month of today followed by the unpadded sequence value: today "YYYY-MM-DD" and
		// value 57 give "YYYYMM57".
		int seqno = this.getJdbcTemplate().queryForInt("select CT_FLOW_NO.nextval from dual ");
		seq =this.getDate().substring(0,4)+this.getDate().substring(5,7)+seqno;
		return seq;
	 }
	/**
	 * 复核人复核
	 * @param file_id
	 * @param serno
	 * @param pk_corp
	 * @param pk_plan
	 * @param whereOther
	 */
	public void inputCheckerCheck(int file_id,Long serno,String pk_corp,String pk_plan,String whereOther){
		// Finds the uploaded file row by file type, corporation, plan and serial number;
		// whereOther is appended verbatim as an extra condition.
		String sql ="select pk_file_up,serialno,pk_operator " +
					"from eprk_file_up where file_type = ? and pk_corporation=? " +
					"and pk_plan=? and serialno=? ";
		if(whereOther!=null){
			sql+=" and "+whereOther;
		}
		List list = this.getJdbcTemplate().queryForList(sql, new Object[]{new Integer(file_id),pk_corp,pk_plan,serno});
		if(list.size()<=0){
			throw new BusinessException("导入单据没有找到！");
		}
		Map map = (Map)list.get(0);
		String pk_op =  (String)map.get("pk_operator");
		if(pk_op==null){
			throw new BusinessException("导入单据没有操作员信息!");
		}
		// The checker must be a different user from the operator who entered the upload; only the
		// first matching row is compared.
		if(pk_op.equals(this.getClientENV().getCurUser().getPk())){
			throw new BusinessException("记账人与复核人不能为同一用户！");
		}
	 	
	}
	
	/**
	 * 检查对象的状态
	 * @param checkedvo
	 * @param uncheck 可以进行处理的状态
	 * @param unpass 可以进行处理的状态
	 */
	public void checkVoStatus(AbstractValueObject checkedvo,Short uncheck,Short unpass){
		// billstatus must equal one of the two allowed values; a missing status throws a
		// NullPointerException.
		Short bill = (Short)checkedvo.get("billstatus");
		if(!bill.equals(uncheck) &&!bill.equals(unpass)){
			throw new BusinessException("当前业务状态不能进行此操作！");			
		}
	}
	/**
	 * 查询下级机构以及自己
	 * @param pk_org
	 * @return
	 */
	public String[] getQueryPk_orgs(String pk_org){
		// Walks sm_org down from pk_org through parent_pk and returns the org and its descendants.
		// The billstatus filter applies to rows after the tree walk, so a descendant of an
		// excluded org can still appear.
		String sql = "select pk_org from sm_org s "+
					 " where s.billstatus=? "+
					 "start with s.pk_org = ? "+
					 "    connect by prior s.pk_org =  s.parent_pk ";
		return (String[])this.getJdbcTemplate().query(sql,new Object[]{Billstatus.BACK.getShort(),pk_org},new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rs.getString(1);
			}
		}).toArray(new String[0]);
	}
	
	/**
	 * 查询下级机构以及自己
	 * @param pk_org
	 * @return
	 */
	public String[] getQueryPk_orgs_n(String pk_org){
		// Same downward tree walk, with no status filter.
		String sql = "select pk_org from sm_org s "+
					 "  start with s.pk_org = ? "+
					 "    connect by prior s.pk_org =  s.parent_pk ";
		return (String[])this.getJdbcTemplate().query(sql,new Object[]{pk_org},new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rs.getString(1);
			}
		}).toArray(new String[0]);
	}
	
	/**
	 * 获得机构所属集团
	 * @param pk_org
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getGroup_org(String pk_org){
		// Walks up from pk_org through parent_pk and returns the first org on the path, itself
		// included, whose parent_pk is "0001"; null when none matches.
		String sql = "select pk_org from sm_org s "+
		 " where s.parent_pk = ?   "+
		 "start with s.pk_org = ? "+
		 "    connect by  s.pk_org =  prior s.parent_pk ";
		
		return (String)this.getJdbcTemplate().query(sql, new Object[]{"0001",pk_org}, new ResultSetExtractor(){
	
		    @Override
		    public Object extractData(ResultSet rs) throws SQLException,
			    DataAccessException {
			boolean hasnext = rs.next();
			if(!hasnext){
			    return null;
			}
			return rs.getString(1);
		    }});
	}
	@SuppressWarnings("unchecked")
	public Map getStepButtonMap(String pk_org, String billDefName) {
		// Only operate codes that also exist in eprk_trade_operate and have an execute_button are
		// returned.
		String sql = " select b.operate_code, b.execute_button  from "+
		" eprk_workflow_source_bill_gen b inner join eprk_trade_operate tr on b.operate_code = tr.operate_code "+
		" where "+
		"   b.billdefname = ? and b.execute_button is not null ";
		
		// Groups operate codes by execute_button: rows (A, b1), (B, b1), (C, b2) give {b1: [A, B],
		// b2: [C]}. The first pass creates one empty list per button, and the second fills them.
		Map returnmap = new HashMap();
		List list = this.getJdbcTemplate().queryForList(sql, new Object[]{billDefName});
		for(Iterator iterator = list.iterator();iterator.hasNext();) {
			Map map = (Map)iterator.next();
			String exucte_button = (String) map.get("execute_button");
			returnmap.put(exucte_button, new ArrayList());
		}
		for(Iterator iterator = list.iterator();iterator.hasNext();) {
			Map map = (Map)iterator.next();
			String exucte_button = (String) map.get("execute_button");
			List operate_codeList = (List) returnmap.get(exucte_button);
			operate_codeList.add(map.get("operate_code"));
		}
		
		return returnmap;
	}
	@SuppressWarnings({ "unchecked" })
	public boolean isStepMatch(String billDefName, String pk_org,
			String source_bill, List operate_codes) {
		boolean isMatch = false;
		// The codes are joined into quoted literals, so [A, B] gives in ('A','B'); each element
		// must be a String for toArray to succeed.
		String sql =
		" select if_will_execute,ex.operate_code　from "+
		"eprk_view_workflow_execute ex ,eprk_workflow_step st "+
		" where ex.pk_workflow_step = st.pk_workflow_step "+
		"  and  ex.operate_code in ('"+StringUtils.join(operate_codes.toArray(new String[0]) , "','")+"') "+"and st.pk_org = ? "+
		" and source_bill = ? ";
		List list =  this.getJdbcTemplate().queryForList(sql, new Object[]{pk_org,source_bill});
		// True as soon as any matching step row has if_will_execute "Y"; no rows gives false.
		if(list.size()>=1) {
			for(Iterator iterator = list.iterator();iterator.hasNext();) {
				Map map = (Map)iterator.next();
				String  if_will_execute=(String) map.get("if_will_execute");
				if("Y".equals(if_will_execute)){
					isMatch = true;
					break;
				}
			}
		}	
		return isMatch;
	}
	
	/**
	 * 通过业务类型,只能获取本身和组织所属集团的自定义字段
	 * @param businesstype
	 */
	@SuppressWarnings("unchecked")
	public Map getCustomFieldMap(String businesstype){
		// Fields are taken from the group of the current client's org; an org with no group gets
		// an empty map.
		String pk_org = this.getClientENV().getPk_org();
		String group_org = getGroup_org(pk_org);
		if(group_org==null)return new HashMap();
		return this.getCustomFieldMap(businesstype, group_org);
	}
	
	/**
	 * 通过业务类型,只能获取本身和组织所属集团的自定义字段
	 * @param businesstype
	 * @param group_org
	 */
	@SuppressWarnings("unchecked")
	public Map getCustomFieldMap(String businesstype,String group_org){
		
		// LinkedHashMap keeps the field_order sort of the query; a field name seen twice keeps the
		// later row.
		Map returnMap = new LinkedHashMap();
		List list = this.getHibernateTemplate().find(" from Custom_fieldVO vo where pk_businesstype = ? and pk_org = ? "+
				" and field_status = ? "+
				" order by field_order ", new Object[]{businesstype,group_org,Field_status.VALID.getShort()});
		for(Iterator iterator=list.iterator();iterator.hasNext();) {
			Custom_fieldVO c_fieldVO = (Custom_fieldVO) iterator.next();
			
			returnMap.put(c_fieldVO.getField_name(), c_fieldVO);
		}
		return returnMap;
	}
	/**
	 * 获得业务类型的 自定义参照信息
	 * @param businesstype  业务类型
	 * @param property  自定义参照的 字段名
	 * @return
	 */
	public Custom_refdataRef customRef(String businesstype,String property){
		String pk_org = this.getClientENV().getPk_org();
		String group_org = this.getGroup_org(pk_org);
		Custom_refdataRef custom_refdataRef = new Custom_refdataRef();
		Map refMap;
		// queryForMap needs exactly one row; zero or several rows throw
		// IncorrectResultSizeDataAccessException, which is caught so the empty, unconfigured
		// reference is returned.
		try {
			//查询对应自定义字段参照信息
			refMap = this.getJdbcTemplate().queryForMap("select t.* from eprk_custom_ref t,eprk_custom_field f " +
													   " where t.pk_custom_ref = f.pk_custom_ref and f.pk_businesstype = ?  and f.field_name = ? and f.pk_org = ? ",
												new Object[]{businesstype,property,group_org});
			
			String pk_custom_ref = (String)refMap.get("pk_custom_ref");
			String ref_name = (String)refMap.get("ref_name");
			String code_label = (String)refMap.get("code_label");
			String name_label = (String)refMap.get("name_label");
			String memo_label = (String)refMap.get("memo_label");
			Custom_refdataRef ref =custom_refdataRef;
			ref.setTitle(ref_name);
			// Column headings are the code label, the name label, a fixed weight heading and then
			// the memo label.
			ref.setFieldNames(new String[]{code_label,name_label,"权重",memo_label});
			ref.setProperty(property);
			//目前默认为eprk_person表
			ref.setTable_name("EPRK_PERSON");
			// Rows of the fixed table are limited to this custom reference key, and setConfiged
			// marks the reference as filled.
			ref.setWherePart(" pk_custom_ref = '"+pk_custom_ref+"'");
			ref.setConfiged(true);
			return ref;
		} catch(IncorrectResultSizeDataAccessException e)	{
			//有经办人字段，但没有对应的 业务类型 和 自定义字段 定义
			return custom_refdataRef;
		}
	}
	/** 获得数据访问权限WHERE条件
	 * @param hql 原查询语句
	 * @param tablename 表别名
	 * @param fg 为"0"时只限本机构
	 * @return WHERE条件语句
	 */
	public  String dataACL(String hql,String tablename,String fg) {
		String org = this.getClientENV().getPk_org();
		// A null or blank alias defaults to vo.
		if(tablename==null ||"".equals(tablename.trim())) {
			tablename = "vo";
		}
		String newhql = "";
		String hqltmp = hql.toUpperCase();
		String before = "";
		String last = "";
		// Finds the first WHERE in the upper-cased text; when there is none, a WHERE clause is
		// appended.
		int where = hqltmp.indexOf("WHERE");
		if(where==-1){
			// 用户所属机构为空时抛出异常
			if(org == null) {
				throw new BusinessException("无法获得用户所属机构，请重新登陆！");
			}
			// fg "0" limits rows to the user's own org by equality. Otherwise, org keys that start
			// with the user's key match through LIKE, and the twelve-zero org gets no filter:
			// "from X vo", fg "1", org "A" gives "from X vo WHERE vo.pk_org LIKE 'A%' ".
			if("0".equals(fg)){
				newhql = hql + " WHERE "+tablename+".pk_org = '"+org+"' ";
			}else{
				if("000000000000".equals(org)){
					newhql = hql;
				}else{
					newhql = hql + " WHERE "+tablename+".pk_org LIKE '"+org+"%' ";
				}
			}
		}else{
			if(org == null) {
				throw new BusinessException("无法获得用户所属机构，请重新登陆！");
			}
			// Splits after "WHERE" and the one character that follows it, then puts the condition
			// first: "from X vo where vo.b=1", fg "0", org "A" gives "from X vo where vo.pk_org =
			// 'A' AND vo.b=1".
			before = hql.substring(0,where+6);
			last = hql.substring(where+6, hql.length());
			if("0".equals(fg)){
				before = before + tablename+".pk_org = '"+org+"' AND ";
			}else{
				if("000000000000".equals(org)){
					newhql = hql;
				}else{
					before = before + tablename+".pk_org LIKE '"+org+"%' AND ";
				}
			}
			// For the twelve-zero org nothing is added, so before+last rebuilds the original text.
			newhql = before+last;
		}
		
		return newhql;
	}
	
	/**
	 * 根据
	 * pk_identity_type
	 * identity_no
	 * name
	 *	    查找唯一编码(个人会员)
	 *	    如果找到了，则取之
	 *      否则拿单据序列写入数据库，并返回这张新单据序列
	 * @param name
	 * @param pk_identity_type
	 * @param identity_no
	 */
	public String getPersonCustomCode(String name, String pk_identity_type, String identity_no){
		List l=this.getJdbcTemplate().queryForList("select epcc.person_custom_code from eprk_person_custom_code epcc where " +
				"epcc.name=? and epcc.pk_identity_type=? and epcc.identity_no=? ",
				new Object[]{name,pk_identity_type,identity_no});
		if(l.size()==0){
			// A new code is the next seq_person_custom_code value left-padded with zeros to 12
			// characters, so 42 becomes "000000000042"; it is stored with the current database
			// time.
			String code=this.getJdbcTemplate().queryForObject("select lpad(seq_person_custom_code.nextval,12,0) from dual", String.class);
			this.getJdbcTemplate().update("insert into eprk_person_custom_code(name,pk_identity_type,identity_no," +
					"person_custom_code,TS)values(?,?,?,?,TO_CHAR(SYSDATE,'YYYY-MM-DD HH24:MI:SS'))",new Object[]{name,pk_identity_type,identity_no,code});
			return code;
		}
		else{
			return  ((Map)l.get(0)).get("person_custom_code").toString();
		}
	}
	public PlanRefVO getGroupPlanRef(){
		// First PlanRefVO of the current org's group; an empty result throws
		// IndexOutOfBoundsException.
		String pk_group = this.getGroup_org(this.getClientENV().getCurOrg().getPk());
		return (PlanRefVO) this.getHibernateTemplate().find( "from PlanRefVO where pk_org=?",new Object[]{pk_group}).get(0);
	}
	/**
	 * 获得业务类型参数设置VO
	 * @param pk_org
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Business_setVO getBusinessSet(String pk_org) {
		// Uses pk_org itself when it has no group org, and returns null when no setting row
		// exists.
		String group_org = getGroup_org(pk_org);
		String hql = "from Business_setVO vo where vo.pk_org = ?";
		// 0001 is under no group: its own row, as the login takes it for its group org (one_level_org)
		List list = getHibernateTemplate().find(hql, group_org == null ? pk_org : group_org);
		return list.size()>0?(Business_setVO)list.get(0):null;
	}
	/**
	 * 将文件byte数据保持到本地路径
	 * @param bytes
	 * @param fileName
	 * @param pathProperty 存放路径的配置项名称
	 * @param split 子目录名
	 * @return 保持到本地的文件
	 */
	public File saveFileToDir(byte[] bytes,String fileName,String pathProperty,String split){
		File file = null;
		OutputStream os = null;
		
		try {
			// The base directory comes from the project property named pathProperty and is created
			// when missing.
			String businessSumSubmitFilePaht = PropertiesUtils.getProjectProperties().getProperty(pathProperty);
			String fileSavePath = businessSumSubmitFilePaht;
			file = new File(fileSavePath);
			if(!file.exists()){//如果文件夹不存在，创建它 
				file.mkdirs(); 
			}
			if(!StringUtils.isBlank(split)){
				// split is appended to the base path directly, so the configured path needs a
				// trailing separator for the subfolder to sit inside it; a blank split writes to
				// the base directory.
				fileSavePath = fileSavePath + split +"/";
				file = new File(fileSavePath);
				if(!file.exists()){//如果文件夹不存在，创建它 
					file.mkdirs(); 
				}
			}
			// An existing file with the same name is overwritten; the stream is closed in finally.
			file = new File(fileSavePath+fileName);
			os = new FileOutputStream(file);
			os.write(bytes);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally{
			try {
				if(os!=null){
					os.close();
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}			
		}
		return file;
	}
	/**
	 * 将个性化模板中org=pk_org的所有字段设置
	 * 添加到org=0001数据与上级机构的设置 
	 * 	
	 */
	@SuppressWarnings("unchecked")
    public Map getCustomFieldOrgDefine(String businessType,String pk_org) {
    	Map result = new HashMap();
    	// Collects pk_org and all its ancestors by walking parent_pk upward; an unknown org yields
    	// an empty map.
    	String orglevel = "select so.pk_org from sm_org so  start with so.pk_org=? connect by prior so.parent_pk=so.pk_org";
		List levelList = this.getJdbcTemplate().queryForList(orglevel, new Object[]{pk_org});
		// no org (the management centre has no group org): no settings
		if (levelList.isEmpty()) {
			return result;
		}
		StringBuffer level = new StringBuffer();
		for(Iterator i=levelList.iterator();i.hasNext();){
			level.append(","+"'"+((Map)i.next()).get("pk_org")+"'");
		}
    	// Org keys are inlined as quoted literals, for example ('A','P').
    	String org_hql = "from Custom_field_settingVO vo where vo.field_status=? and vo.pk_businesstype=? and vo.pk_org in ("+level.substring(1)+") order by vo.pk_org";
    	List org_list = getHibernateTemplate().find(
				org_hql, new Object[] { Field_status.VALID.getShort(),
						businessType });
    	String hql = "from Custom_field_settingVO vo where vo.field_status=? and vo.pk_businesstype=? and vo.pk_org=?";
    	List list = getHibernateTemplate().find(
				hql, new Object[] { Field_status.VALID.getShort(),
						businessType, pk_org});
    	// The org's own settings are appended after the ancestor rows, which are sorted by pk_org.
    	// Because later puts replace earlier ones, the org's own setting wins, and among ancestors
    	// the highest pk_org wins.
    	org_list.addAll(list);
		if(org_list!=null&&org_list.size()>0){
			for(int i=0;i<org_list.size();i++){
				Custom_field_settingVO vo = (Custom_field_settingVO)org_list.get(i);
				// Keys are lower-cased field names, so names that differ only in case collapse
				// into one entry.
				result.put(vo.getField_name().toLowerCase(), vo);
			}
		}
    	return result;
    }
	
	public BusinesstypeSupRefVO converBusinesstype(BusinesstypeRefVO svo){
		// Copies the seven reference fields into the sup reference type; null stays null.
		if(svo==null)return null;
		BusinesstypeSupRefVO tovo = new BusinesstypeSupRefVO();
		tovo.setPk(svo.getPk());
		tovo.setVo_name(svo.getVo_name());
		tovo.setKey_field(svo.getKey_field());
		tovo.setTable_name(svo.getTable_name());
		tovo.setPk_orgs(svo.getPk_orgs());
		tovo.setCode(svo.getCode());
		tovo.setName(svo.getName());
		return tovo;
	}
	
	/***
	 * 获得表的逻辑锁，并执行业务代码
	 * @param lockTable 锁表名
	 * @param note 锁备注
	 * @param runnable 用户逻辑
	 * @throws SQLException
	 * @return
	 */
	public Object processTableLock(final String lockTable,final String note,final RunnableWithReturn runnable) throws SQLException {	
		// Runs in a new independent transaction on the design data source through
		// independenceTrasaction.
		return this.independenceTrasaction(new TransactionCallback(){			
			public Object doInTransaction(TransactionStatus status) {
				Table_lockVO lock = null;
				try {
					// The lock table must be registered in Table_lockVO; an unknown name fails
					// before runnable runs.
					lock = getHibernateTemplate().get(Table_lockVO.class, lockTable);
					
					if(lock == null) {
						throw new RuntimeException("没有注册锁表:"+lockTable);
					}
					return runnable.run();
				} finally {		
					try {
						// After runnable returns or throws, the finally block waits ten seconds,
						// then writes the current timestamp plus note to the lock row and flushes
						// it inside the same transaction.
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
					if(lock!= null) {
						lock.setNote(getTs()+note);
						getHibernateTemplate().saveOrUpdate(lock);
						getHibernateTemplate().flush();
					}
				}				
			}			
		});
	}
	
	/**
	 * 判断是否有后台运行的任务
	 * @param pk 业务主键
	 * @return
	 */
	public boolean hasBackgroundTask(String pk){
		// Any eprk_client_task row for pk_source with status 0 or 1 counts as a running task.
		return this.getJdbcTemplate().queryForList("select * from eprk_client_task where (status = 0 or status = 1) and pk_source = ?", 
				new Object[]{pk}).size() > 0;
	}
	
	
	/**
	 * 维护sm_userorgration中用户与机构的关系(根据节点维护)
	 * 
	 */
	public void addUserOrgRela(){
		// First removes user-org links where the user's bank org differs from the org's bank org.
		// Links to org '0001' are kept, and rows where either bank org is null do not match,
		// because a comparison with null is not true.
		String deleteSql="delete from sm_userorgration suor\t\t \n"+
						 " where suor.pk_userorgration in                    \n"+
						 "       (select suo.pk_userorgration                \n"+
						 "          from sm_userorgration suo                \n"+
						 "          left join sm_user su                     \n"+
						 "            on suo.pk_user = su.pk_user            \n"+
						 "          left join sm_org so                      \n"+
						 "            on suo.pk_org = so.pk_org              \n"+
						 "          left join sm_bank_org sbo                \n"+
						 "            on so.pk_bank_org = sbo.pk_bank_org    \n"+
						 "         where su.pk_bank_org != sbo.pk_bank_org  and suo.pk_org!='0001')  \n";
		this.getJdbcTemplate().update(deleteSql);
		// Then every org that has a bank org, in org_level order, gets links for the users of that
		// bank org.
		String all="select so.pk_org,so.pk_bank_org from sm_org so where so.pk_bank_org is not null order by so.org_level";
		List allBankOrg=this.getJdbcTemplate().queryForList(all);
		Iterator it=allBankOrg.iterator();
		while(it.hasNext()){
			Map m=(Map)it.next();
			String pk_org=(String)m.get("pk_org");
			String pk_bank_org=(String)m.get("pk_bank_org");
			// The not exists guard skips users who are already linked, so reruns add no
			// duplicates; the new key is seq_oid padded to 20 characters.
			String insertSql="insert into sm_userorgration t\n"+
						"  (pk_userorgration, pk_user, pk_org, ts)\n"+
						"  select lpad(seq_oid.nextval, 20, '0'),\n"+
						"         s.pk_user,\n"+
						"         ?,\n"+
						"         to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')\n"+
						"    from sm_user s\n"+
						"   where s.pk_bank_org = ?\n"+
						"   and not exists (select 1 from\n"+
						"   sm_userorgration uo where uo.pk_user = s.pk_user\n"+
						"   and uo.pk_org = ?)";
			this.getJdbcTemplate().update(insertSql,new Object[]{pk_org,pk_bank_org,pk_org});
			// Climbs the sm_bank_org parent chain and also links the users of each ancestor bank
			// org to this org; the climb ends once "0001" is reached or when a bank org has no
			// parent row or value.
			while(pk_bank_org!=null&&!pk_bank_org.equals("0001")){
				String parent_pk=null;
				String parentSql="select sbo.parent_pk from sm_bank_org sbo where sbo.pk_bank_org=?";
				List l=this.getJdbcTemplate().queryForList(parentSql, new Object[]{pk_bank_org});
				if(l!=null&&l.size()>0){
					Map mm=(Map)l.get(0);
					parent_pk=(String)mm.get("parent_pk");
					if(parent_pk!=null){
						this.getJdbcTemplate().update(insertSql,new Object[]{pk_org,parent_pk,pk_org});
					}
				}
				pk_bank_org=parent_pk;
			}
		}
	}

}
