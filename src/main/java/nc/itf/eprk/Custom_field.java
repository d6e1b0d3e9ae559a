/*
 * Contract over Custom_fieldVO for save, delete, and valid or invalid toggles that return the VO.
 * It also covers a reference count, rule and pre-delete checks, and per-business-type settings for
 * nullability and field order, read back as source strings by org.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Custom_fieldVO;

public interface Custom_field extends BaseBusiness {

	Custom_fieldVO save(Custom_fieldVO vo);

	void delete(Custom_fieldVO vo);

	/**
	 * allowNull is passed as a String rather than a boolean.
	 */
	void setFieldAllowNull(String businessType, String field,
			String allowNull);

	String getCustomFieldDefSourc(String pk_org, String businessType);

	Custom_fieldVO invalid(Custom_fieldVO vo);

	Custom_fieldVO valid(Custom_fieldVO vo);

	int refrececount(Custom_fieldVO vo);	

	void ruleCheck(Custom_fieldVO vo);

	void beforeDelete(Custom_fieldVO vo);

	void setFieldOrder(String businessType, String fields);

	String getFieldOrderSourc(String pk_org, String businessType);

	/**
	 * This four-string overload of setFieldOrder splits form and table fields, while the
	 * two-argument form above takes a single fields string.
	 */
	void setFieldOrder(String businessType,
			String formFields,
			String tableFields,
			String oldFormFields);

}
