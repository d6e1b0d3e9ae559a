package gbu.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.remind.RemindCreator;
import gbu.bs.foundation.remind.SimpleRemindCreator;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.sm.Login;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.FuncRegUtil;
import gbu.ui.foundation.util.FuncRegUtil_NoXML;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.encode.Encode;
import nc.vo.pub.msg.MessageVO;
import gbu.vo.eprk.enumtype.TemplateType;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.NoticeType;
import gbu.vo.foundation.UserException;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.GrouppowerVO;
import gbu.vo.sm.LoginErrVO;
import gbu.vo.sm.LoginPorfileVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserVO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.vo.eprk.NoticeVO;
import nc.vo.eprk.enumtype.Checktype;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.eprk.enumtype.User_role;
import nc.vo.eprk.enumtype.Validstatus;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StringType;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Relies on its supertypes for the Hibernate and JDBC templates, the client environment, the
 * workday, the log call and the registration type and query server constants used below.
 */
public class LoginBO extends BaseBusinessBO implements Login {

	private final Log _logger = LogFactory.getLog(getClass());

	/**
	 * Collects the function keys granted to every group the user belongs to; the result may repeat
	 * a key granted by several groups, and callers drop repeats by matching into a set.
	 */
	private String[] queryUserGroupPowerWhisUser(final String pk_user) {
		final List userGroupRelalist = this.getHibernateTemplate().find("from UserGroupRelaVO where pk_user = ?",
				new Object[] { pk_user });
		// Builds a quoted IN list from the group keys, e.g. groups g1 and g2 give "'g1','g2'"; it
		// stays null when the user has no groups.
		String inWhere = null;
		for (int i = 0; i < userGroupRelalist.size(); i++) {
			final String pk_group = ((UserGroupRelaVO) userGroupRelalist.get(i)).getPk_group();
			if (i == 0) {
				inWhere = "'" + pk_group + "'";
			} else {
				inWhere = inWhere + ",'" + pk_group + "'";
			}
		}
		List groupPowerlist = new ArrayList();
		// Skipped when the user has no groups, so no "in()" query is sent and an empty array is
		// returned.
		if (inWhere != null) {
			groupPowerlist = this.getHibernateTemplate()
					.find("from GrouppowerVO vo where vo.pk_group in(" + inWhere + ")");
		}
		final String[] powercodes = new String[groupPowerlist.size()];
		for (int i = 0; i < groupPowerlist.size(); i++) {
			powercodes[i] = ((GrouppowerVO) groupPowerlist.get(i)).getPk_founction();
		}
		return powercodes;
	}

	public String getSystemType() {
		return FuncRegUtil_NoXML.getSystemType(this.getClientENV().isAdmin());
	}

	/**
	 * Switches the current session's cache entry to another user after that user passes the normal
	 * password, lock, date and certificate checks for pk_org; checkLoginUser throws on any
	 * failure, so nothing in the cache changes then.
	 */
	public UserVO alterUser(final String pk_org, final String user, final String pwd) {
		final UserVO vo = this.checkLoginUser(user, pwd, pk_org);
		// The user map is keyed by user primary key, as checkUserIsLogin also reads it, so a user
		// already online anywhere cannot be taken over.
		if (UserCache.getUserCacheContext().getUserMap().get(vo.getPrimaryKey()) != null) {
			throw new UserException("该用户已经在线无法登录");
		}
		final UserCacheVO userCacheVO = UserCache.getCurrentUser(this.getClientENV().getLoginno());
		// The entry is removed while it still holds the old user and org and is added back only
		// after both fields are replaced, and the switch is logged between the two steps.
		UserCache.getUserCacheContext().removeUser(userCacheVO);
		userCacheVO.setPk_user(vo.getPrimaryKey());
		userCacheVO.setPk_org(pk_org);
		this.log("授权代理", null, "System", vo.getPrimaryKey(), this.getClientENV().getCurUser().getPk(), this.getWorkday(), pk_org);
		UserCache.getUserCacheContext().addUser(userCacheVO);
		return vo;
	}

	/**
	 * Admins get the whole list for their registration type; everyone else starts from
	 * loadUserMaxFuncRegisterVOs, the org-filtered maximum, and then either keeps it whole or
	 * narrows it to their own grants.
	 */
	public FuncRegisterVO[] loadFuncRegisterVOs() {
		final String pk_org = this.getClientENV().getPk_org();
		if (this.getClientENV().isAdmin()) {
			// Org "0001" selects ADMIN_0001, any other org ADMIN.
			final String regtype = this.getClientENV().getPk_org().equals("0001") ? ADMIN_0001 : ADMIN;
			return this.getXMLFunctionRegVOs(regtype);
		}
		final FuncRegisterVO[] orgFuncVos = this.loadUserMaxFuncRegisterVOs(this.getClientENV().getCurUser().getPk(),
				pk_org);

		// Bank masters outside org "0001" are narrowed like ordinary users; a bank master in org
		// "0001" falls to the middle branch and keeps the full org list.
		if (this.getClientENV().getCurUser().getUser_role().equals(User_role.BANK_MASTER.getShort())
				&& !this.getClientENV().getPk_org().equals("0001")) {
			final List list = this.userpowers(this.getClientENV().getCurUser().getPk(), pk_org);
			final List newlist = new ArrayList();
			// A LinkedHashSet keeps the order of orgFuncVos and stores a function once even when
			// it is granted both directly and through a group.
			final Set rlist = new LinkedHashSet();
			for (int i = 0; i < list.size(); i++) {
				final Map map = (Map) list.get(i);
				newlist.add(map.get("pk_founction"));
			}
			final String[] grouppowers = this.queryUserGroupPowerWhisUser(this.getClientENV().getCurUser().getPk());
			for (int i = 0; i < grouppowers.length; i++) {
				newlist.add(grouppowers[i]);
			}
			// Keeps each org function whose code appears among the user's direct or group grants;
			// e.g. org list [A,B,C] with grants {C,A,A} gives [A,C].
			for (int i = 0; i < orgFuncVos.length; i++) {
				for (int j = 0; j < newlist.size(); j++) {
					if (((String) newlist.get(j)).equals(orgFuncVos[i].getFunCode())) {
						rlist.add(orgFuncVos[i]);
					}
				}
			}
			// An empty result is replaced by a single placeholder function "000101" with an empty
			// class name, so the caller never receives an empty array.
			if (rlist.size() == 0) {
				final FuncRegisterVO vo = new FuncRegisterVO();
				vo.setFunCode("000101");
				vo.setFunName("无权限");
				vo.setFunProperty(new Integer(1));
				vo.setClassName("");
				rlist.add(vo);
			}
			return (FuncRegisterVO[]) rlist.toArray(new FuncRegisterVO[0]);
		} else if (this.getClientENV().isAdmin()
				|| this.getClientENV().getCurUser().getUser_role().equals(User_role.BANK_MASTER.getShort())) {
			// 如果是机构管理员登陆 机构管理员可以看到机构下的所有模块（维护了默认权限的用具）
			return orgFuncVos;
		} else {

			// Ordinary users follow the same narrowing as the bank-master branch above: direct
			// grants plus group grants, matched in org order, with the same placeholder on an
			// empty result.
			final List list = this.userpowers(this.getClientENV().getCurUser().getPk(), pk_org);
			final List newlist = new ArrayList();
			final Set rlist = new LinkedHashSet();
			for (int i = 0; i < list.size(); i++) {
				final Map map = (Map) list.get(i);
				newlist.add(map.get("pk_founction"));
			}
			final String[] grouppowers = this.queryUserGroupPowerWhisUser(this.getClientENV().getCurUser().getPk());
			for (int i = 0; i < grouppowers.length; i++) {
				newlist.add(grouppowers[i]);
			}
			for (int i = 0; i < orgFuncVos.length; i++) {
				for (int j = 0; j < newlist.size(); j++) {
					if (((String) newlist.get(j)).equals(orgFuncVos[i].getFunCode())) {
						rlist.add(orgFuncVos[i]);
					}
				}
			}
			if (rlist.size() == 0) {
				final FuncRegisterVO vo = new FuncRegisterVO();
				vo.setFunCode("000101");
				vo.setFunName("无权限");
				vo.setFunProperty(new Integer(1));
				vo.setClassName("");
				rlist.add(vo);
			}
			return (FuncRegisterVO[]) rlist.toArray(new FuncRegisterVO[0]);
		}
	}

