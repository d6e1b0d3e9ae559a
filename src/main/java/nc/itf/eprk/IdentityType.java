/*
 * Declares save and delete for Identity_typeVO records, layered on BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Identity_typeVO;

public interface IdentityType extends BaseBusiness {
	public Identity_typeVO save(final Identity_typeVO vo);
	public void delete(final Identity_typeVO vo);

}
