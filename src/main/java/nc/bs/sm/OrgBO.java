/*
 * Manages organization records in sm_org: lookups that merge in each organization's corporation
 * profile, saving with generated keys and uniqueness checks, confirmation that seeds
 * per-organization setup rows, deletion, locking, and subtree queries. save derives a new record's
 * key, level and top-level organization from its parent chain, then writes the organization and
 * mirrors its profile fields into a CorporationVO row. affirm requires the parent to be confirmed
 * already. It seeds workflow, bill-status, plan, business-type and business-set data for
 * first-level organizations, flags group workflows for the others, and then marks the record BACK.
 * Subtree queries load organizations into a key map and walk each one's parent chain upward.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.mxgraph.GraphAdaptorBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.encode.Encode;
import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.eprk.enumtype.Workflow_status;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.sm.Org;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.Workflow_defineVO;
import nc.vo.eprk.enumtype.AccountAdminEnum;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.eprk.enumtype.Org_status;

public class OrgBO extends BaseBusinessBO implements Org {

	/**
	 * Spring's queryForObject expects exactly one row, so a code that matches no organization or
	 * several raises an exception instead of returning null.
	 */
	public String queryPkByCode(String code){
		return this.getJdbcTemplate().queryForObject("select pk_org from sm_org where org_code= ?"
				,new Object[]{code},String.class);
	}
	
	/**
	 * Returns an array with at most the one organization that has this key, with corporation
	 * fields merged in; an unknown key gives an empty array.
	 */
	public OrgVO[] queryAll(String pk_org){
		OrgVO[] orgs=null;
		List list = this.getHibernateTemplate().find(
				"from OrgVO org where org.pk_org = ?", pk_org);
		
		list = orgvoAddCorpInfos(list);
		
		orgs = (OrgVO[]) list.toArray(new OrgVO[0]);
		return orgs;
	}

	/**
	 * Ordering by one_level_org first keeps every organization of the same top-level group
	 * together, sorted by org_code inside the group.
	 */
	public OrgVO[] queryAll() {
		OrgVO[] orgs=null;
		List list = this.getHibernateTemplate().find("from OrgVO order by one_level_org,org_code");
		
		list = orgvoAddCorpInfos(list);
		
		orgs = (OrgVO[]) list.toArray(new OrgVO[0]);
		return orgs;
	}
	
	/**
	 * Loads every CorporationVO once and indexes it by pk_org, then copies the profile fields onto
	 * each matching organization. Organizations with no corporation row are kept unchanged, so the
	 * result has the same size and order as the input. If two corporations share a pk_org, the
	 * later one in the query result overwrites the earlier one in the map and wins.
	 */
	private List orgvoAddCorpInfos(List list) {
		List resList = new ArrayList();
		List corpList = this.getHibernateTemplate().find("from CorporationVO vo ");
		Map corpMap = new HashMap();
		Iterator it = corpList.iterator();
		while(it.hasNext()){
			CorporationVO cvo = (CorporationVO)it.next();
			corpMap.put(cvo.getPk_org(), cvo);
		}
		it = list.iterator();
		while(it.hasNext()){
		 	OrgVO orgVO = (OrgVO) it.next();
		 	CorporationVO corpVO = (CorporationVO) corpMap.get(orgVO.getPk_org());
		 	if(corpVO!=null){
				orgVO.setOrg_code_no(corpVO.getOrg_code());//機構內碼
				orgVO.setCorp_reg_code(corpVO.getCorp_reg_code());//單位註冊編號
				orgVO.setIndustry_category(corpVO.getIndustry_category());//行業類別	
				orgVO.setCorp_property(corpVO.getCorp_property());//單位性質
				orgVO.setLegal_person(corpVO.getLegal_person()); //法人代表
				orgVO.setLinkman(corpVO.getLinkman());//聯繫人
				orgVO.setMobile(corpVO.getMobile());//手機號
				orgVO.setPhone(corpVO.getPhone());//電話
				orgVO.setAddress(corpVO.getAddress());//地址
				orgVO.setPostcode(corpVO.getPostcode());//郵編
				orgVO.setEmail(corpVO.getEmail());	//電子郵箱
				orgVO.setFax(corpVO.getFax());//傳真
				orgVO.setContr_status(corpVO.getContr_status());//契約狀態
				orgVO.setCorp_customer_no(corpVO.getCorp_customer_no());//單位客戶編號
				orgVO.setAccount_corp_no(corpVO.getAccount_corp_no());//賬務單位編號
				orgVO.setMemo(corpVO.getMemo());//備註
				orgVO.setBusiness_apply_no(corpVO.getBusiness_apply_no());//業務權限申請書編號
				resList.add(orgVO);
		 	}else{
		 		resList.add(orgVO);
		 	}
		}
		return resList;
	}

	/**
	 * Returns organizations whose billstatus is BACK, the status affirm assigns, without merging
	 * corporation data.
	 */
	public OrgVO[] queryAllChecked() {
		OrgVO[] orgs = null;
		List list = this.getHibernateTemplate().find("from OrgVO where billstatus="+Billstatus.BACK.getShort());
		orgs = (OrgVO[]) list.toArray(new OrgVO[0]);
		return orgs;
	}

	/**
	 * Only a record with a null or empty key is treated as new and gets a generated key, derived
	 * level, top-level organization and NORMAL bill status; an update goes straight to the name
	 * and code checks.
	 */
	public OrgVO save(OrgVO vo) {

		if (vo.getPk_org() == null || "".equals(vo.getPk_org())) {
			// The number from findPk becomes an uppercase base-36 string left-padded with zeros to
			// four characters; for example 37 gives "11" and then "0011".
			int ipk = findPk();
			String spk = Integer.toString(ipk, 36).toUpperCase();
			while (spk.length() < "0001".length())
				spk = "0" + spk;
			// Removes all whitespace, including inner spaces, so "North Branch" is stored as
			// "NorthBranch" before the name uniqueness check runs.
			vo.setOrg_name(vo.getOrg_name().replaceAll("\\p{javaWhitespace}", ""));
			vo.setPk_org(spk);
			vo.setOrg_status(Org_status.NORMAL.getShort());
			
			// A missing level is the parent's level plus one; a parent at level 2 gives the new
			// record level 3. parent_pk must be set for this lookup.
			if (vo.getOrg_level() == null) {
				OrgRefVO prvo = vo.getParent_pk();
				String pvopk = prvo.getPk();
				OrgVO pvo = this.getHibernateTemplate().load(OrgVO.class, pvopk);
				if (pvo != null) {
					Short plevel = pvo.getOrg_level();
					vo.setOrg_level(new Short((short) (plevel.shortValue() + 1)));
				}
			}

			// Climbs from the parent through each ancestor until one has level 1 or lower, and
			// that ancestor's key becomes one_level_org. Example: a new record under C (level 3),
			// whose parent is B (2), whose parent is A (1), gets A's key.
			if (vo.getOne_level_org() == null) {
				OrgRefVO prvo = vo.getParent_pk();
				String pvopk = prvo.getPk();
				OrgVO pvo = this.getHibernateTemplate().load(OrgVO.class, pvopk);
				int plevel = pvo.getOrg_level().intValue();
				while (plevel > 1) {
					prvo = pvo.getParent_pk();
					pvopk = prvo.getPk();
					pvo = this.getHibernateTemplate().load(OrgVO.class, pvopk);
					plevel = pvo.getOrg_level().intValue();
				}
				vo.setOne_level_org(pvo.getPk_org());
			}

				// A first-level organization is its own top-level organization, and this overrides
				// any value derived above.
				if (Org_level.FIRST_LEVEL.getShort().equals(vo.getOrg_level())) {
					vo.setOne_level_org(vo.getPk_org());
				}

			
			// Only first-level organizations have their group code checked for uniqueness.
			if (Org_level.FIRST_LEVEL.getShort().equals(vo.getOrg_level())) {
				checkUniqueFields(vo, new String[] { "group_code" },
						new String[] { "集团编号" });
			}
			
			// New records start as NORMAL, the status that affirm requires before it will confirm
			// them.
			vo.setBillstatus(Billstatus.NORMAL.getShort());
		}

		// 系統不允許同一one_level_org下，有相同名字之机构
		checkUniqueFields(vo, new String[] { "org_name" },
				new String[] { "机构名称"  }, "one_level_org="
						+ quoteLiteral(vo.getOne_level_org()));
		// 系統不允許同一one_level_org下，有相同机构编号
		checkUniqueFields(vo, new String[] { "org_code" },
				new String[] { "机构编号" },"one_level_org=" + 
						quoteLiteral(vo.getOne_level_org()));
		
		// The name and code checks above sit outside the new-record branch, so updates are also
		// checked within the same one_level_org before this write. The corporation row is then
		// written to mirror the organization's profile fields.
		this.getHibernateTemplate().saveOrUpdate(vo);
		
		//顺便保存一下单位档案
		saveOrUpdateCorporation(vo);

		// addUserOrgRela, which takes no arguments, is called only for organizations linked to a
		// bank organization.
		if (vo.getPk_bank_org() != null) {
			addUserOrgRela();
		}

		return vo;
	}
	
	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so O'Neil becomes
	 * 'O''Neil'. String.valueOf turns null into the text null, which is then quoted as 'null'.
	 */
	private static String quoteLiteral(Object value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Works on the group of the session's organization, not on the organization being confirmed.
	 * Every DEFINED workflow definition of that group is set to TO_BEMODIFED, and the whole list,
	 * including unchanged entries, is saved again.
	 */
	private void updateWorkflow() {
		String group_org=getGroup_org(getClientENV().getPk_org());
		List wfvos=this.getHibernateTemplate().find(" from Workflow_defineVO vo where vo.pk_org = ? ", group_org);
		Iterator iterator=wfvos.iterator();
		
		while(iterator.hasNext()){
			Workflow_defineVO definevo=(Workflow_defineVO) iterator.next();
			if(definevo.getWorkflow_status().equals(Workflow_status.DEFINED.getShort())){
				definevo.setWorkflow_status(Workflow_status.TO_BEMODIFED.getShort());
			}
		}
		this.getHibernateTemplate().saveOrUpdateAll(wfvos);
	}

	/**
	 * The first flush makes pending Hibernate changes visible to the query. An existing plan for
	 * the organization is reused, otherwise a new one is created. The closing flush writes the
	 * plan row so that JDBC statements issued later in the same session can see it.
	 */
	private void initPlan(OrgVO vo) {
		this.getHibernateTemplate().flush();
		List planlist=this.getHibernateTemplate().find(" from PlanVO vo where vo.pk_org=? ", vo.getPk_org());
		PlanVO pvo;
		if(planlist.size()>0){
			pvo=(PlanVO)planlist.get(0);
		}else{
			pvo=new PlanVO();
		}
		OrgRefVO rvo=new OrgRefVO();
		rvo.setPk(vo.getPk_org());
		pvo.setPk_org(rvo);
		// The organization reference also serves as the trust code, so the plan names its own
		// organization as trustee.
		pvo.setTrust_code(rvo);
		pvo.setTrust_name(vo.getOrg_name());
		pvo.setIs_group_plan(new Boolean(false));
		pvo.setAccount_admin(AccountAdminEnum.ADMIN_BOC.getCode().toString());
		pvo.setBillstatus(Billstatus.BACK.getShort());
		pvo.setDatastatus(Datastatus.INIT.getShort());
		pvo.setPk_operator(this.getClientENV().getCurUser());
		pvo.setOperate_date(this.getClientENV().getWorkDate());
		pvo.setOperate_time(this.getDateTime());
		this.getHibernateTemplate().saveOrUpdate(pvo);
		this.getHibernateTemplate().flush();
	}

	/**
	 * Deletes before inserting so that repeated confirmation leaves exactly one workflow
	 * definition for the organization. The key is the Oracle sequence value left-padded with zeros
	 * to 20 characters, so 12345 becomes fifteen zeros followed by 12345.
	 */
	private void initWorkFlow(OrgVO vo) {
		getJdbcTemplate().update("delete from eprk_workflow_define where pk_org=?",new Object[]{vo.getPk_org()});
		String insertWorkFlow="insert into eprk_workflow_define(pk_workflow_define,pk_org,flow_name,ts,pk_businesstype,workflow_status)"+
				"select lpad(seq_oid.nextval, 20, '0'),?,'业务流程',?,'',0 from dual";
		getJdbcTemplate().update(insertWorkFlow,new Object[]{vo.getPk_org(),getTs()});
	}
	
	/**
	 * Replaces this organization's bill-status settings with one row per business type other than
	 * PlanInfo and Corporation, each with success_status 5 and the type's own ts. pk_plan is the
	 * lowest plan key of the group organization. The first bind value is the organization's key
	 * and the second is the group key.
	 */
	private void initBillstatusSet(OrgVO vo) {
		String pk_group = getGroup_org(vo.getPk_org());
		
		getJdbcTemplate().update("delete from eprk_billstatus_set where pk_org=?",new Object[]{vo.getPk_org()});
		
		String insertBillStatusSet ="insert into eprk_billstatus_set(pk_billstatus_set,success_status,pk_type,pk_org,ts,pk_plan) "+
		"select lpad(seq_oid.nextval, 20, '0') pk_billstatus_set,5 success_status, eb.pk_businesstype pk_type, ? pk_org, "+
		 "eb.ts ts, (select min(ep.pk_plan) from eprk_plan ep where ep.pk_org=?) "+
		 "from eprk_businesstype eb where eb.pk_businesstype <> 'PlanInfo' and eb.pk_businesstype <> 'Corporation'";
		getJdbcTemplate().update(insertBillStatusSet,new Object[]{vo.getPk_org(),pk_group});
	}

	private void initAccountType(OrgVO vo) {
		String pk_group = getGroup_org(vo.getPk_org());
		
		getJdbcTemplate().update("delete from eprk_accounttype where pk_org=?",new Object[]{vo.getPk_org()});
		
		String insertBillStatusSet ="insert into eprk_accounttype(pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,memo,pk_operator,operate_date,operate_time,vest_type,pk_plan,account_type)";
		insertBillStatusSet = insertBillStatusSet+" select lpad(seq_oid.nextval, 20, '0') pk_accounttype,code,name,equity_subject,tax_type,billstatus,"+
		"datastatus,?,"+
		"to_char(sysdate,'yyyy-MM-dd hh24:mi:ss') ts,"+
		"memo,?,to_char(sysdate,'yyyy-MM-dd') operate_date,to_char(sysdate,'yyyy-MM-dd hh24:mi:ss') operate_time,"+
		"vest_type,(select min(ep.pk_plan) from eprk_plan ep where ep.pk_org=?),ea.account_type from eprk_accounttype ea where ea.pk_org='"+"0001"+"'";
		
		getJdbcTemplate().update(insertBillStatusSet,new Object[]{vo.getPk_org(),vo.getPk_operator().getPk(),pk_group});
	}
	
	/**
	 * Runs only when no business type's pk_orgs contains the key as a substring, which makes
	 * repeated calls harmless. Each listed type then gets "[key]" appended. Oracle treats '' as
	 * NULL, so the decode sets an empty list to "[0002]" and turns "[0001]" into "[0001],[0002]".
	 */
	private void updateBusinessType(OrgVO vo) {
		String pk_org=vo.getPk_org();
		int count=getJdbcTemplate().queryForInt(" select count(*) from eprk_businesstype eb where eb.pk_orgs like ? ",new Object[]{"%"+pk_org+"%"});
		if(count==0){//表中不存在该记录时
			String param="('Corporation','PaySpecial','PersonOut','ContrList','Person','InnerMove','PersoninfoAlter','IdentifyinfoAlter','Keep','CorpContr','FreezeThaw','PlanInfo','PayMonths','BasePayEdit')";
			String execute=" update eprk_businesstype eb set eb.pk_orgs = decode(eb.pk_orgs,'','[' || ? || "+
			"']',eb.pk_orgs||',[' || ? || ']') where eb.pk_businesstype in "+param;
			getJdbcTemplate().update(execute,new Object[]{pk_org,pk_org});
		}
	}

	/**
	 * Reuses the first corporation row for the organization or creates one, then takes its name
	 * and corp_no from the organization and resets contract, bill and data status to NORMAL. The
	 * flush writes it right away.
	 */
	private void initCorporation(OrgVO vo) {
		List corplist=this.getHibernateTemplate().find(" from CorporationVO vo where vo.pk_org=? ", vo.getPk_org());
		CorporationVO corp;
		if(corplist.size()>0){
			corp=(CorporationVO)corplist.get(0);
		}else{
			corp=new CorporationVO();
		}
		corp.setName(vo.getOrg_name());
		corp.setCorp_no(vo.getOrg_code());
		corp.setContr_status(ContrStatus.NORMAL.getShort());
		corp.setBillstatus(Billstatus.NORMAL.getShort());
		corp.setDatastatus(Datastatus.NORMAL.getShort());
		corp.setPk_operator(this.getClientENV().getCurUser());
		corp.setOperate_date(this.getClientENV().getWorkDate());
		corp.setPk_org(vo.getPk_org());
		corp.setOperate_time(this.getDateTime());
		this.getHibernateTemplate().saveOrUpdate(corp);
		this.getHibernateTemplate().flush();
	}
	
	/**
	 * Mirrors orgvoAddCorpInfos in the other direction: the organization's org_code_no goes to the
	 * corporation's org_code, while org_code goes to corp_no. A missing corporation row is
	 * created, so every save leaves one in place.
	 */
	private void saveOrUpdateCorporation(OrgVO vo) {
		List corplist=this.getHibernateTemplate().find(" from CorporationVO vo where vo.pk_org=? ", vo.getPk_org());
		CorporationVO corp;
		if(corplist.size()>0){
			corp=(CorporationVO)corplist.get(0);
		}else{
			corp=new CorporationVO();
		}

		corp.setOrg_code(vo.getOrg_code_no());//机构内码
		corp.setCorp_reg_code(vo.getCorp_reg_code());//单位注册编号 
		corp.setIndustry_category(vo.getIndustry_category());//行业类别 
		corp.setCorp_property(vo.getCorp_property());//单位性质 
		corp.setLegal_person(vo.getLegal_person());//法人代表
		corp.setLinkman(vo.getLinkman());//联系人
		corp.setMobile(vo.getMobile());//手机号码 
		corp.setPhone(vo.getPhone());//电话
		corp.setAddress(vo.getAddress());//地址
		corp.setPostcode(vo.getPostcode());//邮编
		corp.setEmail(vo.getEmail());//电子邮箱 
		corp.setFax(vo.getFax());//传真号
		corp.setContr_status(vo.getContr_status());//契约状态 
		corp.setCorp_customer_no(vo.getCorp_customer_no());//单位客户编号 
		corp.setAccount_corp_no(vo.getAccount_corp_no());//账务单位编号 
		corp.setMemo(vo.getMemo());//备注
		corp.setBusiness_apply_no(vo.getBusiness_apply_no());
		corp.setCorp_no(vo.getOrg_code());
		corp.setName(vo.getOrg_name());
		corp.setContr_status(vo.getContr_status());
		corp.setBillstatus(Billstatus.NORMAL.getShort());
		corp.setDatastatus(Datastatus.NORMAL.getShort());
		corp.setPk_operator(this.getClientENV().getCurUser());
		corp.setOperate_date(this.getClientENV().getWorkDate());
		corp.setPk_org(vo.getPk_org());
		corp.setOperate_time(this.getDateTime());
		this.getHibernateTemplate().saveOrUpdate(corp);
		this.getHibernateTemplate().flush();
	}

	/**
	 * Ensures one Business_setVO exists for the organization; an existing row is saved again with
	 * a fresh reference to the same organization.
	 */
	private void initBusinessSet(OrgVO vo) {
		List list=this.getHibernateTemplate().find(" from Business_setVO vo where vo.pk_org=? ", vo.getPk_org());
		this.getHibernateTemplate().flush();
		Business_setVO bvo;
		if(list.size()>0){
			bvo=(Business_setVO)list.get(0);
		}else{
			bvo=new Business_setVO();
		}
		OrgRefVO rvo=new OrgRefVO();
		rvo.setPk(vo.getPk_org());
		bvo.setPk_org(rvo);
		this.getHibernateTemplate().saveOrUpdate(bvo);
		this.getHibernateTemplate().flush();
	}

	/**
	 * Creates an organization together with its first administrator user. Unlike save, the name
	 * and code checks here carry no one_level_org condition, and the user's name and code are
	 * checked within the user's pk_org.
	 */
	public OrgVO saveWithUser(OrgVO vo, UserVO user) {

		checkUniqueFields(vo, new String[] { "org_name" },
				new String[] { "机构名称" });

		checkUniqueFields(vo, new String[] { "org_code" },
				new String[] { "机构编号" });

		checkUniqueFields(user, new String[] { "user_name" },
				new String[] { "用户名称"}, " pk_org="+quoteLiteral(user.getPk_org()));

		checkUniqueFields(user, new String[] { "user_code" },
				new String[] { "用户编码"}, " pk_org="+quoteLiteral(user.getPk_org()));
		
		
		
		// The key for a new organization comes from createOrg, which builds it from the parent's
		// 12-character key, not from findPk.
		if (vo.getPk_org() == null || "".equals(vo.getPk_org())) {
			String pk = createOrg(vo.getParent_pk().getPk());
			vo.setPk_org(pk);
		}
		// 读取当前会话机构的引用
		OrgRefVO orgrefvo = this.getHibernateTemplate().get(
				OrgRefVO.class,
				SessionContext.getSessionContext().getClientenv().getPk_org());

		// The user is bound to the organization, starts unlocked and marked as never logged in,
		// and gets the admin flag.
		user.setPk_org(vo.getPk_org());
		user.setLocked_tag(new Boolean(false));
		user.setLogin_tag(new Boolean(false));
		user.setIs_admin(new Boolean(true));

		// 默认开始时间
		user.setBegin_date(this.getWorkday());

		// Only the encoded form of the password is stored; the plain value on the UserVO is
		// replaced before saving.
		Encode code = new Encode();
		String pwd = code.encode(user.getPassword());
		user.setPassword(pwd);
		// The organization and the user are saved before the relation because the relation reads
		// the user's key, which exists once saveOrUpdate has run.
		this.getHibernateTemplate().saveOrUpdate(vo);
		this.getHibernateTemplate().saveOrUpdate(user);
		UserOrgRelaVO relaVO = new UserOrgRelaVO();
		relaVO.setPk_org(vo.getPk_org());
		UserRefVO userrefvo = new UserRefVO();
		userrefvo.setPk(user.getPk_user());
		relaVO.setPk_user(userrefvo);
		// 赋管理员组
		relaVO.setPk_group("admin");
		this.getHibernateTemplate().saveOrUpdate(relaVO);
		this.getHibernateTemplate().flush();
		return vo;
	}

	/**
	 * 生成机构编码
	 * 
	 * @param pk_parentorg
	 * @return orgid
	 */
	private String createOrg(String pk_parentorg) {
		// Keys are 12 digits in four 3-digit segments. The first segment of the parent's key that
		// reads "000" decides which segment the child fills. A parent key that is null, blank, not
		// 12 characters, or has no "000" segment gives an empty string.
		try {
			String org1 = "";
			if (pk_parentorg != null && (!"".equals(pk_parentorg.trim()))
					&& pk_parentorg.length() == 12) {
				List list = null;
				String maxorg = "";
				// 生成7级机构编码
				if ("000".equals(pk_parentorg.substring(0, 3))) {
					// For a parent starting with "000", the child opens a new first segment that
					// follows the largest existing key under that parent.
					StringBuffer sql = new StringBuffer("").append(
							"select max(pk_org) maxorg from sm_org where ")
							.append(" parent_pk = ? ");
					list = this.getJdbcTemplate().queryForList(sql.toString(),
							new Object[] { pk_parentorg });

					maxorg = (String) ((Map) list.get(0)).get("maxorg");
					if (maxorg == null || maxorg == "null") {
						// With no existing child the first key is "100000000000"; with a maximum
						// of "105000000000" the next is "106000000000".
						org1 = "100000000000";
					} else {
						String maxleft = maxorg.substring(0, 3);
						int left;
						if ("000".equals(maxleft.substring(0, 3))) {
							maxleft = "100";
							left = Integer.parseInt(maxleft);
						} else {
							left = Integer.parseInt(maxleft) + 1;
						}
						org1 = left + "000000000";
					}
				}
				// 生成6级机构编码
				else if ("000".equals(pk_parentorg.substring(3, 6))) {// 非7级机构条件进入分支，判断是否6级
					// Second segment: siblings are found by the parent's first three digits. With
					// parent "101000000000" and no children the result is "101100000000"; with a
					// maximum of "101104000000" it is "101105000000".
					StringBuffer sql = new StringBuffer("")
							.append(
									"select max(pk_org) maxorg from sm_org where parent_pk like ? ");
					list = this.getJdbcTemplate().queryForList(sql.toString(),
							new Object[] { pk_parentorg.substring(0, 3) + "%" });
					maxorg = (String) ((Map) list.get(0)).get("maxorg");
					if (maxorg == null || maxorg == "null") {
						org1 = pk_parentorg.substring(0, 3) + "100000000";
					} else {
						String maxleft = maxorg.substring(3, 6);
						if ("000".equals(maxleft.substring(0, 3))) {
							maxleft = "99";
						}
						int left = Integer.parseInt(maxleft) + 1;
						org1 = maxorg.substring(0, 3) + left + "000000";
					}
				}
				// 生成5级机构编码
				else if ("000".equals(pk_parentorg.substring(6, 9))) {
					// Third segment, matching on the first six digits. With parent "101102000000"
					// and no children the result is "101102100000"; with a maximum of
					// "101102103000" it is "101102104000".
					try{
						StringBuffer sql = new StringBuffer("")
						.append(
								"select max(pk_org) maxorg from sm_org where parent_pk like ? ");
						list = this.getJdbcTemplate().queryForList(sql.toString(),
								new Object[] { pk_parentorg.substring(0, 6) + "%" });
						
					}catch(Exception ex){
						// A failed query is wrapped here and then wrapped again by the outer catch
						// with the key-generation message.
						throw new RuntimeException("数据库访问错误：查询机构信息时出错！",ex);
					}
					
					maxorg = (String) ((Map) list.get(0)).get("maxorg");
					String maxleft = "";
					if (maxorg == null || maxorg == "null") {
						org1 = pk_parentorg.substring(0, 6) + "100000";
					} else {
						maxleft = maxorg.substring(6, 9);

						if ("000".equals(maxleft.substring(0, 3))) {
							maxleft = "100";
						}
						int left = Integer.parseInt(maxleft) + 1;

						org1 = maxorg.substring(0, 6) + left + "000";

					}
				}
				// 生成4级机构编码
				else if ("000".equals(pk_parentorg.substring(9, 12))) {// 非7~5级机构条件进入分支，判断是否4级
					// Fourth segment, matching on the first nine digits. With parent
					// "101102103000" and no children the result is "101102103100"; with a maximum
					// of "101102103107" it is "101102103108".
					try{
						
						StringBuffer sql = new StringBuffer("")
						.append(
								"select max(pk_org) maxorg from sm_org where parent_pk like ? ");
						list = this.getJdbcTemplate().queryForList(sql.toString(),
								new Object[] { pk_parentorg.substring(0, 9) + "%" });
						
					}catch(Exception ex){
						throw new RuntimeException("数据库访问错误：查询机构信息时出错！",ex);
					}
					maxorg = (String) ((Map) list.get(0)).get("maxorg");
					String maxleft = "";
					if (maxorg == null || maxorg == "null") {
						org1 = pk_parentorg.substring(0, 9) + "100";
					} else {
						maxleft = maxorg.substring(9, 12);
						if ("000".equals(maxleft.substring(0, 3))) {
							maxleft = "100";
						}
						int left = Integer.parseInt(maxleft) + 1;

						org1 = maxorg.substring(0, 9) + left;
					}
				}
			}
			return org1;
		} catch (Exception e) {
			// Any failure, including a segment that does not parse as a number, surfaces as one
			// RuntimeException about key generation.
			throw new RuntimeException("生成系统机构编号出错!", e);
		}
	}

    
	/**
	 * Refuses initial data and organizations that have been logged into, then checks references to
	 * pk_org. Relations are removed before users because their subquery selects the
	 * never-logged-in users that the next statement deletes. Users who have logged in are left in
	 * place.
	 */
	public void delete(OrgVO vo) {
        if (vo.getDatastatus().shortValue()==(Datastatus.INIT.getShortCode())) 
            throw new BusinessException("初始化数据不能是删除");

        if (vo.getLogin_tag()) 
            throw new BusinessException("已经登录过的机构不能删除");
		
		// 删除机构,判断机构是否被引用
		this.referenceCheck(vo.getPk_org(), "pk_org");

		// 删除此机构下的所有权限
		getJdbcTemplate().update(
				"delete from sm_orgpower sop where sop.pk_org=?",
				new Object[] { vo.getPk_org() });
		// 删除未登录过的机构用户的机构关系
		getJdbcTemplate().update(
				"delete from sm_userorgration ur where ur.pk_user in "
						+ "(select u.pk_user from sm_user u where u.pk_org=?"
						+ " and u.login_tag='N')",
				new Object[] { vo.getPk_org() });
		// 删除机构用户
		getJdbcTemplate().update(
				"delete from sm_user where pk_org=?"
						+ " and login_tag = 'N'",
				new Object[] { vo.getPk_org() });
		//删除业务流程
		getJdbcTemplate().update("delete from eprk_workflow_define ewd where ewd.pk_org=?",new Object[]{vo.getPk_org()});
		//删除单位档案
		getJdbcTemplate().update("delete from eprk_corporation ec where ec.pk_org=?",new Object[]{vo.getPk_org()});
		// Flushes pending Hibernate changes after the JDBC deletes and before the entity itself is
		// removed.
		this.getHibernateTemplate().flush();
		
		this.getHibernateTemplate().delete(vo);
	}

	/**
	 * Sets the locked flag and saves; the same instance is returned.
	 */
	public OrgVO lock(OrgVO vo) {
		vo.setLocked_tag(new Boolean(true));
		this.getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public OrgVO freelock(OrgVO vo) {
		vo.setLocked_tag(new Boolean(false));
		this.getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	/**
	 * Returns the highest existing 4-character key parsed in base 36, plus one. "ZZZZ" is left out of the max,
	 * and 1 is used only when the query returns no row.
	 */
	private int findPk() {
		// MAX compares the keys as strings, which matches base-36 order for 4-character keys of
		// digits and uppercase letters. Example: a maximum of "00AZ" parses to 395, so 396 is
		// returned and save formats it as "00B0".
		List l = this.getJdbcTemplate().queryForList("select max(pk_org) now from sm_org so where so.pk_org <> 'ZZZZ' and length(so.pk_org) = 4" );
		if (l.size() == 0)
			return 1;
		String now = ((Map) l.get(0)).get("now").toString().toLowerCase();
		return Integer.parseInt(now, 36) + 1;
	}

	@Override
	public List query(String hql) {
		// The HQL is rewritten by dataACL before it runs, and the result list passes through
		// checkList.
		hql = dataACL(hql, null, "1");
		return checkList(this.getHibernateTemplate().find(hql));
	}
	
	/**
	 * Returns every descendant of pk_org, not the organization itself, in queryAll's order with
	 * corporation data merged. Each organization's parent chain is followed through the key map
	 * until it reaches pk_org, a null parent_pk, or a parent key absent from the map.
	 */
	public OrgVO[] queryAllSubOrgs(String pk_org){
		OrgVO[] allOrgs = queryAll();
		Map orgMap = new HashMap();
		List subOrgs = new ArrayList();
		for(int i=0;i<allOrgs.length;i++){
			orgMap.put(allOrgs[i].getPk_org(),allOrgs[i]);
		}
		
		for(int i=0;i<allOrgs.length;i++){
			OrgVO vo = allOrgs[i];
			OrgVO curvo = vo;
			while(curvo.getParent_pk()!=null){
				curvo = (OrgVO)orgMap.get(curvo.getParent_pk().getPk());
				if(curvo==null)
					break;
				if(curvo.getPk_org().equals(pk_org)){
					subOrgs.add(vo);
					break;
				}
			}
		}
		
		return (OrgVO[]) subOrgs.toArray(new OrgVO[0]);
	}
	
	public OrgVO[] queryAllSubOrgs(){
		
		// Uses the organization of the current session as the root.
		return queryAllSubOrgs(getClientENV().getPk_org());
	}
	
	/**
	 * An organization counts as referenced if it has at least one child organization or at least
	 * one user.
	 */
	public boolean isOrg_refereced(OrgVO orgVO){
		int sub_org_count = getJdbcTemplate().queryForInt("select count(*) from sm_org where parent_pk=?",new Object[]{orgVO.getPk_org()});
		int user_count = getJdbcTemplate().queryForInt("select count(*) from sm_user where pk_org=?",new Object[]{orgVO.getPk_org()});
		
		return sub_org_count>0||user_count>0;
	}
	
	
	public OrgVO affirm(OrgVO vo) {

		// Only NORMAL organizations can be confirmed, and each can be confirmed only once.
		if (!vo.getBillstatus().equals(Billstatus.NORMAL.getShort())) {
			throw new BusinessException("该机构已经确认过，无需再确认!");
		}
		OrgVO parent = this.getHibernateTemplate().load(OrgVO.class,
				vo.getParent_pk().getPk());
		// Confirmation runs top-down: the parent must already be BACK, so a first-level
		// organization's parent has to be confirmed before it.
		if (parent.getBillstatus().intValue() != Billstatus.BACK.getShort().intValue()) {
			throw new BusinessException("请先确认上级机构！");
		}
		
		
		
	
		// The seeding order places workflow first, then bill-status settings, then the plan; the
		// business-type update and business set follow.
		if (vo.getOrg_level().shortValue()==1) {//一级机构确认 增加一些初始化数据
			initWorkFlow(vo);
			initBillstatusSet(vo);
			initPlan(vo);
			
			updateBusinessType(vo);// 更新业务类型
			initBusinessSet(vo);
		} else {
			updateWorkflow(); //已定义的集团业务流程更新为待修改
		}
		//所有系统机构，确认都生成一条单位数据
		
		initCorporation(vo);
		
		// BACK is the confirmed state that children check at their own confirmation and that the
		// checked queries filter on.
		vo.setBillstatus(Billstatus.BACK.getShort());
		this.getHibernateTemplate().saveOrUpdate(vo);
		this.log("确认", vo.getPk_org(), "Org", getClientENV().getCurUser()
				.getPk(), null, getWorkday());
		return vo;
	}
	
	/**
	 * Works like queryAllSubOrgs, but only confirmed organizations are loaded and indexed,
	 * relative to the session's organization. A descendant below an unconfirmed intermediate
	 * organization is therefore not found, because the chain walk stops at the missing key.
	 */
	public OrgVO[] queryAllCheckedSubOrgs() {
		List list = this.getHibernateTemplate().find("from OrgVO where billstatus="+Billstatus.BACK.getShort()+" order by org_code ");
		OrgVO[] allCheckedOrgs = (OrgVO[]) list.toArray(new OrgVO[0]);
		Map orgMap = new HashMap();
		List subOrgs = new ArrayList();
		for(int i=0;i<allCheckedOrgs.length;i++){
			orgMap.put(allCheckedOrgs[i].getPk_org(),allCheckedOrgs[i]);
		}
		// 读取当前机构
		String pk_org = getClientENV().getPk_org();
		for(int i=0;i<allCheckedOrgs.length;i++){
			OrgVO vo = allCheckedOrgs[i];
			OrgVO curvo = vo;
			while(curvo.getParent_pk()!=null){
				curvo = (OrgVO)orgMap.get(curvo.getParent_pk().getPk());
				if(curvo==null)
					break;
				if(curvo.getPk_org().equals(pk_org)){
					subOrgs.add(vo);
					break;
				}
			}
		}
		
		return (OrgVO[]) subOrgs.toArray(new OrgVO[0]);
	}
	


	public void deleteAll(OrgVO vo) {
		// Only an organization still in NORMAL status allows the cascade. Each key from
		// getQueryPk_orgs then goes through delete and its checks.
		if (vo.getBillstatus().intValue() != Billstatus.NORMAL.getShort().intValue()) {
			throw new BusinessException("");
		}
		String[] orgs = getQueryPk_orgs(vo.getPk_org());
		for (int i = 0; i < orgs.length; i++) {
			OrgVO subvo = this.getHibernateTemplate().load(
					OrgVO.class, orgs[i]);
			if (subvo != null) {
				delete(subvo);
			}
		}
	}

	
	/**
	 * Keys are confirmed in the order getQueryPk_orgs_n returns them. A child succeeds only if its
	 * parent was confirmed before or earlier in this loop; otherwise the whole call throws.
	 * Organizations not in NORMAL are skipped and counted. With 5 keys and 2 already confirmed the
	 * message reports 3.
	 */
	public String affirmAll(OrgVO vo) {
		
		String[] orgs = getQueryPk_orgs_n(vo.getPk_org());
		int backOrg=0;
		for (int i = 0; i < orgs.length; i++) {
			OrgVO subvo = this.getHibernateTemplate().load(
					OrgVO.class, orgs[i]);
			if (subvo != null) {
				if(!subvo.getBillstatus().equals(Billstatus.NORMAL.getShort())){
					backOrg++;
				}else{
				OrgVO parent = this.getHibernateTemplate()
						.load(OrgVO.class,
								subvo.getParent_pk().getPk());
				if (parent.getBillstatus().intValue() != Billstatus.BACK
						.getShort().intValue()) {
					throw new BusinessException("请先确认上级机构！");
				}
				if(subvo.getOrg_level().shortValue()==1){
					initWorkFlow(subvo);
					initBillstatusSet(subvo);
					initPlan(subvo);
					
					updateBusinessType(subvo);// 更新业务类型
					initBusinessSet(subvo);
				}else{
					updateWorkflow();
				}
				//所有系统机构，确认都生成一条单位数据
				
				initCorporation(subvo);
				subvo.setBillstatus(Billstatus.BACK.getShort());
				this.getHibernateTemplate().saveOrUpdate(subvo);
				this.log("确认", subvo.getPk_org(), "Org", getClientENV()
						.getCurUser().getPk(), null, getWorkday());
			}
			}
		}
		return "共 确认 "+(orgs.length-backOrg)+" 家机构！";
		
	}
	
	public OrgVO queryByUser(UserVO vo){
		// Returns the first matching organization; if the user's pk_org matches none, List.get(0)
		// throws IndexOutOfBoundsException.
		return (OrgVO) this.getHibernateTemplate().find(" from OrgVO vo where vo.pk_org = ? ", vo.getPk_org()).get(0);
	}
	
	
	//从一个组织中组装到另一个组织中
	public void addToWorkGraph(String pk_org,String parent_org,String tradeoprate){
		// Delegates to a new GraphAdaptorBO instance with the arguments unchanged.
		new GraphAdaptorBO().addToWorkGraph(pk_org, parent_org,tradeoprate);
	}
	
	/**
	 * Selects organizations whose bank organization appears in a BankOrgSub row with this
	 * root_org. They are ordered like queryAll and have corporation data merged in.
	 */
	public OrgVO[] querySubOrgs(String pk_org) {
		
		OrgVO[] allOrgs=null;
		
		List list = this.getHibernateTemplate().find(
				"from OrgVO vo where vo.pk_bank_org.pk in ( select bos.pk_bank_org from BankOrgSub bos where bos.root_org = ? )  "
				+ " order by one_level_org,org_code", pk_org);
		
		list = orgvoAddCorpInfos(list);
		
	
		allOrgs = (OrgVO[]) list.toArray(new OrgVO[0]);
		return allOrgs;
	}

	/**
	 * Same selection as querySubOrgs, limited to confirmed organizations, ordered by org_code
	 * only, and without corporation data.
	 */
	public OrgVO[] queryCheckedSubOrgs(String pk_org) {
		List list = this.getHibernateTemplate().find(
				"from OrgVO vo where vo.pk_bank_org.pk in ( select bos.pk_bank_org from BankOrgSub bos where bos.root_org = ? )  " +
				"and vo.billstatus=" + Billstatus.BACK.getShort() + " order by org_code ", pk_org);
		return (OrgVO[]) list.toArray(new OrgVO[0]);
	}
}
