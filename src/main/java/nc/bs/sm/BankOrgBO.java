/*
 * Maintains bank organization records through Hibernate and JDBC. It saves records with generated
 * base-36 keys, deletes them, queries sub-organizations, checks and removes references from
 * organizations and users, and confirms organizations. Confirmation moves a record from NORMAL to
 * INIT status, and INIT records cannot be deleted here. affirmAll confirms a whole subtree through
 * affirm, parents before children.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.BankOrgVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.sm.BankOrg;

import org.apache.commons.lang.StringUtils;

public class BankOrgBO extends BaseBusinessBO implements BankOrg {

	public void delete(BankOrgVO vo) {
		// Records in INIT status are refused.
		if(vo.getDatastatus()==Datastatus.INIT.getShortCode())
			throw new BusinessException("初始化数据不能是删除");
		getHibernateTemplate().delete(vo);
	}

	public BankOrgVO save(BankOrgVO vo) {
		// A new record gets the next key from findPk, written in uppercase base 36 and left-padded
		// with zeros to four characters. Example: findPk 396 gives "B0", padded to "00B0"; on an
		// empty table 1 becomes "0001".
		if(StringUtils.isBlank(vo.getPk_bank_org())){
			int pk=findPk();
			String newPk= Integer.toString(pk, 36).toUpperCase();//转36进制
			while (newPk.length()<"0001".length()) {
				newPk="0"+newPk;
			}
			vo.setPk_bank_org(newPk);
		}
		// Name and code uniqueness are checked after the key is assigned and before saveOrUpdate.
		checkUniqueFields(vo, new String[]{"org_name"}, new String[]{"机构名称"});
		checkUniqueFields(vo, new String[]{"org_code"}, new String[]{"机构编号"});
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}
	
	/**
	 * Reads the largest stored key, parses it as base 36 and adds one; returns 1 when the table is
	 * empty or the max is null. Example: "00AZ" lowercases to "00az", parses to 395, and 396 is
	 * returned.
	 */
	private int findPk() {
		List l=getJdbcTemplate().queryForList("select max(pk_bank_org) now from sm_bank_org so  ");
		if (l.size()==0 || ((Map)l.get(0)).get("now")==null) {
			return 1;
		}else{
			String now=((Map)l.get(0)).get("now").toString().toLowerCase();
			return Integer.parseInt(now, 36)+1;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public BankOrgVO[] queryAllSubOrgs() {
		// Returns every organization that has a parent, so root organizations are left out.
		List<BankOrgVO> list=getHibernateTemplate().find("from BankOrgVO where parent_pk is not null ");		
		return list.toArray(new BankOrgVO[list.size()]);
	}

	@SuppressWarnings("unchecked")
	public BankOrgVO[] queryAll(String pk_org) {
		// Filters on the key itself, so the result holds at most the one organization with that
		// key.
		List list=this.getHibernateTemplate().find(
				"from BankOrgVO vo where vo.pk_bank_org = ? order by org_code", new Object[]{pk_org});
		return (BankOrgVO[]) list.toArray(new BankOrgVO[0]);
	}

	@Override
	public BankOrgVO loadBankOrg(String cur_pk_org) {
		return getHibernateTemplate().get(BankOrgVO.class, cur_pk_org);
	}

	@SuppressWarnings("unchecked")
	@Override
	public BankOrgVO[] querySubOrgs(String pk_org) {
		// Takes descendants recorded in BankOrgSub under the given root, excluding the root itself
		// and any row without a parent.
		List<BankOrgVO> list=getHibernateTemplate().find(
				"from BankOrgVO vo where vo.pk_bank_org in ( select bos.pk_bank_org from BankOrgSub bos where bos.root_org = ? and bos.pk_bank_org" +
				" <> ?  ) and parent_pk is not null ", new Object[]{pk_org, pk_org});
		return list.toArray(new BankOrgVO[list.size()]);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Map checkRelationByPk(BankOrgVO vo) {
		// The keys "orgs" and "users" are added only when at least one referencing organization
		// code or user code is found, so an empty map means nothing refers to this bank
		// organization.
		Map resultMap = new HashMap();
		String sql = "select so.org_code from sm_org so where so.pk_bank_org =  ? ";
		List list = getJdbcTemplate().queryForList(sql,new Object[]{vo.getPk_bank_org()});
		List orgList = new ArrayList();
		if(list!=null && list.size()>0){
			Iterator iterator = list.iterator();
			while(iterator.hasNext()){
				Map map = (Map)iterator.next();
				orgList.add(map.get("ORG_CODE"));
			}
			resultMap.put("orgs", orgList);
		}
		String sql1= "select su.user_code from sm_user su where su.pk_bank_org =  ? ";
		List list1 = getJdbcTemplate().queryForList(sql1,new Object[]{vo.getPk_bank_org()});
		List userList = new ArrayList();
		if(list1!=null && list1.size()>0){
			Iterator iterator = list1.iterator();
			while(iterator.hasNext()){
				Map map = (Map)iterator.next();
				userList.add(map.get("USER_CODE"));
			}
			resultMap.put("users", userList);
		}
		return resultMap;
	}

	/**
	 * 确认银行机构：上级已确认的机构置为初始化数据状态，此后不能修改和删除。
	 */
	public BankOrgVO affirm(BankOrgVO vo) {
		// Only NORMAL records can be confirmed. vo must have a parent, and that parent must
		// already be INIT; the change is then saved and logged with the current user and workday.
		if (vo.getDatastatus().shortValue() != Datastatus.NORMAL.getShortCode()) {
			throw new BusinessException("该机构已经确认过，无需再确认!");
		}
		BankOrgVO parent = loadBankOrg(vo.getParent_pk().getPk());
		if (parent.getDatastatus().shortValue() != Datastatus.INIT.getShortCode()) {
			throw new BusinessException("请先确认上级机构！");
		}
		vo.setDatastatus(Datastatus.INIT.getShort());
		getHibernateTemplate().saveOrUpdate(vo);
		this.log("确认", vo.getPk_bank_org(), "BankOrg", getClientENV().getCurUser().getPk(), null, getWorkday());
		return vo;
	}

	/**
	 * 确认银行机构及其下属所有机构，上级在前；返回确认的机构数。
	 */
	@SuppressWarnings("unchecked")
	public String affirmAll(BankOrgVO vo) {
		// Loads the root and all its descendants from BankOrgSub, ordered by org_level and
		// org_code so each parent is handled before its children and affirm finds it already INIT.
		// Records not in NORMAL status are skipped and not counted.
		List<BankOrgVO> orgs = getHibernateTemplate().find(
				"from BankOrgVO vo where vo.pk_bank_org in ( select bos.pk_bank_org from BankOrgSub bos where bos.root_org = ? )"
						+ " order by vo.org_level, vo.org_code", vo.getPk_bank_org());
		int affirmed = 0;
		for (BankOrgVO subvo : orgs) {
			if (subvo.getDatastatus().shortValue() == Datastatus.NORMAL.getShortCode()) {
				affirm(subvo);
				affirmed++;
			}
		}
		return "共 确认 " + affirmed + " 家机构！";
	}

	@Override
	public void deletRelationByPk(BankOrgVO vo) {
		// Unlinks organizations first, then deletes user permission and user-organization rows
		// selected through sm_user, and only then deletes the users. Deleting the users earlier
		// would leave those subqueries finding nothing.
		String sql = "update sm_org so set so.pk_bank_org = null where so.pk_bank_org = ? ";
		String sql2 = "delete from sm_userpower sup where sup.pk_user in (select su.pk_user from sm_user su where su.pk_bank_org = ? )";
		String sql3 = "delete from sm_userorgration sug where sug.pk_user in (select su.pk_user from sm_user su where su.pk_bank_org = ? )";
		String sql1 = "delete from sm_user su where su.pk_bank_org = ? ";
		getJdbcTemplate().update(sql,new Object[]{vo.getPk_bank_org()});
		getJdbcTemplate().update(sql2,new Object[]{vo.getPk_bank_org()});
		getJdbcTemplate().update(sql3,new Object[]{vo.getPk_bank_org()});
		getJdbcTemplate().update(sql1,new Object[]{vo.getPk_bank_org()});
	}
}
