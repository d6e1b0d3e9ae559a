/*
 * Reference model over eprk_custom_field limited to rows with field_type 3 and ordered by
 * field_name; both visible columns show custom_name.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.Custom_fieldRefVO;

public class Custom_fieldRef extends BaseRefModel {

	public Custom_fieldRef() {
		super();
		// field_name is hidden from the list, yet getVO reads it through getValue.
		this.setHiddenFieldCode(new String[] { getPkFieldCode(),"field_name" });
		this.setWherePart(" field_type = 3 ");
	}

	public AbstractRefDataVO createRefDataVO() {
		return new Custom_fieldRefVO();
	}

	public String[] getFieldCode() {
		return new String[] { "custom_name" ,"custom_name"};
	}

	public String[] getFieldName() {
		return new String[] { "自定义字段名称" ,"自定义字段名称"};
	}

	public String getPkFieldCode() {
		return "pk_custom_field";
	}

	public String getRefTitle() {
		return "自定义字段";
	}

	@Override
	public String getTableName() {
		return " eprk_custom_field ";
	}

	
	/**
	 * Builds the selected entry only when a key is selected, taking its code from the hidden
	 * field_name column instead of the code field; returns null otherwise.
	 */
	@Override
	public AbstractRefDataVO getVO() {
		if (getPkValue() != null) {
			AbstractRefDataVO refvo = createRefDataVO();
			refvo.setPk(getPkValue());
			refvo.setCode((String)getValue("field_name"));
			refvo.setName(getRefNameValue());
			return refvo;
		}
		return null;
	}
	
	@Override
	public String getOrderPart() {
		return "field_name";
	}

}
