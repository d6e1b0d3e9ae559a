/*
 * Manages system users, user groups, user-to-group and user-to-organization relations, plus login
 * and password checks, over one database reached two ways. Entity reads and saves go through the
 * Hibernate template, while batch inserts, deletes and counts use raw SQL through the JDBC
 * template. Public save methods first run uniqueness checks such as checkUniqueFields and
 * checkUserCodeByOrgRel, then call saveAlterateLog to snapshot the stored row before saveOrUpdate
 * overwrites it. Most changes end with a SimpleBusinessBO log entry tagged "UserManage". The
 * current user, organization and work date come from getClientENV().
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.XMLVOUtil;
import gbu.bs.foundation.util.BlobUtils;
import gbu.util.foundation.encode.Encode;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserVO;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.itf.sm.User;
import nc.vo.eprk.AlteratelogVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.User_role;
import nc.vo.eprk.refvo.UserRefVO;

import oracle.sql.BLOB;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;

@SuppressWarnings("all")
public class UserBO extends BaseBusinessBO implements User {

     /**
      * Compares the given password with the current user's stored password after passing both
      * through Encode.decode. The caller must therefore supply the password in the same encoded
      * form as the stored one. updateUserPassword uses this to verify the old password.
      */
     public boolean checkUserPassWrod(String password)
     {
    	 // The current user's primary key comes from the client environment. With Hibernate's
    	 // load, a missing row only fails when the proxy is first accessed.
    	 UserVO user= getHibernateTemplate().load(UserVO.class, getClientENV().getCurUser().getPk());
    	 return new Encode().decode(password).equals(new Encode().decode(user.getPassword()));
     }
     
     /**
      * Login runs in this order: reject a locked organization, mark the organization as used, load
      * every user with this code and every user-organization relation of the organization, then
      * return the first user that has a relation here. That user must also pass the password and
      * end-date checks. An unknown code, or a code with no relation to this organization, falls
      * through to the final "wrong user name or password" exception.
      */
     public UserVO checkLoginUser(String userCode, String userPw, String orgCode) {
  		OrgVO orgvo = getHibernateTemplate().load(OrgVO.class,
  				orgCode);
  		if (orgvo.getLocked_tag())
  			throw new BusinessException("当前机构已被锁定！");
  
  		// The first successful org lookup sets login_tag and saves it, so the flag is persisted
  		// before the user is even checked.
  		if (!orgvo.getLogin_tag()) {
  			orgvo.setLogin_tag(new Boolean(true));
  			getHibernateTemplate().saveOrUpdate(orgvo);
  		}
  
  		List list = getHibernateTemplate().find(
  				"from UserVO where user_code = ?", new String[] { userCode });
  
  		UserVO uservo = null;
  		List relaVos = getHibernateTemplate().find(
  				"from UserOrgRelaVO where pk_org = ?",
  				new String[] { orgCode });
  
  		for (int i = 0; i < list.size(); i++) {
  			uservo = (UserVO) list.get(i);
  			// A locked user with this code throws here before its relation to the organization is
  			// looked at.
  			if (uservo.getLocked_tag())
  				throw new BusinessException("用户已经锁定");
  
  			for (int j = 0; j < relaVos.size(); j++) {
  				UserOrgRelaVO uor = (UserOrgRelaVO) relaVos.get(j);
  				if (uservo.getPk_user()
  						.equals(
  								uor.getPk_user().getPk())) {
  					// The first matched login sets login_tag on the user; deleteUser later refuses
  					// to delete any user whose login_tag is set.
  					if (!uservo.getLogin_tag()) {
  						uservo.setLogin_tag(new Boolean(true));
  						getHibernateTemplate().saveOrUpdate(uservo);
  					}
  
  					Encode code = new Encode();
  					// A password mismatch turns uservo into null so that the next check throws the
  					// same message an unknown code gets.
  					uservo = code.decode(uservo.getPassword()).equals(
  							code.decode(userPw)) ? uservo : null;
  
  					if (uservo == null)
  						throw new BusinessException("用户名或密码错误");
  					// The user counts as expired only when all three hold: end_date is set, the
  					// work day is strictly after it, and the role is null or not ADMIN. Example:
  					// with a work day one day past end_date, an OPERATOR is rejected but an ADMIN
  					// still logs in. A work day equal to end_date passes.
  					if ((uservo.getEnd_date() != null)
  							&& (new UFDate(getWorkday())).after(new UFDate(
  									uservo.getEnd_date()))
  							&& ((uservo.getUser_role() == null)|| (!uservo.getUser_role().equals( User_role.ADMIN.getShort())))) {
  						throw new BusinessException("用户已经失效");
  					}
  					return uservo;
  				}
  			}
  		}
  		throw new BusinessException("用户名或密码错误");
  	}

     /**
      * Gathers the user keys from every relation row of the organization, then loads those users
      * in one criteria query.
      */
     public UserVO[] queryAllUsersByRight(String pk_org)
     {
    	 String sql="";
    	 sql="from UserOrgRelaVO userrela where userrela.pk_org = ?";
    	 List list = this.getHibernateTemplate().find(sql,pk_org);
    	 List list1 = new ArrayList();
    	 for (Iterator iter = list.iterator(); iter.hasNext();)
    	 {
    		 UserOrgRelaVO rela = (UserOrgRelaVO) iter.next();
    		 list1.add(rela.getPk_user().getPk());
    	 }
    	 // With no relations, this returns an empty array instead of running the criteria with an
    	 // empty IN list.
    	 if (list1.size() > 0)
    	 {
    		 List list2 = this.getHibernateTemplate().findByCriteria(DetachedCriteria.forClass(UserVO.class).add(Restrictions.in("pk_user", list1)));
    		 return (UserVO[]) list2.toArray(new UserVO[0]);
    	 }
    	 else
    	 {
    		 return new UserVO[0];
    	 }
     }
     
     //根据机构编码查询用户
     
     public UserVO[] queryAllUsersByOrgCode(String pk_org)
     {
         UserVO[] users = null;
         // Matches users whose home pk_org is the organization, or who have a relation row to it.
         // The same key is bound to both placeholders.
         String sql = "from UserVO uservo where (uservo.pk_org = ? or exists ( from UserOrgRelaVO r where r.pk_user = uservo.pk_user and r.pk_org = ? ) )";
         List list = getHibernateTemplate().find(sql, new Object[] { pk_org, pk_org });
         users = (UserVO[]) list.toArray(new UserVO[0]);
         return users;
     }
     
     public List queryAllUserOrgRelaVOByRight(UserOrgRelaVO vo)
     {
     	// Returns the relation rows, possibly empty, that link the user of vo to the organization
     	// of vo. vo.getPk_user() must not be null.
     	String sql = "from UserOrgRelaVO  WHERE pk_org = ? and pk_user = ?";
         return getHibernateTemplate().find(sql, new Object[] { vo.getPk_org() ,vo.getPk_user().getPk() });

     }
     
     
     public List queryAllUserVOFromUserOrgRela(String orgCode) {
    	 // Selects users through a subquery on relations only, so users whose home pk_org is this
    	 // organization but who have no relation row are left out. inserUser relies on this list
    	 // for its duplicate-code check.
    	 String sql="from UserVO user where user.pk_user in (select userorg.pk_user from UserOrgRelaVO userorg where userorg.pk_org=?)";
    	 
      	 return getHibernateTemplate().find(sql, new Object[] { orgCode });
      }
     
     public List queryAllUserOrgRelaVOByRight(String orgCode)
     {
     	String sql = "from UserOrgRelaVO  WHERE pk_org = ?";
         return getHibernateTemplate().find(sql,orgCode);

     }

     /**
     * Description 查询所有的用户组
     * @param pk_org 机构主键
     * @return  用户组GroupVO[]
     */
     public GroupVO[] queryAllGroups(String pk_org)
     {
         GroupVO[] usergroups = null;
         // The organization is loaded so that groups owned by its one-level organization are
         // listed too. If getOne_level_org() is null, the second condition compares against null
         // and matches nothing in SQL.
         OrgVO org = getHibernateTemplate().load(OrgVO.class, pk_org);
         String strSql = "";
         strSql = "from GroupVO grou where (grou.pk_org = ? or grou.pk_org =  ? ) order by grou.group_name";
         List list = getHibernateTemplate().find(strSql, new Object[] { pk_org, org.getOne_level_org() });
         usergroups = (GroupVO[])list.toArray(new GroupVO[0]);
         return usergroups;
     }
  
     /**
      * Description 查询所有的用户-组关联关系 
      * @return  UserGroupRelaVO[] 用户-组关联关系
      * @see UserGroupRelaVO[]
      */
      public UserGroupRelaVO[] queryAllRelas(String pk_org)
      {
          UserGroupRelaVO[] rela = null;
          List list = getHibernateTemplate().find(
              "from UserGroupRelaVO rela where rela.pk_org = ?",pk_org);
          rela = (UserGroupRelaVO[])list.toArray(new UserGroupRelaVO[0]);
          return rela;
      } 
    /**
     * Description 更新用户组
     * @param group：用户组GroupVO
     * @return 用户组GroupVO
     * @exception 业务异常
     */
     public GroupVO updateGroup(GroupVO group)
     {
            // group_name must be unique among rows with the same pk_org. The condition string is
            // built by concatenation and passed to checkUniqueFields.
            checkUniqueFields(group, new String[] {
                "group_name"
            }, new String[] { "用户组名称" }, " pk_org='" + group.getPk_org() + "'");
          // Must run before saveOrUpdate: it reads the still-stored old row for the change log and
          // then clears the Hibernate session.
          saveAlterateLog(group);
          getHibernateTemplate().saveOrUpdate(group);
          new SimpleBusinessBO().log("修改", group.getPk_group(), "UserManage", getClientENV().getCurUser().getPk(), getClientENV()
              .getCurPk_grantor(), getWorkday());
          
          return group;
     }
     
     /**
      * Description 更新用户
      * @param user：用户UserVO
      * @return 用户UserVO
      * @exception 业务异常
      */
      public UserVO updateUser(UserVO user)
      {
             // Users of organization "0001" are checked for a unique user_name in that
             // organization. Users of any other organization are checked for a unique user_code
             // across the whole group tree of that organization.
             if (user.getPk_org().equals("0001"))
             {
                 checkUniqueFields(user, new String[] {
                     "user_name"
                 }, new String[] { "用户名称" }, " pk_org='" + user.getPk_org() + "'");
             }else
             {
                 String group_org = getGroup_org(user.getPk_org());
                 try
                 {
                	 // HQL subquery listing every organization under the group root whose
                	 // billstatus is Billstatus.BACK. It becomes the pk_org range of the
                	 // uniqueness check.
                	 String groupAllOrg = " select s.pk_org from OrgSub"
             		+ " s where s.root_org = '" + group_org + "' and s.billstatus = "
             		+ Billstatus.BACK.getShort();
                    
                     checkUniqueFields(user, new String[] {
                         "user_code"
                     }, new String[] { "用户编码" }, " vo.pk_org in( " + groupAllOrg + " )");
                 }
                 catch(BusinessException e)
                 {
                     throw new BusinessException("集团内已有此用户编码的用户!");
                 }
                 // This check also covers users that belong to the group only through relation
                 // rows, and it excludes this user's own key.
                 checkUserCodeByOrgRel(user.getPk_user(), user.getUser_code(), group_org);
             }
          saveAlterateLog(user);
          getHibernateTemplate().saveOrUpdate(user);
          
          return user;
      }

     /**
     * Description 新建用户组
     * @param group：用户组GroupVO
     * @return 用户组GroupVO
     * @exception 业务异常
     */
     public GroupVO insertGroup(GroupVO group)
     {
            checkUniqueFields(group, new String[] {
                "group_name"
            }, new String[] { "用户组名称" }, " pk_org='" + group.getPk_org() + "'");
         // A key is assigned only when the group arrives without one; otherwise the given key is
         // kept.
         if(group.getPk_group() == null || "".equals(group.getPk_group()))
         {
             String newOid = getOID();
             group.setPk_group(newOid);
         }
          
         // The code and name of the referenced organization are copied onto the group's
         // organization reference before saving, so the returned group carries them.
         OrgVO org = getHibernateTemplate().load(OrgVO.class,group.getPk_org().getPk());
        group.getPk_org().setCode( org.getOrg_code());
        group.getPk_org().setName(org.getOrg_name());
         
         
         getHibernateTemplate().save(group);
         new SimpleBusinessBO().log("新建", group.getPk_group(), "UserManage", getClientENV().getCurUser().getPk(), getClientENV()
             .getCurPk_grantor(), getWorkday());
         return group;
     }

     /**
      * Creates a user. Users of organization "0001" only need a unique user_name there. Any other
      * organization must have an eprk_corporation row with both numbers filled in, and the user
      * code must be unused, ignoring case, in the group tree and among the group's relation rows.
      * A key is then assigned if missing, the code is checked against users related to the
      * organization, login_tag is cleared, and the user is saved and logged.
      */
     public UserVO inserUser(UserVO user) {
				 if (user.getPk_org().equals("0001")) {
					 checkUniqueFields(user, new String[] { "user_name" },
					 new String[] { "用户名称" }, " pk_org='" +user.getPk_org() + "'");
					 } else {
					 List l = getJdbcTemplate()
					 .queryForList(
					 "select ec.corp_customer_no,ec.account_corp_no from eprk_corporation ec where ec.pk_org=?",
					 new Object[] { user.getPk_org() });
					 
					 // No eprk_corporation row for the organization means the organization is not
					 // yet set up in the account system, so creation is refused.
					 if (l.size() <= 0) {
					 throw new BusinessException(
					 "机构信息在账管系统中尚未创建完成，不能创建用户");
					 }
					 
					 // Only the first corporation row is read when several exist.
					 Map m = (Map) l.get(0);
					 String corp_customer_no = (String) m.get("corp_customer_no"); 
					 String account_corp_no = (String) m.get("account_corp_no"); 
					 if (corp_customer_no == null || account_corp_no == null) 
					 {
					 throw new BusinessException("机构信息在账管系统中尚未创建完成，不能创建用户(单位信息中的账管账管企业计划编号或账管企业客户编号为空)");
					 }

					 String groupAllOrg = " select s.pk_org from eprk_v_suborg"
					 + " s where s.root_org = ? and s.billstatus = " + Billstatus.BACK.getShort();
				 
					 //对应单位信息主键
				 String pk_grouporg = getGroup_org(user.getPk_org());
					 // Both sides are lower-cased, so "Admin" and "admin" collide. The placeholder
					 // is bound to the group root of the user's organization.
					 String sql = "select count(pk_user) count from sm_user where lower(user_code) = ? and pk_org in("
					 + groupAllOrg + ")";
					 
					 
					 
					 int count = getJdbcTemplate()
					 .queryForInt(
					 sql,
					 new Object[] {
					 StringUtils.lowerCase(user
					 .getUser_code()),
					 getGroup_org(user.getPk_org()) });
					 // Any count above zero means the code is taken somewhere in the group.
					 if (count != 0) {
					 throw new BusinessException("集团内该用户已经存在！请更换用户编码！");
					 }
					 // For a new user the key is still null at this point, so
					 // checkUserCodeByOrgRel runs its variant without self-exclusion.
					 checkUserCodeByOrgRel(user.getPk_user(), user.getUser_code(), pk_grouporg);

						 }
					 if (user.getPk_user() == null || "".equals(user.getPk_user())) {
					 String newOid = getOID();
					 user.setPk_user(newOid);
					 }
					 
		    	    //获取关联到该机构的所有用户
		             List list = queryAllUserVOFromUserOrgRela(user.pk_org);
		             for(int i = 0;i < list.size();i++)
		             {
		             	UserVO vo = (UserVO)list.get(i);
		             	//不能对大小写敏感，如果存在编码相同的用户，抛出异常，不让保存
		             	if(StringUtils.lowerCase(user.user_code).equals(StringUtils.lowerCase(vo.user_code)))
		             	{
		             		throw new BusinessException("已经存在用户编码："+vo.user_code);
		             	}
		             	
		             }
		             user.setLocked_tag(user.getLocked_tag());
		             // A new user starts with login_tag false, so deleteUser can remove it until
		             // its first login.
		             user.setLogin_tag(new Boolean(false));
					 getHibernateTemplate().saveOrUpdate(user);
					 new SimpleBusinessBO().log("新建", user.getPk_user(),
					 "UserManage", getClientENV()
					 .getCurUser().getPk(), getClientENV()
					 .getCurPk_grantor(), getWorkday());
					 return user;
					 }

     /**
      * Throws when another user with the same code, ignoring case, has a relation to any
      * organization whose one_level_org is grouporg. A null grouporg skips the check. With a null
      * pk_user every user counts; otherwise that user itself is excluded, so re-saving a user does
      * not clash with itself. The CASE EXISTS over dual yields 1 or 0.
      */
     private void checkUserCodeByOrgRel(String pk_user, String userCode, String grouporg){
		if(grouporg==null){
			return;
		}
		int has=0;
		if(pk_user==null)
		{
			 String checkSql = "select case\n" +
					 "         when exists (select 1\n" +
					 "                 from sm_userorgration r\n" +
					 "                inner join sm_user s\n" +
					 "                   on r.pk_user = s.pk_user\n" +
					 "                inner join sm_org o\n" +
					 "                   on r.pk_org = o.pk_org\n" +
					 "                  and o.one_level_org = ?\n" +
					 "                  and lower(s.user_code) = ?) then\n" +
					 "          1\n" +
					 "         else\n" +
					 "          0\n" +
					 "       end hassamecode\n" +
					 "  from dual";
			 has = getJdbcTemplate().queryForInt(checkSql,new Object[]{grouporg,userCode.toLowerCase()});
		}else{
			String checkSql = "select case\n" +
					 "         when exists (select 1\n" +
					 "                 from sm_userorgration r\n" +
					 "                inner join sm_user s\n" +
					 "                   on r.pk_user = s.pk_user\n" +
					 "                inner join sm_org o\n" +
					 "                   on r.pk_org = o.pk_org\n" +
					 "                  where o.one_level_org = ?\n" +
					 "                  and s.pk_user <> ?\n" +
					 "                  and lower(s.user_code) = ?) then\n" +
					 "          1\n" +
					 "         else\n" +
					 "          0\n" +
					 "       end hassamecode\n" +
					 "  from dual";
			
			has = getJdbcTemplate().queryForInt(checkSql,new Object[]{grouporg,pk_user,userCode.toLowerCase()});
		}
		if(has!=0){
			throw new BusinessException("已经有相同用户编码的用户关联了所在集团的机构！请更换用户编码！");
		}
	}

	
	/**
	 * An OPERATOR needs some MASTER in the same organization. For an existing user, the user
	 * itself is excluded from the search. An ADMIN is passed to the check for removing the last
	 * master.
	 */
	private void checkHasMaster(UserVO user){
		if(user.getUser_role().equals(User_role.OPERATOR.getShort())){
			boolean hasMaster;
			if(user.getPk_user()!=null){
				hasMaster=getHibernateTemplate().find("from UserVO where pk_org=? and user_role=? and pk_user!=?", new Object[]{user.getPk_org(),User_role.MASTER.getShort(),user.getPk_user()}).size() >0;
				if(!hasMaster){
					throw new BusinessException("操作后会导致机构没有业务主管");
				}
			}else{
				hasMaster=getHibernateTemplate().find("from UserVO where pk_org=? and user_role=?", new Object[]{user.getPk_org(),User_role.MASTER.getShort()}).size() >0;
			}
			if(!hasMaster){
				throw new BusinessException("请先建立业务主管");
			}
		}else if(user.getUser_role().equals(User_role.ADMIN.getShort())){
			checkCanDelOrModiMaster(user);
		}
	}
	
	//判断是否可删除或者更改业务主管，业务主管是否是最后一个
	private void checkCanDelOrModiMaster(UserVO user){
		if(user.getPk_user()!=null && getHibernateTemplate().find("from UserVO where pk_org=? and user_role=? and pk_user!=?", new Object[]{user.getPk_org(),User_role.MASTER.getShort(),user.getPk_user()}).size() ==0){
			if(getHibernateTemplate().find("from UserVO where pk_org=? and user_role=?", new Object[]{user.getPk_org(),User_role.OPERATOR.getShort()}).size() >0){
				throw new BusinessException("操作后会导致机构没有业务主管");
			}
		}
	}
     //删除用户组
     public void delGroup(String pk_group)
     {
         // A group that still has rights in sm_grouppower or user links in sm_user_rela is refused
         // before anything is deleted.
         boolean hasPower = getJdbcTemplate().queryForInt("select count(*) from sm_grouppower where pk_group=?",new Object[]{pk_group}) >0;
         if(hasPower)
         {
             throw new BusinessException("已分配权限的用户组不能删除");
         }
         boolean hasGroup = getJdbcTemplate().queryForInt("select count(*) from sm_user_rela where pk_group=?",new Object[]{pk_group}) >0;
         if(hasGroup)
         {
             throw new BusinessException("已关联到用户的用户组不能删除");
         }

         deleteByGroup(pk_group);
         deleteUserGroup(pk_group);
         new SimpleBusinessBO().log("删除", pk_group, "UserManage", getClientENV().getCurUser().getPk(), getClientENV()
             .getCurPk_grantor(), getWorkday());
     }
     
     private void deleteByGroup(String key)
     {
       String strSql = "delete from sm_user_rela where pk_group = ?";
       getJdbcTemplate().update(strSql,new Object[]{key});
    }
     /**
     * Description 删除
     */
     private void deleteUserGroup(String key)
     {
    	 // The group's rights rows are removed before the group row in sm_usergroup.
    	 String strSql = "delete from sm_grouppower where pk_group = ?";
    	 getJdbcTemplate().update(strSql,new Object[]{key});
       strSql = "delete from sm_usergroup where pk_group = ?";
       getJdbcTemplate().update(strSql,new Object[]{key});
    }
    
     /**
      * Description 删除用户
      * @param pk_user：    String
      * @return void
      * @exception      业务异常
      */
     public void delUser(String pk_user)
     {
         deleteByRelaUser(pk_user);
         delete(pk_user);
         new SimpleBusinessBO().log("删除", pk_user, "UserManage", getClientENV().getCurUser().getPk(), getClientENV()
             .getCurPk_grantor(), getWorkday());
     }
     
     /**
     * Description 删除用户
     * @param pk_user：     String
     * @return void
     * @exception      业务异常
     */
    public void deleteUser(String pk_user)
    {
  	   UserVO userVO = this.getHibernateTemplate().get(UserVO.class, pk_user);
  	   if(userVO.getLogin_tag()){
  		   throw new BusinessException("已登录过的用户不能删除!");
  	   }
       boolean hasPower = getJdbcTemplate().queryForInt("select count(*) from sm_userpower where pk_user=?",new Object[]{pk_user}) >0;
       if(hasPower)
       {
           throw new BusinessException("已分配权限的用户不能删除");
       }
       boolean hasGroup = getJdbcTemplate().queryForInt("select count(*) from sm_user_rela where pk_user=?",new Object[]{pk_user}) >0;
       if(hasGroup)
       {
           throw new BusinessException("已关联到用户组的用户不能删除");
       }
       if(User_role.MASTER.getShort().equals(userVO.getUser_role())){
    	   checkCanDelOrModiMaster(userVO);
       }
       if(userVO.getPk_org().equals(userVO.getPk_org())){
       // Group links and organization links are removed before the sm_user row itself.
       deleteByRelaUser(pk_user);
       deleteUserOrgRela(pk_user);
  	   String strSql = "delete from  sm_user where pk_user = ?";
  	   getJdbcTemplate().update(strSql,new Object[]{pk_user});
  	 }else{
  		 String strSql = "delete from sm_user_rela where pk_user = ? and pk_org = ?";
  	     getJdbcTemplate().update(strSql,new Object[]{pk_user,getClientENV().getPk_org()});
  	     strSql = "delete from sm_userorgration where pk_user = ? and pk_org = ?";
   	     getJdbcTemplate().update(strSql,new Object[]{pk_user,getClientENV().getPk_org()});
  	 }
       new SimpleBusinessBO().log("删除", pk_user, "UserManage", getClientENV().getCurUser().getPk(), getClientENV().getCurPk_grantor(), getWorkday());
    }
     
     private void deleteByRelaUser(String key)
     {
     	String strSql = "delete from sm_user_rela where pk_user = ?";
     	getJdbcTemplate().update(strSql,new Object[]{key});
     }
     
     private void deleteUserOrgRela(String key){
     	String strSql = "delete from sm_userorgration where pk_user = ?";
      	getJdbcTemplate().update(strSql,new Object[]{key});
     }
     /**
      * Description 删除
      * @param key
      */
     private void delete(String key)
     {
         // Soft delete: the row stays, and only locked_tag is set to 'Y'.
         String strSql = "update sm_user set locked_tag='Y' where pk_user = ?";
         getJdbcTemplate().update(strSql,new Object[]{key});
     }
     /**
      * Description 按用户主键查询所有机构
      * @param userPK
      * @return OrgVO[] 机构数组
      */
     public OrgVO[] queryAllCorpsByUserPK(String userPK)
     {
         OrgVO[] orgVOs = null;
         // An HQL query naming two entities returns an Object[] per row. The loop picks the OrgVO
         // element of each row, so the array index matches the row order.
         List list = getHibernateTemplate().find(
             "from OrgVO org,UserOrgRelaVO rela where org.pk_org = rela.pk_org and rela.pk_user=?", userPK);
         orgVOs = new OrgVO[list.size()];
         for(int j = 0; j < list.size(); j++)
         {
             Object[] os = (Object[])list.get(j);
             for(int i = 0; i < os.length; i++)
             {
                 if(os[i] instanceof OrgVO)
                 {
                     orgVOs[j] = (OrgVO)os[i];
                 }
             }
         }
         return orgVOs;
     }
     /**
      * Description 更新用户-组关联关系
      * @param deleUserRelas
      * @param addUserRelas
      * @return String[] 用户-组关联关系主键数组
      * @exception 业务异常
      */
     public String[] updateUserRelas(UserGroupRelaVO[] deleUserRelas, UserGroupRelaVO[] addUserRelas)
     {
         return update(deleUserRelas, addUserRelas);
     }

     /**
      * Deletes run before inserts, so a relation in both arrays ends up present. The result is
      * null, not an empty array, when nothing is added.
      */
     private String[] update(UserGroupRelaVO[] delUserRelas, UserGroupRelaVO[] addUserRelas)
     {
         if(delUserRelas != null && delUserRelas.length > 0)
         {
             deleteRelas(delUserRelas);
         }
         String newOids[] = null;
         if(addUserRelas != null && addUserRelas.length > 0)
         {
             newOids = insertArray(addUserRelas);
         }
         return newOids;
     }
     /**
      * Description 删除用户-组关系VO
      * @param delUserRelas
      */
     private void deleteRelas(UserGroupRelaVO[] delUserRelas)
     {
         String strSql = "delete from sm_user_rela where pk_group = ? and pk_user = ?";
         // Runs one batched DELETE, with each element binding its pk_group and pk_user.
         getJdbcTemplate().batchUpdate(strSql, new BatchPreparedStatementSetter()
         {

             public int getBatchSize()
             {
                 return delUserRelas == null ? 0 : delUserRelas.length;
             }

             public void setValues(PreparedStatement ps, int i)
                 throws SQLException
             {
                 ps.setString(1, delUserRelas[i].getPk_group());
                 ps.setString(2, delUserRelas[i].getPk_user());
             }

         });
     }
     /**
      * Description 插入数组
      * @param userRelas
      * @return String[]
      */
     private String[] insertArray(UserGroupRelaVO[] userRelas)
     {
         // All keys are generated before the batch runs, so the values bound in setValues and the
         // returned array agree element for element, in input order.
         String newOids[] = new String[userRelas.length];
         for(int i = 0; i < userRelas.length; i++)
         {
             newOids[i] = getOID();
         }
         final String oids[] = newOids;
         String strSql = "insert into sm_user_rela(pk_user_rela, pk_user, pk_group,pk_org) values(?, ?, ?,?)";
         getJdbcTemplate().batchUpdate(strSql, new BatchPreparedStatementSetter()
         {

             public int getBatchSize()
             {
                 return userRelas == null ? 0 : userRelas.length;
             }

             public void setValues(PreparedStatement ps, int i)
                 throws SQLException
             {
                 ps.setString(1, oids[i]);
                 ps.setString(2, userRelas[i].getPk_user());
                 ps.setString(3, userRelas[i].getPk_group());
                 ps.setString(4, userRelas[i].getPk_org());
             }

         });
         return newOids;
     }
     /**
     * Description    插入
     * @param userRelas
     * @return  String[] 用户-组关系VO
     * @exception      业务异常
     */
     public String[] inserUserRelas(UserGroupRelaVO[] userRelas)
     {
         // Same insert as insertArray for user-group relations. The returned keys are in the order
         // of userRelas.
         final String strSql = "insert into sm_user_rela(pk_user_rela, pk_user, pk_group,pk_org) values(?, ?, ?,?)";
         String newOids[] = new String[userRelas.length];
         for(int i = 0; i < userRelas.length; i++)
         {
             newOids[i] = getOID();
         }
         final String oids[] = newOids;
         getJdbcTemplate().batchUpdate(strSql, new BatchPreparedStatementSetter()
         {

             public int getBatchSize()
             {
                 return userRelas == null ? 0 : userRelas.length;
             }

             public void setValues(PreparedStatement ps, int i)
                 throws SQLException
             {
                 ps.setString(1, oids[i]);
                 ps.setString(2, userRelas[i].getPk_user());
                 ps.setString(3, userRelas[i].getPk_group());
                 ps.setString(4, userRelas[i].getPk_org());
             }

         });
         return newOids;
     }
     
     /**
      * Description 根据用户主键查询所有用户组 
      * @param pk_org
      * @return GroupVO[] 用户组
      */
     public GroupVO[] queryAllGroupsByUserPK(String pk_org,String userPK)
     {
         GroupVO[] usergroupVOs = null;
         // Each row is an Object[] holding a group and its relation. j advances once per row, so
         // the array length and order follow the rows.
         List list = getHibernateTemplate().find(
             "from GroupVO grou,UserGroupRelaVO rela where rela.pk_group=grou.pk_group and rela.pk_org=? and rela.pk_user=?",new Object[]{pk_org,userPK});
         usergroupVOs = new GroupVO[list.size()];
         int j = 0;
         for(Iterator iter = list.iterator();iter.hasNext();){
             Object[] os = (Object[])iter.next();
             for(int i = 0; i < os.length; i++)
             {
                 if(os[i] instanceof GroupVO)
                 {
                     usergroupVOs[j] = (GroupVO)os[i];
                 }
             }
             j++;
         }
         return usergroupVOs;
     }

     /**
      * Builds minimal UserVO objects from every UserRefVO row, copying only key, code and name.
      * Dates and organization are blank strings and locked_tag is set to true.
      */
     public UserVO[] queryUsersByCondition()
     {
         List list = getHibernateTemplate().find("from UserRefVO");
         UserVO users[] = new UserVO[list.size()];
         for(int i = 0; i < list.size(); i++)
         {
             users[i] = new UserVO();
             UserRefVO userref = (UserRefVO)list.get(i);
             users[i].setPrimaryKey( userref.getPk());
             users[i].setUser_code( userref.getCode());
             users[i].setUser_name( userref.getName());
             users[i].setBegin_date("");
             users[i].setEnd_date("");
             users[i].setLocked_tag(new Boolean(true));
             users[i].setPk_org("");
         }

         return users;
     }

     public String[] updateUserAndCorp(UserOrgRelaVO[] dele, UserOrgRelaVO[] add)
     {
         // Before any change, each added relation is checked: if the organization already has a
         // relation to a user with the same code, the call throws with that organization's name.
         // Because the check runs before the deletes, a relation deleted and re-added in the same
         // call is still rejected.
         for(int i = 0; i < add.length; i++)
         {
             List list = getHibernateTemplate().find(
                 "from UserOrgRelaVO vo where vo.pk_user.code=? and vo.pk_org = ?",
                 new Object[] { add[i].getPk_user().code, add[i].getPk_org() });
             if(list.size() > 0)
             {
                 UserOrgRelaVO vo = (UserOrgRelaVO)list.get(0);
                 OrgVO org = getHibernateTemplate().get(OrgVO.class, vo.getPk_org());
                 throw new BusinessException(org.getOrg_name() + " 已经存在编码相同的用户！");
             }
         }

         return update(dele, add);
     }

     private String[] update(UserOrgRelaVO[] delUserRelas, UserOrgRelaVO[] addUserRelas)
     {
         if(delUserRelas != null && delUserRelas.length > 0)
         {
             deleteRelas(delUserRelas);
         }
         String newOids[] = null;
         if(addUserRelas != null && addUserRelas.length > 0)
         {
             newOids = insertArray(addUserRelas);
         }
         return newOids;
     }

     private void deleteRelas(UserOrgRelaVO[] delUserRelas)
     {
         String strSql = "delete from sm_userorgration where pk_org = ? and pk_user = ?";
         getJdbcTemplate().batchUpdate(strSql, new BatchPreparedStatementSetter()
         {

             public int getBatchSize()
             {
                 return delUserRelas == null ? 0 : delUserRelas.length;
             }

             public void setValues(PreparedStatement ps, int i)
                 throws SQLException
             {
                 ps.setString(1, delUserRelas[i].getPk_org());
                 // The organization relation holds the user as a reference object, so its key is
                 // taken through getPk().
                 ps.setString(2, delUserRelas[i].getPk_user().getPk());
             }

         });
     }

     /**
      * Like the user-group insertArray, but it also writes the relation's pk_group and a ts value
      * fetched by getTs for each row.
      */
     private String[] insertArray(UserOrgRelaVO[] userRelas)
     {
         String newOids[] = new String[userRelas.length];
         for(int i = 0; i < userRelas.length; i++)
         {
             newOids[i] = getOID();
         }

         
         final String oids[] = newOids;
         final String strSql = "insert into sm_userorgration(pk_userorgration, pk_user, pk_group,pk_org,ts) values(?, ?, ?,?,?)";
         getJdbcTemplate().batchUpdate(strSql, new BatchPreparedStatementSetter()
         {

             public int getBatchSize()
             {
                 return userRelas == null ? 0 : userRelas.length;
             }

             public void setValues(PreparedStatement ps, int i)
                 throws SQLException
             {
                 ps.setString(1, oids[i]);
                 ps.setString(2, userRelas[i].getPk_user().getPk());
                 ps.setString(3, userRelas[i].getPk_group());
                 ps.setString(4, userRelas[i].getPk_org());
                 ps.setString(5, getTs());
             }

         });
         return newOids;
     }
     
     /**
      * The old password must match through checkUserPassWrod before the new value is written,
      * unchanged, for the current user with plain SQL. No change log entry is written here.
      */
     public void updateUserPassword(String srcPassWord,String newPassWord)
     {
    	 if(!this.checkUserPassWrod(srcPassWord))
    	 {
    		 throw new BusinessException("原密码错误!");
    	 }
    	 getJdbcTemplate().update("update sm_user set password = ? where pk_user = ?", new Object[]{newPassWord,getClientENV().getCurUser().getPk()});
     }
     /**
      * Sets the password on the loaded entity, saves and logs it, then returns the row re-read by
      * HQL.
      */
     public UserVO resetUserPassword(String newPassWord,String pk_user)
     {
    	  UserVO vo=getHibernateTemplate().load(UserVO.class, pk_user);
    	  vo.setPassword(newPassWord);
    	  getHibernateTemplate().saveOrUpdate(vo);
    	  new SimpleBusinessBO().log("密码重置", pk_user, "UserManage", getClientENV().getCurUser().getPk(), getClientENV()
    	          .getCurPk_grantor(), getWorkday());
    	  return (UserVO)getHibernateTemplate().find("from UserVO where pk_user=?",pk_user).get(0);
     }



 	
 	@Override
 	protected void saveAlterateLog(Object vo) {
 		// Objects with no primary key have no stored earlier state, so nothing is logged for them.
 		if(((AbstractValueObject)vo).getPrimaryKey() == null)
 		{
 			return;
 		}

 		
 		String pk = ((AbstractValueObject)vo).getPrimaryKey();
 		// The stored state, not the incoming vo, is what gets serialized into the log.
 		Object old = getHibernateTemplate().get(vo.getClass(), pk);
 		XMLVOUtil utill = new XMLVOUtil(getClientENV(),"User");
 		String fileType;
 		if(vo instanceof UserVO)
 		{
 			fileType = "操作用户";
 		}else
 		{
 			fileType = "用户组";
 		}
 		
 		AlteratelogVO alteratelogvo = new AlteratelogVO();
 		alteratelogvo.setSource_bill(pk);
 		alteratelogvo.setAlterate_date(getClientENV().getWorkDate());
 		alteratelogvo.setAlterate_time(getDateTime());
 		alteratelogvo.setPk_alterator(getClientENV().getCurUser());
 		String fileName = fileType+getDateTime()+".xml";
 		// Colons in the date-time text become dots in the file name.
 		alteratelogvo.setFile_name(fileName.replaceAll(":", "."));
 		alteratelogvo.setFile_type(fileType);
 		alteratelogvo.setPk_org(getClientENV().getCurOrg().getPk());
 		
 		try {
 			// An empty BLOB is stored first and the session flushed, so the row exists in the
 			// database before BlobUtils writes the content into it by pk_alteratelog through JDBC.
 			alteratelogvo.setFile_content(BLOB.empty_lob());
 		} catch (SQLException e) {
 			throw new RuntimeException(e);
 		}
 		getHibernateTemplate().saveOrUpdate(alteratelogvo);
 		getHibernateTemplate().flush();
 		
 		String xml = utill.createBeforeAlt((AbstractValueObject)old);
 		// getBytes uses the platform default charset for the XML text.
 		byte[] doc = xml.getBytes();
 		
 		String tableName = "eprk_alteratelog";
 		String fieldName = "file_content";
 		String pkName = "pk_alteratelog";
 		
 		BlobUtils.setBlob(tableName, fieldName, alteratelogvo.getPk_alteratelog(), pkName, doc, this.getJdbcTemplate());	

 		//使session里对执行修改的类的所有对象全部失效
 		getHibernateTemplate().clear();
 	}

	/**
	 * Replaces all organization links of the user. Codes are checked first, then every
	 * sm_userorgration row of the user is deleted, and one relation per selected organization is
	 * inserted. An empty selection removes all links and inserts nothing.
	 */
	public void updateUserOrgRela(UserVO uservo, Object[] selectedOrgs) {
		checkUserCodeOnUserOrgRela(uservo,selectedOrgs);
		this.getJdbcTemplate().update("delete from sm_userorgration where pk_user = ? ", new Object[]{uservo.getPk_user()});
 		UserOrgRelaVO[] relavos = new UserOrgRelaVO[selectedOrgs.length];
 		for(int i=0;i<relavos.length;i++){
 			relavos[i]=new UserOrgRelaVO();
 			relavos[i].setPk_org(((OrgVO)selectedOrgs[i]).getPk_org());
 			// A UserRefVO reference is loaded because the organization relation stores the user as
 			// a reference object.
 			relavos[i].setPk_user(this.getHibernateTemplate().load(UserRefVO.class, uservo.getPk_user()));
 		}
 		insertArray(relavos);
	}

	/**
	 * Collects the distinct non-null one-level organizations of the selection, so each group is
	 * checked only once. A clash is rethrown naming that group's code.
	 */
	private void checkUserCodeOnUserOrgRela(UserVO uservo, Object[] selectedOrgs) {
		Set<String> onelevelOrgs=new HashSet<String>();
		for(int i=0;i<selectedOrgs.length;i++){
			OrgVO orgvo=(OrgVO)selectedOrgs[i];
			if(orgvo.getOne_level_org()!=null){
				onelevelOrgs.add(orgvo.getOne_level_org());
			}
		}
		for(String group_org:onelevelOrgs){
			try {
				checkUserCodeByOrgRel(uservo.getPk_user(), uservo.getUser_code(), group_org);
			} catch (BusinessException e) {
				OrgVO groupvo=this.getHibernateTemplate().load(OrgVO.class, group_org);
				throw new BusinessException("不能关联"+groupvo.getGroup_code()+"下的所有机构！已有相同的用户编码！");
			}
		}
	}

	@Override
	public Set checkBankUserLinks(UserVO user) {
		// Finds every organization whose pk_bank_org equals the user's bank organization.
		String sql = "select so.pk_org from sm_org so where so.pk_bank_org = ? ";
		List list = this.getJdbcTemplate().queryForList(sql,new Object[]{user.getPk_bank_org().getPk()});
		// Returns an empty set when nothing matches. Otherwise it holds each pk_org as a string.
		Set pk_orgSet=new ArraySet();
		if(list!=null && list.size()>0){
			Iterator iterator = list.iterator();
			 while(iterator.hasNext()){
				 Map map = (Map)iterator.next();
				 pk_orgSet.add(map.get("pk_org").toString());
			 }
		}
		return pk_orgSet;
	}

	@Override
	public void unionBankUserAndOrgs(UserVO user,Set pkOrgSet) {
		// Neither parameter is used; the call goes to addUserOrgRela with no arguments.
		addUserOrgRela();
	}
	
	public UserVO getUser(String pk_user)
	{
		// Hibernate's load returns a proxy, so a missing user only fails on first access.
		return getHibernateTemplate().load(UserVO.class, pk_user);
	}
}
