/*
 * Stores and checks which user groups and users may act as grantor for buttons that need approval.
 * Group rights sit in sm_founction_grant_group and per-user rights in sm_founction_grantor. Both
 * are written with batched JDBC inserts and deletes keyed by org, owner id and code. A user's
 * effective rights are the direct rows plus group rows turned into grantor VOs. grantSucessfull
 * checks the login password, then looks for an admin role or a direct or group row matching the
 * button code. A lazily built per-instance cache of the org's function register answers
 * getFunctionVO and isContainsButton.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.sm.LoginBO;
import gbu.util.foundation.encode.Encode;
import gbu.vo.sm.ExtendedUserPowerVO;
import gbu.vo.sm.Founction_grant_groupVO;
import gbu.vo.sm.Founction_grantorVO;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserVO;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.itf.sm.Grant;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;

/**
 * 授权权限：哪些用户组/用户可以为需要授权的按钮（sm_grant_button）做授权人。
 * 组的授权权限存于 sm_founction_grant_group，用户附加的存于 sm_founction_grantor；
 * pk_founction 存功能/按钮编码，与 PowerBO 对 sm_grouppower/sm_userpower 的处理相同。
 */
public class GrantBO extends BaseBusinessBO implements Grant {

	/**
	 * Cache of the org's function register keyed by trimmed function code; built on first use and
	 * reused for the life of this object.
	 */
	private HashMap functionButtonHashMap = null;

	/**
	 * Parent ids of every register entry whose property is 2; filled together with the map above.
	 */
	private HashSet functionButtonSet = null;

	public Founction_grant_groupVO[] queryGroupFunc(String pkCorp, String groupID) {
		// Null or blank org or group gives null rather than an empty array, the same as when
		// nothing is found.
		if (pkCorp == null || groupID == null || pkCorp.trim().length() == 0 || groupID.trim().length() == 0) {
			return null;
		}
		List list = getHibernateTemplate().find("from Founction_grant_groupVO g where g.pk_group=? and g.pk_org=?",
				new Object[] { groupID, pkCorp });
		return list.size() > 0 ? (Founction_grant_groupVO[]) list.toArray(new Founction_grant_groupVO[0]) : null;
	}

	public Founction_grantorVO[] queryUserFunc(String pkCorp, String userID) {
		// Direct user rows are limited to pkCorp, and group-derived rows are limited to pkCorp as
		// well, because codePrefix is null.
		List list = getHibernateTemplate().find("from Founction_grantorVO g where g.pk_org=? and g.pk_user=?",
				new Object[] { pkCorp, userID });
		// Adding group rights means the array can hold the same code twice, once direct and once
		// through a group.
		list.addAll(queryUserGroupGrant(userID, pkCorp, null));
		return list.size() > 0 ? (Founction_grantorVO[]) list.toArray(new Founction_grantorVO[0]) : null;
	}

	/** 用户通过所属用户组得到的授权权限（可按编码前缀过滤），转成 Founction_grantorVO。 */
	private List queryUserGroupGrant(String pk_user, String pkCorp, String codePrefix) {
		// Walks every group the user belongs to. Each group grant becomes a grantor VO that keeps
		// the group row's key as its own key, so callers cannot tell its source from the key
		// alone.
		List relas = getHibernateTemplate().find("from UserGroupRelaVO where pk_user = ?", new Object[] { pk_user });
		List result = new ArrayList();
		for (int i = 0; i < relas.size(); i++) {
			String pk_group = ((UserGroupRelaVO) relas.get(i)).getPk_group();
			List groupGrants;
			// Without a prefix the org filter applies. With a prefix the query matches by code
			// start across all orgs, for example prefix "0301" matches "0301" and "030102".
			if (codePrefix == null) {
				groupGrants = getHibernateTemplate().find("from Founction_grant_groupVO g where g.pk_group=? and g.pk_org=?",
						new Object[] { pk_group, pkCorp });
			} else {
				groupGrants = getHibernateTemplate().find(
						"from Founction_grant_groupVO g where g.pk_group=? and g.pk_founction like ?",
						new Object[] { pk_group, codePrefix + "%" });
			}
			for (int j = 0; j < groupGrants.size(); j++) {
				Founction_grant_groupVO g = (Founction_grant_groupVO) groupGrants.get(j);
				Founction_grantorVO vo = new Founction_grantorVO();
				vo.setPk_founction_grantor(g.getPk_founction_grant_group());
				vo.setPk_founction(g.getPk_founction());
				vo.setButton_no(g.getButton_no());
				vo.setPk_user(pk_user);
				vo.setPk_org(g.getPk_org());
				result.add(vo);
			}
		}
		return result;
	}

