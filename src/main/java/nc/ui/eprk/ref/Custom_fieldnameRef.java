/*
 * Reference model over eprk_custom_fieldnameref showing field type and label; field_name serves as
 * the key and is hidden, so a selection yields that field name as its key while the list shows
 * only type and label.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.Custom_fieldnameRefVO;

public class Custom_fieldnameRef extends BaseRefModel {

	public Custom_fieldnameRef() {
		super();
		this.setHiddenFieldCode(new String[] { getPkFieldCode() });
	}

	public AbstractRefDataVO createRefDataVO() {
		return new Custom_fieldnameRefVO();
	}

	public String[] getFieldCode() {
		return new String[] { "field_type", "field_label" };
	}

	public String[] getFieldName() {
		return new String[] { "字段类型", "自定义字段" };
	}

	public String getPkFieldCode() {
		return "field_name";
	}

	public String getRefTitle() {
		return "自定义字段";
	}

	public String getTableName() {
		return "eprk_custom_fieldnameref";
	}

}
