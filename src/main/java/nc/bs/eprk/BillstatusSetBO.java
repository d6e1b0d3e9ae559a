/*
 * Stores, per group and business type, which bill status counts as success. save stamps operator
 * and time on each save, delete reloads the row by key before removing it, and canEdit throws
 * while the group still has open packages of that type.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import nc.itf.eprk.BillstatusSet;
import nc.vo.eprk.Billstatus_setVO;
import nc.vo.eprk.enumtype.Info_status;

/**
 * 单据处理设置（eprk_billstatus_set）：集团每个业务类型的单据处理到哪一状态算成功，集团机构确认时生成（OrgBO）。
 * 集团下还有该业务未处理完毕的信息采集包时不能修改。
 */
public class BillstatusSetBO extends BaseBusinessBO implements BillstatusSet {

	public Billstatus_setVO save(Billstatus_setVO vo) {
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(Billstatus_setVO vo) {
		// The row is reloaded by key so the persistence session deletes its own instance rather
		// than the detached copy from the client.
		getHibernateTemplate().delete(getHibernateTemplate().get(Billstatus_setVO.class, vo.getPk_billstatus_set()));
	}

	public void canEdit(Billstatus_setVO vo) {
		// Counts packages of the type that are neither OVER nor TO_DISCARDED and whose operating
		// org is listed under the setting's root org in eprk_v_suborg; with 2 such packages the
		// message reports 2.
		int count = getJdbcTemplate().queryForInt("select count(*) from eprk_info_manage where pk_businesstype = ? and info_status not in (?, ?)"
				+ " and operate_org in (select pk_org from eprk_v_suborg where root_org = ?)",
				new Object[] { vo.getPk_type(), Info_status.OVER.getShort(), Info_status.TO_DISCARDED.getShort(), vo.getPk_org().getPk() });
		if (count > 0)
			throw new BusinessException("该业务还有" + count + "个未处理完毕的信息采集包，不能修改单据处理设置！");
	}
}
