/*
 * Configures a lookup model over corporation records. Rows come from a subquery selecting name,
 * corp_no and pk_corporation. The two visible columns are corp_no and name, with labels in
 * matching order, and pk_corporation is kept as a hidden key column.
 */
package gbu.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import nc.vo.eprk.refvo.CorporationRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

public class CorporationRef extends BaseRefModel {

	public CorporationRef() {
		super();
		setDefaultFieldCount(4);
	}

	public AbstractRefDataVO createRefDataVO() {
		return new CorporationRefVO();
	}

	public String[] getFieldCode() {
		return new String[]{"corp_no","name",};
	}

	public String[] getFieldName() {
		return new String[]{"企业编码","企业名称",};
	}

	public String getPkFieldCode() {
		return "pk_corporation";
	}

	public String getRefTitle() {
		return "企业基本信息";
	}

	public String getTableName() {
		return "(select name, "
				+ "    corp_no, "
				+ "    pk_corporation "
				+ "from eprk_corporation) ";
	}

	@Override
	public String getWherePart() {
		return null;
	}

	@Override
	public String[] getHiddenFieldCode() {
		return new String[] { "pk_corporation" };

	}

}
