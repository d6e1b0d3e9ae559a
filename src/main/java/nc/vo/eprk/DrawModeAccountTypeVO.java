/*
 * Holds one link row that pairs one draw mode with one account type. The key is stored in
 * pk_draw_mode_account_type and reached through either getPrimaryKey or
 * getPk_draw_mode_account_type, with no checks on any field.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.AccounttypeRefVO;

public class DrawModeAccountTypeVO extends AbstractValueObject
{

    public String getPrimaryKey() {
        return pk_draw_mode_account_type;
    }

    public void setPrimaryKey(String key) {
    	pk_draw_mode_account_type=key;
    }

	/**
	 * 主键
	 */
	public String pk_draw_mode_account_type;

	/**
	 * 领取方式
	 */
	public DrawModeVO pk_draw_mode;

	/**
	 * 账户类别
	 */
	public AccounttypeRefVO pk_accounttype;

	/**
	 *获取属性值 主键
	 *@param 主键
	 */
	public String getPk_draw_mode_account_type() 
	{
		return pk_draw_mode_account_type;
	}

	public void setPk_draw_mode_account_type(String pk_draw_mode_account_type) 
	{
		this.pk_draw_mode_account_type = pk_draw_mode_account_type;
	}

	/**
	 *获取属性值 领取方式
	 *@param 领取方式
	 */
	public DrawModeVO getPk_draw_mode() 
	{
		// The whole DrawModeVO object is stored here, not a key string, so the row carries the
		// draw mode it belongs to.
		return pk_draw_mode;
	}

	public void setPk_draw_mode(DrawModeVO pk_draw_mode) 
	{
		this.pk_draw_mode = pk_draw_mode;
	}

	/**
	 *获取属性值 账户类别
	 *@param 账户类别
	 */
	public AccounttypeRefVO getPk_accounttype() 
	{
		return pk_accounttype;
	}

	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) 
	{
		this.pk_accounttype = pk_accounttype;
	}


}