	public boolean saveSelGroupPower(String pkCorp, String groupID, Founction_grant_groupVO[] addVOs, String[] delFuncIDs) {
		// A group id that does not exist makes the save a no-op and returns false; nothing is
		// deleted or logged.
		if (getHibernateTemplate().find("from GroupVO g where g.pk_group=?", groupID).size() == 0) {
			return false;
		}
		// Deletes run before inserts, so a code that is both removed and re-added ends up present.
		deleteArray("sm_founction_grant_group", "pk_group", pkCorp, groupID, delFuncIDs);
		if (addVOs != null) {
			String[] codes = new String[addVOs.length];
			for (int i = 0; i < addVOs.length; i++) {
				codes[i] = addVOs[i].getPk_founction();
			}
			insertArray("sm_founction_grant_group", "pk_group", pkCorp, groupID, codes);
		}
		log();
		return true;
	}

	public boolean saveSelGroupPower(ExtendedUserPowerVO vo) {
		if (getHibernateTemplate().find("from GroupVO g where g.pk_group=?", vo.getID()).size() == 0) {
			return false;
		}
		// This variant replaces all of the group's rows for the org with the expanded selection,
		// instead of applying a delta.
		getJdbcTemplate().update("delete from sm_founction_grant_group where pk_org = ? and pk_group = ?",
				new Object[] { vo.getPkcorp(), vo.getID() });
		insertArray("sm_founction_grant_group", "pk_group", vo.getPkcorp(), vo.getID(), expand(vo));
		log();
		return true;
	}

	public boolean saveSelUserPower(String pkCorp, String userID, Founction_grantorVO[] addVOs, String[] delFuncIDs) {
		// Same delta rules as the group variant, applied to sm_founction_grantor and keyed by
		// user.
		if (getHibernateTemplate().find("from UserVO u where u.pk_user=?", userID).size() == 0) {
			return false;
		}
		deleteArray("sm_founction_grantor", "pk_user", pkCorp, userID, delFuncIDs);
		if (addVOs != null) {
			String[] codes = new String[addVOs.length];
			for (int i = 0; i < addVOs.length; i++) {
				codes[i] = addVOs[i].getPk_founction();
			}
			insertArray("sm_founction_grantor", "pk_user", pkCorp, userID, codes);
		}
		log();
		return true;
	}

	public boolean saveSelUserPower(ExtendedUserPowerVO vo) {
		if (getHibernateTemplate().find("from UserVO u where u.pk_user=?", vo.getID()).size() == 0) {
			return false;
		}
		// Full replacement for the user in this org; an empty selection leaves the user with no
		// direct rights here.
		getJdbcTemplate().update("delete from sm_founction_grantor where pk_org = ? and pk_user = ?",
				new Object[] { vo.getPkcorp(), vo.getID() });
		insertArray("sm_founction_grantor", "pk_user", vo.getPkcorp(), vo.getID(), expand(vo));
		log();
		return true;
	}

	/** 选中全部下级的编码展开为该机构功能中以它开头的全部编码。 */
	private String[] expand(ExtendedUserPowerVO vo) {
		String[] codes = vo.getFunCodeOrIDs();
		boolean[] flags = vo.getAllChildSels();
		Set result = new LinkedHashSet();
		if (codes == null) {
			return new String[0];
		}
		FuncRegisterVO[] frs = null;
		for (int i = 0; i < codes.length; i++) {
			result.add(codes[i]);
			if (flags != null && flags[i]) {
				if (frs == null) {
					frs = new LoginBO().loadOrgFuncRegisterVOs(vo.getPkcorp());
				}
				for (int j = 0; j < frs.length; j++) {
					String code = frs[j].getFunCode() == null ? "" : frs[j].getFunCode().trim();
					if (code.startsWith(codes[i])) {
						result.add(code);
					}
				}
			}
		}
		return (String[]) result.toArray(new String[0]);
	}

