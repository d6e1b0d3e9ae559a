/*
 * Saves and deletes custom field settings through Hibernate, and looks up one setting by
 * organisation, business type and field name.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import java.util.List;

import nc.itf.eprk.Custom_field_setting;
import nc.vo.eprk.Custom_field_settingVO;

/**
 * 自定义字段设置（eprk_custom_field_setting）：某机构某业务类型下一个自定义字段的默认值、可见规则和校验，
 * 卡片与导入检查按机构读取（BaseBusinessBO.getCustomFieldOrgDefine）。
 */
public class Custom_field_settingBO extends BaseBusinessBO implements Custom_field_setting {

	public Custom_field_settingVO save(Custom_field_settingVO vo) {
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(Custom_field_settingVO vo) {
		// Deletes the persistent copy reloaded by primary key rather than the object that was
		// passed in.
		getHibernateTemplate().delete(getHibernateTemplate().get(Custom_field_settingVO.class, vo.getPk_custom_field_setting()));
	}

	/** 机构、业务类型、字段名的设置（没有时为 null）。 */
	public Custom_field_settingVO loadCustom_field_setting(String pk_org, String pk_businesstype, String field_name) {
		List list = getHibernateTemplate().find(
				"from Custom_field_settingVO vo where vo.pk_org.pk = ? and vo.pk_businesstype.pk = ? and vo.field_name = ?",
				new Object[] { pk_org, pk_businesstype, field_name });
		// Returns the first match when several rows match, or null when none does.
		return list.isEmpty() ? null : (Custom_field_settingVO) list.get(0);
	}
}
