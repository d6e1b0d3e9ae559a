/*
 * Saves custom references stamped with the current user and time, and deletes one only when no
 * custom field refers to it.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import nc.itf.eprk.Custom_ref;
import nc.vo.eprk.Custom_refVO;

/**
 * 自定义参照（eprk_custom_ref 及参照值 eprk_custom_refdata）：参照型自定义字段的取值表。被自定义字段使用的参照不能删除。
 */
public class Custom_refBO extends BaseBusinessBO implements Custom_ref {

	public Custom_refVO save(Custom_refVO vo) {
		// Operator, business day and time are overwritten on every save, updates included.
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(Custom_refVO vo) {
		// Any eprk_custom_field row with this reference key refuses the delete before the row is
		// reloaded and removed.
		if (getJdbcTemplate().queryForInt("select count(*) from eprk_custom_field where pk_custom_ref = ?", new Object[] { vo.getPk_custom_ref() }) > 0)
			throw new BusinessException("该参照已被自定义字段使用，不能删除！");
		getHibernateTemplate().delete(getHibernateTemplate().get(Custom_refVO.class, vo.getPk_custom_ref()));
	}
}