	private void deleteArray(String table, String idColumn, final String pkCorp, final String id, final String[] delFuncIDs) {
		if (delFuncIDs == null || delFuncIDs.length == 0) {
			return;
		}
		// The LIKE pattern is the code plus "%", so removing a code also removes every code below
		// it: removing "03" drops "0301" too.
		String sql = "delete from " + table + " where pk_org = ? and " + idColumn + " = ? and pk_founction like ?";
		getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {
			public int getBatchSize() {
				return delFuncIDs.length;
			}

			public void setValues(PreparedStatement ps, int i) throws SQLException {
				ps.setString(1, pkCorp);
				ps.setString(2, id);
				ps.setString(3, delFuncIDs[i] + "%");
			}
		});
	}

	/**
	 * An empty or null code list inserts nothing and skips the timestamp lookup.
	 */
	private void insertArray(String table, String idColumn, final String pkCorp, final String id, final String[] codes) {
		if (codes == null || codes.length == 0) {
			return;
		}
		final String ts = getTs();
		// The key column is "pk_" plus the table name after its first three characters:
		// sm_founction_grantor gives pk_founction_grantor, and sm_founction_grant_group gives
		// pk_founction_grant_group.
		String sql = "insert into " + table + "(pk_" + table.substring(3) + ", pk_founction, " + idColumn + ", pk_org, ts) values(?,?,?,?,?)";
		getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {
			public int getBatchSize() {
				return codes.length;
			}

			public void setValues(PreparedStatement ps, int i) throws SQLException {
				// A fresh key is taken per row, while all rows of the batch share one timestamp.
				ps.setString(1, getOID());
				// A null or empty code is stored as the four-letter text "null" rather than as a
				// database NULL.
				ps.setString(2, codes[i] == null || codes[i].length() == 0 ? "null" : codes[i]);
				ps.setString(3, id);
				ps.setString(4, pkCorp);
				ps.setString(5, ts);
			}
		});
	}

	/**
	 * Writes one business log entry for the current user and grantor on the current work day;
	 * every successful save calls it after its writes.
	 */
	private void log() {
		new SimpleBusinessBO().log("授权权限分配", "", "FunctionGrant", getClientENV().getCurUser().getPk(),
				getClientENV().getCurPk_grantor(), getWorkday());
	}

	public Founction_grantorVO[] queryFunctionButtonByPkUser(String pkUser, String funCode) {
		// Unlike queryUserFunc this is not limited to an org, and it returns an empty array rather
		// than null when nothing matches.
		List list = getHibernateTemplate().find("from Founction_grantorVO g where g.pk_user = ? and g.pk_founction like ?",
				new Object[] { pkUser, funCode + "%" });
		list.addAll(queryUserGroupGrant(pkUser, null, funCode));
		return (Founction_grantorVO[]) list.toArray(new Founction_grantorVO[0]);
	}

	private void initFunctionButtonHashMap() {
		// The cache is built into locals and assigned to both fields only at the end, so a failed
		// load leaves both null and the next call retries. The org used is the client's at first
		// call.
		if (functionButtonHashMap == null || functionButtonSet == null) {
			HashMap map = new HashMap();
			HashSet set = new HashSet();
			FuncRegisterVO[] frs = new LoginBO().loadOrgFuncRegisterVOs(getClientENV().getPk_org());
			for (int i = 0; i < frs.length; i++) {
				map.put(frs[i].getFunCode().trim(), frs[i]);
				if (frs[i].getFunProperty() != null && frs[i].getFunProperty().intValue() == 2) {
					set.add(frs[i].getParentId());
				}
			}
			functionButtonHashMap = map;
			functionButtonSet = set;
		}
	}

	public FuncRegisterVO getFunctionVO(String funCode) {
		initFunctionButtonHashMap();
		return (FuncRegisterVO) functionButtonHashMap.get(funCode);
	}

	public boolean isContainsButton(String functionID) {
		initFunctionButtonHashMap();
		return functionButtonSet.contains(functionID);
	}

	/** 主账户：user_role 为 0，与 PowerBO.isAdmin 相同。 */
	public boolean isAdmin(UserVO user) {
		// A null user or key is not an admin and causes no query. Otherwise the role is re-read
		// from the database by key instead of being taken from the passed VO.
		if (user == null || user.getPk_user() == null) {
			return false;
		}
		return getHibernateTemplate().find("from UserVO where pk_user = ? and user_role=0", new Object[] { user.getPk_user() })
				.size() > 0;
	}

	/**
	 * 授权人在本机构校验：用户编码、密码正确、未锁定，且本人或所属用户组拥有该按钮的授权权限（主账户可授权一切）。
	 * 成功返回授权人主键，否则返回 null。
	 */
	public String grantSucessfull(String userCode, String password, String buttonCode, String pk_org) {
		// The same user code may match several users linked to this org; they are tried in query
		// order and the first that qualifies wins.
		List users = getHibernateTemplate().find(
				"select u from UserVO u, UserOrgRelaVO r where u.user_code = ? and r.pk_user.pk = u.pk_user and r.pk_org = ?",
				new Object[] { userCode, pk_org });
		Encode code = new Encode();
		for (Iterator it = users.iterator(); it.hasNext();) {
			UserVO user = (UserVO) it.next();
			// Locked users, missing passwords and mismatches are skipped. Both the stored and the
			// given password pass through Encode.decode before comparing.
			if (Boolean.TRUE.equals(user.getLocked_tag()) || user.getPassword() == null || password == null
					|| !code.decode(user.getPassword()).equals(code.decode(password))) {
				continue;
			}
			if (isAdmin(user)) {
				return user.getPk_user();
			}
			// Both counts need an exact match on the button code in pk_org, unlike the prefix
			// matching used elsewhere in this class.
			int direct = getJdbcTemplate().queryForInt(
					"select count(*) from sm_founction_grantor where pk_user = ? and pk_org = ? and pk_founction = ?",
					new Object[] { user.getPk_user(), pk_org, buttonCode });
			int byGroup = getJdbcTemplate().queryForInt(
					"select count(*) from sm_founction_grant_group g, sm_user_rela r where r.pk_group = g.pk_group"
							+ " and r.pk_user = ? and g.pk_org = ? and g.pk_founction = ?",
					new Object[] { user.getPk_user(), pk_org, buttonCode });
			if (direct + byGroup > 0) {
				return user.getPk_user();
			}
		}
		return null;
	}

	/** 所有需要授权的按钮编码（与 LoginBO.getGrantButtons 相同）。 */
	public Set getGrantButtons() {
		return new LoginBO().getGrantButtons();
	}
}
