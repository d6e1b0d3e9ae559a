/*
 * Carries one person's status change for an organization, with the new status code, a change
 * description and a memo, as an input object with no key of its own.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.PersonRefVO;

/**
 *新增编辑(通过excel导入)人员名册
 * 实体类
 *向客户端传递相关时使用
 *
 **/
public class PersonActivateInputVO extends AbstractValueObject {
	
	/**
	 * 业务单位
	 */
	public OrgRefVO pk_org;
	/**
	 * 个人
	 */
	public PersonRefVO pk_person;
	/**
	 * 个人状态变更说明
	 */
	public String person_status_alter;

	/**
	 * 说明
	 */
	public String memo;
	
	/**
	 * 业务状态
	 */
	public Short person_status;
	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public String getPerson_status_alter() {
		return person_status_alter;
	}

	public void setPerson_status_alter(String person_status_alter) {
		this.person_status_alter = person_status_alter;
	}

 
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Short getPerson_status() {
		return person_status;
	}

	public void setPerson_status(Short person_status) {
		this.person_status = person_status;
	}

	/**
	 * Returns null, and setPrimaryKey discards its argument, so code that identifies value objects
	 * by key gets nothing usable from this one.
	 */
	@Override
	public String getPrimaryKey() {
		return null;
	}

	@Override
	public void setPrimaryKey(String key) {
		// no primary key for this input object
	}
	

	
	

}
