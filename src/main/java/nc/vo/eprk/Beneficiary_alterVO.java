/*
 * Holds one beneficiary change bill as public fields with plain getters and setters, plus two
 * child sets exposed through the ParentValueObject methods. getChildren returns beneficiary_preset
 * at index 0 and beneficiary_subset at index 1, the reverse of their declaration order, and
 * setChildren reads the array in that same order. getParentTableName reports
 * eprk_beneficiary_alter, and the primary key methods work on pk_beneficiary_alter.
 * beneficiary_count is a separate stored number, not worked out from either set.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

@SuppressWarnings("serial")
public class Beneficiary_alterVO extends AbstractValueObject implements ParentValueObject{	
	
	/**
	 * Also what getPrimaryKey and setPrimaryKey use, so both pairs of accessors see the same
	 * value.
	 */
	public String pk_beneficiary_alter;	    	//主键
	public String serial_no;					//受益人变更单号
	public CorporationRefVO pk_corporation;		//单位
	public PersonRefVO pk_person;				//个人账号姓名
	public Short datastatus;					//数据状态
	public Short billstatus;					//审批状态

	public UserRefVO pk_operator;				//录入人
	public String operate_date;					//录入日期
	public String operate_time;					//录入时间
	public UserRefVO pk_checker;				//审核人
	public String check_date;					//审核日期
	public String check_time;					//审核时间	
	public UserRefVO pk_grantor;				//签字人
	public String grant_date;					//签字日期
	public String grant_time;					//签字时间
	public OrgRefVO pk_org;	    			    //所属组织
	/**
	 * Free-text note with no length or content check here.
	 */
	public String memo;                         //说明  

	/**
	 * Linked as a full Info_manageVO object, not through a *RefVO reference.
	 */
	public Info_manageVO pk_info_manage;
	
	/**
	 * Child at index 1 of getChildren and setChildren, even though it is declared first.
	 */
	public Set beneficiary_subset;	//子表-基本养老金受益人变更申请表
	/**
	 * Child at index 0 of getChildren and setChildren.
	 */
	public Set beneficiary_preset;	//子表-基本养老金受益人预设信息表
	
	public Integer getBeneficiary_count() {
		return beneficiary_count;
	}

	public void setBeneficiary_count(Integer beneficiary_count) {
		this.beneficiary_count = beneficiary_count;
	}

	/**
	 * Stored on its own; nothing in this class recounts it from beneficiary_subset or
	 * beneficiary_preset, so callers must keep it in step with the sets themselves.
	 */
	public Integer beneficiary_count; 

	/**
	 * Same field as getPk_beneficiary_alter.
	 */
	@Override
	public String getPrimaryKey() {

		return this.pk_beneficiary_alter;
	}
	@Override
	public void setPrimaryKey(String pk_beneficiary_alter) {
		this.pk_beneficiary_alter = pk_beneficiary_alter;
		
	}
	public String getPk_beneficiary_alter() {
		return pk_beneficiary_alter;
	}
	public void setPk_beneficiary_alter(
			String pk_beneficiary_alter) {
		this.pk_beneficiary_alter = pk_beneficiary_alter;
	}
	public String getSerial_no() {
		return serial_no;
	}
	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}
	public CorporationRefVO getPk_corporation() {
		return pk_corporation;
	}
	public void setPk_corporation(CorporationRefVO pk_corporation) {
		this.pk_corporation = pk_corporation;
	}
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	public Short getDatastatus() {
		return datastatus;
	}
	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}
	public Short getBillstatus() {
		return billstatus;
	}
	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}
	public UserRefVO getPk_operator() {
		return pk_operator;
	}
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}
	public String getOperate_date() {
		return operate_date;
	}
	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}
	public String getOperate_time() {
		return operate_time;
	}
	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}
	public UserRefVO getPk_checker() {
		return pk_checker;
	}
	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}
	public String getCheck_date() {
		return check_date;
	}
	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}
	public String getCheck_time() {
		return check_time;
	}
	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}
	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}
	public String getGrant_date() {
		return grant_date;
	}
	public void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}
	public String getGrant_time() {
		return grant_time;
	}
	public void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Info_manageVO getPk_info_manage() {
		return this.pk_info_manage;
	}
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}
	
	public Set getBeneficiary_preset() {
		return beneficiary_preset;
	}

	public void setBeneficiary_preset(Set beneficiary_preset) {
		this.beneficiary_preset = beneficiary_preset;
	}

	/**
	 * New array on each call holding the live Set objects; changing a returned set changes this
	 * bill's children, and a slot is null while its set is unset.
	 */
	public Set[] getChildren() {
		return new Set[] { beneficiary_preset, beneficiary_subset};
	}

	/**
	 * Fixed table name that does not follow from the class name.
	 */
	public String getParentTableName() {
		return "eprk_beneficiary_alter";
	}
	
	
	/**
	 * A null or empty array clears both children; otherwise index 0 goes to beneficiary_preset and
	 * index 1 to beneficiary_subset.
	 */
	public void setChildren(Set[] children) {
		// The length check only guards index 0; an array of exactly one element still throws
		// ArrayIndexOutOfBoundsException when children[1] is read.
		if(children != null && children.length > 0){
			// A null entry keeps the current set, so a non-empty array cannot clear one child
			// alone; to clear a child, call its setter with null.
			if(children[0] != null)
				beneficiary_preset = children[0];
			if(children[1] != null)
				beneficiary_subset = children[1];
		}
		else{
			// Only path that clears the sets through this method: for example, setChildren(new
			// Set[0]) or setChildren(null) leaves both fields null.
			beneficiary_subset = null;
			beneficiary_preset = null;
		}
	}

	/**
	 * @return beneficiary_subset
	 */
	public Set getBeneficiary_subset() {
		return beneficiary_subset;
	}

	/**
	 * @param beneficiary_subset
	 *            要设置的 beneficiary_subset
	 */
	public void setBeneficiary_subset(Set beneficiary_subset) {
		this.beneficiary_subset = beneficiary_subset;
	}
	
	
}
