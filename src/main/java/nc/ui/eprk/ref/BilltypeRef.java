/*
 * Reference model for bill types in eprk_billtype, showing bill name and table name with the key
 * pk_billtype hidden.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.BilltypeRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

public class BilltypeRef extends BaseRefModel {

	public BilltypeRef() {
		init();

	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new BilltypeRefVO();
	}

	@Override
	public String[] getFieldCode() {
		return new String[] { "bill_name", "table_name" };
	}

	@Override
	public String[] getFieldName() {
		return new String[] { "单据名称", "表名" };
	}

	@Override
	public String getPkFieldCode() {
		return "pk_billtype";
	}

	@Override
	public String getRefTitle() {
		return "单据类型";
	}

	@Override
	public String getTableName() {
		return "eprk_billtype";
	}

	private void init() {
		setHiddenFieldCode(new String[] { getPkFieldCode() });// 隐藏pk

	}

	@Override
	public AbstractRefDataVO getVO() {
		// Returns null when no row is selected. The VO's code is filled from bill_name and its
		// name from table_name, so code and name swap roles compared with the listed column order.
		if (getPkValue() != null) {
			BilltypeRefVO vo = new BilltypeRefVO();
			vo.setPk(getPkValue());
			vo.setName((String) getValue("table_name"));
			vo.setCode((String) getValue("bill_name"));
			return vo;
		}
		return null;
	}
}
