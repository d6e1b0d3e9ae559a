/*
 * Reference model listing collected information records by serial number and business type name.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.Info_manageRefVO;

public class Info_manageRef extends BaseRefModel{

	public Info_manageRef() {
		super();
		this.setDefaultFieldCount(2);
	}
	@Override
	public String[] getFieldCode() {

		return new String[]{"code","name"};
	}

	@Override
	public String[] getFieldName() {

		return new String[]{"流水号","业务申请类型"};
	}

	@Override
	public String getPkFieldCode() {
		return "pk_info_manage";
	}

	@Override
	public String getRefTitle() {
		return "信息采集信息";
	}

	@Override
	public String getTableName() {
		// The derived table aliases serial_no to code and business_name to name; the left join
		// keeps records without a matching business type, whose name is then null.
		return "(select eim.pk_info_manage,eim.serial_no code,eb.business_name name from eprk_info_manage eim left join eprk_businesstype eb on eim.pk_businesstype=eb.pk_businesstype)";
	}
	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new Info_manageRefVO();
	}
	/**
	 * Reads code and name straight from those aliased columns, and returns null when nothing is
	 * selected.
	 */
	@Override
	public AbstractRefDataVO getVO() {
		if(getPkValue()!=null){
			Info_manageRefVO vo = new Info_manageRefVO();
			vo.setPk(getPkValue());
			vo.setCode((String)getValue("code"));
			vo.setName((String)getValue("name"));
			return vo;
		}
		return null;
	}
}
