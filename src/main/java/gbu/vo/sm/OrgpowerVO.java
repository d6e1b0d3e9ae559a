/*
 * Value object for an organisation-level power entry that links a function point key to an
 * organisation key, keyed by pk_orgpower. Unlike GrouppowerVO, it carries no group key and no
 * child-selection flag.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;

/**
 * 机构权限
 * 
 */
@SuppressWarnings("all")
public class OrgpowerVO extends AbstractValueObject{
    
    /**
     * 主键
     */
    public String pk_orgpower;
    /**
     * 功能号码点
     */
    public String pk_founction;
    /**
     * 机构主键
     */
    public String pk_org;
	
    /**
     * The generic key accessors read and write pk_orgpower.
     */
    @Override
    public String getPrimaryKey()
    {
        return pk_orgpower;
    }

    
    @Override
    public void setPrimaryKey(String key)
    {
        this.pk_orgpower = key;
    }


	public String getPk_orgpower() {
		return pk_orgpower;
	}


	public void setPk_orgpower(String pk_orgpower) {
		this.pk_orgpower = pk_orgpower;
	}


	public String getPk_founction() {
		return pk_founction;
	}


	public void setPk_founction(String pk_founction) {
		this.pk_founction = pk_founction;
	}


	public String getPk_org() {
		return pk_org;
	}


	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	
	
    
}
