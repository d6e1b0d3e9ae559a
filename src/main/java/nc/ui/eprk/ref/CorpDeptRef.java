/*
 * Reference model for departments in eprk_corp_dept. It shows code and name, hides the key, and
 * names dept_code and dept_name as the code and name fields.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.CorpDeptRefVO;

public class CorpDeptRef extends BaseRefModel {

	/**
	 * 部门参照
	 */
	private static final long serialVersionUID = -2490456886343339108L;

	public CorpDeptRef() {
		// The two default columns match the two field codes. The key is hidden through
		// getPkFieldCode, which returns a constant, so it can be used in the constructor.
		setDefaultFieldCount(2);
		// 隐藏pk
		setHiddenFieldCode(new String[] { getPkFieldCode() });
	}

	// 第一步指定参照的表和所需要的字段
	public String getTableName() {
		return "eprk_corp_dept";
	}

	public String[] getFieldCode() {
		
		return new String[] { "dept_code", "dept_name" };
	}

	public String[] getFieldName() {
		
		return new String[] { "部门编号", "部门名称" };
	}

	public String getPkFieldCode() {
		
		return "pk_corp_dept";
	}

	public String getRefTitle() {
		
		return "部门";
	}

	@Override
	public String getRefCodeField() {
		
		return "dept_code";
	}

	@Override
	public String getRefNameField() {
		
		return "dept_name";
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new CorpDeptRefVO();
	}
}
