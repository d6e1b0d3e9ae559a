package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.KeepPlanVO;

/**
 * 停窜补缴接口类
 */
public interface KeepPlan extends BaseBusiness {
	/**
	 * 添加
	 * */
	public KeepPlanVO save(final KeepPlanVO vo);
	/**
	 * 删除
	 * */
	public void delete(final KeepPlanVO vo);
	/**
	 * 批量删除
	 * */
	public void deleteList(final Object[] obj);

}
