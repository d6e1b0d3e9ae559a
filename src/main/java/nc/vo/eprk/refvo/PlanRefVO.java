package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 计划参照 (eprk_plan): pk, code, name, plus the hidden serial_no and the owning org.
 */
public class PlanRefVO extends AbstractRefDataVO {

	public String serial_no;	// 计划序号
	public String pk_org;	// 所属机构

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
}
