/*
 * Declares save and delete for LevelVO records on BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.LevelVO;

public interface Level extends BaseBusiness {
	/**
	 * 保存
	 * */
	public LevelVO save(final LevelVO obj);
	/**
	 * 删除
	 * */
	public void delete(final LevelVO obj);

}
