/*
 * Holds one error record as a parent value object: a message, an organization reference, a period
 * and a calculation date, plus one child set that getChildren exposes. The primary key methods and
 * the pk_contr_detail_err accessors read and write the same field, so either pair changes the key
 * the other returns.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

public class Contr_detail_errVO extends AbstractValueObject implements ParentValueObject {
	public String pk_contr_detail_err;
	public String err_msg;
	public OrgRefVO pk_org;
	public String period;
	public String caculate_date;

	public String getCaculate_date() {
		return caculate_date;
	}

	public void setCaculate_date(String caculate_date) {
		this.caculate_date = caculate_date;
	}

	/**
	 * 
	 * 错误信息[子Set]
	 * 
	 */
	public Set contr_person_detail_errset;

	@Override
	public String getPrimaryKey() {
		return pk_contr_detail_err;
	}
	@Override
	public void setPrimaryKey(String key) {
		this.pk_contr_detail_err = key; 
	}		
	    
	
	public String getPk_contr_detail_err() {
		return pk_contr_detail_err;
	}
	public void setPk_contr_detail_err(String value) {
		this.pk_contr_detail_err = value;
	}	

	public String getErr_msg() {
		return this.err_msg;
	}
	public void setErr_msg(String value) {
		this.err_msg = value;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public Set getContr_person_detail_errset() {
		return contr_person_detail_errset;
	}

	public void setContr_person_detail_errset(Set contr_person_detail_errset) {
		this.contr_person_detail_errset = contr_person_detail_errset;
	}

	/**
	 * Wraps the single child set in a one-element array; if the set was never assigned, the array
	 * still has length one and holds null.
	 */
	public Set[] getChildren() {
		return new Set[]{contr_person_detail_errset};
	}

	/**
	 * Returns a fixed table name string, the same for every instance.
	 */
	public String getParentTableName() {
		return "eprk_contr_detail_err";
	}

	public void setChildren(Set[] set) {
	}

 
}
