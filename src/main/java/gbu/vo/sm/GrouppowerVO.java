/*
 * Value object for a group-level power entry that joins a function point key, a group key and an
 * organisation key, keyed by pk_grouppower. All fields are public, and bAllChildSel records
 * whether every child organisation is selected.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;

/**
 * 集团权限
 * 
 */
@SuppressWarnings("all")
public class GrouppowerVO extends AbstractValueObject{
    

    /**
	 * 主键
	 */
	public String pk_grouppower;
    /**
     * 功能号码点
     */
    public String pk_founction;
    /**
     * 集团主键
     */
    public String pk_group;
    /**
     * 机构主键
     */
    public String pk_org;
    /**
     * 是否子机构都选中
     */
    public boolean bAllChildSel = false;
    /**
     * Returns false until setBAllChildSel(true) is called or the public field is assigned
     * directly.
     */
    public boolean isBAllChildSel() {
		return bAllChildSel;
	}

	public void setBAllChildSel(boolean allChildSel) {
		bAllChildSel = allChildSel;
	}
	
    
    /**
     * The key accessors from AbstractValueObject read and write pk_grouppower.
     */
    @Override
    public String getPrimaryKey()
    {
        return pk_grouppower;
    }

    @Override
    public void setPrimaryKey(String key)
    {
        this.pk_grouppower = key;
    }

	public String getPk_grouppower() {
		return pk_grouppower;
	}

	public void setPk_grouppower(String pk_grouppower) {
		this.pk_grouppower = pk_grouppower;
	}

	public String getPk_founction() {
		return pk_founction;
	}

	public void setPk_founction(String pk_founction) {
		this.pk_founction = pk_founction;
	}

	public String getPk_group() {
		return pk_group;
	}

	public void setPk_group(String pk_group) {
		this.pk_group = pk_group;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	
}
