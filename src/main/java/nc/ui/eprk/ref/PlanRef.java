/*
 * Plan lookup with no row filter, because getWherePart always returns " 1=1 ". Every eprk_plan row
 * is listed, showing code and name. getVO builds a PlanRefVO from the selected row, or returns
 * null when no row is selected.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.PlanRefVO;

public class PlanRef extends BaseRefModel {

	public PlanRef() {
		super();
		init();
		// Two displayed columns, code and name, match getFieldCode.
		this.setDefaultFieldCount(2);
	}

	/**
	 * Whatever where part is stored through setWherePart, this getter returns the fixed true
	 * condition.
	 */
	public String getWherePart() {
		return " 1=1 ";
	}

	private void init() {
		setHiddenFieldCode(new String[] { getPkFieldCode()});
	}

	public AbstractRefDataVO createRefDataVO() {
		return new PlanRefVO();
	}

	public String[] getFieldCode() {
		return new String[] { "code", "name" };
	}

	public String[] getFieldName() {
		return new String[] { "计划编号", "计划名称" };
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
	
	/**
	 * This getter returns a fixed list that includes serial_no and pk_org, not the list set in
	 * init.
	 */
	public String[] getHiddenFieldCode(){
		return new String[]{"serial_no","pk_plan","pk_org"};
	}
	public AbstractRefDataVO getVO() {
		if (this.getPkValue() != null) {
			PlanRefVO vo = new PlanRefVO();
			vo.setPk(this.getPkValue());
			// Code and name come from the base model's ref code and name values, which are the
			// code and name columns this class does not override.
			vo.setCode(this.getRefCodeValue());
			vo.setName(this.getRefNameValue());
			vo.setPk_org((String)this.getValue("pk_org"));
			return vo;
		} else {
			return null;
		}

	}
}
