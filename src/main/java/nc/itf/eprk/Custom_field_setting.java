/*
 * Save and delete for Custom_field_settingVO, plus a load keyed by org, business type and field
 * name.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Custom_field_settingVO;

public interface Custom_field_setting extends BaseBusiness {

	Custom_field_settingVO save(Custom_field_settingVO vo);

	void delete(Custom_field_settingVO vo);

	Custom_field_settingVO loadCustom_field_setting(String pk_org,
			String pk_businesstype, String field_name);

}
