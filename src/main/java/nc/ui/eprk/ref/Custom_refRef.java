/*
 * Reference model listing custom references from eprk_custom_ref by reference code and name, with
 * the pk_custom_ref key hidden; it supplies only table, columns, title and value object type, and
 * everything else comes from BaseRefModel.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.Custom_refRefVO;

public class Custom_refRef extends BaseRefModel {

	public Custom_refRef() {
		super();
		this.setHiddenFieldCode(new String[] { getPkFieldCode() });
	}

	public AbstractRefDataVO createRefDataVO() {
		return new Custom_refRefVO();
	}

	public String[] getFieldCode() {
		return new String[] { "ref_code", "ref_name" };
	}

	public String[] getFieldName() {
		return new String[] { "参照号", "参照名" };
	}

	public String getPkFieldCode() {
		return "pk_custom_ref";
	}

	public String getRefTitle() {
		return "自定义参照";
	}

	public String getTableName() {
		return "eprk_custom_ref";
	}

}
