/*
 * Configures a lookup model over the eprk_plan table that shows code and name, with labels in
 * matching order. getVO turns the selected row into a PlanRefVO carrying its key, code, name and
 * serial_no. The constructor's init registers pk_plan as hidden, while getHiddenFieldCode reports
 * serial_no as well.
 */
package gbu.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.PlanRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

public class PlanRef extends BaseRefModel {

	public PlanRef() {
		super();
		init();
	}

	@Override
	public String getWherePart() {
		return " 1 = 1 ";
	}

	private void init() {

		setHiddenFieldCode(new String[] { getPkFieldCode() });
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new PlanRefVO();
	}

	public String[] getFieldCode() {
		return new String[] { "code", "name" };

	}

	public String[] getFieldName() {
		return new String[]{"计划编号","计划名称"};
	}

	public String getPkFieldCode() {

		return "pk_plan";
	}

	public String getRefTitle() {
		return "计划参照信息表";
	}

	public String getTableName() {
		return "eprk_plan";
	}

	@Override
	public String[] getHiddenFieldCode() {
		return new String[] { "serial_no", "pk_plan" };
	}

	@Override
	public AbstractRefDataVO getVO() {
		// When no key is selected, null is returned rather than an empty PlanRefVO.
		if(getPkValue()!=null)
		{
			PlanRefVO vo = new PlanRefVO();
			vo.setPk(getPkValue());
			vo.setCode(getRefCodeValue());
			vo.setName(getRefNameValue());
			vo.setSerial_no((String)getValue("serial_no"));
			return vo;
		}
		return null;
	}
	
}
