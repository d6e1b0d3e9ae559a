/*
 * Organisation reference value keyed by the inherited pk, adding a public group number field.
 */
package gbu.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 组织信息
 */
public class OrgRefVO extends AbstractRefDataVO {
	
	private static final long serialVersionUID = 1111L;

	public OrgRefVO(){
	}
	
	/**
	 * Sets only pk; the group number stays null until setGroupno is called.
	 */
	public OrgRefVO(String pk_org) {
		this.pk = pk_org;
	}
	
	//集团编号
	public String groupno;

	public String getGroupno() {
		return groupno;
	}

	public void setGroupno(String groupno) {
		this.groupno = groupno;
	}

}