	public FuncRegisterVO[] loadOrgFuncRegisterVOs() {
		return this.loadOrgFuncRegisterVOs(this.getClientENV().getPk_org());
	}

	public void findParent(final List list, final FuncRegisterVO[] vos, final FuncRegisterVO vo) {

	}

	/*
	 * 获取所有按钮的授权属性
	 */
	public Set getGrantButtons() {
		// Reads every button code from sm_grant_button, skips null codes and trims the rest, so
		// codes differing only by surrounding spaces collapse into one set entry.
		final List list = this.getJdbcTemplate().queryForList("select button_code from sm_grant_button", String.class);
		final HashSet set = new HashSet();
		final Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			final String code = (String) iterator.next();
			if (code != null) {
				// 添加时进行trim处理
				set.add(code.trim());
			}
		}
		return set;
	}

	/**
	 * Registers the user in UserCache under the session's org and IP; needRemoveUser is passed
	 * through unchanged and the cache supplies the returned number.
	 */
	public Long userLogin(final String pk_user, final boolean needRemoveUser) {
		return UserCache.getInstance().addloginUser(pk_user, this.getClientENV().getPk_org(), this.getClientENV().getIp(),
				needRemoveUser);
	}

	/**
	 * Returns true only when the user has a cache entry whose IP equals the session's "ip" value;
	 * an entry made from another IP gives false.
	 */
	public boolean checkUserIsLogin(final String pk_user) {
		boolean result = false;

		final Map map = UserCache.getInstance().getUserCacheContext().getUserMap();
		final UserCacheVO vo = (UserCacheVO) map.get(pk_user);
		final String nowip = (String) SessionContext.getSessionContext().get("ip");
		if ((vo != null) && vo.getIp().equals(nowip)) {
			result = true;
		}
		return result;
	}

	/**
	 * Removes the cache entry by the session's login number rather than by user key.
	 */
	public void userLogout() {
		this._logger.info("用户退出系统");
		UserCache.getInstance().removeCurrentLoginUser(this.getClientENV().getLoginno());
	}

	@Override
	public String getDate() {
		// Uses the server clock, not the business workday that the login checks use.
		return new UFDate(new Date()).toString();
	}

	/**
	 * orgCode is used as the org primary key. Users with the given code are matched against the
	 * org's user relations, and the first user that belongs to the org decides the outcome.
	 */
	public UserVO checkLoginUser(final String userCode, final String userPw, final String orgCode) {
		final LoginPorfileVO provo = this.getLoginProfileVO();
		// 查看该机构是否已经被锁定；
		final OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, orgCode);
		// A locked org rejects every user before any password is looked at.
		if ((orgvo.getLocked_tag())) {
			throw new BusinessException("当前机构已经锁定！");
		}
		// 查询出新的用户
		final List list = this.getHibernateTemplate().find("from UserVO where user_code = ?",
				new String[] { userCode });
		// Several users may share a code, so the loop tries each one until one is related to the
		// org.
		UserVO uservo = null;

		// All relations of the org are loaded once and scanned for each candidate user.
		final List relaVos = this.getHibernateTemplate().find("from UserOrgRelaVO where pk_org = ?",
				new String[] { orgCode });
		for (int i = 0; i < list.size(); i++) {
			uservo = (UserVO) list.get(i);
			for (int j = 0; j < relaVos.size(); j++) {
				final UserOrgRelaVO uor = (UserOrgRelaVO) relaVos.get(j);
				if (uservo.getPk_user().equals(uor.getPk_user().getPk())) {
					if ((uservo.getLocked_tag())) {
						throw new BusinessException("用户已经锁定");
					}
					final Encode code = new Encode();
					// Both the stored and the supplied password go through Encode.decode before
					// comparing, so the caller passes the password in the same encoded form as it
					// is stored.
					uservo = code.decode(uservo.getPassword()).equals(code.decode(userPw)) ? uservo : null;
					if (uservo == null) {
						final String pk_user = uor.getPk_user().getPk();
						// With a limit of 5, wrong attempts return counts 1 to 4 and give the
						// plain error; the fifth returns 5, locks the user and reports the count.
						final int c = this.checkLoginErrCount(pk_user);
						if (c >= provo.getErrPasswdLockCount()) {
							this.lockUser(pk_user);
							throw new BusinessException("用户名或密码错误,尝试第" + c + "次,用户已经被锁定");
						} else {
							throw new BusinessException("用户名或密码错误");
						}
					}
					// Only the end date is tested on this path; a workday after end_date rejects
					// the login, and a null end_date means no limit.
					if (((uservo.getEnd_date() != null))
							&& new UFDate(this.getWorkday()).after(new UFDate(uservo.getEnd_date()))) {
						throw new BusinessException("用户未生效或已失效，不允许登录系统！");
					}
					// Runs last, so a certificate is bound only after every other check has
					// passed.
					this.checkDN(uservo.getPrimaryKey());
					return uservo;
				}
			}
		}
		// Reached both when no user has the code and when none of them belongs to the org; the
		// message is the same as for a wrong password.
		throw new BusinessException("用户名或密码错误");
	}

	/**
	 * Increments the in-memory failure count and records the workday, but stops increasing once
	 * the count reaches the profile limit, so the returned value never goes above that limit.
	 */
	private int checkLoginErrCount(final String pk_user) {
		final LoginErrVO vo = UserCache.getLoginErrVO(pk_user);
		final UFDate workDay = new UFDate(this.getWorkday());
		// The counter object from UserCache is updated and put back under the same user key.
		if (vo.getCount() < this.getLoginProfileVO().getErrPasswdLockCount()) {
			vo.setCount(vo.getCount() + 1);
			vo.setLastDate(workDay.toString());
			UserCache.getLoginErrMap().put(pk_user, vo);
		}
		return vo.getCount();
	}

	/** 锁定用户并清除其登录错误次数 */
	private void lockUser(final String pk_user) {
		// The UPDATE runs inside the TransactionCallback handed to independenceTrasaction; the
		// counter is cleared only after that call returns, so if it throws the count is left as it
		// was.
		this.independenceTrasaction(new TransactionCallback() {
			public Object doInTransaction(final TransactionStatus arg0) {
				LoginBO.this.getJdbcTemplate().update("update sm_user set locked_tag = 'Y' where pk_user=?",
						new Object[] { new String(pk_user) });
				return null;
			}
		});
		UserCache.cleanLoginErrVO(pk_user);
	}

	/**
	 * 加载登录配置，并设置密码规则（字母、数字、最小长度、用户编码不能等于密码）
	 */
	public synchronized LoginPorfileVO getLoginProfileVO() {
		// The profile is cached in the session under "LoginPorfile" and loaded once from
		// custom.properties, or built with defaults when that file is absent; an IOException
		// becomes a BusinessException.
		LoginPorfileVO profilevo = (LoginPorfileVO) SessionContext.getSessionContext().get("LoginPorfile");
		if (profilevo == null) {
			try {
				final InputStream inputStream = ConfigFactory.getInputStream("custom.properties");
				if (inputStream != null) {
					profilevo = LoginPorfileVO.load(inputStream);
				} else {
					profilevo = new LoginPorfileVO();
				}
				SessionContext.getSessionContext().put("LoginPorfile", profilevo);
			} catch (final IOException e) {
				throw new BusinessException("load LoginPorfileVO:" + e.getMessage());
			}
		}
		// The password rules below are reapplied on every call and override whatever the
		// properties file set; with a non-blank "test" system property the three content rules are
		// turned off and the minimum length is left as loaded.
		if (StringUtils.isBlank(System.getProperty("test"))) {
			profilevo.setMustContainLetter(true);
			profilevo.setMustContainNumber(true);
			// Comparing from the constant side keeps a null role, such as the empty UserVO from
			// getCurUser when no one is logged in, on the six-character branch.
			if (User_role.ADMIN.getShort().equals(this.getCurUser().getUser_role())) {
				profilevo.setMinlenth(8);
			} else {
				profilevo.setMinlenth(6);
			}
			profilevo.setMustCodeNotEqualPwd(true);
		} else {
			profilevo.setMustContainLetter(false);
			profilevo.setMustContainNumber(false);
			profilevo.setMustCodeNotEqualPwd(false);
		}
		return profilevo;
	}

	/*
	 * 检测数字证书
	 */
	private void checkDN(final String pk_user) {
		// A "dn" in the session marks a certificate login; without it the user is taken as a
		// password login and nothing is checked.
		final String dn = (String) SessionContext.getSessionContext().get("dn");
		// 如果没有该session，这说明用户没有使用证书登陆，默认用户密码登录的
		if (dn == null) {
			return;
		}

		ClientENV.getInstance().getUrl();

		if ((System.getProperty("test")) == null) {
		}
		String dn2 = null;
		// Reads the DN already bound to the user.
		dn2 = this.getJdbcTemplate()
				.queryForObject("select su.ca_dn from sm_user su where su.pk_user=?", new Object[] { pk_user }, String.class);

		// A user with no stored DN has the session DN bound on first certificate login; after that
		// the trimmed session DN must equal the stored one or the login is rejected.
		if ((dn2 == null) || dn2.equals("")) {
			this.getJdbcTemplate().update("update sm_user set ca_dn=? where pk_user=?", new Object[] { dn, pk_user });
		} else if (!dn2.trim().equals(dn.trim())) {
			throw new BusinessException("登陆用户证书与已经绑定的证书不匹配,请检查！");
		}
	}

	/**
	 * Returns a new, empty map on each call.
	 */
	public Map getWhereMap() {
		return new HashMap();
	}

	/**
	 * 获取提醒
	 * 
	 * @return 提醒的结果集
	 */
	public List findRemind() {
		// Uses the reminder creator registered as "eprk"; findOtherRemind uses the simple creator
		// "other".
		final RemindCreator c = RemindCreator.getInstance("eprk");
		return c.createRemindList();
	}

	/**
	 * 获取消息
	 */
	public MessageVO[] find() {
		// Builds one message per function marked for reminders that has pending rows, counting
		// those rows in a table named after the function's class.
		final List billList = FuncRegUtil.getBillList(this.getClientENV().getPk_org(), this.getClientENV().getCurUser());
		final List messList = new ArrayList();
		try {
			for (int i = 0; i < billList.size(); i++) {
				final Map billCodeMap = (Map) billList.get(i);
				final String pk_founction = (String) billCodeMap.get("funCode");
				final String remind = (String) billCodeMap.get("remind");
				// Only entries whose "remind" value is exactly "true" and that have a class name
				// are counted.
				if ("true".equals(remind)) {
					String tclassname = (String) billCodeMap.get("className");
					String classname = (String) billCodeMap.get("className");
					String tname = "";
					if ((classname == null) || (classname.length() == 0)) {
						continue;
					}
					// The table name is the simple class name minus its last two characters,
					// lowercased, plus a prefix; e.g. "nc.ui.eprk.ContractUI" gives "contract" and
					// then "eprk_contract", and "nc.ui.tr.FeeUI" gives "eprk_tr_fee".
					classname = classname.substring(classname.lastIndexOf(".") + 1);
					tname = classname.substring(0, classname.length() - 2);
					tname = tname.toLowerCase();

					// Order matters: the "contr_list_check" name is tested first, and "orgpanel"
					// and "usermanger" map to sm_org and sm_user only for classes outside
					// nc.ui.eprk and nc.ui.tr; any other class gets the "sm_" prefix.
					if ("contr_list_check".equals(tname)) {
						tname = "eprk_tr_contr_list";
					} else if (tclassname.startsWith("nc.ui.eprk")) {
						tname = "eprk_" + tname;
					} else if (tclassname.startsWith("nc.ui.tr")) {
						tname = "eprk_tr_" + tname;
					} else if ("orgpanel".equals(tname)) {
						tname = "sm_org";
					} else if ("usermanger".equals(tname)) {
						tname = "sm_user";
					} else {
						tname = "sm_" + tname;
					}
					// A custom remind SQL has " and pk_org = '<org>'" appended, so it must end
					// inside a WHERE clause.
					final String remindsql = (String) billCodeMap.get("remindsql");
					final String suborg_power = (String) billCodeMap.get("suborg_power");
					// The count stays 0, and the entry is skipped, when suborg_power is set but is
					// not "notvisible" with session org "0001".
					Integer count = new Integer(0);
					final String pk_org = this.getClientENV().getPk_org();
					if (suborg_power == null
							|| (("notvisible".equals(suborg_power)) && ("0001".equals(pk_org)))) {
						// The default count covers rows with billstatus 0 or 2 in the session org.
						if (remindsql == null) {
							count = this.getJdbcTemplate().queryForObject("select count(*) from " + tname
									+ " where (billstatus = 0 or billstatus = 2) and pk_org = '" + this.getClientENV().getPk_org()
									+ "'", Integer.class);
						} else {
							count = this.getJdbcTemplate().queryForObject(
									remindsql + " and pk_org = '" + this.getClientENV().getPk_org() + "'", Integer.class);
						}
					}

					if (count.intValue() == 0) {
						continue;
					}
					final MessageVO vo = new MessageVO();
					vo.setBillNO(pk_founction);
					// The note reads "有N条需要处理的业务" with N the count, and the function name fills
					// both the title and the sender name.
					vo.setMessageNote("有" + count.toString() + "条需要处理的业务");
					vo.setTitle(billCodeMap.get("funName") + " 中");
					vo.setSenderCode("---");
					vo.setSenderName((String) billCodeMap.get("funName"));
					messList.add(vo);
				}
			}
		} catch (final Throwable e) {
			throw e;
		}
		return (MessageVO[]) messList.toArray(new MessageVO[0]);
	}

	public List getMessage() {
		// Person and corporation logins look up tasks by the session value "pk"; other logins use
		// the current trustee's key.
		if ((this.getClientENV().isPersonlogin()) || (this.getClientENV().isCorporationlogin())) {
			return this.getHibernateTemplate().find("from TaskVO where incept_person = ?", this.getClientENV().getValue("pk"));
		} else {
			return this.getHibernateTemplate().find("from TaskVO where incept_person = ?",
					this.getClientENV().getCurTrustee().getPk());
		}
	}

	/**
	 * 加载机构的功能注册信息
	 * 
	 * @param pk_org
	 */
	public FuncRegisterVO[] loadOrgFuncRegisterVOs(final String pk_org) {
		// Starts from the registration list for the current user's role and keeps only functions
		// the org has been granted.
		final FuncRegisterVO[] xmlvos = this.getOrgXMLFuncRegisterVOs(pk_org);
		// Org "0001" gets the list unfiltered, without reading org powers.
		if (pk_org.equals("0001")) {
			// 如果是集团机构,则返回xml中全部的配置
			return xmlvos;
		}
		final OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, pk_org);
		// Each row from orgpowers is a map holding one "pk_founction" value; they are gathered
		// into a set for lookup.
		final List orgFuncJdbclist = this.orgpowers(pk_org);
		// Keyed by function code in XML order, so a repeated code keeps its first position and its
		// last entry.
		final Map orgFuncSet = new LinkedHashMap();
		final Set tempfuncSet = new LinkedHashSet();
		Iterator iterator = orgFuncJdbclist.iterator();
		while (iterator.hasNext()) {
			final Map map = (Map) iterator.next();
			final String pk_founction = (String) map.get("pk_founction");
			tempfuncSet.add(pk_founction);
		}
		// Orgs below the first level also lose entries whose filter is "not_group"; e.g. XML [A,
		// B(not_group), C] with grants {A,B} gives [A] at level 2 and [A,B] at level 1.
		if (orgvo.getOrg_level().intValue() > Org_level.FIRST_LEVEL.getShort().intValue()) {
			for (int i = 0; i < xmlvos.length; i++) {
				if (tempfuncSet.contains(xmlvos[i].getFunCode()) && (!"not_group".equals(xmlvos[i].getFilter()))) {
					orgFuncSet.put(xmlvos[i].getFunCode(), xmlvos[i]);
				}
			}
		} else {
			for (int i = 0; i < xmlvos.length; i++) {
				if (tempfuncSet.contains(xmlvos[i].getFunCode())) {
					orgFuncSet.put(xmlvos[i].getFunCode(), xmlvos[i]);
				}
			}
		}
		final FuncRegisterVO[] orgFuncVos = (FuncRegisterVO[]) orgFuncSet.values().toArray(new FuncRegisterVO[0]);

		return orgFuncVos;
	}

	public FuncRegisterVO[] loadOrgFuncRegisterVOsForOrgPowers(final String pk_org) {
		// Same filtering as loadOrgFuncRegisterVOs, but the starting list depends only on whether
		// the org is "0001", not on the current user's role.
		final FuncRegisterVO[] xmlvos = this.getOrgXMLFuncRegisterVOsForOrgPower(pk_org);
		if (pk_org.equals("0001")) {
			// 如果是集团机构,则返回xml中全部的配置
			return xmlvos;
		}
		final OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, pk_org);
		final List orgFuncJdbclist = this.orgpowers(pk_org);
		final Map orgFuncSet = new LinkedHashMap();
		final Set tempfuncSet = new LinkedHashSet();
		Iterator iterator = orgFuncJdbclist.iterator();
		while (iterator.hasNext()) {
			final Map map = (Map) iterator.next();
			final String pk_founction = (String) map.get("pk_founction");
			tempfuncSet.add(pk_founction);
		}
		if (orgvo.getOrg_level().intValue() > Org_level.FIRST_LEVEL.getShort().intValue()) {
			for (int i = 0; i < xmlvos.length; i++) {
				if (tempfuncSet.contains(xmlvos[i].getFunCode()) && (!"not_group".equals(xmlvos[i].getFilter()))) {
					orgFuncSet.put(xmlvos[i].getFunCode(), xmlvos[i]);
				}
			}
		} else {
			for (int i = 0; i < xmlvos.length; i++) {
				if (tempfuncSet.contains(xmlvos[i].getFunCode())) {
					orgFuncSet.put(xmlvos[i].getFunCode(), xmlvos[i]);
				}
			}
		}
		final FuncRegisterVO[] orgFuncVos = (FuncRegisterVO[]) orgFuncSet.values().toArray(new FuncRegisterVO[0]);

		return orgFuncVos;
	}

	private List orgpowers(final String pk_org) {
		// Grant sources are tried in order: power templates linked to the org's group, then
		// explicit sm_orgpower rows, then the group's default powers for the org's level when the
		// org is marked POWER_DEFAULT 'Y'.
		final String pk_group = this.getGroup_org(pk_org);
		List orgFuncJdbclist;
		// When the group has any template reference, sm_orgpower is not read at all, even if it
		// has rows.
		if (this.hasRelPowerTemplate(pk_group)) {
			orgFuncJdbclist = this.powerTemplateFunctions(pk_group, pk_org);
		} else {
			final String orgFuncSql = "select pk_founction from sm_orgpower where pk_org = ? ";

			orgFuncJdbclist = this.getJdbcTemplate().queryForList(orgFuncSql, new Object[] { pk_org });
			// Defaults are used only when the org has no explicit rows; an org with at least one
			// row gets exactly those rows.
			if (orgFuncJdbclist.size() == 0 && this.isOrgDefaultPower(pk_org)) {
				// 如果机构权限没有维护当时勾选了默认的权限且在自定义中有设置
				final OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, pk_org);
				orgFuncJdbclist = this.getJdbcTemplate().queryForList(
						"select pk_founction from sm_defaultpower where pk_group = ?  and org_level = ?",
						new Object[] { pk_group, orgvo.getOrg_level() });
			}
		}
		return orgFuncJdbclist;
	}

	private List powerTemplateFunctions(final String pk_group, final String pk_org) {
		// Template grants follow the org's workflow role; the group org itself also receives the
		// GROUP template functions. The two lists are joined without removing repeats.
		final String flowRole = this.getFlowRole(pk_org);
		final List<String> flowRoleFunctions = this.flowRoleFunctions(pk_group, flowRole);
		if (pk_group.equals(pk_org)) {
			flowRoleFunctions.addAll(this.tempTypeFunctions(pk_group, TemplateType.GROUP.getShort()));
		}
		return flowRoleFunctions;
	}

	private List<String> flowRoleFunctions(final String pk_group, final String flowRole) {
		final Short powerTempType;
		// "Sum" maps to SUM, "Audit" to AUDIT and "Save" to ADD; "None" or any other value yields
		// no template type and so an empty list.
		if ("Sum".equals(flowRole)) {
			powerTempType = TemplateType.SUM.getShort();
		} else if ("Audit".equals(flowRole)) {
			powerTempType = TemplateType.AUDIT.getShort();
		} else if ("Save".equals(flowRole)) {
			powerTempType = TemplateType.ADD.getShort();
		} else {
			powerTempType = null;
		}
		return this.tempTypeFunctions(pk_group, powerTempType);
	}

	private List tempTypeFunctions(final String pk_group, final Short powerTempType) {
		// A null type returns an empty list without querying.
		if (powerTempType == null) {
			return new ArrayList<String>();
		}
		// Selects distinct function keys from template lines whose template has lines of the given
		// type and is referenced by the group in eprk_powertempref.
		final String querySql = "select distinct tl.pk_founction\n" + "  from sm_tl_powers tl\n"
				+ " where exists (select 1\n" + "          from sm_power_template a\n"
				+ "         inner join sm_power_template_b b\n"
				+ "            on a.pk_power_template = b.pk_power_template\n" + "         where b.template_type = ?\n"
				+ "           and exists\n" + "         (select 1\n" + "                  from eprk_powertempref r\n"
				+ "                 where r.pk_group = ?\n"
				+ "                   and r.pk_power_template = a.pk_power_template)\n"
				+ "           and b.pk_power_template_b = tl.pk_power_template_b)";
		return this.getJdbcTemplate().queryForList(querySql, new Object[] { powerTempType, pk_group });
	}

	private String getFlowRole(final String pk_org) {
		// Picks one role from the org's workflow steps by priority Sum, then Audit, then Save,
		// else 'None'; e.g. an org with Audit and Save steps gets 'Audit'.
		final String flowRoleQuerySql = "select case\n"
				+ "         when exists (select 1\n                 from eprk_workflow_step st, eprk_trade_operate tr\n                where st.pk_trade_operate = tr.pk_trade_operate\n                  and tr.operate_code = 'Sum'\n                  and st.pk_org = ?) then\n          'Sum'\n"
				+ "         when exists (select 1\n                 from eprk_workflow_step st, eprk_trade_operate tr\n                where st.pk_trade_operate = tr.pk_trade_operate\n                  and tr.operate_code = 'Audit'\n                  and st.pk_org = ?) then\n          'Audit'\n\n"
				+ "         when exists (select 1\n                 from eprk_workflow_step st, eprk_trade_operate tr\n                where st.pk_trade_operate = tr.pk_trade_operate\n                  and tr.operate_code = 'Save'\n                  and st.pk_org = ?) then\n          'Save'\n"
				+ "         else\n          'None'\n" + "       end\n" + "  from dual";
		// The org key is bound three times, once for each EXISTS test.
		return this.getJdbcTemplate().queryForObject(flowRoleQuerySql, new Object[] { pk_org, pk_org, pk_org },
				String.class);
	}

	private boolean hasRelPowerTemplate(final String pk_group) {
		final String hasSql = "select case when exists\n" + "(select 1 from eprk_powertempref r where r.pk_group = ?)\n"
				+ "then 1 else 0 end from dual";
		// The CASE yields 1 when the group has at least one template reference and 0 otherwise.
		return (this.getJdbcTemplate().queryForInt(hasSql, new Object[] { pk_group }) != 0) ? true : false;
	}

	private List userpowers(final String pk_user, final String pk_org) {
		// Reads the user's explicit grants within this org only.
		final String sql = "select pk_founction from sm_userpower where pk_user = ? and pk_org = ? ";
		List list = this.getJdbcTemplate().queryForList(sql, new Object[] { pk_user, pk_org });
		// A user with no explicit grants but POWER_DEFAULT 'Y' receives all of the org's grants
		// from orgpowers; a user with no grants and no default gets an empty list.
		if (list.size() == 0 && this.isUserDefaultPower(pk_user)) {
			// 如果用户权限没有维护当时勾选了默认的权限且在自定义中有设置
			this.getGroup_org(pk_org);
			list = this.orgpowers(pk_org);
		}
		return list;
	}

	public FuncRegisterVO[] getOrgXMLFuncRegisterVOs(final String pk_org) {
		// The role comes from the session's current user, not from any user of pk_org; a bank
		// master gets BANK_MASTER whatever the org.
		Short user_role = this.getClientENV().getCurUser().getUser_role();

		String reg_type = "";
		// 如果登录人是银行管理员起 应该是默认有所有权限配置的
		if (user_role != null && user_role.equals(User_role.BANK_MASTER.getShort())) {
			reg_type = BANK_MASTER;
		} else {
			// 如果pk_org是集团性质决定加载总分配置
			reg_type = pk_org.equals("0001") ? MASTER_0001 : MASTER;
		}
		return this.getXMLFunctionRegVOs(reg_type);
	}

	public FuncRegisterVO[] getOrgXMLFuncRegisterVOsForOrgPower(final String pk_org) {
		// 如果pk_org是集团性质决定加载总分配置
		final String reg_type = pk_org.equals("0001") ? MASTER_0001 : MASTER;
		return this.getXMLFunctionRegVOs(reg_type);
	}

	public FuncRegisterVO[] loadUserMaxFuncRegisterVOs(final String pk_user, final String pk_org) {
		final UserVO userVO = this.getHibernateTemplate().load(UserVO.class, pk_user);
		return this.loadUserMaxFuncRegisterVOs(userVO, pk_org);
	}

	public FuncRegisterVO[] loadUserMaxFuncRegisterVOs(final UserVO userVO, final String pk_org) {
		// MASTER users get MASTER_0001 or MASTER by their home org; BANK_MASTER users get
		// BANK_MASTER only when the session's current org is "0001" and OPERATOR otherwise;
		// everyone else gets OPERATOR_0001 or OPERATOR by home org.
		final String reg_type;
		// 如果用户的角色是集团管理员，则它负责维护集团节点菜单的权限
		if (((userVO.getUser_role() != null)) && userVO.getUser_role().equals(User_role.MASTER.getShort())) {
			reg_type = userVO.getPk_org().equals("0001") ? MASTER_0001 : MASTER;
		} else if (userVO.getUser_role() != null && userVO.getUser_role().equals(User_role.BANK_MASTER.getShort())) {
			reg_type = getClientENV().curOrg.getPk().equals("0001") ? BANK_MASTER : OPERATOR;
		} else {
			reg_type = userVO.getPk_org().equals("0001") ? OPERATOR_0001 : OPERATOR;
		}

		final FuncRegisterVO[] xmlvos = this.getXMLFunctionRegVOs(reg_type);

		final FuncRegisterVO[] orgFuncVos;
		// Users whose home org is "0001" skip the org-power filter.
		if (userVO.getPk_org().equals("0001")) {
			// 如果是集团机构,则删除"集团结算中心,中心,集团结算规则设置"的权限
			final List funcList = new ArrayList();
			for (int i = 0; i < xmlvos.length; i++) {
				// Drops every function whose code starts with "0001150101"; e.g. "000115010102" is
				// removed and "000115020101" is kept.
				if (!(xmlvos[i].getFunCode().startsWith("0001150101"))) {
					funcList.add(xmlvos[i]);
				}
			}
			orgFuncVos = (FuncRegisterVO[]) funcList.toArray(new FuncRegisterVO[0]);
		} else {
			// The level test uses the user's home org, while the grants come from the pk_org
			// argument, so the two may differ.
			final OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, userVO.getPk_org());
			final List orgFuncJdbclist = this.orgpowers(pk_org);
			final LinkedHashMap orgFuncSet = new LinkedHashMap();
			final Set tempfuncSet = new LinkedHashSet();
			Iterator iterator = orgFuncJdbclist.iterator();
			while (iterator.hasNext()) {
				final Map map = (Map) iterator.next();
				final String pk_founction = (String) map.get("pk_founction");
				tempfuncSet.add(pk_founction);
			}
			if (orgvo.getOrg_level().intValue() > Org_level.FIRST_LEVEL.getShort().intValue()) {
				for (int i = 0; i < xmlvos.length; i++) {
					if (tempfuncSet.contains(xmlvos[i].getFunCode()) && (!"not_group".equals(xmlvos[i].getFilter()))) {
						orgFuncSet.put(xmlvos[i].getFunCode(), xmlvos[i]);
					}
				}
			} else {
				for (int i = 0; i < xmlvos.length; i++) {
					if (tempfuncSet.contains(xmlvos[i].getFunCode())) {
						orgFuncSet.put(xmlvos[i].getFunCode(), xmlvos[i]);
					}
				}
			}
			orgFuncVos = (FuncRegisterVO[]) orgFuncSet.values().toArray(new FuncRegisterVO[0]);
		}

		return orgFuncVos;
	}

	/**
	 * 取得菜单配置的VOS
	 */
	public FuncRegisterVO[] getXMLFunctionRegVOs(final String pk_org, final UserRefVO user) {
		// Maps org and role to a registration type: under org "0001" ADMIN, MASTER and BANK_MASTER
		// have their own types and others get OPERATOR_0001; elsewhere only ADMIN and MASTER are
		// singled out, so a bank master gets OPERATOR. The user must not be null.
		final String reg_type;
		// 如果用户的角色是集团管理员，则它负责维护集团节点菜单的权限
		if (pk_org.equals("0001")) {
			if (((user.getUser_role() != null)) && user.getUser_role().equals(User_role.ADMIN.getShort())) {
				reg_type = ADMIN_0001;
			} else if (((user.getUser_role() != null)) && user.getUser_role().equals(User_role.MASTER.getShort())) {
				reg_type = MASTER_0001;
			} else if (((user.getUser_role() != null)) && user.getUser_role().equals(User_role.BANK_MASTER.getShort())) {
				reg_type = BANK_MASTER;
			} else {
				reg_type = OPERATOR_0001;
			}
		} else {
			if (((user.getUser_role() != null)) && user.getUser_role().equals(User_role.ADMIN.getShort())) {
				reg_type = ADMIN;
			} else if (((user.getUser_role() != null)) && user.getUser_role().equals(User_role.MASTER.getShort())) {
				reg_type = MASTER;
			} else {
				reg_type = OPERATOR;
			}
		}

		return this.getXMLFunctionRegVOs(reg_type);
	}

	public FuncRegisterVO[] getXMLFunctionRegVOs(final String reg_type) {
		// All registration lists come from FuncRegUtil_NoXML keyed by the type string.
		return FuncRegUtil_NoXML.getFunctionRegVO(reg_type);
	}

	public List getPeriod_reminds() {
		// Reminders are filtered by the session org only.
		return this.getHibernateTemplate().find("from Period_remindVO where pk_org = ?", this.getClientENV().getPk_org());
	}

	public UserVO getCurUser() {
		// Without a session user this returns a new, empty UserVO rather than null; with one it
		// returns a fresh Hibernate read, which is null if the row no longer exists.
		final UserVO vo = new UserVO();
		final UserRefVO rvo = SessionContext.getSessionContext().getClientenv().getCurUser();
		if (rvo != null) {
			return this.getHibernateTemplate().get(UserVO.class, rvo.getPk());
		}
		return vo;
	}

	public UserVO loginSuccess(UserVO uservo) {
		final OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, uservo.getPk_org());
		// The org's login flag is set once and saved only when it changes.
		if (!orgvo.getLogin_tag()) {
			orgvo.setLogin_tag(new Boolean(true));
			this.getHibernateTemplate().saveOrUpdate(orgvo);
		}

		// The user is reloaded by key, so other values held by the passed object are not saved.
		uservo = this.getHibernateTemplate().get(UserVO.class, uservo.getPk_user());
		if (!(uservo.getLogin_tag())) {
			uservo.setLogin_tag(new Boolean(true));
		}
		// Saved on every successful login, and the failure counter is then cleared so earlier
		// wrong attempts no longer count toward locking.
		this.getHibernateTemplate().saveOrUpdate(uservo);
		UserCache.cleanLoginErrVO(uservo.getPk_user());
		return uservo;
	}

	public List findOtherRemind() {
		final SimpleRemindCreator c = SimpleRemindCreator.getInstance("other");
		return c.createRemindList();
	}

	public String getGroup_code(final String group_code) {
		// Returns the given code only when exactly one org carries it; none or several give null.
		final List list = this.getHibernateTemplate().find(" from OrgVO where group_code = ? ", group_code);
		if (list.size() != 1) {
			return null;
		} else {
			return group_code;
		}
	}

	public Object[] checkLoginUserByGroupCode(final String userCode, final String userPw, final String group_code,
			final String orgCode) {
		// Called first so the login profile is cached in the session before any failure count is
		// compared with it.
		getLoginProfileVO();
		final List groupOrgList = this.getHibernateTemplate().find(" from OrgVO where group_code = ? ", group_code);
		// The first org with the group code defines the search scope; at least one org must match.
		final OrgVO groupvo = (OrgVO) groupOrgList.get(0);

		List list = null;
		// For org "0001" users are searched across orgs sharing the group code; otherwise across
		// orgs whose one_level_org is that org's key. User codes are matched case-insensitively.
		if (groupvo.getPk_org().equals("0001")) {
			// 如果是集团代码
			// 先按机构编码查询用户是否存在于该机构中
			if (StringUtils.isNotBlank(orgCode)) {
				// A non-blank orgCode first limits the search to the org with that code.
				list = this.getHibernateTemplate()
						.find("select vo,orgvo from UserVO vo,OrgVO orgvo,UserOrgRelaVO relavo where lower(user_code) = ?  "
												+ "and vo.pk_user = relavo.pk_user and relavo.pk_org = orgvo.pk_org and orgvo.group_code = ?  and orgvo.org_code = ? ",
										new String[] { StringUtils.lowerCase(userCode), group_code, orgCode });
			}
			// 如果机构编码为空或按机构编码查无结果
			if ((StringUtils.isBlank(orgCode)) || (list.size() == 0)) {
				// A blank orgCode, or a code that finds nothing, falls back to the whole scope;
				// the blank test comes first, so the still-null list is never read.
				list = this.getHibernateTemplate()
						.find("select vo,orgvo from UserVO vo,OrgVO orgvo,UserOrgRelaVO relavo where lower(user_code) = ?  "
												+ "and vo.pk_user = relavo.pk_user and relavo.pk_org = orgvo.pk_org and orgvo.group_code = ? ",
										new String[] { StringUtils.lowerCase(userCode), group_code });
			}
		} else {
			// 先按机构编码查询用户是否存在于该机构中
			if (StringUtils.isNotBlank(orgCode)) {
				list = this.getHibernateTemplate()
						.find("select vo,orgvo from UserVO vo,OrgVO orgvo,UserOrgRelaVO relavo where lower(user_code) = ?  "
												+ "and vo.pk_user = relavo.pk_user and relavo.pk_org = orgvo.pk_org and orgvo.one_level_org = ?  and orgvo.org_code = ? ",
										new String[] { StringUtils.lowerCase(userCode), groupvo.getPk_org(), orgCode });
			}
			if ((StringUtils.isBlank(orgCode)) || (list.size() == 0)) {
				list = this.getHibernateTemplate()
						.find("select vo,orgvo from UserVO vo,OrgVO orgvo,UserOrgRelaVO relavo where lower(user_code) = ?  "
												+ "and vo.pk_user = relavo.pk_user and relavo.pk_org = orgvo.pk_org and orgvo.one_level_org = ? ",
										new String[] { StringUtils.lowerCase(userCode), groupvo.getPk_org() });
			}
		}
		// Each row pairs a user with one of its orgs, and the first row decides the outcome.
		if (list.size() > 0) {
			final Object[] vos = (Object[]) list.get(0);
			final UserVO uservo = (UserVO) vos[0];
			final OrgVO orgvo = (OrgVO) vos[1];
			// Unlike checkLoginUser, the org lock is tested on the org found for the user, after
			// the user is found.
			if ((orgvo.getLocked_tag())) {
				throw new BusinessException("当前机构已经锁定！");
			}
			if ((uservo.getLocked_tag())) {
				throw new BusinessException("用户已经锁定");
			}
			// Same decoded comparison and lock rule as checkLoginUser, with "密码错误" messages.
			final Encode code = new Encode();
			final boolean checked = code.decode(uservo.getPassword()).equals(code.decode(userPw));
			if (!checked) {
				final String pk_user = uservo.getPk_user();
				final int c = this.checkLoginErrCount(pk_user);
				if (c >= this.getLoginProfileVO().getErrPasswdLockCount()) {
					this.lockUser(pk_user);
					throw new BusinessException("密码错误,尝试第" + c + "次,用户已经被锁定");
				}
				throw new BusinessException("密码错误");
			}
			// Both bounds are tested: a workday before begin_date or after end_date rejects the
			// login, and a null bound is not checked.
			if (((uservo.getBegin_date() != null))
					&& new UFDate(this.getWorkday()).before(new UFDate(uservo.getBegin_date()))) {
				throw new BusinessException("用户未生效或已失效，不允许登录系统！");
			}
			if (((uservo.getEnd_date() != null))
					&& new UFDate(this.getWorkday()).after(new UFDate(uservo.getEnd_date()))) {

				throw new BusinessException("用户未生效或已失效，不允许登录系统！");
			}
			this.checkDN(uservo.getPrimaryKey());
			// Returns the matched UserVO and OrgVO pair.
			return vos;

		} else {
			throw new BusinessException("用户编码不存在");
		}
	}

	/**
	 * 查询消息
	 * 
	 * @param noticetype
	 *            通知类型
	 * @param max
	 *            显示多少条
	 * @return 消息集合
	 */
	public List getNotieces(final Short noticetype, final int max) {
		// Any notice type other than ALL or SELF returns null rather than an empty list.
		List list = null;
		String pk_org = "";
		// 当前的登陆机构，不是集团
		if (!(this.getClientENV().getCurOrg().getCode().equals("0001"))) {
			pk_org = this.getClientENV().getValue("group_org").toString();
		}
		if (noticetype.equals(NoticeType.ALL.getShort())) {
			// Public notices: type ALL, effective on or before the workdate, not yet expired
			// (invalid_date null or on or after the workdate), valid, and assigned to the current
			// org with check type NOCHECKED or VIEW.
			final DetachedCriteria criteria = DetachedCriteria.forClass(NoticeVO.class);
			criteria.add(Restrictions.eq("notice_type", NoticeType.ALL.getShort()));
			criteria.add(Restrictions.le("effect_date", this.getClientENV().getWorkDate()));
			criteria.add(Restrictions.or(Restrictions.isNull("invalid_date"),
					Restrictions.ge("invalid_date", this.getClientENV().getWorkDate())));
			// The alias joins each notice to its org rows, so the org and check-type conditions
			// apply to those rows.
			criteria.createAlias("notice_bset", "noticeorgs");
			criteria.add(Restrictions.eq("validstatus", Validstatus.VALID.getShort()));
			// Newest effective date first, then newest operate time, taking at most max rows from
			// the first.
			criteria.add(Restrictions.eq("noticeorgs.pk_org", this.getClientENV().getCurOrg()));
			criteria.add(Restrictions.or(Restrictions.eq("noticeorgs.check_type", Checktype.NOCHECKED.getShort()),
					Restrictions.eq("noticeorgs.check_type", Checktype.VIEW.getShort())));

			criteria.addOrder(Order.desc("effect_date"));
			criteria.addOrder(Order.desc("operate_time"));
			list = this.getHibernateTemplate().findByCriteria(criteria, 0, max);
		} else if (noticetype.equals(NoticeType.SELF.getShort())) {
			// Own notices: type SELF, created by the current user, with valid_date on or before
			// the workdate.
			final DetachedCriteria criteria = DetachedCriteria.forClass(NoticeVO.class);
			criteria.add(Restrictions.eq("notice_type", NoticeType.SELF.getShort()));
			criteria.add(Restrictions.eq("pk_operator", this.getClientENV().getCurUser()));
			criteria.add(Restrictions.le("valid_date", this.getClientENV().getWorkDate()));
			// Here a notice must expire strictly after the workdate, while the ALL branch also
			// keeps notices expiring on the workdate itself.
			criteria.add(Restrictions.sqlRestriction("(invalid_date is null or invalid_date > ?)",
					this.getClientENV().getWorkDate(), new StringType()));
			criteria.addOrder(Order.desc("valid_date"));
			criteria.addOrder(Order.desc("operate_time"));
			list = this.getHibernateTemplate().findByCriteria(criteria, 0, max);
		}

		return list;
	}

	public String LoginQueryServer(final String custno, final String grplcno) {
		final String StrUrl = "http://" + QueryServerAdress + ":" + QueryServerPort + "/" + QueryServerContext
				+ "/";
		final String ReqAction = StrUrl + QueryServerReqAction + "&custno=" + custno + "&grplcno=" + grplcno;
		String fedbackCode = "";
		try {
			this._logger.info("begin to make the URL to get isn number:");
			this._logger.info(ReqAction);
			final URL url = new URL(ReqAction);
			final HttpURLConnection hu = (HttpURLConnection) url.openConnection();
			InputStream in = null;
			try {
				in = hu.getInputStream();
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				final byte[] buf = new byte[8192];
				int len;
				// Reads the whole body in 8192-byte chunks before decoding it with the platform
				// default charset.
				while ((len = in.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				final byte[] fedback = baos.toByteArray();
				final int ss = fedback.length;
				System.out.println("-----" + ss + "");
				// An empty body leaves the result as "", while a malformed URL or an I/O failure
				// returns null, so callers can tell the two apart.
				if ((fedback != null) && (fedback.length > 0)) {
					fedbackCode = new String(fedback).trim();
				}
			} finally {
				if (in != null) {
					in.close();
				}
				hu.disconnect();
			}
			this._logger.info("the isn number is " + fedbackCode);
		} catch (final MalformedURLException e) {
			this._logger.info("The connecting is coming with a MalformedURLException:");
			e.printStackTrace();
			return null;
		} catch (final IOException e) {
			this._logger.info("The connecting is coming with a IOException:");
			e.printStackTrace();
			this._logger.info("出现异常，可能为Constant.properties中的查询服务器地址配置有误！");
			return null;
		}
		this._logger.info("The request ISN by the client will be " + fedbackCode);
		return fedbackCode;
	}

	public byte[] getHelpByte() {
		// Returns null when help.chm cannot be found; the stream is closed in the finally block
		// whether reading succeeds or not.
		byte[] b = null;
		InputStream fs = null;
		try {
			fs = ConfigFactory.getInputStream("help.chm");
			if (fs != null) {
				b = readFile(fs);
			} else {
				System.out.print("文件没找到");
			}
		} finally {
			try {
				if (fs != null) {
					fs.close();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	public static byte[] readFile(final InputStream fis) {
		try {
			// Reads the stream to its end and returns all bytes; the caller owns the stream and
			// must close it.
			final byte[] buf = new byte[8192];
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();

				int len = 0;
				while ((len = fis.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}

				return baos.toByteArray();
			} finally {
				try {
					if (baos != null) {
						baos.close();
					}
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		} catch (final RuntimeException ex) {
			// Runtime exceptions propagate to the caller; checked ones such as an IOException are
			// printed and turn into a null result.
			throw ex;
		} catch (final Exception e) {
			e.printStackTrace();
			return null;

		}
	}

	/**
	 * 按机构主键和一级机构查询机构编码和名称
	 * 
	 * @param pk_org
	 * @param group_org
	 */
	public List getOrgVO(final String pk_org, final String group_org) {
		// Returns code and name rows for the org only when its one_level_org equals group_org;
		// otherwise the list is empty.
		final List orgList = this.getJdbcTemplate().queryForList(
				"select so.org_code,so.org_name from sm_org so where so.pk_org = ? and so.one_level_org = ?",
				new Object[] { pk_org, group_org });
		return orgList;
	}

	/**
	 * 获取一级机构
	 */
	public List getOrgLevel() {
		// Lists every org whose org_level is 1.
		final List levelList = this.getJdbcTemplate()
				.queryForList("select pk_org,org_name,org_code from sm_org where org_level = 1");
		return levelList;
	}

	/**
	 * 切换机构时校验用户能否登录到指定机构
	 */
	public OrgVO checkLoginUserByGroupCodeAndOrgCodeOnchangeOrg(final String pk_user, final String pk_group,
			final String pk_org) {
		// No password is checked when switching orgs; the user must belong to the target org
		// inside pk_group's scope, and lock, date and certificate checks are applied again.
		this.getLoginProfileVO();
		List list = null;
		// pk_group is an org primary key here, unlike the group code used by
		// checkLoginUserByGroupCode.
		final List groupOrgList = this.getHibernateTemplate().find(" from OrgVO where pk_org = ? ", pk_group);
		final OrgVO groupvo = (OrgVO) groupOrgList.get(0);

		// For "0001" the target org must share that org's group code; otherwise its one_level_org
		// must equal pk_group.
		if (groupvo.getPk_org().equals("0001")) {
			// 如果是集团代码
			// 先按机构编码查询用户是否存在于该机构中
			list = this.getHibernateTemplate()
					.find("select vo,orgvo from UserVO vo,OrgVO orgvo,UserOrgRelaVO relavo where vo.pk_user = ?  "
											+ "and vo.pk_user = relavo.pk_user and relavo.pk_org = orgvo.pk_org and orgvo.group_code = (select g.group_code from OrgVO g where g.pk_org = ?) and orgvo.pk_org = ? ",
									new String[] { pk_user, pk_group, pk_org });

		} else {
			list = this.getHibernateTemplate()
					.find("select vo,orgvo from UserVO vo,OrgVO orgvo,UserOrgRelaVO relavo where vo.pk_user = ?  "
											+ "and vo.pk_user = relavo.pk_user and relavo.pk_org = orgvo.pk_org and orgvo.one_level_org = ? and orgvo.pk_org = ? ",
									new String[] { pk_user, groupvo.getPk_org(), pk_org });
		}

		UserVO uservo = null;
		OrgVO orgvo = null;
		// An empty result means the user has no relation to the target org in that scope.
		if (list.size() > 0) {
			final Object[] vos = (Object[]) list.get(0);
			uservo = (UserVO) vos[0];
			orgvo = (OrgVO) vos[1];
			if ((orgvo.getLocked_tag())) {
				throw new BusinessException("当前机构已经锁定！");
			}
			if ((uservo.getLocked_tag())) {
				throw new BusinessException("用户已经锁定");
			}
			final boolean checked = true;
			if (!checked) {
				this.checkLoginErrCount(pk_user);
				throw new BusinessException("密码错误");
			}

			// Same begin and end date test as the group-code login.
			if (((uservo.getBegin_date() != null))
					&& new UFDate(this.getWorkday()).before(new UFDate(uservo.getBegin_date()))) {
				throw new BusinessException("用户未生效或已失效，不允许登录系统！");
			}
			if (((uservo.getEnd_date() != null))
					&& new UFDate(this.getWorkday()).after(new UFDate(uservo.getEnd_date()))) {

				throw new BusinessException("用户未生效或已失效，不允许登录系统！");
			}
			this.checkDN(uservo.getPrimaryKey());
			return orgvo;
		} else {
			throw new BusinessException("当前用户编码不能切换到指定机构");
		}
	}

	private boolean isUserDefaultPower(final String pk_user) {
		// Only the exact value "Y" counts as default powers; null or any other value gives false.
		final String isDefualt = this.getJdbcTemplate().queryForObject(
				"select POWER_DEFAULT from sm_user where pk_user = ? ", new Object[] { pk_user },
				new SingleColumnRowMapper<String>(String.class));
		return "Y".equals(isDefualt) == true ? true : false;
	}

	private boolean isOrgDefaultPower(final String pk_org) {
		// Same rule for orgs: "Y" enables falling back to the group's default powers in orgpowers.
		final String isDefualt = this.getJdbcTemplate().queryForObject(
				"select POWER_DEFAULT from sm_org where pk_org = ? ", new Object[] { pk_org },
				new SingleColumnRowMapper<String>(String.class));
		return "Y".equals(isDefualt) == true ? true : false;
	}

	public FuncRegisterVO[] loadOrgMaxFuncRegisterVOs(final UserVO userVO, final String pk_org) {
		// Same as loadUserMaxFuncRegisterVOs except there is no bank-master branch, so a bank
		// master is treated as an operator.
		final String reg_type;

		// 如果用户的角色是集团管理员，则它负责维护集团节点菜单的权限
		if (((userVO.getUser_role() != null)) && userVO.getUser_role().equals(User_role.MASTER.getShort())) {
			reg_type = userVO.getPk_org().equals("0001") ? MASTER_0001 : MASTER;
		} else {
			reg_type = userVO.getPk_org().equals("0001") ? OPERATOR_0001 : OPERATOR;
		}

		final FuncRegisterVO[] xmlvos = this.getXMLFunctionRegVOs(reg_type);

		final FuncRegisterVO[] orgFuncVos;
		// A home org of "0001" drops the "0001150101" functions; any other home org filters by
		// pk_org's grants, using the home org's level for the "not_group" rule.
		if (userVO.getPk_org().equals("0001")) {
			// 如果是集团机构,则删除"集团结算中心,中心,集团结算规则设置"的权限
			final List funcList = new ArrayList();
			for (int i = 0; i < xmlvos.length; i++) {
				if (!(xmlvos[i].getFunCode().startsWith("0001150101"))) {
					funcList.add(xmlvos[i]);
				}
			}
			orgFuncVos = (FuncRegisterVO[]) funcList.toArray(new FuncRegisterVO[0]);
		} else {
			final OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, userVO.getPk_org());
			final List orgFuncJdbclist = this.orgpowers(pk_org);
			final LinkedHashMap orgFuncSet = new LinkedHashMap();
			final Set tempfuncSet = new LinkedHashSet();
			Iterator iterator = orgFuncJdbclist.iterator();
			while (iterator.hasNext()) {
				final Map map = (Map) iterator.next();
				final String pk_founction = (String) map.get("pk_founction");
				tempfuncSet.add(pk_founction);
			}
			if (orgvo.getOrg_level().intValue() > Org_level.FIRST_LEVEL.getShort().intValue()) {
				for (int i = 0; i < xmlvos.length; i++) {
					if (tempfuncSet.contains(xmlvos[i].getFunCode()) && (!"not_group".equals(xmlvos[i].getFilter()))) {
						orgFuncSet.put(xmlvos[i].getFunCode(), xmlvos[i]);
					}
				}
			} else {
				for (int i = 0; i < xmlvos.length; i++) {
					if (tempfuncSet.contains(xmlvos[i].getFunCode())) {
						orgFuncSet.put(xmlvos[i].getFunCode(), xmlvos[i]);
					}
				}
			}
			orgFuncVos = (FuncRegisterVO[]) orgFuncSet.values().toArray(new FuncRegisterVO[0]);
		}

		return orgFuncVos;
	}
}
