/*
 * Saves and deletes calculation-setting rows through Hibernate, stamping the current user,
 * business day and time on every save.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.Calculate;
import nc.vo.eprk.CalculateVO;

/**
 * 计算设置（eprk_calculate）：人员的年金测算数据（入职、退休年龄、工资、缴费比例、预期收益…），按录入或导入保存。
 */
public class CalculateBO extends BaseBusinessBO implements Calculate {

	public CalculateVO save(CalculateVO vo) {
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(CalculateVO vo) {
		// The row is reloaded by primary key, so the deletion acts on the session's own copy.
		getHibernateTemplate().delete(getHibernateTemplate().get(CalculateVO.class, vo.getPk_calculate()));
	}
}
