/*
 * Grants and revokes function powers for user groups, users and organizations, and reads them
 * back. Groups and users can be edited incrementally, with prefix deletes and batch inserts, or
 * have their powers replaced wholesale from an ExtendedUserPowerVO whose selected codes can expand
 * to every function below them. Incremental saves then write an operation log and call
 * saveAlterLog, which snapshots the resulting power set as a PowerAlterVO and stores it as XML in
 * a BLOB through saveAlterateLog. A lazily built, per-instance cache of registered functions for
 * the client's organization answers getFunctionVO and isContainsButton.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.XMLVOUtil;
import gbu.bs.foundation.util.BlobUtils;
import gbu.bs.sm.LoginBO;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.FuncRegUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.sm.ExtendedUserPowerVO;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.GrouppowerVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.OrgpowerVO;
import gbu.vo.sm.PowerAlterVO;
import gbu.vo.sm.PowerAlter_bVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserPowerVO;
import gbu.vo.sm.UserVO;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import nc.itf.sm.Power;
import nc.vo.eprk.AlteratelogVO;
import nc.vo.eprk.enumtype.PowerAlterType;
import nc.vo.eprk.enumtype.PowerAlter_reason;

import oracle.sql.BLOB;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class PowerBO extends BaseBusinessBO implements Power
{
  /**
   * Maps each trimmed function code to its FuncRegisterVO. It is filled once by
   * initFunctionButtonHashMap for the organization current at that first call, and is reused for
   * the life of this instance.
   */
  private HashMap functionButtonHashMap = null;
  
  /**
   * Holds the parent id of every registered function whose fun property is 2; isContainsButton
   * tests a code against this set.
   */
  private HashSet functionButtonSet = null;

  /**
   * Caches the bill map on first use of getBillMap; later calls return the same map whatever name
   * they pass.
   */
  private Map functionBillName = null;

  /**
   * Returns null for a null or blank argument and also when no rows match, so callers get null
   * rather than an empty array.
   */
  public GrouppowerVO[] queryGroupFunc(String pkCorp, String groupID)
  {
    GrouppowerVO[] usergrouppowers = null;

    if ((pkCorp == null) || (groupID == null) || (pkCorp.trim().length() <= 0) || (groupID.trim().length() <= 0)) {
      return null;
    }

    String sql = "";
    sql = "from GrouppowerVO power where power.pk_group=? and power.pk_org=?";
    List list = getHibernateTemplate().find(sql, new Object[] { groupID, pkCorp });
    if (list.size() > 0) {
      usergrouppowers = (GrouppowerVO[])list.toArray(new GrouppowerVO[0]);
    }
    return usergrouppowers;
  }

  /**
   * Merges the user's direct rows for pkCorp with rows derived from every group the user belongs
   * to. The group-derived rows are not filtered by organization, and null is returned only when
   * both sources are empty.
   */
  public UserPowerVO[] queryUserFunc(String pkCorp, String userID) {
    UserPowerVO[] userpowers = null;
    List list = getHibernateTemplate().find("from UserPowerVO user where user.pk_org = ? and user.pk_user=?", new Object[] { pkCorp, userID });
    // The empty where string means no extra condition, so every group power of every group of the
    // user is included.
    UserPowerVO[] groupuserpowers = queryUserGroupPowerWhisUser(userID, "");
    for (int i = 0; i < groupuserpowers.length; i++) {
      list.add(groupuserpowers[i]);
    }
    if (list.size() > 0) {
      userpowers = (UserPowerVO[])list.toArray(new UserPowerVO[0]);
    }
    return userpowers;
  }

  /**
   * Filters on pk_org alone; org_code plays no part in the query.
   */
  public OrgpowerVO[] queryOrgFunc(String org_code, String pk_org)
  {
      OrgpowerVO[] userpowers = null;
      List list = getHibernateTemplate().find("from OrgpowerVO user where user.pk_org = ? ", new Object[] { pk_org });
      if (list.size() > 0) {
        userpowers = (OrgpowerVO[])list.toArray(new OrgpowerVO[0]);
      }
      return userpowers;
  }

  /**
   * Incremental save for a group: prefix deletes first, then inserts, then the operation log and a
   * snapshot. Returns false without touching any table when the group key is not found.
   */
  public boolean saveSelGroupPower(String pkCorp, String groupID, GrouppowerVO[] addVOs, String[] delFuncIDs)
  {
    if (findByPrimaryKey(groupID) == null) {
      return false;
    }
    if ((delFuncIDs != null) && (delFuncIDs.length > 0)) {
      // Each id is matched with LIKE id + "%", so revoking "01" also removes "0101" and "010203"
      // for that group and organization.
      deleteArray(pkCorp, groupID, delFuncIDs, true);
    }
    if ((addVOs != null) && (addVOs.length > 0)) {
      // insertArray reads row 0 for the group and organization, so this non-empty check is what
      // keeps it from failing on an empty array.
      insertArray(addVOs);
    }

    new SimpleBusinessBO().log("权限分配", "", "PowerManage", getClientENV().getCurUser().getPk(), getClientENV().getCurPk_grantor(), getWorkday());
    // Runs after the writes, so the snapshot holds the power set as it stands after this save.
    saveAlterLog(groupID,PowerAlterType.GROUP, PowerAlter_reason.GROUPPOWER);
    return true;
  }

  // Records a snapshot of the current function powers of the group, user or org as an alteration log.
  private void saveAlterLog(String source_id, PowerAlterType altertype,
      PowerAlter_reason alter_reason) {
	  
	// Header row of the snapshot; detail rows are attached to its set below and saved together
	// with it.
	PowerAlterVO powerAlterVO = new PowerAlterVO();
    powerAlterVO.setSource_pk(source_id);
    powerAlterVO.setAlter_reason(alter_reason.getLabel());
    powerAlterVO.setPk_operator(getClientENV().getCurUser());
    powerAlterVO.setOperate_date(getWorkday());
    powerAlterVO.setOperate_time(getDateTime());
    powerAlterVO.setPowerAlter_bset(new ArraySet());

    // Code and name come from the owning record. A source_id with no such record makes load fail
    // before anything is written.
    if (altertype == PowerAlterType.GROUP) {
      GroupVO groupVO = getHibernateTemplate().load(GroupVO.class, source_id);
      powerAlterVO.setCode(groupVO.getGroup_code());
      powerAlterVO.setName(groupVO.getGroup_name());
    }
    else if (altertype == PowerAlterType.USER) {
      UserVO userVO = getHibernateTemplate().load(UserVO.class, source_id);
      powerAlterVO.setCode(userVO.getUser_code());
      powerAlterVO.setName(userVO.getUser_name());
    }
    else if (altertype == PowerAlterType.ORG) {
      OrgVO orgVO = getHibernateTemplate().load(OrgVO.class, source_id);
      powerAlterVO.setCode(orgVO.getOrg_code());
      powerAlterVO.setName(orgVO.getOrg_name());
    }

    // A set, so a function reached both directly and through a group is recorded once.
    Set founctionSet = new HashSet();
    String sql;
    // Any type other than USER or ORG reads the group power table.
    if (altertype == PowerAlterType.USER)
      sql = "select pk_founction from sm_userpower where pk_user=?";
    else if (altertype == PowerAlterType.ORG)
      sql = "select pk_founction from sm_orgpower where pk_org=?";
    else {
      sql = "select pk_founction from sm_grouppower where pk_group=?";
    }
    List list = getJdbcTemplate().queryForList(sql, new Object[] { source_id });
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      Map map = (Map)iterator.next();
      String pk_founction = (String)map.get("pk_founction");
      founctionSet.add(pk_founction);
    }
    AbstractValueObject powerVO;
    // Users also inherit the functions of their groups through sm_user_rela, so those are added to
    // the same set.
    if (altertype == PowerAlterType.USER) {
      List relalist = getJdbcTemplate().queryForList("select pk_founction from sm_user_rela rela,sm_grouppower p where rela.pk_group=p.pk_group and rela.pk_user=?",
        new Object[] { source_id });
      Iterator iterator1 = relalist.iterator();
      while (iterator1.hasNext()) {
        Map map = (Map)iterator1.next();
        String pk_founction = (String)map.get("pk_founction");
        founctionSet.add(pk_founction);
      }
    }

    // Builds one detail row per distinct function key, wrapping it in the power VO type that
    // matches altertype.
    Iterator iterator1 = founctionSet.iterator();
    while (iterator1.hasNext()) {
      String pk_founction = (String)iterator1.next();
      if (altertype == PowerAlterType.GROUP) {
        powerVO = new GrouppowerVO();
        ((GrouppowerVO)powerVO).setPk_group(source_id);
        ((GrouppowerVO)powerVO).setPk_founction(pk_founction);
      }
      else if (altertype == PowerAlterType.USER) {
        powerVO = new UserPowerVO();
        ((UserPowerVO)powerVO).setPk_user(source_id);
        ((UserPowerVO)powerVO).setPk_founction(pk_founction);
      }
      else {
        powerVO = new OrgpowerVO();
        ((OrgpowerVO)powerVO).setPk_org(source_id);
        ((OrgpowerVO)powerVO).setPk_founction(pk_founction);
      }
      PowerAlter_bVO bVO = new PowerAlter_bVO();
      bVO.setPowerAlterVO(powerAlterVO);
      bVO.setPowerVO(powerVO);
      powerAlterVO.getPowerAlter_bset().add(bVO);
    }

    // Flushing here gives the header its primary key before saveAlterateLog, which returns early
    // when the key is null.
    getHibernateTemplate().saveOrUpdate(powerAlterVO);
    getHibernateTemplate().flush();
    saveAlterateLog(powerAlterVO);
  }

  @Override
  protected void saveAlterateLog(Object vo) {
    // A VO that was never persisted has no key to reference, so no log is written for it.
    if (((AbstractValueObject)vo).getPrimaryKey() == null) {
      return;
    }

    XMLVOUtil utill = new XMLVOUtil(getClientENV(), "PowerAlter");
    String fileType = "权限变更";
    AlteratelogVO alteratelogvo = new AlteratelogVO();
    alteratelogvo.setSource_bill(((PowerAlterVO)vo).getSource_pk());
    alteratelogvo.setAlterate_date(getClientENV().getWorkDate());
    alteratelogvo.setAlterate_time(getDateTime());
    alteratelogvo.setPk_alterator(getClientENV().getCurUser());
    // The label is followed by the date-time, and colons become dots; for example, a time of
    // 12:30:05 ends up as 12.30.05 in the name, just before ".xml".
    String fileName = fileType + getDateTime() + ".xml";
    alteratelogvo.setFile_name(fileName.replaceAll(":", "."));
    alteratelogvo.setFile_type(fileType);
    alteratelogvo.setPk_org(getClientENV().getCurOrg().getPk());
    try {
      // The row is first inserted with an empty BLOB so that it exists with a key; BlobUtils then
      // writes the real content by that key.
      alteratelogvo.setFile_content(BLOB.empty_lob());
    } catch (SQLException e) {
      throw new RuntimeException(e);
    }
    getHibernateTemplate().saveOrUpdate(alteratelogvo);
    // The log row must be in the database before BlobUtils updates it through JDBC.
    getHibernateTemplate().flush();

    String xml = utill.createBeforeAlt((AbstractValueObject)vo);
    // getBytes uses the platform default charset to encode the XML.
    byte[] doc = xml.getBytes();
    String tableName = "eprk_alteratelog";
    String fieldName = "file_content";
    String pkName = "pk_alteratelog";
    BlobUtils.setBlob(tableName, fieldName, alteratelogvo.getPk_alteratelog(), pkName, doc, getJdbcTemplate());

    // Clears the Hibernate session, detaching every entity loaded or saved in it, including the
    // snapshot just written.
    getHibernateTemplate().clear();
  }

  /**
   * Returns the first matching group, or null when none exists.
   */
  private GroupVO findByPrimaryKey(String key) {
    List list = getHibernateTemplate().find("from GroupVO grou where grou.pk_group=?", key);
    GroupVO usergroup = null;
    if (list.size() > 0) {
      usergroup = (GroupVO)list.get(0);
    }
    return usergroup;
  }

  /**
   * bGroup selects the group or the user table. One batched delete runs per function id, with the
   * same prefix LIKE match as above.
   */
  private void deleteArray(String pkCorp, String id, final String[] delFuncIDs, boolean bGroup)
  {
    String sql = "";
    if (bGroup)
      sql = "delete from sm_grouppower where pk_org = ? and pk_group = ? and pk_founction like ?";
    else {
      sql = "delete from sm_userpower where pk_org = ? and pk_user = ? and pk_founction like ?";
    }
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
   * Removes the given function prefixes from the org, group and user power tables for pk_org and
   * for every organization the sub-org view lists under it. bGroup does not change the statements.
   */
  private void deleteOrgArray(String pk_org, final String[] delFuncIDs, boolean bGroup)
  {
      String sql = "";
      String sqluser = "";
      String sqlgroup = "";
      String inSql = getAllSubPkOrgInSql(pk_org);
      
      sql = "delete from sm_orgpower where pk_org in "+inSql+"  and pk_founction like ?";
      sqluser = "delete from sm_grouppower where pk_org in "+inSql+"  and pk_founction like ?";
      sqlgroup = "delete from sm_userpower where pk_org in "+inSql+"  and pk_founction like ?";
    
      // The organization list is inlined in the SQL, so the setter binds only the LIKE pattern;
      // the three batches reuse it.
      BatchPreparedStatementSetter batchPreparedStatementSetter = new BatchPreparedStatementSetter() {
        public int getBatchSize() {
          return delFuncIDs.length;
        }
  
        public void setValues(PreparedStatement ps, int i) throws SQLException {
          ps.setString(1, delFuncIDs[i] + "%");
        }
      };
      getJdbcTemplate().batchUpdate(sql, batchPreparedStatementSetter);
      getJdbcTemplate().batchUpdate(sqluser, batchPreparedStatementSetter);
      getJdbcTemplate().batchUpdate(sqlgroup, batchPreparedStatementSetter);
  }

  /**
   * Keys are generated up front with getOID and returned in the same order as the input rows.
   */
  private String[] insertArray(GrouppowerVO[] usergrouppowers)
  {
    final GrouppowerVO[] usergrouppowers1 = usergrouppowers;
    // Group and organization are taken from the first element and written on every row, so the
    // array must be non-empty and is treated as belonging to one group and one organization.
    final String groupId = usergrouppowers1[0].getPk_group();
    final String pkCorp = usergrouppowers1[0].getPk_org();
    String[] k = null;
    k = new String[usergrouppowers.length];
    for (int i = 0; i < k.length; i++) {
      k[i] = getOID();
    }

    final String[] keys = k;
    String sql = "insert into sm_grouppower(pk_grouppower, pk_founction, pk_group, pk_org,ts) values(?,?,?,?,?)";
    getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {
      public int getBatchSize() {
        if (usergrouppowers == null) {
          return 0;
        }
        else
        {
          return usergrouppowers1.length;
        }
      }

      public void setValues(PreparedStatement ps, int i) throws SQLException
      {
        // A null or empty function key is stored as the literal string "null".
        String funId = "null";
        if ((usergrouppowers1[i].getPk_founction() != null) && (!"".equals(usergrouppowers1[i].getPk_founction()))) {
          funId = usergrouppowers1[i].getPk_founction();
        }
        ps.setString(1, keys[i]);
        ps.setString(2, funId);
        ps.setString(3, groupId);
        ps.setString(4, pkCorp);
        ps.setString(5, getTs());
      }
    });
    return k;
  }

  /**
   * Wholesale replace for a group: deletes all its rows (for pkCorp only, or in every organization
   * when pkCorp is null), then inserts the expanded selection. Returns false if the group is not
   * found.
   */
  public boolean saveSelGroupPower(ExtendedUserPowerVO vo)
  {
    String groupID = vo.getID();
    String pkCorp = vo.getPkcorp();
    if (findByPrimaryKey(groupID) == null) {
      return false;
    }

    delete(pkCorp, groupID);

    String[] funCodeOrIDs = vo.getFunCodeOrIDs();
    boolean[] flags = vo.getAllChildSels();

    String strOriginWhere = null;

    // Restricts expanded codes to view rows that pass these fixed flag values.
    strOriginWhere = "(forbid_flag = 0 and fun_property in (0, 1, 5) and group_flag in (0, 1, 2, 3))";

    if (funCodeOrIDs != null)
    {
      Vector vecID = new Vector();
      // Starting with "(1=0" lets every code append " or ..." and makes the clause false when
      // nothing is flagged. For example, codes ["01","0203"] with flags [true,false] give "(1=0 or
      // fun_code like '01%')", and "0203" is added directly as an id.
      String strNewWhere = "(1=0";
      for (int i = 0; i < funCodeOrIDs.length; i++) {
        // flags is indexed in parallel with funCodeOrIDs, so it must be at least as long.
        if (flags[i]) {
          // Single quotes are doubled because the code is concatenated into the SQL text.
          strNewWhere = strNewWhere + " or fun_code like '" + String.valueOf(funCodeOrIDs[i]).replace("'", "''") + "%'";
        }
        else {
          vecID.addElement(funCodeOrIDs[i]);
        }
      }
      strNewWhere = strNewWhere + ")";

      System.out.println(strOriginWhere + " and " + strNewWhere);

      // A null result means the flagged prefixes matched nothing.
      String[] ids = queryFuncIdWhere(strOriginWhere + " and " + strNewWhere);

      if (ids != null) {
        for (int j = 0; j < ids.length; j++) {
          vecID.addElement(ids[j]);
        }
      }
      System.out.println(vecID.size());

      // Direct ids come first in vecID, followed by the ids found by prefix, and rows are inserted
      // in that order.
      if (vecID.size() != 0) {
        GrouppowerVO[] voArray = new GrouppowerVO[vecID.size()];
        for (int i = 0; i < voArray.length; i++) {
          voArray[i] = new GrouppowerVO();
          voArray[i].setPk_group(groupID);
          voArray[i].setPk_org(pkCorp);
          voArray[i].setPk_founction(vecID.elementAt(i).toString());
        }

        insertArray(voArray);
      }
    }

    // This path writes only the operation log; no saveAlterLog snapshot is taken.
    new SimpleBusinessBO().log("机构权限分配", "", "OrgPowerManage", getClientENV().getCurUser().getPk(), getClientENV().getCurPk_grantor(), getWorkday());
    return true;
  }

  /**
   * With a null pkCorp the group's rows are deleted across all organizations.
   */
  private void delete(String pkCorp, String groupID)
  {
    if (pkCorp != null) {
      getJdbcTemplate().update("delete from sm_grouppower where pk_org = ? and pk_group = ?", new Object[] { pkCorp, groupID });
    } else {
      getJdbcTemplate().update("delete from sm_grouppower where pk_group = ?", new Object[] { groupID });
    }
  }

  /**
   * strWhere is appended to the SQL unparameterized, so callers escape any values they embed.
   * Returns null, not an empty array, when no rows come back.
   */
  private String[] queryFuncIdWhere(String strWhere)
  {
    String sql = "select cFunID from v_sm_funcbutn where " + strWhere;

    SqlRowSet sqlRowSet = getJdbcTemplate().queryForRowSet(sql);
    String[] ids = null;
    Vector v = new Vector();
    while (sqlRowSet.next()) {
      String id = sqlRowSet.getString(1);
      v.addElement(id);
    }
    if (v.size() > 0) {
      ids = new String[v.size()];
      v.copyInto(ids);
    }

    return ids;
  }

  /**
   * Same flow as the group version, on sm_userpower; returns false when the user is not found.
   */
  public boolean saveSelUserPower(String pkCorp, String userID, UserPowerVO[] addVOs, String[] delFuncIDs)
  {
    if (findByPrimaryKey1(userID) == null) {
      return false;
    }
    if ((delFuncIDs != null) && (delFuncIDs.length > 0)) {
      deleteArray(pkCorp, userID, delFuncIDs, false);
    }
    if ((addVOs != null) && (addVOs.length > 0)) {
      // pkCorp is written as the organization of every inserted row, whatever each VO carries.
      insertArray(pkCorp, addVOs);
    }

    new SimpleBusinessBO().log("权限分配", "", "PowerManage", getClientENV().getCurUser().getPk(), getClientENV().getCurPk_grantor(), getWorkday());
    saveAlterLog(userID, PowerAlterType.USER, PowerAlter_reason.USERPOWER);
    return true;
  }

  /**
   * Throws BusinessException when the organization's group has a power template reference, and
   * this check runs before the organization is looked up. Deletes then cascade to
   * sub-organizations and to their group and user powers.
   */
  public boolean saveSelOrgPower(String pkCorp, String pk_org, OrgpowerVO[] addVOs, String[] delFuncIDs)
  {
      boolean hasTempRef = hasPowerTempRef(pk_org);
      if(hasTempRef)
        throw new BusinessException("该机构所在集团已关联了权限模板，不能分配权限！");
      if (findByPrimaryKey2(pk_org) == null) {
        return false;
      }
      
      if ((delFuncIDs != null) && (delFuncIDs.length > 0)) {
        deleteOrgArray(pk_org, delFuncIDs, false);
      }
      if ((addVOs != null) && (addVOs.length > 0)) {
        // The OrgpowerVO[] overload is chosen from the static type, so rows go to sm_orgpower.
        insertArray(addVOs);
      }
      new SimpleBusinessBO().log("权限分配", "", "PowerManage", getClientENV().getCurUser().getPk(), getClientENV().getCurPk_grantor(), getWorkday());
      saveAlterLog(pk_org, PowerAlterType.ORG, PowerAlter_reason.ORGPOWER);
      return true;
  }

  /**
   * Resolves the organization's group with getGroup_org, then asks an EXISTS query from dual for 1
   * or 0.
   */
  public boolean hasPowerTempRef(String pk_org) {
      String pk_group = getGroup_org(pk_org);
      String checkSql = "select case when exists (select 1 from eprk_powertempref r where r.pk_group = ?)\n" +
    		  "then 1 else 0 end from dual";
      return 0!=this.getJdbcTemplate().queryForInt(checkSql,new Object[]{pk_group});
  }

  /**
   * Returns the first user with that key, or null.
   */
  private UserVO findByPrimaryKey1(String key) {
    List list = getHibernateTemplate().find("from UserVO user where pk_user = ? ", key);
    UserVO user = null;
    if (list.size() > 0) {
      user = (UserVO)list.get(0);
    }
    return user;
  }

  /**
   * Returns the first organization with that key, or null.
   */
  private OrgVO findByPrimaryKey2(String key) {
      List list = getHibernateTemplate().find("from OrgVO org where pk_org = ? ", key);
      OrgVO org = null;
      if (list.size() > 0) {
        org = (OrgVO)list.get(0);
      }
      return org;
  }
  /**
   * Has no ts column, unlike the group insert; pk_org overrides the organization on every row.
   */
  private String[] insertArray(String pk_org, final UserPowerVO[] userPowerVO)
  {
    String[] k = null;
    k = new String[userPowerVO.length];
    for (int i = 0; i < k.length; i++) {
      k[i] = getOID();
    }

    final String[] keys = k;
    String sql = "insert into sm_userpower(pk_userpower, pk_founction, pk_user, pk_org) values(?,?,?,?)";
    getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {
      public int getBatchSize() {
        if (userPowerVO == null) {
          return 0;
        }
        return userPowerVO.length;
      }

      public void setValues(PreparedStatement ps, int i) throws SQLException {
        // A null function key is stored as the literal string "null"; unlike the group insert, an
        // empty string is kept as is.
        String funId = "null";
        if (userPowerVO[i].getPk_founction() != null) {
          funId = userPowerVO[i].getPk_founction();
        }
        ps.setString(1, keys[i]);
        ps.setString(2, funId);
        ps.setString(3, userPowerVO[i].getPk_user());
        ps.setString(4, pk_org);
      }
    });
    return k;
  }

  /**
   * Each row keeps its own pk_org, so one batch may span several organizations.
   */
  private String[] insertArray(final OrgpowerVO[] orgPowerVO)
  {
    String[] k = null;
    k = new String[orgPowerVO.length];
    for (int i = 0; i < k.length; i++) {
      k[i] = getOID();
    }

    final String[] keys = k;
    String sql = "insert into sm_orgpower(pk_orgpower, pk_founction, pk_org) values(?,?,?)";
    getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {
      public int getBatchSize() {
        if (orgPowerVO == null) {
          return 0;
        }
        return orgPowerVO.length;
      }

      public void setValues(PreparedStatement ps, int i) throws SQLException
      {
        String funId = "null";
        if (orgPowerVO[i].getPk_founction() != null) {
          funId = orgPowerVO[i].getPk_founction();
        }
        ps.setString(1, keys[i]);
        ps.setString(2, funId);
        ps.setString(3, orgPowerVO[i].getPk_org());
      }
    });
    return k;
  }

  /**
   * Deletes from sm_appuserpower by exact function id, not by prefix, and returns without deleting
   * anything when delFuncIDs is null.
   */
  private void deleteArray1(String pkCorp, String userID, final String[] delFuncIDs)
  {
    String sql = "delete from sm_appuserpower where pk_corp = ? and userid = ? and funid = ?";
    getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {
      public int getBatchSize() {
        if (delFuncIDs == null) {
          return 0;
        }
        return delFuncIDs.length;
      }

      public void setValues(PreparedStatement ps, int i) throws SQLException {
        ps.setString(1, pkCorp);
        ps.setString(2, userID);
        ps.setString(3, delFuncIDs[i]);
      }
    });
  }

  /**
   * Wholesale replace for a user, mirroring the group version and using the same code expansion.
   */
  public boolean saveSelUserPower(ExtendedUserPowerVO vo)
  {
    String userID = vo.getID();
    String pkCorp = vo.getPkcorp();
    if (findByPrimaryKey1(userID) == null) {
      return false;
    }

    if (pkCorp != null) {
      // With a null pkCorp, every row of the user in any organization is removed, and rows are
      // later inserted with a null organization.
      getJdbcTemplate().update("delete from sm_userpower where pk_org = ? and pk_user = ?", new Object[] { pkCorp, userID });
    } else {
      getJdbcTemplate().update("delete from sm_userpower where pk_user = ?", new Object[] { userID });
    }

    String[] funCodeOrIDs = vo.getFunCodeOrIDs();
    boolean[] flags = vo.getAllChildSels();

    String strOriginWhere = null;

    strOriginWhere = "(forbid_flag = 0 and fun_property in (0, 1, 5) and group_flag in (0, 1, 2, 3))";

    if (funCodeOrIDs != null)
    {
      Vector vecID = new Vector();
      String strNewWhere = "(1=0";
      for (int i = 0; i < funCodeOrIDs.length; i++) {
        if (flags[i]) {
          strNewWhere = strNewWhere + " or fun_code like '" + String.valueOf(funCodeOrIDs[i]).replace("'", "''") + "%'";
        }
        else {
          vecID.addElement(funCodeOrIDs[i]);
        }
      }
      strNewWhere = strNewWhere + ")";

      String[] ids = queryFuncIdWhere(strOriginWhere + " and " + strNewWhere);

      if (ids != null) {
        for (int j = 0; j < ids.length; j++) {
          vecID.addElement(ids[j]);
        }
      }

      if (vecID.size() != 0) {
        UserPowerVO[] voArray = new UserPowerVO[vecID.size()];
        for (int i = 0; i < voArray.length; i++) {
          voArray[i] = new UserPowerVO();
          voArray[i].setPk_user(userID);
          voArray[i].setPk_org(pkCorp);
          voArray[i].setPk_founction(vecID.elementAt(i).toString());
        }

        insertArray(pkCorp, voArray);
      }
    }

    // As in the group replace, no snapshot is written on this path.
    new SimpleBusinessBO().log("权限分配", "", "PowerManage", getClientENV().getCurUser().getPk(), getClientENV().getCurPk_grantor(), getWorkday());
    return true;
  }

  /**
   * Turns the user's group powers into UserPowerVOs. Each one carries the group power key as
   * pk_userpower, and no organization is set. where is appended raw, so it must begin with " and"
   * or be empty. A user with no groups gets an empty array.
   */
  public UserPowerVO[] queryUserGroupPowerWhisUser(String pk_user, String where)
  {
    List userGroupRelalist = getHibernateTemplate().find("from UserGroupRelaVO where pk_user = ?", new Object[] { pk_user });
    String inWhere = null;
    for (int i = 0; i < userGroupRelalist.size(); i++)
    {
      String pk_group = ((UserGroupRelaVO)userGroupRelalist.get(i)).getPk_group();
      // Builds a quoted list; groups g1 and g2 become "'g1','g2'".
      if (i == 0)
        inWhere = "'" + pk_group + "'";
      else {
        inWhere = inWhere + ",'" + pk_group + "'";
      }
    }
    List groupPowerlist = new ArrayList();
    if (inWhere != null) {
      groupPowerlist = getHibernateTemplate().find("from GrouppowerVO vo where vo.pk_group in(" + inWhere + ")" + where);
    }

    UserPowerVO[] userpowers = new UserPowerVO[groupPowerlist.size()];
    for (int i = 0; i < groupPowerlist.size(); i++) {
      userpowers[i] = new UserPowerVO();
      GrouppowerVO grouppowervo = (GrouppowerVO)groupPowerlist.get(i);
      userpowers[i].setPk_user(pk_user);
      userpowers[i].setPk_founction(grouppowervo.getPk_founction());
      userpowers[i].setPk_userpower(grouppowervo.getPk_grouppower());
    }
    return userpowers;
  }

  /**
   * Combines direct rows whose function key starts with functionCode and the matching
   * group-derived rows. Neither query filters by organization, and the result is never null.
   */
  public UserPowerVO[] queryFunctionButtonByPkUser(String pk_user, String functionCode)
  {
    List list = getHibernateTemplate().find("from UserPowerVO power where power.pk_user = ? and pk_founction like ?", new Object[] { pk_user, functionCode + "%" });
    // functionCode is escaped here because this condition is concatenated into the HQL, whereas
    // the direct query binds it as a parameter.
    UserPowerVO[] grouppower = queryUserGroupPowerWhisUser(pk_user, " and pk_founction like '" + String.valueOf(functionCode).replace("'", "''") + "%'");
    for (int i = 0; i < grouppower.length; i++) {
      list.add(grouppower[i]);
    }
    return (UserPowerVO[])list.toArray(new UserPowerVO[0]);
  }

  /**
   * Rebuilds both caches when either is null. After that, changes to the client's organization are
   * not reflected.
   */
  private void initFunctionButtonHashMap() {
    if ((this.functionButtonHashMap == null) || (this.functionButtonSet == null)) {
      this.functionButtonHashMap = new HashMap();
      this.functionButtonSet = new HashSet();
      LoginBO boBO = new LoginBO();
      FuncRegisterVO[] frs = boBO.loadOrgFuncRegisterVOs(getClientENV().getPk_org());

      for (int i = 0; i < frs.length; i++) {
        FuncRegisterVO vo = frs[i];
        // Codes are trimmed before use as keys, so a later duplicate code replaces the earlier
        // entry.
        this.functionButtonHashMap.put(vo.getFunCode().trim(), vo);
        if (vo.getFunProperty().intValue() == 2)
          this.functionButtonSet.add(vo.getParentId());
      }
    }
  }

  public FuncRegisterVO getFunctionVO(String funCode)
  {
    initFunctionButtonHashMap();
    // Exact key lookup, so a code with surrounding spaces returns null.
    return (FuncRegisterVO)this.functionButtonHashMap.get(funCode);
  }

  public boolean isContainsButton(String funcCode) {
    initFunctionButtonHashMap();
    return this.functionButtonSet.contains(funcCode);
  }

  /**
   * True only when a user row with this key has user_role 0.
   */
  public boolean isAdmin(String pk_user) {
    List list = getHibernateTemplate().find("from UserVO where pk_user = ? and user_role=0", new Object[] { pk_user });
    return list.size() > 0;
  }

  public Map getBillMap(String name) {
    // The bill map is built from the ClientENV singleton rather than from getClientENV.
    if (this.functionBillName == null) this.functionBillName = FuncRegUtil.getBillMap(ClientENV.getInstance().getPk_org(), ClientENV.getInstance().getCurUser()); 
    return this.functionBillName;
  }

  // Sub-select of all organizations below the given root organization.
  private String getAllSubPkOrgInSql(String pk_org_root){
      // Quotes in the key are doubled because it is inlined into a sub-select that deleteOrgArray
      // uses as an IN list.
      return "(select pk_org from eprk_v_suborg evs where evs.root_org='"+String.valueOf(pk_org_root).replace("'", "''")+"')";
  }
}
