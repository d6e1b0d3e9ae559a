package gbu.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 业务类型信息
 */
public class BusinesstypeInfoRefVO extends AbstractRefDataVO {
		
	public String vo_name;
	public String key_field;
	public String table_name;
	public String pk_orgs;
	
	public String getPk_orgs() {
		return pk_orgs;
	}

	public void setPk_orgs(String pk_orgs) {
		this.pk_orgs = pk_orgs;
	}

	public String getVo_name() {
		return vo_name;
	}

	public void setVo_name(String vo_name) {
		this.vo_name = vo_name;
	}

	public String getKey_field() {
		return key_field;
	}

	public void setKey_field(String key_field) {
		this.key_field = key_field;
	}
	
	
	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}
	
	@Override
	public String getName() {
		// A null from getPk returns the stored name. For key "Person" the fixed personnel label is returned
		// instead of any stored name.
		if("Person".equals(this.getPk())) {
			return "人员信息";
		}
		return name;
	}

	@Override
	public void setName(String name) {
		// Stores through the parent setter; getName above reads the name field directly.
		super.setName(name);
	}
}
