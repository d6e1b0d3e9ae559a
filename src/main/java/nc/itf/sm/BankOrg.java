/*
 * Declares BankOrgVO maintenance: org queries by key, save, delete, relation checks and removal,
 * and single or all-descendant affirmation.
 */
package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.BankOrgVO;

import java.util.Map;

public interface BankOrg extends BaseBusiness {

	/**
	 * Takes no org key, unlike queryAll and querySubOrgs, which both take a pk_org.
	 */
	public BankOrgVO[] queryAllSubOrgs();

	public void delete(BankOrgVO vo);

	public BankOrgVO save(BankOrgVO vo);

	public BankOrgVO[] queryAll(String pk_org);
	
	public BankOrgVO loadBankOrg(String cur_pk_org);
	// 根据主键查询子机构
	public BankOrgVO[] querySubOrgs(String pk_org);
	// 根据主键检查机构是否存在业务关联
	public Map checkRelationByPk(BankOrgVO vo);
	//删除与机构所有相关的业务数据
	public void deletRelationByPk(BankOrgVO vo);
	// 确认机构，确认后不能修改和删除
	public BankOrgVO affirm(BankOrgVO vo);
	// 确认机构及其下属所有机构，返回提示信息
	public String affirmAll(BankOrgVO vo);
}
