/*
 * Declares a password check that returns a Boolean from three strings, and a CorporationVO lookup
 * by key.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.CorporationVO;

/**
 * 员工设置修改密码
 */
public interface Password extends BaseBusiness {
	public Boolean isPassWordRight(final String emploeeNo, final String opedPass,final String corporationPK);
	
	public CorporationVO queryCorporationVO(final String corporationPK);
}
