/*
 * Saves the group's business switch settings with saveOrUpdate and counts new-person packages
 * still in the entry state across an org and the orgs listed under it.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.BusinessSet;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.enumtype.Info_status;

/**
 * 业务设置（eprk_business_set）：集团的业务开关，集团机构确认时生成（OrgBO.initBusinessSet），
 * 读取见 BaseBusinessBO.getBusinessSet。
 */
public class BusinessSetBO extends BaseBusinessBO implements BusinessSet {

	public Business_setVO save(Business_setVO vo) {
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	/** 机构及下属机构中录入状态的新增人员信息采集包个数。 */
	public int getPersonInfo(String pk_org) {
		// The literal "Person" is the business type key of new-person packages; orgs are those
		// with root_org equal to pk_org in eprk_v_suborg.
		return getJdbcTemplate().queryForInt("select count(*) from eprk_info_manage where pk_businesstype = ? and info_status = ?"
				+ " and operate_org in (select pk_org from eprk_v_suborg where root_org = ?)",
				new Object[] { "Person", Info_status.ADD.getShort(), pk_org });
	}
}
