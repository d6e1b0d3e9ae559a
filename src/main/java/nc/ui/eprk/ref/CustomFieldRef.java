/*
 * Reference model over the eprk_custom_field table showing custom name and business type, with the
 * pk_custom_field key hidden and custom_name used as both code and name of a selected entry.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.CustomFieldRefVO;

public class CustomFieldRef extends BaseRefModel {

	private static final long serialVersionUID = -2490456886343339108L;

	public CustomFieldRef() {
		super();
		this.setDefaultFieldCount(2);
		this.setHiddenFieldCode(new String[] { getPkFieldCode() });
	}

	public AbstractRefDataVO createRefDataVO() {
		return new CustomFieldRefVO();
	}

	public String[] getFieldCode() {
		return new String[] { "custom_name","pk_businesstype" };
	}

	public String[] getFieldName() {
		return new String[] { "自定义名称" ,"业务类型"};
	}

	public String getPkFieldCode() {
		return "pk_custom_field";
	}

	public String getRefTitle() {
		return "自定义字段";
	}

	public String getTableName() {
		return "eprk_custom_field";
	}

	@Override
	public String getRefCodeField() {
		return "custom_name";
	};

	@Override
	public String getRefNameField() {
		return "custom_name";
	};

}
