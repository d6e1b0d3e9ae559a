/*
 * Value object for a button grant that links a button code to an organisation key, keyed by
 * pk_grant_button. The fields are public, so they can be read or written directly as well as
 * through the accessors.
 */
package gbu.vo.sm;

import gbu.vo.foundation.base.AbstractValueObject;

/**
 * 按钮授权
 * 
 */
@SuppressWarnings("all")
public class Grant_buttonVO extends AbstractValueObject{
    /**
	 * 主键
	 */
	public String pk_grant_button;
	/**
	 * 按钮code
	 */
	public String button_code;
	/**
	 * 机构id
	 */
	public String pk_org;
	
	/**
	 * The generic key accessors of AbstractValueObject map onto pk_grant_button.
	 */
	@Override
    public String getPrimaryKey()
    {
        return pk_grant_button;
    }

    @Override
    public void setPrimaryKey(String key)
    {
        this.pk_grant_button = key;
    }

	public String getPk_grant_button() {
		return pk_grant_button;
	}

	public void setPk_grant_button(String pk_grant_button) {
		this.pk_grant_button = pk_grant_button;
	}

	public String getButton_code() {
		return button_code;
	}

	public void setButton_code(String button_code) {
		this.button_code = button_code;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	
}
