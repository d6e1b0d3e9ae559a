/*
 * Keeps the logged-in user's cache entry in two places: the current HTTP session, under the
 * attribute UserCacheVO, and the eprk_usercache table, keyed by pk_user. addUser, updateUser and
 * removeUser first change the session copy and then write the table through
 * independenceTrasaction, so each write commits in its own new transaction. The getCurrentUser
 * overloads read only the session. getUserMap reads all table rows joined with sm_user, and
 * getServerTime asks the database for its clock. When SessionContext has no HttpSession, the
 * session step is skipped, but the table write still runs.
 */
package gbu.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.eprk.refvo.UserRefVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class UserCacheDBSessionContext extends BaseBusinessBO implements
		IUserCacheContext {

	private static final Log _logger = LogFactory
			.getLog(UserCacheDBSessionContext.class);

	@Override
	public void removeUser(final UserCacheVO vo) {
		SessionContext sessionContext = SessionContext.getSessionContext();
		HttpSession httpSession = sessionContext.getHttpSession();
		if (httpSession != null) {
			UserCacheVO userCache = (UserCacheVO) httpSession
					.getAttribute("UserCacheVO");
			// The session entry is dropped only when both the login number and pk_user match vo,
			// so removing a different login of the same user leaves this session's entry in place.
			if (vo != null && userCache != null
					&& vo.getLoginNO().equals(userCache.loginNO)
					&& vo.pk_user.equals(userCache.pk_user)) {
				httpSession.removeAttribute("UserCacheVO");
			}
		}
		// The delete runs whether or not the session matched, and it filters on pk_user alone, so
		// every row of that user is removed.
		this.independenceTrasaction(new TransactionCallback() {

			public Object doInTransaction(TransactionStatus arg0) {
				JdbcTemplate jdbc = getJdbcTemplate();
				// The delete and the inherited log call run inside the same callback, in one new
				// transaction.
				jdbc.update("delete eprk_usercache where pk_user=?",
						new Object[] { vo.getPk_user() });
				// 操作日志
				log("\u9000\u51fa\u7cfb\u7edf",
						null, "System", vo.getPrimaryKey(),
						null, getWorkday(), vo
								.getPk_org());
				return null;
			}
		}, "design");
	}

	@Override
	public void addUser(final UserCacheVO vo) {
		SessionContext sessionContext = SessionContext.getSessionContext();
		HttpSession httpSession = sessionContext.getHttpSession();
		if (httpSession != null) {
			// Replaces any cache object already in this session; there is no login number check
			// here.
			httpSession.setAttribute("UserCacheVO", vo);
		}
		this.independenceTrasaction(new TransactionCallback() {

			public Object doInTransaction(TransactionStatus arg0) {
				JdbcTemplate jdbc = getJdbcTemplate();
				// Inserts a new row, and ts comes from the inherited getTs, not from vo.
				jdbc.update(
						"insert into eprk_usercache( pk_user,loginno,logintime,operattime,ip,pk_org,ts) values(?,?,?,?,?,?,?)",
						new Object[] { vo.getPk_user(), vo.getLoginNO(),
								vo.getLoginTime(), vo.getUserOperatTime(),
								vo.getIp(), vo.getPk_org(), getTs() });
				// 操作日志
				log("\u767b\u5f55\u7cfb\u7edf", null,
						"System", vo.getPrimaryKey(), null, getWorkday(), vo
								.getPk_org());
				return null;
			}
		}, "design");
	}

	@Override
	public void updateUser(final UserCacheVO vo) {
		// 更新当前session中信息
		SessionContext sessionContext = SessionContext.getSessionContext();
		HttpSession httpSession = sessionContext.getHttpSession();
		UserCacheVO userCache = null;
		if (httpSession != null) {
			userCache = (UserCacheVO) httpSession.getAttribute("UserCacheVO");
			// Only the operation time is copied onto the session object, and only when the login
			// numbers match; the other fields of vo are not copied here.
			if (userCache != null && userCache.getLoginNO().equals(vo.getLoginNO()))
				userCache.setUserOperatTime(vo.getUserOperatTime());
		}
		// 更新数据库
		this.independenceTrasaction(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus arg0) {
				JdbcTemplate jdbc = getJdbcTemplate();
				// The row update is keyed by pk_user and runs even when the session object was
				// left unchanged.
				jdbc.update(
						"update eprk_usercache set operattime=?,ts=? where pk_user=?",
						new Object[] { vo.getUserOperatTime(), getTs(),
								vo.getPk_user() });
				return null;
			}
		}, "design");
	}

	@Override
	public UserCacheVO getCurrentUser(Long loginNo) {
		// Starts as null, so a request without an HttpSession also gets null.
		UserCacheVO userCache = null;
		SessionContext sessionContext = SessionContext.getSessionContext();
		HttpSession httpSession = sessionContext.getHttpSession();
		if (httpSession != null) {
			userCache = (UserCacheVO) httpSession.getAttribute("UserCacheVO");
			// Returns null when the session has no cache object or its login number differs, for
			// example a session loginNO of 7 against an argument of 8.
			if (userCache == null|| !userCache.getLoginNO().equals(loginNo))
				return null;
		}
		return userCache;
	}

	@Override
	public UserCacheVO getCurrentUser(String pk_user) {
		SessionContext sessionContext = SessionContext.getSessionContext();
		HttpSession httpSession = sessionContext.getHttpSession();
		UserCacheVO userCache = null;
		if (httpSession != null) {
			userCache = (UserCacheVO) httpSession.getAttribute("UserCacheVO");
			if (userCache == null || !userCache.getPk_user().equals(pk_user))
				return null;
		}
		return userCache;
	}

	@Override
	public Map getUserMap() {
		Map map = new HashMap();
		JdbcTemplate jdbc = getJdbcTemplate();
		// The inner join with sm_user leaves out cache rows whose pk_user has no sm_user row.
		List ls = jdbc
				.query("select uc.pk_user,uc.loginno,uc.logintime,uc.operattime,uc.ip,uc.pk_org,su.user_code,su.user_name from eprk_usercache uc,sm_user su where uc.pk_user=su.pk_user",
						new RowMapper() {

							@Override
							public Object mapRow(ResultSet rs, int rowNum)
									throws SQLException {
								UserCacheVO vo = new UserCacheVO();
								UserRefVO user = new UserRefVO();
								vo.setPk_user(rs.getString(1));
								// getLong returns 0 for SQL NULL, so a missing loginno or
								// operattime becomes 0L rather than null.
								vo.setLoginNO(new Long(rs.getLong(2)));
								vo.setLoginTime(rs.getString(3));
								vo.setUserOperatTime(new Long(rs.getLong(4)));
								vo.setIp(rs.getString(5));
								vo.setPk_org(rs.getString(6));
								user.setCode(rs.getString(7));
								user.setName(rs.getString(8));
								user.setPk(vo.getPk_user());
								vo.setUser(user);
								return vo;
							}
						});
		// The map is keyed by pk_user; if two rows share a pk_user, the later row in result order
		// overwrites the earlier one.
		for (int i = 0; i < ls.size(); i++) {
			UserCacheVO vo = (UserCacheVO) ls.get(i);
			map.put(vo.pk_user, vo);
		}
		return map;
	}

	@Override
	public long getServerTime() {
		JdbcTemplate jdbc = getJdbcTemplate();
		// Reads the database clock with an Oracle-style dual query, so callers get the server's
		// time in epoch milliseconds rather than the JVM's.
		Timestamp ts = jdbc.queryForObject(
				"select sysdate from dual", Timestamp.class);
		return ts.getTime();
	}

	/**
	 * Runs callback in a fresh transaction from the DataSourceUtils manager with
	 * PROPAGATION_REQUIRES_NEW, suspending any outer transaction so the cache write commits or
	 * rolls back on its own, and returns the callback's result.
	 */
	public Object independenceTrasaction(TransactionCallback callback,
			String archivename) {

		PlatformTransactionManager platformTransactionManager = DataSourceUtils
				.getTransactionManager();
		TransactionTemplate transactionTemplate = new TransactionTemplate(
				platformTransactionManager);
		transactionTemplate
				.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		return transactionTemplate.execute(callback);

	}
}
